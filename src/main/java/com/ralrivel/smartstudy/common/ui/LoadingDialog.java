/*
 * Shows and hides a modal loading spinner keyed by Context, with at most one dialog per Context in
 * a static map. show and dismiss may be called from any thread; both move to the main thread,
 * where all map access happens. show reuses or creates the dialog and updates its text, and
 * dismiss removes and closes it. If the dialog closes some other way, onStop drops its entry so a
 * later show builds a fresh one.
 */
package com.ralrivel.smartstudy.common.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载中对话框：每个Context同时只显示一个，可在任意线程调用
 */
public class LoadingDialog extends BaseDialog {

    /**
     * Touched only on the main thread through runOnMain, so a plain HashMap is enough. Each
     * Context key is held strongly until its dialog is dismissed or stopped.
     */
    private static final Map<Context, LoadingDialog> sDialogs = new HashMap<>();
    private static final String DEFAULT_CONTENT = "加载中...";
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private ImageView mLoadingIv;
    private TextView mContentTv;
    private String mContent;

    private final Context mOwner;

    private LoadingDialog(Context context) {
        super(context);
        mOwner = context;
    }

    public static void show(Context context) {
        show(context, null);
    }

    public static void show(final Context context, final String content) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // A null context or an activity that is already finishing gets no dialog, since a
                // window cannot be attached to it.
                if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
                    return;
                }
                LoadingDialog dialog = sDialogs.get(context);
                if (dialog == null) {
                    dialog = new LoadingDialog(context);
                    sDialogs.put(context, dialog);
                }
                // The text is stored before showing so initView can apply it once the views exist;
                // if they already exist, the text changes at once.
                dialog.setContent(content);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    public static void dismiss(final Context context) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The entry is removed even when the dialog is not showing, so a stale dialog is
                // never reused.
                LoadingDialog dialog = sDialogs.remove(context);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the work runs inline so it takes effect immediately; from other
        // threads it is posted and runs later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_loading);
        // Back press and outside touches cannot close it; only dismiss or onStop ends it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView(View view) {
        mLoadingIv = view.findViewById(R.id.iv_loading);
        mContentTv = view.findViewById(R.id.tv_loading_content);
        setContent(mContent);
        // One full turn every 2000 ms about the image centre, repeating forever with a linear rate
        // so the spin speed stays even.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        mLoadingIv.startAnimation(animation);
    }

    private void setContent(String content) {
        mContent = content;
        if (mContentTv != null) {
            // A null or empty content shows the default text.
            mContentTv.setText(TextUtils.isEmpty(content) ? DEFAULT_CONTENT : content);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removed only if the map still points to this dialog, so a stop does not evict a newer
        // dialog registered for the same Context.
        if (sDialogs.get(mOwner) == this) {
            sDialogs.remove(mOwner);
        }
        if (mLoadingIv != null) {
            mLoadingIv.clearAnimation();
        }
    }
}
