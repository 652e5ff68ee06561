/*
 * Exercises the Study list, the list shown on the main screen right after sign-in. The tests cover
 * paging of ten rows a page, refresh, subject filtering through a popup, the voice button and how
 * each row's submit button routes by the row's state. They also run the whole album-to-submit flow
 * from a row and check the empty-list panel. Intents are mostly read as queued rather than
 * started; the tall screen qualifier lets the RecyclerView lay out many rows at once, so
 * Screens.row can find rows far down by their text.
 */
package com.ralrivel.smartstudy.student;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostMediaStore;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.CameraAdjustActivity;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.CameraResultActivity;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.CameraSubmitActivity;
import com.ralrivel.smartstudy.student.modules.home.common.FragmentView;
import com.ralrivel.smartstudy.student.modules.homework.view.HomeworkCommitActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class StudyTabTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    @Before
    public void seed() {
        AppHost.server.reset();
    }

    /**
     * Counts the adapter's items rather than laid-out views, so it reflects what has been loaded
     * whatever the screen size.
     */
    private int rows(MainActivity main) {
        return ((RecyclerView) main.findViewById(R.id.rc_study_list)).getAdapter().getItemCount();
    }

    @Test
    public void pagedListRefreshesLoadsMoreAndFiltersBySubject() throws Exception {
        MainActivity main = Screens.signedInMain(host);
        // the seed's twelve rows and the 22 homework of 七年级1班's teacher
        assertEquals("34", ((TextView) main.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(10, rows(main));
        SmartRefreshLayout refresh = main.findViewById(R.id.sm_refresh_study);
        // Loading more appends the second page (10 to 20); a refresh afterwards leaves only the
        // first page (20 to 10), so refresh replaces the rows rather than adding to them.
        refresh.autoLoadMore();
        host.run(1500);
        assertEquals(20, rows(main));
        refresh.autoRefresh();
        host.run(1500);
        assertEquals(10, rows(main));

        // Choosing 数学 in the subject popup relabels txt_type_subject, cuts the total to 26 and
        // starts paging again at ten rows.
        host.tap("btn_type_subject");
        Screens.tapInPopup(host, "数学");
        assertEquals("数学", ((TextView) main.findViewById(R.id.txt_type_subject)).getText().toString());
        assertEquals("26", ((TextView) main.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(10, rows(main));
    }

    @Test
    public void voicePlaysAndRowsOpenTheirPages() throws Exception {
        MainActivity main = Screens.signedInMain(host);
        String voice = AppHost.server.url() + "/files/seed/voice1.mp3";
        // Registers the seed's voice file as a 5000 ms clip; Robolectric's media player has no
        // media info for a data source unless it is added this way.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(5000, 0));
        View first = Screens.row(main.findViewById(R.id.rc_study_list), "语文作业1", R.id.rl_item);
        first.findViewById(R.id.btn_voice).performClick();
        host.run(300);
        // Playback shows as the row's animation drawable running after 300 ms.
        assertTrue(((AnimationDrawable) first.findViewById(R.id.lottie_audio_play).getBackground()).isRunning());

        Screens.pause(host);
        // Tapping the row body queues FragmentView with the nonstandard page url built from the
        // row's id, areaID and projectID.
        first.performClick();
        Intent page = Screens.nextStarted(host);
        assertEquals(FragmentView.class.getName(), page.getComponent().getClassName());
        assertEquals("/subPackages/student101/package_task/pages/nonstandard/index?id=st01&areaID=1&projectID=p01", page.getStringExtra("url"));

        // buttonType 1: the camera flow; 4 (订正): the homework's photos; 0: the detail page
        Screens.pause(host);
        // The first row's button only queues the camera screen; the flow itself runs in a later
        // test.
        first.findViewById(R.id.btn_submit).performClick();
        assertEquals(CameraSubmitActivity.class.getName(), Screens.nextStarted(host).getComponent().getClassName());
        Screens.pause(host);
        View second = Screens.row(main.findViewById(R.id.rc_study_list), "数学作业2", R.id.rl_item);
        assertEquals("订正作业", ((TextView) second.findViewById(R.id.btn_submit)).getText().toString());
        second.findViewById(R.id.btn_submit).performClick();
        Intent photos = Screens.nextStarted(host);
        assertEquals(HomeworkCommitActivity.class.getName(), photos.getComponent().getClassName());
        // The commit screen receives the row's id, st02, in the getpicturelistId extra.
        assertEquals("st02", photos.getStringExtra("getpicturelistId"));
        // the row's homework (p02) with the pictures handed in so far
        host.start(photos);
        host.run(500);
        // Started for real so the page's texts can be read; the failure message prints all texts
        // to show what arrived instead.
        assertTrue(host.texts().toString(), host.texts().contains("最近提交时间：2026-12-15 18:20"));
        // Closing the page returns to the main screen before the next row is used.
        host.current().finish();
        host.run(300);
        Screens.pause(host);
        Screens.row(main.findViewById(R.id.rc_study_list), "英语作业3", R.id.rl_item).findViewById(R.id.btn_submit).performClick();
        assertEquals(FragmentView.class.getName(), Screens.nextStarted(host).getComponent().getClassName());
        // buttonType 2 (submitting): nothing
        Screens.pause(host);
        Screens.row(main.findViewById(R.id.rc_study_list), "语文作业4", R.id.rl_item).findViewById(R.id.btn_submit).performClick();
        // No intent is queued at all, so nextStarted gives null.
        assertNull(Screens.nextStarted(host));
    }

    @Test
    public void aRowSubmittedFromItsButtonShowsItIsInProgress() throws Exception {
        MainActivity main = Screens.signedInMain(host);
        // Granting camera and storage and filling HostMediaStore with two photos gives the album
        // picker pictures to choose without any prompt.
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HostMediaStore.install();
        HostMediaStore.addPhoto("page1.jpg", 0xff336699);
        HostMediaStore.addPhoto("page2.jpg", 0xff996633);
        Screens.row(main.findViewById(R.id.rc_study_list), "语文作业1", R.id.rl_item).findViewById(R.id.btn_submit).performClick();
        host.runUntil(CameraSubmitActivity.class, 3000);
        // Album, choose both photos, the result screen, next_step, the adjust screen, then
        // done_button submits; 2000 ms lets the submit finish.
        host.tap("album_button");
        HostMediaStore.choose(host.runUntil(MatisseActivity.class, 3000), 2);
        host.runUntil(CameraResultActivity.class, 3000);
        host.tap("next_step");
        host.runUntil(CameraAdjustActivity.class, 3000);
        host.tap("done_button");
        host.run(2000);
        assertTrue(host.texts().contains("作业提交成功"));
        // its 查看详情 page, and back to the list
        host.tap("login");
        host.runUntil(FragmentView.class, 3000).finish();
        host.runUntil(MainActivity.class, 3000);
        host.run(500);
        // Looked up afresh after returning; the button now reads 提交处理中 and a tap on it queues
        // nothing.
        TextView button = Screens.row(main.findViewById(R.id.rc_study_list), "语文作业1", R.id.rl_item).findViewById(R.id.btn_submit);
        assertEquals("提交处理中", button.getText().toString());
        Screens.pause(host);
        button.performClick();
        assertNull(Screens.nextStarted(host));
    }

    @Test
    public void anEmptyListShowsTheEmptyPanel() throws Exception {
        // JsonObject.add replaces the seed's studentStudyList with an empty array before sign-in,
        // so the list loads with no rows.
        AppHost.server.db().add("studentStudyList", new com.google.gson.JsonArray());
        MainActivity main = Screens.signedInMain(host);
        // The empty panel shows, while the not-signed-in panel exists in the layout but stays
        // gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyRel).getVisibility());
        assertNotNull(main.findViewById(R.id.cl_is_no_login));
        assertEquals(View.GONE, main.findViewById(R.id.cl_is_no_login).getVisibility());
    }
}
