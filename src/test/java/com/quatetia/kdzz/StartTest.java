/*
 * Checks what application start-up has done before any activity exists: the application class, the
 * initialize listener, the pay, Facebook and pre-registration services, the stored Facebook id and
 * the skipping of a module that isn't on the classpath. It then builds the activity and calls the
 * SdkManager hooks that no module fills, which must pass input through or do nothing.
 */
package com.quatetia.kdzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import sdk.core.AppContextHolder;
import sdk.core.FbActions;
import sdk.core.FbSdk;
import sdk.core.GooglePaySdk;
import sdk.core.IpTimeInfo;
import sdk.core.PayChannel;
import sdk.core.SdkManager;
import sdk.core.SdkPreferences;
import sdk.core.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startInitsTheSdkAndLoadsTheModules() {
        // Robolectric creates the manifest's application before the test, so its start-up has
        // already run.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertNotNull(SdkManager.getInstance().getInitializeListener());
        assertTrue(ServiceLocator.getInstance().get(GooglePaySdk.TYPE_GOOGLE_PAY) instanceof PayChannel);
        assertTrue(ServiceLocator.getInstance().get(FbSdk.TYPE_FB_LOGIN) instanceof FbActions);
        assertNotNull(ServiceLocator.getInstance().getPreRegisterHandler());
        assertEquals("FACEBOOK_APP_ID_PLACEHOLDER", SdkPreferences.getString("FBid"));
        // A module class that can't be found is logged and skipped instead of stopping start-up.
        assertTrue(hasLog("GameSdkLog", "Module not present, skipped: com.quatetia.naver.NaverHandler"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After setup the shared context is the activity itself, not the application.
        assertSame(activity, AppContextHolder.getContext());

        // No module of this build registers a masker, translator, policy dialog or destroy handler.
        assertEquals("abc", SdkManager.getInstance().maskWords("abc"));
        SdkManager.getInstance().showPolicyDialog();
        SdkManager.getInstance().notifyInitializeSuccess();
        SdkManager.getInstance().translate("a", "en", "ko", null);
        SdkManager.getInstance().onDestroy();

        IpTimeInfo info = new IpTimeInfo();
        info.setIp("1.2.3.4");
        info.setTime("10 20");
        // The space inside the time is gone in the output, and the keys are left unquoted.
        assertEquals("{ip:\"1.2.3.4\",time:\"1020\"}", info.toString());
    }

    /**
     * Needs an exact match on the whole message; PayTest and ReportTest use it too, and it also
     * sees lines logged earlier in the test unless ShadowLog was cleared.
     */
    static boolean hasLog(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}
