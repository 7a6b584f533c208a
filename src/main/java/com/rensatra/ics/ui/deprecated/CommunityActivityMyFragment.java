/*
 * Shows a list of 20 empty Content placeholders through CommunityActivityAdapter in the shared
 * community-activity layout. There is no refresh listener and no data request. createContentView
 * inflates and binds the views, saves the host context, and builds the list; tapping any row opens
 * ExerciseRegisterActivity.
 */
package com.rensatra.ics.ui.deprecated;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.Content;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.ExerciseRegisterActivity;
import com.rensatra.ics.ui.adapter.CommunityActivityAdapter;
import com.rensatra.ics.ui.fragment.BaseFragment;
import com.rensatra.ics.ui.view.listView.RefreshListView;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 我的园区活动
 */

public class CommunityActivityMyFragment extends BaseFragment {
    @BindView(R.id.rlv_community_activity)
    RefreshListView rlvCommunityActivity;

    private CommunityActivityAdapter adapter;
    private List<Content> contentList;
    private Context activity;

    private void initContentList() {
        contentList = new ArrayList<>();
        // Twenty blank entries give the list rows to display, since nothing loads real data.
        for (int i = 0; i < 20; i++) {
            contentList.add(new Content());
        }
        adapter = new CommunityActivityAdapter(getActivity(), contentList, R.layout.item_community_activity_fragment);
        rlvCommunityActivity.setAdapter(adapter);

        rlvCommunityActivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                                        @Override
                                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                            // Every row opens ExerciseRegisterActivity with no
                                                            // extras, whichever position was tapped.
                                                            Intent intent = new Intent(activity, ExerciseRegisterActivity.class);
                                                            startActivity(intent);
                                                        }
                                                    }

        );

    }


    /**
     * Binding comes before initContentList because that method uses rlvCommunityActivity, and
     * activity is saved before the click listener can read it.
     */
    public View createContentView() {

        View view = ResourceUtils.inflate(R.layout.fragment_community_activity);
        ButterKnife.bind(this, view);
        activity = getActivity();
        initContentList();
        return view;
    }

}
