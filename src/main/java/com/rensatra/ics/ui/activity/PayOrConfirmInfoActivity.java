/*
 * Shows one payment or fee-detail fragment in a single container, chosen by the integer "type"
 * extra, and closes itself when a PropertyPayedEvent arrives on the default EventBus. onCreate
 * registers with the bus before building the fragment, and onDestroy unregisters, so the
 * subscriber stays live for the activity's whole life. showInfoFragment copies into the fragment's
 * arguments only the intent extras that the chosen fragment reads, then replaces the container
 * content. An intent without "type" finishes the activity at once.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rensatra.ics.eventBus.PropertyPayedEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.fragment.ConfirmParkingInfoFragment;
import com.rensatra.ics.ui.fragment.ConfirmPropertyInfoFragment;
import com.rensatra.ics.ui.fragment.ParkingFeeDetail;
import com.rensatra.ics.ui.fragment.PropertyFeeDetail;
import com.rensatra.ics.ui.fragment.ScheduleFeeDetail;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayOrConfirmInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_or_confirm_info);
        // This register call and the unregister in onDestroy must stay paired, since
        // finishActivity can only receive events between them.
        EventBus.getDefault().register(context);
        if (getIntent().hasExtra("type")){
            // The default 0 is never used here, because hasExtra has just confirmed that the extra
            // exists.
            showInfoFragment(getIntent().getIntExtra("type",0));
        } else{
            finish();
        }
    }



    /**
     * Types 0, 5 and 6 all use ConfirmPropertyInfoFragment but pass different keys ("paymentId"
     * with "paymentTypeName", "payInfo", "otherPayInfo"). Type 1 uses ConfirmParkingInfoFragment,
     * and types 2 to 4 open the property, parking and schedule detail fragments with a long
     * "paymentId". Each extra is copied only when present, so the fragment sees a missing key
     * rather than a default.
     */
    private void showInfoFragment(int type) {
        Fragment fragment = null;
        Bundle bundle;
        switch (type){
            case 0:
                fragment = new ConfirmPropertyInfoFragment();
                bundle = new Bundle();
                if (getIntent().hasExtra("paymentId")){
                    // Here paymentId travels as a String, while cases 1 to 4 read it as a long, so
                    // the caller must put the extra with the type that the chosen case expects.
                    bundle.putString("paymentId", getIntent().getStringExtra("paymentId"));
                }
                if (getIntent().hasExtra("paymentTypeName")){
                    bundle.putString("paymentTypeName", getIntent().getStringExtra("paymentTypeName"));
                }
                fragment.setArguments(bundle);
                break;
            case 1:
                fragment = new ConfirmParkingInfoFragment();
                bundle = new Bundle();
                if (getIntent().hasExtra("feeInfo")){
                    // For type 1, PrePaymentActivity.next supplies this object after filling in
                    // its count, period kind, plate number and area.
                    bundle.putSerializable("feeInfo",getIntent().getSerializableExtra("feeInfo"));
                }
                if (getIntent().hasExtra("detail")){
                    bundle.putBoolean("detail", getIntent().getBooleanExtra("detail", false));
                }
                if (getIntent().hasExtra("paymentId")){
                    bundle.putLong("paymentId", getIntent().getLongExtra("paymentId", -1));
                }
                fragment.setArguments(bundle);
                break;
            case 2:
                fragment = new PropertyFeeDetail();
                bundle = new Bundle();
                if (getIntent().hasExtra("paymentId")){
                    bundle.putLong("paymentId", getIntent().getLongExtra("paymentId", -1));
                }
                fragment.setArguments(bundle);
                break;
            case 3:
                fragment = new ParkingFeeDetail();
                bundle = new Bundle();
                if (getIntent().hasExtra("paymentId")){
                    bundle.putLong("paymentId", getIntent().getLongExtra("paymentId", 0));
                }
                fragment.setArguments(bundle);
                break;
            case 4:
                fragment = new ScheduleFeeDetail();
                bundle = new Bundle();
                if (getIntent().hasExtra("paymentId")){
                    bundle.putLong("paymentId", getIntent().getLongExtra("paymentId", 0));
                }
                fragment.setArguments(bundle);
                break;
            case 5:
                fragment = new ConfirmPropertyInfoFragment();
                bundle = new Bundle();
                if (getIntent().hasExtra("payInfo")){
                    bundle.putSerializable("payInfo", getIntent().getSerializableExtra("payInfo"));
                }
                fragment.setArguments(bundle);
                break;
            case 6:
                fragment = new ConfirmPropertyInfoFragment();
                bundle = new Bundle();
                if (getIntent().hasExtra("otherPayInfo")){
                    bundle.putSerializable("otherPayInfo", getIntent().getSerializableExtra("otherPayInfo"));
                }
                fragment.setArguments(bundle);
                break;
            default:
                // An unknown type returns before any transaction, which leaves the container empty
                // while the activity stays open.
                return;

        }
        // replace drops whatever fragment already sits in fl_pay_or_confirm_info, and nothing is
        // added to the back stack, so Back leaves the activity.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_pay_or_confirm_info, fragment);
        fragmentTransaction.commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(context);
    }

    /**
     * Any non-null PropertyPayedEvent finishes this screen, whichever payment it refers to.
     */
    @Subscribe
    public void finishActivity(PropertyPayedEvent event) {
        if (event != null)
            finish();
    }

}
