/*
 * Parses HTML through android.text.Html. The flags overload passes the flags on from Android N
 * upward. Below N the flags are ignored and the older overload is called.
 */
package net.ralrivel.aedu.utils;

import android.os.Build;
import android.text.Spanned;

/**
 * Html文本解析，交给android.text.Html
 */
public class Html {

    /**
     * A subtype of the platform ImageGetter, so the fromHtml methods here accept only this type.
     */
    public interface ImageGetter extends android.text.Html.ImageGetter {
    }

    public static Spanned fromHtml(String source, int flags, ImageGetter imageGetter,
                                   android.text.Html.TagHandler tagHandler) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return android.text.Html.fromHtml(source, flags, imageGetter, tagHandler);
        }
        return android.text.Html.fromHtml(source, imageGetter, tagHandler);
    }

    public static Spanned fromHtml(String source, ImageGetter imageGetter,
                                   android.text.Html.TagHandler tagHandler) {
        return android.text.Html.fromHtml(source, imageGetter, tagHandler);
    }
}
