/*
 * Lays out a property-payment item and makes its location row open family management.
 * createContentView sets context, inflates item_property_pay, binds the views, applies sizes and
 * then attaches the click listener. That order matters because the sizing and the click both read
 * context and the bound fields. The list view is bound but given no adapter here.
 */
package com.rensatra.ics.ui.deprecated;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.AddOrDeleteFamilyActivity;
import com.rensatra.ics.ui.fragment.BaseFragment;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

@Deprecated
public class PropertyPayFragment extends BaseFragment{
    @BindView(R.id.lv_pay)
    ListView mLvPay;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.iv_location)
    ImageView mIvLocation;
    @BindView(R.id.ll_location)
    LinearLayout mLlLocation;

    private Context context;

    private void bindClickListeners(){
        mLlLocation.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Uses the context captured in createContentView; the family_management string is
                // passed to ActivityNavigator together with the target activity class.
                ActivityNavigator.startActivity(context, context.getString(R.string.family_management),
                        AddOrDeleteFamilyActivity.class);
            }
        });
    }

    public View createContentView(){
        context = getActivity();
        View v = ResourceUtils.inflate(R.layout.item_property_pay);
        ButterKnife.bind(this, v);
        initViews();
        bindClickListeners();
        return v;
    }

    /**
     * A subclass that overrides this without calling super loses the icon and address sizing.
     */
    protected void initViews(){
        applyLayoutSizes();
    }

    private void applyLayoutSizes(){
        ViewUtils.setTextSize(mTvAddress, ResourceUtils.getInteger(R.integer.text_content_normal_size));

        ViewUtils.setHeight(mIvLocation, DensityUtils.dp2px(context, 36));
        ViewUtils.setWidth(mIvLocation, DensityUtils.dp2px(context, 36));
        ViewUtils.setMargins(mIvLocation, DensityUtils.dp2px(context, 46), DensityUtils.dp2px(context, 26), DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 28));
    }
}
