/*
 * Callback the game passes to SdkManager.init to learn that initialization succeeded.
 */
package com.quatetia.sdk.interf;

public interface InitializeListener {
    void onInitializeSuccess();
}
