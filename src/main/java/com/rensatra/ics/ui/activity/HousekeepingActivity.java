/*
 * Lists the content items of one channel in a list that supports pull-to-refresh and load-more,
 * and opens a detail screen for a tapped item. onCreate reads an optional title and channel id
 * from the intent, wires the listeners and then shows the first page. If a cache entry exists
 * under the page-list path plus the channel id, that page comes from the cache; otherwise it comes
 * from the network. The first load and each refresh cache their response under that key and render
 * it through showContent, which also records the paging state. Load-more fetches the next page and
 * appends it to the shared contents list. A failed first load shows a network panel whose button
 * retries.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.rensatra.ics.domain.Content;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.GoodsAdapter;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.listView.RefreshListView;
import com.rensatra.ics.utils.DataCache;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class HousekeepingActivity extends BaseActivity {

	@BindView(R.id.title_bar)
	TitleBar title;
	@BindView(R.id.activity_housekeeping)
	LinearLayout llRoot;
	@BindView(R.id.rl_no_data)
	RelativeLayout rlNoData;
	@BindView(R.id.rlv_activity_housekeeping_item)
	RefreshListView rlvItem;
	@BindView(R.id.iv_common)
	ImageView ivCommon;
	@BindView(R.id.tv_common)
	TextView tvCommon;
	@BindView(R.id.btn_refresh)
	Button btnRefresh;
	@BindView(R.id.ll_null_network)
	LinearLayout lLNullNetwork;

	private String channelId;
	/**
	 * The list backing the adapter. showContent replaces it with the parsed page's list, while
	 * load-more appends to whichever list it currently holds.
	 */
	private List<Content> contents;
	private GoodsAdapter adapter;

	/**
	 * Only currentPage and totalPage decide whether load-more fires. pageSize and totalCount are
	 * written only by load-more responses.
	 */
	private int currentPage;
	private int pageSize;
	private int totalCount;
	private int totalPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_housekeeping);
		ButterKnife.bind(this);
		initView();

		String title1 = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title1)) {
			title.setMiddleText(getIntent().getStringExtra("title"));
		}
		if (getIntent().hasExtra("channel_id")) {
			channelId = getIntent().getStringExtra("channel_id");
		}

		// Covers both a missing channel_id extra and one that StringUtils.isEmpty reports as
		// empty; either way channel "1" is used.
		if (StringUtils.isEmpty(channelId)) {
			channelId = "1";
		}

		initListeners();
		initData();
	}
 
	@Override
	protected void initView() {
		super.initView();

	}

	// Shows the cached page list if present, otherwise requests it
	protected void initData() {
		contents = new ArrayList<Content>();
		adapter = new GoodsAdapter(HousekeepingActivity.this.context,
				contents);
		rlvItem.setAdapter(adapter);
		// The key is the page-list path followed by the channel id; for channel 1 it is
		// "content/pageList.app1". The same key is used when the first load or a refresh writes
		// the cache.
		String data = DataCache.getInstance(HousekeepingActivity.this.context)
				.get("content/pageList.app" + channelId);
		if (StringUtils.isEmpty(data)) {
			loadContentList();
		}else {
			showContent(data);
		}
	}

 
	private void loadContentList() {
		Map<String, Object>params=new HashMap<String, Object>();
		params.put("siteId", UserInfo.siteId);
		params.put("channelId", channelId); 
		params.put("channelOption", "2");
		RetrofitProvider.getInstance().getRetrofit()
				.create(ApiService.class)
				.getWithQuery(HousekeepingActivity.this.getString(R.string.url_get_content_page_list),params)
				.compose(LifecycleTransformers.bindLifecycle(context))
				.subscribe(new ResponseObserver<ResponseBody>() {
					@Override
					public void onSuccess(String response) {
						// Also undoes the network panel that a previous failure showed, since the
						// retry button leads back here.
						rlvItem.setVisibility(View.VISIBLE);
						lLNullNetwork.setVisibility(View.GONE);
						
						DataCache.getInstance(HousekeepingActivity.this.context).put("content/pageList.app" + channelId,
								response, 20);

						showContent(response);
					}

					@Override
					public void onFailure(Throwable e) {
						// Hides both the list and the empty-data panel so that only the network
						// panel remains visible.
						rlvItem.setVisibility(View.GONE);
						rlNoData.setVisibility(View.GONE);
						lLNullNetwork.setVisibility(View.VISIBLE);
					}

					@Override
					public void onComplete() {

					}
				});
	}

	private void showContent(String data) {
		// If parsing returns null, contents keeps its previous value. On the first load that is
		// the empty list from initData, so the empty-data panel is shown.
		PageJson pJson = JsonUtils.parsePageJson(HousekeepingActivity.this.context, data, Content.class);
		if (pJson != null) {
			currentPage = pJson.getCurrentPage();
			pJson.getPageSize();
			pJson.getTotalCount();
			totalPage = pJson.getTotalPage();
			contents = pJson.getObjs();
		}

		// A null or empty list switches to the no-data panel, filled with the housekeeping image
		// and text.
		if (contents != null && contents.size() > 0) {
			rlvItem.setVisibility(View.VISIBLE);
			adapter.setItems(contents);
			adapter.notifyDataSetChanged();
			rlNoData.setVisibility(View.GONE);
		} else {
			rlvItem.setVisibility(View.GONE);
			rlNoData.setVisibility(View.VISIBLE);
			ivCommon.setImageResource(R.mipmap.null_house_keeping);
			tvCommon.setText(R.string.housekeeping_null);
		}
	}

	private void initListeners() {
		rlvItem.setOnRefreshListener(new RefreshListView.RefreshListener() {

			@Override
			public void onRefresh() {
				Map<String, Object> params=new HashMap<String, Object>();
				params.put("siteId", UserInfo.siteId);
				params.put("channelId", channelId); 
				params.put("channelOption", "2"); 
				RetrofitProvider.getInstance().getRetrofit()
						.create(ApiService.class)
						.getWithQuery(HousekeepingActivity.this.getString(R.string.url_get_content_page_list),params)
						.compose(LifecycleTransformers.bindLifecycle(context))
						.subscribe(new ResponseObserver<ResponseBody>() {
							@Override
							public void onSuccess(String response) {
								showToast(R.string.refresh_success, Toast.LENGTH_SHORT);
								// Called on both success and failure, so the list leaves its
								// refreshing state whatever the outcome.
								rlvItem.onRefreshComplete(true);
								// Stored under the same key initData reads.
								DataCache.getInstance(HousekeepingActivity.this.context).put("content/pageList.app" + channelId,
										response, 20);
								showContent(response);
							}

							@Override
							public void onFailure(Throwable e) {
								showToast(R.string.refresh_error, Toast.LENGTH_LONG);
								rlvItem.onRefreshComplete(true);
							}

							@Override
							public void onComplete() {

							}
						});
			}

			@Override
			public void onLoadMore() {

				// Requests the page after the current one only while more exist. With currentPage
				// 1 and totalPage 3, pages 2 and 3 are fetched in turn; once currentPage is 3, the
				// else branch runs.
				if (currentPage < totalPage) {

					Map<String, Object> params=new HashMap<String, Object>();
					params.put("siteId", UserInfo.siteId);
					params.put("channelId", channelId); 
					params.put("channelOption", "2"); 
					params.put("currentPage", currentPage+1); 
					RetrofitProvider.getInstance().getRetrofit()
							.create(ApiService.class)
							.getWithQuery("content/pageList.app",params)
							.compose(LifecycleTransformers.bindLifecycle(HousekeepingActivity.this.context))
							.subscribe(new ResponseObserver<ResponseBody>() {
								@Override
								public void onSuccess(String response) {

									rlvItem.onRefreshComplete(false);

									PageJson pageJson = JsonUtils.parsePageJson(context,response,Content.class);
									if (pageJson != null) {
										// The paging state comes from the response, so the next
										// load-more asks for the page after the one actually
										// returned.
										currentPage = pageJson.getCurrentPage();
										pageSize = pageJson.getPageSize();
										totalCount = pageJson.getTotalCount();
										totalPage = pageJson.getTotalPage();
										List<Content> cenvContents = pageJson
												.getObjs();
										if (cenvContents != null
												&& cenvContents.size() > 0) {
											// Appended pages are never written to the cache, so a
											// later start restores only the first page.
											contents.addAll(cenvContents);
											adapter.setItems(contents);
											adapter.notifyDataSetChanged();
										}
									}
								}

								@Override
								public void onFailure(Throwable e) {
									rlvItem.onRefreshComplete(false);
								}

								@Override
								public void onComplete() {

								}
							});
				} else {
					rlvItem.onRefreshComplete(false);
					// The end-of-list toast appears only when more than 10 items are shown, so a
					// short single page ends silently.
					if (contents != null && contents.size() > 10) {
						showToast(R.string.in_the_end, Toast.LENGTH_LONG);
					}
				}
			}
		});

		rlvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Content content = (Content) parent.getAdapter().getItem(position);
				Intent intent = new Intent(HousekeepingActivity.this.context,
						HousekeepingDetailActivity.class);
				intent.putExtra("contentId", content.getId());// 内容ID
				intent.putExtra("type", 1);
				HousekeepingActivity.this.context.startActivity(intent);

			}
		});

		btnRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Repeats the first-page request; on success the network panel is hidden again.
				loadContentList();
			}
		});
	}
 

}
