/*
 * Marker view type with no callbacks beyond those of IMvpView.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import net.ralrivel.aedu.mvp.IMvpView;

public interface ITestListChildView extends IMvpView {
}
