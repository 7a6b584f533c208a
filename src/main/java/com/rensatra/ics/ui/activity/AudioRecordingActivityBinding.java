/*
 * Looks up the audio list, title bar and record button by id when constructed and stores them in
 * the activity's fields, and unbind sets those fields back to null. Construction needs a source
 * whose layout already holds all three ids.
 */
package com.rensatra.ics.ui.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.recorder.view.AudioRecordButton;

public class AudioRecordingActivityBinding<T extends AudioRecordingActivity> implements Unbinder {
  protected T target;

  public AudioRecordingActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.lvAudio = finder.findRequiredViewAsType(source, R.id.lv_audio_activity, "field 'lvAudio'", ListView.class);
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.btnAudioRecording = finder.findRequiredViewAsType(source, R.id.btn_audio_activity_recording, "field 'btnAudioRecording'", AudioRecordButton.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of returning
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvAudio = null;
    target.mTitleBar = null;
    target.btnAudioRecording = null;

    this.target = null;
  }
}
