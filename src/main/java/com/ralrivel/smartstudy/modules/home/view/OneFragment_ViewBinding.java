/*
 * Connects OneFragment's annotated fields and its onClick method to the inflated layout. The
 * constructor looks up each id in source, casts it to the field's type and assigns it to target.
 * Every clickable view gets a DebouncingOnClickListener that forwards to target.onClick. Those
 * views are also kept in fields so unbind can detach them later. unbind clears every binding once,
 * and a second call throws.
 */
package com.ralrivel.smartstudy.modules.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class OneFragment_ViewBinding implements Unbinder {
    private OneFragment target;

    /**
     * Kept only so unbind can remove the click listeners it installed.
     */
    private View emptyViewOneClick;
    private View bzTxtClick;
    private View byTxtClick;
    private View bxqTxtClick;
    private View xiangxiaLinClick;
    private View bjTxtClick;

    /**
     * The description strings name the field or method in the error raised when an id is missing
     * from the layout; both required lookups fail fast rather than leave a null.
     */
    public OneFragment_ViewBinding(final OneFragment target, View source) {
        this.target = target;

        target.oneRec = Utils.findRequiredViewAsType(source, R.id.oneRec, "field 'oneRec'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.sm_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.emptyView_one, "field 'emptyView_one' and method 'onClick'");
        target.emptyView_one = Utils.castView(view, R.id.emptyView_one, "field 'emptyView_one'", RelativeLayout.class);
        emptyViewOneClick = view;
        // Repeat clicks are debounced here before target.onClick, in addition to the fragment's
        // own Check.isFastClickTime gate.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bzTxt, "field 'bzTxt' and method 'onClick'");
        target.bzTxt = Utils.castView(view, R.id.bzTxt, "field 'bzTxt'", TextView.class);
        bzTxtClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.byTxt, "field 'byTxt' and method 'onClick'");
        target.byTxt = Utils.castView(view, R.id.byTxt, "field 'byTxt'", TextView.class);
        byTxtClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bxqTxt, "field 'bxqTxt' and method 'onClick'");
        target.bxqTxt = Utils.castView(view, R.id.bxqTxt, "field 'bxqTxt'", TextView.class);
        bxqTxtClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // xiangxiaImg is bound as a field only and gets no click handler.
        target.xiangxiaImg = Utils.findRequiredViewAsType(source, R.id.xiangxiaImg, "field 'xiangxiaImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.xiangxiaLin, "field 'xiangxiaLin' and method 'onClick'");
        target.xiangxiaLin = Utils.castView(view, R.id.xiangxiaLin, "field 'xiangxiaLin'", LinearLayout.class);
        xiangxiaLinClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.xiangxiaTxt = Utils.findRequiredViewAsType(source, R.id.xiangxiaTxt, "field 'xiangxiaTxt'", TextView.class);
        // bjTxt is looked up for its click alone, so the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.bjTxt, "method 'onClick'");
        bjTxtClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        OneFragment target = this.target;
        // A null target means the bindings were already cleared, so a repeated call throws instead
        // of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is what the fragment's response callbacks detect when they check
        // for null views.
        target.oneRec = null;
        target.mRefresh = null;
        target.emptyView_one = null;
        target.bzTxt = null;
        target.byTxt = null;
        target.bxqTxt = null;
        target.xiangxiaImg = null;
        target.xiangxiaLin = null;
        target.xiangxiaTxt = null;

        // Removing each listener drops the listener's reference to the fragment, so the views no
        // longer hold on to it.
        emptyViewOneClick.setOnClickListener(null);
        emptyViewOneClick = null;
        bzTxtClick.setOnClickListener(null);
        bzTxtClick = null;
        byTxtClick.setOnClickListener(null);
        byTxtClick = null;
        bxqTxtClick.setOnClickListener(null);
        bxqTxtClick = null;
        xiangxiaLinClick.setOnClickListener(null);
        xiangxiaLinClick = null;
        bjTxtClick.setOnClickListener(null);
        bjTxtClick = null;
    }
}
