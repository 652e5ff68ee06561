package com.ralrivel.smartstudy.modules.correct;

import android.content.Intent;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.modules.correct.view.CorrectTaskActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

@RunWith(HostTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CorrectTaskTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    @Before
    public void signIn() throws Exception {
        AppHost.server.reset();
        host.signIn("teacher01", "Teacher123", "101aihomework");
    }

    /** As the correct list's "去批改" opens it. */
    private CorrectTaskActivity open(String projectID, String classGroupIDs, String rootItemID) {
        Intent intent = new Intent(host.app(), CorrectTaskActivity.class);
        intent.putExtra("classGroupID", classGroupIDs);
        intent.putExtra("projectID", projectID);
        intent.putExtra("projectItemID", rootItemID);
        CorrectTaskActivity task = (CorrectTaskActivity) host.start(intent);
        host.run(2000);
        return task;
    }

    @Test
    public void showsTheClassAndTheFirstStudentsWork() throws Exception {
        open("p301", "c101", "ri301");
        System.out.println(host.texts());
        host.screenshot(new java.io.File("target/correct.png"));
    }
}
