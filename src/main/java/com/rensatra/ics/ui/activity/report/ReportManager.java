/*
 * Builds Report objects from comments, replies, posts and post details, and sends a filled report
 * form to the server. Each fill method copies fields into a Report the caller passes in and
 * returns that same object. A source field overwrites the report only when it is present, so
 * absent values leave whatever the report already held. submitReport then posts the form map and
 * passes the server's reply, or a fixed failure string, to a LoadingView2.
 */
package com.rensatra.ics.ui.activity.report;

import android.content.Context;
import android.text.TextUtils;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Comment;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.domain.ContentDetail;
import com.rensatra.ics.domain.Reply;
import com.rensatra.ics.domain.Report;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.main.callback.LoadingView2;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.Map;

import okhttp3.ResponseBody;

public class ReportManager {

    /**
     * The holder class is initialised only on the first call, so the single instance is created
     * lazily and just once by the JVM's class-initialisation rules.
     */
    public static ReportManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    /**
     * A null comment returns null and leaves the report untouched; otherwise the report must be
     * non-null. A null user, empty media list, zero time or empty text keeps the report's previous
     * value for that field.
     */
    public Report fillFromComment(Comment comment, Report report){
        if (comment == null){
            return null;
        }
        if (comment.getUser()!=null){
            report.setUser(comment.getUser());
        }
        report.setId(comment.getId());
        // Type 2 marks comment-like items, shared with fillFromReply; content items use type 1.
        report.setType(2);
        if (comment.getMedias() != null && !comment.getMedias().isEmpty()){
            report.setAttachements(comment.getMedias());
        }
        if (comment.getCommentTime() != 0){
            report.setTime(comment.getCommentTime());
        }
        if (!TextUtils.isEmpty(comment.getCommentContent())){
            report.setContent(comment.getCommentContent());
        }
        return report;
    }

    /** A reply is reported as a comment (type 2) of its own. */
    public Report fillFromReply(Reply reply, Report report){
        if (reply == null){
            return null;
        }
        if (reply.getUser()!=null){
            report.setUser(reply.getUser());
        }
        report.setId(reply.getId());
        report.setType(2);
        if (reply.getMedias() != null && !reply.getMedias().isEmpty()){
            report.setAttachements(reply.getMedias());
        }
        if (reply.getReplyTime() != 0){
            report.setTime(reply.getReplyTime());
        }
        if (!TextUtils.isEmpty(reply.getReplyContent())){
            report.setContent(reply.getReplyContent());
        }
        return report;
    }

    public Report fillFromContent(Content content, Report report){
        if (content == null){
            return null;
        }
        if (content.getUser()!=null){
            report.setUser(content.getUser());
        }
        report.setId(content.getId());
        // The post's title, not a body text, becomes the report content here.
        report.setType(1);
        if (content.getPictures() != null && !content.getPictures().isEmpty()){
            report.setAttachements(content.getPictures());
        }
        if (content.getCreateDate() != 0){
            report.setTime(content.getCreateDate());
        }
        if (!TextUtils.isEmpty(content.getTitle())){
            report.setContent(content.getTitle());
        }
        return report;
    }

    /**
     * Unlike fillFromContent, this takes the body text from getTxt and stores the pictures twice,
     * as attachments and as pictures, under the same non-empty check.
     */
    public Report fillFromContentDetail(ContentDetail contentDetail, Report report){
        if (contentDetail == null){
            return null;
        }
        if (contentDetail.getUser()!=null){
            report.setUser(contentDetail.getUser());
        }
        report.setId(contentDetail.getId());
        report.setType(1);
        if (contentDetail.getPictures() != null && !contentDetail.getPictures().isEmpty()){
            report.setAttachements(contentDetail.getPictures());
        }
        if (contentDetail.getCreateDate() != 0){
            report.setTime(contentDetail.getCreateDate());
        }
        if (!TextUtils.isEmpty(contentDetail.getTxt())){
            report.setContent(contentDetail.getTxt());
        }
        if (contentDetail.getPictures() != null && contentDetail.getPictures().size() > 0){
            report.setPictures(contentDetail.getPictures());
        }
        return report;
    }

    /**
     * The context is cast to RxAppCompatActivity for lifecycle binding, so any other Context type
     * throws ClassCastException before the request is sent.
     */
    public void submitReport(Context context, final LoadingView2 view, Map<String, Object> formMap){
        // Loading is shown before subscribing; both callbacks then stop refreshing, so the view
        // always leaves the loading state once either callback runs.
        view.showLoading();
        RetrofitProvider.getInstance().getRetrofit().create(
                ApiService.class).postForm(context.getString(R.string.url_post_report), formMap)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context)).subscribe(
                new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String s) {
                        view.setRefreshing(false);
                        // The raw response string is handed to the view unparsed.
                        view.showData(s, false);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        view.setRefreshing(false);
                        // Failures reach the view as the literal string "failure" through the same
                        // showData call, so the view tells the cases apart only by that text.
                        view.showData("failure", false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static class InstanceHolder {
        static final ReportManager INSTANCE = new ReportManager();
    }
}
