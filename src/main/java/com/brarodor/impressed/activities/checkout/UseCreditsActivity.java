/*
 * Shows the user's stored credit balance, lets them apply those credits to the current order or
 * undo that, and accepts a referral code. The Use Credits button picks its branch from whether the
 * applied-credits text is empty: applying records the amount on the order session's discount and
 * subtracts it from the local CreditAccount balance, and undoing adds it back and zeroes the
 * discount. updateCreditAmount is the one place that changes the stored balance and refreshes the
 * balance label, code field and Apply button. One Realm instance is held from onCreate to
 * onDestroy.
 */
package com.brarodor.impressed.activities.checkout;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brarodor.impressed.R;
import com.brarodor.impressed.managers.CreditAccountManager;
import com.brarodor.impressed.managers.OrderSessionManager;
import com.brarodor.impressed.models.realm.cart.CreditAccount;
import com.brarodor.impressed.models.realm.cart.OrderSession;

import io.realm.Realm;

public class UseCreditsActivity extends AppCompatActivity {

    /**
     * Credits applied to this order, set from the saved discount on open or from creditDiscount()
     * on apply, and added back to the balance on undo.
     */
    private float creditAmount;
    private TextView creditAmountTextView;
    private TextView appliedCredits;
    private EditText codeEditText;
    private Button applyButton;
    private Button useCreditsButton;
    private Button undoCreditsButton;
    private CreditAccountManager creditAccountManager;
    private OrderSession orderSession;
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_credits);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        realm = Realm.getDefaultInstance();
        creditAccountManager = new CreditAccountManager(this);
        creditAccountManager.updateCreditAccount();
        orderSession = OrderSessionManager.getInstance(this).currentOrderSession();

        creditAmountTextView = (TextView) findViewById(R.id.credits_amount);
        codeEditText = (EditText) findViewById(R.id.referral_code);
        applyButton = (Button) findViewById(R.id.apply_referral_button);
        useCreditsButton = (Button) findViewById(R.id.use_credits);
        appliedCredits = (TextView) findViewById(R.id.applied_credits_text);

        //Show credits already applied to this order
        if (orderSession.getDiscount() != null && orderSession.getDiscount().getAccountCredits() != 0) {

            // When credits are already applied the text becomes non-empty, which makes the next
            // tap take the undo branch.
            useCreditsButton.setText(getString(R.string.undo));

            appliedCredits.setVisibility(View.VISIBLE);

            creditAmount = orderSession.getDiscount().getAccountCredits();

            appliedCredits.setText("$" + String.format("%.02f", creditAmount) + " applied to your purchase");
        }

        // A change of 0 leaves the balance as it is but shows it and resets the code field and
        // Apply button.
        updateCreditAmount(0);

        useCreditsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (creditAccountManager.getCreditAccount() != null) {

                    // An empty applied-credits text marks that nothing is applied yet; applying
                    // also needs canRedeemCredits().
                    if (appliedCredits.getText().toString().isEmpty() && creditAccountManager.canRedeemCredits()) {

                        OrderSessionManager.getInstance(UseCreditsActivity.this).updateCreditAccount(creditAccountManager.getCreditAccount());

                        useCreditsButton.setText(getString(R.string.undo));
                        appliedCredits.setVisibility(View.VISIBLE);
                        // The amount comes from the order session after the credit account has
                        // been handed to it above.
                        creditAmount = creditDiscount();

                        realm.beginTransaction();
                        orderSession.getDiscount().setAccountCredits(creditAmount);
                        realm.commitTransaction();

                        // The negative change subtracts the applied credits, so a balance of 20
                        // with 5 applied shows $15.00.
                        updateCreditAmount(creditAmount * -1);
                        appliedCredits.setText("$" + String.format("%.02f", creditAmount) + " applied to your purchase");

                    } else if (!appliedCredits.getText().toString().isEmpty()) {
                        OrderSessionManager.getInstance(UseCreditsActivity.this).updateCreditAccount(null);
                        useCreditsButton.setText(getString(R.string.use_credits));
                        appliedCredits.setVisibility(View.INVISIBLE);
                        // The refund adds back creditAmount, the credits applied to this order, to
                        // the locally stored balance.
                        updateCreditAmount(creditAmount);

                        realm.beginTransaction();
                        // Zero is the value the open-screen check treats as no credits applied.
                        orderSession.getDiscount().setAccountCredits(0);
                        realm.commitTransaction();

                        // Emptying the text sends the next tap back to the apply branch.
                        appliedCredits.setText("");

                    }
                }

            }
        });

        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Apply is only enabled while the field holds text.
                if (s.toString().isEmpty())
                    disableButton();
                else
                    enableButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button is greyed and disabled at once so a tap cannot send the code twice.
                applyButton.setTextColor(ContextCompat.getColor(UseCreditsActivity.this, R.color.launchpadGreyColor));
                applyButton.setEnabled(false);

                // "INVALID" is sent in place of an empty field.
                String codeText = "INVALID";

                if (!codeEditText.getText().toString().isEmpty()) {
                    codeText = codeEditText.getText().toString();
                }

                creditAccountManager.applyCode(codeText);
            }
        });
    }

    public float creditDiscount() {

        return OrderSessionManager.getInstance(this).creditDiscount();
    }

    public void enableButton() {
        applyButton.setTextColor(ContextCompat.getColor(this, R.color.launchpadRedColor));
        applyButton.setEnabled(true);
    }

    public void disableButton() {
        applyButton.setTextColor(ContextCompat.getColor(this, R.color.hintTextColor));
        applyButton.setEnabled(false);
    }

    public void updateCreditAmount(float change) {
        String value = "$0";

        realm.beginTransaction();
        // The first stored CreditAccount is used; with none, the label stays "$0" and the change
        // is dropped.
        CreditAccount creditAccount = realm.where(CreditAccount.class).findFirst();
        realm.commitTransaction();

        if (creditAccount != null) {
            realm.beginTransaction();
            creditAccount.setAccountBalance(creditAccount.getAccountBalance() + change);
            realm.commitTransaction();
            value = "$" + String.format("%.02f", creditAccount.getAccountBalance());
        }

        // Setting empty text also fires the TextWatcher, which disables Apply.
        codeEditText.setText("");

        // Any credit discount already on the order keeps the applied text and the Undo label in
        // step on every refresh.
        if (creditDiscount() != 0.0) {
            appliedCredits.setText("$" + String.format("%.02f", creditDiscount()) + " applied to your purchase");
            useCreditsButton.setText(getString(R.string.undo));
        }

        if (codeEditText.getText().toString().isEmpty()) {
            disableButton();
        } else {
            enableButton();
        }

        creditAmountTextView.setText(value);
    }

    @Override
    public void onBackPressed() {
        // Back goes up to the parent screen instead of popping the stack, then this activity is
        // finished.
        NavUtils.navigateUpFromSameTask(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }
}
