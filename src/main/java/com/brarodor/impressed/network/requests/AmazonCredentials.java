package com.brarodor.impressed.network.requests;

/**
 * Temporary upload credentials handed out by the server for the S3 uploads of one checkout.
 */
public class AmazonCredentials {

    private String accessKey;
    private String secretKey;
    private String sessionToken;

    public AmazonCredentials(String accessKey, String secretKey, String sessionToken) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.sessionToken = sessionToken;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }
}
