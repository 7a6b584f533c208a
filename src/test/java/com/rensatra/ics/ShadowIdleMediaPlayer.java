package com.rensatra.ics;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Lets MediaPlayer.getDuration answer on a player that holds no source, as a device does (it
 * reports an error and goes on; named in robolectric.properties). Robolectric's MediaPlayer reads
 * the source's duration and throws NullPointerException, so a list that asks a reset player for it
 * (adapter.WebVoiceAdapter, on RepairDetailActivity) could not show.
 */
@Implements(MediaPlayer.class)
public class ShadowIdleMediaPlayer extends ShadowMediaPlayer {

    @Implementation
    @Override
    protected int getDuration() {
        // With no media info, no source is set, so the duration is 0 instead of a
        // NullPointerException.
        return getMediaInfo() == null ? 0 : super.getDuration();
    }
}
