/*
 * Dialog that inflates the photo example layout in the CommitSuccessDialog style and closes itself
 * when example_close is clicked; the static show helper builds and shows one in a single call.
 */
package com.ralrivel.smartstudy.student.modules.camerasubmit.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ralrivel.smartstudy.R;

/**
 * 拍照示例说明弹窗，点“我知道了”关闭
 */
public class ExampleDialog extends Dialog {

    public static void show(Activity activity) {
        new ExampleDialog(activity).show();
    }

    public ExampleDialog(Context context) {
        super(context, R.style.CommitSuccessDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // A zero color is fully transparent, letting the layout's own background show.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.stu_dialog_example);
        findViewById(R.id.example_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
