/*
 * Entry screen offering sign-in, email registration, sign-up with Facebook, or skipping. For
 * Facebook, an existing access token goes straight to registerFacebook; otherwise the SDK login
 * runs and its success callback calls registerFacebook, which works only if activity results are
 * passed to callbackManager. registerFacebook fetches email and names through a Graph request,
 * then sends a RegisterRequest with the token. On success, the completion stores the user id and
 * API key in the session, creates the local user, and opens the queued next class or the landing
 * page. Skipping or pressing back ends the screen with result code 237.
 */
package com.brarodor.impressed.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.brarodor.impressed.R;
import com.brarodor.impressed.helpers.AlertHelper;
import com.brarodor.impressed.helpers.AnalyticsHelper;
import com.brarodor.impressed.managers.LoginActivityManager;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.managers.UserSettingsManager;
import com.brarodor.impressed.network.NetworkManager;
import com.brarodor.impressed.network.requests.AuthorizeResult;
import com.brarodor.impressed.network.requests.RegisterRequest;
import com.brarodor.impressed.network.requests.SpokeRequest;

import java.util.Arrays;

import org.json.JSONObject;

public class CreateAccountActivity extends AppCompatActivity {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Created anew in each registerFacebook call and dismissed on every path that ends the
     * sign-in.
     */
    private ProgressDialog progressDialog;
    private NetworkManager networkManager;
    private SessionManager session;
    /**
     * Must receive activity results through onActivityResult, or the login callback below never
     * fires.
     */
    private CallbackManager callbackManager;

