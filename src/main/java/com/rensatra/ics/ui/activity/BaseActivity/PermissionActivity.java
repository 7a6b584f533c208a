/*
 * Base screen that asks for several runtime permissions with one callback.
 * requestPermissionsWithCallback keeps the callback and asks, under request code 1, only for
 * permissions not yet granted. onRequestPermissionsResult then reports either all granted or the
 * list of denied ones. Any denial also raises a non-cancelable dialog that offers to quit the app
 * or open this app's settings page. The screen registers with AppHolder on create and unregisters
 * on destroy, and it does not extend BaseActivity.
 */
package com.rensatra.ics.ui.activity.BaseActivity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import common.base.core.manager.AppHolder;

import com.rensatra.ics.ic.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionActivity extends RxAppCompatActivity {
  /**
   * Holds only the latest request's callback; a new call replaces it even if an earlier answer is
   * still pending.
   */
  private PermissionCallback permissionCallback;

  /**
   * 设置中设置权限
   *
   */
  private void showSettingsDialog() {
    // Built on AppHolder's current activity rather than on this screen. Because setCancelable is
    // false, quitting or going to settings are the only ways out.
    AlertDialog.Builder builder = new AlertDialog.Builder(AppHolder.getInstance().currentActivity());
    builder.setTitle(R.string.help);
    builder.setMessage(R.string.string_permission_help_text);
    builder.setNegativeButton(R.string.quit, (dialog, which) -> AppHolder.getInstance().exitApp());
    builder.setPositiveButton(R.string.settings, (dialog, which) -> openAppSettings());
    builder.setCancelable(false);
    builder.show();
  }

  /**
   * 打开当前APP应用设置
   *
   */
  protected void openAppSettings() {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    // The package: URI makes the settings intent open this app's own details page.
    Uri uri = Uri.parse("package:" + getPackageName());
    intent.setData(uri);
    startActivity(intent);
  }

  /**
   * 获取拒绝权限
   *
   */
  protected List<String> getDeniedPermissions(String... permissions) {
    // Null or empty input returns null, not an empty list; requestPermissionsWithCallback treats
    // both as nothing to ask. Example: CAMERA granted and RECORD_AUDIO not gives [RECORD_AUDIO].
    if (permissions == null || permissions.length < 1) {
      return null;
    }
    List<String> deniedPermissions = new ArrayList<>();
    for (String permission : permissions) {
      int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, permission);
      if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
        deniedPermissions.add(permission);
      }
    }
    return deniedPermissions;
  }

  /**
   * 权限申请回调
   *
   */
  public void requestPermissionsWithCallback(PermissionCallback callback, String... permission) {
    // Below API 23 permissions are granted at install, so the callback fires at once.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      this.permissionCallback = callback;
      List<String> deniedPermission = getDeniedPermissions(permission);
      if (deniedPermission == null || deniedPermission.isEmpty()) {
        // When everything is already granted, onGranted runs synchronously and no prompt is shown.
        callback.onGranted();
        return;
      }
      // Only the missing permissions are sent, under request code 1, which
      // onRequestPermissionsResult matches.
      ActivityCompat.requestPermissions(this, deniedPermission.toArray(new String[deniedPermission.size()]), 1);
    } else {
      callback.onGranted();
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppHolder.getInstance().addActivity(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    AppHolder.getInstance().removeActivity(this);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // A screen rebuilt while the prompt was up has no callback: the request came from the old one.
    if (requestCode == 1 && permissionCallback != null) {
      // Android gives an empty result when the prompt is interrupted, and then nothing is reported
      // to the callback.
      if (grantResults.length > 0) {
        List<String> deniedPermissions = new ArrayList<>();
        // permissions and grantResults are parallel arrays, so index i pairs a name with its
        // result. Example: [CAMERA, RECORD_AUDIO] with [GRANTED, DENIED] gives
        // onDenied([RECORD_AUDIO]).
        for (int i = 0; i < grantResults.length; i++) {
          int res = grantResults[i];
          String per = permissions[i];
          if (res != PackageManager.PERMISSION_GRANTED) {
            deniedPermissions.add(per);
          }
        }
        if (deniedPermissions.isEmpty()) {
          permissionCallback.onGranted();
        } else {
          permissionCallback.onDenied(deniedPermissions);
          // onDenied has already run by the time this dialog appears.
          showSettingsDialog();
        }
      }
    }
  }
}
