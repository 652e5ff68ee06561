/*
 * Callback contract for the login screen's results: the raw login and vid strings, the parsed
 * context, the page metadata response, and notices that the context update and the teacher-info
 * fetch have finished.
 */
package com.ralrivel.smartstudy.student.modules.login.view;

import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.student.bean.CxtEntity;
import com.ralrivel.smartstudy.student.bean.MetaDataEntity;

import net.ralrivel.aedu.mvp.IMvpView;

public interface ILoginView extends IMvpView {

    void onLogin(String value);

    void onVid(String value);

    void onCxt(CxtEntity value);

    void onMetaData(Response<MetaDataEntity> value);

    void onUpdateCxtSuccess(CxtEntity entity);

    void onGetTeacherInfoSuccess();

}
