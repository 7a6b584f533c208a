/*
 * Drives a three-step region picker from the static REGIONS table. A province tap fills the city
 * list, a city tap fills the district list, and a district tap builds the result and closes.
 * provinceIndex and cityIndex carry the earlier choices from one click handler to the next, so the
 * lists must be used in order.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省市区: three lists (province, city, district); choosing a district returns result code 1
 * with "regionName" = "province city district", which AddOrEditAddressActivity and
 * AddOrEditReceiptAddressActivity show as the region label.
 * The tree holds no administrative-division data, so a small built-in table is used.
 */
public class RegionActivity extends BaseActivity {
    TitleBar mTitleBar;
    ListView mLvProvince;
    ListView mLvCity;
    ListView mLvArea;

    /** {province, {city, district...}...} */
    private static final String[][][] REGIONS = {
            {{"北京市"}, {"北京市", "东城区", "西城区", "朝阳区", "海淀区"}},
            {{"上海市"}, {"上海市", "黄浦区", "徐汇区", "浦东新区"}},
            {{"浙江省"}, {"杭州市", "上城区", "西湖区", "滨江区"}, {"宁波市", "海曙区", "鄞州区"}},
            {{"江苏省"}, {"南京市", "玄武区", "鼓楼区"}, {"苏州市", "姑苏区", "吴中区"}},
            {{"广东省"}, {"广州市", "天河区", "越秀区"}, {"深圳市", "福田区", "南山区"}},
    };

    /**
     * The row of REGIONS chosen in the province list.
     */
    private int provinceIndex;
    /**
     * Stored one above the city list position, since entry 0 of a province row is the province
     * name; the first city in the list is REGIONS[p][1].
     */
    private int cityIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region);
        ButterKnife.bind(this);
        initTitleBar();
        mTitleBar.setMiddleText(getString(R.string.select_region));

        List<String> provinces = new ArrayList<>();
        for (String[][] province : REGIONS) {
            // Every province row starts with its name as a single-entry array, so [0][0] is the
            // name.
            provinces.add(province[0][0]);
        }
        mLvProvince.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, provinces));
        mLvProvince.setOnItemClickListener((parent, view, position, id) -> {
            provinceIndex = position;
            List<String> cities = new ArrayList<>();
            // Starting at 1 skips the name entry; each city array's first element is the city
            // name.
            for (int i = 1; i < REGIONS[position].length; i++) {
                cities.add(REGIONS[position][i][0]);
            }
            mLvCity.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
            mLvCity.setVisibility(View.VISIBLE);
            // A new province hides the old district list, whose rows belong to a city of the
            // previous province.
            mLvArea.setVisibility(View.GONE);
        });
        mLvCity.setOnItemClickListener((parent, view, position, id) -> {
            cityIndex = position + 1;
            List<String> areas = new ArrayList<>();
            String[] city = REGIONS[provinceIndex][cityIndex];
            for (int i = 1; i < city.length; i++) {
                areas.add(city[i]);
            }
            mLvArea.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, areas));
            mLvArea.setVisibility(View.VISIBLE);
        });
        mLvArea.setOnItemClickListener((parent, view, position, id) -> {
            // E.g. province position 2, city position 0 (cityIndex 1) and district position 1 read
            // REGIONS[2][0][0], REGIONS[2][1][0] and REGIONS[2][1][2], joined by single spaces.
            String regionName = REGIONS[provinceIndex][0][0] + " "
                    + REGIONS[provinceIndex][cityIndex][0] + " "
                    + REGIONS[provinceIndex][cityIndex][position + 1];
            Intent intent = new Intent();
            intent.putExtra("regionName", regionName);
            // The callers read result code 1, not RESULT_OK.
            setResult(1, intent);
            finish();
        });
    }
}
