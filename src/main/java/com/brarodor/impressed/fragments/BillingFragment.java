/*
 * Billing-address form page: onCreateView fills the fields from the current order session's
 * billing address, builds a country spinner from the stored Region records and attaches listeners.
 * While the user types, the selected region's postal regex trims the postal code. A caller then
 * invokes saveInformation, which reads the widgets into the string fields, validates them and
 * marks bad fields red, then writes a ContactAddress back through OrderSessionManager. The shared
 * `error` flag ties these steps together: validation sets it, any later touch clears it along with
 * the red colouring, and saveInformation returns it.
 */
package com.brarodor.impressed.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.checkout.CreditCardActivity;
import com.brarodor.impressed.helpers.CountryCodeHelper;
import com.brarodor.impressed.helpers.ValidateInputHelper;
import com.brarodor.impressed.managers.OrderSessionManager;
import com.brarodor.impressed.models.realm.cart.ContactAddress;
import com.brarodor.impressed.models.realm.cart.OrderSession;
import com.brarodor.impressed.models.realm.products.Region;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class BillingFragment extends Fragment {

    public static final String ARG_PAGE = "ARG_PAGE";

    private Realm realm;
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
    private String country;
    private String postalCode;
    /**
     * Normal text colour, read once in onCreateView; resetInputs uses it to undo the red error
     * colouring.
     */
    private int grey;

    /**
     * True after validateAddressInputs finds a bad field; resetInputs clears it, so the red
     * colouring is undone only once, on the first touch after a failed save.
     */
    private boolean error;
    /**
     * Postal regex of the selected region; while it is empty the postal-code watcher does no
     * filtering.
     */
    private String regex;
    /**
     * Spinner entries: index 0 is the "Choose Country" placeholder and region names follow it in
     * query order, so spinner position n shows the (n-1)th region.
     */
    private ArrayList<String> names;
    private int mPage;
    private OrderSession orderSession;

    /**
     * Returns a new instance of this fragment for the given page number.
     */
    public static BillingFragment newInstance(int page) {
        // Fragment arguments are restored by the framework when it recreates the fragment, so the
        // page number survives recreation.
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        BillingFragment fragment = new BillingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_billing, container, false);
        // This Realm stays open for the spinner listener's queries and is closed in onDestroyView.
        realm = Realm.getDefaultInstance();
        orderSession = OrderSessionManager.getInstance(getActivity()).currentOrderSession();

        nameEditText = (EditText) view.findViewById(R.id.billing_full_name);
        address1EditText = (EditText) view.findViewById(R.id.billing_address_1);
        address2EditText = (EditText) view.findViewById(R.id.billing_address_2);
        cityEditText = (EditText) view.findViewById(R.id.billing_city);
        stateProvinceEditText = (EditText) view.findViewById(R.id.billing_state_province);
        postalCodeEditText = (EditText) view.findViewById(R.id.billing_postal_code);
        countrySpinner = (Spinner) view.findViewById(R.id.billing_country);

        grey = ContextCompat.getColor(getActivity(), R.color.textColorPrimary);

        // Prefills only when billing differs from shipping.
        if (orderSession.getBillingAddress() != null && !orderSession.isUserSameAddressForBilling()) {
            ContactAddress billingAddress = orderSession.getBillingAddress();
            nameEditText.setText(billingAddress.getFirstName());
            address1EditText.setText(billingAddress.getAddress1());
            address2EditText.setText(billingAddress.getAddress2());
            cityEditText.setText(billingAddress.getCity());
            stateProvinceEditText.setText(billingAddress.getState());
            postalCodeEditText.setText(billingAddress.getPostalCode());
        }

        // A country is preselected only when the saved billing address has a non-null, non-empty
        // country; otherwise the spinner stays on the placeholder.
        RealmResults<Region> regions = realm.where(Region.class).findAll();
        regex = "";
        names = new ArrayList<>();
        names.add("Choose Country");
        int currentRegionIndex = 0;
        boolean setCountry = false;
        if (orderSession.getBillingAddress() != null) {
            if (orderSession.getBillingAddress().getCountry()!=null){
                if (orderSession.getBillingAddress().getCountry().isEmpty()) {
                    setCountry = false;
                } else {
                    setCountry = true;
                }
            }

        }
        for (Region region :
                regions) {
            // The region is matched by the session's region id, not by the saved country name.
            // Because the index is read before the name is added, it equals the region's spinner
            // position: with the placeholder at 0, a match on the third region gives names.size()
            // == 3.
            if (setCountry && region.getRid().equals(orderSession.getRegionId())) {
                regex = region.getPostalRegex();

                currentRegionIndex = names.size();
            }
            names.add(region.getName());

        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names);

        countrySpinner.setAdapter(adapter);
        if (setCountry){
        countrySpinner.setSelection(currentRegionIndex);}
        // Each touch listener returns false, so the touch still reaches the widget for focus and
        // the keyboard; it only clears leftover error colouring.
        nameEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (error){
                    resetInputs();
                }
                return false;
            }
        });

        address1EditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (error){
                    resetInputs();
                }
                return false;
            }
        });

        address2EditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (error){
                    resetInputs();
                }
                return false;
            }
        });

        cityEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (error){
                    resetInputs();
                }
                return false;
            }
        });

        stateProvinceEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (error){
                    resetInputs();
                }
                return false;
            }
        });

        postalCodeEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (error){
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
                // Pattern.matches tests the whole text, so every partial entry must match the full
                // pattern. Calling setText here fires this watcher again, which can trim one more
                // character each pass, e.g. "AB1" to "AB" to "A", until the text matches or is
                // empty.
                if (!regex.isEmpty()) {
                    // Turning the "a-z" range into "A-Z" makes lowercase letters fail the match,
                    // so only uppercase input is kept where the region's regex contains that
                    // range.
                    String regexUpper = regex.replace("a-z", "A-Z");

                    // Drop the last typed character while the input does not match the region's postal format
                    if (!text.isEmpty() && !Pattern.matches(regexUpper, text)){
                        postalCodeEditText.setText(text.substring(0,text.length()-1));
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
                // The region is looked up by its display name; the placeholder matches no region,
                // so choosing it keeps the previous regex.
                Region region = realm.where(Region.class).equalTo("name", names.get(position)).findFirst();
                if (region != null) {
                    regex = region.getPostalRegex();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    /**
     * The order matters: setStrings fills the fields that validation reads, and validation sets
     * `error` before createAddress stores !error as the address validity. The address is saved
     * even when invalid; a return value of true means validation failed.
     */
    public boolean saveInformation() {
        setStrings();
        validateAddressInputs();

        OrderSessionManager orderSessionManager = OrderSessionManager.getInstance(getActivity());
        orderSessionManager.updateBillingAddress(createAddress());
        return error;
    }

    private void validateAddressInputs() {
        // Cleared first so that only this pass's failures count.
        error = false;
        int red = ContextCompat.getColor(getActivity(), R.color.launchpadRedColor);

        ValidateInputHelper validateInputHelper = ValidateInputHelper.getInstance();
        if (!validateInputHelper.validateName(name)) {
            error = true;
            nameEditText.setTextColor(red);
            nameEditText.setHintTextColor(red);
        }

        if (!validateInputHelper.validateAddress(address1, address2)) {
            error = true;
            address1EditText.setTextColor(red);
            address1EditText.setHintTextColor(red);
        }

        if (!validateInputHelper.validateCity(city)) {
            error = true;
            cityEditText.setTextColor(red);
            cityEditText.setHintTextColor(red);
        }

        // Uses whatever regex the selected region last supplied; an empty regex is passed through
        // unchanged.
        if (!validateInputHelper.validateZipPostalCode(postalCode, regex)){
            error = true;
            postalCodeEditText.setTextColor(red);
            postalCodeEditText.setHintTextColor(red);
        }

        if (!validateInputHelper.validateStateProvince(stateProvince)) {
            error = true;
            stateProvinceEditText.setTextColor(red);
            stateProvinceEditText.setHintTextColor(red);
        }

        // Position 0 is the placeholder; this sets the error without colouring any widget.
        if (countrySpinner.getSelectedItemPosition()==0){
            error = true;
        }
    }

    private void setStrings() {
        name = nameEditText.getText().toString();
        address1 = address1EditText.getText().toString();
        address2 = address2EditText.getText().toString();
        city = cityEditText.getText().toString();
        stateProvince = stateProvinceEditText.getText().toString();
        // The country is read from the text1 view of the selected spinner row, which the
        // simple_list_item_1 layout provides; with the placeholder selected this yields "Choose
        // Country".
        TextView countryTextView = (TextView) countrySpinner.getSelectedView().findViewById(android.R.id.text1);
        country = countryTextView.getText().toString();
        postalCode = postalCodeEditText.getText().toString();
    }

    /**
     * Restores every field's colour and then asks the host activity to reset its own inputs; the
     * cast requires the host to be a CreditCardActivity and throws ClassCastException otherwise.
     */
    private void resetInputs() {
        nameEditText.setTextColor(grey);
        nameEditText.setHintTextColor(grey);
        address1EditText.setTextColor(grey);
        address1EditText.setHintTextColor(grey);
        cityEditText.setTextColor(grey);
        cityEditText.setHintTextColor(grey);
        stateProvinceEditText.setTextColor(grey);
        stateProvinceEditText.setHintTextColor(grey);
        postalCodeEditText.setTextColor(grey);
        postalCodeEditText.setHintTextColor(grey);

        ((CreditCardActivity) getActivity()).resetInputs();

        error = false;
    }

    /**
     * Opens a separate Realm instance and transaction. It updates the session's existing billing
     * address in place, or creates a new managed ContactAddress when none exists, then commits and
     * closes before returning it.
     */
    private ContactAddress createAddress() {

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        ContactAddress contactAddress = orderSession.getBillingAddress();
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

        // The country code is derived from the displayed country name, not from the Region record.
        String countryCode = CountryCodeHelper.getInstance().getCode(country);
        contactAddress.setCountryCode(countryCode);

        contactAddress.setIsAddressValid(!error);

        realm.commitTransaction();
        realm.close();

        return contactAddress;
    }
}
