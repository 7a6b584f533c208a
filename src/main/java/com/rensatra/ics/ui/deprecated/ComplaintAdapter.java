/*
 * Renders complaint rows from Suggestion items: date, name, text, manager reply, a picture grid
 * and an audio list. Row views are cached per position in itemViewCache, so each position is
 * inflated and styled once, and its ViewHolder is read back from the view tag. Tapping a picture
 * opens PreviewPictureActivity. Tapping an audio clip plays it through the static AudioPlayer
 * while an animated indicator runs. playingAnimation and playingIndicator are shared by all rows,
 * so one indicator shows playing at a time; stopPlayback and releasePlayer let the owner stop or
 * free the shared player.
 */
package com.rensatra.ics.ui.deprecated;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.Suggestion;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.audio.player.AudioPlayer;
import com.rensatra.ics.ui.activity.picture.PreviewPictureActivity;
import com.rensatra.ics.ui.adapter.PictureGridAdapter;
import com.rensatra.ics.ui.adapter.WebVoiceAdapter;
import com.rensatra.ics.ui.adapter.baseAdapter.BaseListAdapter;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.listView.ScrollListView;
import com.rensatra.ics.ui.helper.ViewPaddingUtils;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.common.NetworkUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Describe: 投诉内容adapter
 */

public class ComplaintAdapter extends BaseListAdapter<Suggestion> {
    /**
     * context, items and inflater, used below, are inherited from BaseListAdapter.
     */
    public ComplaintAdapter(Context context, List<Suggestion> dataList) {
        super(context, dataList);
    }

    /**
     * Animation of the currently playing row's indicator. It is shared across all rows and is null
     * until the first audio tap.
     */
    private AnimationDrawable playingAnimation;
    /**
     * View whose background shows the play state. It is reset to the adj drawable when another
     * clip starts, when playback completes, or when stopPlayback runs.
     */
    private View playingIndicator;

    /**
     * Releases the static AudioPlayer, which affects every user of that player, not just this
     * adapter.
     */
    public void releasePlayer() {
        AudioPlayer.release();
    }

    public void resetState() {
    }

    /**
     * Stops the player first, then resets the indicator. The fields are not cleared, so a later
     * reset just sets the same drawable again.
     */
    public void stopPlayback() {
        AudioPlayer.stop();

        if (playingAnimation != null && playingAnimation.isRunning()) {
            playingAnimation.stop();
        }
        if (playingIndicator != null) {
            playingIndicator.setBackgroundResource(R.drawable.adj);
        }
    }


    /**
     * Maps each position to its inflated row. Entries are never removed, but every getView call
     * rebinds the row to whatever Suggestion now sits at that position.
     */
    HashMap<Integer, View> itemViewCache = new HashMap<>();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The passed convertView is not reused. A position is inflated only on its first visit,
        // and the ViewHolder constructor stores itself as the view tag, which is why its reference
        // is not kept here.
        if (itemViewCache.get(position) == null) {
            convertView = inflater.inflate(R.layout.item_complaints, null);
            new ViewHolder(convertView);
            itemViewCache.put(position, convertView);
        }
        convertView = itemViewCache.get(position);

        // The tag was set by the ViewHolder constructor when this position was first inflated.
        final ViewHolder mHolder = (ViewHolder) convertView.getTag();

        Suggestion complaint = items.get(position);
        mHolder.mTvDate.setText(DateUtils.formatDate(complaint.getSuggestTime()));
        mHolder.mTvName.setText(complaint.getSuggestName());
        mHolder.mTvComplaints.setText(complaint.getSuggestContent());
        mHolder.mKvManagerReply.setValue(complaint.getReplyContent());
        // The key is the replier followed by a colon; for example, replier "Admin" gives "Admin:".
        mHolder.mKvManagerReply.setKey(String.format(Locale.CHINA, "%s:", complaint.getReplier()));

