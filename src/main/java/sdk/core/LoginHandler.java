/*
 * Module hook with a single show method, found through ServiceLocator.
 */
package sdk.core;

public interface LoginHandler {
    void show();
}
