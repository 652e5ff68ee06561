/*
 * Runs a two-step password change for the account saved under LOGIN_SAVE_ACCOUNT_STU. First the
 * current password from pwET is posted with the account to MODIFYPWD, and a response code of 1
 * swaps the layout to the second step, revealing pwnewET, its visibility toggle and the confirm
 * button. The new password must pass isNumeric before newPwd posts it to NEWPWD. A code of 1 there
 * shows a success message, and two seconds later the stored session is cleared and the login
 * screen opens. The Enter key on either field and the nextTxt and qdTxt buttons lead to the same
 * two calls.
 */
package com.ralrivel.smartstudy.modules.home.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebStorage;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornelor.aflogger.Logger;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ralrivel.aedu.content.SharedPreference;

public class PassWordActivity extends AppCompatActivity {

    @BindView(R.id.phoneTxt)
    TextView phoneTxt;


    @BindView(R.id.wrongTxt)
    TextView wrongTxt;
    @BindView(R.id.tishiTxt)
    TextView tishiTxt;
    @BindView(R.id.qdTxt)
    TextView qdTxt;
    @BindView(R.id.nextTxt)
    TextView nextTxt;
    @BindView(R.id.wrongTxt2)
    TextView wrongTxt2;
    @BindView(R.id.pwET)
    EditText pwET;
    @BindView(R.id.pwnewET)
    EditText pwnewET;
    @BindView(R.id.kaiImg)
    ImageView kaiImg;
    @BindView(R.id.pwRel)
    RelativeLayout pwRel;
    /**
     * Account read once in onCreate and sent with every current-password check; empty when nothing
     * is saved.
     */
    String phoneStr="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        ButterKnife.bind(this);
        // The tag holds one of two marker strings that the kaiImg click compares to pick the
        // toggle direction; this starting value selects the branch that shows the new password as
        // plain text on the first click.
        kaiImg.setTag("2131689488");

        phoneStr = SharedPreference.get().getString("LOGIN_SAVE_ACCOUNT_STU", "");
        phoneTxt.setText(phoneStr);

