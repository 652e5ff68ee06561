/*
 * Wires the upload activity to its layout: the constructor finds each view by id, stores it in the
 * activity's field, and attaches click handlers to seven of them, while unbind clears everything
 * again. Lookups search from a source view that defaults to the window's decor view, so the
 * activity's content must already be set or the first missing id throws. The binding keeps the
 * activity in target and the seven clickable views in the view7f0a fields; unbind needs both to
 * undo the wiring. Call unbind at most once per instance, because a second call throws.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

/**
 * <Pre>
 * 上传试卷
 * </Pre>
 **/
public class UpLoadTestPaperActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in; unbind sets it to null, and a later unbind uses
     * that null to detect a repeated call.
     */
    private UpLoadTestPaperActivity target;

    /**
     * Only views with click listeners are kept here, so unbind can detach their listeners; the
     * other bound views are only written into the activity.
     */
    private View view7f0a02fd;
    private View view7f0a02fe;
    private View view7f0a06a8;
    private View view7f0a02ef;
    private View view7f0a0319;
    private View view7f0a02f0;
    private View view7f0a031a;

    /**
     * Uses the decor view as the root, so ids anywhere in the activity's window are found; the
     * activity must have set its content view before this runs.
     */
    public UpLoadTestPaperActivity_ViewBinding(UpLoadTestPaperActivity upLoadTestPaperActivity) {
        this(upLoadTestPaperActivity, upLoadTestPaperActivity.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous listener below captures it and calls back into the
     * activity on click.
     */
    public UpLoadTestPaperActivity_ViewBinding(final UpLoadTestPaperActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, whose message includes this description
        // string, when the id is absent; castView throws if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_select_file, "field 'mSelectFileIv' and method 'onSelectFileClick'");
        target.mSelectFileIv = Utils.castView(view, R.id.iv_select_file, "field 'mSelectFileIv'", ImageView.class);
        view7f0a02fd = view;
        // DebouncingOnClickListener ignores a click that arrives before the reset posted by an
        // earlier debounced click has run, so a quick double tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectFileClick(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one call; these views get
        // no listener, so no reference to them is kept in this class.
        target.mUploadTab = Utils.findRequiredViewAsType(source, R.id.ll_upload_tab, "field 'mUploadTab'", LinearLayout.class);
        target.mUploadProgressBar = Utils.findRequiredViewAsType(source, R.id.pro_upload, "field 'mUploadProgressBar'", ProgressBar.class);
        target.mUploadPercentageTv = Utils.findRequiredViewAsType(source, R.id.tv_upload_percentage, "field 'mUploadPercentageTv'", TextView.class);
        target.mFileNameEt = Utils.findRequiredViewAsType(source, R.id.et_file_name, "field 'mFileNameEt'", EditText.class);
        target.mUploadCompleteIv = Utils.findRequiredViewAsType(source, R.id.iv_upload_complete, "field 'mUploadCompleteIv'", ImageView.class);
        // The answer-file views repeat the paper-file set: select icon, tab, progress bar,
        // percentage text, name field and completion icon.
        view = Utils.findRequiredView(source, R.id.iv_select_file_answer, "field 'mSelectFileAnswerIv' and method 'onSelectAnswerFileClick'");
        target.mSelectFileAnswerIv = Utils.castView(view, R.id.iv_select_file_answer, "field 'mSelectFileAnswerIv'", ImageView.class);
        view7f0a02fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectAnswerFileClick(p0);
            }
        });
        target.mUploadAnswerTab = Utils.findRequiredViewAsType(source, R.id.ll_upload_tab_answer, "field 'mUploadAnswerTab'", LinearLayout.class);
        target.mUploadAnswerProgressBar = Utils.findRequiredViewAsType(source, R.id.pro_upload_answer, "field 'mUploadAnswerProgressBar'", ProgressBar.class);
        target.mUploadPercentageAnswerTv = Utils.findRequiredViewAsType(source, R.id.tv_upload_percentage_answer, "field 'mUploadPercentageAnswerTv'", TextView.class);
        target.mFileNameAnswerEt = Utils.findRequiredViewAsType(source, R.id.et_file_name_answer, "field 'mFileNameAnswerEt'", EditText.class);
        target.mUploadCompleteAnswerIv = Utils.findRequiredViewAsType(source, R.id.iv_upload_complete_answer, "field 'mUploadCompleteAnswerIv'", ImageView.class);
        target.mPaperTypeRcView = Utils.findRequiredViewAsType(source, R.id.rc_paper_type, "field 'mPaperTypeRcView'", RecyclerView.class);
        target.mPaperShareRcView = Utils.findRequiredViewAsType(source, R.id.rc_paper_share_type, "field 'mPaperShareRcView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_upload, "field 'mUploadTv' and method 'onUploadClick'");
        target.mUploadTv = Utils.castView(view, R.id.tv_upload, "field 'mUploadTv'", TextView.class);
        view7f0a06a8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUploadClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_preview, "field 'mPreviewIv' and method 'onPaperPreviewClick'");
        target.mPreviewIv = Utils.castView(view, R.id.iv_preview, "field 'mPreviewIv'", ImageView.class);
        view7f0a02ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPaperPreviewClick(p0);
            }
        });
        // The upload-again icon reuses onSelectFileClick; the handler receives the clicked view as
        // p0, which is the only way it can tell the two sources apart.
        view = Utils.findRequiredView(source, R.id.iv_upload_again, "field 'mUploadAgainIv' and method 'onSelectFileClick'");
        target.mUploadAgainIv = Utils.castView(view, R.id.iv_upload_again, "field 'mUploadAgainIv'", ImageView.class);
        view7f0a0319 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectFileClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_preview_answer, "field 'mPreviewAnswerIv' and method 'onAnswerPreviewClick'");
        target.mPreviewAnswerIv = Utils.castView(view, R.id.iv_preview_answer, "field 'mPreviewAnswerIv'", ImageView.class);
        view7f0a02f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAnswerPreviewClick(p0);
            }
        });
        // Like the paper side, upload-again for the answer file shares onSelectAnswerFileClick
        // with the answer select icon.
        view = Utils.findRequiredView(source, R.id.iv_upload_again_answer, "field 'mUploadAgainAnswerIv' and method 'onSelectAnswerFileClick'");
        target.mUploadAgainAnswerIv = Utils.castView(view, R.id.iv_upload_again_answer, "field 'mUploadAgainAnswerIv'", ImageView.class);
        view7f0a031a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectAnswerFileClick(p0);
            }
        });
        // The remaining bindings are plain fields with no click handling.
        target.mFileProTab = Utils.findRequiredViewAsType(source, R.id.ll_file_pro_tab, "field 'mFileProTab'", LinearLayout.class);
        target.fileTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_file_tips, "field 'fileTipsTv'", TextView.class);
        target.mAnswerFileProTab = Utils.findRequiredViewAsType(source, R.id.ll_file_pro_answer_tab, "field 'mAnswerFileProTab'", LinearLayout.class);
        target.mAnswerFileTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_file_tips, "field 'mAnswerFileTipsTv'", TextView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        target.mPaperTopTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_paper_top_tips, "field 'mPaperTopTipsTv'", TextView.class);
    }

    @Override
    public void unbind() {
        UpLoadTestPaperActivity target = this.target;
        // Reading target into a local first lets the check and the clearing work on one reference;
        // a second unbind finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means an exception partway through still leaves this
        // binding marked as cleared.
        this.target = null;

        target.mSelectFileIv = null;
        target.mUploadTab = null;
        target.mUploadProgressBar = null;
        target.mUploadPercentageTv = null;
        target.mFileNameEt = null;
        target.mUploadCompleteIv = null;
        target.mSelectFileAnswerIv = null;
        target.mUploadAnswerTab = null;
        target.mUploadAnswerProgressBar = null;
        target.mUploadPercentageAnswerTv = null;
        target.mFileNameAnswerEt = null;
        target.mUploadCompleteAnswerIv = null;
        target.mPaperTypeRcView = null;
        target.mPaperShareRcView = null;
        target.mUploadTv = null;
        target.mPreviewIv = null;
        target.mUploadAgainIv = null;
        target.mPreviewAnswerIv = null;
        target.mUploadAgainAnswerIv = null;
        target.mFileProTab = null;
        target.fileTipsTv = null;
        target.mAnswerFileProTab = null;
        target.mAnswerFileTipsTv = null;
        target.mTitleTv = null;
        target.mPaperTopTipsTv = null;

        // Removing each listener drops the anonymous class's captured reference to the activity,
        // so the views no longer keep it reachable after unbind.
        view7f0a02fd.setOnClickListener(null);
        view7f0a02fd = null;
        view7f0a02fe.setOnClickListener(null);
        view7f0a02fe = null;
        view7f0a06a8.setOnClickListener(null);
        view7f0a06a8 = null;
        view7f0a02ef.setOnClickListener(null);
        view7f0a02ef = null;
        view7f0a0319.setOnClickListener(null);
        view7f0a0319 = null;
        view7f0a02f0.setOnClickListener(null);
        view7f0a02f0 = null;
        view7f0a031a.setOnClickListener(null);
        view7f0a031a = null;
    }
}
