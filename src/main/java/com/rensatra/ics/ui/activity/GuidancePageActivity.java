/*
 * Shows a swipeable introduction of four full-image pages and leads to the login screen from the
 * last one. onCreate builds a FragmentPagerAdapter over a fixed array of image resources. Each
 * PageFragment receives its image, its index and whether it is the last page through its
 * arguments. Pages before the last show position dots with the current one highlighted. The last
 * page hides the dots and shows a button that opens LoginActivity and finishes this activity.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.utils.viewUtils.StatusBarUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;

public class GuidancePageActivity extends AppCompatActivity {

    private ViewPager viewPager;
	private PagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guidance_page);

        StatusBarUtils.setLightStatusBar(this, false);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        final FragmentManager fm = getSupportFragmentManager();
        // The length of this array sets the page count. It must not exceed the four pointer views
        // in the fragment layout, because updatePointers indexes that array by page position.
        final int[] pageResIds = new int[]{R.mipmap.guidance_page_01, R.mipmap.guidance_page_02,
                R.mipmap.guidance_page_03, R.mipmap.guidance_page_04};
		pagerAdapter = new FragmentPagerAdapter(fm) {
            @Override
            public int getCount() {
                return pageResIds.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Only the final index is flagged as last; with four images that is position 3.
                return PageFragment.newInstance(pageResIds[position], position == pageResIds.length - 1, position);
            }
        };
        viewPager.setAdapter(pagerAdapter);

    }

    /**
     * Resets every dot to the inactive image, then marks only the one at position. Position must
     * lie within the array, otherwise indexing throws. For example, position 1 with four dots
     * leaves dots 0, 2 and 3 inactive.
     */
    private static void updatePointers(ImageView[] pointers, int position) {
        for (ImageView iv : pointers) {
            iv.setImageResource(R.mipmap.pointer_other);
        }
        pointers[position].setImageResource(R.mipmap.pointer_current);
    }


    /**
     * Static and built through newInstance with an arguments Bundle, so the framework can
     * re-create it with the no-argument constructor and still recover the image, last flag and
     * position.
     */
    public static class PageFragment extends Fragment {
        public static PageFragment newInstance(int pageImageRes, boolean last, int position) {
            Bundle args = new Bundle();
            args.putInt("EXTRA_RES", pageImageRes);
            args.putBoolean("EXTRA_LAST", last);
            args.putInt("EXTRA_POSITION", position);
            PageFragment fragment = new PageFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            final View view = inflater.inflate(R.layout.fragment_simple_introduction, container, false);
            final ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
			imageView.setImageResource(getArguments().getInt("EXTRA_RES"));
            final boolean last = getArguments().getBoolean("EXTRA_LAST");
            final Button button = (Button) view.findViewById(R.id.btn_sure);
			ViewHelper.adjust(button);
            final LinearLayout llPointers = (LinearLayout) view.findViewById(R.id.guidance_page_pointer);
            final ImageView[] pointers = new ImageView[]{
                    (ImageView) view.findViewById(R.id.pointer1),
                    (ImageView) view.findViewById(R.id.pointer2),
                    (ImageView) view.findViewById(R.id.pointer3),
                    (ImageView) view.findViewById(R.id.pointer4),
            };
			// Runs on the last page too, even though the dot row is hidden there.
			updatePointers(pointers, getArguments().getInt("EXTRA_POSITION"));
            if (!last) {
                button.setVisibility(View.GONE);
            } else {
                llPointers.setVisibility(View.GONE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToLogin();
                    }
                });
            }

            return view;
        }

        private void goToLogin() {
            // The isAdded check skips the navigation if the click arrives after the fragment is
            // detached, when getActivity would return null.
            if (isAdded()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                // Finishing the host removes the guide from the back stack, so pressing Back on
                // the login screen does not return to it.
                getActivity().finish();
            }
        }

    }

}
