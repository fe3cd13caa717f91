/*
 * Module hook that ModuleInitializer passes the application context to.
 */
package sdk.core;

import android.content.Context;

public interface ContextHandler {
    void attach(Context context);
}
