/*
 * Abstract click listener that carries a share board type string, fixed at construction and read
 * through getGetShareBoardType. Subclasses supply onClick.
 */
package com.ralrivel.umengshare.ui;

import android.view.View;

/**
 * 分享面板条目的点击监听，携带面板类型；被点击条目的 tag 是所在的 ShareDialog
 */
public abstract class ShareOnClickListener implements View.OnClickListener {

    private final String shareBoardType;

    public ShareOnClickListener(String shareBoardType) {
        this.shareBoardType = shareBoardType;
    }

    public String getGetShareBoardType() {
        return shareBoardType;
    }
}
