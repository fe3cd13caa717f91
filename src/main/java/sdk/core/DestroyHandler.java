/*
 * Module hook for teardown, found through ServiceLocator.
 */
package sdk.core;

public interface DestroyHandler {
    void onDestroy();
}
