/*
 * Carries the outcome of an authorization call: a status string plus an API key and user id set
 * separately. The constants are the status strings a caller compares against string. The
 * constructor stores the given status and leaves apiKey null. userId also starts null. Both are
 * filled later through their setters.
 */
package com.brarodor.impressed.network.requests;

public class AuthorizeResult {

    public static final String OK = "ok";

    public static final String NOTREGISTERED = "notregistered";

    public static final String WRONGPASSWORD = "wrongpassword";

    public static final String UNCONFIRMED = "unconfirmed";

    public static final String INVALID = "invalid";

    public static final String ALREADYREGISTERED = "alreadyregistered";

    public String string;
    public String apiKey;
    public String userId;

    public AuthorizeResult(String res)
    {
        this.string = res;
        this.apiKey = null;
    }

    public String getString() {
        return string;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setString(String string) {
        this.string = string;
    }
}
