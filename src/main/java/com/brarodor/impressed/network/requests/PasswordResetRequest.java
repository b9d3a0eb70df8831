/*
 * Sends a password reset request for one email address to the password reset path, with the
 * address HTML-escaped into a small fixed XML body.
 */
package com.brarodor.impressed.network.requests;

import android.text.TextUtils;

import com.brarodor.impressed.network.NetworkManagerPaths;

public class PasswordResetRequest extends SpokeURLRequest {

    private String email;

    public PasswordResetRequest(String email) {
        this.email = email;
    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        return paths.passwordReset;
    }


    public String getBody() {
        // The body is a single line with no XML declaration; a null email reaches format as null
        // and appears as the text "null".
        String body = String.format("<password-reset-request>" +
                "<email>%s</email>" +
                "</password-reset-request>", escapeXml(email));
        return body;
    }

    // Escapes markup characters so the value cannot alter the XML structure
    private static String escapeXml(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }
}
