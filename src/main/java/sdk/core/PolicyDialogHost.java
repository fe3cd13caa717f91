/*
 * Receives the context that a policy dialog is shown on.
 */
package sdk.core;

import android.content.Context;

public interface PolicyDialogHost {
    void setContext(Context context);
}
