/*
 * Shows the signed-in user's store credit balance and own referral code, lets them enter and apply
 * someone else's code, and builds a referral email from an HTML asset. onCreate sets up the views,
 * asks CreditAccountManager to refresh the account, and then reads the first CreditAccount stored
 * in Realm through updateCreditAmount. A TextWatcher on the code field enables or disables the
 * apply button through enableButton and disableButton. The Realm instance opened in onCreate is
 * held for the activity's lifetime and closed in onDestroy.
 */
package com.brarodor.impressed.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.amazonaws.util.IOUtils;
import com.brarodor.impressed.R;
import com.brarodor.impressed.helpers.AnalyticsHelper;
import com.brarodor.impressed.managers.CreditAccountManager;
import com.brarodor.impressed.managers.LoginActivityManager;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.models.realm.cart.CreditAccount;

import io.realm.Realm;

import java.io.IOException;

public class CreditsActivity extends AppCompatActivity {
    /**
     * Stays null when the user is signed out, because onCreate then finishes before opening it.
     */
    private Realm realm;
    private CreditAccountManager creditAccountManager;
    private TextView creditAmountTextView;
    private TextView myReferralCode;
    private EditText codeEditText;
    private Button applyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits);

        AnalyticsHelper.logEvent("CREDITS_SCREEN");

        SessionManager session = new SessionManager(this);
        // A signed-out user is sent to account creation, with this class set as the next screen,
        // and this activity finishes. The views and realm below are then never set up, so no other
        // method here that uses them may run in that case.
        if (!session.isLoggedIn()) {
            LoginActivityManager.getInstance().setNextClass(this.getClass());
            Intent intent = new Intent(this, CreateAccountActivity.class);
            startActivity(intent);
            finish();
        } else {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            realm = Realm.getDefaultInstance();
            creditAccountManager = new CreditAccountManager(this);
            //Refresh the credit account information
            creditAccountManager.updateCreditAccount();
            creditAmountTextView = (TextView) findViewById(R.id.credits_amount);
            codeEditText = (EditText) findViewById(R.id.referral_code);
            myReferralCode = (TextView) findViewById(R.id.my_referral_code);
            applyButton = (Button) findViewById(R.id.apply_referral_button);
            Button referAFriend = (Button) findViewById(R.id.refer_a_friend);

            referAFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsHelper.logEvent("CREDITS_SCREEN_TAP_REFER_A_FRIEND_EMAIL");
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/html");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Here's $5 to use with Impressed App");
                    String template = "";
                    try {
                        // If the asset cannot be read, the error is only printed and the template
                        // stays empty, so the email is sent with an empty body.
                        template =  IOUtils.toString(getAssets().open("email_template.html"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String emailContent = template.replaceAll("\\[app_link\\]", "http://shop.example/android-is-here");
                    // Both referral values come from the manager's cached account, not from the
                    // Realm row that updateCreditAmount reads.
                    emailContent = emailContent.replaceAll("\\[referral_link\\]", creditAccountManager.getCreditAccount().getReferralLink());
                    emailContent = emailContent.replaceAll("\\[referral_code\\]", creditAccountManager.getCreditAccount().getReferralCode());
                    // Carriage returns and newlines are stripped before the HTML is converted to
                    // styled text for the email body.
                    emailContent = emailContent.replaceAll("(\\r|\\n)", "");
                    intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailContent));
                    startActivity(Intent.createChooser(intent, "Send mail..."));
                }
            });

            updateCreditAmount();

            codeEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every edit, including the programmatic clear in updateCreditAmount,
                    // so an empty field always leaves the button disabled.
                    if (s.toString().isEmpty()) {
                        disableButton();
                    } else {
                        enableButton();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsHelper.logEvent("CREDITS_SCREEN_TAP_APPLY_CODE");
                    // The button is greyed and disabled at once, so a second tap cannot resend the
                    // code until an edit to the field re-enables it.
                    applyButton.setTextColor(ContextCompat.getColor(CreditsActivity.this, R.color.launchpadGreyColor));
                    applyButton.setEnabled(false);
                    // This placeholder is only sent if the field is empty at the moment of the
                    // tap.
                    String code = "INVALID";
                    if (!codeEditText.getText().toString().isEmpty()) {
                        code = codeEditText.getText().toString();
                    }
                    creditAccountManager.applyCode(code);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers the signed-out path, where onCreate finished without opening
        // Realm.
        if (realm != null) {
            realm.close();
        }
        super.onDestroy();
    }

    /**
     * Red text and enabled state mark that a non-empty code is ready to apply.
     */
    public void enableButton() {
        applyButton.setTextColor(ContextCompat.getColor(CreditsActivity.this, R.color.launchpadRedColor));
        applyButton.setEnabled(true);
    }

    /**
     * Uses the hint colour, which differs from the grey set after a tap, though both leave the
     * button disabled.
     */
    public void disableButton() {
        applyButton.setTextColor(ContextCompat.getColor(CreditsActivity.this, R.color.hintTextColor));
        applyButton.setEnabled(false);
    }

    public void updateCreditAmount() {
        // The query runs inside a write transaction, and findFirst returns null when no account is
        // stored yet.
        realm.beginTransaction();
        CreditAccount creditAccount = realm.where(CreditAccount.class).findFirst();
        realm.commitTransaction();
        String amount = "$0";
        if (creditAccount != null) {
            // The balance is rounded to the nearest whole unit, so a balance of 12.6 is shown as
            // "$13" and 4.4 as "$4".
            amount = "$" + String.valueOf(Math.round(creditAccount.getAccountBalance()));
            // With no stored account, the amount shows "$0" and the referral code view keeps
            // whatever text it had before.
            myReferralCode.setText(creditAccount.getReferralCode());
        }
        // The entry field is cleared on every refresh, so the empty check that follows always
        // takes the disable branch.
        codeEditText.setText("");
        if (codeEditText.getText().toString().isEmpty()) {
            disableButton();
        } else {
            enableButton();
        }
        creditAmountTextView.setText(amount);
    }
}
