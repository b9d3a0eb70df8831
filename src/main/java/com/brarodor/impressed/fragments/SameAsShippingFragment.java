/*
 * Shows the current order session's shipping address so it can serve as the billing address. Each
 * field of the to-address fills one text view, and fields with no text are hidden; with no
 * to-address every view keeps its layout default.
 */
package com.brarodor.impressed.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarodor.impressed.R;
import com.brarodor.impressed.managers.OrderSessionManager;
import com.brarodor.impressed.models.realm.cart.ContactAddress;
import com.brarodor.impressed.models.realm.cart.OrderSession;

/**
 * Let the user use the shipping address for the billing address
 */
public class SameAsShippingFragment extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_same_as_shipping, container, false);

        // The order session comes from the shared OrderSessionManager instance, so this shows
        // whatever address the checkout flow stored last.
        OrderSession orderSession = OrderSessionManager.getInstance(getActivity()).currentOrderSession();

        TextView nameTextView = (TextView) rootView.findViewById(R.id.same_as_shipping_name);
        TextView address1TextView = (TextView) rootView.findViewById(R.id.same_as_shipping_address1);
        TextView address2TextView = (TextView) rootView.findViewById(R.id.same_as_shipping_address2);
        TextView cityTextView = (TextView) rootView.findViewById(R.id.same_as_shipping_city);
        TextView stateTextView = (TextView) rootView.findViewById(R.id.same_as_shipping_state);
        TextView postalCodeTextView = (TextView) rootView.findViewById(R.id.same_as_shipping_postal_code);
        TextView countryTextView = (TextView) rootView.findViewById(R.id.same_as_shipping_country);

        if (orderSession.getToAddress() != null) {
            ContactAddress shippingAddress = orderSession.getToAddress();
            addContentstoTextView(shippingAddress.getFirstName(), nameTextView);
            addContentstoTextView(shippingAddress.getAddress1(), address1TextView);
            addContentstoTextView(shippingAddress.getAddress2(), address2TextView);
            addContentstoTextView(shippingAddress.getCity(), cityTextView);
            addContentstoTextView(shippingAddress.getState(), stateTextView);
            addContentstoTextView(shippingAddress.getPostalCode(), postalCodeTextView);
            addContentstoTextView(shippingAddress.getCountry(), countryTextView);
        }

        return rootView;
    }

    /**
     * An empty value hides the view with GONE instead of leaving a blank row, so the remaining
     * lines close up; the value must not be null.
     */
    private void addContentstoTextView(String text, TextView textView) {
        if (text.isEmpty()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }
}
