/*
 * Lets the user type a bill search keyword and keeps a tappable history of past keywords in
 * FamilyBillDatabase. initViews sets the title and loads the stored keywords into historyLayout,
 * each as a white row followed by a divider, with newer rows on top. search records a new keyword
 * and opens SearchResultActivity with it. Tapping a history row opens the same screen without
 * recording anything. Both pass on the type extra this screen was started with. The clear-history
 * link empties both the layout and the database.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.rensatra.ics.database.FamilyBillDatabase;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;

import java.util.List;

public class FamilyBillSearchActivity extends BaseActivity {
    private EditText searchInput;
    private ImageView clearButton;

    private LinearLayout historyLayout;
    private TextView clearHistoryButton;

    private FamilyBillDatabase historyDao;
    /**
     * Last keyword searched on this screen; it starts empty and keeps the same keyword from being
     * recorded twice in a row.
     */
    private String lastKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findViews();
        // initViews creates historyDao, which the clear-history handler bound next relies on.
        initViews();

        bindListeners();
    }

    private void bindListeners() {
        // 搜索输入
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The clear button is visible only while the input has text.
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

        // 清空输入
        clearButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                searchInput.setText("");
                clearButton.setVisibility(View.GONE);
            }
        });

        // 清空历史
        clearHistoryButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the shown rows and the stored keywords together so the two stay in step.
                historyLayout.removeAllViews();
                historyLayout.setVisibility(View.GONE);
                historyDao.clear();
            }

        });

    }


    private void findViews() {

        searchInput = (EditText) findViewById(R.id.search_key);
        clearButton = (ImageView) findViewById(R.id.search_clear);
        historyLayout = (LinearLayout) findViewById(R.id.search_history);
        clearHistoryButton = (TextView) findViewById(R.id.search_history_clear);
    }

    private void loadHistory() {
        List<String> keywordList = historyDao.getKeywords();
        // Each keyword is inserted at the top, so rows appear in reverse of getKeywords' order:
        // [a, b] shows b above a.
        for (String keyword : keywordList) {
            addHistoryItem(keyword);
        }
        // Visibility is only changed when there is history.
        if (keywordList.size() != 0) {
            historyLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void initViews() {
        ((TextView) findViewById(R.id.search_title)).setText(getString(R.string.family_bill_search));
        historyDao = new FamilyBillDatabase(this);
        loadHistory();
    }

    private void addHistoryItem(String keyword) {

        TextView historyItem = new TextView(this);
        historyItem.setLayoutParams(new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        // Padding values are in pixels.
        historyItem.setPadding(40, 20, 10, 20);
        historyItem.setBackgroundColor(Color.WHITE);
        historyItem.setText(keyword);
        historyItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's text is the keyword itself; a row with empty text starts nothing.
                String keyword = ((TextView) v).getText().toString();
                if (keyword != null && !keyword.equals("")) {
                    Intent intent = new Intent(FamilyBillSearchActivity.this,
                            SearchResultActivity.class);
                    intent.putExtra("keyword", keyword);
                    intent.putExtra("type",getIntent().getStringExtra("type"));
                    startActivity(intent);
                }

            }

        });

        TextView line = new TextView(this);
        line.setLayoutParams(new LayoutParams(
                LayoutParams.FILL_PARENT, 1));
        line.setBackgroundColor(Color.parseColor("#EBEBEB"));

        // The row at index 0 and its divider at index 1 put the newest keyword on top, with its
        // divider directly below it.
        historyLayout.addView(historyItem, 0);
        historyLayout.addView(line, 1);
    }

    public void search(View view) {

        String keyword = searchInput.getText().toString();
        if(!TextUtils.isEmpty(keyword)){
            historyLayout.setVisibility(View.VISIBLE);
            if (keyword == null || "".equals(keyword)) {
                showToast(R.string.please_input_key_word, 1);
                return;
            }
            searchInput.setText("");
            clearButton.setVisibility(View.GONE);

            // Only a repeat of the immediately previous search is skipped; an older keyword is
            // stored and shown again.
            if (!lastKeyword.equals(keyword)) {
                historyDao.addKeyword(keyword);
                addHistoryItem(keyword);
            }
            lastKeyword = keyword;

            Intent intent = new Intent(this, SearchResultActivity.class);
            intent.putExtra("keyword", keyword);
            intent.putExtra("type",getIntent().getStringExtra("type"));
            startActivity(intent);
        }else {
            // Empty input shows a toast and starts no search.
            showToast("关键字不能为空！", 1);
        }
    }


}
