/*
 * Supplies list rows for recordings. Each row shows the rounded time with a trailing quote mark, a
 * bar whose width grows with that time, and the session user's photo as a round avatar. Screen
 * width is read once in the constructor and split into a base and a scale, which getView combines
 * for every row.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensatra.ics.domain.Recorder;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.session.UserSession;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RecorderAdapter extends ArrayAdapter<Recorder> {
    private LayoutInflater inflater;
    private int scaleWidth;
    private int baseWidth;

    public RecorderAdapter(Context context, List<Recorder> recorders) {
        // The -1 layout id is never inflated, since getView is overridden and inflates item_layout
        // itself.
        super(context, -1, recorders);
        inflater = LayoutInflater.from(context);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics directmetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(directmetrics);
        int width = directmetrics.widthPixels;
        baseWidth = (int) (width * 0.15f);
        scaleWidth = (int) (width * 0.7f);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.time = (TextView) convertView.findViewById(R.id.recorder_time);
            viewHolder.length = convertView.findViewById(R.id.recorder_length);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Math.round turns a time of 12.5 into 13, so the label reads 13 followed by a double
        // quote mark.
        viewHolder.time.setText(Math.round(getItem(position).getTime()) + "\"");
        ViewGroup.LayoutParams lp = viewHolder.length.getLayoutParams();
        // Width is baseWidth plus scaleWidth spread over 60 time units. On a 1080 px screen (base
        // 162, scale 756), a time of 30 gives 162 + 12.6 × 30 = 540 px, and a time of 60 gives 918
        // px, 85% of the screen.
        lp.width = (int) (baseWidth + scaleWidth / 60f * getItem(position).getTime());
        viewHolder.length.setLayoutParams(lp);
        //设置头像
        ImageOptions options = new ImageOptions.Builder()
                .setCircular(true)
                .setFadeIn(true)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setAutoRotate(true)
                .setUseMemCache(true)
                .setLoadingDrawableId(R.mipmap.head_default)
                .setFailureDrawableId(R.mipmap.head_default)
                .build();
        // Every row binds the same URL, built from the session user's photo path, so all rows show
        // the current user's avatar. head_default appears while loading or on failure.
        x.image().bind(viewHolder.icon, UrlConfig.baseUrl + UserSession.getUser().getPhoto(), options);
        return convertView;
    }

    class ViewHolder{
        TextView time;
        View length;
        ImageView icon;
    }
}
