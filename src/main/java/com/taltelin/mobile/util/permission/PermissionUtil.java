package com.taltelin.mobile.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.taltelin.mobile.R;

/**
 * Checks runtime permissions and tells the user how to grant one they turned down.
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    /**
     * @return true when every one of the permissions is granted; false for a null context.
     */
    public static boolean checkPermissionsGranted(@Nullable Context context, String... permissions) {
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return true when the app may read the device's location, precise or approximate.
     */
    public static boolean isLocationEnabled(@Nullable Context context) {
        return checkPermissionsGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || checkPermissionsGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * @return the permissions to request for the device's location.
     */
    public static String[] getLocationPermissions() {
        return new String[] {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
    }

    /**
     * Tells the user, on a snackbar over the view, that the camera permission is off, with an
     * action that opens the app's settings.
     */
    public static void showSnackForCamera(Context context, @Nullable Activity activity,
            @Nullable View view, @ColorRes int actionColor) {
        showSnackForSettings(context, activity, view, actionColor, R.string.permission_camera_denied_message);
    }

    /**
     * Tells the user, on a snackbar over the view, that the location permission is off, with an
     * action that opens the app's settings.
     */
    public static void showSnackForLocation(Context context, @Nullable Activity activity,
            @Nullable View view, @ColorRes int actionColor) {
        showSnackForSettings(context, activity, view, actionColor, R.string.permission_location_denied_message);
    }

    /**
     * Shows the message with a Settings action; nothing when there is no activity or view.
     */
    private static void showSnackForSettings(Context context, @Nullable Activity activity,
            @Nullable View view, @ColorRes int actionColor, @StringRes int message) {
        if (activity == null || view == null) {
            return;
        }
        Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                .setAction(R.string.permission_settings_action, v -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .setActionTextColor(ContextCompat.getColor(context, actionColor))
                .show();
    }
}
