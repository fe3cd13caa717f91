/*
 * Acts as the entry point that game code calls: init registers the application and preferences,
 * loads optional handler classes by name, then starts user, module, third-party and payment setup
 * in a fixed order. Most other methods forward to the UserManager, PaymentManager or StatsTracker
 * singletons, or to optional components from ServiceLocator, and skip the call when that component
 * is absent. Login entry points run on the main thread and choose a route from preference flags
 * and stored policy versions. init should run first, since it registers the application and
 * preferences the other calls read.
 */
package sdk.core;

import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.quatetia.sdk.PaymentParam;
import com.quatetia.sdk.SdkUser;
import com.quatetia.sdk.interf.AccountListener;
import com.quatetia.sdk.interf.InitializeListener;
import com.quatetia.sdk.interf.PaymentListener;
import com.quatetia.sdk.interf.TranslationCallback;

import java.util.Map;

public class SdkManager {

    /**
     * Set by the first init call and never reset, so any later init returns at once, even when the
     * startup check stopped the first one.
     */
    private volatile boolean initialized;
    /**
     * Only logout reads this listener; the notify and login paths use the listener held by
     * ServiceLocator instead.
     */
    private AccountListener accountListener;

    /**
     * Holder idiom: SdkHolder is initialized on the first call, and the JVM's class initialization
     * makes that creation thread-safe without locking.
     */
    public static SdkManager getInstance() {
        return SdkHolder.instance;
    }

    public InitializeListener getInitializeListener() {
        return initializeListener;
    }

    static class SdkHolder {
        private static SdkManager instance = new SdkManager();
    }

    /**
     * Kept so other code can fetch the listener passed to init through getInitializeListener.
     */
    private InitializeListener initializeListener;

    private SdkManager() {
    }

