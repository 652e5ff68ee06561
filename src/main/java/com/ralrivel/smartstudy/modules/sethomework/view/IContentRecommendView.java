package com.ralrivel.smartstudy.modules.sethomework.view;

import net.ralrivel.aedu.mvp.IMvpView;

/**
 * 智能推荐视图
 */
public interface IContentRecommendView extends IMvpView {
}
