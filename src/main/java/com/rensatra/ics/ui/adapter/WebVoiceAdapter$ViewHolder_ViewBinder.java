package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebVoiceAdapter$ViewHolder_ViewBinder implements ViewBinder<WebVoiceAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder,final WebVoiceAdapter.ViewHolder target, Object source) {
    // Binds voice row holder views by delegating to WebVoiceViewBinder.
    return new WebVoiceViewBinder<>(target, finder, source);
  }
}
