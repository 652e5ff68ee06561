/*
 * Checks the server for a newer app version on start and, when one exists, shows a full-screen
 * update popup over this otherwise empty activity. onCreate posts the installed version name to
 * GET_FORCED_UPDATE; a null result, a result marked newest, or a failed request all close the
 * activity without animation. When an update exists the response is kept in data, which the
 * back-key handlers read to block leaving during a forced update. updatePop builds the popup,
 * whose buttons start a download dialog, open a web page, or close. Each close path also calls
 * onDestroy on a new MyUpDateService.
 */
package com.ralrivel.smartstudy.student.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.common.utils.StatusBarUtils;
import com.ralrivel.smartstudy.student.entity.UpDateEntity;
import com.ralrivel.smartstudy.student.modules.home.common.FragmentView;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.aedu.content.SharedPreference;

public class UpDataServiceActivity extends AppCompatActivity {

    private TextView mTvVersion;
    private TextView mTvTitlePop;
    private TextView mTvContentPop;
    private Button mBtnNotUpdate;
    private Button mBtnNowUpdate;
    private Button mBtnNowUpdateSecond;
    private ImageView mIvHeader;
    private String versionName;
    private UpDateEntity data;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        StatusBarUtils.transparentStatusBar(this);
        StatusBarUtils.setStatusBarTextColor(this, true);

        try {
            // If the package lookup fails, versionName stays null and the request is still sent
            // with a null versionNum.
            versionName = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("versionNum", versionName);
        //强制更新
        if (params.isEmpty()) {
            return;
        }
        HttpUtil.post(HttpUrls.GET_FORCED_UPDATE, params, new Callback<UpDateEntity>() {

            @Override
            public void onSuccess(Response<UpDateEntity> response) {
                if (response.getData() == null) {
                    new MyUpDateService().onDestroy();
                    UpDataServiceActivity.this.finish();
                    // Passing 0 and 0 removes the exit animation when finishing.
                    UpDataServiceActivity.this.overridePendingTransition(0, 0);
                } else if (response.getData().getIsNewest() != 1) {
                    data = response.getData();
                    updatePop(data);
                } else {
                    //版本已经是最新版了
                    new MyUpDateService().onDestroy();
                    UpDataServiceActivity.this.finish();
                    UpDataServiceActivity.this.overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                new MyUpDateService().onDestroy();
                UpDataServiceActivity.this.finish();
                UpDataServiceActivity.this.overridePendingTransition(0, 0);
            }
        });

    }

    private void updatePop(UpDateEntity upDateEntity) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.stu_pop_update_layout, null);
        //头布局
        mIvHeader = contentView.findViewById(R.id.iv_header);
        //版本
        mTvVersion = contentView.findViewById(R.id.tv_version);
        //标题
        mTvTitlePop = contentView.findViewById(R.id.tv_title_pop);
        //内容
        mTvContentPop = contentView.findViewById(R.id.tv_content_pop);
        //不更新
        mBtnNotUpdate = contentView.findViewById(R.id.btn_not_update);
        //更新
        mBtnNowUpdate = contentView.findViewById(R.id.btn_now_update);
        //现在更新
        mBtnNowUpdateSecond = contentView.findViewById(R.id.btn_now_update_second);

        FrameLayout fragments = contentView.findViewById(R.id.fragments);
        // With eyeStatus on, the popup background gets the tint from getFilterColor; otherwise 0,
        // a fully transparent color.
        boolean eyeStatus = SharedPreference.get().getBoolean("eyeStatus", false);
        if (eyeStatus) {
            fragments.setBackgroundColor(getFilterColor());
        } else {
            fragments.setBackgroundColor(0);
        }
        mTvContentPop.setText("\n　　版本更新啦！优化使用体验，完善新功能~~快来体验吧！");
        mTvVersion.setText("v " + upDateEntity.getNewestVersionNum());
        //1.强制更新，显示下方按钮
        if (upDateEntity.getForceUpdate() == 1) {
            mBtnNotUpdate.setVisibility(View.GONE);
            mBtnNowUpdate.setVisibility(View.GONE);
            mBtnNowUpdateSecond.setVisibility(View.VISIBLE);
        } else {
            //0.非强制更新
            mBtnNotUpdate.setVisibility(View.VISIBLE);
            mBtnNowUpdate.setVisibility(View.VISIBLE);
            mBtnNowUpdateSecond.setVisibility(View.GONE);
        }

        PopupWindow instancePopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup is non-focusable and unclipped, so it can cover the full window while key
        // events still reach this activity's onBackPressed and onKeyDown.
        instancePopWindow.setFocusable(false);
        instancePopWindow.setClippingEnabled(false);
        instancePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        instancePopWindow.update();
        mBtnNotUpdate.setOnClickListener((v) -> {
            instancePopWindow.dismiss();
            new MyUpDateService().onDestroy();
            this.finish();
            overridePendingTransition(0, 0);
        });
        mBtnNowUpdate.setOnClickListener((v) -> {

            //详情是下载链接
            if (!TextUtils.isEmpty(upDateEntity.getUrl()) && upDateEntity.getUrl().endsWith(".apk")) {
                new DownloadDialog(mContext, upDateEntity).show();
            } else if (upDateEntity.getUrl() != null) {
                openLoadWeb(getApplicationContext(), "noHttp", upDateEntity.getUrl());
            }
        });
        mBtnNowUpdateSecond.setOnClickListener((v) -> {
            if (!TextUtils.isEmpty(upDateEntity.getUrl()) && upDateEntity.getUrl().endsWith(".apk")) {
                new DownloadDialog(mContext, upDateEntity).show();
            } else if (upDateEntity.getUrl() != null) {
                openLoadWeb(getApplicationContext(), "noHttp", upDateEntity.getUrl());
            }
        });
        // Dismissing the popup by any path closes the activity the same way the skip button does.
        instancePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                new MyUpDateService().onDestroy();
                UpDataServiceActivity.this.finish();
                UpDataServiceActivity.this.overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public void onBackPressed() {
        //强制更新的时候，点击返回键无效
        if (data != null) {
            // During a forced update the back press is swallowed; with no data yet, or a
            // non-forced update, default back handling runs.
            if (data.getForceUpdate() == 1) {
                return;
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(data != null){
            // Returning false for a forced update skips the default handling for every key, not
            // only back.
            if (data.getForceUpdate() == 1) {
                return false;
            }else{
                return super.onKeyDown(keyCode, event);
            }
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    protected void onDestroy() {
        new MyUpDateService().onDestroy();
        super.onDestroy();
    }

    private void openLoadWeb(Context context, String flg, String url) {
        // The passed context only builds the Intent; startActivity runs on this activity.
        Intent intent = new Intent(context, FragmentView.class);
        intent.putExtra("flg", flg);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public int getFilterColor() {
        //数值越大，遮罩效果越深
        float mFilterLevel = 10 / 80f;
        int a = (int) (180 * mFilterLevel);
        int r = (int) (200 - 190 * mFilterLevel);
        int g = (int) (180 - 170 * mFilterLevel);
        int b = (int) (60 - 60 * mFilterLevel);
        return Color.argb(a, r, g, b);
    }
}
