/*
 * Drives CorrectTaskActivity end to end against AppHost.server: paging, marking, zooming,
 * annotating, scoring, grading, commenting, sending work back and leaving. open() starts the
 * screen as the correct list does, then waits until CorrectUtil.pages is loaded and the
 * PaperCorrectView is laid out and holds its image. Gestures are built as MotionEvents and sent
 * straight to that view. tap() and longPress() map image pixels to view points through the view's
 * private matrix, read by reflection, and touch() draws a frame after every event. Results are
 * read from visible texts, toasts, dialogs and the student, mark, save and annotation records in
 * the server's database. waitFor() runs the looper in 100 ms steps until a condition holds or the
 * wall-clock time runs out.
 */
package com.ralrivel.smartstudy.modules.correct;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.correct.utils.CorrectUtil;
import com.ralrivel.smartstudy.modules.correct.view.CorrectTaskActivity;
import com.ralrivel.smartstudy.modules.correct.view.SingleCorrectDialog;
import com.ralrivel.smartstudy.modules.webview.view.WebViewActivity;
import com.ralrivel.smartstudy.widget.paperview.PaperCorrectView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The NATIVE graphics mode makes drawing into a Bitmap really render. frame() depends on this, and
 * so does the annotation PNG checked later.
 */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CorrectTaskTest {

    private final AppHost host = new AppHost();
    private CorrectTaskActivity task;

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    @Before
    public void signIn() throws Exception {
        // The shared server is reset so the marks, saves and flags stored by one test do not leak
        // into the next.
        AppHost.server.reset();
        host.signIn("teacher01", "Teacher123", "101aihomework");
        // a crash is printed and ends the thread, as in AppHost.launch
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
    }

    /** As the correct list's "去批改" opens it: the item's class groups, id and root item. */
    private void open(String projectID, String classGroupIDs) {
        Intent intent = new Intent(host.app(), CorrectTaskActivity.class);
        intent.putExtra("classGroupID", classGroupIDs);
        intent.putExtra("projectID", projectID);
        // The root item id is "ri" followed by the project id without its first character, so
        // "p301" becomes "ri301".
        intent.putExtra("projectItemID", "ri" + projectID.substring(1));
        task = (CorrectTaskActivity) host.start(intent);
        // The checks run in order and stop at the first false one: page() is not null before its
        // width is read. A width above 0 also lets frame() create its bitmap.
        waitFor(() -> CorrectUtil.pages != null && page() != null && page().getWidth() > 0 && field(page(), "mImageBitmap") != null, 5000);
        frame();
        host.run(300);
    }

    // ---- 2. the correcting screen

    @Test
    public void showsTheClassHeaderAndTheFirstStudentsWork() {
        open("p301", "c701");
        assertEquals("0", text(R.id.tv_finishCount));
        assertEquals("2", text(R.id.tv_unFinishCount));
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("张三", "李四", "25分钟", "1", "2")));
        // Three questions are still unmarked: q1 and q2 on page one and q3 on page two, as the
        // marking tests use them.
        assertEquals("3", text(R.id.tv_uncorrect));
        assertEquals(2, CorrectUtil.pages.size());
        assertEquals("sl-st01", CorrectUtil.sessionLearnerID);
        assertEquals(View.GONE, task.findViewById(R.id.ll_unFinish_tag).getVisibility());
        // the other student's work, who handed in only part of it
        tapText("李四");
        // Tapping another student's name while the current one is open brings up a confirm dialog
        // first. The switch happens only after it is confirmed.
        waitFor(() -> host.texts().contains("是否切换到下一份？"), 5000);
        tapText("确定");
        waitFor(() -> "sl-st02".equals(CorrectUtil.pages.get(0).getSessionLearnerID()), 5000);
        host.run(300);
        assertEquals(View.VISIBLE, task.findViewById(R.id.ll_unFinish_tag).getVisibility());
    }

    @Test
    public void aiStillProcessingClosesTheScreen() {
        Intent intent = new Intent(host.app(), CorrectTaskActivity.class);
        intent.putExtra("classGroupID", "c701");
        // No projectItemID extra is sent here. The server's p304 data makes the screen show a
        // toast and finish within the 1.5 s run.
        intent.putExtra("projectID", "p304");
        task = (CorrectTaskActivity) host.start(intent);
        host.run(1500);
        assertTrue(task.isFinishing());
        assertEquals("AI正在处理中，请稍后批改", toast());
    }

    // ---- 3. pages

    @Test
    public void movesBetweenPagesByTheStripAndTheArrows() {
        open("p301", "c701");
        tapPage(2);
        host.run(500);
        assertEquals("sl-st01-2", shownPage().getPagePictureID());
        click("ic_correct_last");
        host.run(500);
        assertEquals("sl-st01-1", shownPage().getPagePictureID());
        click("ic_correct_last");
        // No extra run is needed before reading the toast: click() has already run the looper for
        // 200 ms.
        assertEquals("已是第一页", toast());
        click("ic_correct_next");
        host.run(500);
        assertEquals("sl-st01-2", shownPage().getPagePictureID());
    }

    // ---- 4. marking

    @Test
    public void marksRightWrongHalfAndAllRight() {
        open("p301", "c701");
        click("mark_button");     // the pen on and off again: back to marking
        click("mark_button");
        // As the asserts show, each tap moves a question one step: unmarked, then right, then
        // wrong, then half. One tap therefore gives right, two give wrong and three give half.
        tap(100, 80, 1);          // q1 objective: right
        tap(200, 210, 3);         // q2 subjective: half
        assertEquals("1", text(R.id.tv_right));
        assertEquals("1", text(R.id.tv_half));
        assertEquals("1", text(R.id.tv_uncorrect));
        tap(100, 80, 1);          // a marked area moves on: right -> wrong
        assertEquals("1", text(R.id.tv_wrong));
        assertEquals("0", text(R.id.tv_right));
        tapPage(2);
        host.run(500);
        tap(100, 110, 2);         // q3: wrong
        assertEquals("2", text(R.id.tv_wrong));
        // Only the questions of the shown page change. q3 goes from wrong to right, so right
        // becomes 1 and unmarked becomes 0, while q1 on page one stays wrong.
        click("ll_allRight");  // all on this page right
        host.run(300);
        assertEquals("1", text(R.id.tv_right));
        assertEquals("0", text(R.id.tv_uncorrect));
        assertTrue(CorrectUtil.getQuestionByID("sl-st01-q3").isLegal());
    }

    @Test
    public void zoomsPansAndResets() throws Exception {
        open("p301", "c701");
        // matrix() returns the view's own Matrix object, which the view keeps changing. Copying it
        // keeps this snapshot fixed, so the comparisons below have a stable value to test against.
        Matrix before = new Matrix(matrix());
        // The two fingers spread from 100 to 400 apart around the centre (640, 400), which is a
        // zoom-in gesture.
        pinch(640, 400, 100, 400);
        Matrix zoomed = new Matrix(matrix());
        assertNotEquals(before, zoomed);
        drag(640, 400, 560, 340);
        assertNotEquals(zoomed, matrix());
        click("iv_reset");
        host.run(300);
        // Reset must bring back exactly the matrix the page had before the pinch and the drag.
        assertEquals(before, matrix());
    }

    // ---- 5. single question

    @Test
    public void singleQuestionPanelGivesAPartialScoreAndTags() {
        open("p301", "c701");
        tap(200, 210, 3);         // q2 half
        // The long press on q2, already marked half, opens SingleCorrectDialog for that question.
        longPress(200, 210);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SingleCorrectDialog && dialog.isShowing());
        ((com.ralrivel.smartstudy.modules.correct.view.ScoreEditText) host.find(R.id.score_edit)).setText("6");
        host.find(R.id.question_sign).performClick();
        host.run(200);
        host.find(R.id.wrong_sign).performClick();
        host.run(200);
        host.find(R.id.non_standard).performClick();
        host.run(200);
        host.find(R.id.good_sign).performClick();   // only for right answers: ignored
        host.find(R.id.rl_dialog_close).performClick();
        host.run(200);
        host.run(300);
        assertFalse(dialog.isShowing());
        // sent with the next save
        leaveAndQuit();
        JsonObject q2 = java.util.stream.StreamSupport.stream(lastSave("st01").getAsJsonArray("questions").spliterator(), false)
                .map(JsonElement::getAsJsonObject).filter(q -> q.get("id").getAsString().equals("sl-st01-q2")).findFirst().get();
        assertEquals(6f, q2.get("answerScore").getAsFloat(), 0.01);
        assertEquals(1, q2.get("classicsItem").getAsInt());
        assertEquals(1, q2.get("classicsWrongItem").getAsInt());
        assertEquals(1, q2.get("nonstandardAnswer").getAsInt());
        assertEquals(2, q2.get("classicsSolvingProcess").getAsInt());   // not offered: the answer is not right
        assertEquals(6f, mark("st01", "q2").get("answerScore").getAsFloat(), 0.01);
    }

    // ---- 6. annotate

    @Test
    public void annotationsAreUploadedWhenThePageIsLeft() throws Exception {
        open("p301", "c701");
        click("mark_button");
        frame();                  // the annotation layer loads with the first frame
        host.run(500);
        drag(400, 300, 600, 420);
        // Leaving page one is what uploads its annotation, so the wait is for page one's record to
        // gain a picture URL.
        tapPage(2);
        waitFor(() -> annotation("st01", "sl-st01-1") != null && annotation("st01", "sl-st01-1").has("annotatePictureUrl"), 10000);
        JsonObject saved = annotation("st01", "sl-st01-1");
        String url = saved.get("annotatePictureUrl").getAsString();
        byte[] png = download(url);
        // The first byte of the PNG signature is 0x89, so this shows the upload was stored as a
        // PNG.
        assertEquals((byte) 0x89, png[0]);
        // the eraser is a tool of its own
        click("eraser_button");
        assertTrue(task.findViewById(R.id.eraser_button).isSelected());
        assertFalse(task.findViewById(R.id.mark_button).isSelected());
    }

    // ---- 7. score or grade

    @Test
    public void paperScoreIsSentWithTheSave() {
        open("p301", "c701");
        click("ll_setScore");
        ((EditText) host.find(R.id.edt_score)).setText("18");
        host.find(R.id.btn_sure).performClick();
        host.run(200);
        host.run(300);
        leaveAndQuit();
        assertEquals(18f, lastSave("st01").get("answerScore").getAsFloat(), 0.01);
        // The score appears both in the save request and on the student's stored record.
        assertEquals(18f, student("st01").get("answerScore").getAsFloat(), 0.01);
    }

    @Test
    public void scoreOnlyHomeworkStartsWithoutAGradeAndIsScored() {
        open("p302", "c701,c702");
        // not scored yet: no grade, the score box keeps its place empty
        assertEquals(View.INVISIBLE, task.findViewById(R.id.rl_score).getVisibility());
        click("ll_ping");
        ((EditText) host.find(R.id.edt_score)).setText("120");
        assertEquals("超出最大分数", toast());
        assertEquals("", ((EditText) host.find(R.id.edt_score)).getText().toString());
        // a lone point is no score: asked for one, the dialog stays
        ((EditText) host.find(R.id.edt_score)).setText(".");
        host.find(R.id.btn_sure).performClick();
        host.run(200);
        assertEquals("请输入分数", toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) host.find(R.id.edt_score)).setText("90");
        host.find(R.id.btn_sure).performClick();
        host.run(200);
        // The score is sent to the server, so the test waits for the stored answerScore before
        // checking the header.
        waitFor(() -> student("st03").has("answerScore"), 8000);
        host.run(500);
        assertEquals(90f, student("st03").get("answerScore").getAsFloat(), 0.01);
        assertEquals("90", text(R.id.tv_score));
        assertEquals(View.VISIBLE, task.findViewById(R.id.rl_score).getVisibility());
    }

    @Test
    public void gradeOnlyHomeworkTakesAGrade() {
        open("p303", "c701");
        click("ll_ping");
        Dialog dialog = ShadowDialog.getLatestDialog();
        host.find(R.id.btn_sure).performClick();
        host.run(200);
        // Confirming with no grade chosen shows a toast, and nothing is sent.
        assertEquals("请选择评价级别", toast());
        tapText("B");
        host.find(R.id.btn_sure).performClick();
        host.run(200);
        waitFor(() -> student("st04").has("gradeID"), 8000);
        // Choosing "B" stores grade id g2 on the student and sends the name "B" with the save.
        assertEquals("g2", student("st04").get("gradeID").getAsString());
        assertEquals("B", lastSave("st04").get("gradeName").getAsString());
    }

    // ---- 8. comment, excellent work, send back

    @Test
    public void commentsAndMarksExcellentWork() {
        open("p301", "c701");
        click("ll_dian");
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.comment_commit_button).performClick();
        host.run(200);
        assertEquals("点评内容不能为空", toast());
        ((EditText) sheet.findViewById(R.id.comment_content)).setText("书写工整，继续保持");
        sheet.findViewById(R.id.comment_commit_button).performClick();
        host.run(200);
        // The sheet closes once the comment has been accepted, and only then is the stored comment
        // checked.
        waitFor(() -> !sheet.isShowing(), 5000);
        assertEquals("书写工整，继续保持", student("st01").get("comment").getAsString());
        assertEquals("书写工整，继续保持", text(R.id.text_comment));

        click("ll_tui");
        // The button toggles: the first click sets recommendation and shows the tag, and the
        // second clears both.
        waitFor(() -> student("st01").get("recommendation").getAsBoolean(), 5000);
        assertEquals(View.VISIBLE, task.findViewById(R.id.iv_goodTag).getVisibility());
        click("ll_tui");
        waitFor(() -> !student("st01").get("recommendation").getAsBoolean(), 5000);
        assertEquals(View.GONE, task.findViewById(R.id.iv_goodTag).getVisibility());
    }

    @Test
    public void sendingBackDropsTheStudentFromTheList() {
        open("p301", "c701");
        click("ll_repulse");
        ((EditText) host.find(R.id.edt_msg)).setText("第二页没拍清楚，请重拍");
        host.find(R.id.btn_sure).performClick();
        host.run(200);
        waitFor(() -> student("st01").has("givenBack"), 8000);
        waitFor(() -> "sl-st02".equals(CorrectUtil.sessionLearnerID), 5000);
        assertEquals("第二页没拍清楚，请重拍", student("st01").get("givenBack").getAsString());
        // The sent-back student st01 leaves the list, so the unfinished count drops from 2 to 1
        // and the screen moves on to st02.
        assertEquals("1", text(R.id.tv_unFinishCount));
        assertFalse(host.texts().contains("张三"));
    }

    @Test
    public void sendingBackTheLastStudentOffersToFinish() {
        open("p303", "c701");
        click("ll_repulse");
        // Confirming with an empty message still sends one: the asserts show the stored default
        // text.
        host.find(R.id.btn_sure).performClick();
        host.run(200);
        waitFor(() -> student("st04").has("givenBack"), 8000);
        host.run(500);
        assertEquals("作业已打回，请重新提交", student("st04").get("givenBack").getAsString());
        assertTrue(host.texts().contains("本次作业已全部批改完"));
        tapText("继续退出");
        host.run(300);
        assertTrue(task.isFinishing());
    }

    // ---- 9. next student, leaving

    @Test
    public void finishingAStudentSavesAndOpensTheNext() {
        open("p301", "c701");
        // Both pages are marked all right, and next on the last page completes st01.
        click("ll_allRight");
        click("ic_correct_next");
        // Moving to page two loads a new image. The next all-right click waits until that bitmap
        // exists.
        waitFor(() -> page() != null && field(page(), "mImageBitmap") != null, 5000);
        click("ll_allRight");
        frame();
        click("ic_correct_next");   // on the last page: this student is done
        waitFor(() -> "sl-st02".equals(CorrectUtil.sessionLearnerID) && student("st01").get("corrected").getAsBoolean(), 10000);
        // The sum is 3 only if each of q1, q2 and q3 is stored with isPassed 1. The result line
        // shows the full 20 out of 20.
        assertEquals(3, mark("st01", "q1").get("isPassed").getAsInt() + mark("st01", "q2").get("isPassed").getAsInt()
                + mark("st01", "q3").get("isPassed").getAsInt());
        assertEquals("满分 20    得分 20", resultDetail());
        assertEquals("1", text(R.id.tv_finishCount));
        assertEquals("1", text(R.id.tv_unFinishCount));
        assertTrue(lastSave("st01").getAsJsonArray("pages").size() > 0);
    }

    @Test
    public void anUnfinishedStudentAsksBeforeMovingOn() {
        open("p301", "c701");
        // Only q1 is marked. Pressing next on the last page then asks before switching, even
        // though q1's mark is already stored, and the student stays not corrected.
        tap(100, 80, 1);
        click("ic_correct_next");
        host.run(500);
        click("ic_correct_next");
        waitFor(() -> host.texts().contains("是否切换到下一份？"), 10000);
        assertFalse(student("st01").get("corrected").getAsBoolean());
        assertEquals(1, mark("st01", "q1").get("isPassed").getAsInt());
        tapText("确定");
        waitFor(() -> "sl-st02".equals(CorrectUtil.sessionLearnerID), 5000);
    }

    @Test
    public void theLastStudentFinishedOffersToFinish() {
        open("p302", "c701,c702");
        // p302 has no score yet, so next opens the score dialog before it can finish the student.
        click("ic_correct_next");   // not scored yet: the score dialog comes first
        ((EditText) host.find(R.id.edt_score)).setText("75");
        host.find(R.id.btn_sure).performClick();
        host.run(200);
        waitFor(() -> student("st03").has("answerScore"), 8000);
        host.run(500);
        assertEquals("满分 100", resultDetail());
        // The 2.5 s run lets the result dialog close by itself, after which the finish dialog
        // appears.
        host.run(2500);             // the result closes by itself, then the finish dialog
        assertTrue(host.texts().contains("本次作业已全部批改完"));
    }

    @Test
    public void leavingSavesAndAsksToQuit() {
        open("p301", "c701");
        // Two taps give wrong: stored with isPassed 0, and counted as legal.
        tap(100, 80, 2);
        leaveAndQuit();
        assertEquals(0, mark("st01", "q1").get("isPassed").getAsInt());
        assertTrue(mark("st01", "q1").get("legal").getAsBoolean());
        assertTrue(task.isFinishing());
    }

    @Test
    public void aRejectedUploadStillSavesTheMarks() {
        open("p301", "c701");
        // Every upload is now answered with code 0 and a message. The save still carries the
        // marks, but its pages list is empty.
        AppHost.server.route("aefs/upload", r -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 0);
            reply.addProperty("message", "文件服务不可用");
            return new stubserver.StubServer.Raw(reply);
        });
        tap(100, 80, 1);
        leaveAndQuit();
        assertEquals(1, mark("st01", "q1").get("isPassed").getAsInt());
        assertEquals(0, lastSave("st01").getAsJsonArray("pages").size());
    }

    // ---- 10. help page

    @Test
    public void helpPageOpens() {
        open("p301", "c701");
        host.tap("iv_correct_explain");
        Intent next = shadowOf(host.app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The help URL is built on the server's base URL.
        assertTrue(next.getStringExtra("url").startsWith(AppHost.server.url()));
        assertTrue(next.getStringExtra("url").endsWith("/subPackages/teacher101/package_my/correction_description/index"));
    }

    // ---- helpers

    private void leaveAndQuit() {
        // Two different quit dialogs can appear, with "退出" or "继续退出". The helper taps whichever
        // one is showing.
        click("iv_back");
        waitFor(() -> host.texts().contains("退出") || host.texts().contains("继续退出"), 10000);
        tapText(host.texts().contains("退出") ? "退出" : "继续退出");
        host.run(300);
    }

    private PaperCorrectView page() {
        // Returns null while no activity is current, so waitFor conditions can call it safely.
        return host.current() == null ? null : host.current().findViewById(R.id.correctView);
    }

    /** The page the fragment in front shows. */
    private com.ralrivel.smartstudy.modules.correct.entity.PageEntity shownPage() {
        // The front fragment's "position" argument is an index into CorrectUtil.pages.
        return CorrectUtil.pages.get(task.getSupportFragmentManager().findFragmentById(R.id.frg_correct).getArguments().getInt("position"));
    }

    private void click(String idName) {
        host.tap(idName);
        host.run(200);
    }

    /** The page's matrix as its last frame drew it. */
    private Matrix matrix() {
        frame();
        return (Matrix) field(page(), "matrix");
    }

    /** A frame of the page, as the display draws one after each change. */
    private void frame() {
        // createBitmap rejects a zero width or height, so this only works on a laid-out view.
        page().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(page().getWidth(), page().getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
    }

    /**
     * Only fields declared on PaperCorrectView itself are found, not those of its superclasses.
     * Any reflection failure is turned into a test failure.
     */
    private static Object field(Object owner, String name) {
        try {
            Field f = PaperCorrectView.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a point of the page image (image pixels) the given number of times in a row. */
    private void tap(float x, float y, int times) {
        float[] p = {x, y};
        // mapPoints overwrites p with view coordinates. For example, a matrix that scales by 2 and
        // shifts by 40 maps (100, 80) to (240, 200).
        matrix().mapPoints(p);
        for (int i = 0; i < times; i++) {
            // Each tap is a DOWN and an UP sharing one down time. The single 800 ms run after the
            // last tap lets whatever the view posted for the taps run before the counters are
            // read.
            long t = SystemClock.uptimeMillis();
            touch(t, MotionEvent.ACTION_DOWN, p[0], p[1]);
            touch(t, MotionEvent.ACTION_UP, p[0], p[1]);
        }
        host.run(800);
    }

    /**
     * The 800 ms run between DOWN and UP is what lets the view see the press as long.
     */
    private void longPress(float x, float y) {
        float[] p = {x, y};
        matrix().mapPoints(p);
        long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, p[0], p[1]);
        host.run(800);
        touch(t, MotionEvent.ACTION_UP, p[0], p[1]);
        host.run(300);
    }

    /**
     * Unlike tap(), the points are view coordinates. The ten moves are evenly spaced: from (640,
     * 400) to (560, 340), the first move lands at (632, 394).
     */
    private void drag(float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 10; i++) {
            touch(t, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        }
        touch(t, MotionEvent.ACTION_UP, x2, y2);
        host.run(300);
    }

    /**
     * The first finger goes down alone at cx - from/2. At i = 0 the second finger is added as
     * pointer index 1 with id 1, and later steps move both, span linearly from `from` to `to`.
     * With from 100, to 400 and cx 640 the fingers start at 590 and 690 and end at 440 and 840.
     */
    private void pinch(float cx, float cy, float from, float to) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        touch(t, MotionEvent.ACTION_DOWN, cx - from / 2, cy);
        for (int i = 0; i <= 10; i++) {
            float span = from + (to - from) * i / 10;
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
            MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
            a.x = cx - span / 2;
            a.y = cy;
            b.x = cx + span / 2;
            b.y = cy;
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, 2, props,
                    new MotionEvent.PointerCoords[] {a, b}, 0, 0, 1, 1, 0, 0, 0, 0);
            page().dispatchTouchEvent(e);
            e.recycle();
        }
        touch(t, MotionEvent.ACTION_UP, cx - to / 2, cy);
        host.run(300);
    }

    /**
     * All events of one gesture share the same down time, and each gets the current time as its
     * event time. Drawing a frame after every event keeps the view's matrix as it would be on
     * screen.
     */
    private void touch(long downTime, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        page().dispatchTouchEvent(e);
        e.recycle();
        frame();
    }

    /**
     * The timeout is measured in wall-clock time, while each round advances the looper by 100 ms.
     * On failure the message lists the screen's texts.
     */
    private void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; screen: " + host.texts());
            }
            host.run(100);
        }
    }

    /**
     * number starts at 1. The strip's holder must already be bound, or
     * findViewHolderForAdapterPosition returns null.
     */
    private void tapPage(int number) {
        androidx.recyclerview.widget.RecyclerView strip = task.findViewById(R.id.rcv_page_counter);
        strip.findViewHolderForAdapterPosition(number - 1).itemView.findViewById(R.id.tv_page_counter).performClick();
        host.run(200);
        host.run(500);
    }

    /** The latest toast's text; the app's toasts show it in their own view. */
    private static String toast() {
        // Returns null when no toast has been shown. A toast with a custom view is read from its
        // tv_content, and any other toast from its plain text.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.tv_content)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The detail line of the last result dialog shown (it closes by itself). */
    private static String resultDetail() {
        // Each matching dialog overwrites detail, so the one shown last wins. The result is null
        // if none was shown.
        String detail = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof com.ralrivel.smartstudy.modules.correct.widget.ResultDialog) {
                detail = ((TextView) d.findViewById(R.id.tv_detail)).getText().toString();
            }
        }
        return detail;
    }

    private String text(int id) {
        return ((TextView) task.findViewById(id)).getText().toString();
    }

    /** Taps the shown view with the text, on the screen or a dialog (the topmost first). */
    private void tapText(String text) {
        // Each showing dialog is inserted at the front, so the dialog shown last is searched first
        // and the activity's window last.
        java.util.List<View> roots = new java.util.ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                roots.add(0, d.getWindow().getDecorView());
            }
        }
        roots.add(host.current().getWindow().getDecorView());
        for (View root : roots) {
            View v = find(root, text);
            if (v != null) {
                View target = v;
                // The match is often a plain label, so the click goes to its nearest clickable
                // ancestor.
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
        host.run(200);
                host.run(200);
                return;
            }
        }
        throw new AssertionError("no " + text + " on " + host.texts());
    }

    /**
     * A depth-first search for an exact text match. It skips any view that is not VISIBLE,
     * together with all its children.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JsonObject student(String id) {
        for (JsonElement s : AppHost.server.db().getAsJsonArray("correctStudents")) {
            if (s.getAsJsonObject().get("id").getAsString().equals(id)) {
                return s.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    private static JsonObject mark(String student, String question) {
        // getAsJsonObject yields null for a missing key, and the assertion turns that into a
        // message naming the question.
        JsonObject mark = student(student).getAsJsonObject("marks").getAsJsonObject(question);
        assertNotNull("no mark stored for " + question, mark);
        return mark;
    }

    private static JsonObject annotation(String student, String pagePictureID) {
        return student(student).getAsJsonObject("annotations").getAsJsonObject(pagePictureID);
    }

    private static JsonObject lastSave(String student) {
        // Saves are appended in order, so the last entry is the most recent save request.
        com.google.gson.JsonArray saves = student(student).getAsJsonArray("saves");
        assertFalse("nothing saved", saves.size() == 0);
        return saves.get(saves.size() - 1).getAsJsonObject();
    }

    private static byte[] download(String url) throws java.io.IOException {
        // readAllBytes reads the stream to its end, and try-with-resources closes it even if
        // reading fails.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
