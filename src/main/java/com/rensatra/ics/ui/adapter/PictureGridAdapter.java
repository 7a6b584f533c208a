/*
 * Shows a list of image paths as grid cells, sizing and loading each cell according to a type
 * string supplied by the caller. For the type InputManager, the constructors append an empty path,
 * and getView turns the last cell into an add button that calls the OnAddClickListener. loadImage
 * picks the image source from the path's prefix and asks Glide for a square image at the cell's
 * size, and setSize gives the view that same size. getView inflates a fresh cell on every call and
 * handles five type values; any other type returns a cell with an unsized, unloaded image.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.adapter.baseAdapter.BaseListAdapter;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;

import java.io.File;
import java.util.List;

/**
 * <dl>
 * <dt><b>Description:</b></dt>
 * <dd>
 * 功能描述：图片九宫格Adapter
 * </dd>
 * </dl>
 */
public class PictureGridAdapter extends BaseListAdapter<String> {

    /**
     * The Type.
     */
//ReturnGoodsActivity,RepairDetailActivity,complaintmanager,SquareAdapter,InputManager
    private String type;
    /**
     * The Size type.
     */
    private int sizeType;
    /**
     * Called by the add cell's click handler; clicks do nothing while it is null.
     */
    private OnAddClickListener listener;

    /**
     * Instantiates a new Picture grid adapter.
     *
     * @param context the context
     * @param items   the items
     * @param type    the type
     */
    public PictureGridAdapter(Context context, List<String> items, String type) {
        // The second constructor differs only in also setting sizeType; here sizeType keeps its
        // default of 0.
        super(context, items);
        this.type = type;
        // type is dereferenced here, so it must be non-null. The empty string added becomes the
        // add-button slot.
        if (type.equals("InputManager")) {
            addAddButton();
        }
    }

    /**
     * Instantiates a new Picture grid adapter.
     *
     * @param context the context
     * @param items   the items
     * @param type    the type
     * @param sizeType     the size type
     */
    public PictureGridAdapter(Context context, List<String> items, String type, int sizeType) {
        super(context, items);
        this.type = type;
        this.sizeType = sizeType;
        if (type.equals("InputManager")) {
            addAddButton();
        }
    }

    /**
     * Load image.
     *
     * @param position the position
     * @param imageView the image view
     * @param imageSize the image size
     */
    private void loadImage(int position, ImageView imageView, int imageSize) {
        // A null or empty path shows the default icon without a Glide request, which also covers
        // the appended add slot before getView replaces its image.
        String path = items.get(position);
        if (!TextUtils.isEmpty(path)) {
            DrawableRequestBuilder model;
            // Example: "upload/a.jpg" is turned into a server URL by UrlBuilder, a path starting
            // with "http" (https included) is loaded as is, and anything else, such as
            // "/sdcard/x.jpg", is read as a local file.
            if (path.startsWith("upload")) {
                model = Glide.with((Context) context).load(UrlBuilder.buildServerUrl(path));
            } else if (path.startsWith("http")) {
                model = Glide.with((Context) context).load(path);
            } else {
                model = Glide.with((Context) context).load(new File(path));
            }
            // The requested decode size is the same dp-to-pixel value that setSize uses, so the
            // bitmap fits the cell. Memory caching is skipped for these loads.
            model.error(R.mipmap.icon_default)
                    .placeholder(R.mipmap.icon_default)
                    .override(DensityUtils.dp2px(context, imageSize), DensityUtils.dp2px(context, imageSize))
                    .skipMemoryCache(true)
                    .crossFade()
                    .into(imageView);
        } else {
            imageView.setImageResource(R.mipmap.icon_default);
        }
    }

    /**
     * Sets size.
     *
     * @param imageView the image view
     * @param imageSize the image size
     */
    private void setSize(ImageView imageView, int imageSize) {
        // Width and height get the same value, so every cell is square.
        ViewUtils.setWidth(imageView, DensityUtils.dp2px(context, imageSize));
        ViewUtils.setHeight(imageView, DensityUtils.dp2px(context, imageSize));
    }

    /**
     * 添加添加按钮
     */
    public void addAddButton() {
        // Adding at items.size() appends to the end. The slot must stay last because getView
        // treats position items.size() - 1 as the add button.
        items.add(items.size(), "");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on each call and convertView is ignored, so nothing carries over
        // between positions. Inflating with a null parent means the layout params of the XML root
        // are not applied.
        View itemView = inflater.inflate(R.layout.item_repair_picture, null);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_pic);
        int imageSize = 0;
        switch (type) {
            case "InputManager":
                imageSize = 120;
                setSize(imageView, imageSize);
                // Only InputManager cells get these extra margins.
                LayoutUtils.setMargins(imageView, 32, 38, 0, 78);
                loadImage(position, imageView, imageSize);
                // The default icon set by loadImage is then replaced with the add image, and the
                // cell is made clickable. Example: two chosen photos plus the appended slot give
                // items.size() 3, so only position 2 gets the click handler.
                if (position == items.size() - 1) {
                    imageView.setImageResource(R.mipmap.add_img);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onAddClick();
                            }
                        }
                    });
                }
                break;
            // RepairDetailActivity, complaintmanager and ReturnGoodsActivity differ only in cell
            // size: 150, 120 and 68 dp.
            case "RepairDetailActivity":
                imageSize = 150;
                setSize(imageView, imageSize);
                loadImage(position, imageView, imageSize);
                break;
            case "complaintmanager":
                imageSize = 120;
                setSize(imageView, imageSize);
                loadImage(position, imageView, imageSize);
                break;
            case "ReturnGoodsActivity":
                imageSize = 68;
                setSize(imageView, imageSize);
                loadImage(position, imageView, imageSize);
                break;
            case "SquareAdapter":
                // With the three-argument constructor sizeType stays 0, which gives 120 dp cells.
                switch (sizeType) {
                    case 0:
                        imageSize = 120;
                        setSize(imageView, imageSize);
                        loadImage(position, imageView, imageSize);
                        break;
                    case 1:
                        // sizeType 1 gives the largest cell, 365 dp.
                        imageSize = 365;
                        setSize(imageView, imageSize);
                        loadImage(position, imageView, imageSize);
                        break;
                    case 2:
                    case 3:
                    case 4:
                        // Values 2 to 4 share 170 dp. Execution then falls through to default,
                        // which only breaks. Any other sizeType leaves the cell unsized and empty.
                        imageSize = 170;
                        setSize(imageView, imageSize);
                        loadImage(position, imageView, imageSize);
                    default:
                        break;
                }

        }
        return itemView;
    }

    /**
     * The interface On add click listener.
     */
    public interface OnAddClickListener {
        /**
         * On add click.
         */
        void onAddClick();
    }
}
