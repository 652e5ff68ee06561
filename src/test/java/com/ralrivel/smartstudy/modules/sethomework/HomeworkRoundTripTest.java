/*
 * Runs the full round trip in one test: the teacher publishes, a student submits, then the teacher
 * corrects and reuses. Users change by ending the simulated process and signing in again. Only the
 * fake server, the project JSON kept from Ui.lastProject and the static CorrectUtil.pages carry
 * data across the switches. The teacher sends a book's questions and a paper to one class. The
 * student finds the homework in the study and task lists and submits two album photos. The teacher
 * sees it counted, opens it for correcting with the same pages, and restores the paper through the
 * history. The screen is 800 by 2400 dp, the size the correct list is later measured to.
 */
package com.ralrivel.smartstudy.modules.sethomework;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostMediaStore;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.correct.utils.CorrectUtil;
import com.ralrivel.smartstudy.modules.home.TeacherHome;
import com.ralrivel.smartstudy.modules.correct.view.CorrectListActivity;
import com.ralrivel.smartstudy.modules.correct.view.CorrectTaskActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.HomeWorkHistoryActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.PaperListActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.SelectTestQuestionsActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.SetHomeworkHomeActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.SubmitSettingActivity;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.CameraAdjustActivity;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.CameraResultActivity;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.CameraSubmitActivity;
import com.ralrivel.smartstudy.student.MainActivity;
import com.ralrivel.smartstudy.student.modules.home.common.MyTabLayout;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main flow across both sides: the teacher sends, the student does and submits, the teacher corrects and reuses. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w800dp-h2400dp")
public class HomeworkRoundTripTest {

