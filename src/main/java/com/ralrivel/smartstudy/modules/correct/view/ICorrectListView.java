/*
 * Callbacks a presenter uses to hand the correction list, or an error text, back to its view, plus
 * loading-indicator control. Both result callbacks carry the same isMaster and isFirst flags.
 */
package com.ralrivel.smartstudy.modules.correct.view;

import com.ralrivel.smartstudy.modules.correct.vo.CorrectListVO;

import net.ralrivel.aedu.mvp.IMvpView;

public interface ICorrectListView extends IMvpView {
    void onGetCorrectListDataSuccess(CorrectListVO correctListVO, boolean isMaster, boolean isFirst);
    void onGetCorrectListDataError(String result, boolean isMaster, boolean isFirst);
    void showLoading();
    void disLoading();
}
