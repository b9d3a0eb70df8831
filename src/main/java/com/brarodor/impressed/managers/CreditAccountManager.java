/*
 * Loads, refreshes and redeems the user's credit account with the server. Requests authenticate
 * with a basic auth header built from the stored contact's email and the session API key. Each
 * completion callback copies the returned account into the default Realm under a fixed id, then
 * updates whichever of the two credit screens the context is. Applying a referral or gift code
 * also reports the outcome in an alert, turning server error codes into messages. Reading the
 * account through getCreditAccount or canRedeemCredits fills the cached field that the
 * code-applying callback compares against.
 */
package com.brarodor.impressed.managers;

import android.content.Context;
import android.util.Log;

import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.CreditsActivity;
import com.brarodor.impressed.activities.checkout.UseCreditsActivity;
import com.brarodor.impressed.helpers.AlertHelper;
import com.brarodor.impressed.models.realm.Contact;
import com.brarodor.impressed.models.realm.cart.CreditAccount;
import com.brarodor.impressed.network.NetworkManager;
import com.brarodor.impressed.network.requests.POSTReferralRequest;
import com.brarodor.impressed.network.requests.ReferralRequest;
import com.brarodor.impressed.network.requests.SpokeRequest;
import com.brarodor.impressed.network.requests.SpokeURLRequest;

import io.realm.Realm;

public class CreditAccountManager {

    private static CreditAccountManager mInstance;

    private final String TAG = getClass().getSimpleName();
    private Realm realm;
    /**
     * Cached account, set by getCreditAccount and replaced by each successful response.
     * postReferralRequestComplete reads its balance, so it must be set before a code is applied.
     */
    private CreditAccount creditAccount;
    /**
     * Used to read strings and show alerts. When it is one of the two credit activities, it is
     * also used to call back into that screen; any other context gets no screen updates.
     */
    private Context context;

    private NetworkManager networkManager;
    private SessionManager session;

    private Contact user;


    /**
     * Looks up the contact once, by the user id held in the session. Both network methods read its
     * email, so a contact with that id must be stored before they are called.
     */
    public CreditAccountManager(Context context) {
        this.context = context;
        this.networkManager = new NetworkManager(this.context);
        this.session = new SessionManager(context);
        this.realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        this.user = realm.where(Contact.class).equalTo("userId", session.getUserId()).findFirst();
        realm.commitTransaction();
    }


    /**
     * Queues a referral fetch for the session's region. The result is not returned here; it is
     * handled in referralRequestComplete.
     */
    public void updateCreditAccount() {

        String basicAuthHeader = NetworkManager.generateAuthHeader(user.getEmail(), session.getApiKey());
        networkManager.setBasicAuthHeader(basicAuthHeader);

        ReferralRequest referralRequest = new ReferralRequest(session.getRegionId());
        referralRequest.setCompletion(referralRequestComplete());
        networkManager.queueRequest(referralRequest);
    }

    /**
     * Posts the code for the session's region. postReferralRequestComplete reports success or
     * failure to the user.
     */
    public void applyCode(String referralCode) {

        String basicAuthHeader = NetworkManager.generateAuthHeader(user.getEmail(), session.getApiKey());
        networkManager.setBasicAuthHeader(basicAuthHeader);

        POSTReferralRequest postReferralRequest = new POSTReferralRequest(session.getRegionId(), referralCode);
        postReferralRequest.setCompletion(postReferralRequestComplete());
        networkManager.queueRequest(postReferralRequest);
    }


    /**
     * Returns the first stored account, or null when none is stored, and caches it in the field.
     */
    public CreditAccount getCreditAccount() {

        realm.beginTransaction();
        creditAccount = realm.where(CreditAccount.class).findFirst();
        realm.commitTransaction();

        return creditAccount;
    }

