/*
 * Dialog that hosts the share board. It can only be created through getInstance, which records the
 * given activity as the owner.
 */
package com.ralrivel.umengshare.ui;

import android.app.Activity;
import android.app.Dialog;

/**
 * 分享面板所在的对话框
 */
public class ShareDialog extends Dialog {

    private ShareDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        setOwnerActivity(activity);
    }

    public static ShareDialog getInstance(Activity activity, int themeResId) {
        return new ShareDialog(activity, themeResId);
    }
}
