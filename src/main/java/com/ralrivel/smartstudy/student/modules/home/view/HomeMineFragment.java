/*
 * Shows the student's "mine" page and keeps it in step with login state. After the layout is
 * inflated, initView binds the widgets, attaches click handlers, then calls initData. initData
 * either asks the presenter for personal info, which comes back through onPersonalInfo, or shows a
 * default avatar with logged-out text. EventBus events received between onCreate and onDestroy
 * reload the page after a login, or force a logout after a password change. onLoginOut clears the
 * stored tokens and flags, then redraws the page in its logged-out form.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.config.Config;
import com.ralrivel.smartstudy.common.ui.CircleImageView;
import com.ralrivel.smartstudy.common.utils.Check;
import com.ralrivel.smartstudy.common.utils.ToastUtil;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.student.modules.base.BaseFragment;
import com.ralrivel.smartstudy.student.modules.home.bean.PersonalInfoEntity;
import com.ralrivel.smartstudy.student.modules.home.presenter.HomeMinePresenter;
import com.ralrivel.smartstudy.student.modules.home.presenter.IHomeMinePresenter;
import com.ralrivel.smartstudy.student.modules.home.vo.EventBusVo;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivity;
import com.ralrivel.smartstudy.student.modules.setting.view.SettingActivity;
import com.ralrivel.smartstudy.student.webview.WebActivity;

import net.ralrivel.aedu.content.SharedPreference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as both the fragment and its own view interface, so the presenter's results land directly
 * in onPersonalInfo and onLoginOut.
 */
public class HomeMineFragment extends BaseFragment<IHomeMineView, IHomeMinePresenter> implements IHomeMineView {

    /**
     * 消息
     */
    private ImageView mIvMsg;
    /**
     * 头像
     */
    private CircleImageView mIvHeader;
    /**
     * 用户名称
     */
    private TextView mLoginUserName;
    /**
     * 班级
     */
    private TextView mTvUserTitle;
    /**
     * 知识掌控
     */
    private ConstraintLayout mConKnowledgeMastery;
    /**
     * 学情报告
     */
    private ConstraintLayout mConAcademicReport;
    /**
     *收藏习题
     */
    private ConstraintLayout mConCollect;
    /**
     *错题笔记
     */
    private ConstraintLayout mConNote;
    /**
     *数学AI精准练
     */
    private ConstraintLayout mConAi;
    /**
     *问题反馈
     */
    private ConstraintLayout mConFeedback;
    /**
     *登录/注册
     */
    private ConstraintLayout mConLogin;
    private ConstraintLayout mConSetup;
    /**
     *问题反馈
     */
    private ConstraintLayout mConFeedback12;
    /**
     *退出登录
     */
    private TextView mTvLoginOut;
    /**
     *设置
     */
    private ConstraintLayout mConSetup13;

    @Override
    protected IHomeMinePresenter createPresenter() {
        // The presenter gets the host activity and this fragment, and reports back through the
        // IHomeMineView callbacks below.
        return new HomeMinePresenter(getLifecycleActivity(), this);
    }

    @Override
    public View createView(LayoutInflater inflater, Bundle savedInstanceState) {

        // The layout is inflated with no parent, so its root is not attached to a container here.
        View view = inflater.inflate(R.layout.stu_fragment_home_mine, null);
        return view;
    }

    @Override
    protected void initView(View view) {

        // Every widget must be bound before initListener and initData run, because both use these
        // fields straight away.
        mIvMsg=view.findViewById(R.id.iv_msg);
        mIvHeader=view.findViewById(R.id.iv_head);
        mLoginUserName=view.findViewById(R.id.login_user_name);
        mTvUserTitle=view.findViewById(R.id.tv_user_title);
        mConKnowledgeMastery=view.findViewById(R.id.con_knowledge_mastery);
        mConAcademicReport=view.findViewById(R.id.con_academic_report);
        mConCollect=view.findViewById(R.id.con_collect);
        mConNote=view.findViewById(R.id.con_note);
        mConAi=view.findViewById(R.id.con_ai);
        mConFeedback=view.findViewById(R.id.con_feedback);
        mConLogin=view.findViewById(R.id.con_login);
        mConSetup=view.findViewById(R.id.con_setup);
        mConFeedback12=view.findViewById(R.id.con_feedback12);
        mTvLoginOut=view.findViewById(R.id.tv_login_out);
        mConSetup13=view.findViewById(R.id.con_setup13);

        // Listeners are attached before data loads, so the rows respond even while the
        // personal-info request is still pending.
        initListener();
        initData();
    }

