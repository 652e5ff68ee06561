package com.ralrivel.smartstudy.modules.sethomework;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.modules.sethomework.view.SetHomeworkHomeActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Steps the set-homework tests share: open the assign screen as a signed-in teacher, tap by text. */
final class Ui {

    private Ui() {
    }

    /** The home screen's assign button: SetHomeworkHomeActivity with no extras. */
    static SetHomeworkHomeActivity openAssign(AppHost host) throws Exception {
        // the context as the app reads it at start (upload host included)
        TeacherContext.fromJson(host.signIn("teacher01", "Teacher123", "101aihomework"));
        host.start(new Intent(host.app(), SetHomeworkHomeActivity.class));
        return host.runUntil(SetHomeworkHomeActivity.class, 1500);
    }

    /**
     * ButterKnife takes one tap per frame and reopens on a handler of the main looper it first saw,
     * which under the host belongs to the first test: a frame has passed before a user's next tap.
     */
    static void openTapGuard() throws Exception {
        Field open = DebouncingOnClickListener.class.getDeclaredField("enabled");
        open.setAccessible(true);
        open.setBoolean(null, true);
    }

    /** Taps the view with the id name, a frame after the last tap. */
    static void tap(AppHost host, String idName) throws Exception {
        openTapGuard();
        host.tap(idName);
    }

    /** The send button ignores a tap within a second (of the wall clock) of the last one. */
    static void tapSend(AppHost host) throws Exception {
        host.run(1000);
        tap(host, "iv_send");
    }

    /** Publishes the library's paper of that name into the homework: back on the assign screen. */
    static void publishPaper(AppHost host, String name) throws Exception {
        View row = findText(host, name);
        while (row.findViewById(R.id.tv_publish) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tv_publish).performClick();
        host.runUntil(SetHomeworkHomeActivity.class, 1000);
        host.run(300);
    }

    /** On the question picker: selects all its questions and takes them back to the assign screen. */
    static void takeAllQuestions(AppHost host) throws Exception {
        tap(host, "ll_select_all");
        host.run(200);
        tap(host, "tv_question_count");
        host.runUntil(SetHomeworkHomeActivity.class, 1000);
        host.run(300);
    }

    /** Taps the nearest clickable view holding the text, on the front screen or a shown dialog. */
    static void tapText(AppHost host, String text) {
        View view = findText(host, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + host.texts());
        }
        while (!view.isClickable() && !view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View findText(AppHost host, String text) {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(0, dialog.getWindow().getDecorView());
            }
        }
        roots.add(host.current().getWindow().getDecorView());
        for (View root : roots) {
            View found = find(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast (the app's toasts use their own layout). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = new ArrayList<>();
        collect(toast.getView(), texts);
        return String.join(" ", texts);
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The homework projects the server holds, the newest last. */
    static JsonArray projects() {
        return AppHost.server.db().getAsJsonArray("homeworkProjects");
    }

    static JsonObject lastProject() {
        JsonArray all = projects();
        return all.get(all.size() - 1).getAsJsonObject();
    }
}
