/*
 * Keeps the status text and the single button in step with SessionManager.isLoggedIn through
 * showAccountState. That method runs on every onResume and right after a log-out. Logging in hands
 * off to CreateAccountActivity after setting LoginActivityManager's next class to this screen, and
 * this instance finishes.
 */
package com.brarodor.impressed.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brarodor.impressed.R;
import com.brarodor.impressed.managers.LoginActivityManager;
import com.brarodor.impressed.managers.SessionManager;

/**
 * Shows whether the user is logged in, with one button to log in or to log out.
 */
public class SettingsActivity extends AppCompatActivity {

    private SessionManager session;
    private TextView accountStatusTextView;
    private Button accountButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.settings_title);

        // Created before the click listener below, which reads it on every tap.
        session = new SessionManager(this);
        accountStatusTextView = (TextView) findViewById(R.id.settings_account_status);
        accountButton = (Button) findViewById(R.id.settings_account_button);
        accountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session.isLoggedIn()) {
                    // Logging out stays on this screen, so the labels are refreshed in place.
                    session.setLogin(false);
                    showAccountState();
                } else {
                    // As on the credits screen: log in, then come back here.
                    LoginActivityManager.getInstance().setNextClass(SettingsActivity.class);
                    startActivity(new Intent(SettingsActivity.this, CreateAccountActivity.class));
                    // This screen closes instead of waiting under the login screen; the way back
                    // goes through the next class set above.
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called in onResume rather than onCreate so the state is refreshed whenever the screen
        // returns to the front. onResume also follows onCreate, so this covers the first display.
        showAccountState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow acts as Back.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Both texts are set in the same branch, so the status and the button's action always agree.
     */
    private void showAccountState() {
        if (session.isLoggedIn()) {
            accountStatusTextView.setText(R.string.settings_logged_in);
            accountButton.setText(R.string.settings_log_out);
        } else {
            accountStatusTextView.setText(R.string.settings_logged_out);
            accountButton.setText(R.string.settings_log_in);
        }
    }
}
