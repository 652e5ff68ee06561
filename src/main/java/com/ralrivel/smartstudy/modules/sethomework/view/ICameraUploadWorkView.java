package com.ralrivel.smartstudy.modules.sethomework.view;

import net.ralrivel.aedu.mvp.IMvpView;

/**
 * 布置作业首页-->拍照上传(选书等)
 */
public interface ICameraUploadWorkView extends IMvpView {
}
