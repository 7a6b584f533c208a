/*
 * Shows Comment rows on a detail screen. Each row has an avatar, nickname, time, site name, text,
 * pictures and up to three reply lines, plus a link to all replies when the comment reports more
 * than three. getView reuses or inflates a row per position, bindData fills it, and bindReplies
 * builds each reply line with buildReplySpan. Tapping a row or a reply line opens an action sheet.
 * Choosing reply calls setReplyHint, which puts an "@name" hint on inputManager's edit text and
 * opens the keyboard, and then tells detailActivity which comment is the target and either which
 * reply or -1. Choosing copy puts the text on the clipboard.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.Comment;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.adapter.baseAdapter.BaseListAdapter;
import com.rensatra.ics.ui.helper.ViewPaddingUtils;
import com.rensatra.ics.ui.activity.CommentReplyActivity;
import com.rensatra.ics.ui.activity.SquareDetailActivity;
import com.rensatra.ics.ui.activity.picture.PreviewPictureActivity;
import com.rensatra.ics.ui.view.InputManager;
import com.rensatra.ics.ui.view.alertView.AlertItemListener;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 评论 回复列表适配器
 */
public class SquareReplyAdapter extends BaseListAdapter<Comment> {

    /**
     * Holds one view per list position, added on first display and never removed; getView does not
     * use convertView.
     */
    private Map<Integer, View> viewCache = new HashMap<>();
    /**
     * Supplies the edit text that setReplyHint fills with the hint and focuses.
     */
    private InputManager inputManager;
    /**
     * The same object as the base context; it hosts the action sheets and receives the reply
     * target.
     */
    private SquareDetailActivity detailActivity;
    /**
     * getView sets this to the item it is binding, so it holds the last bound row, not the tapped
     * one; the row's click handlers therefore read items.get(position) for their data.
     */
    private Comment selectedComment;

    private void setReplyHint(TextView textView, boolean clickReply) {
        // 设置输入框的时的hint
        CharSequence hintStr = textView.getText();
        if (clickReply) {
            inputManager.getEditText().setHint(String.format(Locale.CHINA, "@%s", hintStr.subSequence(0, hintStr.toString().indexOf(" "))));
        } else {
            inputManager.getEditText().setHint(String.format(Locale.CHINA, "@%s", hintStr));
        }

        if (inputManager.getEditText() != null) {
            // 获得焦点
            inputManager.getEditText().setFocusable(true);
            // Both focus flags must be on before requestFocus can take focus in touch mode;
            // showSoftInput then raises the keyboard for that field.
            inputManager.getEditText().setFocusableInTouchMode(true);
            // 请求获得焦点
            inputManager.getEditText().requestFocus();
            // 调用系统输入法
            InputMethodManager inputMethodManager = (InputMethodManager) inputManager.getEditText().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(inputManager.getEditText(), 0);
        }
    }

