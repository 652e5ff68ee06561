/*
 * Shows one exam paper's details: the paper document in a web view, an optional answer document,
 * and an answer card listing questions grouped by section. initView reads the paper id, entry mode
 * and selection state from the intent, sets up the web view and list, and requests the paper
 * through the presenter. onGetPaperInfoSuccess is the only place that stores the paper URL, the
 * answer URL and the exam status, and it builds the answer card. onLookAnswerClick later switches
 * between the two URLs, and onAddOrCancelClick posts a select or remove event, then closes this
 * screen and the paper list.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.modules.base.BaseActivity;
import com.ralrivel.smartstudy.modules.sethomework.adapter.PaperInfoAnswerCardAdapter;
import com.ralrivel.smartstudy.modules.sethomework.entity.PaperInfoAnswerCardEntity;
import com.ralrivel.smartstudy.modules.sethomework.entity.PaperTestBean;
import com.ralrivel.smartstudy.modules.sethomework.event.RemovePaperEvent;
import com.ralrivel.smartstudy.modules.sethomework.event.SelectPaperEvent;
import com.ralrivel.smartstudy.modules.sethomework.presenter.IPaperInfoPresenter;
import com.ralrivel.smartstudy.modules.sethomework.presenter.PaperInfoPresenter;
import com.ralrivel.smartstudy.modules.sethomework.vo.PaperInfoVO;
import com.ralrivel.smartstudy.widget.loading.TeacherLoading;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述 试卷详情
 */
