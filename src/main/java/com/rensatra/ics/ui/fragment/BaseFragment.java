/*
 * Base fragment built on RxFragment that gives subclasses toast helpers, which route text or
 * string resources through the shared ToastUtils instance.
 */
package com.rensatra.ics.ui.fragment;

import com.trello.rxlifecycle2.components.support.RxFragment;

import app.core.lib.callback.RecordingCallback;

import com.rensatra.ics.utils.ToastUtils;

public class BaseFragment extends RxFragment implements RecordingCallback{

    /**
     * Sets up the fragment's views once they are bound; subclasses that need it override it and
     * call it themselves.
     */
    protected void initViews() {
    }

    /**
     * Shows the resolved string with an icon chosen by status. It is skipped when the fragment has
     * no activity, since getActivity() is then null and getResources() would throw.
     */
    protected void showResToast(int stringRes,int status) {
        if(getActivity()!= null){
            ToastUtils.getInstance().showWithIcon(getActivity(),getResources().getString(stringRes),status);
        }
    }
    protected void showToast(String msg,int status) {
        if(getActivity()!= null){
            ToastUtils.getInstance().showWithIcon(getActivity(),msg,status);
        }

    }
    protected void showMessage2(String msg) {
        if(getActivity()!= null){
            ToastUtils.getInstance().show(getActivity(),msg);
        }

    }
    protected void showResMessage(int message) {
        ToastUtils.getInstance().show(getActivity(),getResources().getString(message));
    }
}
