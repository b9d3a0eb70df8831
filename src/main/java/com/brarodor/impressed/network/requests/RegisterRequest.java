/*
 * Registers a user either with a password or with an external source and source token, building an
 * escaped XML body and parsing the reply into an AuthorizeResult. The two constructors fill
 * different fields. getBody uses the password form whenever the password is non-empty and the
 * source form otherwise, so a request built with the second constructor always sends source and
 * token.
 */
package com.brarodor.impressed.network.requests;

import android.text.TextUtils;

import com.brarodor.impressed.network.NetworkManagerPaths;
import com.brarodor.impressed.parsers.AuthorizeResponseParser;

public class RegisterRequest extends SpokeURLRequest {
    private String email;
    private String firstName;
    private String lastName;
    private String password;
    /**
     * Set by parseResponse from the reply; null until a response has been handled.
     */
    public AuthorizeResult result;
    private String source;
    private String sourceToken;

    public RegisterRequest(String email, String firstName, String lastName, String password) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.password = password;
    }

    public RegisterRequest(String email, String firstName, String lastName, String source, String sourceToken) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.source = source;
        this.sourceToken = sourceToken;
    }

    @Override
    public void parseResponse(String responseString) {
        // The parser is given the root element name it should expect in the reply.
        AuthorizeResponseParser parser = new AuthorizeResponseParser("register-response");
        result = parser.parse(responseString);
    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        return paths.registerPath;
    }


    @Override
    public String getBody() {
        String authPart;
        // TextUtils.isEmpty treats null and "" alike, so an empty password also falls through to
        // the source form, where a null source or token formats as the text "null".
        if (!TextUtils.isEmpty(password)) {
            authPart = String.format("<password>%s</password>", escapeXml(password));
        } else {
            authPart = String.format("<source>%s</source>" +
                    "<source-token>%s</source-token>", escapeXml(source), escapeXml(sourceToken));
        }
        // Example: names "Ann" and "Lee" with password "x&y" give a body whose password element
        // reads x&amp;y. The template keeps its newlines and indentation.
        String body = String.format("<register-request>\n" +
                "    <email>%s</email>\n" +
                "    <first-name>%s</first-name>\n" +
                "    <last-name>%s</last-name>\n" +
                "    %s\n" +
                "</register-request>", escapeXml(email), escapeXml(firstName), escapeXml(lastName), authPart);
        return body;
    }

    // Escapes markup characters so user input cannot alter the XML structure
    private static String escapeXml(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPassword() {
        return password;
    }

    public String getSource() {
        return source;
    }

    public String getSourceToken() {
        return sourceToken;
    }


}
