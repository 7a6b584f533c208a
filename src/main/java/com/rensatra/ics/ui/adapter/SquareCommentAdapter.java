/*
 * Binds comments into RecyclerView rows inflated from item_live, showing avatar, nickname,
 * relative time, site name, emoji-decoded text, a picture grid and up to three reply lines with a
 * link to all replies. onBindViewHolder calls bindComment, which calls bindReplies; that formats
 * each reply with formatReplyText and wires it through bindReplyClick. Tapping a title or a reply
 * opens an action sheet to reply, copy, and delete one's own entry or report another's. Replying
 * sets the input hint through setReplyHint and passes the comment and reply index to
 * SquareDetailActivity.setReplyTarget, so inputManager must be set beforehand.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.Comment;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.Report;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.action.CommentDeleteDialog;
import com.rensatra.ics.ui.activity.CommentReplyActivity;
import com.rensatra.ics.ui.activity.SquareDetailActivity;
import com.rensatra.ics.ui.activity.picture.PreviewPictureActivity;
import com.rensatra.ics.ui.activity.report.ReportActivity;
import com.rensatra.ics.ui.activity.report.ReportManager;
import com.rensatra.ics.ui.adapter.baseAdapter.BaseRecyclerAdapter;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.InputManager;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.vdurmont.emoji.EmojiParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SquareCommentAdapter extends BaseRecyclerAdapter<Comment> {

    /**
     * Supplies the reply EditText. setReplyHint dereferences it, so setInputManager must run
     * before any reply action is picked.
     */
    private InputManager inputManager;
    /**
     * Overwritten on every bind, so it holds the last bound row's comment, not necessarily the row
     * whose listener fires. The listeners read row data through items.get(i) instead.
     */
    Comment currentComment;
    /**
     * Sheet built by the latest reply tap; the reply delete dialog is shown over it.
     */
    AlertView alertView;
    /**
     * Receives the reply target picked in the action sheets, as a comment plus a reply index.
     */
    SquareDetailActivity activity;

    public SquareCommentAdapter(SquareDetailActivity activity, List<Comment> items) {
        super(activity, items);
        this.activity = activity;
    }

    /**
     * 回复内容格式化
     */
    private SpannableString formatReplyText(Comment comment, int j){
        // Author name spans are coloured up to and including the first ':'. EmojiParser.parseToUnicode is
        // applied after removing ":?...:" runs made only of question marks.
        SpannableString replyText = null;
        ForegroundColorSpan nameSpan;
        // With no replied-to user, the text is a direct reply, "nickname: content". Example: "A"
        // and "hi" give "A: hi", so index is 1 and the span covers "A:" (0 to 2).
        if (StringUtils.isEmpty(comment.getReplies().get(j).getReplyUser())) {
            String replyFormat = "%s: %s";
            String str = String.format(Locale.CHINA, replyFormat, comment.getReplies().get(j).getUser().getNickname(), EmojiParser.parseToUnicode(comment.getReplies().get(j).getReplyContent().replaceAll("\\:\\?+\\:","")));
            final int index = str.indexOf(":");
            replyText = new SpannableString(str);
            nameSpan = new ForegroundColorSpan(Color.parseColor("#ce3334"));
            replyText.setSpan(nameSpan, 0, index + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            String replyFormat = "%s回复@%s: %s";
            String str = String.format(Locale.CHINA, replyFormat, comment.getReplies().get(j).getUser().getNickname(),comment.getReplies().get(j).getReplyUser(), EmojiParser.parseToUnicode(comment.getReplies().get(j).getReplyContent().replaceAll("\\:\\?+\\:","")));
            // The format puts the author's nickname first, so the "回复@" it inserts starts right
            // after it. Example: "A回复@B: hi" gives authorEnd = 1, and the second span starts at 3
            // and covers "B".
            final int authorEnd = String.valueOf(comment.getReplies().get(j).getUser().getNickname()).length();
            // If the replied-to name contains ':', colonIndex falls inside it, and the second span
            // stops early.
            final int colonIndex = str.indexOf(":", authorEnd + 3);
            replyText = new SpannableString(str);
            nameSpan = new ForegroundColorSpan(Color.parseColor("#ce3344"));
            // The first span colours only the author nickname, 0 to authorEnd. String.valueOf
            // keeps authorEnd in step with the text even for a null nickname, since String.format
            // also prints it as "null".
            replyText.setSpan(nameSpan, 0, authorEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            nameSpan = new ForegroundColorSpan(Color.parseColor("#ce3344"));
            // The second span runs from the "@" to just before the colon. In "A回复@B: hi" it covers
            // "@B" (3 to 5), and "回复" keeps the default colour.
            replyText.setSpan(nameSpan, authorEnd + 2, colonIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return replyText;
    }

    /**
     * 设置回复提示并弹出输入法
     * @param isComment   为 true 时取自回复条目的文本
     */
    private void setReplyHint(TextView view, boolean isComment) {
        CharSequence s = view.getText();
        if(isComment) {
            // The name is taken from the start of the tapped reply line up to the first "回".
            // Example: "A回复@B: hi" gives the hint "回复：A".
            int nameEnd = s.toString().indexOf("回");
            if (nameEnd != -1) {
                inputManager.getEditText().setHint(String.format(Locale.CHINA, "回复：%s", s.toString().substring(0, nameEnd)));
            } else {
                // A direct reply has no "回", so the name ends at the first space. Example: "A: hi"
                // gives "回复：A:", with the colon kept.
                inputManager.getEditText().setHint(String.format(Locale.CHINA, "回复：%s", s.subSequence(0, s.toString().indexOf(" "))));
            }
        }else{
            int nameEnd = s.toString().indexOf("回");
            if (nameEnd != -1) {
                inputManager.getEditText().setHint(String.format(Locale.CHINA, "回复：%s", s.toString().substring(0, nameEnd)));
            } else {
                // For a comment the view is the tv_name label, which holds only the nickname, so
                // the whole text becomes the hint.
                inputManager.getEditText().setHint(String.format(Locale.CHINA, "回复：%s", s));
            }
        }

        // The box is made focusable in touch mode and focused before showSoftInput, so the
        // keyboard opens on the reply box.
        if(inputManager.getEditText()!=null) {
            inputManager.getEditText().setFocusable(true);
            inputManager.getEditText().setFocusableInTouchMode(true);
            inputManager.getEditText().requestFocus();
            InputMethodManager imm = (InputMethodManager) inputManager.getEditText().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputManager.getEditText(), 0);
        }
    }

    /**
     * 回复点击绑定
     */
    private void bindReplyClick(final Comment comment, final TextView tv_reply, final int position) {
        // Ownership is nickname equality with UserInfo.nickName, fixed when the row is bound. Here
        // position is the reply's index in comment.getReplies(), not the adapter position.
        final boolean isOwner = TextUtils.equals(comment.getReplies().get(position).getUser().getNickname(), UserInfo.nickName);
        tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertView.AlertViewBuilder builder=new AlertView.AlertViewBuilder();
                builder.setContext(activity);
                builder.setStyle(AlertView.Style.ActionSheet);
                builder.setTitle(EmojiParser.parseToUnicode(comment.getReplies().get(position).getReplyContent().replaceAll("\\:\\?+\\:","")));
                builder.setMessage(null);
                builder.setCancelText("取消");
                if (isOwner) {
                    // Item order is 0 reply, 1 copy, 2 delete for one's own reply or report for
                    // another's. The switch below depends on this order.
                    builder.setDestructive("回复", "复制", "删除");
                } else {
                    builder.setDestructive("回复", "复制","举报");
                }
                builder.setOthers(null);
                builder.setOnItemClickListener(new OnAlertItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int index) {
                        switch (index) {
                            case 0:
                                // view is the tapped reply line, so the hint name is parsed from
                                // its formatted text. The activity gets the parent comment plus
                                // this reply's index.
                                setReplyHint((TextView) view, true);
                                if (comment != null) {
                                    activity.setReplyTarget(comment, position);
                                }
                                break;
                            case 1:
                                StringUtils.copyToClipboard(context, EmojiParser.parseToUnicode(comment.getReplies().get(position).getReplyContent().replaceAll("\\:\\?+\\:","")));
                                ToastUtils.getInstance().show(context,"复制成功");
                                break;
                            case 2:
                                if (isOwner) {
                                    // Deletes by the reply's own id with position -1, whereas
                                    // comment deletion passes its adapter position.
                                    CommentDeleteDialog.Builder builder = new CommentDeleteDialog.Builder(context);
                                    builder.setContentId(0L);
                                    builder.setCommentId(comment.getReplies().get(position).getId());
                                    builder.setType((byte) 8);
                                    builder.setPosition(-1);
                                    builder.show(alertView);
                                } else {
                                    // The report screen opens only when ReportManager returns a
                                    // non-null Report.
                                    Report report = ReportManager.getInstance().fillFromReply(comment.getReplies().get(position), new Report());
                                    if (report != null) {
                                        ReportActivity.start(context, report, 2);
                                    }
                                }
                                break;
                        }
                    }
                });
                alertView=builder.build();
                alertView.setCancelable(true);
                alertView.show();
            }
        });
    }

    /**
     * 回复绑定
     */
    private void bindReplies(final CommentViewHolder holder, final Comment comment) {
        // Four fixed lines in replyLayout: tv1 to tv3 show replies, and tv4 is the link to all
        // replies.
        TextView tv1 = (TextView) holder.replyLayout.findViewById(R.id.tv1);
        TextView tv2 = (TextView) holder.replyLayout.findViewById(R.id.tv2);
        TextView tv3 = (TextView) holder.replyLayout.findViewById(R.id.tv3);
        TextView tv4 = (TextView) holder.replyLayout.findViewById(R.id.tv4);

        // A null or empty reply list hides the whole reply block.
        if (comment.getReplies() != null && comment.getReplies().size()>0) {
            int replySize = comment.getReplies().size();
            holder.replyLayout.setVisibility(View.VISIBLE);
            switch (replySize) {
                case 0:
                    tv1.setVisibility(View.GONE);
                    tv2.setVisibility(View.GONE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                    break;
                case 1:
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.GONE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);

                    tv1.setText(formatReplyText(comment,0));
                    ViewUtils.setTextSize(tv1, ResourceUtils.getInteger(R.integer.text_content_big_size));
                    tv1.setTextScaleX(1.0f);

                    bindReplyClick(comment,tv1,0);
                    break;
                case 2:
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.VISIBLE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);

                    tv1.setText(formatReplyText(comment, 0));
                    tv2.setText(formatReplyText(comment, 1));
                    ViewUtils.setTextSize(tv1, ResourceUtils.getInteger(R.integer.text_content_big_size));
                    ViewUtils.setTextSize(tv2, ResourceUtils.getInteger(R.integer.text_content_big_size));

                    bindReplyClick(comment, tv1, 0);
                    bindReplyClick(comment, tv2, 1);
                    break;
                case 3:
                // Four loaded replies fall through to the three-line case. tv4 appears only when
                // getReplyNumber, the total count, exceeds 3. Example: four loaded replies with
                // getReplyNumber 12 show three lines and "共12条回复 >".
                case 4:
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.VISIBLE);
                    tv3.setVisibility(View.VISIBLE);
                    tv4.setVisibility(View.GONE);

                    tv1.setText(formatReplyText(comment, 0));
                    tv2.setText(formatReplyText(comment, 1));
                    tv3.setText(formatReplyText(comment, 2));
                    ViewUtils.setTextSize(tv1, ResourceUtils.getInteger(R.integer.text_content_big_size));
                    ViewUtils.setTextSize(tv2, ResourceUtils.getInteger(R.integer.text_content_big_size));
                    ViewUtils.setTextSize(tv3, ResourceUtils.getInteger(R.integer.text_content_big_size));

                    bindReplyClick(comment, tv1, 0);
                    bindReplyClick(comment, tv2, 1);
                    bindReplyClick(comment, tv3, 2);
                    if (comment.getReplyNumber() > 3) {
                        tv4.setVisibility(View.VISIBLE);
                        tv4.setText(String.format(Locale.CHINA, "共%d条回复 >", comment.getReplyNumber()));
                        ViewUtils.setTextSize(tv4, ResourceUtils.getInteger(R.integer.text_content_big_size));

                        tv4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, CommentReplyActivity.class);
                                Bundle bundle = new Bundle();
                                // The whole Comment is serialized under "commentId" inside a
                                // Bundle, which is itself put under the same key. The receiving
                                // screen reads it through a bundle extra.
                                bundle.putSerializable("commentId", comment);
                                intent.putExtra("commentId", bundle);
                                context.startActivity(intent);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }else{
            holder.replyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 公共部分
     */
    private void bindComment(CommentViewHolder holder, final Comment comment) {

        // Fills the parts of the row shared by all comments; onBindViewHolder wires the title and
        // avatar clicks afterwards.
        holder.nameText.setText(comment.getUser().getNickname());
        // Stripped of ":?...:" runs and emoji-decoded in the same way as the reply text.
        holder.contentText.setText(EmojiParser.parseToUnicode(comment.getCommentContent().replaceAll("\\:\\?+\\:","")));
        holder.timeText.setText(String.format(Locale.CHINA, "%s", DateUtils.formatRelativeTime(comment.getCommentTime())));
        // Every row shows UserInfo.siteName, not a value from the comment.
        holder.communityText.setText(UserInfo.siteName);

        // Avatar is cropped to a circle, with head_default shown while loading or on failure.
        Glide.with(context)
                .load(UrlBuilder.buildServerUrl(comment.getUser().getPhoto()))
                .placeholder(R.mipmap.head_default)
                .error(R.mipmap.head_default)
                .skipMemoryCache(true)
                .bitmapTransform(new CropCircleTransformation(context))
                .into(holder.avatarView);

        this.bindReplies(holder,comment);

        // Each bind builds a new PictureGridAdapter for the grid. Tapping an item opens the
        // preview at that index over all the full-size paths.
        if (comment.getMedias() != null && comment.getMedias().size() > 0) {
            holder.pictureGrid.setVisibility(View.VISIBLE);

            List<String> thumbnailPaths = new ArrayList<>();
            // Declared final because the grid's click listener captures it.
            final List<String> picturePaths = new ArrayList<>();

            for (Media media:comment.getMedias()) {
                // thumbnailPaths builds 500x500 thumbnail names but is never passed on. The grid
                // and the preview both use the full picturePaths.
                thumbnailPaths.add(media.getLocation()+"/"+media.getTitle()+"_500_500"+media.getExtend());
                picturePaths.add(media.getPath());
            }
            PictureGridAdapter adapter = new PictureGridAdapter(context, picturePaths,"SquareAdapter");
            holder.pictureGrid.setAdapter(adapter);
            holder.pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    PreviewPictureActivity.start(context, position, picturePaths);
                }
            });
        } else {
            holder.pictureGrid.setVisibility(View.GONE);
        }
    }

    /**
     * 设置输入管理器
     * @param inputManager
     */
    /** Shows these comments; the same as setItems. */
    public void setComments(List<Comment> comments) {
        setItems(comments);
    }

    public void setInputManager(InputManager inputManager) {
        this.inputManager = inputManager;
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder colorViewHolder, final int i) {
        // The cast holds because onCreateViewHolder only creates CommentViewHolder.
        CommentViewHolder holder = (CommentViewHolder) colorViewHolder;
        currentComment = items.get(i);
        if (currentComment != null) {
            this.bindComment(holder,currentComment);
        }

        // isOwner and the listeners capture i, the position at bind time. They call items.get(i)
        // when clicked, so the list must still hold that comment at that index.
        final boolean isOwner = TextUtils.equals(items.get(i).getUser().getNickname(), UserInfo.nickName);
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            // This listener keeps its own alertView, set on each tap. The delete dialog below is
            // shown over this sheet, not over the adapter's field.
            AlertView alertView;
            @Override
            public void onClick(View view) {
                AlertView.AlertViewBuilder builder=new AlertView.AlertViewBuilder();
                builder.setContext(context);
                builder.setStyle(AlertView.Style.ActionSheet);
                // Empty content titles the sheet "操作".
                builder.setTitle(StringUtils.isEmpty(items.get(i).getCommentContent())?"操作":EmojiParser.parseToUnicode(items.get(i).getCommentContent().replaceAll("\\:\\?+\\:","")));
                builder.setMessage(null);
                builder.setCancelText("取消");
                if (isOwner) {
                    builder.setDestructive("回复", "复制", "删除");
                } else {
                    builder.setDestructive("回复", "复制","举报");
                }
                builder.setOthers(null);
                builder.setOnItemClickListener(new OnAlertItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 0:
                                // view is the title row, so the hint comes from its tv_name
                                // nickname label. Reply index -1 marks a reply to the comment
                                // itself.
                                TextView view_name = (TextView) view.findViewById(R.id.tv_name);
                                setReplyHint(view_name, false);
                                if (currentComment != null) {
                                    activity.setReplyTarget(items.get(i), -1);
                                }
                                break;
                            case 1:
                                StringUtils.copyToClipboard(context, EmojiParser.parseToUnicode(items.get(i).getCommentContent().replaceAll("\\:\\?+\\:","")));
                                ToastUtils.getInstance().show(context,"复制成功");
                                break;
                            case 2:
                                if (isOwner) {
                                    CommentDeleteDialog.Builder builder = new CommentDeleteDialog.Builder(context);
                                    builder.setContentId(0L);
                                    builder.setCommentId(items.get(i).getId());
                                    builder.setType((byte) 8);
                                    // Passes the adapter position i, unlike the reply delete,
                                    // which passes -1.
                                    builder.setPosition(i);
                                    builder.show(alertView);
                                } else {
                                    Report report = ReportManager.getInstance().fillFromComment(items.get(i), new Report());
                                    if (report != null) {
                                        ReportActivity.start(context, report, 2);
                                    }
                                }
                                break;
                        }
                    }
                });
                alertView=builder.build();
                alertView.setCancelable(true);
                alertView.show();
            }
        });

        final List<String> paths = new ArrayList<>();
        // Built once per bind from currentComment, which equals items.get(i) at this point. The
        // preview opens at index 0 of this one-element list.
        paths.add(UrlBuilder.buildServerUrl(currentComment.getUser().getPhoto()));
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreviewPictureActivity.start(context, 0, paths);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every view type inflates item_live. attachToRoot false leaves adding the view to
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_live, viewGroup, false);
        return new CommentViewHolder(view);
    }

    /**
     * Caches the row's views. bindViews must run before applyStyles, because applyStyles sizes and
     * spaces those fields.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameText;
        TextView communityText;
        TextView timeText;
        TextView contentText;
        GridView pictureGrid;
        LinearLayout replyLayout;
        View titleView;
        RelativeLayout titleLayout;

        CommentViewHolder(View view){
            super(view);
            this.bindViews(view);
            this.applyStyles();
            // The holder is also stored as the view's tag.
            view.setTag(this);
        }

        private void applyStyles() {
            ViewUtils.setTextSize(nameText, ResourceUtils.getInteger(R.integer.text_content_normal_size));
            ViewUtils.setTextSize(timeText, ResourceUtils.getInteger(R.integer.text_hint_size));
            ViewUtils.setTextSize(communityText, ResourceUtils.getInteger(R.integer.label_text_size));
            ViewUtils.setTextSize(contentText, ResourceUtils.getInteger(R.integer.text_content_big_size));
            // The avatar is 100dp square, converted to pixels for this context.
            ViewUtils.setHeight(avatarView, DensityUtils.dp2px(context, 100.0F));
            ViewUtils.setWidth(avatarView, DensityUtils.dp2px(context, 100.0F));
            LayoutUtils.setPadding(titleLayout, 27, 16, 27, 0);
            LayoutUtils.setMargins(contentText, 0, 10, 27, 10);
            LayoutUtils.setMargins(nameText, 15, 0, 0, 0);
            LayoutUtils.setMargins(timeText, 15, 0, 0, 0);
        }

        private void bindViews(View view) {
            this.avatarView = (ImageView) view.findViewById(R.id.iv_head);
            this.nameText = (TextView) view.findViewById(R.id.tv_name);
            this.timeText = (TextView) view.findViewById(R.id.tv_time);
            this.titleLayout = (RelativeLayout) view.findViewById(R.id.rl_title);
            this.contentText = (TextView) view.findViewById(R.id.tv_content);
            this.replyLayout = (LinearLayout) view.findViewById(R.id.ll_reply);
            this.communityText = (TextView) view.findViewById(R.id.tv_community);
            this.pictureGrid = (GridView) view.findViewById(R.id.gv_picture);
            // titleView and titleLayout both refer to rl_title; titleView takes the action-sheet
            // click.
            this.titleView = view.findViewById(R.id.rl_title);
            // The child with id view is forced visible in every row.
            view.findViewById(R.id.view).setVisibility(View.VISIBLE);
        }
    }

}
