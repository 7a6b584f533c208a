/*
 * A WebView that collects its page's image URLs and opens a picture previewer when an image is
 * tapped. requestPageSource runs script that sends the page HTML to SourceBridge, which scans it
 * for img tags and adds each new http(s) URL to imageUrls. setImageClickListner sets click
 * handlers that pass the tapped src to ImageClickBridge.startShowImageActivity. That method finds
 * the src's index in imageUrls, or in previewUrls when none were collected, and starts
 * PreviewPictureActivity. onMeasure lets the view take its full content height.
 */
package com.rensatra.ics.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.rensatra.ics.ui.activity.picture.PreviewPictureActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageWebView extends WebView {
    /**
     * Filled from the page source without duplicates, in first-seen order; this is the list and
     * order the previewer pages through.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Used only while imageUrls is empty: each tapped src is appended once, so indexes follow tap
     * order.
     */
    private List previewUrls = new ArrayList();

    public ImageWebView(Context context) {
        super(context);
        configureWebView(context);
    }

    public ImageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureWebView(context);
    }

    public ImageWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureWebView(context);
    }

    private List<String> extractImageUrls(String dataWithImageTags) {
        // Because .* is greedy, several img tags on one line come back as one match;
        // collectImageUrls then pulls every http(s) URL out of that span.
        Pattern p = Pattern.compile("<img.*src=(.*?)[^>]*?>");

        List<String> list = new ArrayList<>();
        Matcher m = p.matcher(dataWithImageTags);

        while (m.find()) {
            list.add(m.group());
        }

        // Fills imageUrls as a side effect; the list returned here holds raw tags, not URLs.
        collectImageUrls(list);

        return list;
    }

    private List<String> collectImageUrls(List<String> list) {
        for (String str : list) {
            Pattern p = Pattern.compile("https?:\"?(.*?)(\"|>|\\s+)");
            Matcher m = p.matcher(str);
            while (m.find()) {
                // The match ends with the character that stopped it, a quote, > or whitespace, so
                // the substring drops that last character.
                String url = m.group().substring(0, m.group().length() - 1);

                // &amp; is the HTML-escaped ampersand; restoring & before the duplicate check
                // keeps one entry per real URL.
                if (url.contains("&amp;")) {
                    url = url.replaceAll("&amp;", "&");
                }
                if (imageUrls.indexOf(url) == -1)
                    imageUrls.add(url);
            }
        }
        return imageUrls;
    }

    private void configureWebView(Context context) {
        // JavaScript must be on for both injected scripts and both bridges to run.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDefaultTextEncodingName("UTF-8");
        // imageListener and local_obj are the window names the injected scripts call; renaming one
        // means changing the matching script string.
        addJavascriptInterface(new ImageClickBridge(context), "imageListener");
        addJavascriptInterface(new SourceBridge(), "local_obj");
    }

    public void requestPageSource(WebView view) {
        // Wraps the html element's innerHTML in head tags and hands it to SourceBridge.showSource;
        // the given view must expose local_obj, as every ImageWebView does.
        view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
                + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
    }

    /** The same as requestPageSource: collects the page's image URLs for the previewer. */
    public void addImageClickListener(WebView view) {
        requestPageSource(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Let the view grow to the full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, since its top two
        // bits hold the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setImageClickListner() {
        // Sets onclick only on img elements present when this runs; images added later get no
        // handler.
        this.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{    objs[i].onclick=function()      " +
                "{          window.imageListener.startShowImageActivity(this.src);      " +
                "}  }})()");

    }

    private class ImageClickBridge {
        /**
         * Held weakly so the bridge, kept by the WebView, does not keep the Context alive.
         */
        private final WeakReference<Context> contextRef;

        public ImageClickBridge(Context context) {
            contextRef = new WeakReference<>(context);
        }

        /**
         * Each changed URL is moved to the end of the list, shifting the indexes of the entries
         * after it.
         */
        private void unescapeUrls() {
            if (imageUrls != null && imageUrls.size() != 0) {
                // Removing and appending during iteration: the appended unescaped URL is also
                // visited, but it no longer contains "&amp;", so the loop ends.
                for (Iterator<String> it = imageUrls.iterator(); it.hasNext(); ) {
                    String url = it.next();
                    if (url.contains("&amp;")) {
                        String newUrl = url.replaceAll("&amp;", "&");
                        it.remove();
                        imageUrls.add(newUrl);
                    }
                }
            }
        }

        @JavascriptInterface
        public void startShowImageActivity(String url) {
            // Runs before the lookup so indexOf compares against unescaped URLs.
            unescapeUrls();
            int index;
            Context context;
            List l;
            // With no collected URLs, the previewer gets only the images tapped so far, this one
            // included.
            if (imageUrls == null || imageUrls.size() <= 0) {
                if (previewUrls.indexOf(url) == -1)
                    previewUrls.add(url);
                index = previewUrls.indexOf(url);
                context = contextRef.get();
                l = previewUrls;
            } else {
                // A src not in imageUrls gives index -1, which is passed on unchanged.
                index = imageUrls.indexOf(url);
                context = contextRef.get();
                l = imageUrls;
            }
            // contextRef.get() returns null once the context has been collected, and that null
            // goes to start.
            PreviewPictureActivity.start(context, index, l);
        }
    }

    private class SourceBridge {
        @JavascriptInterface
        public void showSource(String html) {
            // Only fills imageUrls; nothing is returned to the page.
            extractImageUrls(html);
        }
    }

}
