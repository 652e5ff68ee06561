/*
 * Marker view contract for the single-page correction screen; it adds nothing to IMvpView.
 */
package com.ralrivel.smartstudy.modules.correct.view;

import net.ralrivel.aedu.mvp.IMvpView;

public interface ICorrectSinglePageView extends IMvpView {
}
