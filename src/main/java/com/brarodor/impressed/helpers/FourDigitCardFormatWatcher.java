package com.brarodor.impressed.helpers;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a card number field grouped in fours: typing "4242424242" shows "4242 4242 42". Anything
 * but digits is dropped; Stripe's Card drops the spaces again before validating.
 */
public class FourDigitCardFormatWatcher implements TextWatcher {

    private boolean formatting;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Replacing the text calls this watcher again, which must leave it as it is.
        if (formatting) {
            return;
        }
        String digits = s.toString().replaceAll("\\D", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        if (!grouped.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), grouped);
            formatting = false;
        }
    }
}
