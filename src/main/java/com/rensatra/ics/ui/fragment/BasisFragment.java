/*
 * Base for the app's fragments, built on RxFragment so streams can bind to its lifecycle, with
 * helpers that show toasts from a string resource or plain text through ToastUtils on the host
 * activity.
 */
package com.rensatra.ics.ui.fragment;

import com.rensatra.ics.utils.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Function:对Fragment进行各种fix
 */


public class BasisFragment extends RxFragment {

    protected void showResToast(int stringId, int time) {
        // No toast is shown while the fragment has no activity.
        if (getActivity() != null) {
            ToastUtils.getInstance().show(getActivity(), getResources()
                    .getString(stringId), time);
        }
    }

    protected void showToast(String msg, int time) {
        if (getActivity() != null) {
            ToastUtils.getInstance().show(getActivity(), msg, time);
        }
    }

    protected void showResToastShort(int stringId) {
        ToastUtils.getInstance().showShort(getActivity(), getResources()
                .getString(stringId));
    }


}