        List<String> pictures = new ArrayList<>();
        final List<String> audios = new ArrayList<>();
        // Type 2 media are pictures kept as given; type 3 are audio paths prefixed with
        // UrlConfig.BASE_URL; other types are skipped. For example, [2:"a.jpg", 3:"v.amr"] gives
        // pictures ["a.jpg"] and audios [BASE_URL + "v.amr"]. With no media, the grid and audio
        // list are left untouched.
        if (complaint.getMedias().size() > 0) {
            for (Suggestion.Medias medias : complaint.getMedias()) {
                if (medias.getType() == 2) {
                    pictures.add(medias.getPath());
                }
                if (medias.getType() == 3) {
                    audios.add(UrlConfig.BASE_URL + medias.getPath());
                }
            }

            //设置图片
            final PictureGridAdapter pictureAdapter = new PictureGridAdapter(context, pictures, "complaintmanager");
            // A final copy so the anonymous click listener can capture the list.
            final List<String> finalPictures = pictures;
            mHolder.mGvPicture.setAdapter(pictureAdapter);
            mHolder.mGvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Here position is the grid position, so it indexes straight into
                    // finalPictures.
                    PreviewPictureActivity.start(context, position, finalPictures);
                }
            });

            //设置音频
            WebVoiceAdapter webVoiceAdapter = new WebVoiceAdapter(context);
            webVoiceAdapter.setShowAvatar(false);
            webVoiceAdapter.setItems(audios);
            mHolder.mLvAudio.setAdapter(webVoiceAdapter);

            final List<String> finalAudios = audios;
            mHolder.mLvAudio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Playback only starts when a connection exists; otherwise a toast asks for
                    // network.
                    if (NetworkUtils.isConnected(context)) {
                        // Resets the previously playing row, so only one indicator animates at a
                        // time.
                        if (playingIndicator != null) {
                            playingIndicator.setBackgroundResource(R.drawable.adj);
                            playingIndicator = null;
                        }
                        playingIndicator = view.findViewById(R.id.id_recorder_anim);
                        playingIndicator.setBackgroundResource(R.drawable.voice_play);
                        // The cast requires voice_play to be an animation drawable.
                        playingAnimation = (AnimationDrawable) playingIndicator.getBackground();
                        playingAnimation.start();

                        // Plays the URL at the tapped position. The completion listener reads the
                        // shared fields when it runs, so it resets whichever indicator is current
                        // at that time.
                        AudioPlayer.play(finalAudios.get(position), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                if (playingAnimation != null && playingAnimation.isRunning()) {
                                    playingAnimation.stop();
                                }
                                playingIndicator.setBackgroundResource(R.drawable.adj);
                            }
                        });
                    } else {
                        ToastUtils.getInstance().show(context, ResourceUtils.getString(R.string.operate_in_network), 1);
                    }

                }
            });
        }
        // Returns the cached row for this position, not the convertView that was passed in.
        return convertView;
    }

    /**
     * Binds the row views, styles them once, and stores itself as the row's tag for getView to
     * fetch.
     */
    class ViewHolder {
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_complaints)
        TextView mTvComplaints;
        @BindView(R.id.gv_picture)
        GridView mGvPicture;
        @BindView(R.id.lv_audio)
        ScrollListView mLvAudio;
        @BindView(R.id.kv_manager_reply)
        KeyValueView mKvManagerReply;
        @BindView(R.id.v_bottom)
        View mVBottom;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            applyStyles();
            view.setTag(this);
        }

        private void applyStyles() {
            ViewUtils.setTextSize(mTvDate, ResourceUtils.getInteger(R.integer.text_hint_size));
            ViewUtils.setTextSize(mTvName, ResourceUtils.getInteger(R.integer.text_title_size));
            ViewUtils.setTextSize(mTvComplaints, ResourceUtils.getInteger(R.integer.text_content_big_size));

            // These padding numbers go to ViewPaddingUtils unconverted, unlike the dp2px values
            // used below.
            ViewPaddingUtils.setPadding(mTvDate, 28, 0, 0, 0);
            ViewPaddingUtils.setPadding(mTvName, 0, 24, 28, 24);
            ViewPaddingUtils.setPadding(mTvComplaints, 28, 16, 28, 20);

            mKvManagerReply.setKeySize(ResourceUtils.getInteger(R.integer.text_content_normal_size));
            mKvManagerReply.setValueSize(ResourceUtils.getInteger(R.integer.text_content_normal_size));
            // The reply key margins are dp values converted through DensityUtils.dp2px with the
            // adapter context.
            mKvManagerReply.setKeyMargin(
                    DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 19),
                    DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 19));

            // The bottom spacer height is set to 20 dp converted to pixels, which separates
            // consecutive complaints.
            ViewUtils.setHeight(mVBottom, DensityUtils.dp2px(context, 20));
        }
    }
}
