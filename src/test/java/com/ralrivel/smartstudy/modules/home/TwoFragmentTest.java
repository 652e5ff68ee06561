/*
 * Tests of the home's second tab, the homework list of one class. Before each test the home is
 * opened and the first class card tapped. Setup then waits for twoRec to exist and hold this
 * week's 4 rows, and lets a second pass. Rows are read through TeacherHome.row so that each
 * position is laid out, and tapInRow clicks a view inside a row and returns the Intent it started.
 * The tests cover switching to the term with paged loading, changing class from the popup, row
 * taps that open the detail, report and correcting screens, and deletion, both accepted and
 * refused.
 */
package com.ralrivel.smartstudy.modules.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.correct.view.CorrectTaskActivity;
import com.ralrivel.smartstudy.modules.home.view.HomeActivity_ys;
import com.ralrivel.smartstudy.modules.home.view.OneFragment;
import com.ralrivel.smartstudy.modules.webview.view.WebViewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostTestRunner.class)
public class TwoFragmentTest {

    private final AppHost host = new AppHost();
    private HomeActivity_ys home;
    /**
     * Found once in setup; later range and class changes refill its adapter, and the tests rely on
     * it staying the same view.
     */
    private RecyclerView list;

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    @Before
    public void openFirstClass() throws Exception {
        AppHost.server.reset();
        home = TeacherHome.open(host);
        TeacherHome.pause(host);
        TeacherHome.row(home.findViewById(R.id.oneRec), 0).performClick();
        // twoRec exists only after TwoFragment is inflated; before that findViewById returns null.
        TeacherHome.await(host, true, () -> home.findViewById(R.id.twoRec) != null);
        list = home.findViewById(R.id.twoRec);
        TeacherHome.await(host, 4, () -> list.getAdapter().getItemCount());
        TeacherHome.pause(host);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) TeacherHome.row(list, i).findViewById(R.id.dkTxt)).getText().toString());
        }
        return names;
    }

    /**
     * Returns null if the click started no activity.
     */
    private Intent tapInRow(int position, int id) {
        TeacherHome.row(list, position).findViewById(id).performClick();
        return shadowOf(host.app()).getNextStartedActivity();
    }

    @Test
    public void homeworkOfTheWeekThenTheTermPagedThenAnotherClass() {
        assertEquals("作业共4次, 4份", text(R.id.qwTxt2));
        assertEquals(List.of("一次函数练习", "勾股定理预习", "周末口算打卡", "分式方程提高题"), names());
        host.tap("bxqTxt");
        // The whole term has 8 projects, but the first load shows 6 rows; autoLoadMore fetches the
        // rest, bringing the list to 8.
        TeacherHome.await(host, "作业共8次, 4份", () -> text(R.id.qwTxt2));
        TeacherHome.await(host, 6, () -> list.getAdapter().getItemCount());
        ((SmartRefreshLayout) home.findViewById(R.id.sm_refresh)).autoLoadMore();
        TeacherHome.await(host, 8, () -> list.getAdapter().getItemCount());
        assertEquals("寒假作业检查", names().get(7));

        TeacherHome.pause(host);
        // bjTxt opens the class picker, which holds the seed's two classes; row 1 switches the
        // list to the second class.
        host.tap("bjTxt");
        RecyclerView classes = TeacherHome.popupList(host);
        assertEquals(2, classes.getAdapter().getItemCount());
        TeacherHome.row(classes, 1).performClick();
        TeacherHome.await(host, "作业共2次, 1份", () -> text(R.id.qwTxt2));
        assertEquals("七年级2班", text(R.id.bjTxt));
        assertEquals(List.of("一次函数练习", "第十六章单元测试"), names());
    }

    @Test
    public void rowsOpenTheDetailTheReportAndTheCorrecting() {
        // nobody handed in p8002: a tap on the row opens its detail page with the term
        TeacherHome.row(list, 1).performClick();
        Intent detail = shadowOf(host.app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        // The detail URL is matched in full, with the project id and the term id t20242 at its
        // end.
        assertTrue(detail.getStringExtra("url").endsWith("/hwteacher/h5/index.html#/subPackages/teacher101/package_my/routine_operation/index?id=p8002&fromh5=false&platform=1&termid=t20242"));
        // The qckTxt button in the row opens the same detail page as a tap on the row itself.
        assertTrue(tapInRow(1, R.id.qckTxt).getStringExtra("url").contains("routine_operation/index?id=p8002&"));
        // p8003 is all corrected: its report
        assertEquals(View.VISIBLE, TeacherHome.row(list, 2).findViewById(R.id.kbgTxt).getVisibility());
        assertTrue(tapInRow(2, R.id.kbgTxt).getStringExtra("url").contains("assignment_report/index?id=p8003&classGroupIDs=c701&"));
        TeacherHome.row(list, 2).performClick();
        assertTrue(shadowOf(host.app()).getNextStartedActivity().getStringExtra("url").contains("assignment_report/index?id=p8003&classGroupIDs=c701&"));
        // p8004, set for a group, waits for correction: 去批改 opens the correcting on that group
        Intent correct = tapInRow(3, R.id.qpgTxt);
        // The correcting screen receives the project and the group's id, not the class's id.
        assertEquals(CorrectTaskActivity.class.getName(), correct.getComponent().getClassName());
        assertEquals("p8004", correct.getStringExtra("projectID"));
        assertEquals("g7011", correct.getStringExtra("classGroupID"));
        // The group name is shown with a trailing space.
        assertEquals("第一小组 ", ((TextView) TeacherHome.row(list, 3).findViewById(R.id.qbTxt)).getText().toString());
        // the group's work handed in so far, on its photographed page
        host.start(correct);
        host.run(2000);
        assertTrue(host.texts().toString(), host.texts().contains("张三"));
    }

    @Test
    public void deleteThroughTheConfirmationThenBackToTabOne() throws Exception {
        TeacherHome.row(list, 0).findViewById(R.id.sandianRel).performClick();
        // The row is fetched again after the click, because the list may rebind the row's views.
        View panel = TeacherHome.row(list, 0).findViewById(R.id.deletRel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.performClick();
        assertTrue(host.texts().contains("确定删除该作业吗？"));
        host.tap("confirmTxt");
        // Confirming removes the row, leaving 3 rows, and the project is also gone from the
        // server's data.
        TeacherHome.await(host, 3, () -> list.getAdapter().getItemCount());
        assertEquals(List.of("勾股定理预习", "周末口算打卡", "分式方程提高题"), names());
        for (JsonElement p : AppHost.server.db().getAsJsonArray("homeworkProjects")) {
            assertFalse("p8001".equals(p.getAsJsonObject().get("id").getAsString()));
        }

        TeacherHome.pause(host);
        // backRel returns to tab one.
        host.tap("backRel");
        // the count is fetched again
        String count = TeacherHome.serverCount();
        TeacherHome.await(host, count, () -> text(R.id.tv_unCorrect_count));
        // The app runs a further 300 ms before the fragment in containerRel is checked.
        host.run(300);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.containerRel) instanceof OneFragment);
    }

    @Test
    public void aProjectThatMayNotBeDeletedStays() {
        // No pause is needed here, because setup ended with one.
        host.tap("bxqTxt");
        TeacherHome.await(host, 6, () -> list.getAdapter().getItemCount());
        ((SmartRefreshLayout) home.findViewById(R.id.sm_refresh)).autoLoadMore();
        TeacherHome.await(host, 8, () -> list.getAdapter().getItemCount());
        View row = TeacherHome.row(list, 7);
        // The last row's menu icon is hidden, but the test clicks deletRel directly. The app then
        // refuses with a toast, and all 8 rows stay.
        assertEquals(View.GONE, row.findViewById(R.id.sandianImg).getVisibility());
        row.findViewById(R.id.deletRel).performClick();
        host.tap("confirmTxt");
        TeacherHome.await(host, "此类型不能删除！", TeacherHome::toast);
        assertEquals(8, list.getAdapter().getItemCount());
    }
}
