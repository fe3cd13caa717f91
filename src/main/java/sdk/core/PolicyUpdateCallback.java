/*
 * Callback that KrAccountCenter.showPolicy runs once the policy is updated.
 */
package sdk.core;

public interface PolicyUpdateCallback {
    void onPolicyUpdated();
}
