/*
 * A dialog built on the project's BaseDialog whose view hooks do nothing, so it adds no content or
 * behaviour of its own.
 */
package com.ralrivel.smartstudy.modules.correct.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ralrivel.smartstudy.modules.base.BaseDialog;

public class KeyboardDialog extends BaseDialog {


    public KeyboardDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        
    }

    @Override
    protected void initView(View rootView) {

    }
}
