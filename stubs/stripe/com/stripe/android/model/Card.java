// Stand-in for the Stripe SDK (stripe-android): a card as the user typed it, with the checks
// done on the device before a token is asked for (number by Luhn and length, expiry not in the
// past, CVC length by card type). The card type is read from the number's prefix.
package com.stripe.android.model;

import java.util.Calendar;

public class Card {

    private static final String AMERICAN_EXPRESS = "American Express";
    private static final String DISCOVER = "Discover";
    private static final String JCB = "JCB";
    private static final String DINERS_CLUB = "Diners Club";
    private static final String VISA = "Visa";
    private static final String MASTERCARD = "MasterCard";
    private static final String UNKNOWN = "Unknown";

    private final String number;
    private final Integer expMonth;
    private final Integer expYear;
    private final String cvc;

    /**
     * Spaces and hyphens are dropped from the number, so "4242 4242 4242 4242" is kept as
     * "4242424242424242".
     */
    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = number == null ? null : number.replaceAll("[\\s-]", "");
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc == null ? null : cvc.trim();
    }

    public String getNumber() {
        return number;
    }

    public Integer getExpMonth() {
        return expMonth;
    }

    public Integer getExpYear() {
        return expYear;
    }

    public String getCVC() {
        return cvc;
    }

    public String getLast4() {
        if (number == null || number.length() < 4) {
            return number;
        }
        return number.substring(number.length() - 4);
    }

    public String getType() {
        if (number == null) {
            return UNKNOWN;
        }
        if (startsWithAny("34", "37")) {
            return AMERICAN_EXPRESS;
        } else if (startsWithAny("6011", "622", "64", "65")) {
            return DISCOVER;
        } else if (startsWithAny("35")) {
            return JCB;
        } else if (startsWithAny("30", "36", "38", "39")) {
            return DINERS_CLUB;
        } else if (startsWithAny("4")) {
            return VISA;
        } else if (startsWithAny("51", "52", "53", "54", "55", "22", "23", "24", "25", "26", "27")) {
            return MASTERCARD;
        }
        return UNKNOWN;
    }

    public boolean validateCard() {
        return validateNumber() && validateExpiryDate() && validateCVC();
    }

    /**
     * Digits only, of the length the card type has (American Express 15, Diners Club 14, the
     * others 16), passing the Luhn check. A number of no known type is refused.
     */
    public boolean validateNumber() {
        if (number == null || !number.matches("\\d+")) {
            return false;
        }
        String type = getType();
        int length;
        if (AMERICAN_EXPRESS.equals(type)) {
            length = 15;
        } else if (DINERS_CLUB.equals(type)) {
            length = 14;
        } else if (UNKNOWN.equals(type)) {
            return false;
        } else {
            length = 16;
        }
        return number.length() == length && passesLuhn(number);
    }

    /**
     * The card is good through the last day of its expiry month. A two-digit year is taken as
     * 20xx.
     */
    public boolean validateExpiryDate() {
        if (expMonth == null || expYear == null || expMonth < 1 || expMonth > 12 || expYear < 0) {
            return false;
        }
        int year = expYear < 100 ? expYear + 2000 : expYear;
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        return year > thisYear || (year == thisYear && expMonth >= thisMonth);
    }

    /**
     * Four digits for American Express, three for the other types.
     */
    public boolean validateCVC() {
        if (cvc == null || !cvc.matches("\\d+")) {
            return false;
        }
        int length = AMERICAN_EXPRESS.equals(getType()) ? 4 : 3;
        return cvc.length() == length;
    }

    private boolean startsWithAny(String... prefixes) {
        for (String prefix : prefixes) {
            if (number.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * From the rightmost digit, every second digit is doubled (less 9 when over 9); the sum must
     * be a multiple of 10.
     */
    private static boolean passesLuhn(String digits) {
        int sum = 0;
        boolean doubled = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int digit = digits.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }
}
