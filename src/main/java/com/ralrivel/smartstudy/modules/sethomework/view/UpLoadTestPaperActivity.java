/*
 * Lets a teacher upload a new test paper or edit an existing one, with an optional answer file, a
 * paper category and a sharing mode. initView reads the operation type and paper id from the
 * launching Intent, builds the sharing choices and asks the presenter for paper info.
 * onGetPaperInfoSuccess then fills the category choices and, in edit mode, restores the stored
 * URLs, names and sharing mode. Each file pick passes through PermissionsAspect to a system
 * picker, and onActivityResult uploads the file and stores its URL in mFileUrl or mAnswerFileUrl.
 * onUploadClick checks those fields and hands everything to the presenter.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tornelor.android.permissions.RequestPermissions;
import com.tornelor.android.permissions.TipMode;
import com.tornelor.android.permissions.aspect.PermissionsAspect;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.common.vo.UploadResult;
import com.ralrivel.smartstudy.modules.base.BaseActivity;
import com.ralrivel.smartstudy.modules.sethomework.adapter.UploadPaperRadioBtnAdapter;
import com.ralrivel.smartstudy.modules.sethomework.dialog.UploadPaperAnswerTipsDialog;
import com.ralrivel.smartstudy.modules.sethomework.entity.UploadPaperRadioBtnEntity;
import com.ralrivel.smartstudy.modules.sethomework.event.RefreshPaperListEvent;
import com.ralrivel.smartstudy.modules.sethomework.presenter.IUpLoadTestPaperPresenter;
import com.ralrivel.smartstudy.modules.sethomework.presenter.UpLoadTestPaperPresenter;
import com.ralrivel.smartstudy.modules.sethomework.vo.GetPaperUploadInfoVO;
import com.ralrivel.smartstudy.util.UriUtils;
import com.ralrivel.smartstudy.widget.loading.TeacherLoading;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.ralrivel.aedu.content.SharedPreference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * 上传试卷
 */
