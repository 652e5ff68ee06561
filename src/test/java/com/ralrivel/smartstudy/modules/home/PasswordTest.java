/*
 * Tests of the change-password screen, reached before each test from the settings screen by
 * tapping xgmmRel. The screen works in two steps. First the old password is typed in pwET and
 * checked on nextTxt, which hides pwRel and shows pwnewET. Then the new password is sent with
 * qdTxt. Results are checked on screen and also directly against the stub server's login endpoint:
 * a reply with access_token means the login was accepted, and one with a code of 0 means it was
 * refused.
 */
package com.ralrivel.smartstudy.modules.home;

import android.view.View;
import android.widget.EditText;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.home.view.PassWordActivity;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivityLand;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(HostTestRunner.class)
public class PasswordTest {

    private final AppHost host = new AppHost();
    /**
     * Set in openFromSettings before each test; the type and visibility helpers read from it.
     */
    private PassWordActivity screen;

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    @Before
    public void openFromSettings() throws Exception {
        // The reset must come before signing in: after the first test has run, the seed teacher's
        // password has been changed, and logging in with the seeded one would fail.
        AppHost.server.reset();
        SettingsTest.open(host);
        TeacherHome.pause(host);
        host.tap("xgmmRel");
        screen = host.runUntil(PassWordActivity.class, 3000);
    }

    /**
     * Sets the field's text directly, without simulating key presses.
     */
    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private int visibility(int id) {
        return screen.findViewById(id).getVisibility();
    }

    /**
     * Posts a form login for teacher01 with no token and returns the raw reply body. The password
     * is put into the body as is, without URL encoding.
     */
    private static String login(String password) throws Exception {
        return AppHost.http("open/login", null, "application/x-www-form-urlencoded",
                "grant_type=password&username=teacher01&password=" + password + "&tenantcode=101aihomework");
    }

    @Test
    public void checksTheOldOneSetsTheNewOneAndLogsOut() throws Exception {
        assertTrue(host.texts().contains("teacher01"));
        type(R.id.pwET, "Teacher123");
        host.tap("nextTxt");
        // A correct old password hides the old-password panel, and the new-password field shows in
        // its place.
        TeacherHome.await(host, View.GONE, () -> visibility(R.id.pwRel));
        assertEquals(View.VISIBLE, visibility(R.id.pwnewET));
        type(R.id.pwnewET, "Newpass2024");
        host.tap("qdTxt");
        TeacherHome.await(host, true, () -> host.texts().contains("密码修改成功，即将返回到登录页重新登录"));
        // After the change, the server accepts only the new password; the old one gets a reply
        // with code 0.
        assertTrue(login("Newpass2024").contains("access_token"));
        assertTrue(login("Teacher123").contains("\"code\":0"));
        // logged out after 2 s
        host.runUntil(LoginActivityLand.class, 4000);
    }

    @Test
    public void aWrongOldPasswordAndANewOneAgainstTheRuleAreRefused() throws Exception {
        type(R.id.pwET, "Teacher999");
        host.tap("nextTxt");
        // A wrong old password shows wrongTxt and keeps the old-password panel on screen.
        TeacherHome.await(host, View.VISIBLE, () -> visibility(R.id.wrongTxt));
        assertEquals(View.VISIBLE, visibility(R.id.pwRel));

        type(R.id.pwET, "Teacher123");
        TeacherHome.pause(host);
        host.tap("nextTxt");
        TeacherHome.await(host, View.VISIBLE, () -> visibility(R.id.qdTxt));
        // The refused values are six characters long, digits only, letters only, and 21 characters
        // long.
        for (String refused : new String[]{"abc123", "12345678", "abcdefgh", "abcdefgh12345678abcde"}) {
            // wrongTxt2 is reset before each try, so a VISIBLE left over from the previous value
            // cannot pass the check.
            screen.findViewById(R.id.wrongTxt2).setVisibility(View.INVISIBLE);
            type(R.id.pwnewET, refused);
            TeacherHome.pause(host);
            host.tap("qdTxt");
            // The check runs right after the tap with no await, so each refusal must be shown by
            // the tap itself.
            assertEquals(refused, View.VISIBLE, visibility(R.id.wrongTxt2));
        }
        // Nothing changed on the server: the old password still logs in.
        assertTrue(login("Teacher123").contains("access_token"));
    }
}
