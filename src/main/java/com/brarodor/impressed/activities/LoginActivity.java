/*
 * Signs a user in with an email and password, prefilling the fields and showing an alert when the
 * launching intent carries LOGIN_EMAIL, LOGIN_PASSWORD and AUTHORIZE_RESULT_TYPE extras. The login
 * button runs verifyLogin, whose checks append to the shared message field; on failure that
 * message is shown and then cleared, otherwise makeLogin queues a LoginRequest on the
 * NetworkManager. The request's completion branches on the result string. On "ok" with a created
 * user record, it stores the session and opens either the class held by LoginActivityManager or
 * the landing page. Both back and the up arrow go to CreateAccountActivity and finish this screen.
 */
package com.brarodor.impressed.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brarodor.impressed.R;
import com.brarodor.impressed.dialogs.ForgotPasswordDialog;
import com.brarodor.impressed.helpers.AlertHelper;
import com.brarodor.impressed.helpers.AnalyticsHelper;
import com.brarodor.impressed.managers.CreditAccountManager;
import com.brarodor.impressed.managers.LoginActivityManager;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.managers.UserSettingsManager;
import com.brarodor.impressed.network.NetworkManager;
import com.brarodor.impressed.network.requests.AuthorizeResult;
import com.brarodor.impressed.network.requests.LoginRequest;
import com.brarodor.impressed.network.requests.SpokeRequest;
import com.brarodor.impressed.network.requests.SpokeURLRequest;

public class LoginActivity extends AppCompatActivity {

    private EditText emailEditText;
    private EditText passwordEditText;
    /**
     * Collects validation lines from verifyLogin, checkEmail and checkPassword. The login click
     * handler shows it and then resets it to empty, so errors from one tap do not carry into the
     * next.
     */
    private String message = "";
    private NetworkManager networkManager;
    private final String TAG = getClass().getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        AnalyticsHelper.logEvent("LOGIN_ACCOUNT");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        networkManager = new NetworkManager(this);
        emailEditText = (EditText) findViewById(R.id.login_email);
        passwordEditText = (EditText) findViewById(R.id.login_password);

        // The bundle is only dereferenced inside the hasExtra check below, so an intent without
        // these extras never touches it.
        Bundle bundle = getIntent().getExtras();

