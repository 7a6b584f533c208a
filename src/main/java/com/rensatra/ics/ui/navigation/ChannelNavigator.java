package com.rensatra.ics.ui.navigation;

import android.content.Context;

import com.rensatra.ics.ui.action.ContentNavigator;

/**
 * Opens the content of a message of type 2 (栏目) by its channel path; the mapping is
 * ContentNavigator's.
 */
public class ChannelNavigator {

    public static void open(String channelPath, Context context, Long contentId) {
        // Only forwards; which screen a channel path opens is decided by ContentNavigator.
        ContentNavigator.openByType(channelPath, context, contentId);
    }
}
