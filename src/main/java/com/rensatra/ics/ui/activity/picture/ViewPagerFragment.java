/*
 * Shows one image page of a pager, loaded from the path given to setImagePath or, after
 * recreation, restored from the saved "asset" key. onCreateView picks a loader by prefix: "upload"
 * paths are expanded to a URL, "http" paths are used as they are, and anything else is read as a
 * local file. Remote images are first downloaded to a file by Glide. showImage then reads the
 * file's MIME type: non-GIF files go to the LargeImageView, and GIFs go through Glide into the
 * plain ImageView. The preview layout acts as the loading indicator and is hidden on success or
 * failure. A tap on either image closes the activity, and a long press offers a download popup.
 */
package com.rensatra.ics.ui.activity.picture;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.dialog.DownloadPopupWindow;
import com.rensatra.ics.ui.imageDetailLoader.ImageDownloader;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.ToastUtils;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

import java.io.File;

public class ViewPagerFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Loading indicator, made visible in onCreateView before a load starts and hidden by every
     * success and failure callback.
     */
    private LinearLayout previewLayout;
    private ImageView gifImageView;
    /**
     * Chooses the loader by prefix and must be set before onCreateView runs; it can be null when
     * neither the setter nor saved state supplied it.
     */
    private String imagePath;
    private LargeImageView largeImageView;
    /**
     * Kept from onCreateView so onLongClick can inflate the popup content later.
     */
    private LayoutInflater inflater;
    /**
     * The path is taken as a filesystem path and decoded directly, with no download step.
     */
    private void  loadLocalImage() {
        showImage(new File(imagePath));
    }
    private void loadHttpImage() {
        // downloadOnly fetches the image to a File instead of a decoded drawable, so showImage can
        // inspect the file type itself.
        Glide.with(getActivity()).load(imagePath)
                .downloadOnly(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        // The raw SimpleTarget hands over an Object; downloadOnly delivers a File,
                        // so the cast narrows it for showImage.
                        onFileReady((File) resource, glideAnimation);
                    }

                    public void onFileReady(File resource, GlideAnimation glideAnimation) {
                        showImage(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // On failure a toast is shown and the indicator hidden, leaving both image
                        // views as they were.
                        ToastUtils.getInstance().show(getActivity(), "图片加载失败");
                        previewLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Paths starting with "upload" are relative, so they are expanded through UrlBuilder
     * before Glide downloads them.
     */
    private void loadUploadImage() {
        Glide.with(getActivity()).load(UrlBuilder.buildUrl(imagePath))
                .downloadOnly(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        onFileReady((File) resource, glideAnimation);
                    }

                    public void onFileReady(File resource, GlideAnimation glideAnimation) {
                        showImage(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // Same failure handling as the plain http loader.
                        ToastUtils.getInstance().show(getActivity(), "图片加载失败");
                        previewLayout.setVisibility(View.GONE);
                    }
                });
    }
    /**
     * Decodes only the bounds here (inJustDecodeBounds), so no pixels are allocated just to learn
     * the MIME type. If the file cannot be decoded, outMimeType stays null and the file goes to the
     * Glide branch, which shows the error image.
     */
    public void  showImage(File resource) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(resource.getAbsolutePath(), opts);

        // For example, "image/png" takes this branch, while "image/gif" takes the else branch so
        // that Glide can animate it.
        if(opts.outMimeType != null && !opts.outMimeType.contains("gif")) {
            showGif(false);
            //关闭进度条
            previewLayout.setVisibility(View.GONE);
            // The file is handed over through a decoder factory rather than as an already decoded
            // bitmap.
            largeImageView.setImage(new FileBitmapDecoderFactory(resource));

        } else {
            showGif(true);
            // Download callbacks can arrive after the fragment is detached; Glide.with needs an
            // activity, so the method stops here and the indicator stays as it is.
            if (getActivity() == null) {
                return;
            }
            // The GIF is kept out of Glide's memory cache, and icon_default serves as both
            // placeholder and error image.
            Glide.with(getActivity()).load(resource)
                    .error(R.mipmap.icon_default)
                    .placeholder(R.mipmap.icon_default)
                    .skipMemoryCache( true )
                    .crossFade()
                    .listener(new RequestListener() {
                        @Override
                        public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                            return onGifFailed(e, (File) model, target, isFirstResource);
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return onGifReady((GlideDrawable) resource, (File) model, target, isFromMemoryCache, isFirstResource);
                        }

                        public boolean onGifReady(GlideDrawable resource, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            previewLayout.setVisibility(View.GONE);
                            // Returning false lets Glide go on to set the resource on the
                            // ImageView itself; the listener only hides the indicator.
                            return false;
                        }

                        public boolean onGifFailed(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                            ToastUtils.getInstance().show(getActivity(), "图片加载失败");
                            previewLayout.setVisibility(View.GONE);
                            // Returning false lets Glide display the error drawable configured
                            // above.
                            return false;
                        }
                    })
                    .into(gifImageView);
        }
    }

    public  void  setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Exactly one of the two views is left visible, so the GIF and large-image modes never
     * overlap.
     */
    public  void  showGif(boolean isShowGif) {
        if(isShowGif) {
            gifImageView.setVisibility(View.VISIBLE);
            largeImageView.setVisibility(View.GONE);
        } else {
            largeImageView.setVisibility(View.VISIBLE);
            gifImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on either image closes the hosting activity; isAdded guards against running when
        // getActivity would be null.
        switch (v.getId()) {
            case R.id.imageView:
                if (isAdded()) {
                    getActivity().finish();
                }
                break;

            case R.id.img_gif_picture:
                if (isAdded()) {
                    getActivity().finish();
                }
                break;

            default:
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        rootView = inflater.inflate(R.layout.view_pager_page, container, false);
        this.inflater = inflater;
        // After recreation the path can be missing, so it is read back from the key that
        // onSaveInstanceState writes.
        if (savedInstanceState != null && imagePath == null) {
            // For case when we just create fragment after orientation change
            // and can't read arguments
            if (savedInstanceState.containsKey("asset")) {
                imagePath = savedInstanceState.getString("asset");
            }
        }
        // With a null path the page stays as inflated, and no views are looked up or given
        // listeners.
        if(imagePath != null) {
            largeImageView= (LargeImageView) rootView.findViewById(R.id.imageView);
            gifImageView = (ImageView) rootView.findViewById(R.id.img_gif_picture);
            largeImageView.setOnClickListener(this);
            largeImageView.setOnLongClickListener(this);
            gifImageView.setOnClickListener(this);
            gifImageView.setOnLongClickListener(this);
            previewLayout = (LinearLayout) rootView.findViewById(R.id.ll_preview_image);
            // An empty path wires the views but starts no load.
            if (!TextUtils.isEmpty(imagePath)) {
                previewLayout.setVisibility(View.VISIBLE);
                if(imagePath.startsWith("upload")) {
                    loadUploadImage();
                }  else if (imagePath.startsWith("http")) {
                    loadHttpImage();
                } else {
                    loadLocalImage();
                }
            }
        }
        return rootView;
    }

    @Override
    public boolean onLongClick(View v) {
        // Stays null for any view other than the two images, in which case no popup is shown.
        DownloadPopupWindow longClickPopup = null;
        if (isAdded()) {
            View view = inflater.inflate(R.layout.item_popupwindows, null);
            switch (v.getId()) {
                case R.id.imageView:
                    longClickPopup = new DownloadPopupWindow(largeImageView, view, getActivity());
                    break;
                case R.id.img_gif_picture:
                    longClickPopup = new DownloadPopupWindow(gifImageView, view, getActivity());
                    break;
                default:
            }
            if (longClickPopup != null) {
                longClickPopup.setListener(new DownloadPopupWindow.OnDownloadListener() {
                    @Override
                    public void onDownload() {
                        String fileSuffix = "." + imagePath.substring(imagePath.lastIndexOf(".")+1);
                        // Remote paths are downloaded, "upload" paths after expansion to a full
                        // URL; local files only get a notice, since they are already on the
                        // device.
                        if(imagePath.startsWith("http")) {
                            ImageDownloader.getInstance(getActivity()).downloadImage(imagePath, fileSuffix);
                        } else if (imagePath.startsWith("upload")) {
                            ImageDownloader.getInstance(getActivity()).downloadImage(UrlBuilder.buildUrl(imagePath), fileSuffix);
                        } else {
                            ToastUtils.getInstance().show(getActivity(), "该图片为本地图片", Toast.LENGTH_LONG);
                        }
                    }
                });
                longClickPopup.show();
            }
        }
        // Returning true consumes the long press, so a tap is not also delivered and the activity
        // does not close.
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only while the view exists; onCreateView reads the same "asset" key back.
        if (getView() != null) {
            outState.putString("asset", imagePath);
        }

    }
}
