/*
 * Module hook that ServiceLocator finds by type; its single method takes no arguments.
 */
package sdk.core;

public interface InitializeCallback {
    void onSuccess();
}