        // Hiding the error on focus, together with clearFocus wherever the error is shown, makes
        // the message disappear as soon as the user returns to the field.
        pwET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    wrongTxt.setVisibility(View.INVISIBLE);
                }
            }
        });
        pwnewET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    wrongTxt2.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Runs the check for any editor action, since neither the action id nor the key event is
        // inspected.
        pwET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                modifyPwd();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive()) imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); //强制隐藏键盘
                return true;
            }
        });
        pwnewET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                //点击回车同时关闭键盘
                hideSoftKeyboard(PassWordActivity.this);
                // Same validation as the qdTxt button. On failure, focus is cleared so the next
                // tap into the field fires the listener that hides wrongTxt2 again.
                if(isNumeric(pwnewET.getText().toString())){
                    newPwd();
                }else{
                    pwnewET.clearFocus();
                    wrongTxt2.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
    }

    /**
     * Does nothing when no view in the activity has focus, since there is then no window token to
     * hide the keyboard from.
     */
    public void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts {"data":{"account":...,"password":...}} with the trimmed current password. Any code
     * other than 1, and any request failure, shows the same wrongTxt error.
     */
    private void modifyPwd(){
        Map<String, Object> paramMap = new HashMap<>();
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("account",phoneStr);
        dataMap.put("password", pwET.getText().toString().trim());
        paramMap.put("data",dataMap);
        HttpUtil.postData(HttpUrls.MODIFYPWD, paramMap, new Callback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                CdyUtils.getGsonStr(response, "kankan");
                int code = response.getCode();
                Log.d("kankan", "onSuccess: "+code);
                if(code!=1){
                    pwET.clearFocus();
                    wrongTxt.setVisibility(View.VISIBLE);
                }else{
                    // Success switches to the second step: the account line, the current-password
                    // row and nextTxt are hidden, and the new-password field, its toggle, the hint
                    // and qdTxt are shown.
                    phoneTxt.setVisibility(View.GONE);
                    pwnewET.setVisibility(View.VISIBLE);
                    kaiImg.setVisibility(View.VISIBLE);
                    tishiTxt.setVisibility(View.VISIBLE);
                    pwRel.setVisibility(View.GONE);
                    qdTxt.setVisibility(View.VISIBLE);
                    nextTxt.setVisibility(View.GONE);
                    wrongTxt.setVisibility(View.GONE);
                    wrongTxt2.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                pwET.clearFocus();
                wrongTxt.setVisibility(View.VISIBLE);
                Log.d("kankan", "onFailure: "+e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Accepts a trimmed password of 8 to 20 characters that is not made only of digits, only of
     * letters, or only of the symbols _ # @; matches() requires the whole string to fit. For
     * example "abc12345" passes, "12345678" and "abcdefgh" fail, and "ab1" fails for being too
     * short.
     */
    private boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("(?!\\d+$)(?!^[a-zA-Z]+$)(?!^[_#@]+$).{8,20}");
        Matcher isNum = pattern.matcher(str.trim());
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }

    /**
     * The request body holds only newPassword under "data".
     */
    private void newPwd(){
        Map<String, Object> paramMap = new HashMap<>();
        Map<String, String> dataMap = new HashMap<>();
        // Validation ran on the trimmed text, so surrounding spaces do not count toward the 8 to 20
        // length and are removed before sending.
        dataMap.put("newPassword", pwnewET.getText().toString().trim());
        paramMap.put("data",dataMap);
        HttpUtil.postData(HttpUrls.NEWPWD, paramMap, new Callback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                int code = response.getCode();
                // Only code 1 changes the screen; other codes do nothing, and failures are only
                // logged.
                if(code==1){
                    wrongTxt2.setVisibility(View.VISIBLE);
                    wrongTxt2.setText("密码修改成功，即将返回到登录页重新登录");
                    wrongTxt2.setTextColor(Color.parseColor("#1dd161"));
                    // The success message stays on screen for 2000 ms before loginOut runs, after
                    // which the task cancels itself.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            loginOut();
                            this.cancel();
                        }
                    },2000);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Log.d("kankan", "onFailure: "+e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Back closes the screen, kaiImg toggles the new password's visibility, nextTxt checks the
     * current password, and qdTxt validates and submits the new one.
     */
    @OnClick({R.id.backRel, R.id.qdTxt, R.id.nextTxt, R.id.kaiImg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backRel:
                finish();
                break;
            case R.id.kaiImg:
                if (kaiImg.getTag().equals("2131689488")) {
                    // Switching between the visible-password and password variations shows or
                    // masks the typed characters; the tag and icon change with it so the next
                    // click goes the other way.
                    pwnewET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    kaiImg.setTag("2131689478");//设置tag，便于其他方式的调用
                    kaiImg.setBackgroundResource(R.mipmap.guan);//设置监听的图片
                } else {
                    pwnewET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    kaiImg.setTag("2131689488");
                    kaiImg.setBackgroundResource(R.mipmap.kai);
                }
                // Puts the cursor at the end after the switch. The trimmed length is never greater
                // than the text length, so the index stays in range.
                pwnewET.setSelection(pwnewET.getText().toString().trim().length());
                break;
            case R.id.nextTxt:
                modifyPwd();
                break;
            case R.id.qdTxt:
                if(isNumeric(pwnewET.getText().toString())){
                    newPwd();
                }else{
                    pwnewET.clearFocus();
                    wrongTxt2.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
    /**
     * Deletes the stored token, expiry, context and login flag, resets TeacherContext, clears all
     * WebStorage data, then opens LoginActivity. After the repeated steps the in-memory token ends
     * as an empty string, the expiry as 0 and login as false. An exception at any step is logged
     * and skips the steps after it.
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
     * These lifecycle callbacks only log under the wudi tag besides calling the superclass.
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
