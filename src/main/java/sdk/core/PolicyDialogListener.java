/*
 * Marker type for PolicyDialog listeners; it declares no methods.
 */
package sdk.core;

public interface PolicyDialogListener {
}
