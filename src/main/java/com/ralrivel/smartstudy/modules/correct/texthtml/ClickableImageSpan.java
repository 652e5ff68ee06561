/*
 * Image span that stores its start and end index in the text, its sequence index and its content.
 * A click can then be answered from the span alone, without searching the text again.
 */
package com.ralrivel.smartstudy.modules.correct.texthtml;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * 可点击的图片 span：记录在文本中的起止位置、序号和内容，点击时回调 onClick
 */
public abstract class ClickableImageSpan extends ImageSpan {
    private int sIndex;
    private int eIndex;
    private int index;
    private String content;

    public ClickableImageSpan(Drawable drawable, String source, int sIndex, int eIndex, int index, String content) {
        super(drawable, source);
        this.sIndex = sIndex;
        this.eIndex = eIndex;
        this.index = index;
        this.content = content;
    }

    /**
     * Subclasses define what a click does. The parameters mirror the stored fields, which the
     * getters below also expose.
     */
    public abstract void onClick(TextView view, int sIndex, int eIndex, int index, String content);

    public int getsIndex() {
        return sIndex;
    }

    public int geteIndex() {
        return eIndex;
    }

    public int getIndex() {
        return index;
    }

    public String getContent() {
        return content;
    }
}
