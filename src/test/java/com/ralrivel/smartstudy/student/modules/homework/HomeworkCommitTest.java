package com.ralrivel.smartstudy.student.modules.homework;

import android.Manifest;
import android.view.View;
import android.widget.GridView;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostMediaStore;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.student.modules.homework.view.HomeworkCommitActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostTestRunner.class)
public class HomeworkCommitTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    @Before
    public void signIn() throws Exception {
        AppHost.server.reset();
        host.signIn("20230101", "Student123", "101aihomework");
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** As the web page's cameraSubmitHomework command starts it. */
    private HomeworkCommitActivity open() throws Exception {
        JSONObject data = new JSONObject("{\"projectid\":\"p3001\",\"areaids\":\"math\",\"hmiType\":1,"
                + "\"getpicturelistId\":\"pl3001\",\"homeworkTitle\":\"数学第一课\"}");
        data.put("projectID", "p3001").put("areaID", "math").put("expectedPictureCount", 3);
        HomeworkCommitActivity.start(host.app(), data, null);
        return host.runUntil(HomeworkCommitActivity.class, 3000);
    }

    @Test
    public void showsTheServerPictures() throws Exception {
        HomeworkCommitActivity activity = open();
        host.run(1000);
        GridView grid = activity.findViewById(R.id.gv_homework_commit_image_list);
        System.out.println(host.texts());
        assertEquals(2, grid.getAdapter().getCount());
        HostMediaStore.install();
        HostMediaStore.addPhoto("a1.jpg", 0xff336699);
        HostMediaStore.addPhoto("a2.jpg", 0xff996633);
        host.tap("ll_homework_select_pic");
        HostMediaStore.choose(host.runUntil(com.zhihu.matisse.ui.MatisseActivity.class, 3000), 2);
        for (int i = 0; i < 10; i++) {
            host.run(300);
            System.out.println("front " + host.current() + " " + host.texts());
        }
    }
}