    private void initData() {

        // When logged in, the UI is filled later in onPersonalInfo. Otherwise the logged-out state
        // is drawn immediately.
        if (TeacherContext.getInstance().isLogin()) {
            getPresenter().getPersonalInfo();
        }else {
            // Placeholder and error both use the default portrait, so the avatar shows that image
            // whether loading is pending or fails.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.stu_default_head_portrait)
                    .error(R.drawable.stu_default_head_portrait);
            Glide.with(getContext())
                    .load(R.drawable.stu_default_head_portrait)
                    .apply(requestOptions)
                    .into(mIvHeader);
            mLoginUserName.setText("未登录");
            mTvUserTitle.setText("去登录");
            // The logout button stays hidden while logged out. onPersonalInfo makes it visible
            // again.
            mTvLoginOut.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN thread mode lets the handler update views and start requests on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusVo eventBusVo) {
        // Titles are matched by exact string. A title matching neither branch is ignored.
        if ("loginSuccess".equals(eventBusVo.getTitle())){
            initData();
        }
        if ("closeSetActivity".equals(eventBusVo.getTitle())){
            // This must be set before getLoginOut so that onLoginOut sees it and skips the server
            // message. The fixed toast below is shown instead.
            closeStatus=true;
            getPresenter().getLoginOut();
            ToastUtil.show("请使用新密码重新登录！");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initListener() {
        mConLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login row does nothing once the user is logged in.
                if (!TeacherContext.getInstance().isLogin()){
                    LoginActivity.start(getLifecycleActivity());
                }
            }
        });
        mIvMsg.setOnClickListener(v -> {
            Toast.makeText(mActivity,"MSG",Toast.LENGTH_SHORT).show();
        });
        mConKnowledgeMastery.setOnClickListener(v -> {
            Toast.makeText(mActivity,"知识掌控",Toast.LENGTH_SHORT).show();
        });
        mConAcademicReport.setOnClickListener(v -> {
            Toast.makeText(mActivity,"学情报告",Toast.LENGTH_SHORT).show();
        });
        mConCollect.setOnClickListener(v -> {
            if (!TeacherContext.getInstance().isLogin()){
                // This login start passes false. The logout path in onLoginOut passes true.
                LoginActivity.start(getLifecycleActivity(),false);
            }else {
                // The page URL is the configured student static base plus a route. This row and
                // the note row differ only in the type query value, 2 here and 1 there.
                WebActivity.open(
                        getContext(),
                        Config.getDefault().getStudentStaticUrl() + "" +
                                "/subPackages/student101/package_zzc/pages/mytake/index?type=2");
            }

        });
        mConNote.setOnClickListener(v -> {
            if (!TeacherContext.getInstance().isLogin()){
                LoginActivity.start(getLifecycleActivity(),false);
            }else {
                WebActivity.open(
                        getContext(),
                        Config.getDefault().getStudentStaticUrl() + "" +
                                "/subPackages/student101/package_zzc/pages/mytake/index?type=1");
            }

        });
        mConAi.setOnClickListener(v -> {
            Toast.makeText(mActivity,"数学AI精准练",Toast.LENGTH_SHORT).show();
        });
        // When logged in, this opens the feedback web page in MineDetailsWebActivity, passing the
        // URL as an extra. Otherwise it opens login.
        mConFeedback.setOnClickListener(v -> {
            if (TeacherContext.getInstance().isLogin()){
                Intent intent = new Intent(getLifecycleActivity(), MineDetailsWebActivity.class);
                intent.putExtra(MineDetailsWebActivity.URL, Config.getDefault().getStudentStaticUrl() + "/subPackages/student101/package_my/pages/feedback/index");
                startActivity(intent);
            }else {
                LoginActivity.start(getLifecycleActivity());
            }
        });
        mConFeedback12.setOnClickListener(v -> {
            // The click continues only when Check.isFastClick() returns true; any other result
            // drops it. Apart from this check, the row behaves like mConFeedback.
            if (!Check.isFastClick()){
                return;
            }

            if (TeacherContext.getInstance().isLogin()){
                Intent intent = new Intent(getLifecycleActivity(), MineDetailsWebActivity.class);
                intent.putExtra(MineDetailsWebActivity.URL, Config.getDefault().getStudentStaticUrl() + "/subPackages/student101/package_my/pages/feedback/index");
                startActivity(intent);
            }else {
                LoginActivity.start(getLifecycleActivity());
            }
        });
        // Settings opens regardless of login state.
        mConSetup13.setOnClickListener(v -> {
            startActivity(new Intent(getLifecycleActivity(), SettingActivity.class));
        });
        mTvLoginOut.setOnClickListener(v -> {
            if (!Check.isFastClick()){
                return;
            }

            // The logout request goes out only while logged in. Its result arrives in onLoginOut.
            if (TeacherContext.getInstance().isLogin()){
                getPresenter().getLoginOut();
            }
        });
    }

    /**
     * The avatar URL is the file host, a slash, then the image path. For example, a host of "H"
     * and an image path of "a.png" give "H/a.png".
     */
    @Override
    public void onPersonalInfo(PersonalInfoEntity resultMsg) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.stu_default_head_portrait)
                .error(R.drawable.stu_default_head_portrait);
        Glide.with(getContext())
                .load(TeacherContext.getInstance().getFshost()+"/"+resultMsg.getImgUrl())
                .apply(requestOptions)
                .into(mIvHeader);
        // The account name is saved under the "account" key so that other screens can read it from
        // SharedPreference.
        SharedPreference.get().putString("account",resultMsg.getUserAccount());
        mLoginUserName.setText(resultMsg.getUserName());
        mTvUserTitle.setText(resultMsg.getClassName());
        // The logout button is shown only once personal info has loaded.
        mTvLoginOut.setVisibility(View.VISIBLE);
    }
    /**
     * Set by the "closeSetActivity" event. When true, onLoginOut skips its message toast.
     */
    private boolean closeStatus;
    @Override
    public void onLoginOut(String msg) {
        // Logout state is cleared in three places: WebView storage, the persisted preference keys,
        // and the in-memory TeacherContext. Each place holds its own copy of the session.
        WebStorage.getInstance().deleteAllData();
        SharedPreference.get().remove("access_token");
        SharedPreference.get().remove("expires_in");
        TeacherContext.getInstance().setAcceccToken("");
        TeacherContext.getInstance().setExpiresIn(0L);
        SharedPreference.get().remove("login");
        // setLogin(false) must come before initData, so that initData takes the logged-out branch
        // and resets the avatar, the texts and the logout button.
        TeacherContext.getInstance().setLogin(false);
        if (!closeStatus){
            ToastUtils.show(msg);
        }
        initData();
        // The login screen opens with true, unlike the false used by the collect and note rows.
        LoginActivity.start(mActivity,true);
    }

    @Override
    protected IHomeMineView createView() {
        return this;
    }
}
