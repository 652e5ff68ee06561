/*
 * Tests app start-up: the agreement on a fresh install and what agreeing stores, the version check
 * with optional or forced upgrade, and where start-up leads from stored state. Each test resets
 * the server and seeds preferences or the server's latestVersion before launching. It then follows
 * the screens with runUntil, or inspects stored preferences and started intents. Start-up can lead
 * to choosing a school, to login, or to the student main screen. Rejecting the agreement ends the
 * process through ExitGuard's exit exception. opened records every activity created after it is
 * called, so a test can count how many times a screen was started.
 */
package com.ralrivel.smartstudy.modules.splash;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.ExitGuard;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.splash.view.PrivacyWebActivity;
import com.ralrivel.smartstudy.modules.splash.view.SplashActivity;
import com.ralrivel.smartstudy.modules.splash.dialog.UpgradeDialog;
import com.ralrivel.smartstudy.student.MainActivity;
import com.ralrivel.smartstudy.student.modules.home.view.ChooseSchoolPort;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivityPort;

import net.ralrivel.aedu.content.SharedPreference;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrivel.smartstudy.HostTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.shadows.ShadowDialog;

@RunWith(HostTestRunner.class)
public class SplashTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    @Before
    public void reset() {
        AppHost.server.reset();
    }

    @Test
    public void freshInstallShowsTheAgreement() {
        // With nothing stored, the splash shows its agreement panel at once.
        SplashActivity splash = (SplashActivity) host.launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.agreement_dialog).getVisibility());
        assertTrue(host.texts().contains("欢迎来到灵启智慧作业"));
    }

    @Test
    public void agreeStoresItAndGoesOnToChooseSchool() throws Exception {
        // The recorder is registered before launch so the school-choice activity is caught however
        // it is started.
        List<Activity> opened = opened();
        host.launch();
        // the user reads the agreement a while before agreeing
        host.run(3500);
        host.tap("btn_agree");
        // Agreeing stores the flag and hides the panel, then start-up continues with its server
        // calls.
        assertTrue(SharedPreference.get().getBoolean("isAgreedWithAgreement", false));
        assertEquals(View.GONE, host.find(R.id.agreement_dialog).getVisibility());
        host.run(1500);
        // the splash asked the server for an id and its context and stored them
        assertNotNull(SharedPreference.get().getString("vid", null));
        JSONObject cxt = new JSONObject(SharedPreference.get().getString("cxt", null));
        // The stored context points uploads at the server URL + "/aefs/", and apiHost is the
        // server URL itself.
        assertEquals(AppHost.server.url() + "/aefs/", cxt.getString("aefsUploadPath"));
        assertEquals(AppHost.server.url(), SharedPreference.get().getString("apiHost", null));
        // its version is the newest: no upgrade offered; a fresh install goes on to choose a school
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof UpgradeDialog));
        host.runUntil(ChooseSchoolPort.class, 6000);
        // the splash hands over once: one school choice is started
        assertEquals(1, opened.stream().filter(a -> a instanceof ChooseSchoolPort).count());
    }

    @Test
    public void anOlderVersionOffersTheUpgradeAndCancelGoesOn() {
        // Raising the server's latest version to 1.5.0 makes the splash offer an upgrade showing
        // that version and its notes, and cancelling lets start-up go on.
        AppHost.server.db().getAsJsonObject("latestVersion").addProperty("versionNum", "1.5.0");
        SharedPreference.get().putBoolean("isAgreedWithAgreement", true);
        host.launch();
        host.run(1500);
        assertTrue(host.texts().contains("1.5.0"));
        assertTrue(host.texts().contains("1. 修复已知问题"));
        host.tap("btn_cancel");
        host.runUntil(ChooseSchoolPort.class, 6000);
    }

    @Test
    public void aForcedUpgradeDownloadsTheApkFromTheServer() throws Exception {
        AppHost.server.db().getAsJsonObject("latestVersion").addProperty("versionNum", "1.5.0");
        // forceUpdate 1 hides the cancel button, so the only way on is to upgrade.
        AppHost.server.db().getAsJsonObject("latestVersion").addProperty("forceUpdate", 1);
        SharedPreference.get().putBoolean("isAgreedWithAgreement", true);
        host.launch();
        host.run(1500);
        assertEquals(View.GONE, host.find(R.id.btn_cancel).getVisibility());
        host.tap("btn_upgrade");
        host.run(2000);
        File apk = new File(host.app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "smartstudyTeacher.apk");
        // The downloaded APK in external downloads must match the server's file byte for byte.
        assertArrayEquals(AppHost.server.file("app/update.apk"), Files.readAllBytes(apk.toPath()));
        // the install takes over: the start-up does not go on
        assertTrue(host.current() instanceof SplashActivity);
    }

    @Test
    public void aChosenSchoolGoesToLogin() {
        SharedPreference.get().putBoolean("isAgreedWithAgreement", true);
        // With the agreement accepted and a school code stored, start-up skips school choice and
        // goes to login.
        SharedPreference.get().putBoolean("ifFirstUse", true);
        SharedPreference.get().putString("schoolCode", "102ruiming");
        host.launch();
        host.runUntil(LoginActivityPort.class, 8000);
    }

    @Test
    public void aSignedInStudentGoesToTheStudentMain() throws Exception {
        // A stored student session sends start-up to the student main screen.
        host.signIn("20230101", "Student123", "101aihomework");
        host.launch();
        host.runUntil(MainActivity.class, 8000);
    }

    @Test
    public void rejectEndsTheApp() {
        host.launch();
        try {
            // ExitGuard turns System.exit into ExitCalled, so the test can read status 0 and go
            // on.
            host.tap("btn_reject");
            fail("System.exit expected");
        } catch (ExitGuard.ExitCalled exit) {
            assertEquals(0, exit.status);
        }
        // The default here is true, so this passes only if rejecting stored the flag as false.
        assertFalse(SharedPreference.get().getBoolean("isAgreedWithAgreement", true));
    }

    @Test
    public void privacyLinkOpensThePrivacyPage() {
        SplashActivity splash = (SplashActivity) host.launch();
        TextView content = splash.findViewById(R.id.agreement_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The agreement text holds two clickable spans, and the second one opens the privacy page.
        assertEquals(2, links.length);
        links[1].onClick(content);
        Intent next = shadowOf(host.app()).getNextStartedActivity();
        assertEquals(PrivacyWebActivity.class.getName(), next.getComponent().getClassName());
        // The page is given as a path in the "url" extra, not as a full address.
        assertEquals("/subPackages/student101/package_task/pages/protocol/index", next.getStringExtra("url"));
    }

    /** The activities created from now on. */
    private List<Activity> opened() {
        // Adds each created activity to the list in the lifecycle callback, while the other
        // callbacks do nothing.
        List<Activity> opened = new ArrayList<>();
        host.app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle saved) { opened.add(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        return opened;
    }
}
