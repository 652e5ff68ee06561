package com.ralrivel.smartstudy.modules.home;

import android.widget.GridView;
import android.widget.TextView;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.home.view.HomeActivity_ys;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(HostTestRunner.class)
public class HomeTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    @Before
    public void reset() {
        AppHost.server.reset();
    }

    private static String text(HomeActivity_ys home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsTheTeacherTheClockAndTheCount() throws Exception {
        HomeActivity_ys home = TeacherHome.open(host);
        assertEquals("王老师", text(home, R.id.tv_home_teacherName));
        assertEquals("第一实验中学", text(home, R.id.schoolTxt));
        assertEquals("数学、物理", text(home, R.id.tv_home_teacherSubjet));
        // p8001 3 + p8004 2 + p8007 2 + p8011 3 submissions wait for correction
        assertEquals("10", text(home, R.id.tv_unCorrect_count));
        GridView grid = home.findViewById(R.id.grv_home_klass);
        assertEquals(3, grid.getAdapter().getCount());
        host.run(1200);
        assertNotEquals("00:00", text(home, R.id.tv_home_time));
        assertTrue(text(home, R.id.mdTxt).endsWith("日"));
    }
}
