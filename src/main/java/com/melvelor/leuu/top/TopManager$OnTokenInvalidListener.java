/*
 * Notified by TopManager's requestWithFallback when the access token is unavailable.
 */
package com.melvelor.leuu.top;

public interface TopManager$OnTokenInvalidListener {
    void OnTokenInvalid();
}
