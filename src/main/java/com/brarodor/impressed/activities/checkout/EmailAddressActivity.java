/*
 * Edits the contact email of the current order session. onCreate pre-fills the field from the
 * session and wires a touch listener and the save button. saveInformation reads the text,
 * validates it and passes it to OrderSessionManager only if it is valid. The shared error flag
 * drives the red highlighting and the warning bar, and touching the field while the flag is set
 * clears both. Leaving by back or up also saves, but leaves the warning bar as it is.
 */
package com.brarodor.impressed.activities.checkout;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.brarodor.impressed.R;
import com.brarodor.impressed.helpers.ValidateInputHelper;
import com.brarodor.impressed.managers.OrderSessionManager;
import com.brarodor.impressed.models.realm.cart.OrderSession;

public class EmailAddressActivity extends AppCompatActivity {

    private EditText emailEditText;

    private String email;

    private boolean error;

    private OrderSession orderSession;

    /**
     * Colours resolved once in onCreate and reused for highlighting and reset.
     */
    int red;
    int grey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_address);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        grey = ContextCompat.getColor(this, R.color.textColorPrimary);
        red = ContextCompat.getColor(this, R.color.launchpadRedColor);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        orderSession = OrderSessionManager.getInstance(this).currentOrderSession();

        emailEditText = (EditText) findViewById(R.id.email_address);
        // A null or empty session email leaves the field as laid out.
        if (orderSession.getContactEmail() != null && !orderSession.getContactEmail().isEmpty()) {
            emailEditText.setText(orderSession.getContactEmail());
        }

        emailEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (error) {
                    resetInputs();
                }
                return false;
            }
        });

        Button saveButton = (Button) findViewById(R.id.save_btn);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check=true so the warning bar is shown or hidden to match the result; the
                // keyboard is hidden only on success.
                saveInformation(true);
                if (!error) {
                    View view = EmailAddressActivity.this.getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) EmailAddressActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        });
    }

    /**
     * An invalid email is not stored, so the session keeps its previous value; check decides
     * whether the warning bar is updated.
     */
    private void saveInformation(boolean check) {
        setStrings();

        if (validateEmail()) {
            OrderSessionManager.getInstance(this).updateContactEmailAddress(email);
        }

        if (check) {
            checkError();
        }
    }

    private void setStrings() {
        email = emailEditText.getText().toString();
    }

    private boolean validateEmail() {
        // Cleared on each call so only the current text decides the result, which is the inverse
        // of error.
        error = false;
        ValidateInputHelper validateInputHelper = ValidateInputHelper.getInstance();

        if (!validateInputHelper.validateEmail(email)) {
            error = true;
            emailEditText.setTextColor(red);
            emailEditText.setHintTextColor(red);
        }

        if (error) {
            return false;
        }

        return true;
    }

    private void checkError() {
        Toolbar warningToolbar = (Toolbar) findViewById(R.id.warning_toolbar);

        if (error) {
            warningToolbar.setVisibility(View.VISIBLE);
        } else {

            warningToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes the red highlighting from validateEmail, hides the warning bar and clears error.
     */
    private void resetInputs() {
        emailEditText.setTextColor(grey);
        emailEditText.setHintTextColor(grey);

        Toolbar warningToolbar = (Toolbar) findViewById(R.id.warning_toolbar);
        warningToolbar.setVisibility(View.GONE);

        error = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_settings:
                return true;
            case android.R.id.home:
                // Saves without touching the warning bar, then returns to the parent activity.
                saveInformation(false);
                NavUtils.navigateUpFromSameTask(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Saves after the default back handling; check is false because the screen is closing.
        saveInformation(false);
    }
}
