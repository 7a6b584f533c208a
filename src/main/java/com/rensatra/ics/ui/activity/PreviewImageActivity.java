/*
 * Shows a full-screen, swipeable preview of the images passed as an Object array in the "object"
 * extra, starting at the "position" extra, with a row of dots that marks the current page.
 * initData builds one ImageView and one dot per entry up front. The pager adapter hands out those
 * same views by index and loads each with Glide when its page is created. The page listener moves
 * the enabled dot, and a long press on an image opens a popup that can download remote images.
 * Entries are read through toString: "http" ones load directly, "upload" ones go through
 * UrlBuilder, and any other is treated as a local file path.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.dialog.DownloadPopupWindow;
import com.rensatra.ics.ui.imageDetailLoader.ImageDownloader;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PreviewImageActivity extends BaseActivity {

    @BindView(R.id.vp_image)
    ViewPager mVpImage;
    @BindView(R.id.ll_preview_image)
    LinearLayout progressBar;
    @BindView(R.id.ll_point)
    LinearLayout mLlPoint;
    /**
     * Index of the page whose dot is enabled; set from the "position" extra and updated on each
     * page selection.
     */
    private int currentPosition;
    /**
     * Entries are used only through toString, so each one's text must be a URL, an upload path or
     * a file path.
     */
    List<Object> previewObjects;
    /**
     * One ImageView per entry, created in initData and reused by the adapter at the same index.
     */
    List<ImageView> imageViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_preview_image);
        ButterKnife.bind(this);
        // The listener is added after initData's setCurrentItem, so that first selection does not
        // reach onPageSelected; this is why initData enables the starting dot itself.
        initData();
        addPageListener();
    }


    private void addPageListener() {
        mVpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Disables the old dot before enabling the new one, so re-selecting the same page
                // keeps its dot.
                mLlPoint.getChildAt(currentPosition).setEnabled(false);
                mLlPoint.getChildAt(position).setEnabled(true);
                currentPosition=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Fixes the pager height at 763dp, converted to pixels.
        ViewUtils.setHeight(mVpImage, DensityUtils.dp2px(context, 763.0F));
        // The extra holds an Object[]; opened by name, without it, there is nothing to preview.
        Object[] objects = (Object[]) getIntent().getSerializableExtra("object");
        // A missing extra gives an empty list, so the adapter reports zero pages and no dots are
        // built.
        previewObjects = Arrays.asList(objects != null ? objects : new Object[0]);
        // Defaults to 0; when the list is not empty it must be a valid index, because it selects a
        // dot through getChildAt.
        currentPosition=getIntent().getIntExtra("position",0);
        imageViews = new ArrayList<>();
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter();
        mVpImage.setAdapter(imagePagerAdapter);
        // Each entry gets its own ImageView and an 18dp dot with left and top margins; the dots
        // start disabled, so afterwards only the current one is enabled.
        for (int i = 0; i < previewObjects.size(); i++) {
            imageViews.add(new ImageView(context));
            View view = new View(context);
            view.setBackgroundResource(R.drawable.shape_bg_point);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 18.0F), DensityUtils.dp2px(context, 18.0F));
            params.leftMargin = DensityUtils.dp2px(context, 18.0F);
            params.topMargin=DensityUtils.dp2px(context,24.0F);
            view.setEnabled(false);
            mLlPoint.addView(view,params);
        }
        // The guard matters because getChildAt on an empty row returns null.
        if(previewObjects.size()>0){
            mLlPoint.getChildAt(currentPosition).setEnabled(true);
        }
        mVpImage.setCurrentItem(currentPosition);

    }


    /**
     * Pages are the pre-built ImageViews, so instantiateItem returns the view itself as the page
     * key and isViewFromObject compares by identity. destroyItem only detaches the view, which
     * stays in imageViews for reuse when the page comes back.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return previewObjects.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView imageView = imageViews.get(position);
            final String savedUrl;
            // The single shared overlay is shown each time a page is created, and it is hidden
            // only by a successful load, whichever page that load belongs to.
            progressBar.setVisibility(View.VISIBLE);
            // savedUrl keeps the address used for downloading: the raw URL for "http", the built
            // URL for "upload", and null for a file.
            if (previewObjects.get(position).toString().startsWith("http")){
                Glide.with(context)
                        .load(previewObjects.get(position).toString())
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                showMessage("图片加载失败");
                                // Returning false lets Glide go on to show the error image after
                                // the message.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // Returning false lets Glide still put the loaded drawable into
                                // the view.
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }


                        })
                        .placeholder(R.mipmap.icon_default)
                        .centerCrop()
                        .error(R.mipmap.icon_default)
                        .crossFade()
                        .skipMemoryCache(true)
                        .into(imageView);
                savedUrl=previewObjects.get(position).toString();
            }else  if (previewObjects.get(position).toString().startsWith("upload")){
                Glide.with(context)
                        .load(UrlBuilder.buildImageUrl(previewObjects.get(position).toString()))
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                showMessage("图片加载失败");
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }


                        })
                        .placeholder(R.mipmap.icon_default)
                        .error(R.mipmap.icon_default)
                        .centerCrop()
                        .crossFade()
                        .skipMemoryCache(true)
                        .into(imageView);
                // Stores the built URL, so the download handler gets a full address rather than
                // the "upload" path.
                savedUrl=UrlBuilder.buildImageUrl(previewObjects.get(position).toString());
            }else{
                Glide.with(context)
                        .load(new File( previewObjects.get(position).toString()))
                        .listener(new RequestListener<File, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                                showMessage("图片加载失败");
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }


                        })
                        .placeholder(R.mipmap.icon_default)
                        .error(R.mipmap.icon_default)
                        .crossFade()
                        .centerCrop()
                        .skipMemoryCache(true)
                        .into(imageView);
                // Null marks a local file, which the download action declines with a toast.
                savedUrl=null;
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Setting a listener replaces the one from any earlier creation of this reused view,
            // so savedUrl always belongs to the entry now shown.
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
                    DownloadPopupWindow window = new DownloadPopupWindow(imageView, view, PreviewImageActivity.this);
                    window.setListener(new DownloadPopupWindow.OnDownloadListener() {
                        @Override
                        public void onDownload() {
                            // local files have no remote url to download from
                            if (savedUrl == null) {
                                showToast("该图片为本地图片",Toast.LENGTH_LONG);
                                return;
                            }
                            // The extension is taken after the last dot: "a/b.png" gives ".png".
                            String fileType="."+savedUrl.substring(savedUrl.lastIndexOf(".")+1);
                            if (savedUrl.startsWith("http")){
                                ImageDownloader.getInstance(PreviewImageActivity.this).downloadImage(savedUrl,fileType);
                            } else if (savedUrl.startsWith("upload")){
                                ImageDownloader.getInstance(PreviewImageActivity.this).downloadImage(UrlBuilder.buildImageUrl(savedUrl),fileType);
                            }else{
                                showToast("该图片为本地图片",Toast.LENGTH_LONG);
                            }
                        }
                    });
                    window.show();
                    return true;
                }
            });
            container.addView(imageView);
            return imageView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
