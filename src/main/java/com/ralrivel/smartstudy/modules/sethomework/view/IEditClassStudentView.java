/*
 * Marker view type adding no callbacks beyond IMvpView.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import net.ralrivel.aedu.mvp.IMvpView;

public interface IEditClassStudentView extends IMvpView {
}
