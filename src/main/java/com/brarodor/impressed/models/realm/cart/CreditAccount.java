/*
 * Persists credit and referral state as a Realm object keyed by id. It holds a balance with its
 * currency code, a referral code and link, the code this account was referred by, and counters and
 * amounts for referral rewards. Every member is a plain accessor, so the class keeps no rule tying
 * redeemedCount, rewardedTimes and rewardCap together.
 */
package com.brarodor.impressed.models.realm.cart;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CreditAccount extends RealmObject {

    /**
     * Realm primary key, so ids must be unique across CreditAccount objects. Realm does not allow
     * changing it once the object is managed. copyToRealmOrUpdate uses it to replace an existing
     * row with the same id.
     */
    @PrimaryKey
    private String id;

    /**
     * Balance is a float paired with currencyCode; nothing here converts or rounds it.
     */
    private float accountBalance;
    private String currencyCode;
    private String referralCode;
    private String referralLink;
    private String referredCode;
    /**
     * Counters start at 0 on a new object. Setters accept any int, including negatives, with no
     * check against rewardCap.
     */
    private int redeemedCount;
    private int rewardCap;
    private float rewardAmount;
    private int rewardedTimes;

    public float getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(float accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getReferralLink() {
        return referralLink;
    }

    public void setReferralLink(String referralLink) {
        this.referralLink = referralLink;
    }

    public String getReferredCode() {
        return referredCode;
    }

    public void setReferredCode(String referredCode) {
        this.referredCode = referredCode;
    }

    public int getRedeemedCount() {
        return redeemedCount;
    }

    public void setRedeemedCount(int redeemedCount) {
        this.redeemedCount = redeemedCount;
    }

    public int getRewardCap() {
        return rewardCap;
    }

    public void setRewardCap(int rewardCap) {
        this.rewardCap = rewardCap;
    }

    public float getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(float rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public int getRewardedTimes() {
        return rewardedTimes;
    }

    public void setRewardedTimes(int rewardedTimes) {
        this.rewardedTimes = rewardedTimes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
