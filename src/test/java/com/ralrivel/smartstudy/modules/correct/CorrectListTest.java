/*
 * Signs in as a teacher and drives CorrectListActivity against the server in AppHost.server,
 * checking its rows, counters, paging and the screens its buttons start. Each test resets the
 * server, builds a fresh activity from an intent with no extras and runs the looper for a second
 * so the first page can arrive. To see the counters follow, the tests edit student records in the
 * server's live JSON through student(), then trigger a pull, a load-more or a restart. row()
 * forces a layout pass so a row's views exist before they are read or clicked.
 */
package com.ralrivel.smartstudy.modules.correct;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.correct.view.CorrectListActivity;
import com.ralrivel.smartstudy.modules.correct.view.CorrectTaskActivity;
import com.ralrivel.smartstudy.modules.webview.view.WebViewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screen is 800 by 2400 dp, and row() measures the list with the same two numbers, so each
 * checked row fits without scrolling.
 */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w800dp-h2400dp")
public class CorrectListTest {

    private final AppHost host = new AppHost();
    private CorrectListActivity list;
    private ActivityController<CorrectListActivity> controller;

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    @Before
    public void signIn() throws Exception {
        // The server is static and shared by every test in the class. Resetting it here undoes the
        // corrected flags an earlier test set on its records.
        AppHost.server.reset();
        host.signIn("teacher01", "Teacher123", "101aihomework");
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        // as the teacher home's correct-list button opens it: no extras
        controller = Robolectric.buildActivity(CorrectListActivity.class, new Intent(host.app(), CorrectListActivity.class)).setup();
        list = controller.get();
        // Without this run the first page's request has not answered yet, and the item count below
        // would still be 0.
        host.run(1000);
    }

    @Test
    public void listsRefreshesLoadsMoreAndReloadsOnReturn() {
        RecyclerView rows = list.findViewById(R.id.rc_view);
        // One page holds 10 rows. Load-more appends a second page, giving 20, and a pull keeps
        // only page 1 again, giving 10.
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals("7", text(R.id.tv_wait_edit_count));
        assertEquals("本学期作业共24次，10份", text(R.id.tv_total_count));

        SmartRefreshLayout refresh = list.findViewById(R.id.sm_refresh);
        refresh.autoLoadMore();
        host.run(2500);
        assertEquals(20, rows.getAdapter().getItemCount());

        // the server's numbers change; a pull reloads page 1
        student("st03").addProperty("corrected", true);
        refresh.autoRefresh();
        host.run(2500);
        assertEquals(10, rows.getAdapter().getItemCount());
        // With st03 now corrected, the waiting count drops from 7 to 6 once the pull has reloaded.
        assertEquals("6", text(R.id.tv_wait_edit_count));
        assertEquals("4", text(R.id.tv_edited_count));

        // back from another screen: page 1 again
        student("st04").addProperty("corrected", true);
        // Pausing, stopping, restarting and resuming is the path the activity takes when it is
        // left for another screen and shown again. The waiting count then falls from 6 to 5 only
        // if that return reloads.
        controller.pause().stop();
        controller.restart().resume();
        host.run(1000);
        assertEquals("5", text(R.id.tv_wait_edit_count));
    }

    @Test
    public void opensDetailReportAndCorrecting() {
        RecyclerView rows = list.findViewById(R.id.rc_view);
        // 勾股定理预习: nothing handed in -> "去查看" opens the homework's detail page
        TextView button = row(rows, 1).findViewById(R.id.btn_correct);
        assertEquals("去查看", button.getText().toString());
        button.performClick();
        // getNextStartedActivity takes the oldest intent off the queue of started activities, so
        // each later call reads the next one started.
        Intent web = shadowOf(host.app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/subPackages/teacher101/package_my/routine_operation/index?id=p8002&platform=android"));
        // a tap on a row opens the report of its classes
        row(rows, 0).performClick();
        web = shadowOf(host.app()).getNextStartedActivity();
        assertTrue(web.getStringExtra("url").endsWith("/assignment_report/index?id=p8001&classGroupIDs=c701&platform=android"));
        // "去批改" opens the correcting screen with the homework's classes, id and root item
        button = row(rows, 0).findViewById(R.id.btn_correct);
        assertEquals("去批改", button.getText().toString());
        button.performClick();
        Intent task = shadowOf(host.app()).getNextStartedActivity();
        assertEquals(CorrectTaskActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("c701", task.getStringExtra("classGroupID"));
        assertEquals("p8001", task.getStringExtra("projectID"));
        assertEquals("p8001", task.getStringExtra("projectItemID"));
        // the screen opened so finds the students who handed it in
        host.start(task);
        host.run(2000);
        assertTrue(host.texts().contains("李四"));
    }

    /**
     * scrollToPosition only asks for a scroll. The explicit measure and layout run the pass now,
     * so the holder at that position is bound. Without them, findViewHolderForAdapterPosition
     * would return null.
     */
    private static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 800, 2400);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    /**
     * Returns the live object held in the server's database, not a copy, so addProperty on it
     * changes what the server serves next. It fails with the id as the message when no record
     * matches.
     */
    private static JsonObject student(String id) {
        for (JsonElement s : AppHost.server.db().getAsJsonArray("correctStudents")) {
            if (s.getAsJsonObject().get("id").getAsString().equals(id)) {
                return s.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }
}
