/*
 * Lazily creates one shared instance on the first getInstance call and returns that same instance
 * on every later call.
 */
package com.brarodor.impressed.network.requests;

public class AmazonS3Client {

    private static AmazonS3Client mInstance = null;

    public static AmazonS3Client getInstance()
    {
        if(mInstance == null)
        {
            mInstance = new AmazonS3Client();
        }

        return mInstance;
    }
}
