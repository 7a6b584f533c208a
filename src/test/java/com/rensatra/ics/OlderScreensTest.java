package com.rensatra.ics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.server.Store;
import com.rensatra.ics.ui.activity.MaintenancePublicActivity;

/**
 * The older screens (issue 14): the program reaches them only by name, from a home banner of type 0
 * (or a push of openType 1), so each test puts such a banner in the stand-in's store, taps it on the
 * home page and does the screen's job from there.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    @Before
    public void setUp() throws Exception {
        AppHost.server().store().reset();
        AppHost.grantManifestPermissions();
        java.lang.reflect.Field last = com.rensatra.ics.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** A banner of type 0 whose url starts with an older screen's name opens that screen. */
    @Test
    public void bannerOfType0NamingAnOlderScreenOpensIt() throws Exception {
        Activity screen = openByBanner("MaintenancePublicActivity,");
        assertEquals(MaintenancePublicActivity.class, screen.getClass());
    }

    /** Signs in, puts a type-0 banner naming the screen on the resident's home page, taps it. */
    static Activity openByBanner(String url) throws Exception {
        Store store = AppHost.server().store();
        store.addAdvertisement(store.findUser(Store.SEED_PHONE).siteId, "旧页面", url, 0);
        Activity main = AppHost.signIn(Store.SEED_PHONE, "123456");
        Banner banner = main.findViewById(R.id.mBanner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        AppHost.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, 10000);
        pager.setCurrentItem(2, false);
        AppHost.idle();
        // the banner's pages are the pager's children; the layout params say which item each one is
        java.lang.reflect.Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (position.getInt(page.getLayoutParams()) == 2) {
                page.performClick();
            }
        }
        return AppHost.follow(main);
    }
}
