/*
 * Wallet-screen callbacks: purse data, notices, numeric page state, empty view, progress hiding.
 */
package com.rensatra.ics.ui.activity.main.callback;

import com.rensatra.ics.domain.MyPurse;

public interface PurseView {
    void showPurse(MyPurse myPurse);

    void showNotice(String notice);

    void setPageState(int stateCode);

    void showEmptyView();

    void hideProgress();
}
