/*
 * Shows a list of strings received from the caller and returns the one the user taps. It reuses
 * the address-selection layout but binds only its list view. The back button finishes without
 * calling setResult, so the caller sees RESULT_CANCELED and no data.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.ItemRegionAdapter;

import java.util.ArrayList;

/**
 * Shows a plain list of strings passed in the "data" extra. A tap closes the screen with RESULT_OK
 * and the tapped string under the same key.
 */
public class SelectAreaActivity extends BaseActivity {

    @BindView(R.id.lv_list)
    ListView mLvList;

    ItemRegionAdapter adapter;

    private void setListeners() {

        mLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The item comes from the adapter and is cast to String, matching the string list
                // it was built from.
                intent.putExtra("data", (String) parent.getItemAtPosition(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectAreaActivity.this.finish();
            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        // The caller's string list goes straight to the adapter; nothing is copied or filtered
        // here.
        ArrayList<String> lists = intent.getStringArrayListExtra("data");
        adapter = new ItemRegionAdapter(mContext, lists);
        mLvList.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with SelectAddressActivity, but only lv_list is bound in this
        // class.
        setContentView(R.layout.activity_select_address);
        ButterKnife.bind(this);
        initTitleBar();
        initView();
        setListeners();
    }
}
