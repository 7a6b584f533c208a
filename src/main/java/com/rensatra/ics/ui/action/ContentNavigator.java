package com.rensatra.ics.ui.action;

import android.content.Context;
import android.content.Intent;

import com.rensatra.ics.ui.activity.SquareDetailActivity;
import com.rensatra.ics.ui.activity.contentDetail.ContentDetailActivity;
import com.rensatra.ics.ui.activity.houseKeeping.detail.HouseKeepingDetailActivity;

/**
 * Opens a piece of content by the path of its channel, with the same mapping as the deep link in
 * SplashActivity: activities (TYPE 2) and announcements (TYPE 1) in ContentDetailActivity, square
 * posts in SquareDetailActivity, domestic services in HouseKeepingDetailActivity. An unknown path
 * opens nothing.
 */
public class ContentNavigator {

    public static void openByType(String channelPath, Context context, Long contentId) {
        // Either value being null opens nothing.
        if (channelPath == null || contentId == null) {
            return;
        }
        Intent intent;
        // These are prefix tests, so "activityList" also opens as TYPE 2.
        if (channelPath.startsWith("activity") || channelPath.startsWith("join")) {
            intent = new Intent(context, ContentDetailActivity.class);
            intent.putExtra("TYPE", 2);
        } else if (channelPath.startsWith("announcement") || channelPath.startsWith("governmentAnnounced")
                || channelPath.startsWith("zhenhuaHome") || channelPath.startsWith("communityBulletin")) {
            intent = new Intent(context, ContentDetailActivity.class);
            intent.putExtra("TYPE", 1);
        } else if (channelPath.startsWith("square") || channelPath.startsWith("community")
                || channelPath.startsWith("release") || channelPath.startsWith("reply")) {
            // The announcement test runs first, so "communityBulletin" goes to
            // ContentDetailActivity even though it starts with "community". Keep that order.
            intent = new Intent(context, SquareDetailActivity.class);
        } else if (channelPath.startsWith("domesticService")) {
            intent = new Intent(context, HouseKeepingDetailActivity.class);
        } else {
            return;
        }
        // Put as a Long extra, so the receiver must read it as a long.
        intent.putExtra("contentId", contentId);
        // The caller may be a non-activity context (message list, push).
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }
}
