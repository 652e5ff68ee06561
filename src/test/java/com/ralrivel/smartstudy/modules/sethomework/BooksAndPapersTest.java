/*
 * Tests of setting homework from exercise books and test papers, driven through the Ui helpers
 * from Ui.openAssign onward. Chosen items end up in the SubmitHomeWorkEntity sent as the
 * submitBean extra to SubmitSettingActivity, and the tests read its first item relation. A book
 * page gives item type 1 with a bundle id and question ids; a paper gives type 2. Other tests
 * check that a paper with no content is not uploaded, that a recommended book opens on its first
 * page, that a paper preview adds the paper, and that a book picked again can be extended with a
 * second page. Fixed host.run waits let each screen load from the stub server between steps.
 */
package com.ralrivel.smartstudy.modules.sethomework;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.modules.sethomework.entity.SubmitHomeWorkEntity;
import com.ralrivel.smartstudy.modules.sethomework.view.PaperInfoActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.PaperListActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.SelectTestQuestionsActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.SetHomeworkHomeActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.SubmitSettingActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.UpLoadTestPaperActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(HostTestRunner.class)
public class BooksAndPapersTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    @Before
    public void seed() {
        // Restores the seeded data, so each test starts from the server's three papers.
        AppHost.server.reset();
    }

    @Test
    public void aBookPageIsPickedIntoTheHomework() throws Exception {
        Ui.openAssign(host);
        host.run(300);
        // The recommended book is listed on the assign screen before any tab is tapped.
        assertTrue(host.texts().toString(), host.texts().contains("七年级语文同步练习"));
        Ui.tap(host, "ll_exercise_book");
        host.run(500);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("七年级数学课时练") && texts.contains("试卷库"));
        Ui.tapText(host, "七年级语文同步练习");
        host.runUntil(SelectTestQuestionsActivity.class, 1000);
        host.run(1000);
        // Takes every question on the page shown, then picks the class and sends.
        Ui.takeAllQuestions(host);
        Ui.tapText(host, "七年级1班");
        Ui.tapSend(host);
        // The entity reaches the settings screen serialized inside the Intent extra.
        SubmitHomeWorkEntity entity = (SubmitHomeWorkEntity) host.runUntil(SubmitSettingActivity.class, 1000)
                .getIntent().getSerializableExtra("submitBean");
        SubmitHomeWorkEntity.ItemRelationListEntity relation = entity.getItemRelationList().get(0);
        assertEquals(1, relation.getItemType());
        assertEquals("b1", relation.getItemBundleModelList().get(0).getItemBundleID());
        // The page's question ids are joined with commas, in order.
        assertEquals("q111,q112,q113", relation.getItemBundleModelList().get(0).getItemBundleItemIDs());
    }

    @Test
    public void aPaperIsAddedFromTheLibrary() throws Exception {
        Ui.openAssign(host);
        Ui.tap(host, "ll_test_paper");
        host.runUntil(PaperListActivity.class, 1000);
        host.run(800);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("七年级语文第一单元测试") && texts.contains("八年级语文期中试卷"));
        // After publishPaper, the paper appears on the assign screen.
        Ui.publishPaper(host, "七年级数学期中试卷");
        assertTrue(host.texts().toString(), host.texts().contains("七年级数学期中试卷"));
        Ui.tapText(host, "七年级2班");
        Ui.tapSend(host);
        SubmitHomeWorkEntity entity = (SubmitHomeWorkEntity) host.runUntil(SubmitSettingActivity.class, 1000)
                .getIntent().getSerializableExtra("submitBean");
        SubmitHomeWorkEntity.ItemRelationListEntity relation = entity.getItemRelationList().get(0);
        assertEquals(2, relation.getItemType());
        assertEquals("pp2", relation.getItemBundleModelList().get(0).getItemBundleID());
    }

    @Test
    public void aPaperWithNoFileIsNotUploaded() throws Exception {
        Ui.openAssign(host);
        Ui.tap(host, "ll_test_paper");
        host.runUntil(PaperListActivity.class, 1000);
        host.run(500);
        Ui.tap(host, "iv_upload_paper");
        host.runUntil(UpLoadTestPaperActivity.class, 1000);
        host.run(500);
        assertTrue(host.texts().toString(), host.texts().contains("单元测试") && host.texts().contains("期中试卷"));
        // Tapping upload with no file chosen only shows a toast; the server still holds its three
        // papers.
        Ui.tap(host, "tv_upload");
        host.run(300);
        assertEquals("请上传试卷内容", Ui.toast());
        assertEquals(3, AppHost.server.db().getAsJsonArray("papers").size());
    }

    @Test
    public void aRecommendedBookOpensFromTheContentPage() throws Exception {
        Ui.openAssign(host);
        host.run(300);
        Ui.tapText(host, "七年级语文同步练习");
        SelectTestQuestionsActivity select = host.runUntil(SelectTestQuestionsActivity.class, 1000);
        // The book opens with the same bundle id, b1, that the picked-page test finds in the
        // entity.
        assertEquals("b1", select.getIntent().getStringExtra("itemBundleID"));
        host.run(800);
        // page 1 of the book's 2 pages
        assertTrue(host.texts().toString(), host.texts().contains("1") && host.texts().contains("2"));
    }

    @Test
    public void aPaperIsPreviewedWithItsAnswerCardAndAdded() throws Exception {
        Ui.openAssign(host);
        Ui.tap(host, "ll_test_paper");
        host.runUntil(PaperListActivity.class, 1000);
        host.run(800);
        Ui.tapText(host, "七年级语文第一单元测试");
        host.runUntil(PaperInfoActivity.class, 1000);
        host.run(500);
        List<String> texts = host.texts();
        // The preview shows the question count, the total score and a question type from the
        // paper's answer card.
        assertTrue(texts.toString(), texts.contains("共5题") && texts.contains("总分：100分") && texts.contains("阅读题"));
        // Adding the paper returns to SetHomeworkHomeActivity, which then lists the paper.
        Ui.tap(host, "iv_add_or_cancel");
        host.runUntil(SetHomeworkHomeActivity.class, 1000);
        host.run(300);
        assertTrue(host.texts().toString(), host.texts().contains("七年级语文第一单元测试"));
    }

    @Test
    public void aBookAddedAfterAPaperIsReopenedAndExtended() throws Exception {
        Ui.openAssign(host);
        Ui.tap(host, "ll_test_paper");
        host.runUntil(PaperListActivity.class, 1000);
        host.run(800);
        Ui.publishPaper(host, "七年级数学期中试卷");
        Ui.tap(host, "ll_exercise_book");
        host.run(500);
        Ui.tapText(host, "七年级语文同步练习");
        host.runUntil(SelectTestQuestionsActivity.class, 1000);
        host.run(1000);
        Ui.takeAllQuestions(host);
        // The row of the book just added shows its 3 questions; tapping it reopens the selection
        // on that book.
        Ui.tapText(host, "共3题");
        host.runUntil(SelectTestQuestionsActivity.class, 1000);
        host.run(1000);
        // iv_next moves to page 2, where every question is taken too.
        Ui.tap(host, "iv_next");
        host.run(1000);
        Ui.takeAllQuestions(host);
        // the edited book keeps its row: page 1's questions and the added page 2, beside the paper
        List<String> texts = host.texts();
        // The total of 5 means page 2 added 2 questions to page 1's 3, still in one row for the
        // book.
        assertTrue(texts.toString(), texts.contains("共5题") && texts.contains("第1页") && texts.contains("第2页"));
        assertTrue(texts.toString(), texts.contains("七年级数学期中试卷"));
    }
}
