/*
 * Empty home-screen view contract; it adds nothing to IMvpView.
 */
package com.ralrivel.smartstudy.modules.home.view;

import net.ralrivel.aedu.mvp.IMvpView;

public interface IHomeView extends IMvpView {
}
