/*
 * Handles the server reply to a like request for one post shown in a SquareNewAdapter row. When
 * JsonUtils accepts the reply, it flips the post's like state, moves its count by one, and redraws
 * that row's icon and count. Failure and completion do nothing. toggleUp creates one per request,
 * passing the adapter, the post and the row holder.
 */
package com.rensatra.ics.ui.adapter;

import app.http.observer.ResponseObserver;

import com.rensatra.ics.domain.Content;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.utils.JsonUtils;

import java.util.Locale;

import okhttp3.ResponseBody;

/*
* 点赞回调
* */
class FabulousCallback extends ResponseObserver<ResponseBody> {
    final SquareNewAdapter adapter;
    final Content content;
    final SquareNewAdapter.ViewHolder holder;

    FabulousCallback(SquareNewAdapter outerInstance, Content paramContent, SquareNewAdapter.ViewHolder paramViewHolder) {
        adapter = outerInstance;
        content = paramContent;
        holder = paramViewHolder;
    }

    @Override
    public void onSuccess(String value) {

        // Nothing changes unless parseSimpleJson returns non-null, so a rejected reply leaves the
        // model and the row as they were.
        if (null != JsonUtils.parseSimpleJson(adapter.context, value)) {

            int upCount;
            // When isCanUp is true the tap was a like: a count of 5 becomes 6 and the icon turns
            // pressed. When false, 5 becomes 4 and the plain icon returns.
            if (content.isCanUp()) {

                holder.mIvFabulous.setImageResource(R.mipmap.fabulous_pressed);
                upCount = content.getUpCount() + 1;
                holder.mTvFabulous.setText(String.format(Locale.CHINA, "%d", upCount));

            } else {

                upCount = content.getUpCount() - 1;

                holder.mIvFabulous.setImageResource(R.mipmap.fabulous_normal);
                holder.mTvFabulous.setText(String.format(Locale.CHINA, "%d", upCount));
            }

            // The Content is updated to match what was just drawn, so a later bindContent for this
            // post shows the same icon and count.
            content.setCanUp(!content.isCanUp());
            content.setUpCount(upCount);
        }

    }

    @Override
    public void onFailure(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
