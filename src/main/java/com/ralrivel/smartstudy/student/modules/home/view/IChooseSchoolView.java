/*
 * View contract for the school-choosing screen that adds nothing to IMvpView.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

import net.ralrivel.aedu.mvp.IMvpView;

public interface IChooseSchoolView extends IMvpView {
}