public class UpLoadTestPaperActivity extends BaseActivity<IUpLoadTestPaperView, IUpLoadTestPaperPresenter> implements IUpLoadTestPaperView {

    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_paper_top_tips)
    TextView mPaperTopTipsTv;

    @BindView(R.id.tv_upload)
    TextView mUploadTv; //上传/保存

    @BindView(R.id.iv_preview)
    ImageView mPreviewIv; //预览
    @BindView(R.id.iv_preview_answer)
    ImageView mPreviewAnswerIv; //预览 答案
    @BindView(R.id.iv_upload_again)
    ImageView mUploadAgainIv; //重新上传
    @BindView(R.id.iv_upload_again_answer)
    ImageView mUploadAgainAnswerIv; //重新上传 答案
    @BindView(R.id.pro_upload)
    ProgressBar mUploadProgressBar; //上传进度条
    @BindView(R.id.pro_upload_answer)
    ProgressBar mUploadAnswerProgressBar; //上传进度条 答案
    @BindView(R.id.iv_upload_complete)
    ImageView mUploadCompleteIv; //上传完成
    @BindView(R.id.iv_upload_complete_answer)
    ImageView mUploadCompleteAnswerIv; //上传完成 答案
    @BindView(R.id.tv_upload_percentage)
    TextView mUploadPercentageTv; //上传完成百分比
    @BindView(R.id.tv_upload_percentage_answer)
    TextView mUploadPercentageAnswerTv; //上传完成百分比 答案

    @BindView(R.id.et_file_name)
    EditText mFileNameEt; //文件名
    @BindView(R.id.et_file_name_answer)
    EditText mFileNameAnswerEt; //文件名 答案

    @BindView(R.id.rc_paper_type)
    RecyclerView mPaperTypeRcView; //试卷类型
    @BindView(R.id.rc_paper_share_type)
    RecyclerView mPaperShareRcView; //共享
    @BindView(R.id.ll_upload_tab)
    LinearLayout mUploadTab; //上传进度条 栏
    @BindView(R.id.ll_upload_tab_answer)
    LinearLayout mUploadAnswerTab; //上传进度条 栏 答案
    @BindView(R.id.ll_file_pro_tab)
    LinearLayout mFileProTab; //上传文件进度 栏
    @BindView(R.id.ll_file_pro_answer_tab)
    LinearLayout mAnswerFileProTab; //上传文件进度 栏 答案
    @BindView(R.id.tv_file_tips)
    TextView fileTipsTv;
    @BindView(R.id.tv_answer_file_tips)
    TextView mAnswerFileTipsTv;
    @BindView(R.id.iv_select_file)
    ImageView mSelectFileIv; //选择文件图标
    @BindView(R.id.iv_select_file_answer)
    ImageView mSelectFileAnswerIv; //选择文件图标 答案

    private List<UploadPaperRadioBtnEntity> mPaperTypeList;//试卷类型
    private List<UploadPaperRadioBtnEntity> mPaperShareList;//共享
    private UploadPaperRadioBtnAdapter mPaperTypeAdapter;//试卷类型
    private UploadPaperRadioBtnAdapter mPaperShareAdapter;//共享

    /**
     * URL of the paper file. After a fresh upload it holds the URL exactly as returned by the
     * server; in edit mode it is the file host, a slash and the stored path. While it is empty,
     * both preview and submit stop with a toast.
     */
    private String mFileUrl;
    /**
     * URL of the answer file. It is built the same way as mFileUrl but is optional: an empty value
     * only triggers the answer tips dialog for new uploads.
     */
    private String mAnswerFileUrl;

    /**
     * Taken from the "paperId" extra and may be null for a new upload. It is passed unchanged to
     * uploadPaper.
     */
    private String mPaperId;
    private int mOperateType; //操作类型 1.上传 ；2.编辑
    /**
     * Code of the currently selected category entry. It stays null if the server sends no category
     * list or if no entry ends up selected.
     */
    private String mCategoryCode; //试卷类型
    /**
     * Always parsed from the selected entity's code string, so every sharing entry code must be an
     * integer string.
     */
    private int mSharingMethod; //共享方式：0 不限 2 校内共享 4 个人专享
    /**
     * Both names start as "" rather than null so the isEmpty checks and the preview extras never
     * see null. The text watchers and the file pickers keep them up to date.
     */
    private String mPaperName = "";
    private String mPaperAnswerName = "";

    /**
     * Request codes that tell onActivityResult which picker produced a result.
     */
    private static final int SELECT_PAPER_FILE_RESULT = 10001;
    private static final int SELECT_PAPER_ANSWER_FILE_RESULT = 10002;

    /**
     * Static parts describing the executions of openFileSelect and openAnswerFileSelect. They are
     * filled once at class initialisation and read by Factory.makeJP on every call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    static {
        // Must run before either picker method is called, otherwise makeJP would receive a null
        // static part.
        ajc$preClinit();
    }

    //AspectJ join points for the permission-checked file pickers
    private static void ajc$preClinit() {
        // Each static part records a method-execution of a no-argument void method by its name and
        // declaring class.
        Factory factory = new Factory("UpLoadTestPaperActivity.java", UpLoadTestPaperActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "openFileSelect",
                        "com.ralrivel.smartstudy.modules.sethomework.view.UpLoadTestPaperActivity", "", "", "", "void"), 280);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "openAnswerFileSelect",
                        "com.ralrivel.smartstudy.modules.sethomework.view.UpLoadTestPaperActivity", "", "", "", "void"), 291);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_test_paper);
    }

    @Override
    protected void initView(View rootView) {
        // Defaults to 1 (upload) when the extra is absent. A value other than 1 or 2 leaves the
        // layout's own title, tips and button texts.
        mOperateType = getIntent().getIntExtra("operateType", 1);
        mPaperId = getIntent().getStringExtra("paperId");

        if (mOperateType == 1) {
            mTitleTv.setText("上传试卷");
            mPaperTopTipsTv.setText("上传试卷：");
            mUploadTv.setText("上传");
        } else if (mOperateType == 2) {
            mTitleTv.setText("编辑试卷");
            mPaperTopTipsTv.setText("试卷信息：");
            mUploadTv.setText("保存");
        }

        // The back arrow and the Cancel text behave identically, both going through onBackPressed.
        rootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Only afterTextChanged does work here. Because EditText.setText also fires the watcher,
        // programmatic fills from the picker or the server update the name fields too.
        mFileNameAnswerEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPaperAnswerName = String.valueOf(s);
            }
        });

        mFileNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPaperName = String.valueOf(s);
            }
        });

        //试卷类型
        mPaperTypeRcView.setLayoutManager(new GridLayoutManager(this, 9));
        mPaperTypeRcView.setNestedScrollingEnabled(false);

        //共享方式
        mPaperShareRcView.setLayoutManager(new GridLayoutManager(this, 9));
        mPaperShareRcView.setNestedScrollingEnabled(false);

        //默认共享方式
        mSharingMethod = 0;
        // Holds three options with the first one preselected, matching the default mSharingMethod
        // of 0.
        mPaperShareList = new ArrayList<>();
        mPaperShareList.add(new UploadPaperRadioBtnEntity("不限", "0", true));
        mPaperShareList.add(new UploadPaperRadioBtnEntity("校内共享", "2", false));
        mPaperShareList.add(new UploadPaperRadioBtnEntity("个人专享", "4", false));
        // onSelect clears every flag and then sets the tapped one, so exactly one option stays
        // selected. For example, tapping position 1 selects "校内共享" and sets mSharingMethod to 2.
        mPaperShareAdapter = new UploadPaperRadioBtnAdapter(this, mPaperShareList, new UploadPaperRadioBtnAdapter.OnPaperRadioBtnListener() {
            @Override
            public void onSelect(UploadPaperRadioBtnEntity entity, int position) {
                for (int i = 0; i < mPaperShareList.size(); i++) {
                    mPaperShareList.get(i).setSelect(false);
                }
                mPaperShareList.get(position).setSelect(true);
                mSharingMethod = Integer.parseInt(mPaperShareList.get(position).getCode());
                mPaperShareAdapter.notifyDataSetChanged();
            }
        });

        mPaperShareRcView.setAdapter(mPaperShareAdapter);

        // Both branches call getPaperInfo; a null or empty id is sent as "". The answer comes back
        // in onGetPaperInfoSuccess or onGetPaperInfoError.
        if (!TextUtils.isEmpty(mPaperId)) {
            getPresenter().getPaperInfo(mPaperId);
        } else {
            getPresenter().getPaperInfo("");
        }

    }

    @OnClick({R.id.iv_preview})
    void onPaperPreviewClick(View view) {
        // Preview needs an uploaded URL. The current text of the name field is sent along as the
        // display name.
        if (TextUtils.isEmpty(mFileUrl)) {
            ToastUtils.show("试卷链接无效");
            return;
        }
        Intent intent = new Intent(UpLoadTestPaperActivity.this, FilePreviewActivity.class);
        intent.putExtra("FILE_URL", mFileUrl);
        intent.putExtra("FILE_NAME", mPaperName);
        startActivity(intent);
    }

    @OnClick({R.id.iv_preview_answer})
    void onAnswerPreviewClick(View view) {

        if (TextUtils.isEmpty(mAnswerFileUrl)) {
            ToastUtils.show("答案链接无效");
            return;
        }
        Intent intent = new Intent(UpLoadTestPaperActivity.this, FilePreviewActivity.class);
        intent.putExtra("FILE_URL", mAnswerFileUrl);
        intent.putExtra("FILE_NAME", mPaperAnswerName);
        startActivity(intent);
    }

    @OnClick({R.id.iv_select_file, R.id.iv_upload_again})
    void onSelectFileClick(View view) {
        // The select icon and the re-upload icon open the same picker. A newly picked file
        // replaces mFileUrl only once its upload completes.
        openFileSelect();
    }

    //the body runs through PermissionsAspect, which requests the storage permissions first
    @RequestPermissions(tipMode = TipMode.Dialog, value = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, execWhenRejected = false)
    private void openFileSelect() {
        // Builds a join point for this call, packs the activity and the join point into the
        // closure state, and passes the closure to PermissionsAspect. The picker opens only if the
        // aspect invokes the closure's run, which calls openFileSelect_aroundBody0.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundRequestPermissionsPoint(new UpLoadTestPaperActivity$AjcClosure1(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspect, checked or not, is rethrown as the same object
            // through rethrow$.
            throw rethrow$(throwable);
        }
    }

    /**
     * Holds the real picker logic. It is static and takes the activity as a parameter so the
     * closure can call it with the instance saved in its state.
     */
    static final void openFileSelect_aroundBody0(UpLoadTestPaperActivity activity, JoinPoint joinPoint) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//无类型限制
        // The wildcard type set above is narrowed to PDF through EXTRA_MIME_TYPES, which pickers
        // read when the main type is broad.
        String[] mimetypes = {"application/pdf"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        // CATEGORY_OPENABLE asks only for content that can be opened as a stream, which a URI
        // needs before it can be resolved to a file.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // This result comes back to onActivityResult under SELECT_PAPER_FILE_RESULT.
        activity.startActivityForResult(intent, SELECT_PAPER_FILE_RESULT);
    }

    @OnClick({R.id.iv_select_file_answer, R.id.iv_upload_again_answer})
    void onSelectAnswerFileClick(View view) {
        // Follows the same route as onSelectFileClick, but the result is routed to the answer-file
        // branch.
        openAnswerFileSelect();
    }

    //the body runs through PermissionsAspect, which requests the storage permissions first
    @RequestPermissions(tipMode = TipMode.Dialog, value = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, execWhenRejected = false)
    private void openAnswerFileSelect() {
        try {
            // Matches openFileSelect except that it uses ajc$tjp_1 and a closure that calls
            // openAnswerFileSelect_aroundBody2.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundRequestPermissionsPoint(new UpLoadTestPaperActivity$AjcClosure3(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    static final void openAnswerFileSelect_aroundBody2(UpLoadTestPaperActivity activity, JoinPoint joinPoint) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//无类型限制
        String[] mimetypes = {"application/pdf"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Differs from the paper picker only in the request code, so the answer result lands in
        // the second branch of onActivityResult.
        activity.startActivityForResult(intent, SELECT_PAPER_ANSWER_FILE_RESULT);
    }

    @OnClick({R.id.tv_upload})
    void onUploadClick(View view) {

        // The checks run in order: the paper file first, then the paper name, so a missing file is
        // reported even when the name is also blank.
        if (TextUtils.isEmpty(mFileUrl)) {
            ToastUtils.show("请上传试卷内容");
            return;
        }

        if (TextUtils.isEmpty(mPaperName)) {
            ToastUtils.show("请输入试卷名称");
            return;
        }

        // The preference defaults to true, so the tips dialog appears unless the flag has been
        // stored as false.
        boolean isUploadTips = SharedPreference.get().getBoolean("UPLOAD_PAPER_ANSWER_TIPS", true);
        // The dialog appears only for a new upload (operation type 1) that has no answer URL; edit
        // mode submits directly. Choosing upload in the dialog submits with an empty answer URL,
        // while cancel only closes the dialog and sends nothing.
        if (TextUtils.isEmpty(mAnswerFileUrl) && isUploadTips && mOperateType == 1) {
            new UploadPaperAnswerTipsDialog(this, new UploadPaperAnswerTipsDialog.OnCopyHomeWorkListener() {
                @Override
                public void onUpload(Dialog dialog) {
                    dialog.dismiss();
                    getPresenter().uploadPaper(mOperateType, mPaperId, mPaperName, mPaperAnswerName, mCategoryCode, mSharingMethod, mFileUrl, mAnswerFileUrl);
                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }
            }).show();
        } else {
            getPresenter().uploadPaper(mOperateType, mPaperId, mPaperName, mPaperAnswerName, mCategoryCode, mSharingMethod, mFileUrl, mAnswerFileUrl);
        }

    }

    @Override
    public void onGetPaperInfoSuccess(GetPaperUploadInfoVO paperUploadInfoVO) {
        // With a null category list, mPaperTypeList, mPaperTypeAdapter and mCategoryCode are left
        // untouched.
        if (paperUploadInfoVO.getCategoryList() != null) {
            mPaperTypeList = new ArrayList<>();
            for (int i = 0; i < paperUploadInfoVO.getCategoryList().size(); i++) {
                // In edit mode the entry whose code equals the stored category code is selected;
                // for a new upload the first entry is selected. For example, with codes A, B, C
                // and a stored code of B, only B is marked.
                if (mOperateType == 2) {
                    mPaperTypeList.add(new UploadPaperRadioBtnEntity(paperUploadInfoVO.getCategoryList().get(i).getCategoryName(), paperUploadInfoVO.getCategoryList().get(i).getCategoryCode(), paperUploadInfoVO.getCategoryCode().equals(paperUploadInfoVO.getCategoryList().get(i).getCategoryCode())));
                } else {
                    mPaperTypeList.add(new UploadPaperRadioBtnEntity(paperUploadInfoVO.getCategoryList().get(i).getCategoryName(), paperUploadInfoVO.getCategoryList().get(i).getCategoryCode(), i == 0));
                }
            }

            // Picks up the selected code; if several entries were marked the last one wins. If
            // none matches, mCategoryCode keeps its previous value.
            for (int i = 0; i < mPaperTypeList.size(); i++) {
                if (mPaperTypeList.get(i).isSelect()) {
                    mCategoryCode = mPaperTypeList.get(i).getCode();
                }
            }

            // Uses the same single-selection pattern as the sharing list, and each tap rewrites
            // mCategoryCode.
            mPaperTypeAdapter = new UploadPaperRadioBtnAdapter(this, mPaperTypeList, new UploadPaperRadioBtnAdapter.OnPaperRadioBtnListener() {
                @Override
                public void onSelect(UploadPaperRadioBtnEntity entity, int position) {
                    for (int i = 0; i < mPaperTypeList.size(); i++) {
                        mPaperTypeList.get(i).setSelect(false);
                    }
                    mPaperTypeList.get(position).setSelect(true);
                    mCategoryCode = mPaperTypeList.get(position).getCode();
                    mPaperTypeAdapter.notifyDataSetChanged();
                }
            });
            mPaperTypeRcView.setAdapter(mPaperTypeAdapter);
        }

        // Everything below restores an existing paper; a new upload only needs the categories
        // built above.
        if (mOperateType == 2) {

            mPreviewIv.setVisibility(View.VISIBLE);
            mPreviewAnswerIv.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(paperUploadInfoVO.getFileUrl())) {
                // The server sends a relative path, so the file host is prefixed with a slash
                // between them. For example, host H and path P give H/P.
                mFileUrl = TeacherContext.getInstance().getFshost() + "/" + paperUploadInfoVO.getFileUrl();
                mSelectFileIv.setVisibility(View.GONE);
                mUploadTab.setVisibility(View.VISIBLE);
            } else {
                mSelectFileIv.setVisibility(View.VISIBLE);
                mUploadTab.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(paperUploadInfoVO.getPaperName())) {
                mFileNameEt.setText(paperUploadInfoVO.getPaperName());
                mPaperName = paperUploadInfoVO.getPaperName();
            }

            if (!TextUtils.isEmpty(paperUploadInfoVO.getPaperAnswerName())) {
                mFileNameAnswerEt.setText(paperUploadInfoVO.getPaperAnswerName());
                mPaperAnswerName = paperUploadInfoVO.getPaperAnswerName();
            }

            // The answer file has three cases: a stored URL shows the upload tab; no URL with
            // reUploadFlag shows the select icon; no URL without the flag still shows the tab,
            // with mAnswerFileUrl left empty.
            if (!TextUtils.isEmpty(paperUploadInfoVO.getAnswerFileUrl())) {
                mAnswerFileUrl = TeacherContext.getInstance().getFshost() + "/" + paperUploadInfoVO.getAnswerFileUrl();
                mSelectFileAnswerIv.setVisibility(View.GONE);
                mUploadAnswerTab.setVisibility(View.VISIBLE);
            } else if (paperUploadInfoVO.isReUploadFlag()) {
                mSelectFileAnswerIv.setVisibility(View.VISIBLE);
                mUploadAnswerTab.setVisibility(View.GONE);
            } else {
                mSelectFileAnswerIv.setVisibility(View.GONE);
                mUploadAnswerTab.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(paperUploadInfoVO.getPaperAnswerName())) {
                mFileNameAnswerEt.setText(paperUploadInfoVO.getPaperAnswerName());
            }

            // The progress tabs are hidden in both cases. With reUploadFlag the re-upload icons
            // show and the tips hide; otherwise the icons become INVISIBLE, keeping their space,
            // and the tips show.
            if (paperUploadInfoVO.isReUploadFlag()) {
                mFileProTab.setVisibility(View.GONE);
                mAnswerFileProTab.setVisibility(View.GONE);
                mUploadAgainIv.setVisibility(View.VISIBLE);
                mUploadAgainAnswerIv.setVisibility(View.VISIBLE);
                fileTipsTv.setVisibility(View.GONE);
                mAnswerFileTipsTv.setVisibility(View.GONE);
            } else {
                mFileProTab.setVisibility(View.GONE);
                mAnswerFileProTab.setVisibility(View.GONE);
                mUploadAgainIv.setVisibility(View.INVISIBLE);
                mUploadAgainAnswerIv.setVisibility(View.INVISIBLE);
                fileTipsTv.setVisibility(View.VISIBLE);
                mAnswerFileTipsTv.setVisibility(View.VISIBLE);
            }

            //共享
            for (int i = 0; i < mPaperShareList.size(); i++) {
                // The integer sharing method is turned into a string to match entry codes; for
                // example, 4 becomes "4" and selects "个人专享". If nothing matches, every entry is
                // cleared and mSharingMethod keeps its old value.
                String sharingMethod = String.valueOf(paperUploadInfoVO.getSharingMethod());
                if (mPaperShareList.get(i).getCode().equals(sharingMethod)) {
                    mPaperShareList.get(i).setSelect(true);
                    mSharingMethod = Integer.parseInt(mPaperShareList.get(i).getCode());
                } else {
                    mPaperShareList.get(i).setSelect(false);
                }
            }
            mPaperShareAdapter.notifyDataSetChanged();
            // In edit mode the button is enabled here. For a new paper, the only enabling call in
            // this class runs when the paper file upload completes.
            mUploadTv.setEnabled(true);
        }
    }

    @Override
    public void onGetPaperInfoError(String msg) {

    }

    @Override
    public void onUploadPaperSuccess() {
        ToastUtils.show("上传成功");
        // Subscribers to RefreshPaperListEvent are notified before this screen finishes.
        EventBus.getDefault().post(new RefreshPaperListEvent());
        finish();
    }

    @Override
    public void onUploadPaperError(String msg) {
        // The server message is ignored and a fixed toast is shown instead.
        ToastUtils.show("上传失败");
    }

    @Override
    public void showLoading() {
        TeacherLoading.show(UpLoadTestPaperActivity.this);
    }

    @Override
    public void disLoading() {
        TeacherLoading.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK, such as a cancelled picker, match neither branch and are
        // ignored.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == SELECT_PAPER_FILE_RESULT) {
            if (data != null && data.getData() != null) {
                // The content URI is resolved to a file path. A null or empty path, or a file that
                // does not exist, makes the method return silently with the UI unchanged.
                String path = UriUtils.getFileAbsolutePath(this, data.getData());
                if (path == null || TextUtils.isEmpty(path)) {
                    return;
                }
                File file = new File(path);
                if (!file.exists()) {
                    return;
                }

                // Swaps the select icon for the progress row and resets it to 0%. Completion mark,
                // preview and re-upload stay hidden until the upload finishes.
                mSelectFileIv.setVisibility(View.GONE);
                mUploadTab.setVisibility(View.VISIBLE);

                mFileProTab.setVisibility(View.VISIBLE);

                mUploadProgressBar.setMax(100);
                mUploadProgressBar.setProgress(0);
                mUploadPercentageTv.setText("0%");
                mUploadCompleteIv.setVisibility(View.INVISIBLE);
                mPreviewIv.setVisibility(View.INVISIBLE);
                mUploadAgainIv.setVisibility(View.INVISIBLE);
                // Drops only the last extension: "exam.v2.pdf" becomes "exam.v2", and "notes",
                // which has no dot, stays "notes".
                int dotIndex = file.getName().lastIndexOf(".");
                String fileName = dotIndex < 0 ? file.getName() : file.getName().substring(0, dotIndex);
                mFileNameEt.setText(fileName);
                mPaperName = fileName;


                // Uploads a single file. Every callback first checks isDestroyed so no view is
                // touched after the activity is gone.
                List<File> files = new ArrayList<>();
                files.add(file);
                HttpUtil.uploadFilesProgress(files, new HttpUtil.UpLoadProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                        if (isDestroyed()) {
                            return;
                        }

                        mUploadProgressBar.setProgress(progress);
                        mUploadPercentageTv.setText(progress + "%");
                    }

                    @Override
                    public void onComplete(final List<UploadResult> uploadResults) {
                        if (isDestroyed()) {
                            return;
                        }
                        // Forces the bar to 100% whatever the last progress value was, and takes
                        // the URL from the first upload result.
                        mUploadProgressBar.setProgress(100);
                        mUploadPercentageTv.setText("100%");
                        mUploadCompleteIv.setVisibility(View.VISIBLE);
                        mPreviewIv.setVisibility(View.VISIBLE);
                        mUploadAgainIv.setVisibility(View.VISIBLE);
                        mFileUrl = uploadResults.get(0).getData().getUrl();
                        // Enabling submit here allows a new paper to be sent once its file is
                        // stored.
                        mUploadTv.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isDestroyed()) {
                            return;
                        }

                        // Restores the select icon and resets progress. mFileUrl is left
                        // unchanged, so any earlier successful URL still counts.
                        mSelectFileIv.setVisibility(View.VISIBLE);
                        mUploadTab.setVisibility(View.GONE);
                        mUploadProgressBar.setProgress(0);
                        mUploadPercentageTv.setText("0%");
                        ToastUtils.show("文件上传失败");
                    }
                });
            }

        } else if (resultCode == RESULT_OK && requestCode == SELECT_PAPER_ANSWER_FILE_RESULT) {
            if (data != null && data.getData() != null) {
                String path = UriUtils.getFileAbsolutePath(this, data.getData());
                if (path == null || TextUtils.isEmpty(path)) {
                    return;
                }
                File file = new File(path);
                if (!file.exists()) {
                    return;
                }

                // Runs the same flow as the paper branch, but writes the answer views and fields.
                mSelectFileAnswerIv.setVisibility(View.GONE);
                mUploadAnswerTab.setVisibility(View.VISIBLE);

                mAnswerFileProTab.setVisibility(View.VISIBLE);

                mUploadAnswerProgressBar.setMax(100);
                mUploadAnswerProgressBar.setProgress(0);
                mUploadPercentageAnswerTv.setText("0%");
                mUploadCompleteAnswerIv.setVisibility(View.INVISIBLE);
                mPreviewAnswerIv.setVisibility(View.INVISIBLE);
                mUploadAgainAnswerIv.setVisibility(View.INVISIBLE);
                int dotIndex = file.getName().lastIndexOf(".");
                String fileName = dotIndex < 0 ? file.getName() : file.getName().substring(0, dotIndex);
                mPaperAnswerName = fileName;
                mFileNameAnswerEt.setText(fileName);

                List<File> files = new ArrayList<>();
                files.add(file);
                HttpUtil.uploadFilesProgress(files, new HttpUtil.UpLoadProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                        if (isDestroyed()) {
                            return;
                        }

                        mUploadAnswerProgressBar.setProgress(progress);
                        mUploadPercentageAnswerTv.setText(progress + "%");
                    }

                    @Override
                    public void onComplete(final List<UploadResult> uploadResults) {
                        if (isDestroyed()) {
                            return;
                        }
                        mUploadAnswerProgressBar.setProgress(100);
                        mUploadPercentageAnswerTv.setText("100%");
                        mUploadCompleteAnswerIv.setVisibility(View.VISIBLE);
                        mPreviewAnswerIv.setVisibility(View.VISIBLE);
                        mUploadAgainAnswerIv.setVisibility(View.VISIBLE);
                        // The submit button is not enabled here, because the answer file is
                        // optional.
                        mAnswerFileUrl = uploadResults.get(0).getData().getUrl();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isDestroyed()) {
                            return;
                        }

                        // On failure the answer select icon returns and any earlier mAnswerFileUrl
                        // is kept.
                        mSelectFileAnswerIv.setVisibility(View.VISIBLE);
                        mUploadAnswerTab.setVisibility(View.GONE);
                        mUploadAnswerProgressBar.setProgress(0);
                        mUploadPercentageAnswerTv.setText("0%");
                        ToastUtils.show("文件上传失败");
                    }
                });
            }
        }
    }

    @Override
    protected IUpLoadTestPaperPresenter createPresenter() {
        // The activity is passed twice to the presenter's constructor.
        return new UpLoadTestPaperPresenter(this, this);
    }

    @Override
    protected IUpLoadTestPaperView createView() {
        // The activity implements IUpLoadTestPaperView itself, so it returns itself as the view.
        return this;
    }

    //rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The RuntimeException return type lets callers write "throw rethrow$(...)" and satisfy
        // Java's definite-return rules.
        throw (T) thrown;
    }
}
