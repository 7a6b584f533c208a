/*
 * Base for screens with a text-and-images input bar. initTitleBar also finds the InputManager
 * view, and initInputManager wires its send and add-image buttons. The add-image button opens the
 * Matisse picker, whose result comes back in onActivityResult. The picked paths are kept in
 * selectedImages and a copy goes to the input view; sending clears the kept list. initTitleBar
 * must run before initInputManager, which uses the view it finds.
 */
package com.rensatra.ics.ui.activity.BaseActivity;

import android.content.Intent;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.InputManager;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;

public class CommentImageBaseActivity extends BaseActivity {
  /**
   * Paths of the latest pick, replaced by each picker result and emptied on send.
   */
  private List<String> selectedImages;
  protected InputManager inputManager;

  @Override
  protected void initTitleBar() {
    super.initTitleBar();
    // Null if the layout has no R.id.im_input; initInputManager would then fail.
    inputManager = findViewById(R.id.im_input);
    selectedImages = new ArrayList<>();
  }

  /**
   * 实现添加图片和发送文本
   *
   */
  protected void initInputManager() {
    inputManager.setOnBtnClickListener(new InputManager.SendListener() {
      @Override
      public void onSend(String editTextContent) {
        selectedImages.clear();
      }
    });
    inputManager.setOnClickAddImagesListener(new InputManager.AddImagesListener() {
      @Override
      public void onAddImagesClick() {
        // Write storage is checked first. If it is missing, && stops there and read storage is
        // only asked for on a later tap, so the picker opens only once both are granted.
        if (checkWriteStoragePermission() && checkReadStoragePermission()) {
          SelectionCreator creator = Matisse.from(activity)
                  .choose(MimeType.ofImage());
          creator.countable(true);
          // Allows at most 3 images, numbered in pick order, plus a camera option whose photo is
          // shared through the authority formed from the package name and .fileprovider.
          creator.maxSelectable(3);
          creator.capture(true);
          creator.captureStrategy(new CaptureStrategy(true, activity.getPackageName() + ".fileprovider"));
          creator.restrictOrientation(-1);
          creator.thumbnailScale(0.85f);
          creator.imageEngine(new GlideEngine());
          // 1620 is the request code that onActivityResult checks.
          creator.forResult(1620);
        }
      }
    });
  }

  /**
   * 获取图片
   *
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Null data or a non-OK result leaves the kept list unchanged.
    if (data != null) {
      if ((resultCode == BaseActivity.RESULT_OK) && (requestCode == 1620)) {
        selectedImages = Matisse.obtainPathResult(data);
        // The view gets a copy, so clearing selectedImages on send leaves the displayed pictures
        // alone.
        inputManager.setPicturesList(new ArrayList<>(selectedImages));
      }
    }
  }
}
