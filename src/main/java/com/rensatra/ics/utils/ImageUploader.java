/*
 * Uploads picked images by multipart HTTP POST and keeps the results in static fields shared
 * across the app process. uploadImages stores a comma-joined string of the returned image URLs,
 * uploadSiteImages stores the returned media ids, and showImages fills up to three preview slots
 * from a path list. The posts run through xUtils, so the fields change only when a callback fires;
 * callers read them through the getters afterwards and reset them with the clear methods. Both
 * showImages and uploadSiteImages overwrite the shared path list, so whichever ran last decides
 * what getImagePaths returns.
 */
package com.rensatra.ics.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.http.ui.RequestParamsConfig;
import app.http.ui.ProgressDialogCallback;
import app.http.ui.ResultCallback;
import org.xutils.HttpManager;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ImageUploader {

    /**
     * Comma-joined URLs from the last successful uploadImages response; null until then or after
     * clearUploadedUrls.
     */
    private static String uploadedUrls;
    private static List<String> imagePaths;
    /**
     * Ids of the media returned by the last successful uploadSiteImages, or the list last passed
     * to setMediaIds. The same list object is reused and cleared in place, so lists handed out by
     * getMediaIds change with it.
     */
    private static List<Long> mediaIds;

    /**
     * 删除mediaIds中对应位置的值
     */
    public static void removeMediaIdAt(int i) {
        if (mediaIds != null) {
            // An index at or past the end is ignored, so nothing is removed when the list is
            // shorter than expected.
            if (mediaIds.size() > i) {
                mediaIds.remove(i);
            }
        }
    }

    /**
     * 上传图片
     *
     * @param filesPath 文件列表
     */
    public static void uploadImages(List<String> filesPath, final Context context) {
        String url = UrlConfig.imageServerUrl + ResourceUtils.getString(R.string.url_error_upload_file);
        RequestParams params = new RequestParams(url);
        // Each file goes in its own part, named by position: files0, files1, and so on.
        for (int i = 0; i < filesPath.size(); i++)
            params.addBodyParameter("files" + i, new File(filesPath.get(i)));
        params.addHeader("APP_KEY", "ic");
        params.addHeader("APP_SECRET", "YOUR_APP_SECRET");
        params.addBodyParameter("userId", UserInfo.userId + "");
        params.setMultipart(true);

        x.http().post(params, new ProgressDialogCallback(context,new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // The response body is read as a JSON array of URL strings; if parsing yields
                // null, the previous uploadedUrls is kept.
                List<String> urls = JsonUtils.parseList(result, String.class);
                if (urls == null) return;
                // Joins with a trailing comma, then drops the last character. For example,
                // ["a.jpg","b.jpg"] gives "a.jpg,b.jpg," and then "a.jpg,b.jpg"; an empty array
                // leaves an empty string, which getUploadedUrls reports as null.
                StringBuilder s = new StringBuilder();
                for (String url : urls) {
                    s.append(url + ",");
                }
                uploadedUrls = s.toString();
                if (!TextUtils.isEmpty(uploadedUrls))
                    uploadedUrls = uploadedUrls.substring(0, uploadedUrls.length() - 1);
            }

            @Override
            public void onError(Throwable ex) {
                // Failures are only logged, so uploadedUrls keeps whatever it held before.
                Log.e("uploadImage", ex.toString());
            }
        }));
    }


    /**
     * 显示图片
     */
    public static void showImages(List<String> imagePaths, ImageView img1, ImageView img2, ImageView img3, FrameLayout img1Frame,
                                  FrameLayout img2Frame, FrameLayout img3Frame, Context context, TextView tvTips, final LinearLayout llImgs, boolean needCollapsed) {
        // Stored before the checks, so even a null or empty list replaces the shared paths.
        setImagePaths(imagePaths);
        if (ImageUploader.imagePaths == null || ImageUploader.imagePaths.isEmpty()) {
            img1Frame.setVisibility(View.GONE);
            img2Frame.setVisibility(View.GONE);
            img3Frame.setVisibility(View.GONE);
            if (tvTips != null) {
                tvTips.setText("添加图片");
            }
            return;
        }
        if (tvTips != null) {
            // Counter against the three-slot limit; for example, two paths show "2/3".
            tvTips.setText(String.format(Locale.CHINA, "%d/3", ImageUploader.imagePaths.size()));
        }
        // Only one to three paths are handled; a larger list matches no case and leaves the slots
        // as they were.
        switch (ImageUploader.imagePaths.size()) {
            case 1:
                img1Frame.setVisibility(View.VISIBLE);
                img2Frame.setVisibility(View.GONE);
                img3Frame.setVisibility(View.GONE);
                Glide.with(context).load(ImageUploader.imagePaths.get(0)).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).crossFade().into(img1);
                break;
            case 2:
                img1Frame.setVisibility(View.VISIBLE);
                img2Frame.setVisibility(View.VISIBLE);
                img3Frame.setVisibility(View.GONE);
                // llImgs is shown with two images only when needCollapsed is false, and hidden
                // with three only when it is true; with one image it is not touched.
                if (!needCollapsed) if (llImgs != null) llImgs.setVisibility(View.VISIBLE);
                Glide.with(context).load(ImageUploader.imagePaths.get(0)).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).crossFade().into(img1);
                Glide.with(context).load(ImageUploader.imagePaths.get(1)).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).crossFade().into(img2);
                break;
            case 3:
                img1Frame.setVisibility(View.VISIBLE);
                img2Frame.setVisibility(View.VISIBLE);
                img3Frame.setVisibility(View.VISIBLE);
                if (needCollapsed) if (llImgs != null) llImgs.setVisibility(View.GONE);
                Glide.with(context).load(ImageUploader.imagePaths.get(0)).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).crossFade().into(img1);
                Glide.with(context).load(ImageUploader.imagePaths.get(1)).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).crossFade().into(img2);
                Glide.with(context).load(ImageUploader.imagePaths.get(2)).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).crossFade().into(img3);
                break;
        }
    }

    public static void setImagePaths(List<String> paths) {
        imagePaths = paths;
    }

    /**
     * 上传站点图片
     */
    public static void uploadSiteImages(List<String> files, final Context context) {
        // Paths are stored before the request, so they are set even if the upload fails.
        setImagePaths(files);
        String url = UrlConfig.serverUrl + ResourceUtils.getString(R.string.url_upload_file);
        RequestParams params = new RequestParams(url);
        params.addParameter("siteId", UserInfo.siteId + "");
        for (int i = 0; i < files.size(); i++) {
            //从文件路径中获取文件后缀
            String filePath = files.get(i);
            // The suffix is everything after the last dot, so "/sdcard/a.gif" gives ".gif"; a path
            // with no dot yields a dot plus the whole path.
            String fileSuffix = "." + filePath.substring(filePath.lastIndexOf(".") + 1);
            // GIF files go up as the raw File; any other type goes through
            // FileBodyUtils.createBody with its suffix.
            if (".gif".equals(fileSuffix)){
                params.addBodyParameter("image" + i, new File(files.get(i)));
            }else {
                params.addBodyParameter("image" + i, FileBodyUtils.createBody(filePath, fileSuffix));
            }
        }
        params.setMultipart(true);

        HttpManager manager = x.http();
        // Applied after every parameter has been added, just before the post.
        RequestParamsConfig.configure(params);
        manager.post(params,
                new ProgressDialogCallback(context, new ResultCallback() {

                    // Errors are ignored here, so mediaIds keeps its previous contents.
                    @Override
                    public void onError(Throwable ex) {
                    }

                    @Override
                    public void onSuccess(String result) {
                        //获取media的id
                        List<Media> mediaList = JsonUtils.parseListJson(context,result,Media.class,true).getObjs();
                        if (mediaList == null) {
                            return;
                        }else {
                            // A non-empty existing list is cleared in place, which keeps
                            // references held by callers valid; a null or empty one is replaced
                            // with a new list.
                            if (mediaIds != null&&mediaIds.size()>0){
                                mediaIds.clear();
                            }else {
                                mediaIds = new ArrayList<>();
                            }
                            for (Media media : mediaList) {
                                mediaIds.add(media.getId());
                            }
                        }
                    }

                }, ResourceUtils.getString(R.string.please_wait)));
    }

    /**
     * 清楚mediaIds
     */
    public static void clearMediaIds() {
        // Clears in place rather than dropping the reference; a null list stays null.
        if (mediaIds != null && mediaIds.size() > 0) {
            mediaIds.clear();
        }
    }

    /**
     * 设置mediaIds
     */
    public static void setMediaIds(List<Long> ids) {
        // A null or empty argument is ignored and the current list stays. Otherwise the caller's
        // list itself becomes the shared one.
        if (ids != null && ids.size() > 0) {
            mediaIds = ids;
        }
    }


    /**
     * 清除uploadUrl
     */
    public static void clearUploadedUrls(){
        // Only a non-empty value is set to null; an empty string stays, but getUploadedUrls still
        // reports it as null.
        if (!TextUtils.isEmpty(uploadedUrls)){
            uploadedUrls = null;
        }
    }

    /**
     * 获取uploadUrl
     * @return 为空时返回null
     */
    public static String getUploadedUrls(){
       if (!TextUtils.isEmpty(uploadedUrls)){
           return uploadedUrls;
       }
        return null;
    }

    /**
     * 获取mediaIds
     */
    public static List<Long> getMediaIds() {
        // Returns the shared list itself, not a copy, so changes made through it affect later
        // uploads and removals.
        if (mediaIds != null) {
            return mediaIds;
        }else {
            return null;
        }
    }
    /*
    获取文件的路径列表
     */
    public static List<String> getImagePaths() {
        return imagePaths;
    }
}
