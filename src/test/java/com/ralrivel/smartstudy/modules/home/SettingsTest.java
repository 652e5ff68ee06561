/*
 * Tests of the settings screen, together with the open helper that PasswordTest also uses to reach
 * it. That helper opens the home through TeacherHome.open, taps mineRel and waits up to 3 s for
 * SetUpActivity. The single test checks the teacher, school and class texts, and the Intents
 * started by the password, about and protocol entries. It then checks that logging out starts a
 * login activity and clears the stored session from SharedPreference and TeacherContext.
 */
package com.ralrivel.smartstudy.modules.home;

import android.content.Intent;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.modules.home.view.AboutOurActivity;
import com.ralrivel.smartstudy.modules.home.view.PassWordActivity;
import com.ralrivel.smartstudy.modules.home.view.SetUpActivity;
import com.ralrivel.smartstudy.modules.webview.view.WebViewActivity;

import net.ralrivel.aedu.content.SharedPreference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostTestRunner.class)
public class SettingsTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    @Before
    public void reset() {
        AppHost.server.reset();
    }

    /** Home, then the settings through 个人设置. */
    static SetUpActivity open(AppHost host) throws Exception {
        TeacherHome.open(host);
        // A second passes first, so the tap on mineRel is not dropped as coming too fast after the
        // home has loaded.
        TeacherHome.pause(host);
        host.tap("mineRel");
        return host.runUntil(SetUpActivity.class, 3000);
    }

    /**
     * Returns the next Intent started on the application, or null if nothing was started.
     */
    private Intent tap(String id) {
        TeacherHome.pause(host);
        host.tap(id);
        return shadowOf(host.app()).getNextStartedActivity();
    }

    @Test
    public void showsTheTeacherAndOpensPasswordAboutProtocolThenLogsOut() throws Exception {
        open(host);
        List<String> texts = host.texts();
        assertTrue(texts.contains("王老师"));
        assertTrue(texts.contains("第一实验中学"));
        // The class list is matched as an exact string, including the space before each class
        // name.
        assertTrue(texts.contains(" 七年级1班、 七年级2班"));

        assertEquals(PassWordActivity.class.getName(), tap("xgmmRel").getComponent().getClassName());
        assertEquals(AboutOurActivity.class.getName(), tap("gywmRel").getComponent().getClassName());
        Intent protocol = tap("ysxyRel");
        assertEquals(WebViewActivity.class.getName(), protocol.getComponent().getClassName());
        assertTrue(protocol.getStringExtra("url").endsWith("/subPackages/student101/package_task/pages/protocol/index"));

        Intent login = tap("outloginRel");
        // Only the class name prefix is checked, so any activity in that login package whose name
        // begins with LoginActivity passes, LoginActivityLand included.
        assertTrue(login.getComponent().getClassName().startsWith(
                "com.ralrivel.smartstudy.student.modules.login.view.LoginActivity"));
        // Logging out must clear both the stored cxt and token and the in-memory TeacherContext;
        // checking only one would miss a session left in the other.
        assertNull(SharedPreference.get().getString("cxt", null));
        assertEquals("", SharedPreference.get().getString("access_token", ""));
        assertEquals("", TeacherContext.getInstance().getAcceccToken());
        assertFalse(TeacherContext.getInstance().isLogin());
    }
}
