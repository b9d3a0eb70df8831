package com.brarodor.impressed.network.requests;

import com.brarodor.impressed.network.NetworkManagerPaths;
import com.brarodor.impressed.parsers.AuthorizeResponseParser;

/**
 * This class posts credentials to the server and tries to authenticate them
 */
public class LoginRequest extends SpokeURLRequest {

    private String email;
    private String password;
    public AuthorizeResult result;

    /**
     * Creates an instance of this request
     */
    public LoginRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }

    /**
     * parses the response from the server
     */
    @Override
    public void parseResponse(String response) {

        // The parser is given the expected root element name. result is replaced on every parse,
        // and the parent's parseResponse is not called.
        AuthorizeResponseParser parser = new AuthorizeResponseParser("authorize-response");
        result = parser.parse(response);

    }

    @Override
    public String getBody() {
        // Both values are escaped before they go into element text. A null email or password is
        // printed by String.format as "null".
        String xml = String.format("<authorize-request>\n    <email>%s</email>\n    <password>%s</password>\n</authorize-request>", escapeXml(email), escapeXml(password));
        return xml;
    }

    // Escapes characters that would break the surrounding XML element
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        // "&" must be replaced first, or the "&" in "&lt;" and "&gt;" would be escaped again.
        // Quotes are left alone because the values only appear as element text.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        return paths.loginPath;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
