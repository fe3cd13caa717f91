/*
 * Lets optional modules register themselves with ServiceLocator by name, with no compile-time
 * reference to them; LoginDialogHandler is one such module.
 */
package sdk.core;

/** Loads a module by class name, which runs its static block; a module not in this build is skipped. */
public class HandlerLoader {

    public static void loadHandler(String className) {
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            SdkLogger.log("Module not present, skipped: " + className);
        }
    }
}
