/*
 * Module hook for pre-registration rewards, found through ServiceLocator.
 */
package sdk.core;

public interface PreRegisterHandler {
    void handle();
}
