/*
 * Butter Knife binding for TaskAllClassFragment: the constructor finds rcv_klass in source and
 * stores it as a RecyclerView in mKlassRcView. unbind nulls that field so the fragment no longer
 * holds the view.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class TaskAllClassFragment_ViewBinding implements Unbinder {
    private TaskAllClassFragment target;

    public TaskAllClassFragment_ViewBinding(TaskAllClassFragment target, View source) {
        this.target = target;

        target.mKlassRcView = Utils.findRequiredViewAsType(source, R.id.rcv_klass, "field 'mKlassRcView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TaskAllClassFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mKlassRcView = null;
    }
}
