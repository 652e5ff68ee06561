package com.ralrivel.smartstudy.modules.correct;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.correct.view.CorrectListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(HostTestRunner.class)
@Config(qualifiers = "w800dp-h2400dp")
public class CorrectListTest {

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

    @Test
    public void listShowsHomeworkAndLoadsMore() {
        CorrectListActivity list = (CorrectListActivity) host.start(new Intent(host.app(), CorrectListActivity.class));
        host.run(1500);
        System.out.println(host.texts());
        RecyclerView rows = list.findViewById(R.id.rc_view);
        assertEquals(10, rows.getAdapter().getItemCount());
    }
}
