/*
 * Mutable pair used as a click message's obj: the spans found at the touched spot and their
 * TextView. Either one may be null.
 */
package com.ralrivel.smartstudy.modules.correct.texthtml;

import android.widget.TextView;

/**
 * 点击消息的内容：被点中的 span 和所在的 TextView
 */
public class MessageSpan {
    private Object[] obj;
    private TextView view;

    public Object[] getObj() {
        return obj;
    }

    public void setObj(Object[] obj) {
        this.obj = obj;
    }

    public TextView getView() {
        return view;
    }

    public void setView(TextView view) {
        this.view = view;
    }
}
