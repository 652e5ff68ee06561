package net.ralrivel.aedu.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限配置页
 */

public class PermissionActivity extends AppCompatActivity {
    /**
     * Request code that lets onRequestPermissionsResult ignore results from any other request this
     * activity receives.
     */
    private static final int REQ_REQUEST_PERMISSIONS = 0x7003;

    private String callbackId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is the key under which Permissions.request stored the callback in
        // Permissions.callbackMap.
        this.callbackId = getIntent().getStringExtra(Permissions.EXTRA_CALLBACK_ID);
        String[] permissions = getIntent().getStringArrayExtra(Permissions.EXTRA_CALLBACK_PERMISSIONS);
        // A screen recreated while the request is shown gets its result; it does not ask again.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, permissions, REQ_REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (REQ_REQUEST_PERMISSIONS == requestCode) {
            List<String> denies = new ArrayList<>(), grants = new ArrayList<>();
            for (String permission :
                    getIntent().getStringArrayExtra(Permissions.EXTRA_CALLBACK_PERMISSIONS)) {
                // Grant state is read again from the system for each requested permission instead
                // of from grantResults, so an interrupted request with empty arrays is a denial.
                if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, permission)) {
                    grants.add(permission);
                } else {
                    denies.add(permission);
                }
            }
            // If no entry exists for this id, the result is dropped and no callback runs.
            Callback callback = Permissions.callbackMap.get(callbackId);
            if (null != callback) {
                callback.onRequestPermissionsResult(grants, denies);
                // onRequestPermissionsResult always fires first, then exactly one of granted or
                // rejected; rejected gets only the denied list.
                if (0 == denies.size()) {
                    callback.onPermissionsGranted();
                } else {
                    callback.onPermissionsRejected(denies);
                }
            }
        }
        // Finishes for any request code, so this screen never stays open after a result.
        finish();
    }

    @Override
    protected void onStop() {
        // Drops the callback from the static map so it is not held after the activity stops. A
        // rotation keeps it for the recreated screen.
        if (!isChangingConfigurations()) {
            Permissions.callbackMap.remove(callbackId);
        }
        super.onStop();
    }
}