    /**
     * Formats the reply at this index in getReplies() as "nickname: content", or as "nickname 回复@
     * target: content" when the reply names a target user, and colours the names with one colour.
     * The reply's user and content must be non-null; the content is cleaned the same way as
     * comment text.
     */
    private SpannableString buildReplySpan(Comment selectedComment, int position) {
        SpannableString spanStr = null;
        if (StringUtils.isEmpty(selectedComment.getReplies().get(position).getReplyUser())) {
            String content = String.format(Locale.CHINA, "%s: %s", selectedComment.getReplies().get(position).getUser().getNickname(), com.vdurmont.emoji.EmojiParser.parseToUnicode(selectedComment.getReplies().get(position).getReplyContent().replaceAll("\\:\\?+\\:", "")));
            // indexOf finds the first colon, so for "Tom: hi" start is 3 and the span covers 0 to
            // 4, "Tom:"; a colon inside the nickname ends the colour early.
            int start = content.indexOf(":");
            spanStr = new SpannableString(content);
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ce3344")), 0, start + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            String content = String.format(Locale.CHINA, "%s 回复@ %s: %s", selectedComment.getReplies().get(position).getUser().getNickname(), selectedComment.getReplies().get(position).getReplyUser(), com.vdurmont.emoji.EmojiParser.parseToUnicode(selectedComment.getReplies().get(position).getReplyContent().replaceAll("\\:\\?+\\:", "")));
            // indexOf finds the first separator, so the span "name 回复@ target: " colours the name
            // from 0 up to start and the target from start + 3, which is just past " 回复@".
            int start = content.indexOf(" 回复@");
            // The end is the first colon after start + 3, so it never falls before the target's
            // start; a colon inside the target nickname only shortens the coloured part.
            int end = content.indexOf(":", start + 3);
            spanStr = new SpannableString(content);
            // For "Tom 回复@ Ann: hi", start is 3 and end is 11. The first span colours "Tom" (0 to
            // 3) and the second colours indices 6 to 11, "@ Ann", which leaves " 回复" uncoloured.
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ce3344")), 0, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ce3344")), start + 3, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spanStr;
    }

    /**
     * The listener captures the selectedComment parameter, which hides the field of the same name,
     * and the reply index, so binding another row later does not change what this line acts on.
     * Sheet item 0, 回复 (reply), makes v's text the hint and sets that reply as the target; item 1,
     * 复制 (copy), copies the reply content and shows a toast.
     */
    private void bindReplyClick(final Comment selectedComment, final TextView textView, final int position) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                new AlertView.Builder().setContext(detailActivity)
                        .setStyle(AlertView.Style.ActionSheet)
                        .setMessage(com.vdurmont.emoji.EmojiParser.parseToUnicode(selectedComment.getReplies().get(position).getReplyContent().replaceAll("\\:\\?+\\:", "")))
                        .setTitle(null)
                        .setCancelText("取消")
                        .setOthers("回复", "复制", "举报")
                        .setDestructive(null)
                        .setOnItemClickListener(new AlertItemListener() {
                            @Override
                            public void onItemClick(Object o, int itemPosition) {
                                switch (itemPosition) {
                                    case 0:
                                        setReplyHint((TextView) v, true);
                                        if (selectedComment != null) {
                                            // Here position is the reply's index in getReplies(),
                                            // not the row's position in the list.
                                            detailActivity.setReplyTarget(selectedComment, position);
                                        }
                                        break;
                                    case 1:
                                        StringUtils.copyToClipboard(context,
                                                com.vdurmont.emoji.EmojiParser.parseToUnicode(selectedComment.getReplies().get(position).getReplyContent().replaceAll("\\:\\?+\\:", "")));
                                        ToastUtils.getInstance().show(context, "复制成功");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).build().setCancelable(true).show();
            }
        });
    }

    /**
     * Sets every field on each call so a cached row follows items; getUser() and
     * getCommentContent() are dereferenced without checks.
     */
    private void bindData(final ViewHolder holder, final Comment selectedComment) {

        holder.mTvName.setText(selectedComment.getUser().getNickname());
        holder.mTvContent.setText(com.vdurmont.emoji.EmojiParser.parseToUnicode(selectedComment.getCommentContent().replaceAll("\\:\\?+\\:", "")));
        holder.mTvTime.setText(String.format(Locale.CHINA, "%s", DateUtils.formatTime(selectedComment.getCommentTime())));
        holder.tvCommunity.setText(UserInfo.siteName);

        ImageOptions options = new ImageOptions.Builder()
                .setCircular(true)
                .setFadeIn(true)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setAutoRotate(true)
                .setUseMemCache(true)
                .setLoadingDrawableId(R.mipmap.head_default)
                .setFailureDrawableId(R.mipmap.head_default)
                .build();
        x.image().bind(holder.mIvHead, UrlBuilder.getImageUrl(selectedComment.getUser().getPhoto()), options);

        // 渲染回复信息 (构造SpannableString)
        bindReplies(holder, selectedComment);

        // 加载图片
        if (selectedComment.getMedias() == null || selectedComment.getMedias().size() <= 0) {
            holder.mGvPicture.setVisibility(View.GONE);
        } else {
            holder.mGvPicture.setVisibility(View.VISIBLE);
            final List<String> paths = new ArrayList<>();
            final List<String> thumbnail = new ArrayList<>();
            for (Media media : selectedComment.getMedias()) {
                thumbnail.add(media.getLocation() + "/" + media.getTitle() + "_500_500" + media.getExtend());
                paths.add(media.getPath());
            }

            // Each bind builds a new PictureGridAdapter from the media paths; a tapped cell opens
            // the preview at its index in paths.
            PictureGridAdapter adapter = new PictureGridAdapter(context, paths, "SquareAdapter");
            holder.mGvPicture.setAdapter(adapter);

            holder.mGvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    PreviewPictureActivity.start(context, position, paths);
                }
            });

        }
    }

    /**
     * The four reply TextViews are looked up inside llReply on every bind, not held by the
     * ViewHolder. A null or empty reply list hides llReply; otherwise the list size sets how many
     * lines show.
     */
    private void bindReplies(final ViewHolder holder, final Comment selectedComment) {
        SpannableString spannableString;
        final TextView tv1 = (TextView) holder.llReply.findViewById(R.id.tv1);
        final TextView tv2 = (TextView) holder.llReply.findViewById(R.id.tv2);
        final TextView tv3 = (TextView) holder.llReply.findViewById(R.id.tv3);
        final TextView tv4 = (TextView) holder.llReply.findViewById(R.id.tv4);
        if (selectedComment.getReplies() != null && selectedComment.getReplies().size() > 0) {
            int replyCount = selectedComment.getReplies().size();
            holder.llReply.setVisibility(View.VISIBLE);
            switch (replyCount) {
                case 0:
                    tv1.setVisibility(View.GONE);
                    tv2.setVisibility(View.GONE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                    break;
                // One or two replies use the hint text size; three or four switch to the larger
                // content size.
                case 1:
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.GONE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);

                    spannableString = buildReplySpan(selectedComment, 0);
                    tv1.setText(spannableString);
                    ViewUtils.setTextSize(tv1, ResourceUtils.getTextSize(R.integer.text_hint_size));

                    bindReplyClick(selectedComment, tv1, 0);

                    break;
                case 2:
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.VISIBLE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);

                    spannableString = buildReplySpan(selectedComment, 0);
                    tv1.setText(spannableString);
                    ViewUtils.setTextSize(tv1, ResourceUtils.getTextSize(R.integer.text_hint_size));

                    spannableString = buildReplySpan(selectedComment, 1);
                    tv2.setText(spannableString);
                    ViewUtils.setTextSize(tv2, ResourceUtils.getTextSize(R.integer.text_hint_size));

                    bindReplyClick(selectedComment, tv1, 0);
                    bindReplyClick(selectedComment, tv2, 1);

                    break;
                case 3:
                // With three or four replies in the list only three lines show. tv4 becomes the
                // link to all replies when getReplyNumber(), a count kept apart from the list
                // size, is above 3.
                case 4:
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.VISIBLE);
                    tv3.setVisibility(View.VISIBLE);

                    spannableString = buildReplySpan(selectedComment, 0);
                    tv1.setText(spannableString);

                    spannableString = buildReplySpan(selectedComment, 1);
                    tv2.setText(spannableString);

                    spannableString = buildReplySpan(selectedComment, 2);
                    tv3.setText(spannableString);

                    bindReplyClick(selectedComment, tv1, 0);
                    bindReplyClick(selectedComment, tv2, 1);
                    bindReplyClick(selectedComment, tv3, 2);

                    ViewUtils.setTextSize(tv1, ResourceUtils.getTextSize(R.integer.text_content_big_size));
                    ViewUtils.setTextSize(tv2, ResourceUtils.getTextSize(R.integer.text_content_big_size));
                    ViewUtils.setTextSize(tv3, ResourceUtils.getTextSize(R.integer.text_content_big_size));
                    if (selectedComment.getReplyNumber() > 3) {
                        tv4.setVisibility(View.VISIBLE);
                        // For a getReplyNumber() of 12 the text reads "共12条回复 >", meaning 12
                        // replies in total.
                        tv4.setText(String.format(Locale.CHINA, "共%d条回复 >", selectedComment.getReplyNumber()));
                        ViewUtils.setTextSize(tv4, ResourceUtils.getTextSize(R.integer.text_content_big_size));
                        tv4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The whole Comment goes into a Bundle under "commentId", and that
                                // Bundle goes into the intent under the same key, so
                                // CommentReplyActivity must read the Bundle extra first and then
                                // its serializable entry.
                                Intent intentReply = new Intent(context, CommentReplyActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("commentId", selectedComment);//序列化
                                intentReply.putExtra("commentId", bundle);
                                context.startActivity(intentReply);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        } else {
            holder.llReply.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final View view;// convertView 是从adapter.getView()方法里传出来的参数，指回收的view
        ViewHolder holder;
        if (viewCache.get(position) == null) {
            view = inflater.inflate(R.layout.item_live, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
            viewCache.put(position, view);

        } else {
            view = viewCache.get(position);
            holder = (ViewHolder) view.getTag();
        }
        // Reassigned on every getView, so it names this row only until the next row is bound.
        selectedComment = items.get(position);
        if (selectedComment != null) {
            bindData(holder, selectedComment);
        }

        // 点击整个条目弹出操作菜单，可回复或复制评论
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // An empty comment text falls back to "操作" as the sheet message.
                new AlertView.Builder().setContext(detailActivity)
                        .setStyle(AlertView.Style.ActionSheet)
                        .setMessage(StringUtils.isEmpty(items.get(position).getCommentContent()) ?
                                "操作" : com.vdurmont.emoji.EmojiParser.parseToUnicode(items.get(position).getCommentContent().replaceAll("\\:\\?+\\:", "")))
                        .setTitle(null)
                        .setCancelText("取消")
                        .setOthers("回复", "复制", "举报")
                        .setDestructive(null)
                        .setOnItemClickListener(new AlertItemListener() {
                            @Override
                            public void onItemClick(Object o, int itemPosition) {
                                switch (itemPosition) {
                                    case 0:
                                        // v is the row itself, so tv_name holds the bare nickname,
                                        // and setReplyHint uses all of it.
                                        TextView textView = (TextView) v.findViewById(R.id.tv_name);
                                        setReplyHint(textView, false);
                                        if (selectedComment != null) {
                                            // -1 marks a reply to the comment itself, where
                                            // bindReplyClick passes the reply's index.
                                            detailActivity.setReplyTarget(items.get(position), -1);
                                        }
                                        break;
                                    case 1:
                                        StringUtils.copyToClipboard(context,
                                                com.vdurmont.emoji.EmojiParser.parseToUnicode(items.get(position).getCommentContent().replaceAll("\\:\\?+\\:", "")));
                                        ToastUtils.getInstance().show(context, "复制成功");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).build().setCancelable(true).show();
            }
        });

        return view;
    }

    /**
     * The reply path sets the hint on inputManager and hands the chosen reply to detailActivity.
     */
    protected SquareReplyAdapter(SquareDetailActivity activity, List<Comment> items, InputManager inputManager) {
        // The activity serves as both the base context and detailActivity.
        super(activity, items);
        this.detailActivity = activity;
        this.inputManager = inputManager;
    }

    /**
     * ButterKnife fills these fields from the ids in item_live. Being an inner class, it reads the
     * adapter's context when applying styles.
     */
    class ViewHolder {

        @BindView(R.id.rl_title)
        RelativeLayout mRlReply;
        @BindView(R.id.iv_head)
        ImageView mIvHead;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.gv_picture)
        GridView mGvPicture;
        @BindView(R.id.ll_reply)
        LinearLayout llReply;
        @BindView(R.id.tv_community)
        TextView tvCommunity;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            applyStyle();
            view.setTag(this);
        }

        /**
         * Text sizes come from integer resources through ResourceUtils; the avatar is set to a
         * 100dp square, converted to pixels.
         */
        private void applyStyle() {
            ViewUtils.setTextSize(mTvName, ResourceUtils.getTextSize(R.integer.text_content_normal_size));
            ViewUtils.setTextSize(mTvTime, ResourceUtils.getTextSize(R.integer.text_hint_size));
            ViewUtils.setTextSize(tvCommunity, ResourceUtils.getTextSize(R.integer.label_text_size));
            ViewUtils.setTextSize(mTvContent, ResourceUtils.getTextSize(R.integer.text_content_big_size));
            ViewUtils.setHeight(mIvHead, DensityUtils.dp2px(context, 100.0F));
            ViewUtils.setWidth(mIvHead, DensityUtils.dp2px(context, 100.0F));

            ViewPaddingUtils.setPadding(mRlReply, 27, 16, 27, 0);
            ViewPaddingUtils.setMargin(mTvContent, 0, 10, 27, 10);
            ViewPaddingUtils.setMargin(mTvName, 15, 0, 0, 0);
        }
    }
}
