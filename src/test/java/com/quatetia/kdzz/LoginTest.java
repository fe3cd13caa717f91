/*
 * Robolectric test that drives the login flow through MainActivity in one method, so each step
 * relies on the state left by the steps before it: Facebook sign-in outcomes, session restore,
 * policy checks, the account center and logout. answerFacebook acts as the user by choosing the
 * dialog's only item and answering the sign-in activity that starts. idle runs the work the SDK
 * posts to the main looper. Messages to Unity are checked through the log with StartTest.hasLog.
 */
package com.quatetia.kdzz;

import static com.quatetia.kdzz.StartTest.hasLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.facebook.FacebookStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sdk.core.KrAccountCenter;
import sdk.core.PolicyUpdateCallback;
import sdk.core.SdkManager;
import sdk.core.SdkPreferences;
import sdk.core.ServiceLocator;
import sdk.core.UserManager;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private MainActivity activity;

    @Test
    public void loginCancelSessionAndLogout() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Cancel: nothing reaches Unity and nobody is logged in.
        activity.PlatformLogin("");
        answerFacebook(Activity.RESULT_CANCELED, null);
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
        assertFalse(SdkManager.getInstance().hasBoundAccount());

        // A failed sign-in shows a toast.
        activity.PlatformLogin("");
        // RESULT_FIRST_USER is neither OK nor CANCELED, so FbSdk takes its failure branch.
        answerFacebook(Activity.RESULT_FIRST_USER, null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Login failed"));

        // Success: the uid and token reach Unity in that order.
        activity.PlatformLogin("");
        answerFacebook(Activity.RESULT_OK, new Intent()
                .putExtra(FacebookStandIn.EXTRA_USER_ID, "u1").putExtra(FacebookStandIn.EXTRA_TOKEN, "t1"));
        assertTrue(hasLog("Unity", "SDKGameObject.GetSDkMsg(4)"));
        assertTrue(hasLog("Unity", "SDKGameObject.SDK2Unity_GameInfo(u1|t1|100|0)"));
        assertTrue(SdkManager.getInstance().hasBoundAccount());

        // A new start restores the saved session, and login then needs no dialog.
        restartWithSession("u2");
        ShadowAlertDialog.reset();
        activity.PlatformLogin("");
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(hasLog("Unity", "SDKGameObject.SDK2Unity_GameInfo(u2|t1|100|0)"));

        // The policy paths end in the login dialog.
        SdkManager.getInstance().checkPolicyAndLogin();
        idle();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        ShadowAlertDialog.reset();
        SdkManager.getInstance().checkPolicyAndNotifyLogin();
        idle();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        // A newer server policy is shown once; accepting it records the version.
        final PolicyUpdateCallback[] shown = new PolicyUpdateCallback[1];
        // This center only captures the callback, so the test decides when the policy counts as
        // accepted.
        ServiceLocator.getInstance().register(new KrAccountCenter() {
            @Override
            public void showPolicy(PolicyUpdateCallback callback) {
                shown[0] = callback;
            }
        });
        // These values turn on the policy check and set a server policy version newer than any
        // recorded so far.
        SdkPreferences.putString("krAccountCenterEnable", "1");
        SdkPreferences.putString("policyVersion", "2");
        SdkManager.getInstance().checkPolicyAndLogin();
        idle();
        assertNotNull(shown[0]);
        shown[0].onPolicyUpdated();
        shown[0] = null;
        // After onPolicyUpdated the same version must not be shown again, so shown stays null.
        SdkManager.getInstance().checkPolicyAndNotifyLogin();
        idle();
        assertNull(shown[0]);
        // Turned off so later steps are not stopped by the policy check.
        SdkPreferences.putString("krAccountCenterEnable", "0");

        // The account center shows the user, and its Logout logs out.
        SdkManager.getInstance().showAccountCenter();
        AlertDialog center = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("ID: u2", shadowOf(center).getMessage().toString());
        center.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(UserManager.getInstance().getUser());

        // PlatformLogout clears the user and the saved session, and tells Unity.
        restartWithSession("u3");
        // Cleared so that the log check below only sees what PlatformLogout writes.
        ShadowLog.clear();
        activity.PlatformLogout();
        assertTrue(hasLog("Unity", "SDKGameObject.GetSDkMsg(9)"));
        assertNull(UserManager.getInstance().getUser());
        assertEquals("", SdkPreferences.getString("sessionUserId"));
    }

    /**
     * Writes only the id, then rebuilds the user from SdkPreferences the way a fresh process
     * would.
     */
    private static void restartWithSession(String userId) {
        SdkPreferences.putString("sessionUserId", userId);
        UserManager.getInstance().restoreSession();
    }

    /** Picks Facebook in the login dialog and answers the sign-in it starts. */
    private void answerFacebook(int resultCode, Intent data) {
        idle();
        // Item 0 is Facebook, the dialog's only item, and choosing it starts the sign-in activity
        // for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FacebookStandIn.ACTION_SIGN_IN, signIn.getAction());
        // The answer goes back to the activity that started the sign-in, matched by the sign-in
        // intent.
        shadowOf(activity).receiveResult(signIn, resultCode, data);
        idle();
    }

    private static void idle() {
        // Runs everything posted to the main looper, including dialogs the SDK posts, before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