    /**
     * One host drives both users. The sign-ins below change who it acts as.
     */
    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    @Before
    public void seed() {
        // Reset, the fake media store and the camera and storage permissions are in place before
        // the assignment screen opens.
        AppHost.server.reset();
        HostMediaStore.install();
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void sentHomeworkIsSubmittedCorrectedAndReused() throws Exception {
        // the teacher: a book's questions and a paper, to 七年级1班
        SetHomeworkHomeActivity home = Ui.openAssign(host);
        // Lets the screen finish loading before its title field is filled.
        host.run(300);
        ((EditText) home.findViewById(R.id.edt_title)).setText("函数综合练习");
        // Tapping the book's name opens its question picker; all questions are then taken.
        Ui.tapText(host, "七年级语文同步练习");
        host.runUntil(SelectTestQuestionsActivity.class, 1000);
        host.run(1000);
        Ui.takeAllQuestions(host);
        Ui.tap(host, "ll_test_paper");
        host.runUntil(PaperListActivity.class, 1000);
        host.run(800);
        // Adds the named paper from the paper list to the same homework.
        Ui.publishPaper(host, "七年级数学期中试卷");
        Ui.tapText(host, "七年级1班");
        Ui.tapSend(host);
        host.runUntil(SubmitSettingActivity.class, 1000);
        // Picks the rb_un_limit option; the score field is then filled with 100 before saving.
        Ui.tap(host, "rb_un_limit");
        ((EditText) host.find(R.id.et_correct_score)).setText("100");
        host.run(300);
        Ui.tap(host, "btn_save");
        host.run(800);
        // Publishing is confirmed only by the toast text.
        assertEquals("作业发布成功", Ui.toast());
        // the teacher's home: tab two of 七年级1班 lists it first
        TeacherHome.awaitFirstHomework(host, R.id.dkTxt, "函数综合练习");

        // the student (李明, 七年级1班): in the study list, and in the task tab under 数学
        AppHost.endProcess();
        // The student account signs in, and the app is launched fresh into the student's
        // MainActivity.
        host.signIn("20230101", "Student123", "101aihomework");
        host.launch();
        MainActivity main = host.runUntil(MainActivity.class, 5000);
        host.run(1500);
        assertTrue(host.texts().toString(), host.texts().contains("函数综合练习"));
        host.tap("btn_home_task");
        host.run(1500);
        MyTabLayout subjects = main.findViewById(R.id.tab_task);
        // The task tab's second tab is the homework's subject. Selecting it lists the homework
        // under that subject.
        assertEquals("数学", subjects.getTabAt(1).getText().toString());
        subjects.getTabAt(1).select();
        host.run(1500);
        assertTrue(host.texts().toString(), host.texts().contains("函数综合练习"));

        // two photos of it, submitted from the study row
        host.tap("btn_home_study");
        host.run(1500);
        View study = Ui.findText(host, "函数综合练习");
        // Climbs from the title text to its rl_item row, so the submit button clicked is the one
        // in that homework's row.
        while (study.getId() != R.id.rl_item) {
            study = (View) study.getParent();
        }
        host.run(1600);
        study.findViewById(R.id.btn_submit).performClick();
        host.runUntil(CameraSubmitActivity.class, 3000);
        // Two photos of different colours are added after the submit screen opens. choose then
        // picks both in the picker.
        HostMediaStore.addPhoto("page1.jpg", 0xff336699);
        HostMediaStore.addPhoto("page2.jpg", 0xff996633);
        host.tap("album_button");
        HostMediaStore.choose(host.runUntil(MatisseActivity.class, 3000), 2);
        host.runUntil(CameraResultActivity.class, 3000);
        host.run(500);
        host.tap("next_step");
        host.runUntil(CameraAdjustActivity.class, 3000);
        // Finishes the adjust step, which submits the two pictures.
        host.tap("done_button");
        host.run(2000);
        assertTrue(host.texts().toString(), host.texts().contains("作业提交成功"));
        // The sent project is kept so its id can be matched against the correcting screen's extra.
        JsonObject project = Ui.lastProject();

        // the teacher: the correct list counts it, and the correcting screen shows those pages
        AppHost.endProcess();
        host.signIn("teacher01", "Teacher123", "101aihomework");
        // The correct list is built directly with Robolectric instead of being reached by taps.
        CorrectListActivity list = Robolectric.buildActivity(CorrectListActivity.class, new Intent(host.app(), CorrectListActivity.class)).setup().get();
        host.run(1500);
        // the seed's seven waiting works and this one
        assertEquals("8", ((TextView) list.findViewById(R.id.tv_wait_edit_count)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.rc_view);
        // A RecyclerView only binds holders once it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition(0) returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 800, 2400);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("函数综合练习", ((TextView) first.findViewById(R.id.tv_home_work_name)).getText().toString());
        first.findViewById(R.id.btn_correct).performClick();
        CorrectTaskActivity task = host.runUntil(CorrectTaskActivity.class, 3000);
        // The correcting screen opens for the project the student submitted to.
        assertEquals(project.get("id").getAsString(), task.getIntent().getStringExtra("projectID"));
        host.run(2000);
        assertTrue(host.texts().toString(), host.texts().contains("李明"));
        // CorrectUtil.pages is filled asynchronously. This polls up to 50 times, 100 apart, until
        // it is set.
        for (int i = 0; i < 50 && CorrectUtil.pages == null; i++) {
            host.run(100);
        }
        assertEquals(2, CorrectUtil.pages.size());
        // The URL the server stored for the first submission's first picture.
        String uploaded = AppHost.server.db().getAsJsonArray("homeworkSubmissions").get(0).getAsJsonObject()
                .getAsJsonArray("pictureList").get(0).getAsJsonObject().get("fileUrl").getAsString();
        // Compared by suffix, so the stored URL may carry a prefix that the page's URL lacks.
        assertTrue(uploaded, uploaded.endsWith(CorrectUtil.pages.get(0).getFileUrl()));

        // reusing it from the history brings the paper and the questions back
        Ui.openAssign(host);
        Ui.tap(host, "ll_home_work_history");
        host.runUntil(HomeWorkHistoryActivity.class, 1000);
        host.run(500);
        Ui.tapText(host, "函数综合练习");
        Ui.tap(host, "tv_use");
        host.runUntil(SetHomeworkHomeActivity.class, 1500);
        host.run(500);
        // The paper's name on the screen shows that reuse brought the paper back, not only the
        // questions.
        assertTrue(host.texts().toString(), host.texts().contains("七年级数学期中试卷"));
    }
}
