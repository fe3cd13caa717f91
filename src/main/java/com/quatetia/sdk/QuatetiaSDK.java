/*
 * Gives the game one static entry point. Account, payment, role and tracking calls are forwarded
 * one-to-one to the SdkManager singleton, often to methods with different names: entering the game
 * becomes reportEvent, and choosing a server becomes putCachedData. Permission requests are
 * handled here, with one pending callback kept in a static field between requestPermission and
 * onRequestPermissionsResult, so the host activity must forward its permission results. The host
 * must also forward onActivityResult, which is passed on to the registered FbActions and to every
 * pay channel.
 */
package com.quatetia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.quatetia.sdk.interf.AccountListener;
import com.quatetia.sdk.interf.PaymentListener;
import com.quatetia.sdk.util.permission.PermissionCallback;

import java.util.Map;

import sdk.core.FbActions;
import sdk.core.PayChannel;
import sdk.core.SdkManager;
import sdk.core.ServiceLocator;

/** The game's entry to the SDK; each call goes to SdkManager. */
public class QuatetiaSDK {

    /**
     * onRequestPermissionsResult ignores results that carry any other code. This code also differs
     * from FbSdk's login code 7301.
     */
    public static final int REQUEST_CODE_PERMISSION = 7302;

    /**
     * Only one pending callback is held, so a later request replaces an earlier one that has not
     * been answered yet.
     */
    private static PermissionCallback permissionCallback;

    public static void setAccountListener(AccountListener listener) {
        SdkManager.getInstance().setAccountListener(listener);
    }

    public static void showLoginView() {
        SdkManager.getInstance().showLoginView();
    }

    public static void logout() {
        SdkManager.getInstance().logout();
    }

    public static void setPaymentListener(PaymentListener listener) {
        SdkManager.getInstance().setPaymentListener(listener);
    }

    public static void paymentDefault(PaymentParam param) {
        SdkManager.getInstance().pay(param);
    }

    public static void enterGame(String roleId, String roleName, int level) {
        SdkManager.getInstance().reportEvent(roleId, roleName, level);
    }

    public static void createGameRole(String roleId, String roleName) {
        SdkManager.getInstance().setUserProperty(roleId, roleName);
    }

    public static void selectGameServer(String serverId, String serverName) {
        SdkManager.getInstance().putCachedData(serverId, serverName);
    }

    public static void roleLevelUpgrade(int level) {
        SdkManager.getInstance().setUserLevel(level);
    }

    public static void trackEvent(String eventName, Map<String, Object> params) {
        SdkManager.getInstance().setUserProperties(eventName, params);
    }

    public static void onGameResourceLoading(String urlFile, String downUrl, long downSize, long totalSize, float progress) {
        SdkManager.getInstance().recordMetric(urlFile, downUrl, downSize, totalSize, progress);
    }

    /** Asks for one permission; the answer comes back through onRequestPermissionsResult. */
    public static void requestPermission(Activity activity, String permission, PermissionCallback callback) {
        // A permission that is already granted is answered at once and nothing is stored.
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
            return;
        }
        permissionCallback = callback;
        activity.requestPermissions(new String[]{permission}, REQUEST_CODE_PERMISSION);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The callback is read into a local and cleared before it runs, so a callback that starts
        // a new request keeps its newly stored callback.
        PermissionCallback callback = permissionCallback;
        if (requestCode != REQUEST_CODE_PERMISSION || callback == null) {
            return;
        }
        permissionCallback = null;
        // An empty result array counts as denied, and only the first result is checked because
        // only one permission is requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
        } else {
            callback.onPermissionDenied();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook actions may be absent, so they are null-checked. Each pay channel gets
        // every result, whatever its request code.
        FbActions fb = ServiceLocator.getInstance().getFbActions();
        if (fb != null) {
            fb.onActivityResult(requestCode, resultCode, data);
        }
        for (PayChannel channel : ServiceLocator.getInstance().getPayChannels()) {
            channel.onActivityResult(requestCode, resultCode, data);
        }
    }
}
