// Stand-in for Matisse (com.zhihu.matisse), which Maven does not serve. Picking pictures is
// handed to the system's picker (ACTION_GET_CONTENT for the chosen MIME types); the result comes
// back in the caller's onActivityResult and obtainPathResult() turns it into file paths.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    /** Result extra holding the picked files' paths, as a picking activity may return them. */
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return activity;
    }

    /**
     * The paths of the picked pictures: the EXTRA_RESULT_SELECTION_PATH list when the result
     * carries one, otherwise the path of each returned file Uri (or the Uri text for other Uris).
     */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        if (data == null) {
            return paths;
        }
        ArrayList<String> extra = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        if (extra != null) {
            paths.addAll(extra);
            return paths;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                addPath(paths, clip.getItemAt(i).getUri());
            }
        } else {
            addPath(paths, data.getData());
        }
        return paths;
    }

    private static void addPath(List<String> paths, Uri uri) {
        if (uri == null) {
            return;
        }
        // A content Uri comes back as its Uri text, not a file path.
        paths.add("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
    }
}
