/*
 * Lets the user enter a promo code for the current order, checks it with the server and shows what
 * the code takes off. Pressing Apply builds a basic auth header from the stored user's email and
 * API key and queues a PromotionRequest; its completion callback saves the returned promo into
 * Realm and hands it to OrderSessionManager, or hands null on a rejected code. The Apply and Clear
 * buttons swap visibility: any edit to the field shows Apply, and a restored or submitted
 * non-empty code shows Clear. One Realm instance is opened in onCreate, shared with the callback
 * and closed in onDestroy.
 */
package com.brarodor.impressed.activities.checkout;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brarodor.impressed.R;
import com.brarodor.impressed.managers.OrderSessionManager;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.models.realm.Contact;
import com.brarodor.impressed.models.realm.cart.Discount;
import com.brarodor.impressed.models.realm.cart.OrderSession;
import com.brarodor.impressed.models.realm.cart.PromoCode;
import com.brarodor.impressed.network.NetworkManager;
import com.brarodor.impressed.network.requests.PromotionRequest;
import com.brarodor.impressed.network.requests.SpokeRequest;

import io.realm.Realm;

public class PromoCodeActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();
    private Button applyPromoCode, clearPromoCode;
    private EditText promoCodeEditText;
    private TextView promoCodeEffect;
    private NetworkManager networkManager;
    private OrderSession orderSession;
    private SessionManager session;
    private Realm realm;
    private Contact user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo_code);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        networkManager = new NetworkManager(this);
        // The order session's discount is read straight away to restore a code already applied to
        // this order.
        orderSession = OrderSessionManager.getInstance(this).currentOrderSession();

        applyPromoCode = (Button) findViewById(R.id.promo_code_apply);
        clearPromoCode = (Button) findViewById(R.id.promo_code_clear);
        promoCodeEditText = (EditText) findViewById(R.id.promo_code_edit_text);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the soft keyboard to open on the code field as soon as the screen
        // appears.
        imm.showSoftInput(promoCodeEditText, InputMethodManager.SHOW_FORCED);

        promoCodeEffect = (TextView) findViewById(R.id.promo_code_effect);

        //Set the current code
        if (orderSession.getDiscount().getPromo() != null) {
            // The saved code is written into the field before the TextWatcher is attached, so
            // restoring it does not wipe the effect text or switch back to Apply.
            promoCodeEditText.setText(orderSession.getDiscount().getPromoCode());
            promoCodeEffect.setText(simpleDescription(orderSession.getDiscount().getPromo()));
            showClear();
        }

        promoCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any keystroke clears the effect text so the description of the previous code is
                // never shown against new text, and swaps the Clear button back to Apply.
                if (!promoCodeEffect.getText().toString().isEmpty()) {
                    promoCodeEffect.setText("");
                }
                showApply();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        session = new SessionManager(this);
        // This instance stays open for the whole activity because the request callback writes to
        // it later.
        realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The Contact is matched on the session's user id; its email is needed for the auth header
        // on every Apply.
        user = realm.where(Contact.class).equalTo("userId", session.getUserId()).findFirst();
        realm.commitTransaction();

        applyPromoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String apiKey = session.getApiKey();
                String userEmail = user.getEmail();
                // The header is rebuilt and set on each click, so it uses the API key stored at
                // that moment.
                String auth = NetworkManager.generateAuthHeader(userEmail, apiKey);
                networkManager.setBasicAuthHeader(auth);

                String code = promoCodeEditText.getText().toString();
                PromotionRequest promo = new PromotionRequest(String.valueOf(orderSession.getRegionId()), code);
                promo.setCompletion(promotionCodeComplete());
                networkManager.queueRequest(promo);
                // Clear is shown before the response arrives and only for a non-empty code; an
                // empty code is still sent to the server.
                if (!code.isEmpty()) {
                    showClear();
                }
            }
        });

        clearPromoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promoCodeEditText.setText("");
                // Clearing hands null to updatePromoCode, the same call the callback makes when
                // the server rejects a code.
                OrderSessionManager.getInstance(PromoCodeActivity.this).updatePromoCode(null);
                clearPromoCode.setVisibility(View.GONE);
                applyPromoCode.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }

    private void showClear() {
        clearPromoCode.setVisibility(View.VISIBLE);
        applyPromoCode.setVisibility(View.GONE);
    }

    private void showApply() {
        clearPromoCode.setVisibility(View.GONE);
        applyPromoCode.setVisibility(View.VISIBLE);
    }


    /**
     * A new Completion is made for each request, and it reads the response through a cast of the
     * caller to PromotionRequest.
     */
    SpokeRequest.Completion promotionCodeComplete() {
        return new SpokeRequest.Completion() {

            @Override
            public void onCompletion(SpokeRequest caller, Object error) {
                if (error != null) {
                    // On a request error only a log line is written; the effect text and buttons
                    // stay as they were.
                    Log.v(TAG, "error for ");
                } else {
                    PromoCode promoCode = ((PromotionRequest) caller).getPromoCode();

                    if (promoCode != null) {

                        // The code is taken from the field when the response arrives, not from
                        // what was sent.
                        promoCode.setCode(promoCodeEditText.getText().toString());
                        realm.beginTransaction();
                        // copyToRealm returns the managed copy, and that copy, not the response
                        // object, is passed on and described.
                        PromoCode savePromo = realm.copyToRealm(promoCode);
                        realm.commitTransaction();

                        OrderSessionManager.getInstance(PromoCodeActivity.this).updatePromoCode(savePromo);

                        promoCodeEffect.setText(simpleDescription(savePromo));

                    } else {
                        String errorString = ((PromotionRequest) caller).getError();
                        // Only these two error strings set a message; any other leaves the effect
                        // text unchanged, but the promo is cleared in every rejected case.
                        if (errorString.equals("expiredpromocode")) {
                            promoCodeEffect.setText(getString(R.string.expired_promo));
                        } else if (errorString.equals("invalidpromocode")) {
                            promoCodeEffect.setText(getString(R.string.invalid_code));
                        }
                        OrderSessionManager.getInstance(PromoCodeActivity.this).updatePromoCode(null);
                    }
                }
            }
        };
    }

    /**
     * An order discount takes precedence; the shipping discount is used only when the order
     * discount is null.
     */
    private String simpleDescription(PromoCode promoCode) {
        String simpleDesc;

        if (promoCode.getOrderDiscount() != null) {
            String value = valueOfDiscount(promoCode.getOrderDiscount());
            simpleDesc = value + " off the order";
        } else {
            String value = valueOfDiscount(promoCode.getShipDiscount());
            simpleDesc = value + " off shipping";
        }

        return simpleDesc;
    }

    private String valueOfDiscount(Discount discount) {
        String value;
        // A nonzero fixed amount wins over a percentage; the percentage is a fraction, so 0.15
        // becomes 15 and the text reads "%15".
        if (discount.getAmount() != 0) {
            value = "$" + String.valueOf(discount.getAmount());
        } else {
            int percent = Math.round(discount.getPercentage() * 100);
            value = "%" + String.valueOf(percent);
        }

        return value;
    }

}
