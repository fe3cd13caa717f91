/*
 * Policy dialog a module registers, with a listener setter and a show call.
 */
package sdk.core;

public interface PolicyDialog {
    void setListener(PolicyDialogListener listener);

    void show();
}
