/*
 * Tests the login screen against the host server. Each test launches with the agreement accepted,
 * first use set and a school name and code stored, as picking a school does. Helpers type the
 * account and password, tap login after idling past the repeat-tap guard, and read the latest
 * toast. The tests cover the checks made before a request, the server's wrong-password message,
 * the school validity refusal after a right password, the eye and clear buttons, the remembered
 * account, and the two agreement pages.
 */
package com.ralrivel.smartstudy.student.modules.login;

import android.content.Intent;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.student.modules.home.common.FragmentView;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivityPort;

import net.ralrivel.aedu.content.SharedPreference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostTestRunner.class)
public class LoginTest {

    private final AppHost host = new AppHost();
    /**
     * Kept to show later that a refused login leaves this same screen open.
     */
    private LoginActivityPort login;

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    /** From the start with the agreement accepted and a school chosen (as picking one stores it). */
    @Before
    public void openLogin() throws Exception {
        AppHost.server.reset();
        SharedPreference.get().putBoolean("isAgreedWithAgreement", true);
        SharedPreference.get().putBoolean("ifFirstUse", true);
        SharedPreference.get().putString("schoolName", "第一实验中学");
        SharedPreference.get().putString("schoolCode", "101aihomework");
        SharedPreference.get().putString("tenantcode", "101aihomework");
        host.launch();
        login = host.runUntil(LoginActivityPort.class, 8000);
        host.run(300);
    }

    private void type(String user, String password) {
        ((EditText) host.find(R.id.et_login_id)).setText(user);
        ((EditText) host.find(R.id.et_login_pass)).setText(password);
    }

    /** Taps log in after the app's guard against quick repeated taps has passed. */
    private void tapLogin() {
        // Advancing the main looper's clock by 1100 ms before every tap stops two taps in one test
        // from falling inside the guard's window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        host.tap("btn_login");
        host.run(1000);
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown yet.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void checksBeforeLoggingIn() {
        assertTrue(host.texts().contains("第一实验中学,欢迎你！"));
        // the screen fetched the context again (it clears the stored one first)
        assertTrue(SharedPreference.get().getString("cxt", "").contains(AppHost.server.url()));
        // staticWebHost must equal the host server's url exactly.
        assertEquals(AppHost.server.url(), SharedPreference.get().getString("staticWebHost", null));
        // Login stays disabled until both fields have text.
        assertFalse(host.find(R.id.btn_login).isEnabled());
        type("20230101", "Student123");
        assertTrue(host.find(R.id.btn_login).isEnabled());
        tapLogin();
        // The agreement is checked before the school: the first tap reports the agreement. Only
        // after accepting it, with schoolCode removed, does the missing school show.
        assertEquals("请阅读并同意《用户服务协议》和《隐私政策》", lastToast());
        SharedPreference.get().remove("schoolCode");
        host.tap("txt_check_bigger");
        tapLogin();
        assertEquals("请先选择学校", lastToast());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndTheRightOneIsRefusedByTheValidityCheck() throws Exception {
        host.tap("txt_check_bigger");
        type("20230101", "wrong1");
        tapLogin();
        assertEquals("用户名或密码错误", lastToast());
        // A wrong password leaves the context logged out.
        assertFalse(TeacherContext.getInstance().isLogin());

        type("20230101", "Student123");
        tapLogin();
        // the token is a session of the server's for the student
        String token = TeacherContext.getInstance().getAcceccToken();
        // The server answers getcxt for this token with s1001 in its reply, yet the app refuses at
        // its validity check.
        assertTrue(AppHost.http("common/system/getcxt", token, null, null).contains("s1001"));
        assertEquals("学校服务已过有效期，请联系学校", lastToast());
        assertFalse(TeacherContext.getInstance().isLogin());
        host.run(500);
        // The refusal keeps the same login screen, which is not finishing.
        assertTrue(host.current() == login && !login.isFinishing());
    }

    @Test
    public void showHidePasswordAndClearInput() {
        type("20230101", "Student123");
        EditText password = (EditText) host.find(R.id.et_login_pass);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        host.tap("iv_eye");
        // Each tap on the eye switches between hidden and shown password.
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        host.tap("iv_eye");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        host.tap("btn_clear_input");
        assertEquals("", ((EditText) host.find(R.id.et_login_id)).getText().toString());
        // Clearing empties the id field, which disables login again.
        assertFalse(host.find(R.id.btn_login).isEnabled());
    }

    @Test
    public void rememberedAccountIsFilledInNextTime() {
        host.tap("iv_login_pwd_container");
        // Tapping the remember container stores the flag as true.
        assertTrue(SharedPreference.get().getBoolean("LOGIN_SAVE_PASSWORD", false));
        // what a completed login stores with "remember" on (the login itself stops at the refused validity check)
        SharedPreference.get().putString("LOGIN_SAVE_ACCOUNT_STU", "20230101");
        SharedPreference.get().putString("LOGIN_SAVE_PASSWORD_STU", "Student123");
        LoginActivityPort next = (LoginActivityPort) host.start(new Intent(host.app(), LoginActivityPort.class)
                .putExtra("startFromLoginActivity", true));
        assertEquals("20230101", ((EditText) next.findViewById(R.id.et_login_id)).getText().toString());
        assertEquals("Student123", ((EditText) next.findViewById(R.id.et_login_pass)).getText().toString());
        // logged in at once from the filled fields, up to the school's validity check
        assertTrue(next.findViewById(R.id.btn_login).isEnabled());
        assertTrue(next.findViewById(R.id.btn_clear_input).isShown());
        host.tap("txt_check_bigger");
        tapLogin();
        assertEquals("学校服务已过有效期，请联系学校", lastToast());
        host.tap("iv_login_pwd_container");
        // The read defaults to true, so false means the flag was stored as false.
        assertFalse(SharedPreference.get().getBoolean("LOGIN_SAVE_PASSWORD", true));
    }

    @Test
    public void agreementAndPrivacyPages() {
        host.tap("txt_service");
        Intent page = shadowOf(host.app()).peekNextStartedActivity();
        assertEquals(FragmentView.class.getName(), page.getComponent().getClassName());
        // The service link opens the page screen with the agreement page url; after finishing it,
        // the privacy link opens another page url.
        assertEquals("/subPackages/student101/package_task/pages/protocolclone/index", page.getStringExtra("url"));
        host.runUntil(FragmentView.class, 2000).finish();
        host.runUntil(LoginActivityPort.class, 2000);
        host.tap("txt_hide");
        assertEquals("/subPackages/student101/package_task/pages/protocol/index",
                shadowOf(host.app()).peekNextStartedActivity().getStringExtra("url"));
        host.runUntil(FragmentView.class, 2000);
    }
}
