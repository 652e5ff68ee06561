/*
 * Checks the Task tab of a signed-in student: three subject tabs, the count for the chosen subject
 * under status, mastery and task-type filters, switching subjects, refresh and load-more, and
 * where a row and its button lead. Filters are chosen by tapping a filter button and then an entry
 * in the popup it shows. Unlike the other tests here, this class does not reset the server before
 * each test.
 */
package com.ralrivel.smartstudy.student;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.CameraSubmitActivity;
import com.ralrivel.smartstudy.student.modules.home.common.FragmentView;
import com.ralrivel.smartstudy.student.modules.home.common.MyTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(HostTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class TaskTabTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    /**
     * The count shown in txt_count, compared as text.
     */
    private String count(MainActivity main) {
        return ((TextView) main.findViewById(R.id.txt_count)).getText().toString();
    }

    @Test
    public void subjectTabsFiltersRefreshAndRows() throws Exception {
        MainActivity main = Screens.signedInMain(host);
        Screens.tab(host, "btn_home_task");
        MyTabLayout tabs = main.findViewById(R.id.tab_task);
        assertEquals(3, tabs.getTabCount());
        assertEquals("语文", tabs.getTabAt(0).getText().toString());
        assertEquals("3", count(main));

        // The filters combine: 已完成 alone gives 1, adding 已掌握 gives 0, setting status back to 不限
        // gives 2 rather than 3 because 已掌握 still applies, and 口语练习 narrows it to 1.
        host.tap("btn_type_status");
        Screens.tapInPopup(host, "已完成");
        assertEquals("1", count(main));
        host.tap("btn_type_know");
        Screens.tapInPopup(host, "已掌握");
        assertEquals("0", count(main));
        host.tap("btn_type_status");
        Screens.tapInPopup(host, "不限");
        assertEquals("2", count(main));
        host.tap("btn_type_task");
        Screens.tapInPopup(host, "口语练习");
        assertEquals("1", count(main));
        assertEquals("口语练习", ((TextView) main.findViewById(R.id.txt_type_task)).getText().toString());

        // The second subject tab is selected in code; 1500 ms lets its list load before the count
        // is read.
        tabs.getTabAt(1).select();
        host.run(1500);
        assertEquals("1", count(main));
        RecyclerView list = main.findViewById(R.id.rc_task_list);
        SmartRefreshLayout refresh = main.findViewById(R.id.sm_refresh_task);
        // Its single row stays single after a refresh and after load more, so a second page adds
        // nothing.
        refresh.autoRefresh();
        host.run(1500);
        assertEquals(1, list.getAdapter().getItemCount());
        refresh.autoLoadMore();
        host.run(1500);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aRowOpensItsPageAndItsButtonTheCamera() throws Exception {
        MainActivity main = Screens.signedInMain(host);
        Screens.tab(host, "btn_home_task");
        Screens.pause(host);
        // Rows are searched in vp_task_list; the row body queues the nonstandard page url carrying
        // the row's id, areaID and projectID.
        Screens.row(main.findViewById(R.id.vp_task_list), "语文任务4", R.id.rl_item).performClick();
        assertEquals("/subPackages/student101/package_task/pages/nonstandard/index?id=tk04&areaID=1&projectID=p04",
                Screens.nextStarted(host).getStringExtra("url"));
        Screens.pause(host);
        // The same warn button routes by row: for 语文任务4 it queues FragmentView, for 语文任务1
        // CameraSubmitActivity.
        Screens.row(main.findViewById(R.id.vp_task_list), "语文任务4", R.id.rl_item).findViewById(R.id.btn_warn_submit).performClick();
        assertEquals(FragmentView.class.getName(), Screens.nextStarted(host).getComponent().getClassName());
        Screens.pause(host);
        Screens.row(main.findViewById(R.id.vp_task_list), "语文任务1", R.id.rl_item).findViewById(R.id.btn_warn_submit).performClick();
        assertEquals(CameraSubmitActivity.class.getName(), Screens.nextStarted(host).getComponent().getClassName());
    }
}
