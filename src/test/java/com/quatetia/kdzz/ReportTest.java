/*
 * Calls MainActivity's Unity-facing entry points for role reports, breakpoints, resource loading,
 * permissions, free storage, clipboard and exit, and checks each one's effect in the log, the
 * Facebook event list, preferences, toasts or system services. Log lines carry an empty user, so
 * no sign-in happens here.
 */
package com.quatetia.kdzz;

import static com.quatetia.kdzz.StartTest.hasLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.facebook.FacebookStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import sdk.core.SdkManager;
import sdk.core.SdkPreferences;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Test
    public void reportsEventsPermissionAndDeviceCalls() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.SdkRoleReport("p", "s1", "S1", "r1", "Hero", "12");
        assertTrue(hasLog("GameSdkLog", "[app com.quatetia.kdzz, user ] reportEvent r1 Hero 12"));
        // The first argument selects the action: "1" sets a user property, "0" sets the level and
        // "2" stores the server name under its id.
        activity.Unity2Java_PlatformRoleInfo("1", "s1", "S1", "r1", "Hero", "12", "");
        assertTrue(hasLog("GameSdkLog", "[app com.quatetia.kdzz, user ] setUserProperty r1=Hero"));
        activity.Unity2Java_PlatformRoleInfo("0", "s1", "S1", "r1", "Hero", "13", "");
        assertTrue(hasLog("GameSdkLog", "[app com.quatetia.kdzz, user ] setUserLevel 13"));
        activity.Unity2Java_PlatformRoleInfo("2", "s1", "S1", "r1", "Hero", "13", "");
        assertEquals("S1", SdkPreferences.getString("s1"));
        try {
            // A level that isn't a number throws.
            activity.Unity2Java_PlatformRoleInfo("0", "s1", "S1", "r1", "Hero", "x", "");
            fail();
        } catch (NumberFormatException expected) {
        }

        activity.Unity2Java_BreakPoint("level_up", "5");
        assertTrue(hasLog("GameSdkLog", "[app com.quatetia.kdzz, user ] setUserProperties level_up {level_up=5}"));
        // The arguments become a Facebook event named after the bundle, with the URL, the two
        // sizes and the fraction as its parameters.
        activity.onGameResLoading("a.bundle", "http://cdn/a", "512", "1024", "0.5");
        String event = FacebookStandIn.getLoggedEvents().get(0);
        // Each parameter is checked on its own, since Bundle.toString promises no key order.
        assertTrue(event, event.startsWith("a.bundle ") && event.contains("category=http://cdn/a")
                && event.contains("duration=512") && event.contains("timestamp=1024") && event.contains("value=0.5"));
        SdkManager.getInstance().logEvent("tutorial_done");
        // Index 1 holds only if no other Facebook event was logged earlier in the process, because
        // the event list is static and never cleared.
        assertTrue(FacebookStandIn.getLoggedEvents().get(1).startsWith("tutorial_done "));

        // Denied, then granted on the next request.
        activity.SdkPermission(Manifest.permission.RECORD_AUDIO, "cb");
        // The request is answered by hand, because Robolectric shows no permission dialog.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("已拒絕該權限", ShadowToast.getTextOfLatestToast());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With the permission already granted, the second call reports straight to Unity.
        activity.SdkPermission(Manifest.permission.RECORD_AUDIO, "cb");
        assertTrue(hasLog("Unity", "SDKGameObject.SDKPermissionExt()"));

        // 300000 available blocks of Robolectric's 4096 bytes come to 1,228,800,000 bytes, which
        // is 1171 MiB after truncation.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 400000, 300000, 300000);
        activity.GetLeftMemory();
        assertTrue(hasLog("Unity", "UI Root.Java2Unity_Memory(1171)"));

        activity.copyTextToClipboard("abc");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Unity gets the exit message at once, without the test pressing any dialog button.
        activity.Unity2Java_PlatformExitGame("m", "t", "ok", "cancel");
        assertTrue(hasLog("Unity", "SDKGameObject.SDK2Unity_ExitGame()"));
        assertEquals(android.os.Build.VERSION.RELEASE, activity.GetAndroidOsVersion());
    }
}
