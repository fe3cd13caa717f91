/*
 * Process-wide registry that modules fill and the SDK queries by interface. Keyed services sit in
 * an insertion-ordered map, so registering a key again keeps the key's original position; unkeyed
 * parts are appended and never replaced. Every typed lookup scans both collections, keyed services
 * first, so the list getters return every match and the single getters return the first. The
 * collections are only touched inside synchronized methods, and every lookup builds a new list.
 */
package sdk.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of the parts that loaded modules contribute: keyed services, where a new registration
 * replaces the old one, and unkeyed parts, looked up by type.
 */
public class ServiceLocator {

    private static final ServiceLocator instance = new ServiceLocator();

    private final Map<String, Object> services = new LinkedHashMap<>();
    private final List<Object> parts = new ArrayList<>();

    public static ServiceLocator getInstance() {
        return instance;
    }

    public synchronized void register(String type, Object service) {
        services.put(type, service);
        SdkLogger.log("Registered " + type + ": " + service.getClass().getName());
    }

    public synchronized Object get(String type) {
        return services.get(type);
    }

    /**
     * Registering the same object twice adds it twice, so list lookups then return it twice.
     */
    public synchronized void register(Object part) {
        parts.add(part);
        SdkLogger.log("Registered " + part.getClass().getName());
    }

    /** Every keyed service and unkeyed part of the given type, in registration order. */
    private synchronized <T> List<T> all(Class<T> type) {
        // For example, a keyed PayChannel A followed by parts B and C that also implement
        // PayChannel gives [A, B, C], and first returns A.
        List<T> found = new ArrayList<>();
        for (Object part : services.values()) {
            if (type.isInstance(part)) {
                found.add(type.cast(part));
            }
        }
        for (Object part : parts) {
            if (type.isInstance(part)) {
                found.add(type.cast(part));
            }
        }
        return found;
    }

    /**
     * first does not take the lock itself, but all does, so the list it reads is built under one
     * lock.
     */
    private <T> T first(Class<T> type) {
        List<T> found = all(type);
        return found.isEmpty() ? null : found.get(0);
    }

    public List<SdkReadyListener> getReadyListeners() {
        return all(SdkReadyListener.class);
    }

    public List<ContextHandler> getContextHandlers() {
        return all(ContextHandler.class);
    }

    public List<PayChannel> getPayChannels() {
        return all(PayChannel.class);
    }

    /**
     * This getter and the other single getters return null when nothing of the type is registered,
     * which is why callers such as QuatetiaSDK.onActivityResult check for null.
     */
    public FbActions getFbActions() {
        return first(FbActions.class);
    }

    public AccountCenter getAccountCenter() {
        return first(AccountCenter.class);
    }

    public AccountEventListener getAccountListener() {
        return first(AccountEventListener.class);
    }

    public KrAccountCenter getKrAccountCenter() {
        return first(KrAccountCenter.class);
    }

    public LoginHandler getLoginHandler() {
        return first(LoginHandler.class);
    }

    public PolicyDialog getPolicyDialog() {
        return first(PolicyDialog.class);
    }

    public PolicyDialogHost getPolicyDialogHost() {
        return first(PolicyDialogHost.class);
    }

    public PreRegisterHandler getPreRegisterHandler() {
        return first(PreRegisterHandler.class);
    }

    public LogoutHandler getLogoutHandler() {
        return first(LogoutHandler.class);
    }

    public InitializeCallback getInitializeCallback() {
        return first(InitializeCallback.class);
    }

    public DestroyHandler getDestroyHandler() {
        return first(DestroyHandler.class);
    }

    public Translator getTranslator() {
        return first(Translator.class);
    }

    public WordsMasker getWordsMasker() {
        return first(WordsMasker.class);
    }
}
