/*
 * Deprecated fragment that puts a CollectionAdapter over a list of channels in a RefreshListView
 * and posts a page-list request for one channel. onCreateView binds the views and calls
 * initAdapter, which sends the request only when channels is non-null and then always sets the
 * adapter. The request looks up the channel whose name equals channelName and sends its id
 * together with the site id, serialized as one JSON form field.
 */
package com.rensatra.ics.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.adapter.CollectionAdapter;
import com.rensatra.ics.ui.view.listView.RefreshListView;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * Function:提供对采集通道信息数据的下载
 *
 */


@Deprecated
public class CollectionFragment extends BasisFragment {

    @BindView(R.id.rlv_collection)
    RefreshListView mRlvCollection;

    private Context context;

    private int currentPage = 1;
    private int pageSize = 5;

    /**表示是哪一个采集点的数据*/
    String channelName = null;

    /**采集通道信息列表*/
    private List<Channel> channels;


    private void initAdapter() {
        // The request needs channels to search, so it is skipped when the list is null; the
        // adapter is still created.
        if (channels != null) {
            requestCollectionList();
        }

        CollectionAdapter collectionAdapter = new CollectionAdapter(context, channels);

        mRlvCollection.setAdapter(collectionAdapter);
    }

    @SuppressLint("HandlerLeak")
    private void requestCollectionList() {
        //请求的Map显示
        Map<String, Object> params = new HashMap<>();
        // Every channel is checked; with several matches the last id wins because put overwrites,
        // and with none no channelId is sent.
        for (Channel channel : channels) {
            if (channel.getName().equals(channelName)) {
                params.put("channelId", channel.getId());
            }
        }
        params.put("siteId", UserInfo.siteId);

        // The whole map is serialized to JSON and sent as a single body parameter named params.
        String requestStr = JsonUtils.toJson(params);

        RequestParams requestParams = new RequestParams(UrlBuilder.getUrl(getString(R.string.url_collection_page_list)));
        requestParams.addBodyParameter("params", requestStr);

        HttpUtils.request(context, requestParams, new HttpCallback(context) {
            @Override
            public void onSuccess(Message msg) {

            }

            @Override
            public void onFailure(Message msg) {

            }
        }, true);
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout parameters are not resolved against a
        // container.
        View view  = inflater.inflate(R.layout.fragment_collection, null);
        // context must be set before initAdapter, which hands it to both the adapter and the
        // request.
        context  = getActivity();
      //绑定到butterknife
        ButterKnife.bind(this, view);

      //初始化采集列表信息
        initAdapter();
        return  view;
    }




}
