/*
 * Collects name, email and password, checks them locally, and registers the account through
 * NetworkManager. The register button's listener reads all five fields and calls
 * verifyRegistrationDetails, whose checks add lines to the shared message field. If any check
 * fails, that text is shown in an alert and cleared; otherwise makeRegister queues a
 * RegisterRequest. Its completion maps the server's result string to a result type and passes it,
 * with the entered email and password, to LoginActivity. Back and Up both go to
 * CreateAccountActivity and finish this screen.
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
import com.brarodor.impressed.helpers.AlertHelper;
import com.brarodor.impressed.helpers.AnalyticsHelper;
import com.brarodor.impressed.network.NetworkManager;
import com.brarodor.impressed.network.requests.AuthorizeResult;
import com.brarodor.impressed.network.requests.RegisterRequest;
import com.brarodor.impressed.network.requests.SpokeRequest;

public class RegisterActivity extends AppCompatActivity {
    private EditText firstNameEditText;
    private EditText lastNameEditText;
    private EditText emailEditText;
    private EditText passwordEditText;
    private EditText confirmPasswordEditText;
    /**
     * Gathers validation lines between a failed check and its alert; it is reset to empty after
     * each alert so problems from earlier taps do not pile up.
     */
    private String message = "";
    private final String TAG = getClass().getSimpleName();

    private NetworkManager networkManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        AnalyticsHelper.logEvent("REGISTER_ACCOUNT");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Register");
        networkManager = new NetworkManager(this);

        firstNameEditText = (EditText) findViewById(R.id.first_name);
        lastNameEditText = (EditText) findViewById(R.id.last_name);
        emailEditText = (EditText) findViewById(R.id.email_address);
        passwordEditText = (EditText) findViewById(R.id.password);
        confirmPasswordEditText = (EditText) findViewById(R.id.confirm_password);

        Button register = (Button) findViewById(R.id.btn_register);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.logEvent("REGISTER_ACCOUNT_TAP_REGISTER");
                String firstName = firstNameEditText.getText().toString();
                String lastName = lastNameEditText.getText().toString();
                String email = emailEditText.getText().toString();
                String password = passwordEditText.getText().toString();
                String confirmPassword = confirmPasswordEditText.getText().toString();
                // A false result means message already holds at least one line describing why,
                // which becomes the alert body.
                if (!verifyRegistrationDetails(firstName, lastName, email, password, confirmPassword)) {
                    AlertHelper.createSimpleAlertDialog(RegisterActivity.this,
                            getString(R.string.invalid_input),
                            message, getString(R.string.ok));
                    message = "";
                } else {
                    makeRegister(email, firstName, lastName, password);
                }
            }
        });
    }



    private boolean verifyRegistrationDetails(String firstName, String lastName, String email, String password, String confirmPassword) {
        // Every check runs even after an earlier one fails, so all problems are reported at once;
        // with every field empty, message gets the missing-fields line, the email line and the
        // password-length line.
        boolean ret = true;
        // Checks that none of the fields from the registration view are empty
        if (firstName.isEmpty() || lastName.isEmpty() || email.isEmpty() || password.isEmpty() || confirmPassword.isEmpty()) {
            message += "\n - You mush complete all fields";
            ret = false;
        }

        // Verify email/passwords
        if (!checkEmail(email)) {
            ret = false;
        }

        if (!checkPassword(password, confirmPassword)) {
            ret = false;
        }

        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen; it always opens CreateAccountActivity.
        goBack();
    }

    private void goBack() {
        Intent intent = new Intent(this, CreateAccountActivity.class);
        startActivity(intent);
        // finish runs after startActivity so this screen is removed from the back stack.
        finish();
    }

    public void makeRegister(String email, String fn, String ln, String pw) {
        // Declared final so the completion can read the result and the entered email and password
        // back from the request.
        final RegisterRequest register = new RegisterRequest(email, fn, ln, pw);
        register.setCompletion(new SpokeRequest.Completion() {
            @Override
            public void onCompletion(SpokeRequest caller, Object error) {
                // "unconfirmed" is forwarded to login as "alreadyregistered". Any other result
                // string starts nothing and leaves the user here. Network errors are logged and shown.
                if (error == null) {
                    AuthorizeResult result = register.result;
                    // Each recognised result opens LoginActivity; this screen is not finished, so
                    // it stays behind the login screen.
                    if (result.getString().equals("ok")) {
                        goToLogin(register.getEmail(), register.getPassword(), "ok");
                    } else if (result.getString().equals("unconfirmed")) {
                        goToLogin(register.getEmail(), register.getPassword(), "alreadyregistered");
                    } else if (result.getString().equals("alreadyregistered")) {
                        goToLogin(register.getEmail(), register.getPassword(), "alreadyregistered");
                    } else if (result.getString().equals("wrongpassword")) {
                        goToLogin(register.getEmail(), register.getPassword(), "wrongpassword");
                    }
                    // Logged for every successful response, including result strings that match
                    // none of the branches above.
                    Log.v(TAG, "result: " + register.result);
                } else {
                    Log.v(TAG, "error: " + error.toString());
                    AlertHelper.createSimpleAlertDialog(RegisterActivity.this,
                            "Registration failed",
                            "We could not complete your registration. Please try again.",
                            getString(R.string.ok));
                }
            }
        });
        networkManager.queueRequest(register);
    }
    // Pass user to the login screen with their credentials and the result type
    private void goToLogin(String email, String password, String authType) {
        // The password travels to LoginActivity as a plain intent extra alongside the email and
        // result type.
        Intent intent = new Intent(this, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LOGIN_EMAIL", email);
        bundle.putString("LOGIN_PASSWORD", password);
        bundle.putString("AUTHORIZE_RESULT_TYPE", authType);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // Checks if the email is a properly formated email
    private boolean checkEmail(String email) {
        boolean ret = false;
        // Uses Android's Patterns.EMAIL_ADDRESS; an empty email also fails here, adding this line
        // on top of the missing-fields one.
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ret = true;
        } else {
            message += "\n - Your email address appears to be invalid";
        }

        return ret;
    }

    // Checks if the passwords match and are at least 8 characters
    private boolean checkPassword(String password, String confirmPassword) {
        boolean ret = false;

        // Length is checked before equality, so a mismatch is reported only when both are at least
        // 8 characters. For example, "password1" against "password2" gives the mismatch line,
        // while "abc" against "abc" gives only the length line.
        if (password.length() >= 8 && confirmPassword.length() >= 8) {
            if (password.equals(confirmPassword)) {
                ret = true;
            } else {
                message += "\n - Your passwords do not match";
            }
        } else {
            message += "\n - The password you choose must be at least 8 characters";
        }

        return ret;
    }
}
