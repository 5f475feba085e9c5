/*
 * Thin helpers around ActivityCompat for one runtime permission at a time, described by a
 * PermissionRequest holding the permission name, explanation text and request code. The usual
 * order is hasPermission, then showPermissionDialog to explain, whose button leads to
 * requestPermission.
 */
package com.cyrinex.android.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.cyrinex.android.R;

public class PermissionUtils {
    public static class PermissionRequest {
        public String permission;
        public String message;
        public int requestCode;
    }

    public static boolean hasPermission(Activity activity, PermissionRequest pr) {
        // A null request counts as granted.
        if (pr == null) {
            return true;
        }

        return ActivityCompat.checkSelfPermission(activity, pr.permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, PermissionRequest pr) {
        // The outcome arrives in the activity's onRequestPermissionsResult under pr.requestCode.
        ActivityCompat.requestPermissions(activity, new String[]{pr.permission},
                pr.requestCode);
    }

    public static void showPermissionDialog(final Activity activity, final PermissionRequest pr) {
        // Only a positive button is set, so dismissing the dialog leaves the permission
        // unrequested.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_permission_apply).setMessage(pr.message)
                .setPositiveButton(R.string.app_permission_apply_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        requestPermission(activity, pr);
                    }
                })
                .show();
    }
}
