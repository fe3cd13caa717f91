/*
 * Gives the application to every registered ContextHandler, keyed services first and then parts in
 * registration order.
 */
package sdk.core;

import android.app.Application;

public class ModuleInitializer {

    public static void initialize(Application application) {
        for (ContextHandler handler : ServiceLocator.getInstance().getContextHandlers()) {
            handler.attach(application);
        }
    }
}
