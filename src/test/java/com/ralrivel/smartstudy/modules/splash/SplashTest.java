package com.ralrivel.smartstudy.modules.splash;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.ExitGuard;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.splash.view.PrivacyWebActivity;
import com.ralrivel.smartstudy.modules.splash.view.SplashActivity;

import net.ralrivel.aedu.content.SharedPreference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrivel.smartstudy.HostTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostTestRunner.class)
public class SplashTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    @Test
    public void freshInstallShowsTheAgreement() {
        SplashActivity splash = (SplashActivity) host.launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.agreement_dialog).getVisibility());
        assertTrue(host.texts().contains("欢迎来到灵启智慧作业"));
    }

    @Test
    public void agreeStoresItAndGoesOn() {
        host.launch();
        host.tap("btn_agree");
        assertTrue(SharedPreference.get().getBoolean("isAgreedWithAgreement", false));
        assertEquals(View.GONE, host.find(R.id.agreement_dialog).getVisibility());
        host.run(1500);
        // the splash asked the server for an id and stored it
        assertNotNull(SharedPreference.get().getString("vid", null));
    }

    @Test
    public void rejectEndsTheApp() {
        host.launch();
        try {
            host.tap("btn_reject");
            fail("System.exit expected");
        } catch (ExitGuard.ExitCalled exit) {
            assertEquals(0, exit.status);
        }
        assertFalse(SharedPreference.get().getBoolean("isAgreedWithAgreement", true));
    }

    @Test
    public void privacyLinkOpensThePrivacyPage() {
        SplashActivity splash = (SplashActivity) host.launch();
        TextView content = splash.findViewById(R.id.agreement_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(content);
        Intent next = shadowOf(host.app()).getNextStartedActivity();
        assertEquals(PrivacyWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/subPackages/student101/package_task/pages/protocol/index", next.getStringExtra("url"));
    }
}