    /**
     * The listener hears onInitializeSuccess before the handlers, users, modules and payment are
     * set up, so it must not rely on them being ready yet.
     */
    public void init(Application application, String appId, InitializeListener listener) {

        if (initialized) {
            return;
        }

        // The flag is set before any check, so a false result from StartupChecker still leaves the
        // manager marked initialized.
        initialized = true;
        initializeListener = listener;

        // The application and preferences are registered first because the startup check and every
        // later step read them.
        AppContextHolder.setApplication(application);
        SdkPreferences.init(application.getApplicationContext());
        
        // This one handler is loaded before the startup check, unlike the rest, which wait in
        // loadHandlers until the check passes.
        HandlerLoader.loadHandler("com.quatetia.qiyu.QiYuHandler");

        // A false result stops init without notifying the listener; an exception is only printed,
        // and init then carries on as if the check had passed.
        try {
            if (!StartupChecker.check(application)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (listener != null) {
            listener.onInitializeSuccess();
        }

        // Order matters here: handlers load before UserManager.init, and restoreSession runs only
        // after ModuleInitializer has set up the modules.
        loadHandlers();
        UserManager.getInstance().init(appId);
        ModuleInitializer.initialize(application);
        UserManager.getInstance().restoreSession();

        // Third-party setup is skipped for any package name containing this substring; payment
        // setup below runs either way.
        if (!application.getPackageName().contains("huawei")) {
            ThirdPartyInitializer.initialize(application.getApplicationContext());
        }

        PaymentManager.getInstance().initialize();
    }

    /**
     * Each class is loaded by its fully qualified name, so a module whose class is not on the
     * classpath is left to HandlerLoader to deal with.
     */
    private void loadHandlers() {
        HandlerLoader.loadHandler("com.quatetia.ui.LoginDialogHandler");
        HandlerLoader.loadHandler("com.quatetia.fb_login.FbLoginHandler");
        HandlerLoader.loadHandler("com.quatetia.vip.VipHandler");
        HandlerLoader.loadHandler("com.quatetia.netanalysis.NetAnalysisHandler");
        HandlerLoader.loadHandler("com.quatetia.google_login.GLoginHandler");
        HandlerLoader.loadHandler("com.quatetia.naver.NaverHandler");
        HandlerLoader.loadHandler("com.quatetia.gpay.GpHandler");
        HandlerLoader.loadHandler("com.quatetia.firebase.FirebaseHandler");
        HandlerLoader.loadHandler("com.quatetia.onestore.OnestoreHandler");
        HandlerLoader.loadHandler("com.quatetia.wallet.WalletHandler");
        HandlerLoader.loadHandler("com.quatetia.kefu.FeedbackHandler");
        HandlerLoader.loadHandler("com.quatetia.hw.login.HwLoginHandler");
        HandlerLoader.loadHandler("com.quatetia.hw.pay.HwPayHandler");
        HandlerLoader.loadHandler("com.quatetia.translation.TranslationHandler");
        HandlerLoader.loadHandler("com.quatetia.privacy.PrivacyHandler");
        HandlerLoader.loadHandler("com.quatetia.oppo.OppoHandler");
        HandlerLoader.loadHandler("com.quatetia.line.LineHandler");
        HandlerLoader.loadHandler("com.quatetia.twitter.TwitterHandler");
        HandlerLoader.loadHandler("com.quatetia.leadcode.LeadcodeHandler");
        HandlerLoader.loadHandler("com.quatetia.jpolicy.JPolicyHandler");
        HandlerLoader.loadHandler("com.quatetia.fbmsg.FbMsgHandler");
		
		HandlerLoader.loadHandler("com.quatetia.samsung.SamsungHandler");
        HandlerLoader.loadHandler("com.quatetia.emulator.EmulatorHandler");
        HandlerLoader.loadHandler("com.quatetia.inputmap.InputMappingHandler");
        HandlerLoader.loadHandler("com.quatetia.gamelogin.GameLoginHandler");
        HandlerLoader.loadHandler("com.quatetia.vietnam.VietnamHandle");
        HandlerLoader.loadHandler("com.quatetia.kr_account.KrAccountHandler");
        HandlerLoader.loadHandler("com.quatetia.wordsmasking.WordsMasking");
        HandlerLoader.loadHandler("com.quatetia.marquee.MarqueeHelper");  
        HandlerLoader.loadHandler("com.quatetia.ui_jp.UiJpHandler");  
    }

    public AccountListener getAccountListener() {
        return accountListener;
    }

    public void setAccountListener(AccountListener listener) {
        accountListener = listener;
    }

    /**
     * A false result from the installed check drops the listener without setting it, while a
     * NameNotFoundException is printed and the listener is still set.
     */
    public void setPaymentListener(PaymentListener listener) {
        try {
            if (!PackageChecker.isPackageInstalled(AppContextHolder.getApplication())) {
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        PaymentManager.getInstance().setListener(listener);
    }

    public void setUserProperties(String userId, Map<String, Object> properties) {
        UserManager.getInstance().setUserProperties(userId, properties);
    }

    /**
     * Only hands the current context to the policy dialog host when one is registered; it shows
     * nothing itself.
     */
    public void showPolicyDialog() {
        if (ServiceLocator.getInstance().getPolicyDialogHost() != null) {
            ServiceLocator.getInstance().getPolicyDialogHost()
                    .setContext(AppContextHolder.getContext());
        }
    }

    /**
     * Routing order: the regional account center, when registered and enabled with "1", takes
     * precedence, then a registered login handler, then the policy dialog, and finally the plain
     * login view.
     */
    public void checkPolicyAndLogin() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {

                if (ServiceLocator.getInstance().getKrAccountCenter() != null &&
                        "1".equals(SdkPreferences.getString("krAccountCenterEnable"))) {

                    String webVersion = SdkPreferences.getString("policyVersion");
                    // The null default makes a first run always unequal: with policyVersion "3"
                    // and nothing stored locally, "3" is compared with null, so the policy is
                    // shown.
                    String localVersion = SdkPreferences.getString("localPolicyVersion", null);

                    if (!webVersion.equals(localVersion)) {
                        ServiceLocator.getInstance().getKrAccountCenter().showPolicy(
                                new PolicyUpdateCallback() {
                                    @Override
                                    public void onPolicyUpdated() {
                                        // Storing the accepted version means the next call finds
                                        // "3" equal to "3" and goes straight to the login view.
                                        SdkPreferences.putString("localPolicyVersion",
                                                SdkPreferences.getString("policyVersion"));
                                        ServiceLocator.getInstance().getAccountCenter().showLogin(false, false);
                                    }
                                });
                    } else {
                        SdkLogger.log("Show login view");
                        ServiceLocator.getInstance().getAccountCenter().showLogin(false, false);
                    }

                    // Returning here keeps the login handler and policy dialog branches from also
                    // running.
                    return;
                }

                if (ServiceLocator.getInstance().getLoginHandler() != null) {
                    ServiceLocator.getInstance().getLoginHandler().show();
                } else {
                    // The dialog route is used only when a policy dialog is registered and
                    // isClosePolicyHtml is not "1"; otherwise login shows directly.
                    if (ServiceLocator.getInstance().getPolicyDialog() != null &&
                            !"1".equals(SdkPreferences.getString("isClosePolicyHtml"))) {

                        String webVersion = SdkPreferences.getString("policyVersion");
                        String localVersion = SdkPreferences.getString("localPolicyVersion", null);

                        if (!webVersion.equals(localVersion)) {
                            ServiceLocator.getInstance().getPolicyDialog()
                                    .setListener(new PolicyDialogListener() {});
                            ServiceLocator.getInstance().getPolicyDialog().show();
                        } else {
                            ServiceLocator.getInstance().getAccountCenter()
                                    .showLogin(false, false);
                            SdkLogger.log("Show login view");
                        }
                    } else {
                        ServiceLocator.getInstance().getAccountCenter().showLogin(false, false);
                        SdkLogger.log("Show login view");
                    }
                }
            }
        });
    }

    public void showLoginView() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ServiceLocator.getInstance().getAccountCenter().showLogin(true, true);
            }
        });
    }

    /**
     * Same routing as checkPolicyAndLogin, but every final step calls onLogin on the
     * ServiceLocator account listener instead of showing the login view.
     */
    public void checkPolicyAndNotifyLogin() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {

                if (ServiceLocator.getInstance().getKrAccountCenter() != null &&
                        "1".equals(SdkPreferences.getString("krAccountCenterEnable"))) {

                    String webVersion = SdkPreferences.getString("policyVersion");
                    String localVersion = SdkPreferences.getString("localPolicyVersion", null);

                    if (!webVersion.equals(localVersion)) {
                        ServiceLocator.getInstance().getKrAccountCenter().showPolicy(
                                new PolicyUpdateCallback() {
                                    @Override
                                    public void onPolicyUpdated() {
                                        SdkPreferences.putString("localPolicyVersion",
                                                SdkPreferences.getString("policyVersion"));
                                        // The stored version is updated before onLogin, so a
                                        // re-entrant call from the listener already sees the
                                        // policy as accepted.
                                        ServiceLocator.getInstance().getAccountListener().onLogin();
                                    }
                                });
                    } else {
                        SdkLogger.log("Show login view");
                        ServiceLocator.getInstance().getAccountListener().onLogin();
                    }

                    return;
                }

                if (ServiceLocator.getInstance().getLoginHandler() != null) {
                    ServiceLocator.getInstance().getLoginHandler().show();
                } else {
                    if (ServiceLocator.getInstance().getPolicyDialog() != null &&
                            !"1".equals(SdkPreferences.getString("isClosePolicyHtml"))) {

                        String webVersion = SdkPreferences.getString("policyVersion");
                        String localVersion = SdkPreferences.getString("localPolicyVersion", null);

                        if (!webVersion.equals(localVersion)) {
                            ServiceLocator.getInstance().getPolicyDialog()
                                    .setListener(new PolicyDialogListener() {});
                            ServiceLocator.getInstance().getPolicyDialog().show();
                        } else {
                            ServiceLocator.getInstance().getAccountListener().onLogin();
                            SdkLogger.log("Show login view");
                        }
                    } else {
                        ServiceLocator.getInstance().getAccountListener().onLogin();
                        SdkLogger.log("Show login view");
                    }
                }
            }
        });
    }

    /**
     * The user is cleared first, so both the listener and the logout handler run with no current
     * user.
     */
    public void logout() {
        UserManager.getInstance().setUser(null);

        // Copying the field to a local makes the null check and the call use the same reference,
        // even if setAccountListener runs in between.
        AccountListener listener = accountListener;
        if (listener != null) {
            listener.didLogout();
        }

        if (ServiceLocator.getInstance().getLogoutHandler() != null) {
            ServiceLocator.getInstance().getLogoutHandler().onLogout();
        }
    }

    public void setUserProperty(String key, String value) {
        UserManager.getInstance().setUserProperty(key, value);
    }

    public void putCachedData(String key, String value) {
        UserManager.getInstance().putCache(key, value);
    }

    public void reportEvent(String category, String action, int level) {
        // The level is also passed to the logout handler's onLevelChanged before the event is
        // reported.
        if (ServiceLocator.getInstance().getLogoutHandler() != null) {
            ServiceLocator.getInstance().getLogoutHandler().onLevelChanged(level);
        }

        UserManager.getInstance().reportEvent(category, action, level);
    }

    public void recordMetric(String eventName, String category, long duration, long timestamp, float value) {
        StatsTracker.record(eventName, category, duration, timestamp, value);
    }

    public void logEvent(String event) {
        StatsTracker.logEvent(event);
    }

    public void setUserLevel(int level) {
        UserManager.getInstance().setUserLevel(level);
    }

    public void pay(PaymentParam param) {
        // param must be non-null, because its JSON form is logged before the payment is handed on.
        Log.i("GameSdkLog", "paymentDefault " + param.toJSON().toString());
        PaymentManager.getInstance().pay(param);
    }

    public void preRegisterGooglePay() {
        PreRegisterHandler handler = ServiceLocator.getInstance().getPreRegisterHandler();
        // Without a registered handler the call only logs and returns.
        if (handler == null) {
            SdkLogger.log("\u6d88\u8d39\u9884\u6ce8\u518c\u63a5\u53e3\u4ec5\u8fd0\u884c\u8c37\u6b4c\u652f\u4ed8\u60c5\u51b5\u4e0b\u8c03\u7528");
            return;
        }
        handler.handle();
    }

    public void notifyAccountListener() {
        if (ServiceLocator.getInstance().getAccountListener() != null) {
            // The listener is checked here but fetched again inside the runnable, so it is read
            // twice: once now and once when the main thread runs it.
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    ServiceLocator.getInstance().getAccountListener().onAccountChanged();
                }
            });
        }
    }

    /**
     * True only for a non-null user with a non-empty email or third-party type; a user with an
     * empty email but thirdType "x" counts as bound.
     */
    public boolean hasBoundAccount() {
        SdkUser user = UserManager.getInstance().getUser();
        return user != null && (!TextUtils.isEmpty(user.getEmail()) || !TextUtils.isEmpty(user.getThirdType()));
    }

    public void notifyInitializeSuccess() {
        // Does nothing when no initialize callback is registered.
        if (ServiceLocator.getInstance().getInitializeCallback() != null) {
            ServiceLocator.getInstance().getInitializeCallback().onSuccess();
        }
    }

    public void onDestroy() {
        if (ServiceLocator.getInstance().getDestroyHandler() != null) {
            ServiceLocator.getInstance().getDestroyHandler().onDestroy();
        }
    }

    public void translate(String text, String srcLang, String destLang, TranslationCallback callback) {
        // With no translator registered, the callback is never invoked, so callers waiting on it
        // get no result.
        if (ServiceLocator.getInstance().getTranslator() != null) {
            ServiceLocator.getInstance().getTranslator().translate(text, srcLang, destLang, callback);
        }
    }

    /**
     * Returns the input unchanged when no masking module is registered, so callers always receive
     * a string for non-null input.
     */
    public String maskWords(String text) {
        if (ServiceLocator.getInstance().getWordsMasker() == null) {
            Log.i("es", "No word masking mod, return original string");
            return text;
        } else {
            return ServiceLocator.getInstance().getWordsMasker().mask(text);
        }
    }

    /**
     * No null check here, unlike the other ServiceLocator calls, so an account center must already
     * be registered.
     */
    public void showAccountCenter() {
        ServiceLocator.getInstance().getAccountCenter().show();
    }
}
