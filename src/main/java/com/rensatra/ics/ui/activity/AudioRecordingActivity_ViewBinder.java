/*
 * Hooks the activity into ButterKnife: bind creates an AudioRecordingActivityBinding that fills
 * the target's view fields from the given source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AudioRecordingActivity_ViewBinder implements ViewBinder<AudioRecordingActivity> {
  @Override public Unbinder bind(Finder finder, final AudioRecordingActivity target, Object source) {
    return new AudioRecordingActivityBinding<>(target, finder, source);
  }
}
