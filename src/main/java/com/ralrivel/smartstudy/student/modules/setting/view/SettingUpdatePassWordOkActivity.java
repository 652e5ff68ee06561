/*
 * Lets the user enter a new password and submits it through SettingPresenter after checking it. A
 * click on the login button rejects input that has whitespace, then input that fails isPassword,
 * with a toast for each, and otherwise calls modifyPwd. The presenter reports back through
 * onModifyPwd, which on success posts an EventBusVo titled closeSetActivity and closes this
 * screen.
 */
package com.ralrivel.smartstudy.student.modules.setting.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.utils.Check;
import com.ralrivel.smartstudy.common.utils.StatusBarUtils;
import com.ralrivel.smartstudy.common.utils.ToastUtil;
import com.ralrivel.smartstudy.student.modules.base.BaseActivity;
import com.ralrivel.smartstudy.student.modules.home.vo.EventBusVo;
import com.ralrivel.smartstudy.student.modules.setting.presenter.ISettingPresenter;
import com.ralrivel.smartstudy.student.modules.setting.presenter.SettingPresenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class SettingUpdatePassWordOkActivity extends BaseActivity<ISettingView, ISettingPresenter> implements ISettingView {

    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.et_login_pass)
    EditText mLoginPass;
    @BindView(R.id.ll_btn_return)
    LinearLayout mReturn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.transparentStatusBar(this);
        StatusBarUtils.setStatusBarTextColor(this, true);
        final View rootView = LayoutInflater.from(this).inflate(R.layout.stu_activity_setting_update_pass_word_ok, null);
        setContentView(rootView);
        // Binding against rootView fills the @BindView fields, so mBtnLogin, mLoginPass and
        // mReturn are set only after this call.
        ButterKnife.bind(this, rootView);
        initEye(this);
    }

    @Override
    protected ISettingPresenter createPresenter() {
        return new SettingPresenter(this, this);
    }

    @Override
    protected void initView(View rootView) {
        initData();
    }

    private void initData() {
        mReturn.setOnClickListener(v -> finish());

        mBtnLogin.setOnClickListener(v -> {
            // Clicks are ignored when Check.isFastClick() returns false, and an empty field is
            // ignored without any message.
            if (!Check.isFastClick()) {
                return;
            } else if (TextUtils.isEmpty(mLoginPass.getText().toString())) {
                return;
            }
            //密码格式
            if (!containSpace(mLoginPass.getText().toString())) {
                if (isPassword(mLoginPass.getText().toString())) {
                    getPresenter().modifyPwd(mLoginPass.getText().toString());
                } else {
                    ToastUtil.show("密码格式错误");
                }

            } else {
                ToastUtil.show("存在空格");
            }
        });
    }

    @Override
    protected ISettingView createView() {
        return this;
    }

    @Override
    public void onCheckPwd(int status, String msg) {

    }

    @Override
    public void onModifyPwd(int status, String msg) {

        // Status 1 means success; any other status shows the presenter's message text and keeps
        // this screen open.
        if (1 == status) {
            EventBusVo busVo = new EventBusVo();
            busVo.setTitle("closeSetActivity");
            EventBus.getDefault().post(busVo);
            finish();
        } else {
            ToastUtil.show(msg);

        }

    }
    /**
     * 验证密码合法性
     */

    public static boolean isPassword(String str) {
        // Null or empty input returns false before the regex runs.
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        // String.matches needs the whole input to match, so only 8 to 20 characters, each a
        // letter, digit or one of the listed symbols, pass: "abc12345" passes, while "abc1234" (7
        // characters) fails.
        final String regex = "[A-Za-z0-9`~#$%^&*()|'',\\\\\\[\\]<>/?~#￥%……&*——+|‘”“’]{8,20}";
        return str.matches(regex);
    }

    // 检查空格
    public static boolean containSpace(CharSequence input) {
        Pattern p = Pattern.compile("\\s+");
        Matcher m = p.matcher(input);
        return m.find();

    }
}
