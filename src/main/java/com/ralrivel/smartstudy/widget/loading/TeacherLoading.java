/*
 * Keeps a single shared loading dialog. show creates it on first use and shows it unless it is
 * already visible. dismiss closes it and drops it, so the next show builds a new one from the
 * context given then.
 */
package com.ralrivel.smartstudy.widget.loading;

import android.app.Dialog;
import android.content.Context;

/**
 * 老师端Loading工具
 */
public class TeacherLoading {

    private static Dialog mDialog;

    public static void show(Context context) {
        if (mDialog == null) {
            mDialog = new LoadingDialog(context);
        }
        if (!mDialog.isShowing()){
            mDialog.show();
        }
    }

    public static void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
