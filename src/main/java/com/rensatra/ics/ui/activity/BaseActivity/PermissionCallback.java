/*
 * Reports a permission request: all granted, or the denied names.
 */
package com.rensatra.ics.ui.activity.BaseActivity;

import java.util.List;

public interface PermissionCallback {
  void onGranted();

  void onDenied(List<String> deniedPermissions);
}
