package com.brarodor.impressed.helpers;

import java.security.SecureRandom;

/**
 * Random strings of letters and digits of a fixed length, e.g. for S3 object keys.
 */
public class RandomString {

    private static final String SYMBOLS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private final SecureRandom random = new SecureRandom();
    private final char[] buffer;

    public RandomString(int length) {
        this.buffer = new char[length];
    }

    public String nextString() {
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = SYMBOLS.charAt(random.nextInt(SYMBOLS.length()));
        }
        return new String(buffer);
    }
}
