/*
 * Drives the school-selection screen that sits in front of login. The static start methods all end
 * in one Map-based overload. That overload picks the landscape or portrait subclass from the
 * splash orientation, copies the extras and launches it. The school name is read from
 * SharedPreference at setup. Tapping the field opens SearchBarActivity. A HashMap posted on
 * EventBus and tagged "SearchBarActivity" is saved back to SharedPreference and shown. The query
 * button posts its own tagged map and opens LoginActivity. The button is dimmed while the field is
 * empty.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.utils.StatusBarUtils;
import com.ralrivel.smartstudy.student.modules.base.BaseActivity;
import com.ralrivel.smartstudy.student.modules.home.presenter.ChooseSchoolPresenter;
import com.ralrivel.smartstudy.student.modules.home.presenter.IChooseSchoolPresenter;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.aedu.content.SharedPreference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 选择您的高校
 */
public class ChooseSchoolActivity extends BaseActivity<IChooseSchoolView, IChooseSchoolPresenter> implements IChooseSchoolView {
    public ChooseSchoolActivity() {
    }

    private ConstraintLayout mConChooseSchool;
    private TextView mEtChooseSchool;
    private Button mBtnQuerySchool;
    private ImageView mIvLogo;
    private ImageView mIvChooseClear;
    private String schoolName;
    private String schoolCode;

    /**
     * This overload and the next start with no extras; the Map overload skips a null map.
     */
    public static void start(Context context) {
        start(context, false);
    }

    public static void start(Context context, boolean newTask) {
        start(context, newTask, (Map) null);
    }

    public static void start(Context context,String schoolFrom) {
        start(context, false, schoolFrom);
    }

    /**
     * The school origin travels under the extra key "from".
     */
    public static void start(Context context, boolean newTask,String schoolFrom) {
        Map<String, String> extra = new HashMap<>();
        extra.put("from",schoolFrom);
        start(context, newTask, extra);
    }

    public static void start(Context context, boolean newTask, Map<String, String> extra) {
        Intent intent;
        // Only LANDSCAPE and SENSOR_LANDSCAPE choose ChooseSchoolLand. Every other value, portrait
        // and unspecified included, chooses ChooseSchoolPort.
        int orientation = TeacherContext.getInstance().getSplashOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE == orientation) {
            intent = new Intent(context, ChooseSchoolLand.class);
        } else {
            intent = new Intent(context, ChooseSchoolPort.class);
        }
        // A non-Activity context cannot start an activity without NEW_TASK. Adding CLEAR_TASK with
        // it removes the activities already in that task.
        if (!(context instanceof Activity) || newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        if (extra != null) {
            // Each value goes in as a String extra under its own key.
            for (String key : extra.keySet()) {
                intent.putExtra(key, extra.get(key));
            }
        }
        // Every launch path sets this flag to true, whatever the caller passed.
        intent.putExtra("startFromLoginActivity",true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_school);
        // Registration lets onEvent receive school maps. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtils.transparentStatusBar(this);
        StatusBarUtils.setStatusBarTextColor(this,true);

    }

    @Override
    protected IChooseSchoolPresenter createPresenter() {
        return new ChooseSchoolPresenter(this, this);
    }

    @Override
    protected IChooseSchoolView createView() {
        return this;
    }

    @Override
    protected void initView(View view) {
        mConChooseSchool = (ConstraintLayout) view.findViewById(R.id.con_choose_school);
        mEtChooseSchool = (TextView) view.findViewById(R.id.et_choose_school);
        mIvChooseClear = (ImageView) view.findViewById(R.id.iv_choose_clear);
        mBtnQuerySchool = (Button) view.findViewById(R.id.btn_query_school);
        mIvLogo = (ImageView) view.findViewById(R.id.iv_logo);
        mIvLogo.setImageResource(R.mipmap.choose_logo_work);
        // initData runs before initListener, so the first field text and button state come from
        // the cache.
        initData();
        initListener();
    }

    private void initListener() {
        mIvChooseClear.setOnClickListener(v -> {
            if (mEtChooseSchool.getText().length() != 0) {
                mEtChooseSchool.setText("");
            }
        });

        mEtChooseSchool.setOnClickListener(v -> {
            // A logged-in student gets a plain intent. Otherwise the login flag is cleared first
            // and SearchBarActivity.start is used with false.
            if (TeacherContext.getInstance().isStudentLogin()) {
                Intent intent = new Intent(mContext, SearchBarActivity.class);
                startActivity(intent);
            } else {
                TeacherContext.getInstance().setLogin(false);
                SearchBarActivity.start(this, false);
            }
            // Zero animations make the switch to the search screen instant.
            overridePendingTransition(0, 0);
        });
        mBtnQuerySchool.setOnClickListener(v -> {
                    // A dimmed button is still clickable, so this length check is what blocks it
                    // while the field is empty.
                    if (mEtChooseSchool.getText().length() != 0) {
                        HashMap<String,String> schoolInfo = new HashMap<>();
                        // The values come from SharedPreference, written by onEvent, not from the
                        // field text.
                        schoolInfo.put("schoolName", SharedPreference.get().getString("schoolName",null));
                        schoolInfo.put("schoolCode", SharedPreference.get().getString("schoolCode",null));
                        schoolInfo.put("schoolType","ChooseSchoolActivity");
                        // This activity is registered too, so it also receives this map; onEvent
                        // ignores it because the tag differs.
                        EventBus.getDefault().post(schoolInfo);
                        LoginActivity.start(this,true);
                        finish();
                    }
                }
        );
    }

    private void initData() {
        // A missing cached name shows as an empty field.
        String schoolNameCache = SharedPreference.get().getString("schoolName",null);
        if (schoolNameCache != null) {
            mEtChooseSchool.setText(schoolNameCache);
        } else {
            mEtChooseSchool.setText("");
        }
        mConChooseSchool.setVisibility(View.VISIBLE);
            // Alpha 126 of 255 makes the button about half transparent to look disabled, and the
            // clear icon is hidden. A non-empty field restores full opacity and the icon.
            if (mEtChooseSchool.getText().length() == 0) {
                mBtnQuerySchool.getBackground().setAlpha(126);
                mIvChooseClear.setVisibility(View.GONE);
            }  else  {
                mBtnQuerySchool.getBackground().setAlpha(255);
                mIvChooseClear.setVisibility(View.VISIBLE);
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMap schoolInfo) {
        if  (schoolInfo != null ) {
            if (((String)schoolInfo.get("schoolType")).equals("SearchBarActivity")) {
                schoolName = (String)schoolInfo.get("schoolName");
                schoolCode = (String)schoolInfo.get("schoolCode");
                SharedPreference.get().putString("schoolName", schoolName);
                SharedPreference.get().putString("schoolCode", schoolCode);
                mEtChooseSchool.setText(schoolName);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //返回的时候按钮状态与编辑框文字长度有关
        if (mEtChooseSchool.getText().length() == 0) {
            mBtnQuerySchool.getBackground().setAlpha(126);
            mIvChooseClear.setVisibility(View.GONE);
        } else {
            mBtnQuerySchool.getBackground().setAlpha(255);
            mIvChooseClear.setVisibility(View.VISIBLE);
        }
    }

}
