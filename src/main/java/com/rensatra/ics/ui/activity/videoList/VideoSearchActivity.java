/*
 * Provides a keyword search screen for videos that keeps a search history. onCreate inflates the
 * layout, looks up the views, loads saved keywords from VideoSearchDatabase into a list of
 * tappable rows, and then attaches the text and clear listeners. Both a submitted search and a
 * tapped history row open SearchResultActivity with the keyword and a "video" extra of "1". The
 * store and the row list are kept in step: a new keyword goes into both, and the history clear
 * button empties both.
 */
package com.rensatra.ics.ui.activity.videoList;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatra.ics.database.VideoSearchDatabase;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.SearchResultActivity;

import java.util.List;

public class VideoSearchActivity extends BaseActivity {
    private EditText searchEdit;
    private ImageView clearButton;
    private LinearLayout historyLayout;
    private TextView historyClearButton;
    private VideoSearchDatabase historyStore;

    /**
     * Holds the last submitted keyword. Only an immediate repeat of it is skipped when saving
     * history, so searching a, b, a stores a twice.
     */
    private String lastKeyword = "";

    /**
     * Despite its name, this attaches listeners. The clear icon shows only while the field has
     * text, and tapping it empties the field. The history clear button removes the rows, hides the
     * list and clears the store. It must run after the views are looked up.
     */
    private void unlockScreenOrientation() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
                clearButton.setVisibility(View.GONE);
            }
        });

        historyClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyLayout.removeAllViews();
                historyLayout.setVisibility(View.GONE);
                historyStore.clear();
            }
        });
    }

    /**
     * Looks up the views this screen uses and sets the title text. It must follow setContentView,
     * or the lookups return null.
     */
    private void isWindowTranslucent() {
        searchEdit = (EditText) findViewById(R.id.search_key);
        clearButton = (ImageView) findViewById(R.id.search_clear);
        historyLayout = (LinearLayout) findViewById(R.id.search_history);
        historyClearButton = (TextView) findViewById(R.id.search_history_clear);
        TextView title = (TextView) findViewById(R.id.search_title);
        title.setText("视频搜索");
    }

    /**
     * Each addHistoryItem call inserts its row at the top, so the rows end up in the reverse of
     * getKeywords order. The list stays hidden when no keywords are stored.
     */
    private void loadHistory() {
        List<String> keywords = historyStore.getKeywords();
        for (String keyword : keywords) {
            addHistoryItem(keyword);
        }
        if (keywords.size() != 0) {
            historyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initHistory() {
        historyStore = new VideoSearchDatabase(this);
        loadHistory();
    }

    /**
     * Inserts the keyword row at index 0 and a 1-pixel grey separator at index 1. Every new row
     * therefore appears first, with its separator just below it.
     */
    private void addHistoryItem(String keyword) {
        TextView item = new TextView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        item.setLayoutParams(lp);
        item.setPadding(40, 20, 10, 20);
        item.setBackgroundColor(Color.WHITE);
        item.setText(keyword);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the keyword back from the tapped row's own text, so the row needs no other
                // stored state.
                String key = ((TextView) v).getText().toString();
                if (key != null && !key.equals("")) {
                    Intent intent = new Intent(VideoSearchActivity.this, SearchResultActivity.class);
                    intent.putExtra("keyword", key);
                    intent.putExtra("video", "1");
                    startActivity(intent);
                }
            }
        });

        TextView seperator = new TextView(this);
        seperator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                1));
        seperator.setBackgroundColor(Color.parseColor("#EBEBEB"));
        historyLayout.addView(item, 0);
        historyLayout.addView(seperator, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Order matters here: the views must exist before history is loaded into historyLayout and
        // before listeners are attached to them.
        isWindowTranslucent();
        initHistory();
        unlockScreenOrientation();

    }

    public void search(View view) {
        String keyword = searchEdit.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            showToast("关键字不能为空！", 1);
            return;
        }
        if (keyword == null || "".equals(keyword)) {
            showToast(R.string.please_input_key_word, 1);
            return;
        }
        // Emptying the field also triggers onTextChanged, which hides the clear icon as well.
        searchEdit.setText("");
        clearButton.setVisibility(View.GONE);
        if (!lastKeyword.equals(keyword)) {
            historyStore.addKeyword(keyword);
            addHistoryItem(keyword);
        }
        lastKeyword = keyword;

        Intent intent = new Intent(VideoSearchActivity.this, SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("video", "1");
        startActivity(intent);
    }
}
