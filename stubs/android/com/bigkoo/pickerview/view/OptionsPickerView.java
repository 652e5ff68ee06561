// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served: a bottom panel with a wheel of options (android.widget.NumberPicker) under the caller's layout or a cancel/confirm bar, shown over the activity or as a dialog.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One column only, drawn with android.widget.NumberPicker; the library's picker has up to three
 * linked columns of its own wheel views, which this stub lacks.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener selectListener;
    private final boolean dialogMode;
    private final boolean outSideCancelable;
    private final LinearLayout contentPanel;
    private final NumberPicker wheel;
    private List<T> options1Items;
    private int selected;
    private OnDismissListener dismissListener;
    private FrameLayout overlay;
    private Dialog dialog;

    public OptionsPickerView(Context context, OnOptionsSelectListener selectListener, int layoutRes,
                             CustomListener customListener, boolean dialogMode, boolean outSideCancelable) {
        this.context = context;
        this.selectListener = selectListener;
        this.dialogMode = dialogMode;
        this.outSideCancelable = outSideCancelable;

        contentPanel = new LinearLayout(context);
        contentPanel.setOrientation(LinearLayout.VERTICAL);
        contentPanel.setBackgroundColor(Color.WHITE);
        contentPanel.setClickable(true);

        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selected = newVal;
            }
        });
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        if (layoutRes != 0) {
            FrameLayout custom = new FrameLayout(context);
            LayoutInflater.from(context).inflate(layoutRes, custom, true);
            contentPanel.addView(custom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int hostId = context.getResources().getIdentifier("optionspicker", "id", context.getPackageName());
            View host = hostId == 0 ? null : custom.findViewById(hostId);
            // A custom layout without an optionspicker group gets the wheel appended below it
            // here; the library looks that id up in the layout and fails without it.
            if (host instanceof ViewGroup) {
                ((ViewGroup) host).removeAllViews();
                ((ViewGroup) host).addView(wheels, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                contentPanel.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            TextView cancel = barButton("取消", Gravity.START | Gravity.CENTER_VERTICAL);
            TextView confirm = barButton("确定", Gravity.END | Gravity.CENTER_VERTICAL);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnData();
                    dismiss();
                }
            });
            bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            contentPanel.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            contentPanel.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        refreshWheel();
    }

    private TextView barButton(String text, int gravity) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#057dff"));
        tv.setGravity(gravity);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        return tv;
    }

    public void setPicker(List<T> optionsItems) {
        this.options1Items = optionsItems;
        refreshWheel();
    }

    public void setSelectOptions(int option1) {
        selected = option1;
        refreshWheel();
    }

    /**
     * The rows are read from the list on every refresh, so a list filled after setPicker shows up.
     */
    private void refreshWheel() {
        int count = options1Items == null ? 0 : options1Items.size();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        if (count == 0) {
            wheel.setMaxValue(0);
            wheel.setDisplayedValues(new String[]{""});
            wheel.setEnabled(false);
            return;
        }
        String[] texts = new String[count];
        for (int i = 0; i < count; i++) {
            T item = options1Items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setMaxValue(count - 1);
        wheel.setDisplayedValues(texts);
        wheel.setEnabled(true);
        selected = Math.max(0, Math.min(selected, count - 1));
        wheel.setValue(selected);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    private boolean isShowing() {
        return overlay != null || dialog != null;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        refreshWheel();
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // The panel goes under android.R.id.content at once and without animation; the library
        // adds its panel to the window's decor view and animates it in.
        if (!dialogMode && activity != null) {
            ViewGroup root = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            overlay = new FrameLayout(context);
            overlay.setBackgroundColor(Color.parseColor("#60000000"));
            overlay.setClickable(true);
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (outSideCancelable) {
                        dismiss();
                    }
                }
            });
            overlay.addView(contentPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentPanel);
            dialog.setCanceledOnTouchOutside(outSideCancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (dialog != null) {
                        dialog = null;
                        detachPanel();
                        if (dismissListener != null) {
                            dismissListener.onDismiss(OptionsPickerView.this);
                        }
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * The overlay is removed and the dismiss listener called at once; the library first plays its
     * exit animation and reports the dismissal when it ends.
     */
    public void dismiss() {
        if (overlay != null) {
            ViewGroup parent = (ViewGroup) overlay.getParent();
            if (parent != null) {
                parent.removeView(overlay);
            }
            overlay.removeView(contentPanel);
            overlay = null;
            if (dismissListener != null) {
                dismissListener.onDismiss(this);
            }
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void detachPanel() {
        ViewGroup parent = (ViewGroup) contentPanel.getParent();
        if (parent != null) {
            parent.removeView(contentPanel);
        }
    }

    /**
     * Reports the wheel's current row to the select listener, as the confirm button does.
     */
    public void returnData() {
        if (selectListener != null) {
            selected = wheel.getValue();
            // The second and third positions are always 0 and the view passed is the panel, where
            // the library passes the current items of all its wheels and the tapped view.
            selectListener.onOptionsSelect(selected, 0, 0, contentPanel);
        }
    }
}
