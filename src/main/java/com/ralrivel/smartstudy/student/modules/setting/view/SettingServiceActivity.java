/*
 * Service-agreement screen with two rows, each opening FragmentView with an empty "flg" extra and
 * a fixed page path in the "url" extra. The back bar only finishes the activity.
 */
package com.ralrivel.smartstudy.student.modules.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.utils.StatusBarUtils;
import com.ralrivel.smartstudy.student.modules.base.BaseEyeActivity;
import com.ralrivel.smartstudy.student.modules.home.common.FragmentView;

// 软件服务许可协议
public class SettingServiceActivity extends BaseEyeActivity {

    @BindView(R.id.ll_btn_return)
    LinearLayout mReturn;

    @BindView(R.id.btn_about_service)
    RelativeLayout mBtnAboutService;

    @BindView(R.id.btn_about_hide)
    RelativeLayout mBtnAboutHide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.transparentStatusBar(this);
        StatusBarUtils.setStatusBarTextColor(this, true);
        View view = LayoutInflater.from(this).inflate(R.layout.stu_activity_setting_service, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // Called after ButterKnife.bind, as in the other settings screens, once the layout is set.
        initEye(this);

        mReturn.setOnClickListener(v -> finish());
        mBtnAboutService.setOnClickListener(v -> {
            openLoadWeb("", "/subPackages/student101/package_task/pages/protocolclone/index");
        });
        mBtnAboutHide.setOnClickListener(v -> {
            openLoadWeb("", "/subPackages/student101/package_task/pages/protocol/index");
        });
    }

    /**
     * Both rows go through this helper, so FragmentView always receives both extras under the same
     * keys, flg and url.
     */
    private void openLoadWeb(String flg, String url) {
        Intent intent = new Intent(this, FragmentView.class);
        intent.putExtra("flg", flg);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
