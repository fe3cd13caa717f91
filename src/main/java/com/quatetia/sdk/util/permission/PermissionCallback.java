/*
 * Answer to QuatetiaSDK.requestPermission: either granted or denied.
 */
package com.quatetia.sdk.util.permission;

public interface PermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied();
}
