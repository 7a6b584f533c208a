/*
 * Builds a confirm-then-delete flow through chained setters. show closes the calling action sheet
 * and opens a confirm alert, and only the confirm button runs delete. delete posts siteId,
 * contentId and commentId as a form, shows the progress dialog for the length of the call, and
 * reports the outcome with a toast. Only a reply with code 200 posts the event.
 */
package com.rensatra.ics.ui.action;

import android.content.Context;
import android.text.TextUtils;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;
import app.http.ui.PrettyProgressDialog;

import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.eventBus.DeleteCommentEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Deletes the user's own post or comment after a confirmation. commentId 0 means the post
 * (contentId) itself. After the server confirms, a DeleteCommentEvent carrying the position and
 * the type (the screen that asked: 8 square detail, 9 comment replies, 65 content detail) is
 * posted, and that screen removes the row or closes.
 */
public class CommentDeleteDialog {
    private final Context context;
    /**
     * Both ids start at 0L, and a setter may also pass null. delete sends 0 in both cases, so an
     * unset commentId becomes a request to delete the post.
     */
    private Long contentId = 0L;
    private Long commentId = 0L;
    /**
     * If their setters are never called, type stays 0 and position stays -1. Both values go into
     * the event unchanged.
     */
    private byte type;
    private int position = -1;

    public CommentDeleteDialog(Context context) {
        this.context = context;
    }

    public CommentDeleteDialog setContentId(Long contentId) {
        this.contentId = contentId;
        return this;
    }

    public CommentDeleteDialog setCommentId(Long commentId) {
        this.commentId = commentId;
        return this;
    }

    public CommentDeleteDialog setType(byte type) {
        this.type = type;
        return this;
    }

    public CommentDeleteDialog setPosition(int position) {
        this.position = position;
        return this;
    }

    /**
     * Closes the action sheet the delete item was chosen from, then asks for confirmation.
     */
    public void show(AlertView actionSheet) {
        // The sheet is dismissed only while it is showing. A null sheet is allowed, and the
        // confirm alert opens either way.
        if (actionSheet != null && actionSheet.isShowing()) {
            actionSheet.dismiss();
        }
        new AlertView("删除", "确定删除吗？", "取消", new String[]{"确定"}, null, context,
                AlertView.Style.Alert, (o, which) -> {
                    // which 0 is the first entry of the other-buttons array, the confirm button.
                    // Any other value leaves everything unchanged.
                    if (which == 0) {
                        delete();
                    }
                }).show();
    }

    private void delete() {
        Map<String, Object> params = new HashMap<>();
        // siteId is read from the static UserInfo state, so it is whatever site is current when
        // delete runs.
        params.put("siteId", UserInfo.siteId);
        params.put("contentId", contentId == null ? 0L : contentId);
        params.put("commentId", commentId == null ? 0L : commentId);
        // bindLifecycle ties the call to the context's lifecycle. The progress dialog opens on
        // subscribe and closes through doOnTerminate, which runs on both completion and error.
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(context.getString(R.string.url_delete_comment), params)
                .compose(LifecycleTransformers.bindLifecycle(context))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        SimpleJson json = JsonUtils.parseSimpleJsonQuiet(context, response);
                        // TextUtils.equals tolerates a null code, and a null result from the quiet
                        // parser also falls through to the failure toast.
                        if (json != null && TextUtils.equals(json.getCode(), "200")) {
                            ToastUtils.getInstance().show(context, "删除成功");
                            // Posted only after code 200, so no screen removes a row that the
                            // server did not delete.
                            EventBus.getDefault().post(new DeleteCommentEvent(position, type));
                        } else {
                            ToastUtils.getInstance().show(context, "删除失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtils.getInstance().show(context, "删除失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Same dialog, under the name most callers build it with.
     */
    public static class Builder extends CommentDeleteDialog {
        /**
         * Adds nothing to the parent: new Builder(context) gives the same chained setters and the
         * same show.
         */
        public Builder(Context context) {
            super(context);
        }
    }
}
