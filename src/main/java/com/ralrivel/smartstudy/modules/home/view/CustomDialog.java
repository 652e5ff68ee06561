package com.ralrivel.smartstudy.modules.home.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.ralrivel.smartstudy.R;

/**
 * Confirmation dialogs of the teacher home screens.
 */
public class CustomDialog {

    /**
     * Asks whether the homework should be deleted. Both buttons close the dialog, then run their
     * listener: confirm the first, cancel the second.
     */
    public static void showCdyDialog_PSYCOne(String tag, Context context, final View.OnClickListener confirmListener, final View.OnClickListener cancelListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cdy_psyc_one);
        dialog.findViewById(R.id.confirmTxt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
        dialog.findViewById(R.id.cancelTxt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        dialog.show();
    }
}
