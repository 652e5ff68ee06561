package com.ralrivel.smartstudy.modules.home;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.modules.home.view.HomeActivity_ys;
import com.ralrivel.smartstudy.student.bean.CxtEntity;
import com.ralrivel.smartstudy.student.bean.MetaDataEntity;
import com.ralrivel.smartstudy.student.modules.login.presenter.LoginPresenter;
import com.ralrivel.smartstudy.student.modules.login.view.ILoginView;

import net.ralrivel.aedu.content.SharedPreference;

import static org.robolectric.Shadows.shadowOf;

/**
 * The teacher's way in, behind the school validity check the stub refuses: the seed teacher's
 * session, then what the login does for accountType 4 (LoginActivity.onUpdateCxtSuccess): the
 * teacher info request through LoginPresenter, and on its answer HomeActivity_ys is opened.
 */
public class TeacherHome implements ILoginView {

    public static final String USER = "teacher01";
    public static final String PASSWORD = "Teacher123";
    public static final String SCHOOL = "101aihomework";

    private final AppHost host;

    private TeacherHome(AppHost host) {
        this.host = host;
    }

    public static HomeActivity_ys open(AppHost host) throws Exception {
        // as AppHost.launch: a crash is printed, as the device's log would show it, and the thread
        // ends (the app's crash handler would re-enter the main looper and hang the host)
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            System.err.println("crash in " + thread.getName());
            error.printStackTrace();
        });
        host.signIn(USER, PASSWORD, SCHOOL);
        // the login stores the account when "remember password" is on
        SharedPreference.get().putString("LOGIN_SAVE_ACCOUNT_STU", USER);
        TeacherHome view = new TeacherHome(host);
        new LoginPresenter(host.app(), view).getTeacherInfo();
        HomeActivity_ys home = host.runUntil(HomeActivity_ys.class, 5000);
        // the presenter holds its view weakly: the view stays referenced until the home is open
        java.lang.ref.Reference.reachabilityFence(view);
        // loaded: the class cards and the count
        RecyclerView cards = home.findViewById(com.ralrivel.smartstudy.R.id.oneRec);
        android.widget.TextView count = home.findViewById(com.ralrivel.smartstudy.R.id.tv_unCorrect_count);
        await(host, true, () -> cards.getAdapter().getItemCount() == 2 && !"0".equals(count.getText().toString()));
        return home;
    }

    /** Opens the home, taps the first class's card, then awaits the text of the first row's view in tab two. */
    public static void awaitFirstHomework(AppHost host, int id, String expected) throws Exception {
        HomeActivity_ys home = open(host);
        pause(host);
        row(home.findViewById(com.ralrivel.smartstudy.R.id.oneRec), 0).performClick();
        await(host, expected, () -> {
            RecyclerView homework = home.findViewById(com.ralrivel.smartstudy.R.id.twoRec);
            return homework == null || homework.getAdapter().getItemCount() == 0 ? null
                    : ((android.widget.TextView) row(homework, 0).findViewById(id)).getText().toString();
        });
    }

    /** Runs the app until the value is the expected one (5 s at most), then compares them. */
    public static void await(AppHost host, Object expected, java.util.function.Supplier<Object> value) {
        long end = System.currentTimeMillis() + 5000;
        while (!expected.equals(value.get()) && System.currentTimeMillis() < end) {
            host.run(50);
        }
        org.junit.Assert.assertEquals(expected, value.get());
    }

    /** The pending-correction count as the server answers the home screen's request. */
    public static String serverCount() throws Exception {
        String reply = AppHost.http("hwteacher/carpal/al/teacher/homeworkproject/worklist",
                com.ralrivel.smartstudy.common.TeacherContext.getInstance().getAcceccToken(),
                "application/json", "{\"pageIndex\":1,\"pageSize\":10}");
        return com.google.gson.JsonParser.parseString(reply).getAsJsonObject()
                .getAsJsonObject("data").get("waitEditCount").getAsString();
    }

    /** A second passes, as between a user's taps (the screens ignore taps that come too fast). */
    public static void pause(AppHost host) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        host.run(300);
    }

    /** The text of the last toast (the app's toasts have their own view). */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        android.widget.TextView text = toast.getView() == null ? null : toast.getView().findViewById(com.ralrivel.smartstudy.R.id.tv_content);
        return text == null ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    /** The row's view at the position, laid out as the list shows it when scrolled there. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list of the popup shown last (the term or class picker). */
    public static RecyclerView popupList(AppHost host) {
        PopupWindow popup = shadowOf(host.app()).getLatestPopupWindow();
        return popup.getContentView().findViewById(com.ralrivel.smartstudy.R.id.popRv);
    }

    @Override
    public void onGetTeacherInfoSuccess() {
        host.app().startActivity(new Intent(host.app(), HomeActivity_ys.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onLogin(String value) {
    }

    @Override
    public void onVid(String value) {
    }

    @Override
    public void onCxt(CxtEntity value) {
    }

    @Override
    public void onMetaData(Response<MetaDataEntity> value) {
    }

    @Override
    public void onUpdateCxtSuccess(CxtEntity entity) {
    }
}
