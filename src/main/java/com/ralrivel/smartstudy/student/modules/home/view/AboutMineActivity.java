/*
 * Shows the "about us" screen with the app icon, name, version, description text and a platform
 * remark. onCreate makes the status bar transparent with dark text and inflates the layout. It
 * then binds the annotated fields through ButterKnife and calls initEye before filling the views.
 * onClick sends each of two button ids to openLoadWeb with its own page path, and openLoadWeb
 * opens FragmentView with that path.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.utils.StatusBarUtils;
import com.ralrivel.smartstudy.student.modules.base.BaseEyeActivity;
import com.ralrivel.smartstudy.student.modules.home.common.FragmentView;

public class AboutMineActivity extends BaseEyeActivity implements View.OnClickListener {

    @BindView(R.id.txt_header_title)
    TextView mTitle;
    @BindView(R.id.txt_version_nm)
    TextView mVersion;
    @BindView(R.id.ll_btn_return)
    LinearLayout mReturn;
    @BindView(R.id.iv_app_icon)
    ImageView mAppIconIv;
    @BindView(R.id.tv_app_name)
    TextView mAppNameTv;
    @BindView(R.id.tv_content)
    TextView mContentTv;
    @BindView(R.id.remark)
    TextView mRemarkTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.transparentStatusBar(this);
        StatusBarUtils.setStatusBarTextColor(this,true);
        // Inflated without a parent so the same root view can be passed to setContentView and then
        // to ButterKnife.bind.
        View v = LayoutInflater.from(this).inflate(R.layout.stu_activity_about_mine,null);
        setContentView(v);
        // Binding must come before the first field use below, or mVersion and the other views
        // would still be null.
        ButterKnife.bind(this,v);
        initEye(this);
        try {
            // The installed versionName gets a "V" prefix, so "2.1.0" shows as "V2.1.0". If the
            // package lookup fails, the version text keeps whatever the layout sets.
            String versionNm = this.getApplication().getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            mVersion.setText("V" + versionNm);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mAppIconIv.setImageResource(R.mipmap.stu_ic_launcher_work);
        mAppNameTv.setText("灵启智慧作业");
        mRemarkTv.setText("本平台所有活动由[灵启智慧作业]提供，均与设备生产商无关");
        mContentTv.setText("        灵启智慧作业充分利用大数据、人工智能等技术，实现学校在课后服务作业上减负、提质、增效。支持学生完成统一/分层/个性化作业，课后服务更精准；支持学生和家长及时掌握基于大数据的作业分析报告、知识画像、错题库画像等，快速获得薄弱点和高频错题，进行精准学习；支持学生对作业高效管理，及时掌握作业数据，进行精准学习。");
        mTitle.setText("关于我们");
        // The return area only closes this screen; there is no result for a caller.
        mReturn.setOnClickListener((View vv) ->{
            finish();
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_about_hide:
                //跳转到隐私协议
                openLoadWeb("","/subPackages/student101/package_task/pages/protocol/index");
                break;

            case R.id.btn_about_service:
                //跳转到用户协议
                openLoadWeb("","/subPackages/student101/package_task/pages/protocolclone/index");
                break;
            default:
                break;

        }

    }

    /**
     * 跳转到FragmentView，传入flg和url
     */
    private void openLoadWeb(String flg,String url) {
        // Both callers pass an empty flg, so only the url extra differs between the two agreement
        // pages.
        Intent intent = new Intent(this,FragmentView.class);
        intent.putExtra("flg",flg);
        intent.putExtra("url",url);
        startActivity(intent);
    }
}
