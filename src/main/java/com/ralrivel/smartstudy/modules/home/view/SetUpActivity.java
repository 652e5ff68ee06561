/*
 * Shows a settings screen filled from the launching intent's name, schoolName and substring
 * extras, plus the installed app version. The click handler opens the password change screen, the
 * about screen or the privacy protocol page in a web view, or logs the user out. Logging out
 * clears the saved tokens, the in-memory session and WebStorage data before opening the login
 * screen, the same steps PassWordActivity takes after a password change.
 */
package com.ralrivel.smartstudy.modules.home.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornelor.aflogger.Logger;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.config.Config;
import com.ralrivel.smartstudy.modules.webview.view.WebViewActivity;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivity;

import net.ralrivel.aedu.content.SharedPreference;

public class SetUpActivity extends AppCompatActivity {
    @BindView(R.id.banbenTxt)
    TextView banbenTxt;
    @BindView(R.id.tv_home_teacherName)
    TextView tv_home_teacherName;
    @BindView(R.id.schoolTxt)
    TextView schoolTxt;
    @BindView(R.id.subString)
    TextView subString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        ButterKnife.bind(this);
        // Missing extras come back as null, which the TextViews display as empty text.
        String name = getIntent().getStringExtra("name");
        String schoolName = getIntent().getStringExtra("schoolName");
        String substring = getIntent().getStringExtra("substring");
        tv_home_teacherName.setText(name);
        schoolTxt.setText(schoolName);
        subString.setText(substring);
        // 加载版本号
        String packageName = TeacherContext.getApplication()
                .getPackageName();
        try {
            String version = getPackageManager().getPackageInfo(
                    packageName, 0).versionName;
            if (version != null) {
                banbenTxt.setText("当前版本"+version);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.backRel, R.id.xgmmRel, R.id.ysxyRel, R.id.outloginRel, R.id.gywmRel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backRel:
                finish();
                break;
            case R.id.xgmmRel:
                Intent intent = new Intent(SetUpActivity.this,PassWordActivity.class);
                startActivity(intent);
                break;
            case R.id.gywmRel:
                Intent intent1 = new Intent(SetUpActivity.this,AboutOurActivity.class);
                startActivity(intent1);
                break;
            case R.id.ysxyRel:
                // The protocol page URL is the configured static base URL followed by this fixed
                // path.
                WebViewActivity.open(this,Config.getDefault().getStaticUrl()+"/subPackages/student101/package_task/pages/protocol/index",true);
                break;
            case R.id.outloginRel:
                loginOut();
                break;
        }
    }
    /**
     * Deletes the stored token, expiry, context and login flag, resets TeacherContext so the token
     * ends empty, the expiry 0 and login false, clears all WebStorage data and opens
     * LoginActivity. An exception at any step is logged and stops the remaining steps.
     */
    private void loginOut() {
        try {
            SharedPreference.get().remove("access_token");
            SharedPreference.get().remove("expires_in");
            SharedPreference.get().remove("cxt");
            SharedPreference.get().remove("login");
            TeacherContext.getInstance().setAcceccToken(null);
            TeacherContext.getInstance().setExpiresIn(0);
            TeacherContext.getInstance().setCxt(null);
            WebStorage.getInstance().deleteAllData();
            SharedPreference.get().remove("access_token");
            SharedPreference.get().remove("expires_in");
            TeacherContext.getInstance().setAcceccToken("");
            TeacherContext.getInstance().setExpiresIn(0);
            SharedPreference.get().remove("login");
            TeacherContext.getInstance().setLogin(false);
            LoginActivity.start(this, true);
        } catch (Exception e) {
            Logger.getDefault().e(e.toString());
            e.printStackTrace();
        }
    }
    /**
     * The lifecycle overrides only log under the wudi tag besides calling the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.d("wudi", "HA onStart: ");
    }
    /**
     * 停止或者锁屏时调用
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.d("wudi", "HA onStop: ");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("wudi", "HA onDestroy: ");
    }
}
