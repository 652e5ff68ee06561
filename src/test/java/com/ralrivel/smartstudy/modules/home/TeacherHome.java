package com.ralrivel.smartstudy.modules.home;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.common.utils.Check;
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
        // the host's clock starts again with each test, a device's never goes back: the
        // tap guard's last time from an earlier test is forgotten
        java.lang.reflect.Field last = Check.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        host.signIn(USER, PASSWORD, SCHOOL);
        // the login stores the account when "remember password" is on
        SharedPreference.get().putString("LOGIN_SAVE_ACCOUNT_STU", USER);
        TeacherHome view = new TeacherHome(host);
        new LoginPresenter(host.app(), view).getTeacherInfo();
        HomeActivity_ys home = host.runUntil(HomeActivity_ys.class, 5000);
        host.run(500);
        return home;
    }

    /** A second passes, as between a user's taps (the screens ignore taps that come too fast). */
    public static void pause(AppHost host) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        host.run(300);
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
