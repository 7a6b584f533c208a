package com.rensatra.ics.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: checks, and the handling of a permission request's result (the
 * receivers are told which permissions were granted and denied, and once all are granted the
 * receiver's method marked with {@link PermissionRequestCode} for that request runs again).
 */
public class PermissionHelper {

    /**
     * Told about the result of a permission request.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    private PermissionHelper() {
    }

    /** True when every one of the permissions is granted. */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Passes a permission result on to the receivers (usually the activity itself).
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching entry in grantResults (a shorter array) counts as
            // denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Every receiver is visited. A receiver that is not a PermissionCallbacks gets no
        // callbacks but can still have its annotated method run.
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                // Empty lists are never delivered, so each callback gets at least one permission.
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
            // The annotated method runs only when something was granted and nothing was denied. An
            // empty permissions array runs nothing.
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    /**
     * True when at least one of the permissions was denied with "don't ask again", so that only
     * the app's settings can grant it.
     */
    public static boolean isPermanentlyDenied(Activity activity, List<String> perms) {
        for (String perm : perms) {
            // shouldShowRequestPermissionRationale is also false for a permission that has never
            // been requested, so call this only after a denial.
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        Class<?> clazz = receiver.getClass();
        while (clazz != null && clazz != Object.class) {
            // The receiver's own class is searched first, then its superclasses. The first
            // annotated no-argument method with this code runs and the search ends, so at most one
            // method runs per receiver.
            for (Method method : clazz.getDeclaredMethods()) {
                PermissionRequestCode ann = method.getAnnotation(PermissionRequestCode.class);
                if (ann != null && ann.value() == requestCode && method.getParameterTypes().length == 0) {
                    try {
                        // This is needed for private methods, which getDeclaredMethods includes.
                        method.setAccessible(true);
                        method.invoke(receiver);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        // Any failure, including an exception thrown by the method itself, is
                        // rethrown unchecked.
                        throw new RuntimeException("Cannot run " + method.getName(), e);
                    }
                    return;
                }
            }
            clazz = clazz.getSuperclass();
        }
    }
}
