/*
 * Reuses the splash-screen download dialog for the update flow by converting UpDateEntity into the
 * CheckVersionVO that the parent constructor expects.
 */
package com.ralrivel.smartstudy.student.update;

import android.content.Context;

import com.ralrivel.smartstudy.modules.splash.vo.CheckVersionVO;
import com.ralrivel.smartstudy.student.entity.UpDateEntity;

/**
 * 下载强制更新的安装包，下载与安装同启动页的下载框
 */
public class DownloadDialog extends com.ralrivel.smartstudy.modules.splash.dialog.DownloadDialog {

    public DownloadDialog(Context context, UpDateEntity upDateEntity) {
        super(context, toCheckVersion(upDateEntity));
    }

    /**
     * This must be static because it runs before super. It copies only the url, the newest version
     * number and the force flag; every other CheckVersionVO field keeps its default.
     */
    private static CheckVersionVO toCheckVersion(UpDateEntity upDateEntity) {
        CheckVersionVO vo = new CheckVersionVO();
        vo.setUrl(upDateEntity.getUrl());
        vo.setNewestVersionNum(upDateEntity.getNewestVersionNum());
        vo.setForceUpdate(upDateEntity.getForceUpdate());
        return vo;
    }
}
