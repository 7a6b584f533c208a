/*
 * Shows suggestions as RecyclerView rows. Each row gives the time since sending, the sender, the
 * emoji-decoded text and an administrator reply line, plus a picture grid and an audio list when
 * media are attached. Playback state lives in adapter fields shared by all rows: the row icon that
 * is playing and its animation. Starting one clip therefore resets the icon of the row that played
 * before, and stopAnimation lets the host stop both sound and animation. Each ViewHolder binds its
 * views through ButterKnife and applies sizes, margins and paddings once, when it is created.
 */
package com.rensatra.ics.ui.adapter.baseAdapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.Suggestion;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.picture.PreviewPictureActivity;
import com.rensatra.ics.ui.adapter.PictureAdapter;
import com.rensatra.ics.ui.adapter.WebVoiceAdapter;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.listView.ScrollListView;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.TimeFormatUtils;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.common.NetworkUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.vdurmont.emoji.EmojiParser;
import com.rensatra.ics.ui.view.audio.player.AudioPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 投诉建议
 */
public class ComplaintManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Suggestion> suggestions = new ArrayList<>();
    private Context context;
    private AnimationDrawable animationDrawable;
    private View playingView;

    public ComplaintManagerAdapter(Context context, List<Suggestion> suggestions) {
        this.context = context;
        this.suggestions = suggestions;
    }

    /**
     * Stops the shared audio player, halts a running animation and puts the idle icon back on the
     * last played row; if nothing has played yet, both null checks skip.
     */
    public void stopAnimation() {
        AudioPlayer.stop();
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        if (playingView != null) {
            playingView.setBackgroundResource(R.drawable.adj);
        }
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mKvManagerReply.setContent("");
        // Stores the bound position on the holder.
        viewHolder.position = position;
        final Suggestion suggestion = suggestions.get(position);
        viewHolder.mTvDate.setText(TimeFormatUtils.formatTimeAgo(suggestion.getSuggestTime()));
        viewHolder.mTvName.setText(suggestion.getSuggestName());
        // The content must be non-null here, unlike the reply below. The regex removes
        // colon-enclosed runs of question marks, so "hi :??: there" becomes "hi  there". Then
        // parseToUnicode turns emoji aliases such as ":smile:" into the emoji characters.
        viewHolder.mTvComplaints.setText(EmojiParser.parseToUnicode(suggestion.getSuggestContent().replaceAll("\\:\\?+\\:", "")));
        // replyContent is null until the management replies (see domain.Suggestion).
        viewHolder.mKvManagerReply.setHint(suggestion.getReplyContent() == null ? ""
                : EmojiParser.parseToUnicode(suggestion.getReplyContent().replaceAll("\\:\\?+\\:", "")));
        // With these arguments the label reads "管理员回复:", and the reply text itself is shown as the
        // hint.
        viewHolder.mKvManagerReply.setContent(String.format(Locale.CHINA, "%s回复:", "管理员"));
        // getMedias must be non-null; an empty list takes the else branch.
        if (suggestion.getMedias().size() > 0) {
            final List<String> picturePaths = new ArrayList<>();
            final List<String> audioUrls = new ArrayList<>();
            for (Suggestion.Medias medias : suggestion.getMedias()) {
                // Type 2 entries feed the picture grid with their path unchanged, and type 1
                // entries feed the audio list with UrlConfig.BASE_URL prepended. Any other type is
                // ignored.
                if (medias.getType() == 2) {
                    picturePaths.add(medias.getPath());
                }
                if (medias.getType() == 1) {
                    audioUrls.add(UrlConfig.BASE_URL + medias.getPath());
                }
            }
            if (picturePaths.size() > 0) {
                viewHolder.mGvPicture.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mGvPicture.setVisibility(View.GONE);
            }
            if (audioUrls.size() > 0) {
                viewHolder.mLvAudio.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mLvAudio.setVisibility(View.GONE);
            }
            // New adapters and listeners are created on each bind, so a recycled row never keeps
            // the previous suggestion's media. The listeners capture this bind's lists.
            PictureAdapter pictureAdapter = new PictureAdapter(context, picturePaths, "complaintmanager");
            viewHolder.mGvPicture.setAdapter(pictureAdapter);
            viewHolder.mGvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Here position is the index of the tapped picture, which shadows the row
                    // position.
                    PreviewPictureActivity.start(context, position, picturePaths);
                }
            });
            WebVoiceAdapter adapter = new WebVoiceAdapter(context);
            adapter.setShowAvatar(false);
            adapter.setItems(audioUrls);
            viewHolder.mLvAudio.setAdapter(adapter);
            viewHolder.mLvAudio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Without a network, a toast is shown and nothing plays.
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.getInstance().showWithIcon(context, ResourceUtils.getString(R.string.operate_in_network), 1);
                        return;
                    }
                    // Resets the icon that was playing before, which may be in another row, before
                    // this row's icon takes its place.
                    if (playingView != null) {
                        playingView.setBackgroundResource(R.drawable.adj);
                        playingView = null;
                    }
                    playingView = view.findViewById(R.id.id_recorder_anim);
                    playingView.setBackgroundResource(R.drawable.voice_play);
                    // The cast works only because the voice_play background just set is an
                    // AnimationDrawable.
                    animationDrawable = (AnimationDrawable) playingView.getBackground();
                    animationDrawable.start();
                    // The tapped index selects the clip from this row's audioUrls.
                    AudioPlayer.play(audioUrls.get(position), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // The callback reads the shared fields when it runs. If another clip
                            // has started by then, it stops that clip's animation and resets that
                            // clip's icon.
                            if (animationDrawable != null && animationDrawable.isRunning()) {
                                animationDrawable.stop();
                            }
                            playingView.setBackgroundResource(R.drawable.adj);
                        }
                    });
                }
            });
        } else {
            // Both sections are hidden explicitly, because a recycled holder may still show the
            // media of the row it held before.
            viewHolder.mLvAudio.setVisibility(View.GONE);
            viewHolder.mGvPicture.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout params
        // and leaves attaching to the RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.item_complaints, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    /**
     * Row views are injected by ButterKnife in the constructor and styled once in initStyle, so
     * binding a recycled holder only changes content and visibility, never styling.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_complaints)
        TextView mTvComplaints;
        @BindView(R.id.kv_manager_reply)
        SettingItemView mKvManagerReply;
        @BindView(R.id.v_bottom)
        View mVBottom;
        @BindView(R.id.lv_audio)
        ScrollListView mLvAudio;
        @BindView(R.id.gv_picture)
        GridView mGvPicture;

        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding has to come before initStyle, which uses every bound field.
            ButterKnife.bind(this, itemView);
            initStyle();
            itemView.setTag(this);
        }

        private void initStyle() {
            ViewUtils.setTextSize(mTvDate, ResourceUtils.getInteger(R.integer.text_hint_size));
            ViewUtils.setTextSize(mTvName, ResourceUtils.getInteger(R.integer.text_title_size));
            ViewUtils.setTextSize(mTvComplaints, ResourceUtils.getInteger(R.integer.text_content_big_size));
            LayoutUtils.setMargins(mTvDate, 28, 0, 0, 0);
            LayoutUtils.setMargins(mTvName, 0, 24, 28, 24);
            LayoutUtils.setMargins(mTvComplaints, 28, 16, 28, 20);
            mKvManagerReply.setHintSize(ResourceUtils.getInteger(R.integer.text_content_normal_size));
            mKvManagerReply.setContentSize(ResourceUtils.getInteger(R.integer.text_content_normal_size));
            mKvManagerReply.setHintPadding(DensityUtils.dp2px(context, 28.0F), 0, 0, 0);
            // Horizontal padding matches the 28dp hint padding on the reply view, with 5dp above
            // and below.
            ViewUtils.setPadding(mKvManagerReply, DensityUtils.dp2px(context, 28.0F), DensityUtils.dp2px(context, 5.0F), DensityUtils.dp2px(context, 28.0F),
                    DensityUtils.dp2px(context, 5.0F));
            ViewUtils.setHeight(mVBottom, DensityUtils.dp2px(context, 20.0F));

        }
    }

}
