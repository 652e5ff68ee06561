/*
 * First step of changing the password: it shows the stored account, takes the current password,
 * and asks the presenter to check the pair. The answer comes back through onCheckPwd. Code 1 opens
 * SettingUpdatePassWordOkActivity, and any other code shows a warning icon with the message. The
 * submit button stays disabled until both the account text and the password field are non-empty.
 * Like the settings menu, the screen finishes on a "closeSetActivity" EventBus event.
 */
package com.ralrivel.smartstudy.student.modules.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.utils.Check;
import com.ralrivel.smartstudy.common.utils.StatusBarUtils;
import com.ralrivel.smartstudy.student.modules.base.BaseActivity;
import com.ralrivel.smartstudy.student.modules.home.vo.EventBusVo;
import com.ralrivel.smartstudy.student.modules.setting.presenter.ISettingPresenter;
import com.ralrivel.smartstudy.student.modules.setting.presenter.SettingPresenter;

import net.ralrivel.aedu.content.SharedPreference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 修改密码
public class SettingUpdatePassWordActivity extends BaseActivity<ISettingView, ISettingPresenter> implements ISettingView {

    @BindView(R.id.et_login_id)
    TextView mLoginId;

    @BindView(R.id.et_login_pass)
    EditText mLoginPass;

    @BindView(R.id.ll_btn_return)
    LinearLayout mReturn;

    @BindView(R.id.btn_login)
    Button mBtnLogin;

    @BindView(R.id.image_warn)
    ImageView mImageWarn;

    @BindView(R.id.txt_warn)
    TextView mTxtWarn;

    @Override
    protected ISettingView createView() {
        // The activity serves as its own ISettingView, so presenter results land in onCheckPwd and
        // onModifyPwd below.
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.transparentStatusBar(this);
        StatusBarUtils.setStatusBarTextColor(this, true);
        View view = LayoutInflater.from(this).inflate(R.layout.stu_activity_setting_update_pass_word, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroy, so the close event can reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
        initEye(this);

    }

    @Override
    protected ISettingPresenter createPresenter() {
        // SettingPresenter receives this activity both as the Context and as the view it reports
        // to.
        return new SettingPresenter(this, this);
    }

    @Override
    protected void initView(View view) {
        initData();
    }

    private void initData() {
        // A single watcher serves both fields, so any edit recomputes the button state from both
        // lengths.
        TextChange textChange = new TextChange();
        mLoginId.addTextChangedListener(textChange);
        mLoginPass.addTextChangedListener(textChange);
        // Starts disabled. Setting the account text on the next lines fires afterTextChanged, but
        // the password is still empty, so the button stays disabled until the user types.
        mBtnLogin.setEnabled(false);
        // The account is captured once here. The click handler sends this value, not the current
        // text of mLoginId.
        String account = SharedPreference.get().getString("account", "");
        mLoginId.setText(account);
        mBtnLogin.setOnClickListener(view -> {
            // The request is sent only when Check.isFastClick() returns true; otherwise the tap is
            // ignored.
            if (!Check.isFastClick()) {
                return;
            }
            getPresenter().checkPwd(account, mLoginPass.getText().toString());
        });
        mReturn.setOnClickListener(v -> finish());
    }

    @Override
    public void onModifyPwd(int tag, String msg) {

    }

    @Override
    public void onCheckPwd(int tag, String msg) {
        // Code 1 is the only success. The presenter maps transport errors and messages containing
        // 失败 to 0, so they fall into the warning branch.
        if (1 == tag) {
            Intent intent = new Intent(SettingUpdatePassWordActivity.this, SettingUpdatePassWordOkActivity.class);
            startActivity(intent);
        } else {
            mImageWarn.setVisibility(View.VISIBLE);
            mTxtWarn.setVisibility(View.VISIBLE);
            // The message shown is the server's text, or the exception message when the request
            // itself failed.
            mTxtWarn.setText(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusVo vo) {
        // The same close event that finishes SettingActivity finishes this screen too, so one post
        // can close both.
        if ("closeSetActivity".equals(vo.getTitle())) {
            SettingUpdatePassWordActivity.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps EventBus from calling a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, account "abc" with an empty password gives false, and typing one
            // password character makes it true.
            mBtnLogin.setEnabled(mLoginId.length() != 0 && mLoginPass.length() != 0);
        }
    }
}
