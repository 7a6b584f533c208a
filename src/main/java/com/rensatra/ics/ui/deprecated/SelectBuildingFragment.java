/*
 * Shows three pickable rows, for building, unit and door number, inside DetailAddressActivity.
 * onCreateView inflates and binds the views and records the activity as context. onViewCreated
 * then sizes the rows, reads the serializable "object" argument into selectedObject, shows its
 * name as a hint on the matching row and wires the clicks. Tapping a row replaces the container
 * with a ListAddressFragment for that level, passing selectedObject only when it is the parent
 * level: a Site for building, a Building for unit, a Unit for room.
 */
package com.rensatra.ics.ui.deprecated;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.Building;
import com.rensatra.ics.domain.Room;
import com.rensatra.ics.domain.Site;
import com.rensatra.ics.domain.Unit;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.helper.ViewPaddingUtils;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

@Deprecated
public class SelectBuildingFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.siv_building)
    SettingItemView mSivBuilding;
    @BindView(R.id.siv_unit)
    SettingItemView mSivUnit;
    @BindView(R.id.siv_door_number)
    SettingItemView mSivDoorNumber;
    @BindView(R.id.btn_complete)
    Button mBtnComplete;
    @BindView(R.id.v_split)
    View mVSplit;
    @BindView(R.id.v_split1)
    View mVSplit1;

    /**
     * Holds whatever the "object" argument held, or null when it is absent; it is written only in
     * loadSelectedObject and read when a row is tapped.
     */
    private Object selectedObject;
    private Context context;

    private void bindClickListeners(){
        mSivBuilding.setOnClickListener(this);
        mSivUnit.setOnClickListener(this);
        mSivDoorNumber.setOnClickListener(this);
    }

    @Override
    public void onClick(View view){
        switch(view.getId()){
            case R.id.siv_building:
                openAddressList("building");
                break;
            case R.id.siv_unit:
                openAddressList("unit");
                break;
            case R.id.siv_door_number:
                openAddressList("room");
                break;
            default:
                break;
        }
    }

    /**
     * Shared by all three rows despite the parameter name, so changing a value here changes every
     * row.
     */
    private void applyItemLayout(SettingItemView sivBuilding){
        sivBuilding.setHeight(DensityUtils.dp2px(context, 138));
        sivBuilding.setContentSize(ResourceUtils.getInteger(R.integer.text_title_size));
        sivBuilding.setHintSize(ResourceUtils.getInteger(R.integer.text_content_normal_size));
        sivBuilding.setContentMargin(DensityUtils.dp2px(context, 28), 0, DensityUtils.dp2px(context, 28), 0);
        sivBuilding.setArrowHeight(DensityUtils.dp2px(context, 28));
        sivBuilding.setArrowWidth(DensityUtils.dp2px(context, 28));
        sivBuilding.setArrowMargin(0, 0, DensityUtils.dp2px(context, 30), 0);
    }

    private void openAddressList(String type){
        Fragment fragment = new ListAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        // No object is put when selectedObject is not the class for this level,
        // e.g. a Building when "building" is chosen; the list then opens as for a null selectedObject.
        if(type.equals("building") && selectedObject instanceof Site){
            bundle.putSerializable("object", (Site) selectedObject);
        }
        if(type.equals("unit") && selectedObject instanceof Building){
            bundle.putSerializable("object", (Building) selectedObject);
        }
        if(type.equals("room") && selectedObject instanceof Unit){
            bundle.putSerializable("object", (Unit) selectedObject);
        }
        // The cast that follows requires the host to be a DetailAddressActivity; any other host
        // throws ClassCastException.
        fragment.setArguments(bundle);
        ((DetailAddressActivity) context).replaceFragment(R.id.ll_container, fragment, "");
    }

    private void loadSelectedObject(){
        initLayout();
        // getArguments() must be non-null here, so the fragment has to be created with a Bundle.
        // For example, a Building argument puts its building name as the building row's hint, and
        // a later tap on the unit row passes that Building on.
        selectedObject = getArguments().getSerializable("object");
        if(selectedObject instanceof Site){
            // a site sets no hint
        } else if(selectedObject instanceof Building){
            mSivBuilding.setHint(((Building) selectedObject).getBuildingName());
        } else if(selectedObject instanceof Unit){
            mSivUnit.setHint(((Unit) selectedObject).getUnitName());
        } else if(selectedObject instanceof Room){
            // A Room has no further level, so a tap on any row afterwards passes no object.
            mSivDoorNumber.setHint(((Room) selectedObject).getRoomName());
        }
    }

    private void initLayout(){
        applyItemLayout(mSivBuilding);
        applyItemLayout(mSivUnit);
        applyItemLayout(mSivDoorNumber);
        ViewUtils.setHeight(mVSplit, DensityUtils.dp2px(context, 20));
        ViewUtils.setHeight(mVSplit1, DensityUtils.dp2px(context, 236));
        ViewPaddingUtils.applyPadding(context, mBtnComplete);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.fragment_select_building, null);
        ButterKnife.bind(this, v);
        context = getActivity();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views and set context, which initLayout and the
        // click handlers both need; listeners are attached only after selectedObject is loaded.
        loadSelectedObject();
        bindClickListeners();
    }
}
