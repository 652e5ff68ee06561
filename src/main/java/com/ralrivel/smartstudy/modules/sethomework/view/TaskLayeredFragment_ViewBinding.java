/*
 * Butter Knife binding for TaskLayeredFragment: the constructor finds each required view in source
 * and stores it in the fragment's matching field. It also attaches click listeners that call
 * onEditClassStudentClicked for the class tab and onAddLayeredClicked for the add-layer row.
 * unbind nulls those fields, removes both listeners and drops the saved views, and a second call
 * throws because target is already null.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class TaskLayeredFragment_ViewBinding implements Unbinder {
    private TaskLayeredFragment target;

    /**
     * Held only so unbind can detach the listeners; the add-layer row has no field on the
     * fragment.
     */
    private View viewClassTab;

    private View viewAddLayered;

    public TaskLayeredFragment_ViewBinding(final TaskLayeredFragment target, View source) {
        this.target = target;

        target.mRcView = Utils.findRequiredViewAsType(source, R.id.rc_group, "field 'mRcView'", SwipeRecyclerView.class);
        View view;
        // The class tab is both a field and a click target, so the view is found once, cast for
        // the field, then given the listener.
        view = Utils.findRequiredView(source, R.id.ll_class_tab, "field 'mClassTabLl' and method 'onEditClassStudentClicked'");
        target.mClassTabLl = Utils.castView(view, R.id.ll_class_tab, "field 'mClassTabLl'", LinearLayout.class);
        viewClassTab = view;
        // Butter Knife's debouncing listener passes one click and ignores further clicks until it
        // resets, so a quick double tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onEditClassStudentClicked(clicked);
            }
        });
        target.mTopEmptyView = Utils.findRequiredViewAsType(source, R.id.top_empty_view, "field 'mTopEmptyView'", Space.class);
        target.mTopDashLineView = Utils.findRequiredView(source, R.id.view_top_dash_line, "field 'mTopDashLineView'");
        target.mClassNameTv = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mClassNameTv'", TextView.class);
        target.mArrangeStudentNumTv = Utils.findRequiredViewAsType(source, R.id.tv_arrange_student_num, "field 'mArrangeStudentNumTv'", TextView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.ll_add_layered, "method 'onAddLayeredClicked'");
        viewAddLayered = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAddLayeredClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        TaskLayeredFragment target = this.target;
        // Guards against a second unbind after target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcView = null;
        target.mClassTabLl = null;
        target.mTopEmptyView = null;
        target.mTopDashLineView = null;
        target.mClassNameTv = null;
        target.mArrangeStudentNumTv = null;
        target.mScrollView = null;

        // Removing the listeners drops their references to target along with the saved views.
        viewClassTab.setOnClickListener(null);
        viewClassTab = null;
        viewAddLayered.setOnClickListener(null);
        viewAddLayered = null;
    }
}
