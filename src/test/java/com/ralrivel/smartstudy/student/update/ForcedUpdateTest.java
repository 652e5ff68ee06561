/*
 * Drives the update check end to end: each test edits the server's latestVersion record, starts
 * the update service, follows the activities it asks for up to UpDataServiceActivity, starts that
 * one and runs the main looper, then checks the popup it shows and whether it finishes. The
 * server's data is reset before every test, so one test's version edits never reach the next.
 */
package com.ralrivel.smartstudy.student.update;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostTestRunner.class)
public class ForcedUpdateTest {

    /**
     * JUnit makes a new test instance per test method, so each test drives its own AppHost.
     */
    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    @Before
    public void reset() {
        AppHost.server.reset();
    }

    /** The service opens the update check; the check asks the server and shows what it answers. */
    private Activity startCheck() {
        host.launch();
        // Start id 1 and no flags; the activities the service asks for are only recorded by the
        // shadow application, not started, which is why the next lines pick the check out of that
        // queue.
        Robolectric.buildService(MyUpDateService.class).create().startCommand(0, 1);
        Intent next = shadowOf(host.app()).getNextStartedActivity();
        // Intents queued ahead of the check's own are skipped; if none names UpDataServiceActivity
        // the loop ends with next as null.
        while (next != null && !UpDataServiceActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(host.app()).getNextStartedActivity();
        }
        Activity check = host.start(next);
        // The check's request to the server and its answer need the looper to run before the popup
        // exists.
        host.run(1500);
        return check;
    }

    @Test
    public void aForcedUpdateShowsOnlyTheUpdateButtonAndHoldsBack() {
        JsonObject latest = AppHost.server.db().getAsJsonObject("latestVersion");
        // A version above the installed one together with forceUpdate 1 is the case for the forced
        // popup, where only the update button may show.
        latest.addProperty("versionNum", "99.0.0");
        latest.addProperty("forceUpdate", 1);
        Activity check = startCheck();
        PopupWindow pop = shadowOf(host.app()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View content = pop.getContentView();
        assertEquals("v 99.0.0", ((TextView) content.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(View.GONE, content.findViewById(R.id.btn_not_update).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.btn_now_update_second).getVisibility());
        // With a forced update, back must not close the check.
        check.onBackPressed();
        assertFalse(check.isFinishing());
    }

    @Test
    public void theNewestVersionClosesTheCheckSilently() {
        // A version of "0" is never newer than the installed one, the case in which the check is
        // to close without a popup.
        AppHost.server.db().getAsJsonObject("latestVersion").addProperty("versionNum", "0");
        Activity check = startCheck();
        assertTrue(check.isFinishing());
        assertNull(shadowOf(host.app()).getLatestPopupWindow());
    }
}
