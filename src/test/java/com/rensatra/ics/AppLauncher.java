package com.rensatra.ics;

import android.app.Activity;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.rensatra.ics.ic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): runs the app under Robolectric from the manifest's launcher
 * against the server stand-in, and prints each screen's visible texts. A first launch goes
 * through the guide pages to login; a later launch goes to login.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void run() throws Exception {
        AppHost.server();
        AppHost.grantManifestPermissions();

        System.out.println("== first launch");
        Activity splash = AppHost.launch();
        print(splash);
        Activity guide = AppHost.follow(splash);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        // Each page is made current without animation and printed after the looper has run.
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            AppHost.idle();
            print(guide);
        }
        Button sure = null;
        // Only the pages the ViewPager has built are its children. The run needs a shown btn_sure
        // among them once the last page is current.
        for (int i = 0; i < pager.getChildCount() && sure == null; i++) {
            Button b = pager.getChildAt(i).findViewById(R.id.btn_sure);
            if (b != null && b.isShown()) {
                sure = b;
            }
        }
        sure.performClick();
        print(AppHost.follow(guide));

        System.out.println("== later launch");
        // There is no reset in between, so this launch sees the preferences the first one left.
        splash = AppHost.launch();
        print(AppHost.follow(splash));
    }

    private static void print(Activity activity) {
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + AppHost.visibleTexts(activity));
    }
}
