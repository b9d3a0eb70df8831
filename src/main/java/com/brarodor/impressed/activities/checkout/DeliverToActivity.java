/*
 * Collects and edits the delivery address of the current order session and saves it as a Realm
 * ContactAddress through OrderSessionManager. onCreate pre-fills the fields from the session's
 * existing address. It fills the country spinner from stored Region records and picks up that
 * region's postal-code pattern, which the postal field's watcher and the validation both use.
 * Saving runs setStrings, validateInputs and createAddress in that order, sharing the field
 * strings and the error flag, and the address is stored even when invalid, marked by its valid
 * flag. While the error flag is set, touching any input except the postal code field clears the
 * red highlighting and the warning bar.
 */
package com.brarodor.impressed.activities.checkout;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brarodor.impressed.R;
import com.brarodor.impressed.helpers.CountryCodeHelper;
import com.brarodor.impressed.helpers.ValidateInputHelper;
import com.brarodor.impressed.managers.OrderSessionManager;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.models.realm.cart.ContactAddress;
import com.brarodor.impressed.models.realm.cart.OrderSession;
import com.brarodor.impressed.models.realm.products.Region;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class DeliverToActivity extends AppCompatActivity{

    private EditText nameEditText;
    private EditText address1EditText;
    private EditText address2EditText;
    private EditText cityEditText;
    private EditText stateProvinceEditText;
    private EditText postalCodeEditText;
    private Spinner countrySpinner;

    private String name;
    private String address1;
    private String address2;
    private String city;
    private String stateProvince;
    private String postalCode;
    private String country;
    /**
     * Postal-code pattern of the chosen region; it stays empty until a region is known, and while
     * empty the postal watcher does no filtering.
     */
    private String regex;

    /**
     * Set by validateInputs when any check fails and cleared by resetInputs; it decides whether
     * the save button hides the keyboard and which valid flag the stored address gets.
     */
    private boolean error;

    /**
     * Spinner entries: a placeholder at index 0, then each Region name in query order, so spinner
     * position p>0 is the (p-1)th region.
     */
    private ArrayList<String> names;

    private OrderSession orderSession;
    private SessionManager session;
    private Realm realm;

    private ContactAddress deliverAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_to);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        orderSession = OrderSessionManager.getInstance(this).currentOrderSession();

        // Opened here and closed in onDestroy; used for the region queries and for the write in
        // createAddress.
        realm = Realm.getDefaultInstance();
        session = new SessionManager(DeliverToActivity.this);

        nameEditText = (EditText) findViewById(R.id.deliver_full_name);
        address1EditText = (EditText) findViewById(R.id.deliver_address_1);
        address2EditText = (EditText) findViewById(R.id.deliver_address_2);
        cityEditText = (EditText) findViewById(R.id.deliver_city);
        stateProvinceEditText = (EditText) findViewById(R.id.deliver_state_province);
        postalCodeEditText = (EditText) findViewById(R.id.deliver_postal_code);
        countrySpinner = (Spinner) findViewById(R.id.deliver_country);

        RealmResults<Region> regions = realm.where(Region.class).findAll();
        names = new ArrayList<>();
        names.add("Choose Country");
        regex = "";
        int currentRegionIndex = 0;

        if (orderSession.getToAddress() != null) {
            ContactAddress shipping = orderSession.getToAddress();
            nameEditText.setText(shipping.getFirstName());
            address1EditText.setText(shipping.getAddress1());
            address2EditText.setText(shipping.getAddress2());
            cityEditText.setText(shipping.getCity());
            stateProvinceEditText.setText(shipping.getState());
            postalCodeEditText.setText(shipping.getPostalCode());
        }

        // A non-empty pre-filled postal code is taken as the sign that a saved address exists, so
        // its country is looked up and preselected.
        boolean setCountry = false;
        if (!postalCodeEditText.getText().toString().isEmpty()) {
            setCountry = true;
        }

        for (Region region : regions) {
            if (setCountry) {
                if (region.getName().equals(orderSession.getToAddress().getCountry())) {
                    regex = region.getPostalRegex();
                    // Read before the add below, so this is the position the region is about to
                    // take; e.g. with the placeholder and two regions already listed, the third
                    // region lands at index 3.
                    currentRegionIndex = names.size();
                }
            }
            names.add(region.getName());
        }

        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        countrySpinner.setAdapter(adapter);

        if (setCountry) {
            countrySpinner.setSelection(currentRegionIndex);
        }

        // Returning false leaves the touch unconsumed, so focus and the keyboard still work after
        // the error state is cleared.
        nameEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (error) {
                    resetInputs();
                }
                return false;
            }
        });

        address1EditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (error) {
                    resetInputs();
                }
                return false;
            }
        });

        address2EditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (error) {
                    resetInputs();
                }
                return false;
            }
        });

        cityEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (error) {
                    resetInputs();
                }
                return false;
            }
        });

        stateProvinceEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (error) {
                    resetInputs();
                }
                return false;
            }
        });

        postalCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (!regex.isEmpty()) {

                    // Lowercase ranges are rewritten to uppercase, so "[a-z]" in a pattern becomes
                    // "[A-Z]" and lowercase letters are rejected.
                    String regexUpper = regex.replace("a-z","A-Z");

                    // Pattern.matches tests the whole text, so every partial value typed must
                    // satisfy the pattern to stay; otherwise the last character is dropped.
                    if (!text.isEmpty() && !Pattern.matches(regexUpper, text)) {
                        // setText fires this watcher again, so trimming repeats on the shorter
                        // text until it matches or is empty; the cursor is then moved to the end.
                        postalCodeEditText.setText(text.substring(0, text.length() - 1));
                        postalCodeEditText.setSelection(postalCodeEditText.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        countrySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (error) {
                    resetInputs();
                }
                return false;
            }
        });

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the placeholder keeps whatever regex was set before.
                if (countrySpinner.getSelectedItemPosition() != 0) {
                    // Looks the region up by its display name; if several regions share a name,
                    // findFirst returns only one of them.
                    Region region = realm.where(Region.class)
                            .equalTo("name", names.get(position))
                            .findFirst();

                    regex = region.getPostalRegex();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Button saveButton = (Button) findViewById(R.id.save_btn);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden only when the save passed validation; otherwise it stays
                // up while the warning bar shows.
                saveAddress();
                if (!error) {
                    View view = DeliverToActivity.this.getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) DeliverToActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Order matters: setStrings fills the strings validateInputs reads, and validateInputs sets
     * the error flag that createAddress stores. The address is saved and handed to
     * OrderSessionManager whether or not validation passed.
     */
    private void saveAddress() {
        setStrings();

        validateInputs();
        ContactAddress deliverToAddress = createAddress();
        OrderSessionManager.getInstance(this).updateShippingAddress(deliverToAddress);

    }

    /**
     * Writes inside one Realm transaction, reusing the session's existing address object or
     * creating a new managed one, then copying every field string onto it.
     */
    private ContactAddress createAddress() {
        realm.beginTransaction();

        ContactAddress contactAddress = orderSession.getToAddress();

        if (contactAddress == null) {
            contactAddress = realm.createObject(ContactAddress.class);
        }

        contactAddress.setFirstName(name);
        contactAddress.setAddress1(address1);
        contactAddress.setAddress2(address2);
        contactAddress.setCity(city);
        contactAddress.setPostalCode(postalCode);
        contactAddress.setState(stateProvince);
        contactAddress.setCountry(country);

        // The code is looked up from the displayed country name, which is the placeholder text
        // when no country is chosen.
        String countryCode = CountryCodeHelper.getInstance().getCode(country);
        contactAddress.setCountryCode(countryCode);

        // A failed validation still stores the address, only with its valid flag false.
        contactAddress.setIsAddressValid(!error); //cannot be error (address valid)

        realm.commitTransaction();

        return contactAddress;
    }

    /**
     * Restores the normal colour on each field validateInputs can turn red, hides the warning bar
     * and clears error.
     */
    private void resetInputs() {
        int grey = ContextCompat.getColor(this, R.color.textColorPrimary);
        nameEditText.setTextColor(grey);
        nameEditText.setHintTextColor(grey);
        address1EditText.setTextColor(grey);
        address1EditText.setHintTextColor(grey);
        cityEditText.setTextColor(grey);
        cityEditText.setHintTextColor(grey);
        postalCodeEditText.setTextColor(grey);
        postalCodeEditText.setHintTextColor(grey);
        stateProvinceEditText.setTextColor(grey);
        stateProvinceEditText.setHintTextColor(grey);

        Toolbar warningToolbar = (Toolbar) findViewById(R.id.warning_toolbar);
        warningToolbar.setVisibility(View.GONE);

        error = false;
    }

    /**
     * Each failing check turns its field red and sets error; error is cleared first so an earlier
     * failure does not carry over.
     */
    private void validateInputs() {
        error = false;
        ValidateInputHelper validateInputHelper = ValidateInputHelper.getInstance();

        if (!validateInputHelper.validateName(name)) {
            error = true;
            nameEditText.setTextColor(ContextCompat.getColor(this, R.color.launchpadRedColor));
            nameEditText.setHintTextColor(ContextCompat.getColor(this, R.color.launchpadRedColor));
        }

        if (!validateInputHelper.validateAddress(address1, address2)) {
            error = true;
            address1EditText.setTextColor(ContextCompat.getColor(this, R.color.launchpadRedColor));
            address1EditText.setHintTextColor(ContextCompat.getColor(this, R.color.launchpadRedColor));
        }

        if (!validateInputHelper.validateCity(city)) {
            error = true;
            cityEditText.setTextColor(ContextCompat.getColor(this, R.color.launchpadRedColor));
            cityEditText.setHintTextColor(ContextCompat.getColor(this, R.color.launchpadRedColor));
        }

        if (!validateInputHelper.validateZipPostalCode(postalCode, regex)) {
            error = true;
            postalCodeEditText.setTextColor(ContextCompat.getColor(this, R.color.launchpadRedColor));
            postalCodeEditText.setHintTextColor(ContextCompat.getColor(this, R.color.launchpadRedColor));
        }

        // A missing state or province counts as an error only when the selected country is Canada
        // or USA; for other countries it is optional.
        if (!validateInputHelper.validateStateProvince(stateProvince)) {
            if ((names.get(countrySpinner.getSelectedItemPosition()).equals("Canada") ||
                    names.get(countrySpinner.getSelectedItemPosition()).equals("USA"))) {
                error = true;
                stateProvinceEditText.setTextColor(ContextCompat.getColor(this, R.color.launchpadRedColor));
                stateProvinceEditText.setHintTextColor(ContextCompat.getColor(this, R.color.launchpadRedColor));
            }
        }

        // Position 0 is the placeholder, so no real country was picked.
        if (countrySpinner.getSelectedItemPosition() == 0) {
            error = true;
            Toast.makeText(this, "Please select a country", Toast.LENGTH_SHORT).show();
        }

        if (error) {
            Toolbar warningToolbar = (Toolbar) findViewById(R.id.warning_toolbar);
            warningToolbar.setVisibility(View.VISIBLE);
        }
    }

    private boolean areInputsEmpty() {
        return (
                name.isEmpty() &&
                address1.isEmpty() &&
                address2.isEmpty() &&
                city.isEmpty() &&
                stateProvince.isEmpty() &&
                postalCode.isEmpty() &&
                country.isEmpty()
        );
    }

    private void setStrings() {
        name = nameEditText.getText().toString();
        address1 = address1EditText.getText().toString();
        address2 = address2EditText.getText().toString();
        city = cityEditText.getText().toString();
        stateProvince = stateProvinceEditText.getText().toString();
        postalCode = postalCodeEditText.getText().toString();
        // Reads the text shown in the selected spinner row (text1 of simple_list_item_1), not the
        // adapter item.
        TextView countryTextView = (TextView)(countrySpinner.getSelectedView().findViewById(android.R.id.text1));
        country = countryTextView.getText().toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_settings:
                return true;
            // The up arrow goes through onBackPressed, so it saves the address as well.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Saving runs after the default back handling, so leaving by back or up stores the current
        // input, valid or not.
        saveAddress();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closes the Realm instance opened in onCreate before the activity is torn down.
        realm.close();
        super.onDestroy();
    }

}
