/*
 * Lets the user pick the server base URL from the set held by UrlConfig. The list shows each URL
 * and the text view shows the current base URL. Tapping a row shows that URL and passes its
 * position to UrlConfig.selectUrl. submit then opens LoginActivity and finishes this screen.
 */
package com.rensatra.ics.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.urlSelect.UrlConfig;

/**
 * 切换SERVER环境
 */
@Deprecated
public class UrlSelectActivity extends AppCompatActivity {

    @BindView(R.id.lv_list_url)
    ListView lvListUrl;

    @BindView(R.id.activity_url_select)
    LinearLayout mRoot;

    @BindView(R.id.tv_url)
    TextView tvUrl;

    /**
     * Keyed by list position: rows read urlMap.get(position), so the keys must run from 0 to
     * size-1; a missing key yields null and an empty row.
     */
    private SparseArray<String> urlMap;

    private Context context;

    private void setItemClickListener() {
        lvListUrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position serves both as the map key and as the index passed to
                // UrlConfig.selectUrl.
                tvUrl.setText(urlMap.get(i));
                UrlConfig.selectUrl(i);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_url_select);
        ButterKnife.bind(this);
        context = this;
        urlMap = UrlConfig.getUrls();
        // Shows the base URL that is active before any selection.
        tvUrl.setText(UrlConfig.baseUrl);
        lvListUrl.setAdapter(new UrlAdapter());
        setItemClickListener();
    }

    private class UrlAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count equals the number of map entries.
            return urlMap.size();
        }

        @Override
        public Object getItem(int i) {
            return urlMap.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // Rows are recycled: a new row inflates the platform simple_list_item_1 layout and
            // caches its text view in a ViewHolder tag, and a recycled row reuses that holder.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(context, android.R.layout.simple_list_item_1, null);
                viewHolder.textView = view.findViewById(android.R.id.text1);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.textView.setText(urlMap.get(i));
            return view;
        }

        private class ViewHolder {

            TextView textView;

        }

    }

    public void submit(View view) {
        // Opens login with the chosen URL; finishing keeps this screen out of the back stack.
        startActivity(new Intent(context, LoginActivity.class));
        finish();
    }
}