    /**
     * Set from the Graph response before registering and read by the completion to create the
     * local user.
     */
    private String userName;
    private String userEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);
        AnalyticsHelper.logEvent("CREATE_ACCOUNT_SCREEN");
        networkManager = new NetworkManager(this);
        session = new SessionManager(this);


        Button loginToAccount = (Button) findViewById(R.id.btn_login_account);
        loginToAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("CREATE_ACCOUNT_SCREEN_LOGIN");
                Intent intent = new Intent(CreateAccountActivity.this, LoginActivity.class);
                startActivity(intent);

                // Finishing replaces this screen with the chosen one instead of leaving it behind.
                finish();
            }
        });

        Button createAccount = (Button) findViewById(R.id.btn_create_account);
        createAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("CREATE_ACCOUNT_SCREEN_EMAIL");
                Intent intent = new Intent(CreateAccountActivity.this, RegisterActivity.class);
                startActivity(intent);

                finish();
            }
        });

        Button facebookLogin = (Button) findViewById(R.id.btn_login_with_facebook);
        callbackManager = CallbackManager.Factory.create();
        // Only success continues to registration; cancel and error are just logged and leave the
        // user on this screen.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.v(TAG, "Success");
                registerFacebook();
            }

            @Override
            public void onCancel() {
                Log.v(TAG, "Cancel");
            }

            @Override
            public void onError(FacebookException error) {
                Log.v(TAG, "Error" + error.toString());
            }
        });

        facebookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("CREATE_ACCOUNT_SCREEN_FACEBOOK");
                // An existing token skips the login dialog and goes straight to fetching the
                // profile.
                if (AccessToken.getCurrentAccessToken() != null) {
                    registerFacebook();
                } else {
                    LoginManager.getInstance().logInWithReadPermissions(CreateAccountActivity.this, Arrays.asList("public_profile", "user_photos"));
                }

            }
        });

        Button doItLater = (Button) findViewById(R.id.btn_do_it_later);
        doItLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("CREATE_ACCOUNT_SCREEN_DO_IT_LATER");
                // The same code 237 is returned by onBackPressed.
                setResult(237);
                finish();
            }
        });

    }

    private void registerFacebook() {
        // A new dialog is created per call. It is dismissed when the sign-in ends, whatever its
        // result.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle("Logging into facebook");
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        AccessToken.getCurrentAccessToken();
        Bundle parameters = new Bundle();
        // Asks the Graph API for only these three profile fields.
        parameters.putString("fields", "email, first_name, last_name");

        // The path is the current token's user id, so a token must exist here, as it does after a
        // login success or the check in the click handler.
        GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + AccessToken.getCurrentAccessToken().getUserId(), parameters, HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                JSONObject userInfo = response.getJSONObject();
                Log.v(TAG, "UserInfo: " + userInfo);
                // A null body means the request failed; only the error is logged and the dialog
                // closed.
                if (userInfo == null) {
                    Log.v(TAG, "Error: " + response.getError());
                    progressDialog.dismiss();
                    return;
                }

                // optString gives an empty string for a missing key, so a profile without email
                // takes the else branch.
                String firstName = userInfo.optString("first_name");
                String email = userInfo.optString("email");
                String lastName = userInfo.optString("last_name");

                if (!email.isEmpty()) {
                    userName = firstName + " " +lastName;
                    userEmail = email;

                    // Registers with the profile's email and names, the source tag facebook, and
                    // the current token string.
                    RegisterRequest registerRequest = new RegisterRequest(email, firstName, lastName, "facebook", AccessToken.getCurrentAccessToken().getToken());
                    registerRequest.setCompletion(facebookRegisterComplete());
                    registerRequest.startRequest(networkManager);
                } else {
                    progressDialog.dismiss();
                    AlertHelper.createSimpleAlertDialog(CreateAccountActivity.this, "No Valid Email", "No valid email is available with your facebook account", "OK");
                    // Clearing the token makes the next tap run the login flow again instead of
                    // reusing this token.
                    AccessToken.setCurrentAccessToken(null);
                }

            }
        });

        graphRequest.executeAsync();
    }

    private SpokeRequest.Completion facebookRegisterComplete() {
        return new SpokeRequest.Completion() {
            @Override
            public void onCompletion(SpokeRequest caller, Object error) {
                // A null error means the request succeeded and the caller holds a result.
                if (error == null) {
                    AuthorizeResult result = ((RegisterRequest) caller).result;
                    UserSettingsManager userSettingsManager = new UserSettingsManager(CreateAccountActivity.this);

                    // ok and alreadyregistered store the same session data; any other string
                    // stores nothing, but the code below still navigates onward.
                    if (result.getString().equals("ok")) {
                        session.setUserId(result.getUserId());
                        session.setApiKey(result.getApiKey());
                        session.setLogin(true);

                        userSettingsManager.createSpokeUser(userName, userEmail, result.getApiKey(), result.getUserId());

                    } else if (result.getString().equals("alreadyregistered")) {
                        session.setUserId(result.getUserId());
                        session.setApiKey(result.getApiKey());
                        session.setLogin(true);

                        userSettingsManager.createSpokeUser(userName, userEmail, result.getApiKey(), result.getUserId());
                    }

                    Intent intent;
                    // The queued next class is used once and then cleared, so a later sign-in
                    // falls back to the landing page.
                    if (LoginActivityManager.getInstance().getNextClass() != null) {
                        intent = new Intent(CreateAccountActivity.this, LoginActivityManager.getInstance().getNextClass());
                        LoginActivityManager.getInstance().setNextClass(null);
                    } else {
                        intent = new Intent(CreateAccountActivity.this, LandingPageActivity.class);
                    }

                    startActivity(intent);
                    progressDialog.dismiss();
                    finish();
                    Log.v(TAG, "Response received");
                } else {
                    // The error is cast to VolleyError; only its message is logged, and the user
                    // stays here after the dialog closes.
                    Log.v(TAG, "Error: " + ((VolleyError) error).getMessage());
                    progressDialog.dismiss();
                }

            }
        };
    }

    @Override
    public void onBackPressed() {
        // Back returns the same code 237 as the do-it-later button.
        setResult(237);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes login results to the SDK so the FacebookCallback registered in onCreate is
        // called.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
