/*
 * Shows a policy screen and reports back through PolicyUpdateCallback.
 */
package sdk.core;

public interface KrAccountCenter {
    void showPolicy(PolicyUpdateCallback callback);
}
