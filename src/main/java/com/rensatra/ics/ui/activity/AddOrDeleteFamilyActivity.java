/*
 * Adds a new family (a home) or manages an existing one. The user picks a family type from a fixed
 * list, then picks a place by going down site, building, unit and room through
 * SelectAddressActivity, and the choice is posted as a form to the server. initViews reads the
 * "type" extra to choose the mode; in management mode it prefills the place from the passed
 * family. onActivityResult and the picker handler write site, building, unit, room,
 * currentTypeIndex and hasLocationChanged, and the request methods read them. Every successful
 * request posts PayMessageEvent(true) and finishes the screen.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.rensatra.ics.domain.Assets;
import com.rensatra.ics.domain.Building;
import com.rensatra.ics.domain.Family;
import com.rensatra.ics.domain.Region;
import com.rensatra.ics.domain.Room;
import com.rensatra.ics.domain.Site;
import com.rensatra.ics.domain.Unit;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.eventBus.PayMessageEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.OptionPicker;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class AddOrDeleteFamilyActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.siv_cell_name)
    SettingItemView mSivCellName;
    //户主城市
    @BindView(R.id.siv_host_city)
    SettingItemView mSivHostCity;
    //户主详细地址
    @BindView(R.id.siv_detail_address)
    SettingItemView mSivDetailAddress;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.ekv_door_number)
    SettingItemView ekvDoorNumber;
    @BindView(R.id.ekv_ban_unit)
    SettingItemView ekvBanUnit;
    @BindView(R.id.ekv_ban_build)
    SettingItemView ekvBanBuild;
	@BindView(R.id.ll_cell_info)
    LinearLayout llCellInfo;

    //添加或者删除类型  
    private String actionType;
    /**
     * The current place selection. Management mode fills all four from the passed family, and each
     * later SelectAddressActivity answer replaces the chosen level and those below it. The request
     * methods send their ids, and onClick refuses to open a level while any level above it is
     * null.
     */
    private Site site = null;
    private Building building = null;
    private Unit unit = null;
    private Room room = null;

    @BindView(R.id.v_split)
    View split;
    /**
     * The family being edited; it is set only in management mode, from the "object" extra.
     * updateFamily, updateFamilyInfo and deleteFamily take its id, and updateFamilyInfo also takes
     * its building, unit and room ids.
     */
    Family family = null;
    @BindView(R.id.siv_family)
    SettingItemView mSivFamily;
    @BindView(R.id.et_add_family_nickName)
    EditText etFamilyNickName;
    /**
     * Index into familyTypes chosen in the picker; it stays 0 until the user picks. In management
     * mode with no pick, entry 0 differs from the last entry, so the name sent is mSivFamily's
     * hint, which initViews set to the family's current name.
     */
    private int currentTypeIndex;
    /**
     * Filled at the end of initViews. Choosing the last entry means a custom name: the nickname
     * field is shown and its text is sent instead of the type.
     */
    private List<String> familyTypes;
    /**
     * Set by any successful address answer. When it is set, saveFamily sends the newly chosen ids
     * (updateFamily) instead of the family's stored ones (updateFamilyInfo).
     */
    private boolean hasLocationChanged;

    /**
     * 添加新的家庭成员
     */
    private void addFamily() {
        // Only saveOrDelete calls this, after checking that site, building, unit and room are set,
        // so the getId calls here do not meet null.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("siteId", site.getId());
        dataMap.put("buildingId", building.getId());
        // The city sent is whatever text the host-city item shows as its hint; nothing in this
        // activity sets that hint.
        dataMap.put("city", mSivHostCity.getHint().toString());
        String familyName;
        // Name rule shared by the save paths. If the chosen type equals the last entry, the
        // nickname text is required and sent; otherwise the type shown in mSivFamily's hint is
        // sent. Example: picking index 2 makes the handler show that entry as the hint, and that
        // text becomes familyName.
        if (TextUtils.equals(familyTypes.get(currentTypeIndex), familyTypes.get(familyTypes.size() - 1))) {
            if (StringUtils.isEmpty(etFamilyNickName.getText().toString())) {
                showToast("请输入名称！", Toast.LENGTH_LONG);
                return;
            } else {
                familyName = etFamilyNickName.getText().toString();
            }
        } else {
            familyName = mSivFamily.getHint().toString();
        }
        dataMap.put("familyName", familyName);
        dataMap.put("roomId", room.getId());
        dataMap.put("unitId", unit.getId());

        // Posts the form to the add URL taken from resources. The lifecycle transformer ties the
        // request to this activity. A progress dialog is shown on subscribe and closed when the
        // stream ends, whether it succeeds or fails.
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).postForm(getString(R.string.url_add_family), dataMap)
                .compose(LifecycleTransformers.<ResponseBody>bindLifecycle(AddOrDeleteFamilyActivity.this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        SimpleJson simpleJson = JsonUtils.parseSimpleJson(context, json);
                        // Only code "200" counts as success. A null parse or any other code leaves
                        // the screen open, and nothing else happens here.
                        if (simpleJson != null && simpleJson.getCode().equals("200")) {
                            EventBus.getDefault().post(new PayMessageEvent(true));
                            showToast("添加成功", Toast.LENGTH_SHORT);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 更新家庭成员信息
     */
    private void updateFamily() {
        // Unlike the add check, this one also needs family, because its id identifies the record
        // being changed.
        if (site == null || building == null || unit == null || room == null ||
                mSivFamily.getHint() == null || mSivHostCity == null || family == null) {
            showToast("请完善信息！", Toast.LENGTH_LONG);
            return;
        }
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("siteId", site.getId());
        dataMap.put("buildingId", building.getId());
        dataMap.put("id", family.getId());
        String familyName;
        if (TextUtils.equals(familyTypes.get(currentTypeIndex), familyTypes.get(familyTypes.size() - 1))) {
            if (StringUtils.isEmpty(etFamilyNickName.getText().toString())) {
                showToast("请输入名称！", Toast.LENGTH_LONG);
                return;
            } else {
                familyName = etFamilyNickName.getText().toString();
            }
        } else {
            familyName = mSivFamily.getHint().toString();
        }
        dataMap.put("familyName", familyName);
        dataMap.put("roomId", room.getId());
        dataMap.put("unitId", unit.getId());
        // Sends the newly selected building, unit and room ids under the family's id to the fixed
        // addOrUpdate path, with no progress dialog.
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).postForm("payFamily/addOrUpdate.app", dataMap)
                .compose(LifecycleTransformers.<ResponseBody>bindLifecycle(AddOrDeleteFamilyActivity.this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        SimpleJson simpleJson = JsonUtils.parseSimpleJson(context, json);
                        if (simpleJson != null && simpleJson.getCode().equals("200")) {
                            showToast("保存成功", Toast.LENGTH_SHORT);
                            EventBus.getDefault().post(new PayMessageEvent(true));
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 保存家庭信息
     */
    private void saveFamily() {
        if (site == null || building == null || unit == null || room == null ||
                mSivFamily.getHint() == null || mSivHostCity == null) {
            showToast("请完善信息！", Toast.LENGTH_LONG);
            return;
        }
        // If the place was reselected, it is sent from the selection fields; otherwise the place
        // ids come from the stored family.
        if (hasLocationChanged) {
            updateFamily();

        } else {
            updateFamilyInfo();
        }
    }

    /**
     * 删除已有的家庭住址信息
     */
    private void deleteFamily() {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        // The site id comes from UserInfo.siteId, not from the selected site.
        dataMap.put("id", family.getId());
        dataMap.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).postForm(getString(R.string.url_delete_family), dataMap)
                .compose(LifecycleTransformers.<ResponseBody>bindLifecycle(AddOrDeleteFamilyActivity.this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        SimpleJson simpleJson = JsonUtils.parseSimpleJson(context, json);
                        if (simpleJson != null && simpleJson.getCode().equals("200")) {
                            showToast("删除成功", Toast.LENGTH_SHORT);
                            EventBus.getDefault().post(new PayMessageEvent(true));
                            finish();
                        } else if (simpleJson == null) {
                            showToast("删除失败", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Receives the OptionPicker result. Message WHAT_OPTION carries the chosen index in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //选择了家庭类型，obj 为选项下标
                case OptionPicker.WHAT_OPTION: {
                    // OptionPicker puts the chosen index in obj as an Integer. Storing it here
                    // decides which name the save methods send.
                    currentTypeIndex = (Integer) msg.obj;
                    mSivFamily.setHint(familyTypes.get(currentTypeIndex));
                    // The last entry reveals the nickname field and focuses it for typing. Any
                    // other entry hides it, and the save methods then ignore its text.
                    if (TextUtils.equals(familyTypes.get(currentTypeIndex), familyTypes.get(familyTypes.size() - 1))) {
                        etFamilyNickName.setVisibility(View.VISIBLE);
                        etFamilyNickName.requestFocus();
                    } else {
                        etFamilyNickName.setVisibility(View.GONE);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Gives the seven setting items the same sizes and styles the save button as a bottom button.
     * The nickname text is sized in pixels, converted from the hint size in sp.
     */
    private void initStyles() {
        styleSettingItem(mSivFamily);
        styleSettingItem(mSivHostCity);
        styleSettingItem(mSivDetailAddress);
        styleSettingItem(mSivCellName);
        styleSettingItem(ekvBanBuild);
        styleSettingItem(ekvBanUnit);
        styleSettingItem(ekvDoorNumber);
        LayoutUtils.setBottomButton(context, mBtnSave);
        etFamilyNickName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtils.sp2px(context, ResourceUtils.getInt(R.integer.text_hint_size)));
        ViewUtils.setMargins(split, 0, 0, 0, DensityUtils.dp2px(context, 50));
    }

    /**
     * 添加点击事件
     */
    private void initClickListeners() {
        // Only these five items open the picker or SelectAddressActivity; the city and
        // detail-address items get no listener here.
        mSivFamily.setOnClickListener(this);
        mSivCellName.setOnClickListener(this);
        ekvBanBuild.setOnClickListener(this);
        ekvBanUnit.setOnClickListener(this);
        ekvDoorNumber.setOnClickListener(this);
    }

    /**
     * 更新家庭成员信息
     */
    private void updateFamilyInfo() {
        // Keeps the family's stored building, unit and room ids and changes only the name.
        // saveFamily uses this path when no place was reselected.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("siteId", site.getId());
		dataMap.put("id", family.getId());
        dataMap.put("buildingId", family.getBuildingId());
        String familyName;
        if (TextUtils.equals(familyTypes.get(currentTypeIndex), familyTypes.get(familyTypes.size() - 1))) {
            if (StringUtils.isEmpty(etFamilyNickName.getText().toString())) {
                showToast("请输入名称！", Toast.LENGTH_LONG);
                return;
            } else if (StringUtils.containsInvalidChar(etFamilyNickName.getText().toString())) {
                showToast("家庭名称中有特殊字符，请修改!", Toast.LENGTH_LONG);
                return;
            } else {
                familyName = etFamilyNickName.getText().toString();
            }
        } else {
            familyName = mSivFamily.getHint().toString();
        }
        dataMap.put("familyName", familyName);
        dataMap.put("roomId", family.getRoomId());
        dataMap.put("unitId", family.getUnitId());
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).postForm("payFamily/addOrUpdate.app", dataMap)
                .compose(LifecycleTransformers.<ResponseBody>bindLifecycle(AddOrDeleteFamilyActivity.this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        SimpleJson simpleJson = JsonUtils.parseSimpleJson(context, json);
                        if (simpleJson != null && simpleJson.getCode().equals("200")) {
                            showToast("保存成功", Toast.LENGTH_SHORT);
							EventBus.getDefault().post(new PayMessageEvent(true));
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sets a 90dp height, a 160dp content width, 10dp right spacing for content, hint and arrow,
     * and a 30dp arrow height, all converted to pixels for this device. Text sizes use the normal
     * content size from resources.
     */
    private void styleSettingItem(SettingItemView settingItemView) {
        settingItemView.setHeight(DensityUtils.dp2px(context, 90));
        LayoutUtils.setPaddings(settingItemView, 10, 10, 10, 10);
        settingItemView.setContentWidth(DensityUtils.dp2px(context, 160));
        settingItemView.setContentPadding(0, 0, DensityUtils.dp2px(context, 10), 0);
        settingItemView.setHintPadding(0, 0, DensityUtils.dp2px(context, 10), 0);
        settingItemView.setContentSize(ResourceUtils.getInt(R.integer.text_content_normal_size));
        settingItemView.setHintSize(ResourceUtils.getInt(R.integer.text_content_normal_size));
        settingItemView.setArrowMargin(0, 0, DensityUtils.dp2px(context, 10), 0);
        settingItemView.setArrowHeight(DensityUtils.dp2px(context, 30));
    }

    @Override
    protected void initViews() {
        super.initViews();
        initStyles();
        // Without a "type" extra (the screen opened by name) it adds a family.
        actionType = getIntent().hasExtra("type") ? getIntent().getStringExtra("type") : getString(R.string.add_family);
        // actionType comes from the "type" extra, or defaults to the add string. It decides the
        // title, what the bottom button does and which request saveOrDelete sends. Management mode
        // puts a save action in the title bar and relabels the bottom button as delete.
        if (actionType.equals(getString(R.string.family_management))) {
            titleBar.setMiddleText(getString(R.string.family_management));
            titleBar.setRightText(getString(R.string.save_family));
            titleBar.setRightTextColor(R.color.black);
            mBtnSave.setText(getString(R.string.delete));
            titleBar.setRightViewOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveFamily();
                }
            });
            // With no "object" extra, management mode has no family. Saving then shows the
            // incomplete-info toast, and delete does nothing.
            // The fee pages (PropertyMultiPayView, MultiOtherPayView) hand the home over as Assets:
            // its id is the family's.
            Object object = getIntent().getSerializableExtra("object");
            // An Assets extra becomes a Family by serialising it to JSON and parsing that JSON as
            // Family. Any other non-null extra must be a Family, or the cast throws
            // ClassCastException.
            family = object instanceof Assets ? JsonUtils.fromJson(JsonUtils.toJson(object), Family.class) : (Family) object;
            // Rebuilds the four place objects from the family's flat fields, so saving and the
            // deeper-level pickers work without reselecting. The current names are shown as hints.
            if (family != null) {
                site = new Site();
                site.setId(family.getSiteId());
                site.setName(family.getSiteName());
                room = new Room();
                room.setId(family.getRoomId());
                room.setRoomName(family.getRoomName());
                unit = new Unit();
                unit.setId(family.getUnitId());
                unit.setUnitName(family.getUnitName());
                building = new Building();
                building.setId(family.getBuildingId());
                building.setBuildingName(family.getBuildingName());

				llCellInfo.setVisibility(View.VISIBLE);
                mSivFamily.setHint(family.getFamilyName());
                mSivCellName.setHint(family.getSiteName());
                ekvBanBuild.setHint(family.getBuildingName());
                ekvBanUnit.setHint(family.getUnitName());
                ekvDoorNumber.setHint(family.getRoomName());
            }

        } else if (actionType.equals("新增家庭")) {
            titleBar.setMiddleText(getString(R.string.add_family));
        }
        // Entry 0 is the prompt shown before a choice, and the last entry is the custom-name
        // option. The save methods and the handler compare against the last entry by text.
        familyTypes = new ArrayList<>();
        familyTypes.add("请选择");
        familyTypes.add("我家");
        familyTypes.add("父母");
        familyTypes.add("房东");
        familyTypes.add("朋友");
        familyTypes.add("其他");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode first; only RESULT_OK with data changes the selection.
        switch (resultCode) {
            case 1: {
                if (null == data) {
                    return;
                }
                String province = data.getStringExtra("regionName");
            }
            break;
            case RESULT_OK: {
                if (null == data) {
                    return;
                }
                // This is set before requestCode is checked, so even an unknown requestCode marks
                // the place as changed.
                hasLocationChanged = true;
                // requestCode 表示从哪一级（小区、楼栋、单元、门牌）开始重新选择
                switch (requestCode) {
                    case 1: {
                        llCellInfo.setVisibility(View.VISIBLE);
                        site = (Site) data.getSerializableExtra("Site");
                        // SelectAddressActivity answers the building as "Region" and the flat as
                        // "Assets" (as AddOrEditAddressActivity reads them); the flat is the unit
                        // and the room.
                        Region region = (Region) data.getSerializableExtra("Region");
                        Assets assets = (Assets) data.getSerializableExtra("Assets");
                        // A new site restarts the chain, so building, unit and room are all
                        // replaced. The door-number hint is set after the switch.
                        building = new Building();
                        building.setId(region.getId());
                        building.setBuildingName(region.getName());
                        unit = new Unit();
                        unit.setId(assets.getId());
                        unit.setUnitName(assets.getAssetsName());
                        room = new Room();
                        room.setId(assets.getId());
                        room.setRoomName(assets.getAssetsName());

                        mSivCellName.setHint(site.getName());
                        ekvBanBuild.setHint(building.getBuildingName());
                        ekvBanUnit.setHint(unit.getUnitName());
                    }
                    break;
                    // Building level: site is kept, and building and everything below it are
                    // replaced from the answer.
                    case 2: {
                        building = (Building) data.getSerializableExtra("Building");
                        unit = (Unit) data.getSerializableExtra("Unit");
                        room = (Room) data.getSerializableExtra("Room");

                        ekvBanBuild.setHint(building.getBuildingName());
                        ekvBanUnit.setHint(unit.getUnitName());
                    }
                    break;
                    // Unit level: site and building are kept, and unit and room are replaced.
                    case 3: {
                        unit = (Unit) data.getSerializableExtra("Unit");
                        room = (Room) data.getSerializableExtra("Room");

                        ekvBanUnit.setHint(unit.getUnitName());
                    }
                    break;
                    case 4: {
                        room = (Room) data.getSerializableExtra("Room");
                    }
                    break;

                    default: {
                        return;
                    }

                }
                // Every handled case assigns room, so each answer must carry it. A missing Room
                // arrives as null, and this call then throws NullPointerException.
                ekvDoorNumber.setHint(room.getRoomName());
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        String message;
        // One intent serves all address clicks. The requestCode equals the "type" extra (2
        // building, 3 unit, 4 room) and tells onActivityResult which level the answer starts from.
        // The site pick uses requestCode 1 and no extras.
        Intent intent = new Intent(this, SelectAddressActivity.class);
        switch (v.getId()) {
            case R.id.siv_family: {
                OptionPicker.show(context, familyTypes, handler);
                break;
            }
            case R.id.siv_cell_name: {
                startActivityForResult(intent, 1);
                break;
            }

            // Each deeper level needs every level above it chosen; if one is missing, a tip names
            // the first gap. Chosen objects go out under upper-case extras (SITE, BUILDING, UNIT),
            // while answers come back under "Site", "Building", "Unit" and "Room".
            case R.id.ekv_ban_build: {
                if (site == null) {
                    message = getString(R.string.please_select_site);
                    showTip(message);
                    return;
                } else {
                    intent.putExtra("SITE", site);
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, 2);
                }
                break;
            }

            case R.id.ekv_ban_unit: {
                if (site == null) {
                    message = getString(R.string.please_select_site);
                    showTip(message);
                    return;
                } else if (building == null) {
                    message = getString(R.string.please_select_build);
                    showTip(message);
                    return;
                } else {
                    intent.putExtra("SITE", site);
                    intent.putExtra("BUILDING", building);
                    intent.putExtra("type", 3);
                    startActivityForResult(intent, 3);
                }
                break;
            }

            case R.id.ekv_door_number: {
                if (site == null) {
                    message = getString(R.string.please_select_site);
                    showTip(message);
                    return;
                } else if (building == null) {
                    message = getString(R.string.please_select_build);
                    showTip(message);
                    return;
                } else if (unit == null) {
                    message = getString(R.string.please_select_unit);
                    showTip(message);
                    return;
                } else {
                    intent.putExtra("SITE", site);
                    intent.putExtra("BUILDING", building);
                    intent.putExtra("UNIT", unit);
                    intent.putExtra("type", 4);
                    startActivityForResult(intent, 4);
                }
                break;
            }

            default: {
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bind must come before initViews and initClickListeners, which use the bound views.
        // initTitleBar runs before initViews, which writes texts onto titleBar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_family);
        ButterKnife.bind(this);
        initTitleBar();
        initViews();
        initClickListeners();

    }

    public void saveOrDelete(View v) {
        // In add mode, the same completeness check as saveFamily guards addFamily. In management
        // mode the button deletes after confirmation, and with no family it does nothing.
        if (actionType.equals("新增家庭")) {
            if (site != null && building != null && unit != null && room != null &&
                    mSivFamily.getHint() != null && mSivHostCity != null) {
                addFamily();
            } else {
                showToast("请完善信息！", Toast.LENGTH_LONG);
            }
        } else if (actionType.equals(getString(R.string.family_management))) {
            if (family != null) {
                // Position 0 is the only entry of the button array, the delete label, so only that
                // choice calls deleteFamily.
                AlertView mAlertView= new AlertView(getString(R.string.prompt), getString(R.string.confirm_delete_family), getString(R.string.cancel), new String[]{getString(R.string.delete)}, null, context,
                        AlertView.Style.Alert, new OnAlertItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            deleteFamily();
                        }
                    }
                });
                mAlertView.setCancelable(false);
                mAlertView.setCancelable(false);
                mAlertView.show();
            }
        }
    }


}
