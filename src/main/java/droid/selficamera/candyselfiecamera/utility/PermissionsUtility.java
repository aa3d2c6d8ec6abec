/*
 * Keeps one lazily created shared instance that checks and requests the runtime permissions for
 * writing to storage and for the camera. Each request method returns true when the permission is
 * already held. Otherwise it starts the system prompt and returns false; the user's answer arrives
 * later in the activity's permission result callback, under request code 101 for storage or 102
 * for camera.
 */
package droid.selficamera.candyselfiecamera.utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import droid.selficamera.candyselfiecamera.baseclass.BaseActivity;

public class PermissionsUtility {

    private static PermissionsUtility instance = null;

    private PermissionsUtility() {
    }

    public static PermissionsUtility getInstance() {
        if (instance == null) {
            instance = new PermissionsUtility();
        }
        return instance;
    }

    private boolean hasPermission(Context context, String permission) {
        // Before API 23, permissions are granted at install time, so this returns true without
        // checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean requestStoragePermission(Context context) {
        if (!hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The context must be a BaseActivity or this cast throws.
            ActivityCompat.requestPermissions((BaseActivity) context, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 101);
            return false;
        } else {
            return true;
        }
    }

    public boolean requestCameraPermission(Context context) {
        if (!hasPermission(context, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions((BaseActivity) context, new String[]{
                    Manifest.permission.CAMERA
            }, 102);
            return false;
        } else {
            return true;
        }
    }
}
