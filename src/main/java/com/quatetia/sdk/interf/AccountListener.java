/*
 * Callbacks the game registers to hear login, logout and bind results.
 */
package com.quatetia.sdk.interf;

public interface AccountListener {
    void didLoginSuccess(String openId, String token);

    void didLogout();

    void didBindSuccess(String openId, String token);
}
