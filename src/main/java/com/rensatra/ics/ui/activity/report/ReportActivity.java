/*
 * Shows a report form for one piece of content. It reads a Report and a content type from the
 * launching Intent, then fills in the author's avatar, name and time and the report's attachment
 * images. The content appears either as HTML in a web view with a picture carousel (type 1) or as
 * emoji-converted plain text (type 2). Seven reason labels are built as tappable views in a flow
 * layout, and a tap records a single 1-based reason index. submit gathers the typed text, the
 * chosen reason label and ids from the report into a form map and hands it to ReportManager; the
 * result comes back through the LoadingView2 callbacks, which toggle a loading dialog and either
 * toast a failure or close the screen.
 */
package com.rensatra.ics.ui.activity.report;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.Report;
import com.rensatra.ics.domain.User;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.main.callback.LoadingView2;
import com.rensatra.ics.ui.activity.picture.PreviewPictureActivity;
import com.rensatra.ics.ui.adapter.BannerPagerAdapter;
import com.rensatra.ics.ui.view.FlowLayout;
import com.rensatra.ics.ui.view.ImageWebView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Listens for taps on the generated reason views, and serves as the LoadingView2 that submit
 * passes to ReportManager.
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener, LoadingView2<String> {

    /**
     * Order matters: onClick turns the view ids text1..text7 into indexes 1..7, and submit sends
     * REASONS[index - 1], so tapping the third label sends REASONS[2].
     */
    private static final String[] REASONS = {"低俗色情", "辱骂攻击", "垃圾广告", "泄露隐私", "造谣污蔑", "涉嫌侵权", "其他违法信息"};
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_report1)
    ImageView ivReport1;
    @BindView(R.id.iv_report2)
    ImageView ivReport2;
    @BindView(R.id.iv_report3)
    ImageView ivReport3;
    @BindView(R.id.flow_layout)
    FlowLayout mFlowLayout;
    /**
     * Sized to match the seven entries in REASONS; addReasonViews fills one slot per reason.
     */
    private TextView[] reasonViews = new TextView[7];
    /**
     * 1-based reason index; 0 means no reason is chosen yet, which submit rejects.
     */
    private int selectedReasonIndex = 0; // 0表示未选中

    @BindView(R.id.edit_report_reason)
    EditText editReportReason;


    @BindView(R.id.rpv_content_detail_img)
    RollPagerView rpvCarouse;
    /**
     * Replaced with a new adapter each time showCarousel runs.
     */
    private BannerPagerAdapter carouselAdapter;
    @BindView(R.id.ll_report_images)
    LinearLayout llReportImages;
    @BindView(R.id.wb_content_detail)
    ImageWebView wbContentDetail;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Read from the Intent in initData; submit takes the content id, type and user id from it.
     */
    private Report report;

    /**
     * Creates one TextView per reason and adds it to the flow layout. Each view gets tag 0
     * (unselected), the plain background and dark text, an id from assignReasonId so onClick can
     * identify it, and this activity as its click listener. All views share one LayoutParams
     * instance with 6 px margins.
     */
    private void addReasonViews() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(6, 6, 6, 6);

        for (int i = 0; i < REASONS.length; i++) {
            reasonViews[i] = new TextView(ReportActivity.this);
            reasonViews[i].setLayoutParams(params);
            assignReasonId(i);
            reasonViews[i].setTag(0);
            reasonViews[i].setText(REASONS[i]);
            reasonViews[i].setTextColor(Color.parseColor("#464646"));
            reasonViews[i].setOnClickListener(this);
            reasonViews[i].setBackgroundResource(R.drawable.flow_item);
            // Every label except the fourth (index 3) also gets extra margins of 28dp and 10dp
            // through ViewUtils.
            if (i != 3) {
                ViewUtils.setMargins(reasonViews[i], 0, 0, DensityUtils.dp2px(mContext, 28.0F), DensityUtils.dp2px(mContext, 10.0F));
            }
            reasonViews[i].setPadding(DensityUtils.dp2px(mContext, 22.0F), DensityUtils.dp2px(mContext, 10.0F),
                    DensityUtils.dp2px(mContext, 22.0F), DensityUtils.dp2px(mContext, 10.0F));
            mFlowLayout.addView(reasonViews[i], params);
        }
    }

    /**
     * Empty; onCreate calls it after initData.
     */
    protected void setupViews() {

    }

    /**
     * Starts the screen with the report as a Serializable extra under "report" and the content
     * type under "type"; a null report starts nothing. initData treats type 1 as HTML content and
     * type 2 as plain text.
     */
    public static void start(Context context, Report report, int conentType) {
        if (report == null) {
            return;
        }
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("report", report);
        intent.putExtra("type", conentType);
        context.startActivity(intent);
    }

    /**
     * Gives each view the opposite of its target tag before calling updateReasonStyle, which flips
     * the tag. As a result only the view at index - 1 ends with tag 1 and the checked style, and
     * all others end with tag 0 and the plain style. Example: index 2 presets view 1 to 0 (flipped
     * to 1, checked) and the rest to 1 (flipped to 0, plain). The v argument is not read.
     */
    private void selectReason(View v, int index) {
        for (int i = 0; i < reasonViews.length; i++) {
            boolean isChecked = i + 1 == index;
            reasonViews[i].setTag(isChecked ? 0 : 1);
            updateReasonStyle(reasonViews[i]);
        }
        selectedReasonIndex = index;
    }

    /**
     * Toggles one view: tag 0 becomes 1 with the checked background and white text, and tag 1
     * becomes 0 with the plain background and dark gray text.
     */
    private void updateReasonStyle(TextView tv) {
        if ((int) (tv.getTag()) == 0) {// 未选中
            tv.setTag(1);
            tv.setBackgroundResource(R.drawable.flow_item_checked);
            tv.setTextColor(Color.WHITE);
        } else if ((int) (tv.getTag()) == 1) {// 已选中
            tv.setTag(0);
            tv.setBackgroundResource(R.drawable.flow_item);
            tv.setTextColor(Color.parseColor("#464646"));
        }
        // Padding is set again after each background change, keeping the 22dp by 10dp spacing.
        tv.setPadding(DensityUtils.dp2px(mContext, 22.0F), DensityUtils.dp2px(mContext, 10.0F),
                DensityUtils.dp2px(mContext, 22.0F), DensityUtils.dp2px(mContext, 10.0F));
    }

    /**
     * Shows the carousel and gives it a fresh BannerPagerAdapter holding the pictures, with 500 ms
     * page animations and red and white point indicators.
     */
    private void showCarousel(final List<Media> pictures) {
        rpvCarouse.setVisibility(View.VISIBLE);
        rpvCarouse.setPlayDelay(0);
        rpvCarouse.setAnimationDurtion(500);
        rpvCarouse.setHintView(new ColorPointHintView(mContext, Color.RED, Color.WHITE));
        carouselAdapter = new BannerPagerAdapter(rpvCarouse);
        rpvCarouse.setAdapter(carouselAdapter);
        carouselAdapter.setMediaList(pictures);
        carouselAdapter.notifyDataSetChanged();
    }

    /**
     * 显示举报图片
     */
    private void showAttachmentImages(final List<Media> attachements) {
        // All three slots start hidden, and the switch reveals one slot per attachment. Each path
        // is loaded as a server URL, with the default head image as placeholder and on error. A
        // list with more than three entries matches no case and leaves all three slots hidden.
        ivReport1.setVisibility(View.GONE);
        ivReport2.setVisibility(View.GONE);
        ivReport3.setVisibility(View.GONE);
        switch (attachements.size()) {
            case 1:
                ivReport1.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(UrlBuilder.buildServerUrl(attachements.get(0).getPath()))
                        .placeholder(R.mipmap.head_default).error(R.mipmap.head_default).skipMemoryCache(true).into(ivReport1);
                break;
            case 2:
                ivReport1.setVisibility(View.VISIBLE);
                ivReport2.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(UrlBuilder.buildServerUrl(attachements.get(0).getPath()))
                        .placeholder(R.mipmap.head_default).error(R.mipmap.head_default).skipMemoryCache(true).into(ivReport1);
                Glide.with(mContext).load(UrlBuilder.buildServerUrl(attachements.get(1).getPath()))
                        .placeholder(R.mipmap.head_default).error(R.mipmap.head_default).skipMemoryCache(true).into(ivReport2);
                break;
            case 3:
                ivReport1.setVisibility(View.VISIBLE);
                ivReport2.setVisibility(View.VISIBLE);
                ivReport3.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(UrlBuilder.buildServerUrl(attachements.get(0).getPath()))
                        .placeholder(R.mipmap.head_default).error(R.mipmap.head_default).skipMemoryCache(true).into(ivReport1);
                Glide.with(mContext).load(UrlBuilder.buildServerUrl(attachements.get(1).getPath()))
                        .placeholder(R.mipmap.head_default).error(R.mipmap.head_default).skipMemoryCache(true).into(ivReport2);
                Glide.with(mContext).load(UrlBuilder.buildServerUrl(attachements.get(2).getPath()))
                        .placeholder(R.mipmap.head_default).error(R.mipmap.head_default).skipMemoryCache(true).into(ivReport3);
                break;
        }
        // The preview receives the raw media paths, not the server URLs built for Glide.
        final List<String> pictureUrls = new ArrayList<String>();
        for (Media media : attachements) {
            pictureUrls.add(media.getPath());
        }
        // Each listener opens the preview at its slot position only if an attachment exists there.
        ivReport1.setOnClickListener(v -> {
            if (attachements.size() > 0) {
                PreviewPictureActivity.start(mContext, 0, pictureUrls);
            }
        });
        ivReport2.setOnClickListener(v -> {
            if (attachements.size() > 1) {
                PreviewPictureActivity.start(mContext, 1, pictureUrls);
            }
        });
        ivReport3.setOnClickListener(v -> {
            if (attachements.size() > 2) {
                PreviewPictureActivity.start(mContext, 2, pictureUrls);
            }
        });
    }

    /**
     * Gives reason view index 0..6 the id text1..text7, which onClick maps back to indexes 1..7.
     */
    private void assignReasonId(int index) {
        switch (index) {
            case 0:
                reasonViews[index].setId(R.id.text1);
                break;
            case 1:
                reasonViews[index].setId(R.id.text2);
                break;
            case 2:
                reasonViews[index].setId(R.id.text3);
                break;
            case 3:
                reasonViews[index].setId(R.id.text4);
                break;
            case 4:
                reasonViews[index].setId(R.id.text5);
                break;
            case 5:
                reasonViews[index].setId(R.id.text6);
                break;
            case 6:
                reasonViews[index].setId(R.id.text7);
                break;
        }
    }

    /**
     * Builds the reason views first, then fills the screen from the Intent extras. With no report,
     * or no user on it, only the reason views are set up. A missing type defaults to 0, which
     * matches neither branch and leaves both content views as the layout has them.
     */
    @Override
    protected void initData() {
        super.initData();
        addReasonViews();
        report = (Report) getIntent().getSerializableExtra("report");
        int type = getIntent().getIntExtra("type", 0);
        if (report != null && report.getUser() != null) {
            User user = report.getUser();

            Glide.with(mContext).load(UrlBuilder.buildServerUrl(user.getPhoto()))
                    .placeholder(R.mipmap.head_default).error(R.mipmap.head_default).bitmapTransform(new CropCircleTransformation(mContext)).skipMemoryCache(true).into(ivHead);
            // Falls back to a fixed placeholder name when the nickname is null or empty.
            tvName.setText(TextUtils.isEmpty(user.getNickname()) ? "示例用户123456" : user.getNickname());
            tvTime.setText(DateUtils.formatDateTime(report.getTime()));

            // The whole attachment row is hidden when the list is null or empty.
            if (report.getAttachements() == null || report.getAttachements().isEmpty()) {
                llReportImages.setVisibility(View.GONE);
            } else {
                showAttachmentImages(report.getAttachements());
            }

            // Type 1: the HTML content goes into the web view, laid out in a single column and
            // loaded with UrlConfig.BASE_URL as its base so relative links resolve against it. A
            // carousel is added only when pictures exist.
            if (type == 1) {
                wbContentDetail.setVisibility(View.VISIBLE);

                List<Media> pictures = report.getPictures();
                if (pictures != null && pictures.size() > 0) {
                    showCarousel(pictures);
                }
                tvContent.setVisibility(View.GONE);
                if (wbContentDetail != null) {
                    WebSettings webSettings = wbContentDetail.getSettings();
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    wbContentDetail.loadDataWithBaseURL(UrlConfig.BASE_URL, report.getContent(),
                            "text/html", "utf-8", null);
                }
                wbContentDetail.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // After each page load, the web view's image click listener is installed
                        // and its page source is requested.
                        super.onPageFinished(view, url);
                        wbContentDetail.setImageClickListner();
                        wbContentDetail.requestPageSource(view);
                    }

                    @Override
                    public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
                        super.onPageStarted(arg0, arg1, arg2);
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode,
                                                String description, String failingUrl) {
                        // Any load error shows a long toast asking the user to check the network.
                        showMessage(R.string.check_network_state, Toast.LENGTH_LONG);
                    }

                    // Links load inside this same web view; returning true tells WebView that the
                    // URL has been handled here.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
            } else if (type == 2) {
                // Type 2: plain text. Runs of a colon, one or more question marks and another
                // colon, such as ":??:", are stripped before EmojiParser turns emoji aliases into
                // Unicode characters.
                wbContentDetail.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(com.vdurmont.emoji.EmojiParser.parseToUnicode(report.getContent().replaceAll("\\:\\?+\\:", "")));
            }
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    /**
     * The request result arrives as a string. Exactly "failure" toasts a failure and keeps the
     * form open; any other value, null included, toasts success and closes the screen.
     */
    @Override
    public void showData(String obj, boolean isLoadingMore) {
        if (TextUtils.equals(obj, "failure")) {
            showToast("举报失败");
        } else {
            showToast("举报成功");
            ReportActivity.this.finish();
        }
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // Dismisses the loading dialog whatever the flag's value.
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        int index = 0;
        // Ids other than text1..text7 return without changing the selection.
        switch (v.getId()) {
            case R.id.text1:
                index = 1;
                break;
            case R.id.text2:
                index = 2;
                break;
            case R.id.text3:
                index = 3;
                break;
            case R.id.text4:
                index = 4;
                break;
            case R.id.text5:
                index = 5;
                break;
            case R.id.text6:
                index = 6;
                break;
            case R.id.text7:
                index = 7;
                break;
            default:
                return;
        }
        selectReason(v, index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // Order matters: ButterKnife.bind must fill the view fields before initData reads them.
        ButterKnife.bind(this);
        ViewHelper.setup(this);
        initData();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the web view's children and destroys it, ignoring any Throwable from destroy,
        // then clears the field.
        if (wbContentDetail != null) {
            wbContentDetail.removeAllViews();
            try {
                wbContentDetail.destroy();
            } catch (Throwable e) {
            }
            wbContentDetail = null;
        }
    }

    /**
     * Builds the form: text only when the reason box is non-empty, contentId and reportStatus from
     * the report, the chosen reason label under type, the report user's id as clientId, and the
     * static UserInfo.siteId. With no reason chosen it toasts a prompt and sends nothing. Example:
     * selectedReasonIndex 5 sends REASONS[4].
     */
    public void submit(View v) {
        String reportReason = editReportReason.getText().toString();
        Map<String, Object> formMap = new HashMap<>();
        if (!TextUtils.isEmpty(reportReason)) {
            formMap.put("text", reportReason);
        }
        formMap.put("contentId", report.getId());
        formMap.put("reportStatus", report.getType());
        if (selectedReasonIndex == 0) {
            showToast("请选择举报类型");
            return;
        }
        formMap.put("type", REASONS[selectedReasonIndex - 1]);
        formMap.put("clientId", report.getUser().getId());
        formMap.put("siteId", UserInfo.siteId);

        // Passes this activity as the LoadingView2 that receives the loading state and the result.
        ReportManager.getInstance().submitReport(mContext, this, formMap);
    }
}
