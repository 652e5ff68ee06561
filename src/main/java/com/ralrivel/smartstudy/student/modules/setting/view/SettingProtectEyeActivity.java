/*
 * Eye-protection toggle screen that keeps the mEyeStatus field, the button's open or closed
 * drawable, and the "eyeStatus" preference in step. The starting state is loaded from the
 * preference. Each tap swaps the drawable, calls closeEye or openEye from the base class, stores
 * the flipped value, and then flips the field.
 */
package com.ralrivel.smartstudy.student.modules.setting.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.utils.StatusBarUtils;
import com.ralrivel.smartstudy.student.modules.base.BaseEyeActivity;

import net.ralrivel.aedu.content.SharedPreference;

// 护眼设置
public class SettingProtectEyeActivity extends BaseEyeActivity {

    @BindView(R.id.ll_btn_return)
    LinearLayout mReturn;

    @BindView(R.id.btn_eye_status)
    TextView mBtnEyeStatus;

    /**
     * In-memory copy of the preference. The click handler writes !mEyeStatus without re-reading,
     * so this field must match the stored value.
     */
    private boolean mEyeStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.transparentStatusBar(this);
        StatusBarUtils.setStatusBarTextColor(this, true);
        View view = LayoutInflater.from(this).inflate(R.layout.stu_activity_setting_protect_eye, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        initData();
    }

    private void initData() {
        initEye(this);
        mEyeStatus = SharedPreference.get().getBoolean("eyeStatus", false);
        if (mEyeStatus) {
            mBtnEyeStatus.setBackground(getBaseContext().getDrawable(R.drawable.stu_ic_protect_eye_open));
        } else {
            mBtnEyeStatus.setBackground(getBaseContext().getDrawable(R.drawable.stu_ic_protect_eye_close));
        }
        mReturn.setOnClickListener(v -> finish());
        mBtnEyeStatus.setOnClickListener(v -> {
            if (mEyeStatus) {
                mBtnEyeStatus.setBackground(getBaseContext().getDrawable(R.drawable.stu_ic_protect_eye_close));
                closeEye();
            } else {
                mBtnEyeStatus.setBackground(getBaseContext().getDrawable(R.drawable.stu_ic_protect_eye_open));
                openEye();
            }
            // The negated old value is stored before the field flips. For example, when the state
            // is on (true), false is written and mEyeStatus becomes false, which SettingActivity
            // then reads on resume.
            SharedPreference.get().putBoolean("eyeStatus", !mEyeStatus);
            mEyeStatus = !mEyeStatus;
        });

    }
}
