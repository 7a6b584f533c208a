package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.adapter.baseAdapter.BaseListAdapter;

import java.util.List;

/**
 * Picked photos of a publish form (ExercisePublishActivity) as grid cells; the last cell is the
 * "add" cell, which the screen's click handler treats as the picker button.
 */
public class PhotoGridAdapter extends BaseListAdapter<String> {

    /**
     * Starts with no items until setData is called.
     */
    public PhotoGridAdapter(Context context) {
        super(context, null);
    }

    /**
     * Replaces the items through BaseListAdapter.setItems.
     */
    public void setData(List<String> photos) {
        setItems(photos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only when it is already an ImageView.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The last position always shows the add image, whatever item it holds. The other
        // positions load their item through Glide.
        if (position == getCount() - 1) {
            imageView.setImageResource(R.mipmap.add_img);
        } else {
            Glide.with(context).load(getItem(position)).into(imageView);
        }
        return imageView;
    }
}
