/*
 * Binds the seven annotated view fields of AboutMineActivity by looking up each id under a root
 * view and casting it to the field's type. unbind clears them all again. One binding object serves
 * a single activity, and it can be unbound only once.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class AboutMineActivity_ViewBinding implements Unbinder {
    private AboutMineActivity target;

    public AboutMineActivity_ViewBinding(AboutMineActivity target) {
        // Without an explicit root, lookups run against the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AboutMineActivity_ViewBinding(AboutMineActivity target, View source) {
        this.target = target;

        // The description string names the field in ButterKnife's error when an id is missing from
        // the layout or has the wrong view type.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_header_title, "field 'mTitle'", TextView.class);
        target.mVersion = Utils.findRequiredViewAsType(source, R.id.txt_version_nm, "field 'mVersion'", TextView.class);
        target.mReturn = Utils.findRequiredViewAsType(source, R.id.ll_btn_return, "field 'mReturn'", LinearLayout.class);
        target.mAppIconIv = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'mAppIconIv'", ImageView.class);
        target.mAppNameTv = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mAppNameTv'", TextView.class);
        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
        target.mRemarkTv = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemarkTv'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutMineActivity target = this.target;
        // A second unbind throws, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mVersion = null;
        target.mReturn = null;
        target.mAppIconIv = null;
        target.mAppNameTv = null;
        target.mContentTv = null;
        target.mRemarkTv = null;
    }
}
