package com.ralrivel.smartstudy.modules.sethomework.view;

import net.ralrivel.aedu.mvp.IMvpView;

/**
 * 教师布置作业
 */
public interface ICameraCustomPreviewView extends IMvpView {
}
