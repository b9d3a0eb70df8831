/*
 * Checks user-entered name, address, city, state, postal code and email, each method returning
 * true when the input passes; a null argument throws NullPointerException.
 */
package com.brarodor.impressed.helpers;

import android.util.Patterns;

import java.util.regex.Pattern;

public class ValidateInputHelper {

    public static ValidateInputHelper mInstance;

    public static ValidateInputHelper getInstance() {
        if(mInstance == null) {
            mInstance = new ValidateInputHelper();
        }
        return mInstance;
    }

    public boolean validateName(String name){
        return !name.isEmpty();
    }

    /**
     * Only address1 is checked; address2 may be empty.
     */
    public boolean validateAddress(String address1, String address2) {
        return !address1.isEmpty();
    }

    public boolean validateCity(String city) {
        return !city.isEmpty();
    }

    /**
     * Lowercase ranges are rewritten as uppercase before matching, so "[a-z]\d" accepts "A1" but
     * rejects "a1". The whole code must match, and an empty code fails even if the pattern allows
     * it.
     */
    public boolean validateZipPostalCode(String code, String regex){
        regex = regex.replace("a-z", "A-Z");
        boolean ret = Pattern.matches(regex, code);
        return ret && !code.isEmpty();
    }

    public boolean validateStateProvince(String state) {
        return !state.isEmpty();
    }

    /**
     * Uses Android's built-in email pattern, which must match the whole string.
     */
    public boolean validateEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


}