    /**
     * On each failure path, the credit screen's button is re-enabled so the user can try again.
     */
    SpokeRequest.Completion postReferralRequestComplete() {
        SpokeRequest.Completion comp = new SpokeRequest.Completion() {
            @Override
            public void onCompletion(SpokeRequest caller, Object error) {
                if (error != null) {
                    Log.v(TAG, "error for ");

                    AlertHelper.createSimpleAlertDialog(context, context.getString(R.string.credit_not_applied), context.getString(R.string.experience_a_problem), context.getString(R.string.ok));

                    if (context instanceof CreditsActivity) {
                        ((CreditsActivity) context).enableButton();
                    } else if (context instanceof UseCreditsActivity) {
                        ((UseCreditsActivity) context).enableButton();
                    }

                } else {

                    CreditAccount tmpCreditAccount = ((POSTReferralRequest) caller).getCreditAccount();
                    String res = ((SpokeURLRequest) caller).getResponse();

                    if (tmpCreditAccount != null) {

                        // Balance before the update, used below to show how much the code added.
                        float currentBalance = creditAccount.getAccountBalance();

                        creditAccount = tmpCreditAccount;
                        // The fixed id makes copyToRealmOrUpdate replace the single stored account
                        // instead of adding a second one.
                        creditAccount.setId("1");

                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(creditAccount);

                        realm.commitTransaction();
                        if (context instanceof CreditsActivity || context instanceof UseCreditsActivity) {

                            // Example: a balance of 10 before and 25 after shows $15. The
                            // difference is rounded to whole units.
                            float amount = creditAccount.getAccountBalance() - currentBalance;
                            AlertHelper.createSimpleAlertDialog(context, context.getString(R.string.referral_credit_applied), "$" + Math.round(amount) + " " + context.getString(R.string.has_been_applied), context.getString(R.string.ok));

                            if (context instanceof CreditsActivity) {
                                ((CreditsActivity) context).updateCreditAmount();
                            } else {
                                // The server's balance still holds the credits applied to this order.
                                ((UseCreditsActivity) context).updateCreditAmount(-OrderSessionManager.getInstance(context).currentOrderSession().getDiscount().getAccountCredits());
                            }
                        }
                    } else {

                        // The request finished without a transport error but returned no account,
                        // so the server's error code is shown instead.
                        String referralError = ((POSTReferralRequest) caller).getError();
                        Log.v(TAG, "ERROR: " + referralError);

                        displayErrorAlert(referralError);

                        if (context instanceof CreditsActivity) {
                            ((CreditsActivity) context).enableButton();
                        } else if (context instanceof UseCreditsActivity) {
                            ((UseCreditsActivity) context).enableButton();
                        }
                    }
                }
            }
        };

        return comp;
    }

    /**
     * Reloads the account from the Realm first. Returns true only for a strictly positive balance,
     * so a balance of 0 gives false.
     */
    public boolean canRedeemCredits() {

        creditAccount = getCreditAccount();
        boolean canRedeem = false;

        if (creditAccount.getAccountBalance() > 0) {
            canRedeem = true;
        }
        return canRedeem;
    }

    /**
     * Maps server error codes to messages. Several codes share one message, and any unrecognised
     * code gets the generic problem message.
     */
    private void displayErrorAlert(String errorMessage) {

        String displayMessage = null;

        if (errorMessage.equals("API_REFERRAL_ALREADY_REFERRED")) {
            displayMessage = context.getString(R.string.already_referred);
        }
        else if (errorMessage.equals("API_REFERRAL_CANNOT_REFER_SELF")) {
            displayMessage = context.getString(R.string.cant_refer_self);
        }
        else if (errorMessage.equals("API_GIFTCARD_ILLEGAL_STATUS")) {
            displayMessage = context.getString(R.string.gift_card_redeemed);
        }
        else if (errorMessage.equals("API_REFERRAL_CODE_NOT_FOUND")) {
            displayMessage = context.getString(R.string.invalid_code);
        }
        else if (errorMessage.equals("API_REFERRAL_ORPHAN_CODE")) {
            displayMessage = context.getString(R.string.invalid_code);
        }
        else if (errorMessage.equals("API_REFERRAL_MISMATCHING_CURRENCY")) {
            displayMessage = context.getString(R.string.code_invalid_for_region);
        }
        else if (errorMessage.equals("API_GIFTCARD_ILLEGAL_REGION")) {
            displayMessage = context.getString(R.string.code_invalid_for_region);
        }
        else if (errorMessage.equals("API_GIFTCARD_NO_CREDIT_ACCOUNT")) {
            displayMessage = context.getString(R.string.experience_a_problem);
        }
        else if (errorMessage.equals("API_REFERRAL_CREDIT_ACCOUNT_NOT_FOUND")) {
            displayMessage = context.getString(R.string.experience_a_problem);
        }
        else {
            displayMessage = context.getString(R.string.experience_a_problem);
        }

        AlertHelper.createSimpleAlertDialog(context, context.getString(R.string.credit_not_applied), displayMessage, context.getString(R.string.ok));
    }

    /**
     * Unlike applying a code, a failed refresh shows no alert and is only logged. On success, the
     * account is stored and the current credit screen is refreshed.
     */
    SpokeRequest.Completion referralRequestComplete() {
        SpokeRequest.Completion comp = new SpokeRequest.Completion() {
            @Override
            public void onCompletion(SpokeRequest caller, Object error) {
                if (error != null) {

                    Log.v(TAG, "error for ");
                } else {
                    String res = ((SpokeURLRequest) caller).getResponse();
                    Log.v(TAG, res);


                    CreditAccount tmpCreditAccount = ((ReferralRequest) caller).getCreditAccount();
                    if (tmpCreditAccount != null) {

                        creditAccount = tmpCreditAccount;
                        creditAccount.setId("1");
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(creditAccount);

                        realm.commitTransaction();
                        if (context instanceof CreditsActivity) {

                            ((CreditsActivity) context).updateCreditAmount();
                        } else if (context instanceof UseCreditsActivity) {
                            ((UseCreditsActivity) context).updateCreditAmount(-OrderSessionManager.getInstance(context).currentOrderSession().getDiscount().getAccountCredits());
                        }
                    }
                    else {

                        String referralError = ((ReferralRequest) caller).getError();
                        Log.v(TAG, "ERROR: " +  referralError);
                    }
                }
            }
        };

        return comp;
    }
}
