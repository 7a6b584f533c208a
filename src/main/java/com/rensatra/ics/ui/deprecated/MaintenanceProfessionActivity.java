/*
 * Shows the activity_maintenance_profession layout and does nothing beyond BaseActivity's
 * initView; unlike the other screens, it binds no views.
 */
package com.rensatra.ics.ui.deprecated;

import android.os.Bundle;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;

@Deprecated
public class MaintenanceProfessionActivity extends BaseActivity {

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_profession);
        initView();
    }
}
