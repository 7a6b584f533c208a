/*
 * Shared base screen. On creation it does four things: an Android 8.0 orientation workaround for
 * translucent windows, registration with AppHolder, a fade transition, and a status bar tint from
 * getStatusBarColor. On destruction it removes the registration, closes the loading dialog and may
 * clear the account. Each check*Permission method asks for one runtime permission under its own
 * request code. The answer reaches onRequestPermissionsResult, which passes it to
 * PermissionHelper, which in turn calls onPermissionsGranted or onPermissionsDenied. Subclasses
 * call initTitleBar and the empty set-up hooks themselves. The static login token is carried
 * across state saves in the instance-state bundle.
 */
package com.rensatra.ics.ui.activity.BaseActivity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import support.graphics.color.ColorHelper;

import app.core.lib.callback.RecordingCallback;
import app.http.ui.PrettyProgressDialog;
import common.base.core.manager.AccountHelper;
import common.base.core.manager.AppHolder;

import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.common.NetworkUtils;
import com.rensatra.ics.utils.permission.PermissionHelper;
import com.rensatra.ics.utils.permission.PermissionRequestCode;
import com.rensatra.ics.utils.permission.SettingsDialog;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class BaseActivity extends RxAppCompatActivity implements RecordingCallback, PermissionHelper.PermissionCallbacks {
  /**
   * Set to this in onCreate together with context, mContext and mActivity, so all four are null
   * until onCreate has run.
   */
  protected RxAppCompatActivity activity;
  /**
   * Filled by initTitleBar along with mTitleBar and baseTitleBar; stays null if the layout has no
   * R.id.title_bar or initTitleBar is never called.
   */
  protected TitleBar titleBar;
  // The names the screens use for the same activity and title bar.
  protected RxAppCompatActivity context, mContext, mActivity;
  protected TitleBar mTitleBar, baseTitleBar;


  /**
   * 通过反射将Activity的mActivityInfo中的屏幕方向设为未指定
   *
   */
  private boolean unlockScreenOrientation() {
    try {
      // Reads the private mActivityInfo field of android.app.Activity by reflection and resets its
      // stored orientation in place, so the platform no longer sees a fixed orientation. Any
      // failure, such as the field being absent or inaccessible, is printed and returns false,
      // leaving the declared orientation as it was.
      Field field = Activity.class.getDeclaredField("mActivityInfo");
      field.setAccessible(true);
      ActivityInfo o = (ActivityInfo) field.get(this);
      o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
      field.setAccessible(false);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * 判断主题样式是否为透明或悬浮
   *
   */
  private boolean isWindowTranslucent() {
    boolean result = false;
    try {
      // Calls the hidden static ActivityInfo.isTranslucentOrFloating on the theme's window
      // attributes, which are read through the internal Window styleable array. If any reflective
      // step fails, result stays false and callers treat the window as opaque, skipping the
      // Android 8.0 workarounds.
      TypedArray typedArray = obtainStyledAttributes((int[])
              Class.forName("com.android.internal.R$styleable").getField("Window").get(null));
      Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
      method.setAccessible(true);
      result = (boolean) method.invoke(null, typedArray);
      method.setAccessible(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * 颜色探测
   *
   */
  private boolean isLightColor(int color) {
    // Colors with luminance at or above 0.5 count as light, and applyStatusBarColor then asks for
    // dark status bar icons.
    return ColorHelper.luminance(color) >= 0.5;
  }

  public void dismissLoading() {
    // Uses PrettyProgressDialog's static close, which onDestroy also calls; hideLoading and
    // dismissLoadingDialog both route here.
    PrettyProgressDialog.close();
  }

  // Set-up steps that screens override and call themselves.
  protected void initViews() {
  }

  protected void initView() {
  }

  protected void initData() {
  }

  protected void loadData() {
  }

  protected void initAdapter() {
  }

  protected void setupViews() {
  }

  // The names the screens use for the loading and toast calls below.
  public void hideLoading() {
    dismissLoading();
  }

  public void dismissLoadingDialog() {
    dismissLoading();
  }

  public void showLoadingDialog() {
    PrettyProgressDialog.showDialog(this);
  }

  protected void showMessage(String text) {
    showToast(text);
  }

  protected void showMessage(String text, int iconResId) {
    showToast(text, iconResId);
  }

  protected void showMessage(int textResId, int iconResId) {
    showToast(textResId, iconResId);
  }

  protected void showTip(String text) {
    showToast(text);
  }

  protected void showTip(int textResId) {
    showToast(textResId);
  }

  protected void toast(String text) {
    showToast(text);
  }

  protected void showMessageRes(int textResId) {
    showToast(textResId);
  }

  protected void showError(String text) {
    showToast(text);
  }

  protected boolean checkSmsPermission() {
    // Same as checkReadSmsPermission, request code 32.
    return checkReadSmsPermission();
  }

  protected boolean checkMediaPermission() {
    // Same as checkReadStoragePermission, request code 5.
    return checkReadStoragePermission();
  }

  protected boolean checkNetwork() {
    return NetworkUtils.isNetworkAvailable(this);
  }

  /**
   * 权限动态申请
   *
   */
  @PermissionRequestCode(3)
  protected boolean checkCameraPermission() {
    // Returns true only when CAMERA is already granted. Otherwise it opens the system prompt with
    // request code 3 and returns false at once. The user's answer arrives later through
    // onRequestPermissionsResult, so the caller has to check again after the grant. The other
    // check*Permission methods follow the same steps with their own permission and code.
    String[] perms = new String[]{Manifest.permission.CAMERA};
    if (PermissionHelper.hasPermissions(this, perms)) {
      return true;
    } else {
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
              PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this, perms, 3);
      }
      return false;
    }
  }

  /**
   * Same flow as checkCameraPermission for READ_EXTERNAL_STORAGE; the annotation value matches the
   * code 5 passed to requestPermissions.
   */
  @PermissionRequestCode(5)
  protected boolean checkReadStoragePermission() {
    String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    if (PermissionHelper.hasPermissions(this, perms)) {
      return true;
    } else {
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
              PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this, perms, 5);
      }
      return false;
    }
  }

  /**
   * Same flow for READ_PHONE_STATE with request code 25.
   */
  @PermissionRequestCode(25)
  protected boolean checkPhoneStatePermission() {
    String[] perms = new String[]{Manifest.permission.READ_PHONE_STATE};
    if (PermissionHelper.hasPermissions(this, perms)) {
      return true;
    } else {
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
              PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this, perms, 25);
      }
      return false;
    }
  }

  /**
   * Same flow for READ_SMS with request code 32.
   */
  @PermissionRequestCode(32)
  protected boolean checkReadSmsPermission() {
    String[] perms = new String[]{Manifest.permission.READ_SMS};
    if (PermissionHelper.hasPermissions(this, perms)) {
      return true;
    } else {
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) !=
              PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this, perms, 32);
      }
      return false;
    }
  }

  /**
   * Same flow for RECEIVE_SMS with request code 33.
   */
  @PermissionRequestCode(33)
  protected boolean checkReceiveSmsPermission() {
    String[] perms = new String[]{Manifest.permission.RECEIVE_SMS};
    if (PermissionHelper.hasPermissions(this, perms)) {
      return true;
    } else {
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) !=
              PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this, perms, 33);
      }
      return false;
    }
  }

  /**
   * Same flow for RECORD_AUDIO with request code 7.
   */
  @PermissionRequestCode(7)
  protected boolean checkRecordAudioPermission() {
    String[] perms = new String[]{Manifest.permission.RECORD_AUDIO};
    if (PermissionHelper.hasPermissions(this, perms)) {
      return true;
    } else {
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) !=
              PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this, perms, 7);
      }
      return false;
    }
  }

  /**
   * 状态栏颜色
   *
   */
  protected int getStatusBarColor() {
    // onCreate passes this value to applyStatusBarColor, so a subclass overrides it to tint its
    // own status bar.
    return Color.WHITE;
  }

  /**
   * Same flow for WRITE_EXTERNAL_STORAGE with request code 4.
   */
  @PermissionRequestCode(4)
  protected boolean checkWriteStoragePermission() {
    String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    if (PermissionHelper.hasPermissions(this, perms)) {
      return true;
    } else {
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
              PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this, perms, 4);
      }
      return false;
    }
  }

  protected void initTitleBar() {
    // findViewById gives null until setContentView has run or when the layout lacks
    // R.id.title_bar; in that case every styling step below is skipped.
    titleBar = (TitleBar) findViewById(R.id.title_bar);
    mTitleBar = baseTitleBar = titleBar;
    if (titleBar != null) {
      titleBar.setBackgroundColor(ResourceUtils.getColor(R.color.white));
      titleBar.setMiddleTextColor(ResourceUtils.getColor(R.color.black));
      titleBar.setLeftImageResource(R.mipmap.passworld_back);
      // The back icon closes the screen with finish directly, not through onBackPressed.
      titleBar.setLeftViewOnClickListener(v -> finish());
      // The padding values are in dp and are converted to pixels for this screen's density before
      // being applied.
      titleBar.setLeftViewPadding(DensityUtils.dp2px(this, 30), DensityUtils.dp2px(this, 23),
          DensityUtils.dp2px(this, 50), DensityUtils.dp2px(this, 23));
      titleBar.setRightViewPadding(DensityUtils.dp2px(this, 50), DensityUtils.dp2px(this, 15),
          DensityUtils.dp2px(this, 30), DensityUtils.dp2px(this, 15));
    }
  }

  /**
   * 加载中
   *
   */
  public void showLoading() {
    // showLoadingDialog does the same; dismissLoading or onDestroy closes the dialog.
    PrettyProgressDialog.showDialog(this);
  }

  /**
   * show toast
   *
   */
  protected void showToast(int textResId, int iconResId) {
    // getString throws Resources.NotFoundException for an id that is not a string resource.
    String text = getResources().getString(textResId);
    ToastUtils.getInstance().showWithIcon(this, text, iconResId);
  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
    // Acts only when PermissionHelper reports the denial as permanent, meaning no prompt would
    // appear again. It then offers a dialog leading to settings, built with request code 6. An
    // ordinary denial does nothing here.
    if (PermissionHelper.isPermanentlyDenied(this, perms)) {
      SettingsDialog.Builder btnDialog = new SettingsDialog.Builder(this, getString(R.string.toast_permission_deny));
      btnDialog.setTitle(getString(R.string.get_permission_error));
      btnDialog.setPositiveButton(getString(R.string.confirm));
      btnDialog.setNegativeButton(getString(R.string.cancel), null);
      btnDialog.setRequestCode(6);
      btnDialog.build().show();
    }
  }

  protected void showToast(String text, int iconResId) {
    ToastUtils.getInstance().showWithIcon(this, text, iconResId);
  }

  /**
   * Empty so that subclasses can react to the grants PermissionHelper reports.
   */
  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {

  }

  /**
   * Takes the clicked View so it matches a layout onClick attribute, and goes through
   * onBackPressed.
   */
  public void back(View view) {
    onBackPressed();
  }

  protected void showToast(String text) {
    ToastUtils.getInstance().show(this, text);
  }

  protected void applyStatusBarColor(int toColor) {
    // Runs only on API 23 and above, where the light status bar flag exists; older devices keep
    // the theme's status bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // The window has to draw system bar backgrounds and must not use translucent status, or
      // setStatusBarColor shows no effect.
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      getWindow().setStatusBarColor(toColor);
      if (isLightColor(toColor)) {
        // setSystemUiVisibility replaces the whole flag set, so both branches clear any other
        // system UI flags set earlier on the decor view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      } else {
        getWindow().getDecorView().setSystemUiVisibility(0);
      }
    }
  }

  protected void showToast(int textResId) {
    String text = getResources().getString(textResId);
    ToastUtils.getInstance().show(this, text);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Must run before super.onCreate. On Android 8.0 the platform rejects a fixed orientation for
    // a translucent or floating activity during creation, so the stored orientation is cleared
    // first.
    if (Build.VERSION_CODES.O == Build.VERSION.SDK_INT && isWindowTranslucent()) {
      unlockScreenOrientation();
    }
    super.onCreate(savedInstanceState);
    activity = context = mContext = mActivity = this;
    // Paired with removeActivity in onDestroy.
    AppHolder.getInstance().addActivity(this);
    overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
    // getStatusBarColor is virtual and runs inside a subclass's call to super.onCreate, so an
    // override must not depend on state the subclass sets after that call.
    applyStatusBarColor(getStatusBarColor());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This check runs when any screen built on this class is destroyed, so whichever screen goes
    // first after needsClear turns true does the clearing.
    if (AccountHelper.needsClear()) {
      AccountHelper.clear();
    }
    // Closes a loading dialog that is still showing, so it is not left tied to a destroyed screen.
    PrettyProgressDialog.close();
    AppHolder.getInstance().removeActivity(this);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // PermissionHelper sorts the results and calls onPermissionsGranted or onPermissionsDenied on
    // this screen.
    PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Brings the static token back when the screen is recreated from saved state. Android calls
    // this only with a non-null bundle, and a token saved as null comes back as null.
    UserInfo.token = savedInstanceState.getString("token");
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The key must match the one read in onRestoreInstanceState.
    outState.putString("token", UserInfo.token);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Cancels a pending toast so it does not stay on screen after this one is hidden.
    ToastUtils.getInstance().cancel();
  }

  @Override
  public void setRequestedOrientation(int requestedOrientation) {
    // On Android 8.0 with a translucent window the request is only logged, in line with the
    // workaround in onCreate; every other case goes to the platform.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent()) {
      Log.i("BaseActivity", "avoid calling setRequestedOrientation when Oreo.");
    } else {
      super.setRequestedOrientation(requestedOrientation);
    }
  }
}
