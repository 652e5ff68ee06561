package com.ralrivel.smartstudy.student;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrivel.smartstudy.AppHost;

import static org.robolectric.Shadows.shadowOf;

/** Steps the student tests share: the main screen of a signed-in student, finding and tapping views by text. */
final class Screens {

    private Screens() {
    }

    static MainActivity signedInMain(AppHost host) throws Exception {
        host.signIn("20230101", "Student123", "101aihomework");
        host.launch();
        MainActivity main = host.runUntil(MainActivity.class, 5000);
        host.run(1500);
        return main;
    }

    /** The text of the app's latest toast (its own view with tv_content). */
    static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(com.ralrivel.smartstudy.R.id.tv_content)).getText().toString();
    }

    /** Taps a main-screen tab (its onClick is tabClick) and lets the tab load. */
    static void tab(AppHost host, String idName) {
        host.tap(idName);
        host.run(1500);
    }

    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (the view with the row id) that shows the text. */
    static View row(View root, String text, int rowId) {
        View view = withText(root, text);
        while (view != null && view.getId() != rowId) {
            view = (View) view.getParent();
        }
        if (view == null) {
            throw new AssertionError("no row with " + text);
        }
        return view;
    }

    /** The item view of the list that shows the text. */
    static View item(androidx.recyclerview.widget.RecyclerView list, String text) {
        View view = withText(list, text);
        while (view != null && view.getParent() != list) {
            view = (View) view.getParent();
        }
        if (view == null) {
            throw new AssertionError("no item with " + text);
        }
        return view;
    }

    /** Taps the entry with the text in the popup shown last. */
    static void tapInPopup(AppHost host, String text) {
        PopupWindow popup = shadowOf(host.app()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            throw new AssertionError("no popup shown");
        }
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        View entry = withText(content, text);
        if (entry == null) {
            throw new AssertionError("no " + text + " in the popup");
        }
        entry.performClick();
        host.run(1500);
    }

    /** The next activity the app asked for, without starting it. */
    static Intent nextStarted(AppHost host) {
        return shadowOf(host.app()).getNextStartedActivity();
    }

    /** Lets the app's double-click guard (one second) pass. */
    static void pause(AppHost host) {
        host.run(1600);
    }
}
