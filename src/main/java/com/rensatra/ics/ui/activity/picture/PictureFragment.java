/*
 * Shows one picture inside a pager page and picks its source from the path prefix. Paths starting
 * with "upload" become server URLs, "http" paths are fetched as they are, and anything else is
 * read as a local file. Glide first downloads network pictures to a file, so every source ends in
 * showImage. That method reads the file header and sends GIFs to a plain ImageView and other
 * formats to the LargeImageView. The path must be set before the view is created or restored from
 * saved state. A tap closes the activity, and a long press offers a download.
 */
package com.rensatra.ics.ui.activity.picture;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.dialog.DownloadPopupWindow;
import com.rensatra.ics.ui.imageDetailLoader.ImageDownloader;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.UrlBuilder;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

import java.io.File;

public class PictureFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Zoomable view for non-GIF pictures; it is hidden whenever gifView is shown.
     */
    private LargeImageView imageView;
    /**
     * Loading layout, made visible before a load starts and hidden once the picture is shown or
     * fails.
     */
    private LinearLayout imageLayout;
    /**
     * Source path: it starts with "upload" or "http", or else is a local file path; null means
     * onCreateView looks up no views at all.
     */
    private String imagePath;
    /**
     * Kept from onCreateView so onLongClick can inflate the popup layout.
     */
    private LayoutInflater inflater;
    private ImageView gifView;

    /**
     * 加载网络图片
     */
    private void loadHttpImage() {
        // downloadOnly saves the URL into Glide's disk cache and hands back that file rather than
        // a decoded bitmap, so showImage can inspect its header. On failure a toast is shown and
        // the loading layout is hidden.
        Glide.with(getActivity())
                .load(imagePath)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File>
                            glideAnimation) {
                        showImage(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        ToastUtils.getInstance().show(getActivity(), "图片加载失败");
                        imageLayout.setVisibility(View.GONE);
                    }
                });
    }

    private void loadUploadImage() {
        // Same flow as loadHttpImage, but UrlBuilder.buildServerUrl first turns the stored
        // relative path into a full URL.
        Glide.with(getActivity())
                .load(UrlBuilder.buildServerUrl(imagePath))
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File>
                            glideAnimation) {
                        showImage(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        ToastUtils.getInstance().show(getActivity(), "图片加载失败");
                        imageLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 加载本地图片
     */
    private void loadLocalImage() {
        // There is no existence check here; a missing file still reaches showImage and, with no
        // MIME type decoded, is handled as a non-GIF picture.
        File file = new File(imagePath);
        showImage(file);
    }

    /**
     * Chooses the display path from the file's actual format rather than its name or URL, so a GIF
     * saved under a .jpg name still goes to the GIF branch.
     */
    public void showImage(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only the header is read, which fills outMimeType without
        // allocating pixels. For example, "image/gif" contains "gif" and selects the GIF branch,
        // while a null type falls to the static branch.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        boolean contains = options.outMimeType != null && options.outMimeType.contains("gif");
        if (!contains) {
            setGifMode(false);
            // The large image view is handed the file directly, so the loading layout is hidden
            // right away rather than in a load callback.
            imageLayout.setVisibility(View.GONE);
            imageView.setImage(new FileBitmapDecoderFactory(file));

        } else {
            setGifMode(true);
            // The fragment may have been detached while the download ran, and Glide.with needs a
            // live activity, so the GIF load is dropped in that case.
            if (getActivity() == null) {
                return;
            }
            // The GIF goes into gifView with the default icon as placeholder and error image, and
            // it skips the memory cache.
            Glide.with(getActivity())
                    .load(file)
                    .error(R.mipmap.icon_default)
                    .placeholder(R.mipmap.icon_default)
                    .skipMemoryCache(true)
                    .crossFade()
                    .listener(new RequestListener<File, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                            ToastUtils.getInstance().show(getActivity(), "图片加载失败");
                            imageLayout.setVisibility(View.GONE);
                            // Returning false lets Glide still apply the error drawable to
                            // gifView.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            imageLayout.setVisibility(View.GONE);
                            // Returning false lets Glide set the drawable into gifView itself; the
                            // listener only hides the loading layout.
                            return false;
                        }
                    })
                    .into(gifView);
        }
    }

    /**
     * Must be called before the fragment's view is created, because onCreateView reads the path
     * once to decide what to load.
     */
    public void setImagePath(String path) {
        this.imagePath = path;
    }

    /**
     * 切换显示 GIF 图片或大图
     */
    public void setGifMode(boolean mode) {
        // After each call exactly one of the two picture views is visible.
        if (mode == true) {
            gifView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            gifView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // isAdded guards getActivity(), which returns null once the fragment is detached.
        if ((id == R.id.imageView || id == R.id.img_gif_picture) && isAdded()) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_pager_page, container, false);
        this.inflater = inflater;
        if (savedInstanceState != null) {
            // FragmentStatePagerAdapter may recreate this fragment from saved state as a fresh
            // instance whose field is null. In that case the path is taken back from the "asset"
            // key written in onSaveInstanceState.
            if (imagePath == null && savedInstanceState.containsKey("asset")) {
                imagePath = savedInstanceState.getString("asset");
            }
        }
        // Views and listeners are set up only when a path exists. An empty path binds the views
        // but loads nothing and leaves the loading layout as inflated.
        if (imagePath != null) {
            imageView = (LargeImageView) view.findViewById(R.id.imageView);
            gifView = (ImageView) view.findViewById(R.id.img_gif_picture);
            imageView.setOnClickListener(this);
            imageView.setOnLongClickListener(this);
            gifView.setOnClickListener(this);
            gifView.setOnLongClickListener(this);
            imageLayout = (LinearLayout) view.findViewById(R.id.ll_preview_image);
            if (!TextUtils.isEmpty(imagePath)) {
                imageLayout.setVisibility(View.VISIBLE);
                if (imagePath.startsWith("upload")) {
                    loadUploadImage();
                } else if (imagePath.startsWith("http")) {
                    loadHttpImage();
                } else {
                    loadLocalImage();
                }
            }
        }
        return view;
    }

    @Override
    public boolean onLongClick(View v) {
        DownloadPopupWindow popupWindow = null;
        if (isAdded()) {
            // Inflated without a parent because the popup window, not this fragment's layout,
            // hosts the view.
            View popupView = inflater.inflate(R.layout.item_popupwindows, null);
            // The popup is anchored to whichever picture view was pressed; any other view id
            // leaves popupWindow null, so no popup is shown.
            switch (v.getId()) {
                case R.id.imageView:
                    popupWindow = new DownloadPopupWindow(imageView, popupView, getActivity());
                    break;

                case R.id.img_gif_picture:
                    popupWindow = new DownloadPopupWindow(gifView, popupView, getActivity());
                    break;

                default:
                    break;
            }
            if (popupWindow != null) {
                popupWindow.setListener(new DownloadPopupWindow.OnDownloadListener() {
                    @Override
                    public void onDownload() {
                        String substring = imagePath
                                .substring(imagePath.lastIndexOf(".") + 1);
                        String format = "." + substring;
                        // Local files have nothing to download, so for them only a toast is shown.
                        if (imagePath.startsWith("http")) {
                            ImageDownloader.getInstance(getActivity())
                                    .downloadImage(imagePath, format);
                        } else if (imagePath.startsWith("upload")) {
                            ImageDownloader.getInstance(getActivity())
                                    .downloadImage(UrlBuilder.buildServerUrl(imagePath),
                                            format);
                        } else {
                            ToastUtils.getInstance().showWithIcon(getActivity(),
                                    "该图片为本地图片",
                                    1);
                        }
                    }

                });
                popupWindow.show();
            }
        }
        // Returning true consumes the long press, so the click listener does not also close the
        // activity.
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The path is saved only once a view exists, under the same key that onCreateView reads
        // back.
        if (getView() != null)
            outState.putString("asset", imagePath);
    }
}
