package com.melvelor.leuu.asynchttp;

/**
 * Failure callbacks of a binary reply.
 */
public class BinaryHttpResponseHandler {

    public void onFailure(Throwable error) {
    }

    public void onFailure(Throwable error, String content) {
    }
}
