/*
 * View callback that delivers the wrong-question summary to its screen.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

import com.ralrivel.smartstudy.student.modules.home.bean.AiErrorQuestionHomeModel;

import net.ralrivel.aedu.mvp.IMvpView;

public interface IWrongView extends IMvpView {

    void onGetWrongList(AiErrorQuestionHomeModel items);
}
