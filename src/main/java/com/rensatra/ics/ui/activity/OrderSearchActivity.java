/*
 * Keyword search screen that keeps its history both in MyOrderDatabase and as TextView rows with
 * divider lines in historyLayout. On start, stored keywords are loaded into rows. search() rejects
 * empty input, stores a keyword that differs from the previous one, and opens SearchResultActivity
 * with the "keyword" extra. Tapping a history row opens the same screen with that row's text. The
 * clear-history button empties both the rows and the database.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rensatra.ics.database.MyOrderDatabase;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;

import java.util.List;

public class OrderSearchActivity extends BaseActivity {

    private EditText searchInput; // 搜索编辑框
    private ImageView clearButton; // 清除按钮
    private TextView clearHistoryButton; // 清除历史记录按钮
    private LinearLayout historyLayout; // 历史记录列表

    private MyOrderDatabase historyDao; // 历史记录数据库操作类
    private String lastKeyword = ""; // 上次搜索的关键字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews must run first, because initDatabase fills historyLayout and setupListeners
        // attaches to the bound views.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        bindViews(); // 绑定各种View控件
        initDatabase(); // 初始化数据库操作类并拿出关键字数据
        setupListeners(); // 设置各种监听事件
    }

    // 绑定各种View控件
    private void bindViews() {
        searchInput = findViewById(R.id.search_key);
        clearButton = findViewById(R.id.search_clear);
        historyLayout = findViewById(R.id.search_history);
        clearHistoryButton = findViewById(R.id.search_history_clear);
    }

    //搜索事件
    public void search(View v) {
        boolean flag = true; // 判断关键字是否为空
        final String key = searchInput.getText().toString();

        // An empty keyword only shows a toast; nothing is stored and no screen is opened.
        if (TextUtils.isEmpty(key)) {
            showToast("关键字不能为空！", Toast.LENGTH_LONG);
            flag = false;
        }

        if (flag) {
            historyLayout.setVisibility(View.VISIBLE); // 显示历史记录布局

            if (key != null && !"".equals(key)) {
                // Clearing the text fires the TextWatcher, which also hides the clear button.
                searchInput.setText("");
                clearButton.setVisibility(View.GONE);
                // 如果输入框中的关键字与上次不相同(无重复关键字)
                if (!lastKeyword.equals(key)) {
                    historyDao.addKeyword(key); // 将关键字存入数据库
                    addHistoryItem(key); // 在历史记录中添加一项
                }
                // Updated even when the keyword was not stored, so consecutive repeats keep being
                // skipped.
                lastKeyword = key;
                //跳转页面执行根据关键字查询订单操作
                Intent intent = new Intent(this, SearchResultActivity.class);
                intent.putExtra("keyword", key);
                // Every valid search, repeated or not, opens a new SearchResultActivity.
                startActivity(intent);
            } else {
                showToast(R.string.please_input_key_word, Toast.LENGTH_LONG);
            }
        }
    }

    // 在历史记录中添加一条搜索记录
    private void addHistoryItem(final String keyword) {
        TextView tv = new TextView(this);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // This padding is in raw pixels, not dp.
        tv.setPadding(40, 20, 10, 20);
        tv.setBackgroundColor(Color.WHITE);
        tv.setText(keyword);
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The row's text is read back when it is clicked, and a blank row opens nothing.
                String content = ((TextView) v).getText().toString();
                if (content != null && !content.equals("")) {
                    // 跳转到搜索结果页面
                    Intent intent = new Intent(OrderSearchActivity.this, SearchResultActivity.class);
                    intent.putExtra("keyword", content);
                    startActivity(intent);
                }
            }
        });

        TextView lineView = new TextView(this);
        lineView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        lineView.setBackgroundColor(Color.parseColor("#EBEBEB"));

        // The row goes to index 0 and its divider to index 1, so the newest keyword sits on top
        // with its divider line directly below it.
        historyLayout.addView(tv, 0); // 添加到历史记录列表顶部
        historyLayout.addView(lineView, 1);
    }

    // 设置各种监听事件
    private void setupListeners() {
        // 搜索编辑框监听事件
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field holds text.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchInput.setText(""); // 清除输入框的内容
                clearButton.setVisibility(View.GONE);
            }
        });

        clearHistoryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // removeAllViews also drops the divider lines along with the rows.
                historyLayout.removeAllViews(); // 清除历史记录中所有的View组件
                historyLayout.setVisibility(View.GONE);
                historyDao.clear(); // 清除数据库中的所有关键字
            }
        });
    }

    // 初始化数据库操作类，并加载历史记录
    private void initDatabase() {
        historyDao = new MyOrderDatabase(this);
        loadHistory();
    }

    // 首先从数据库中查询所有关键字，然后在历史记录中添加多项
    private void loadHistory() {
        // Each stored keyword is inserted at the top, so the list shows them in the reverse of the
        // order getKeywords returns.
        List<String> data = historyDao.getKeywords();
        for (String string : data) {
            addHistoryItem(string);
        }

        // With no stored keywords, the layout keeps its initial visibility until a search makes it
        // visible.
        if (data.size() != 0) {
            historyLayout.setVisibility(View.VISIBLE);
        }
    }
}