public class PaperInfoActivity extends BaseActivity<IPaperInfoView, IPaperInfoPresenter>
        implements IPaperInfoView {
    /**
     * Intent extra key. A value of 1 hides the add/cancel button. Any other value, including a
     * missing one (0), shows it.
     */
    public static final String JUMP_TYPE = "JUMP_TYPE";
    public static final String PAPER_ID = "PAPER_ID";
    public static final String PAPER_BEAN = "PAPER_BEAN";
    /**
     * Intent extra key. A value of 1 means the paper is already selected, so the button removes
     * it. Otherwise the button adds it.
     */
    public static final String IS_ADD = "IS_ADD";
    /**
     * Intent extra key for the page position, which is passed back unchanged in the posted events.
     */
    public static final String SELECT_PAGER_POSITION = "SELECT_PAGER_POSITION";

    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.tv_paper_name)
    TextView mPaperNameTv;
    @BindView(R.id.tv_question_count)
    TextView mQuestionCountTv;
    @BindView(R.id.tv_question_score)
    TextView mQuestionScoreTv;
    @BindView(R.id.iv_look_answer)
    ImageView mLookAnswerIv;
    @BindView(R.id.iv_add_or_cancel)
    ImageView mAddOrCancelIv;
    @BindView(R.id.rc_view)
    RecyclerView mRcView;
    @BindView(R.id.ll_answer_card)
    LinearLayout mAnswerCardLl;

    /**
     * False while the paper document is shown and true while the answer document is shown. It
     * flips on every tap of the look-answer button.
     */
    private boolean mLookAnswerState = false;

    private String mAnswerPathUrl;
    private String mPaperPathUrl;
    private String mPaperId;
    private int mIsAdd;
    private PaperTestBean mPaperTestBean;
    private int mSelectPagePosition;
    /**
     * Holds the last reported exam paper status. A value of 0 keeps the answer card hidden,
     * including when switching back from the answer view.
     */
    private int mExamPaperStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_info);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initView(View view) {
        mPaperId = getIntent().getStringExtra(PAPER_ID);
        int jumpType = getIntent().getIntExtra(JUMP_TYPE, 0);
        mIsAdd = getIntent().getIntExtra(IS_ADD, 0);
        mSelectPagePosition = getIntent().getIntExtra(SELECT_PAGER_POSITION, 0);
        // Read only so it can be forwarded in SelectPaperEvent. It may be null if the extra is
        // absent.
        mPaperTestBean = (PaperTestBean) getIntent().getSerializableExtra(PAPER_BEAN);
        if (jumpType == 1) {
            mAddOrCancelIv.setVisibility(View.GONE);
        } else {
            mAddOrCancelIv.setVisibility(View.VISIBLE);
            if (mIsAdd == 1) {
                mAddOrCancelIv.setImageResource(R.drawable.ic_paper_info_cancel_add);
            } else {
                mAddOrCancelIv.setImageResource(R.drawable.ic_paper_info_add);
            }
        }

        view.findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                //https证书无效时不加载页面
                handler.cancel();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //返回true 是因为系统会打开浏览器去执行url 需要重新加载执行
                if(!TextUtils.isEmpty(url)) {
                    mWebView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }
        };
        mWebView.setWebChromeClient(webChromeClient);
        mRcView.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is turned off so the answer card list scrolls together with its
        // surrounding layout.
        mRcView.setNestedScrollingEnabled(false);
        // Both mPaperPathUrl and mAnswerPathUrl stay null until onGetPaperInfoSuccess runs, so a
        // look-answer tap before then only toggles the icon and the state.
        getPresenter().getPaperInfo(mPaperId);
    }

    /**
     * When mIsAdd is 1, posts a RemovePaperEvent built from the position and paper id. Otherwise
     * it posts a SelectPaperEvent that carries the position and the serialized bean. In both cases
     * it then closes the paper list screen, if one is registered, and this screen.
     */
    @OnClick(R.id.iv_add_or_cancel)
    void onAddOrCancelClick(View view) {
        if (mIsAdd == 1) {
            // 移除试卷事件
            RemovePaperEvent event = new RemovePaperEvent(mSelectPagePosition, mPaperId);
            EventBus.getDefault().post(event);
        } else {
            SelectPaperEvent event = new SelectPaperEvent();
            event.setSelectPagePosition(mSelectPagePosition);
            event.setPaperTestBean(mPaperTestBean);
            EventBus.getDefault().post(event);
        }
        if (PaperListActivity.mInstance != null) {
            PaperListActivity.mInstance.finish();
        }
        finish();
    }
    
    @OnClick(R.id.iv_look_answer)
    void onLookAnswerClick(View view) {
        // The state and the icon flip even when the target URL is empty. In that case the web view
        // keeps its current page.
        if (mLookAnswerState) {
            if (!TextUtils.isEmpty(mPaperPathUrl)) {
                mWebView.loadUrl(mPaperPathUrl);
                if (mExamPaperStatus == 0) {
                    mAnswerCardLl.setVisibility(View.GONE);
                } else {
                    mAnswerCardLl.setVisibility(View.VISIBLE);
                }
            }
            mLookAnswerIv.setImageResource(R.drawable.ic_paper_info_look_answer);
        } else {
            if (!TextUtils.isEmpty(mAnswerPathUrl)) {
                mWebView.loadUrl(mAnswerPathUrl);
                // The answer card belongs to the paper view, so it is hidden while the answer is
                // shown.
                mAnswerCardLl.setVisibility(View.GONE);
            }
            mLookAnswerIv.setImageResource(R.drawable.ic_paper_info_look_paper_content);
        }
        mLookAnswerState = !mLookAnswerState;
    }

    @Override
    public void onGetPaperInfoSuccess(PaperInfoVO paperInfoVO) {
        // Each field is checked for emptiness first, so a partial response leaves the defaults
        // from the layout in place.
        if (!TextUtils.isEmpty(paperInfoVO.getItemBundleNameCN())) {
            mPaperNameTv.setText(paperInfoVO.getItemBundleNameCN());
        }
        if (!TextUtils.isEmpty(paperInfoVO.getOfficePaperFilePath())) {
            mWebView.loadUrl(paperInfoVO.getOfficePaperFilePath());
            mPaperPathUrl = paperInfoVO.getOfficePaperFilePath();
        }
        // The look-answer button appears only when an answer document exists, which keeps the
        // empty-URL branch of onLookAnswerClick from being reached through the button.
        if (!TextUtils.isEmpty(paperInfoVO.getOfficeAnswerFilePath())) {
            mLookAnswerIv.setVisibility(View.VISIBLE);
            mAnswerPathUrl = paperInfoVO.getOfficeAnswerFilePath();
        } else {
            mLookAnswerIv.setVisibility(View.GONE);
        }

        mExamPaperStatus = paperInfoVO.getExamPaperStatus();
        if (paperInfoVO.getExamPaperStatus() == 0) {
            mAnswerCardLl.setVisibility(View.GONE);
        } else {
            mAnswerCardLl.setVisibility(View.VISIBLE);
            // The count covers every question, including those without a section id, which
            // sortModule leaves out of the card. For example, 12 questions give "共12题".
            if (paperInfoVO.getQuestionList() == null || paperInfoVO.getQuestionList().isEmpty()) {
                mQuestionCountTv.setText("共0题");
            } else {
                mQuestionCountTv.setText("共" + paperInfoVO.getQuestionList().size() + "题");
            }

            mQuestionScoreTv.setText("总分：" + paperInfoVO.getScore() + "分");
        }

        // The card list is built whenever a question list is present, even when status 0 keeps it
        // hidden.
        if (paperInfoVO.getQuestionList() != null) {
            Map<String, List<PaperInfoVO.QuestionItemBean>> answerCardMap = sortModule(paperInfoVO.getQuestionList());
            List<PaperInfoAnswerCardEntity> list = new ArrayList<>();
            for (Map.Entry<String, List<PaperInfoVO.QuestionItemBean>> entry : answerCardMap.entrySet()) {
                PaperInfoAnswerCardEntity paperInfoAnswerCardEntity = new PaperInfoAnswerCardEntity();
                // Every group holds at least one question, because sortModule creates a list only
                // when it adds to it. The first question's sequence and sub-name stand for the
                // whole section.
                paperInfoAnswerCardEntity.setSequence(entry.getValue().get(0).getSequence());
                paperInfoAnswerCardEntity.setItemBundleSubNameCN(entry.getValue().get(0).getItemBundleSubNameCN());
                paperInfoAnswerCardEntity.setQuestionList(entry.getValue());
                list.add(paperInfoAnswerCardEntity);
            }

            // HashMap iteration order is unspecified, so the sections are sorted by sequence,
            // ascending. For example, groups whose first sequences are 2 and 1 end up in the order
            // 1 then 2. Equal sequences keep whatever order the map produced.
            Collections.sort(list, new Comparator<PaperInfoAnswerCardEntity>() {
                @Override
                public int compare(PaperInfoAnswerCardEntity paperInfoAnswerCardEntity, PaperInfoAnswerCardEntity t1) {
                    if (paperInfoAnswerCardEntity.getSequence() > t1.getSequence()) {
                        return 1;
                    } else if (paperInfoAnswerCardEntity.getSequence() < t1.getSequence()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });

            PaperInfoAnswerCardAdapter adapter = new PaperInfoAnswerCardAdapter(mContext, list);
            mRcView.setAdapter(adapter);
        }
    }

    /**
     * Groups questions by BundleSubID into lists that keep the questions' original order.
     * Questions with a null or empty id are dropped. For example, ids A, B, A give A→[q1, q3] and
     * B→[q2]. An empty input gives an empty map.
     */
    private Map<String, List<PaperInfoVO.QuestionItemBean>> sortModule(List<PaperInfoVO.QuestionItemBean> modulesList) {
        Map<String, List<PaperInfoVO.QuestionItemBean>> classifyMap = new HashMap<>();
        for (int i = 0; i < modulesList.size(); i++) {
            if (!TextUtils.isEmpty(modulesList.get(i).getBundleSubID())) {
                String code = modulesList.get(i).getBundleSubID();
                List<PaperInfoVO.QuestionItemBean> qList = classifyMap.get(code);
                if (qList == null) {
                    qList = new ArrayList<PaperInfoVO.QuestionItemBean>();
                }
                qList.add(modulesList.get(i));
                classifyMap.put(code, qList);
            }
        }
        return classifyMap;
    }

    @Override
    public void onGetPaperInfoError(String errorMsg) {
        ToastUtils.show(errorMsg);
    }

    @Override
    public void showLoading() {
        // Both loading methods are overrides that show or hide a loading indicator over this
        // activity.
        TeacherLoading.show(PaperInfoActivity.this);
    }

    @Override
    public void disLoading() {
        TeacherLoading.dismiss();
    }

    @Override
    protected IPaperInfoPresenter createPresenter() {
        return new PaperInfoPresenter(this, this);
    }

    @Override
    protected IPaperInfoView createView() {
        // The activity implements IPaperInfoView itself, so it returns itself as the view.
        return this;
    }
}
