/*
 * Lists one level of the address hierarchy, picked by the "type" argument, and uses the "object"
 * argument as the parent that filters the list. onViewCreated reads the arguments, attaches the
 * adapter, installs the row click handler and requests the list from the URL for that type.
 * onSuccess parses the response into the class matching the type and gives the result to the
 * adapter. Tapping a row passes the chosen item as "object" to a SelectBuildingFragment, reusing
 * one already tagged "SelectBuilding", and replaces the container's content with it. The host must
 * be a DetailAddressActivity, which is also cast to RxAppCompatActivity for lifecycle binding.
 */
package com.rensatra.ics.ui.deprecated;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.Building;
import com.rensatra.ics.domain.Room;
import com.rensatra.ics.domain.Site;
import com.rensatra.ics.domain.Unit;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.netwok.NetworkChecker;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;
import com.rensatra.ics.ui.adapter.ItemAddressAdapter;
import com.rensatra.ics.utils.JsonUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 列出所有站点，或者站点下所有楼栋，或者楼栋下所有单元，或者单元下所有房屋
 */
@Deprecated
public class ListAddressFragment extends Fragment {
    @BindView(R.id.lv_list)
    ListView mLvList;
    /**
     * The host activity, taken in onCreateView. The click handler and the request's lifecycle
     * binding both cast it.
     */
    private Context context;
    private String type;

    /**
     * Untyped list whose element class depends on type; the click handler casts each element back
     * by that same type.
     */
    private List items;
    ItemAddressAdapter adapter;
    private Object addressObject;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_address, null);
        context = getActivity();
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        items = new ArrayList<>();
        Bundle bundle = getArguments();
        // The arguments must carry "type". "object" is absent for the site level and then reads as
        // null, so no parent filter is added.
        type = bundle.getString("type");
        addressObject = bundle.getSerializable("object");
        adapter = new ItemAddressAdapter(context, items);
        mLvList.setAdapter(adapter);
        setupItemClick();
        loadAddressList();
    }


    private void setupItemClick() {
        mLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view , int position, long id) {
                //如果当前页面前一个fragment存在的话，就不需要新建
                SelectBuildingFragment selectBuildingFragment = (SelectBuildingFragment) ((DetailAddressActivity)context).findFragmentByTag("SelectBuilding");
                if(selectBuildingFragment == null){
                    selectBuildingFragment = new SelectBuildingFragment();
                }
                Bundle bundle = new Bundle();
                // The cast matches the list's type; for any other type the bundle is left empty.
                if(type.equals("site")){
                    bundle.putSerializable("object", (Site) items.get(position));
                }else if(type.equals("building")) {
                    bundle.putSerializable("object", (Building) items.get(position));
                }else if(type.equals("unit")){
                    bundle.putSerializable("object", (Unit) items.get(position));
                }else if(type.equals("room")){
                    bundle.putSerializable("object", (Room) items.get(position));
                }
                selectBuildingFragment.setArguments(bundle);
                ((DetailAddressActivity) context).replaceFragment(R.id.ll_container, selectBuildingFragment, "SelectBuilding");

            }
        });
    }

    private void loadAddressList() {
        Map params = new HashMap();
        // Stays empty for a type outside the four handled ones.
        String url = "";
        if(type.equals("site")) {
            url = getString(R.string.url_site_list);
        }else if(type.equals("building")){
            url = getString(R.string.url_building_list);
            // Each level filters by its parent's id: site for buildings, building for units, and
            // unit for rooms. Without a parent of that class the list is not filtered.
            if(addressObject instanceof Site){
                params.put("siteId", ((Site)addressObject).getId());
            }

        }else if(type.equals("unit")){
            url = getString(R.string.url_unit_list);
            if(addressObject instanceof Building){
                params.put("buildingId", ((Building) addressObject).getId());
            }

        }else if(type.equals("room")){
            url = getString(R.string.url_room_list);
            if(addressObject instanceof Unit){
                params.put("unitId", ((Unit) addressObject).getId());
            }
        }
        RetrofitProvider.getInstance().getRetrofit()
                .create(ApiService.class)
                .getWithQuery(url, params)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                .doOnSubscribe(disposable -> NetworkChecker.onRequestStart(context))
                .doOnTerminate(() -> NetworkChecker.onRequestEnd())
                .subscribe(new ResponseObserver<ResponseBody>() {

                    @Override
                    public void onSuccess(String response) {

                        // For a type outside the four handled ones, listJson stays null and the
                        // list keeps its current content.
                        ListJson listJson = null;
                        if(type.equals("site")) {
                             listJson = JsonUtils.parseList(context, response, Site.class, true);
                        }else if(type.equals("building")){
                             listJson = JsonUtils.parseList(context, response, Building.class, true);
                        }else if(type.equals("unit")){
                             listJson = JsonUtils.parseList(context, response, Unit.class, true);
                        }else if(type.equals("room")){
                             listJson = JsonUtils.parseList(context, response, Room.class, true);
                        }
                        if (listJson != null) {
                            // The parsed list replaces items and goes to the adapter, so the click
                            // handler indexes the same list the adapter shows.
                            items = listJson.getObjs();
                            adapter.setItems(items);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
