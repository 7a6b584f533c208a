/*
 * Full-screen pager of pictures. start packs the path list and starting index into the intent,
 * onCreate reads them back, and the adapter builds one PictureFragment per path on demand.
 */
package com.rensatra.ics.ui.activity.picture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PreviewPictureActivity extends BaseActivity {
    private ViewPager viewPager;
    private ArrayList<String> pictures;
    private int position;

    public static void start(Context context, int position, List<String> pictures) {
        Intent intent = new Intent(context, PreviewPictureActivity.class);
        // The list is copied into an ArrayList because this intent extra accepts only that type;
        // the caller's list is not kept.
        intent.putStringArrayListExtra("pictures", new ArrayList<>(pictures));
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pager);
        pictures = getIntent().getStringArrayListExtra("pictures");
        // A missing position extra falls back to 0, the first page.
        position = getIntent().getIntExtra("position", 0);
        PictureAdapter adapter = new PictureAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        // Page 0 is already current after setAdapter, so only a later page needs an explicit move.
        if (position > 0) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * This is a state adapter: it destroys pages scrolled far away and saves their state, which is
     * why PictureFragment restores its path from saved state.
     */
    private class PictureAdapter extends FragmentStatePagerAdapter {

        public PictureAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // A missing "pictures" extra yields null, which gives an empty pager instead of a
            // crash.
            return pictures == null ? 0 : pictures.size();
        }

        @Override
        public Fragment getItem(int i) {
            PictureFragment pictureFragment = new PictureFragment();
            // Each page gets a fresh fragment whose path is set before its view is created.
            pictureFragment.setImagePath(pictures.get(i));
            return pictureFragment;
        }
    }
}
