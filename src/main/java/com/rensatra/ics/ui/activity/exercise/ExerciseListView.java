/*
 * Callbacks through which the exercise list screen is told to show channels, an error message, an
 * empty state or a network error, or to hide loading.
 */
package com.rensatra.ics.ui.activity.exercise;

import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.main.callback.LoadingView2;

import java.util.List;

public interface ExerciseListView extends LoadingView2<PageJson> {
    void showChannels(List<Channel> channels);

    void showError(String Msg);

    void showEmpty();

    void hideLoading();

    void showNetworkError();
}
