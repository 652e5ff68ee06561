/*
 * Declares the login screen's presenter operations for fetching metadata, vid and cxt, logging in
 * and loading teacher info, with results reported back through ILoginView.
 */
package com.ralrivel.smartstudy.student.modules.login.presenter;

import com.ralrivel.smartstudy.student.modules.login.view.ILoginView;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;

public interface ILoginPresenter extends IMvpPresenter<ILoginView, IMvpModel> {

    /**
     * 获取页面元数据
     *
     * @param params     Map<String, String>
     * @param identity   身份 3:学生 4:老师
     */
    void getPageListMeta(Map<String, String> params, int identity);

    /**
     * 获取vid
     */
    void getVid();

    /**
     * 更新cxt
     */
    void updateCxt();

    /**
     * Takes the form fields of the login request.
     */
    void getLogin(HashMap<String, Object> params);

    void getTeacherInfo();

    void getCxt();
}
