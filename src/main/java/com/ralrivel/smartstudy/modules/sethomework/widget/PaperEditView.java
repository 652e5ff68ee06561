/*
 * Shows a small popup offering delete and edit actions for a paper item and reports taps to a
 * listener supplied by the caller. Each callback receives the popup itself, so the listener can
 * dismiss it. All setup happens in the constructor, including the one-time decision whether delete
 * is offered.
 */
package com.ralrivel.smartstudy.modules.sethomework.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrivel.smartstudy.R;

public class PaperEditView extends PopupWindow {

    @SuppressLint("InflateParams")
    public PaperEditView(Context context, int type, int duplicateCount, PaperEditViewListener listener) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_paper_edit_view, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background together with outside touchability lets a tap outside the popup
        // close it.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setOutsideTouchable(true);
        // Focusable lets the popup take key events, so the back key closes it.
        setFocusable(true);
        TextView deleteTv = contentView.findViewById(R.id.tv_delete);
        TextView editTv = contentView.findViewById(R.id.tv_edit);
        // Delete is shown only when type is 0 and duplicateCount is below 1: type 0 with
        // duplicateCount 0 shows it, while type 0 with 2, or type 1 with 0, hides it.
        if (type == 0 && duplicateCount < 1) {
            deleteTv.setVisibility(View.VISIBLE);
        } else {
            deleteTv.setVisibility(View.GONE);
        }
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null; a tap then does nothing and the popup stays open.
                if (listener != null) {
                    listener.onDelete(PaperEditView.this);
                }
            }
        });
        editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEdit(PaperEditView.this);
                }
            }
        });
    }

    public interface PaperEditViewListener {
        void onDelete(PopupWindow popupWindow);
        void onEdit(PopupWindow popupWindow);
    }
}
