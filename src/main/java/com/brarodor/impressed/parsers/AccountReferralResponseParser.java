/*
 * Parses an account referral XML response into a credit account. The response-meta block decides
 * the outcome. A non-200 status returns null at once and keeps any error text for getError.
 * Otherwise an empty account is created, and later child elements fill in its referral codes,
 * balance, counts and rule values. Unknown elements are skipped whole.
 */
package com.brarodor.impressed.parsers;

import android.util.Xml;

import com.brarodor.impressed.models.realm.cart.CreditAccount;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AccountReferralResponseParser extends DefaultParser {
    /**
     * Filled by readMeta only when an error element appears; it is never cleared, so it keeps its
     * value across later parse calls on the same instance.
     */
    private String errorString;

    public CreditAccount parse(String response) throws IOException, XmlPullParserException {
        CreditAccount creditAccount = null;
        InputStream in = new ByteArrayInputStream(response.getBytes("UTF-8"));

        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser work out the encoding from the input itself.
            parser.setInput(in, null);
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "account-referral-response");
            // Each child reader consumes its element through that element's own end tag, so the
            // next END_TAG met here closes the root.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if (name.equals("response-meta")) {
                    boolean error = readMeta(parser, name);
                    if (error) {
                        return creditAccount;
                    } else {
                        creditAccount = new CreditAccount();
                    }
                } else if (name.equals("my-code")) {
                    String myCode = readElementWithName(parser, name);
                    creditAccount.setReferralCode(myCode);
                } else if (name.equals("my-link")) {
                    String link = readElementWithName(parser, name);
                    creditAccount.setReferralLink(link);
                } else if (name.equals("ref-code")) {
                    String refCode = readElementWithName(parser, name);
                    creditAccount.setReferredCode(refCode);
                } else if (name.equals("credit-balance")) {
                    // The currency attribute must be read while the parser is still on the start
                    // tag, because reading the text moves it past that tag.
                    String currency = parser.getAttributeValue("", "currency");
                    String balance = readElementWithName(parser, name);
                    // Float.parseFloat throws NumberFormatException on a blank or non-numeric
                    // balance, and it is not caught here.
                    creditAccount.setAccountBalance(Float.parseFloat(balance));
                    creditAccount.setCurrencyCode(currency);
                } else if (name.equals("redeemed-times")) {
                    String redeemedTimes = readElementWithName(parser, name);
                    creditAccount.setRedeemedCount(Integer.parseInt(redeemedTimes));
                } else if (name.equals("rewarded-times")) {
                    String rewardedTimes = readElementWithName(parser, name);
                    creditAccount.setRewardedTimes(Integer.parseInt(rewardedTimes));
                } else if (name.equals("referral-rule")) {
                    readReferralRules(parser, name, creditAccount);
                } else {
                    skip(parser);
                }
            }
        } finally {
            // Closing in finally also runs on the early return for an error status.
            in.close();
        }
        return creditAccount;
    }

    /**
     * Returns true when the status text is anything other than exactly "200": for example, both
     * "404" and "200 " give true. A meta block with no status element returns false.
     */
    private boolean readMeta(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        boolean ret = false;
        parser.require(XmlPullParser.START_TAG, ns, tag);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("status")) {
                if (!readElementWithName(parser, name).equals("200"))
                    ret = true;
            } else if (name.equals("error")) {
                errorString = readElementWithName(parser, name);
            } else {
                skip(parser);
            }
        }
        return ret;
    }

    /**
     * Fills the reward amount as a float and the reward cap as an int on the given account; any
     * other children are skipped.
     */
    private void readReferralRules(XmlPullParser parser, String tag, CreditAccount creditAccount) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != parser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("reward-amount")) {
                String rewardAmount = readElementWithName(parser, name);
                creditAccount.setRewardAmount(Float.parseFloat(rewardAmount));
            } else if(name.equals("reward-cap")) {
                String rewardCap = readElementWithName(parser, name);
                creditAccount.setRewardCap(Integer.parseInt(rewardCap));
            } else {
                skip(parser);
            }
        }
    }

    public String getError() {
        return errorString;
    }
}
