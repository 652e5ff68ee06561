/*
 * Drives the settings screens a signed-in student reaches from the Mine tab, under Robolectric and
 * against the fake server held by AppHost. Each test first restores the server's seed data,
 * reaches SettingActivity through settings(), then taps views by id name and checks texts, stored
 * preferences, queued intents and server data. The eye-protection test depends on a preference
 * written on one screen tinting screens opened later. The password test walks the two-step
 * check-then-set flow and confirms the new password by logging in over HTTP.
 */
package com.ralrivel.smartstudy.student;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.student.modules.home.view.AboutMineActivity;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivity;
import com.ralrivel.smartstudy.student.modules.setting.view.SettingActivity;
import com.ralrivel.smartstudy.student.modules.setting.view.SettingProtectEyeActivity;
import com.ralrivel.smartstudy.student.modules.setting.view.SettingServiceActivity;
import com.ralrivel.smartstudy.student.modules.setting.view.SettingUpdatePassWordActivity;
import com.ralrivel.smartstudy.student.modules.setting.view.SettingUpdatePassWordOkActivity;

import net.ralrivel.aedu.content.SharedPreference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(HostTestRunner.class)
public class SettingTest {

    /**
     * JUnit 4 builds a new instance for each test, so each test drives its own host.
     */
    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        // Class-level setup, run once before the first test; the per-test reset below uses the
        // static AppHost.server.
        AppHost.prepare();
    }

    @Before
    public void seed() {
        // Restores the seed before each test, so a password changed by one test cannot break the
        // next sign-in, which always uses Student123.
        AppHost.server.reset();
    }

    /**
     * Signs in, switches to the Mine tab, taps con_setup13 and waits up to 3000 ms for
     * SettingActivity; the main screen it returns stays underneath the settings screen.
     */
    private MainActivity settings() throws Exception {
        MainActivity main = Screens.signedInMain(host);
        Screens.tab(host, "btn_home_mine");
        host.tap("con_setup13");
        host.runUntil(SettingActivity.class, 3000);
        return main;
    }

    /**
     * Reads the colour of the last child of the activity's content frame, the view drawn over the
     * layout; a background that is not a plain ColorDrawable throws ClassCastException, so it
     * suits only screens carrying the tint layer.
     */
    private static int overlay(android.app.Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((ColorDrawable) content.getChildAt(content.getChildCount() - 1).getBackground()).getColor();
    }

    /**
     * Finishes whichever activity is current and runs the looper for 300 ms, so the screen below
     * has resumed before the next tap.
     */
    private void back() {
        host.current().finish();
        host.run(300);
    }

    @Test
    public void aboutEyeProtectionAndAgreementPages() throws Exception {
        MainActivity main = settings();
        // Eye protection starts off, so the settings row reads 未开启 before any toggle.
        assertEquals("未开启", ((TextView) host.find(R.id.eye_status)).getText().toString());
        host.tap("btn_about");
        host.runUntil(AboutMineActivity.class, 2000);
        assertTrue(host.texts().contains("灵启智慧作业"));
        back();

        host.tap("btn_eye");
        SettingProtectEyeActivity eye = host.runUntil(SettingProtectEyeActivity.class, 2000);
        // One toggle stores eyeStatus as true and at once lays the tint over the open eye screen.
        host.tap("btn_eye_status");
        assertTrue(SharedPreference.get().getBoolean("eyeStatus", false));
        int tint = Color.argb(22, 176, 158, 52);
        assertEquals(tint, overlay(eye));
        // Two backs close the eye screen and then the settings screen, so settings is opened
        // afresh on the main screen.
        back();
        back();
        // a screen opened now is tinted too
        host.tap("con_setup13");
        assertEquals(tint, overlay(host.runUntil(SettingActivity.class, 3000)));
        assertEquals("已开启", ((TextView) host.find(R.id.eye_status)).getText().toString());
        host.tap("btn_service");
        host.runUntil(SettingServiceActivity.class, 2000);
        // Neither agreement button starts its page here; each queues an intent whose url extra
        // names a different page path, read through Screens.nextStarted.
        host.tap("btn_about_service");
        assertEquals("/subPackages/student101/package_task/pages/protocolclone/index", Screens.nextStarted(host).getStringExtra("url"));
        host.tap("btn_about_hide");
        assertEquals("/subPackages/student101/package_task/pages/protocol/index", Screens.nextStarted(host).getStringExtra("url"));
    }

    @Test
    public void passwordChangeChecksTheOldOneThenStoresTheNewOne() throws Exception {
        settings();
        host.tap("btn_update");
        SettingUpdatePassWordActivity check = host.runUntil(SettingUpdatePassWordActivity.class, 2000);
        // The first step shows the signed-in account id already filled in, so only the old
        // password is typed.
        assertEquals("20230101", ((TextView) check.findViewById(R.id.et_login_id)).getText().toString());
        ((EditText) check.findViewById(R.id.et_login_pass)).setText("Wrong999");
        // A wrong old password keeps this screen open and puts the warning in txt_warn.
        host.tap("btn_login");
        host.run(1500);
        assertEquals("原密码错误", ((TextView) check.findViewById(R.id.txt_warn)).getText().toString());

        ((EditText) check.findViewById(R.id.et_login_pass)).setText("Student123");
        // Without this pause the second tap on btn_login would land inside the guard window and be
        // ignored.
        Screens.pause(host);
        host.tap("btn_login");
        SettingUpdatePassWordOkActivity ok = host.runUntil(SettingUpdatePassWordOkActivity.class, 3000);
        ((EditText) ok.findViewById(R.id.et_login_pass)).setText("abc123");
        Screens.pause(host);
        // abc123 fails the format check: the toast, read through Screens.toast, is the only result
        // checked.
        host.tap("btn_login");
        assertEquals("密码格式错误", Screens.toast());

        ((EditText) ok.findViewById(R.id.et_login_pass)).setText("NewPass456");
        Screens.pause(host);
        host.tap("btn_login");
        // A valid new password ends at LoginActivity: both password screens are finishing and the
        // session is signed out.
        host.runUntil(LoginActivity.class, 3000);
        assertTrue(ok.isFinishing() && check.isFinishing());
        assertFalse(TeacherContext.getInstance().isLogin());
        // The seed's first account now holds NewPass456, and a password-grant login with it
        // returns an access_token, so the change reached the server.
        assertEquals("NewPass456", AppHost.server.db().getAsJsonArray("accounts").get(0).getAsJsonObject().get("password").getAsString());
        assertTrue(AppHost.http("open/login", null, "application/x-www-form-urlencoded",
                "grant_type=password&username=20230101&password=NewPass456&tenantcode=101aihomework").contains("access_token"));
    }
}
