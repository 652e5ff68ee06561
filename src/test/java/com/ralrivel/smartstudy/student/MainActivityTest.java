/*
 * Covers the student main screen: switching between its four tab fragments, the toast when the
 * network drops, leaving the app with two back presses, guest entry from the login screen, and a
 * session the server has ended. Most tests start from Screens.signedInMain. The guest test instead
 * seeds preferences and launches the app cold, and the last test ends the session on the server
 * before opening the mine tab.
 */
package com.ralrivel.smartstudy.student;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.ExitGuard;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.student.modules.home.view.HomeMineFragment;
import com.ralrivel.smartstudy.student.modules.home.view.HomeStudyFragment;
import com.ralrivel.smartstudy.student.modules.home.view.HomeTaskFragment;
import com.ralrivel.smartstudy.student.modules.home.view.HomeWrongFragment3;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivity;

import net.ralrivel.aedu.content.SharedPreference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostTestRunner.class)
public class MainActivityTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    /**
     * The visible tab is whichever fragment sits in the R.id.empty_view container; this throws
     * NullPointerException if none is there.
     */
    private Class<?> shownTab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.empty_view).getClass();
    }

    @Test
    public void splashOpensTheStudentsMainScreenWithItsFourTabs() throws Exception {
        MainActivity main = Screens.signedInMain(host);
        assertEquals(HomeStudyFragment.class, shownTab(main));
        Screens.tab(host, "btn_home_task");
        assertEquals(HomeTaskFragment.class, shownTab(main));
        Screens.tab(host, "btn_home_wrong");
        assertEquals(HomeWrongFragment3.class, shownTab(main));
        Screens.tab(host, "btn_home_mine");
        assertEquals(HomeMineFragment.class, shownTab(main));
        // Besides the fragment swap, the selected tab's label turns the selected text colour.
        assertEquals(main.getColor(R.color.home_text_select_color), ((android.widget.TextView) main.findViewById(R.id.txt_home_mine)).getCurrentTextColor());
        Screens.tab(host, "btn_home_study");
        assertEquals(HomeStudyFragment.class, shownTab(main));
    }

    @Test
    public void lostNetworkIsToldAndBackTwiceLeaves() throws Exception {
        MainActivity main = Screens.signedInMain(host);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network stands for no connection, and the broadcast makes the screen react
        // to it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.run(300);
        assertEquals("网络连接已断开", Screens.toast());

        // The first back only warns; the second, within 2 s, must end the app, which the test sees
        // as ExitGuard.ExitCalled, while a normal return counts as failure.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出App", Screens.toast());
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail("the second back within 2 s leaves the app");
        } catch (ExitGuard.ExitCalled exit) {
            assertTrue(main.isFinishing());
        }
    }

    @Test
    public void guestEntryShowsTheLoggedOutTabsAndLoginComesBack() throws Exception {
        // These values are stored before launch so the app reads them on start, and launch is
        // expected to reach LoginActivity within 5 s.
        SharedPreference.get().putBoolean("isAgreedWithAgreement", true);
        SharedPreference.get().putBoolean("ifFirstUse", true);
        SharedPreference.get().putString("schoolCode", "101aihomework");
        host.launch();
        host.runUntil(LoginActivity.class, 5000);
        // The guest button opens the main screen without signing in, so every tab shows its
        // logged-out layout.
        host.tap("btn_goto_main");
        MainActivity main = host.runUntil(MainActivity.class, 3000);
        host.run(500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_is_no_login).getVisibility());
        Screens.tab(host, "btn_home_task");
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_is_no_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cl_is_login).getVisibility());
        Screens.tab(host, "btn_home_wrong");
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_is_no_login).getVisibility());
        Screens.tab(host, "btn_home_mine");
        assertTrue(host.texts().contains("未登录"));
        assertEquals(View.GONE, main.findViewById(R.id.tv_login_out).getVisibility());

        // Logging in from the mine tab opens a login screen with a back arrow, and back must
        // return to the same MainActivity instance, compared with what host.run(500) returns.
        host.tap("con_login");
        LoginActivity again = host.runUntil(LoginActivity.class, 3000);
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_login_back).getVisibility());
        host.tap("iv_login_back");
        assertEquals(main, host.run(500));
    }

    @Test
    public void anExpiredTokenWipesTheSessionAndOpensLogin() throws Exception {
        Screens.signedInMain(host);
        // the server ends the session: its next reply to the app is a 404
        AppHost.http("open/loginout", TeacherContext.getInstance().getAcceccToken(), "application/json", "{\"data\":\"\"}");
        Screens.tab(host, "btn_home_mine");
        host.runUntil(LoginActivity.class, 3000);
        // Both the logged-in flag and the stored token must be cleared, the token to an empty
        // string.
        assertFalse(TeacherContext.getInstance().isLogin());
        assertEquals("", TeacherContext.getInstance().getAcceccToken());
    }
}
