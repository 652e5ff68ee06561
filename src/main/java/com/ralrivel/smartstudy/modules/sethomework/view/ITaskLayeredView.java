/*
 * Receives the save-group outcome; both callbacks get back the Dialog passed along with the save,
 * and success also gets the position and saved entity.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.app.Dialog;

import com.ralrivel.smartstudy.modules.sethomework.entity.TaskClassGroupEntity;

import net.ralrivel.aedu.mvp.IMvpView;

public interface ITaskLayeredView extends IMvpView {

    void showLoading();

    void disLoading();

    //保存分组
    void onSaveGroupSuccess(Dialog dialog, int position, TaskClassGroupEntity entity);

    void onSaveGroupError(Dialog dialog, String msg);
}
