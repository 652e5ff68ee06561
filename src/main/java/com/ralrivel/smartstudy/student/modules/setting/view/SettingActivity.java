/*
 * Settings menu that shows whether eye protection is on and opens the about, password,
 * eye-protection and service-agreement screens. The on/off label comes from the "eyeStatus"
 * boolean preference, so a toggle made on the eye-protection screen shows up when the user
 * returns. The screen registers on the default EventBus in onCreate and unregisters in onDestroy.
 * In between, it finishes itself when a "closeSetActivity" event arrives.
 */
package com.ralrivel.smartstudy.student.modules.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.utils.StatusBarUtils;
import com.ralrivel.smartstudy.student.modules.base.BaseEyeActivity;
import com.ralrivel.smartstudy.student.modules.home.view.AboutMineActivity;
import com.ralrivel.smartstudy.student.modules.home.vo.EventBusVo;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivity;

import net.ralrivel.aedu.content.SharedPreference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 设置
public class SettingActivity extends BaseEyeActivity {

    @BindView(R.id.btn_about)
    RelativeLayout mBtnAbout;

    @BindView(R.id.btn_update)
    RelativeLayout mBtnUpdate;

    @BindView(R.id.btn_eye)
    RelativeLayout mBtnEye;

    @BindView(R.id.btn_service)
    RelativeLayout mBtnService;

    @BindView(R.id.ll_btn_return)
    LinearLayout mReturn;

    /**
     * Label that reads 已开启 when the eyeStatus preference is true and 未开启 otherwise.
     */
    @BindView(R.id.eye_status)
    TextView mTxtEyeStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.transparentStatusBar(this);
        StatusBarUtils.setStatusBarTextColor(this, true);
        // The layout is inflated by hand so the same root view can be passed to ButterKnife.bind,
        // which fills the @BindView fields above.
        View view = LayoutInflater.from(this).inflate(R.layout.stu_activity_setting, null);
        setContentView(view);
        // Paired with the unregister in onDestroy, so events reach this activity only while it
        // exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        initEye(this);
        // initData uses the bound views, so it must run after ButterKnife.bind; calling it earlier
        // would hit null fields.
        initData();
    }

    private void initData() {
        // Read here in onCreate and again in onResume, from the same "eyeStatus" preference that
        // SettingProtectEyeActivity writes. It defaults to off.
        boolean isEyeStatus = SharedPreference.get().getBoolean("eyeStatus", false);
        if (isEyeStatus) {
            mTxtEyeStatus.setText("已开启");
        } else {
            mTxtEyeStatus.setText("未开启");
        }
        mBtnAbout.setOnClickListener(v -> {
            Intent intent = new Intent(SettingActivity.this, AboutMineActivity.class);
            startActivity(intent);
        });

        mBtnUpdate.setOnClickListener(v -> {
            // Changing the password needs a logged-in user; without one, the tap opens the login
            // screen instead.
            if (TeacherContext.getInstance().isLogin()) {
                Intent intent = new Intent(SettingActivity.this, SettingUpdatePassWordActivity.class);
                startActivity(intent);
            } else {
                LoginActivity.start(this);
            }
        });

        mBtnEye.setOnClickListener(v -> {
            // 跳护眼
            Intent intent = new Intent(SettingActivity.this, SettingProtectEyeActivity.class);
            startActivity(intent);
        });

        mBtnService.setOnClickListener(v -> {
            Intent intent = new Intent(SettingActivity.this, SettingServiceActivity.class);
            startActivity(intent);
        });

        mReturn.setOnClickListener(v -> finish());

    }

    /**
     * Delivered on the main thread, so finish() runs there. Events with any other title are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusVo vo) {
        if ("closeSetActivity".equals(vo.getTitle())) {
            SettingActivity.this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the label follows whatever
        // SettingProtectEyeActivity stored while this activity was paused.
        boolean isEyeStatus = SharedPreference.get().getBoolean("eyeStatus", false);
        mTxtEyeStatus.setText(isEyeStatus ? "已开启" : "未开启");
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering events to, or
        // keeping a reference to, a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
