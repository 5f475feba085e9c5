/*
 * Startup gate that walks an ordered list of runtime permissions, phone state then external
 * storage, and asks for the first one not yet held. Each grant restarts the walk, while each
 * refusal shows that request's message through PermissionUtils' dialog. Once nothing is missing,
 * it starts MainActivity and finishes itself, so the splash is not left behind it.
 */
package com.cyrinex.android.ui.splash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.cyrinex.android.R;
import com.cyrinex.android.sdk.PermissionUtils;
import com.cyrinex.android.sdk.ToastHelper;
import com.cyrinex.android.ui.base.BaseActivity;
import com.cyrinex.android.ui.main.MainActivity;

/**
 * Launcher: asks for the permissions the app needs, then opens the main screen.
 */
public class SplashActivity extends BaseActivity {
    ToastHelper toastHelper;

    private PermissionUtils.PermissionRequest[] requests;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        // Fills toastHelper from the activity component, which must already exist when initViews
        // runs.
        activityComponent.inject(this);
    }

    @Override
    protected void initData() {
        // Order matters: checkPermissions asks in array order, and request codes 1 and 2 tie each
        // result back to its entry.
        requests = new PermissionUtils.PermissionRequest[]{
                request(Manifest.permission.READ_PHONE_STATE, R.string.app_permission_phone, 1),
                request(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.app_permission_storage, 2)};
        checkPermissions();
    }

    private PermissionUtils.PermissionRequest request(String permission, int message, int requestCode) {
        PermissionUtils.PermissionRequest pr = new PermissionUtils.PermissionRequest();
        pr.permission = permission;
        pr.message = getString(message);
        pr.requestCode = requestCode;
        return pr;
    }

    // Asks for the first missing permission; with none missing the main screen opens.
    private void checkPermissions() {
        // With both permissions already held, the loop falls through at once and the main screen
        // opens without any prompt.
        for (PermissionUtils.PermissionRequest pr : requests) {
            if (!PermissionUtils.hasPermission(this, pr)) {
                PermissionUtils.requestPermission(this, pr);
                return;
            }
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (PermissionUtils.PermissionRequest pr : requests) {
            if (pr.requestCode == requestCode) {
                // An empty grantResults, as when the request is cancelled, counts as refused. Only
                // the first result is read because each request asks for one permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkPermissions();
                } else {
                    PermissionUtils.showPermissionDialog(this, pr);
                }
            }
        }
    }
}
