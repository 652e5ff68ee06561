/*
 * Loading dialog showing a spinning image and an optional message, which outside touches do not
 * close. Text passed to setContent before the views are bound is kept in mContent and applied in
 * initView. Later calls write it straight to the bound TextView. initView starts the spin, and
 * onStop cancels it and detaches it from the image.
 */
package com.ralrivel.smartstudy.widget.loading;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseDialog;

class LoadingDialog extends BaseDialog {

    @BindView(R.id.iv_loading)
    ImageView mLoadingIv;

    @BindView(R.id.tv_loading_content)
    TextView mContentTv;

    /**
     * Holds the pending message so that text given before binding is not lost.
     */
    private String mContent;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView(View rootView) {
        if (!TextUtils.isEmpty(mContent)){
            mContentTv.setText(mContent);
        }
        startAnim();
    }

    public void setContent(String content) {
        mContent = content;
        // mContentTv is null until binding has run, and in that case only mContent is stored for
        // initView to apply.
        if (mContentTv != null && !TextUtils.isEmpty(mContent)){
            mContentTv.setText(mContent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopAnim();
    }

    private RotateAnimation animation;

    private void startAnim() {
        // Pivot is 0.5 of the image's own width and height, so the image spins about its centre.
        animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        // One full turn every 2000 ms at constant speed, repeated until cancelled.
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        animation.setStartOffset(0);

        // setAnimation only attaches the animation, and it starts when the image is next drawn.
        mLoadingIv.setAnimation(animation);
    }

    private void stopAnim() {
        if (animation != null) {
            animation.cancel();
        }
        // Clearing detaches the animation so that fill-after does not keep the last rotation on
        // the image.
        mLoadingIv.clearAnimation();
    }
}
