/*
 * Holds the marketing content for a product family, keyed by productFamilyType. It stores a region
 * id and display strings for the button, currency, price, title and two messages. It also keeps
 * splash and upsell image URLs, a list of image URL strings, and a list of linked
 * ProductFamilyUpsell entries. All members are plain Realm accessors, and text such as priceText
 * is stored ready-made rather than computed from a price.
 */
package com.brarodor.impressed.models.realm.products;

import com.brarodor.impressed.models.realm.RealmString;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ProductFamilyMarketing extends RealmObject {

    /**
     * Primary key, so only one row can exist per family type. regionId is not part of the key, so
     * saving the same family for a second region with copyToRealmOrUpdate replaces the first row.
     */
    @PrimaryKey
    private String productFamilyType;
    private String regionId;
    private String buttonText;
    private String currencyText;
    /**
     * The price is kept as display text, not a number, so no arithmetic or currency formatting
     * happens on it here.
     */
    private String priceText;
    private String splashImageURL;
    private String titleText;
    private String upsellImageURL;
    private String messageText1;
    private String messageText2;
    /**
     * Image URLs are RealmString wrapper objects, and the RealmList keeps them in stored order.
     */
    private RealmList<RealmString> imageURLs;
    /**
     * To-many links. Removing an entry from this list unlinks it but does not delete the
     * ProductFamilyUpsell object from Realm.
     */
    private RealmList<ProductFamilyUpsell> upsellProducts;

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getCurrencyText() {
        return currencyText;
    }

    public void setCurrencyText(String currencyText) {
        this.currencyText = currencyText;
    }

    public RealmList<RealmString> getImageURLs() {
        return imageURLs;
    }

    public void setImageURLs(RealmList<RealmString> imageURLs) {
        this.imageURLs = imageURLs;
    }

    public String getMessageText1() {
        return messageText1;
    }

    public void setMessageText1(String messageText1) {
        this.messageText1 = messageText1;
    }

    public String getMessageText2() {
        return messageText2;
    }

    public void setMessageText2(String messageText2) {
        this.messageText2 = messageText2;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public String getProductFamilyType() {
        return productFamilyType;
    }

    public void setProductFamilyType(String productFamilyType) {
        this.productFamilyType = productFamilyType;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getSplashImageURL() {
        return splashImageURL;
    }

    public void setSplashImageURL(String splashImageURL) {
        this.splashImageURL = splashImageURL;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getUpsellImageURL() {
        return upsellImageURL;
    }

    public void setUpsellImageURL(String upsellImageURL) {
        this.upsellImageURL = upsellImageURL;
    }

    public RealmList<ProductFamilyUpsell> getUpsellProducts() {
        return upsellProducts;
    }

    public void setUpsellProducts(RealmList<ProductFamilyUpsell> upsellProducts) {
        this.upsellProducts = upsellProducts;
    }
}
