/*
 * Renders an HTML string into a TextView with images loaded by MImageGetter and installs a touch
 * handler for the image spans.
 */
package com.ralrivel.smartstudy.modules.correct.texthtml;

import android.app.Activity;
import android.os.Build;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.ralrivel.smartstudy.TeacherApp;

import net.ralrivel.aedu.utils.Html;

/**
 * 界面工具类
 */
public class TextHtmlUtil {

    public static final void setText(Activity activity, TextView view, String text) {
        text = text != null ? text : "";
        // A null activity leaves the view unchanged; images are loaded with the application
        // context, not the activity.
        if (activity == null) {
            return;
        }
        // The fromHtml overload that takes a flags argument is used only from API 24 on.
        if (Build.VERSION.SDK_INT >= 24) {
            view.setText(Html.fromHtml(text, 63, new MImageGetter(view, TeacherApp.getInstance()), null));
        } else {
            view.setText(Html.fromHtml(text, new MImageGetter(view, TeacherApp.getInstance()), null));
        }
        view.setMovementMethod(LinkMovementMethodExt.getInstance(new LinkMovementMethodHandler(), ImageSpan.class));
    }
}