        // All three extras must be present. A result type other than "wrongpassword",
        // "unconfirmed" or "ok" still prefills the fields but shows no alert.
        if (getIntent().hasExtra("LOGIN_EMAIL") && getIntent().hasExtra("LOGIN_PASSWORD") && getIntent().hasExtra("AUTHORIZE_RESULT_TYPE")) {

            String email = bundle.getString("LOGIN_EMAIL");
            String password = bundle.getString("LOGIN_PASSWORD");
            String authorizeResultType = bundle.getString("AUTHORIZE_RESULT_TYPE");

            emailEditText.setText(email);
            passwordEditText.setText(password);

            // Here "wrongpassword" shows the email_address_in_use text, while makeLogin shows
            // cannot_validate for the same result string.
            if (authorizeResultType!=null && authorizeResultType.equals("wrongpassword"))
            {
                String title = getString(R.string.login_error);
                String alertMessage = getString(R.string.email_address_in_use);
                AlertHelper.createSimpleAlertDialog(LoginActivity.this, title, alertMessage, getString(R.string.ok));
            }
            else if (authorizeResultType!=null && (authorizeResultType.equals("unconfirmed") || authorizeResultType.equals("ok")))
            {

                // Built as email_sent + " " + email + check_your_email; there is no separator
                // before the second resource, so any space must be inside that string.
                String unconfirmedMessage = getString(R.string.email_sent) + " " + email + getString(R.string.check_your_email);

                AlertHelper.createSimpleAlertDialog(LoginActivity.this, getString(R.string.please_confirm_email), unconfirmedMessage, getString(R.string.ok));
            }




        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Login");

        Button forgotPasswordButton = (Button) findViewById(R.id.btn_forgot_password);
        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("LOGIN_ACCOUNT_TAP_FORGOT_PASSWORD");
                ForgotPasswordDialog forgotPasswordDialog = new ForgotPasswordDialog();
                forgotPasswordDialog.show(getFragmentManager(), "ForgotPassword");
            }
        });

        Button loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("LOGIN_ACCOUNT_TAP_LOGIN");
                String email = emailEditText.getText().toString();
                String password = passwordEditText.getText().toString();
                // verifyLogin runs every check even after one fails, so message can hold several
                // lines. For example, an empty email with a 5-character password adds the
                // empty-field, invalid-email and length lines.
                if (!verifyLogin(email, password)) {
                    AlertHelper.createSimpleAlertDialog(LoginActivity.this, getString(R.string.invalid_input), message, getString(R.string.ok));
                    message = "";
                }
                else {

                    makeLogin(email, password);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow is routed through onBackPressed, so it also lands on CreateAccountActivity;
        // super still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack()
    {
        // Starts CreateAccountActivity and finishes this screen instead of popping the back stack,
        // so going back always reaches account creation, whichever screen opened the login.
        Intent intent = new Intent(this, CreateAccountActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Queues a login request. Any non-null error is logged and shown. A result string other than
     * the four handled gives no feedback.
     */
    public void makeLogin(final String email, String pw) {

        // email is final because the completion reads it later for the user record and the
        // unconfirmed message.
        final LoginRequest login = new LoginRequest(email, pw);

        login.setCompletion(new SpokeRequest.Completion() {
            @Override
            public void onCompletion(SpokeRequest caller, Object error) {


                // Any non-null error gets the generic problem alert, and the log line reads "NO
                // INTERNET" whatever the error was.
                if (error != null) {
                    Log.d(TAG, "NO INTERNET");
                    AlertHelper.createSimpleAlertDialog(LoginActivity.this, getString(R.string.login_error), getString(R.string.experience_a_problem), getString(R.string.ok));
                } else {
                    // The result is read from the captured request object, not from caller; it is
                    // used only when error is null.
                    AuthorizeResult result = login.result;

                    if(result.getString().equals("ok")){
                        Log.d(TAG, "Login details ok");

                        UserSettingsManager userSettingsManager = new UserSettingsManager(LoginActivity.this);
                        // The email is passed as both of the first two arguments. If creation
                        // returns false, nothing is shown and the user stays on this screen.
                        boolean isCreated = userSettingsManager.createSpokeUser(email, email, result.getApiKey(), result.getUserId());

                        // The session is marked logged in and given the user id and API key only
                        // after the user record exists.
                        if (isCreated) {
                            SessionManager sessionManager = new SessionManager(LoginActivity.this);
                            sessionManager.setLogin(true);
                            sessionManager.setUserId(result.getUserId());
                            sessionManager.setApiKey(result.getApiKey());
                            CreditAccountManager creditAccountManager = new CreditAccountManager(LoginActivity.this);
                            creditAccountManager.updateCreditAccount();

                            Intent intent;

                            // The pending destination is consumed: it is set back to null after
                            // use, so a later login falls back to LandingPageActivity.
                            if(LoginActivityManager.getInstance().getNextClass() != null) {
                                intent = new Intent(LoginActivity.this, LoginActivityManager.getInstance().getNextClass());
                                LoginActivityManager.getInstance().setNextClass(null);
                            }
                            else {
                                intent = new Intent(LoginActivity.this, LandingPageActivity.class);
                            }

                            startActivity(intent);
                            finish();
                        }
                    }
                    else if(result.getString().equals("unconfirmed")) {
                        Log.d(TAG, "Unconfirmed");
                        String unconfirmedMessage = getString(R.string.email_sent) + " " + email + getString(R.string.check_your_email);
                        AlertHelper.createSimpleAlertDialog(LoginActivity.this, getString(R.string.please_confirm_email), unconfirmedMessage, getString(R.string.ok));

                    } else if (result.getString().equals("wrongpassword")){
                        Log.d(TAG, "Wrong password");
                        AlertHelper.createSimpleAlertDialog(LoginActivity.this, getString(R.string.login_error), getString(R.string.cannot_validate), getString(R.string.ok));

                    } else if (result.getString().equals("notregistered")) {
                        Log.d(TAG, "Not Registered");
                        AlertHelper.createSimpleAlertDialog(LoginActivity.this, getString(R.string.cannot_login), getString(R.string.error_with_email), getString(R.string.ok));
                    }


                    // Runs for every non-error result, including strings none of the branches
                    // above handle.
                    Log.v(TAG, "caller: " + caller + " error: " + error);


                }
            }
        });

        networkManager.queueRequest(login);

    }

    /**
     * Completion for a password reset request. On success it dismisses the shared progress dialog
     * and tells the user to check their email. On error it dismisses the dialog and logs.
     */
    public SpokeRequest.Completion passwordResetComplete() {
        return new SpokeRequest.Completion() {
            @Override
            public void onCompletion(SpokeRequest caller, Object error) {

                if (error != null) {
                    AlertHelper.getInstance().dismissProgressDialog();
                    Log.v(TAG, "Error: " + error);
                } else {
                    // The cast assumes the caller handed to this completion is a SpokeURLRequest;
                    // the value returned by getResponse is not used.
                    SpokeURLRequest r = (SpokeURLRequest) caller;

                    r.getResponse();
                    AlertHelper.getInstance().dismissProgressDialog();
                    AlertHelper.createSimpleAlertDialog(LoginActivity.this, getString(R.string.password_reset), getString(R.string.check_email), getString(R.string.ok));
                }
            }
        };
    }


    /**
     * Returns true only when every check passes. It does not short-circuit, so each failing check
     * appends its own line to message.
     */
    private boolean verifyLogin(String email, String password) {

        boolean ret = true;

        if (email.isEmpty() || password.isEmpty()) {
            message += "\n - You mush complete all fields";
            ret = false;
        }

        if (!checkEmail(email)) {
            ret = false;
        }

        if (!checkPassword(password)) {
            ret = false;
        }


        return ret;
    }

    /**
     * Uses Android's Patterns.EMAIL_ADDRESS. An empty email fails here too, adding the
     * invalid-address line after the empty-field line.
     */
    private boolean checkEmail(String email) {

        boolean ret = false;

        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ret = true;
        }
        else {
            message += "\n - Your email address appears to be invalid";
        }

        return ret;

    }

    /**
     * Counts characters with length(): a 7-character password fails, 8 passes, and an empty one
     * fails as well.
     */
    private boolean checkPassword(String password) {

        boolean ret = true;

        if (password.length() < 8) {
            message += "\n - The password you choose must be at least 8 characters";
            ret = false;
        }
        return ret;
    }
}
