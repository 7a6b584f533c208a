/*
 * Screen offering two maintenance entries, family repair and public service. onCreate binds the
 * views and then reads the intent: channel_id, plus an operate_item list whose "eMaintenance"
 * entry supplies the names of its "publicService" and "familyRepair" children. Those names become
 * the card titles and are also collected in titles, in the order the children arrive. The two
 * navigation methods send users who are not recognised to login; otherwise they start the matching
 * maintenance screen and pass a title picked from titles.
 */
package com.rensatra.ics.ui.activity.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.common.LoginNavigator;
import com.rensatra.ics.domain.OperateItem;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseStatusActivity;
import com.rensatra.ics.ui.activity.MaintenanceFamilyActivity;
import com.rensatra.ics.ui.activity.MaintenancePublicActivity;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.rensatra.statusframelayout.StatusFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class EMaintenanceSelectActivity extends BaseStatusActivity {

    /**
     * Holds child names in arrival order; the navigation methods read them by index, so their
     * meaning depends on the order of the server's children.
     */
    private List<String> titles = new ArrayList<>();

    @BindView(R.id.root)
    StatusFrameLayout mRoot;
    @BindView(R.id.tv_title_family_maintenance)
    TextView mTvTitleFamilyMaintenance;
    @BindView(R.id.tv_summary_family_maintenance)
    TextView mTvSummaryFamilyMaintenance;
    @BindView(R.id.tv_title_public_maintenance)
    TextView mTvTitlePublicMaintenance;
    @BindView(R.id.tv_summary_public_maintenance)
    TextView mTvSummaryPublicMaintenance;
    @BindView(R.id.iv_public_maintenance)
    ImageView mIvPublicMaintenance;
    @BindView(R.id.iv_family_maintenance)
    ImageView mIvFamilyMaintenance;
    private Context context;
    private String channelId;
    /**
     * Stays null when the extra is missing or holds null, which makes loadMaintenanceItems do
     * nothing.
     */
    ArrayList<OperateItem> operateItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_emaintenance_select);
        // Binding must happen before parseIntent, because loading the items writes into the bound
        // TextViews.
        ButterKnife.bind(this);
        this.context = this;
        ViewHelper.setup(this);
        initViews();
        parseIntent();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    /*
    * 解析上一个界面入传来的参数
    * */
    private void parseIntent() {
        Intent intent = getIntent();
        if(intent != null) {
            if(intent.hasExtra("channel_id")) {
                channelId = intent.getStringExtra("channel_id");
            }
            if(intent.hasExtra("operate_item")) {
                // The extra is expected to be a serialized ArrayList<OperateItem>; the cast is
                // unchecked.
                ArrayList<OperateItem> items = (ArrayList<OperateItem>) intent.getSerializableExtra("operate_item");
                if(items != null) {
                    this.operateItems = items;
                }
                // Runs even when the list was null, in which case operateItems keeps its earlier
                // value, null on first entry.
                loadMaintenanceItems();
            }
        }
    }

    /*
    * 加载子项
    * */
    private void loadMaintenanceItems() {
        if (operateItems != null && operateItems.size() > 0) {
            for (OperateItem operateItem : operateItems) {
                // Only entries with path "eMaintenance" are used; several such entries would each
                // append their names to titles.
                if(TextUtils.equals(operateItem.getPath(), "eMaintenance")) {
                    List<OperateItem.OperateChildren> children = operateItem.getChildren();
                    if(children != null && children.size() > 0) {
                        for (OperateItem.OperateChildren operateChildren : children) {
                            // A switch on a String throws NullPointerException for a null value,
                            // so each child's path must be non-null.
                            switch (operateChildren.getPath()) {

                                case "publicService":
                                    mTvTitlePublicMaintenance.setText(operateChildren.getName());
                                    titles.add(operateChildren.getName());
                                    break;

                                case "familyRepair":
                                    mTvTitleFamilyMaintenance.setText(operateChildren.getName());
                                    titles.add(operateChildren.getName());
                                    break;

                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    public void toFamilyMaintenance(View view) {
        // The static UserInfo.recognised flag decides between login and navigation.
        if(!UserInfo.recognised) {
            // 跳转到登录页面
            LoginNavigator.navigate(context);
        } else {
            Intent intent = new Intent(context, MaintenanceFamilyActivity.class);
            // channel_id is forwarded only to the family screen.
            intent.putExtra("channel_id", channelId);
            // For example, titles ["Public", "Family"] gives "Family"; with fewer than two names
            // the family_maintenance string is used.
            intent.putExtra("title", titles != null && titles.size() > 1 ? titles.get(1) : getString(R.string.family_maintenance));
            context.startActivity(intent);
        }
    }

    public void toPublicMaintenance(View view) {
        if(!UserInfo.recognised) {
            // 跳转到登录页面
            LoginNavigator.navigate(context);
        } else {
            Intent intent = new Intent(context, MaintenancePublicActivity.class);
            // Uses the first collected name only when at least two were collected; otherwise it
            // falls back to the public_maintenance string.
            intent.putExtra("title", titles != null && titles.size() > 1 ? titles.get(0) : getString(R.string.public_maintenance));
            context.startActivity(intent);
        }
    }
}
