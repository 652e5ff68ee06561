package com.ralrivel.smartstudy.modules.home;

import android.content.Intent;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.modules.home.view.HomeActivity_ys;
import com.ralrivel.smartstudy.student.bean.CxtEntity;
import com.ralrivel.smartstudy.student.bean.MetaDataEntity;
import com.ralrivel.smartstudy.student.modules.login.presenter.LoginPresenter;
import com.ralrivel.smartstudy.student.modules.login.view.ILoginView;

import net.ralrivel.aedu.content.SharedPreference;

/**
 * The teacher's way in, behind the school validity check the stub refuses: the seed teacher's
 * session, then what the login does for accountType 4 (LoginActivity.onUpdateCxtSuccess): the
 * teacher info request through LoginPresenter, and on its answer HomeActivity_ys is opened.
 */
public class TeacherHome implements ILoginView {

    public static final String USER = "teacher01";
    public static final String PASSWORD = "Teacher123";
    public static final String SCHOOL = "101aihomework";

    private final AppHost host;

    private TeacherHome(AppHost host) {
        this.host = host;
    }

    public static HomeActivity_ys open(AppHost host) throws Exception {
        host.signIn(USER, PASSWORD, SCHOOL);
        // the login stores the account when "remember password" is on
        SharedPreference.get().putString("LOGIN_SAVE_ACCOUNT_STU", USER);
        TeacherHome view = new TeacherHome(host);
        new LoginPresenter(host.app(), view).getTeacherInfo();
        HomeActivity_ys home = host.runUntil(HomeActivity_ys.class, 5000);
        host.run(500);
        return home;
    }

    @Override
    public void onGetTeacherInfoSuccess() {
        host.app().startActivity(new Intent(host.app(), HomeActivity_ys.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onLogin(String value) {
    }

    @Override
    public void onVid(String value) {
    }

    @Override
    public void onCxt(CxtEntity value) {
    }

    @Override
    public void onMetaData(Response<MetaDataEntity> value) {
    }

    @Override
    public void onUpdateCxtSuccess(CxtEntity entity) {
    }
}
