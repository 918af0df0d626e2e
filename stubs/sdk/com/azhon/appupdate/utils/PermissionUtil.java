// Stand-in for the appupdate library's PermissionUtil (not served by any registry here).
package com.azhon.appupdate.utils;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class PermissionUtil {
    /**
     * Asks for READ_PHONE_STATE; the answer reaches the activity's onRequestPermissionsResult with
     * requestCode.
     */
    public static void requestStartGamePermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, requestCode);
    }
}
