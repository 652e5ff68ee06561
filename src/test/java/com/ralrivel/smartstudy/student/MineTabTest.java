/*
 * Signs in a student, opens the mine tab and checks the profile text, the stored account and the
 * screens its entries start. It then logs out through the tab. Each entry's intent is taken with
 * Screens.nextStarted, which is read once per tap. The token is saved before logout, so that
 * afterwards the test can send it to the server's logout endpoint and check that the session
 * ended.
 */
package com.ralrivel.smartstudy.student;

import android.content.Intent;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.student.modules.home.view.MineDetailsWebActivity;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivity;
import com.ralrivel.smartstudy.student.modules.setting.view.SettingActivity;
import com.ralrivel.smartstudy.student.webview.WebActivity;

import net.ralrivel.aedu.content.SharedPreference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(HostTestRunner.class)
public class MineTabTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    @Test
    public void profilePagesSettingsAndLogOut() throws Exception {
        Screens.signedInMain(host);
        // Saved now because logging out clears it from TeacherContext.
        String token = TeacherContext.getInstance().getAcceccToken();
        Screens.tab(host, "btn_home_mine");
        assertTrue(host.texts().contains("李明"));
        assertTrue(host.texts().contains("七年级(1)班"));
        // Signing in stores the account number in shared preferences.
        assertEquals("20230101", SharedPreference.get().getString("account", null));

        host.tap("con_collect");
        Intent collect = Screens.nextStarted(host);
        assertEquals(WebActivity.class.getName(), collect.getComponent().getClassName());
        // Collections and notes open the same web page, with type=2 and type=1 respectively.
        assertEquals(AppHost.server.url() + "/hwstudent/h5/index.html#/subPackages/student101/package_zzc/pages/mytake/index?type=2", collect.getStringExtra("url"));
        host.tap("con_note");
        assertTrue(Screens.nextStarted(host).getStringExtra("url").endsWith("/mytake/index?type=1"));
        host.tap("con_feedback");
        Intent feedback = Screens.nextStarted(host);
        assertEquals(MineDetailsWebActivity.class.getName(), feedback.getComponent().getClassName());
        // Feedback opens its page in MineDetailsWebActivity under its URL extra, not in
        // WebActivity.
        assertTrue(feedback.getStringExtra(MineDetailsWebActivity.URL).endsWith("/package_my/pages/feedback/index"));
        host.tap("con_setup13");
        assertEquals(SettingActivity.class.getName(), Screens.nextStarted(host).getComponent().getClassName());

        Screens.pause(host);
        host.tap("tv_login_out");
        host.runUntil(LoginActivity.class, 3000);
        assertFalse(TeacherContext.getInstance().isLogin());
        // Logging out must also clear the stored login flag, not only the in-memory session.
        assertFalse(SharedPreference.get().getBoolean("login", false));
        // the server ended the session
        assertTrue(AppHost.http("open/loginout", token, "application/json", "{\"data\":\"\"}").contains("\"code\":0"));
    }
}
