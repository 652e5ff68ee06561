/*
 * Looks up tv_content as a TextView into the footer's mContentTv, and unbind clears that field
 * again.
 */
package com.ralrivel.smartstudy.student.modules.home.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class CommonListRefreshFooter_ViewBinding implements Unbinder {
    private CommonListRefreshFooter target;

    public CommonListRefreshFooter_ViewBinding(CommonListRefreshFooter target) {
        // Searches the footer itself, so tv_content must be inside the footer's own views.
        this(target, target);
    }

    public CommonListRefreshFooter_ViewBinding(CommonListRefreshFooter target, View source) {
        this.target = target;

        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    }

    @Override
    public void unbind() {
        CommonListRefreshFooter target = this.target;
        // target is nulled before the field is cleared, so a second unbind throws instead of
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentTv = null;
    }
}
