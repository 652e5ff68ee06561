/*
 * Checks two entries on the assignment screen. Reusing an earlier homework from the history
 * refills the remark, estimated time and group-send choice on the same screen instance. The guide
 * link starts the web view on the publishing description path. The server is reset before each
 * test, so the history holds the same entries each time.
 */
package com.ralrivel.smartstudy.modules.sethomework;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.sethomework.view.HomeWorkHistoryActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.SetHomeworkHomeActivity;
import com.ralrivel.smartstudy.modules.webview.view.WebViewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostTestRunner.class)
public class HistoryAndGuideTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    @Before
    public void seed() {
        // Puts the fake server back to its starting data before each test.
        AppHost.server.reset();
    }

    @Test
    public void anEarlierHomeworkIsReused() throws Exception {
        // The reference is kept because the reuse returns to this same instance, whose views are
        // then read directly.
        SetHomeworkHomeActivity home = Ui.openAssign(host);
        Ui.tap(host, "ll_home_work_history");
        host.runUntil(HomeWorkHistoryActivity.class, 1000);
        host.run(500);
        List<String> texts = host.texts();
        // The history row's text has four spaces between date and title and is matched exactly.
        assertTrue(texts.toString(), texts.contains("七年级1班") && texts.contains("12月10日    周三语文作业"));
        Ui.tapText(host, "12月10日    周三语文作业");
        Ui.tap(host, "tv_use");
        host.runUntil(SetHomeworkHomeActivity.class, 1500);
        host.run(500);
        // The reused homework's fields are read straight from the screen's remark, time spinner
        // and group-send toggle.
        assertEquals("朗读课文第三段", ((EditText) home.findViewById(R.id.et_remark)).getText().toString());
        assertEquals("30分钟", ((Spinner) home.findViewById(R.id.sp_estimate_time)).getSelectedItem());
        assertTrue(home.findViewById(R.id.tv_send_group).isSelected());
    }

    @Test
    public void theGuideOpensThePublishingPage() throws Exception {
        Ui.openAssign(host);
        Ui.tap(host, "ll_publish_explain");
        // getNextStartedActivity only reads the recorded intent, so the web view is never created.
        Intent next = shadowOf(host.app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The path is searched for in the extras' string form, without naming the extra that
        // carries it.
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains("/subPackages/teacher101/package_my/layout_description/index"));
    }
}
