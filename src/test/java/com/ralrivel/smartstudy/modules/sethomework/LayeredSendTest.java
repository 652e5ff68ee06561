/*
 * Exercises layered sending. A homework is split into layers, each a page of the content
 * ViewPager2 and a row of the rc_group list. Each layer gets students from a class group or a
 * custom pick. The tests check the submit bean, the sent project or the saved server data.
 * openLayered switches the assignment screen to group sending. pickStudents finds a layer's row by
 * its label and opens the student picker from it. Some tests set tip flags in SharedPreference to
 * false before the screen opens. The server is reset before each test.
 */
package com.ralrivel.smartstudy.modules.sethomework;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.home.TeacherHome;
import com.ralrivel.smartstudy.modules.sethomework.entity.SubmitHomeWorkEntity;
import com.ralrivel.smartstudy.modules.sethomework.view.ChooseClassStudentActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.EditClassStudentActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.SetHomeworkHomeActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.SubmitSettingActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import net.ralrivel.aedu.content.SharedPreference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(HostTestRunner.class)
public class LayeredSendTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    @Before
    public void seed() {
        // Puts the fake server back to its starting data before each test.
        AppHost.server.reset();
    }

    /**
     * Switches the assignment screen to group sending, which is where layers are shown.
     */
    private SetHomeworkHomeActivity openLayered() throws Exception {
        SetHomeworkHomeActivity home = Ui.openAssign(host);
        Ui.tap(host, "tv_send_group");
        host.run(200);
        return home;
    }

    /**
     * One ViewPager2 page per layer. The tests expect 1 at first, 2 after adding a layer and 1
     * again after deleting it.
     */
    private static int pages(SetHomeworkHomeActivity home) {
        return ((ViewPager2) home.findViewById(R.id.view_pager_content)).getAdapter().getItemCount();
    }

    /** Opens the layer's student picker from its add icon, or its count once it has students. */
    private ChooseClassStudentActivity pickStudents(String layerLabel) throws Exception {
        // Tapping the label first makes that layer the selected one.
        Ui.tapText(host, layerLabel);
        View row = Ui.findText(host, layerLabel);
        // findViewById searches a view and its descendants, so climbing stops at the first
        // ancestor holding the add icon: the layer's own row.
        while (row.findViewById(R.id.iv_add_student) == null) {
            row = (View) row.getParent();
        }
        // A layer without students shows the add icon. Once it has students the icon is hidden and
        // the count opens the picker instead.
        View add = row.findViewById(R.id.iv_add_student);
        (add.isShown() ? add : row.findViewById(R.id.tv_student_num)).performClick();
        ChooseClassStudentActivity choose = host.runUntil(ChooseClassStudentActivity.class, 1000);
        host.run(500);
        return choose;
    }

    @Test
    public void layersAreAddedCopiedSelectedAndSwipedAway() throws Exception {
        SetHomeworkHomeActivity home = openLayered();
        ((EditText) home.findViewById(R.id.et_remark)).setText("读课文");
        // Adding a layer asks for confirmation with btn_ok. The new layer then becomes the current
        // page, index 1.
        Ui.tap(host, "ll_add_layered");
        host.run(200);
        Ui.tap(host, "btn_ok");
        host.run(300);
        assertEquals(2, pages(home));
        assertTrue(host.texts().contains("分层 2"));
        ViewPager2 content = home.findViewById(R.id.view_pager_content);
        assertEquals(1, content.getCurrentItem());
        // Tapping the first layer's label moves the pager back to page 0.
        Ui.tapText(host, "分层 1");
        host.run(200);
        assertEquals(0, content.getCurrentItem());

        ((SwipeRecyclerView) home.findViewById(R.id.rc_group)).smoothOpenRightMenu(1);
        // smoothOpenRightMenu(1) opens the swipe menu of the second row, showing its 删除 item.
        // After btn_sure confirms, one page remains and the 分层 2 label is gone.
        host.run(200);
        Ui.tapText(host, "删除");
        host.run(200);
        Ui.tap(host, "btn_sure");
        host.run(300);
        assertEquals(1, pages(home));
        assertTrue(!host.texts().contains("分层 2"));
    }

    @Test
    public void aLayerTakesAGroupOfTheChosenClass() throws Exception {
        SetHomeworkHomeActivity home = openLayered();
        pickStudents("分层 1");
        List<String> texts = host.texts();
        // The picker lists classes, their groups and their students together.
        assertTrue(texts.toString(), texts.contains("七年级2班") && texts.contains("第二小组") && texts.contains("周杰"));
        Ui.tapText(host, "第二小组");
        Ui.tap(host, "tv_save");
        host.runUntil(SetHomeworkHomeActivity.class, 1000);
        texts = host.texts();
        // After saving, the home screen shows the group, its head count and its class.
        assertTrue(texts.toString(), texts.contains("第二小组") && texts.contains("共3人") && texts.contains("七年级1班"));
        ((EditText) home.findViewById(R.id.et_remark)).setText("背诵");
        // Sending puts the layer into the submit bean. Range type "2" and the class and group IDs
        // come from the chosen group.
        Ui.tapSend(host);
        SubmitHomeWorkEntity entity = (SubmitHomeWorkEntity) host.runUntil(SubmitSettingActivity.class, 1000)
                .getIntent().getSerializableExtra("submitBean");
        assertEquals("2", entity.getRangeType());
        assertEquals("c701", entity.getItemRelationList().get(0).getClassGroupIDs());
        assertEquals("g7012", entity.getItemRelationList().get(0).getTagSubIDs());
    }

    @Test
    public void aCopiedLayersRemarkIsItsOwn() throws Exception {
        // The tip flag is turned off before the screen opens.
        SharedPreference.get().putBoolean("SET_HOME_WORK_SAVE_GROUP_TIPS", false);
        SetHomeworkHomeActivity home = openLayered();
        pickStudents("分层 1");
        Ui.tapText(host, "第一小组");
        Ui.tap(host, "tv_save");
        host.runUntil(SetHomeworkHomeActivity.class, 1000);
        ((EditText) home.findViewById(R.id.et_remark)).setText("读课文");
        Ui.tap(host, "ll_add_layered");
        host.run(200);
        Ui.tap(host, "btn_ok");
        host.run(300);
        pickStudents("分层 2");
        Ui.tapText(host, "周杰");
        Ui.tap(host, "tv_save");
        host.runUntil(SetHomeworkHomeActivity.class, 1000);
        // A ViewPager2's only child is its inner RecyclerView. Position 1 is the second layer's
        // page.
        RecyclerView pages = (RecyclerView) ((ViewPager2) home.findViewById(R.id.view_pager_content)).getChildAt(0);
        EditText copied = pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_remark);
        // The added layer starts with the first layer's remark copied in.
        assertEquals("读课文", copied.getText().toString());
        // The copy is edited alone. The sent relation list then carries the two remarks
        // separately, in layer order.
        copied.setText("背课文");
        Ui.tapSend(host);
        host.runUntil(SubmitSettingActivity.class, 1000);
        Ui.tap(host, "rb_un_limit");
        Ui.tap(host, "btn_save");
        host.run(800);
        JsonArray sent = Ui.lastProject().getAsJsonArray("itemRelationList");
        assertEquals("读课文", sent.get(0).getAsJsonObject().get("remark").getAsString());
        assertEquals("背课文", sent.get(1).getAsJsonObject().get("remark").getAsString());
        // tab two of 七年级1班 names the group, then the student named
        TeacherHome.awaitFirstHomework(host, R.id.qbTxt, "第一小组 周杰");
    }

    @Test
    public void aCustomPickIsSavedAsAGroupAndListedNextTime() throws Exception {
        openLayered();
        pickStudents("分层 1");
        // Two single students are picked instead of a group, which makes a custom pick.
        Ui.tapText(host, "周杰");
        Ui.tapText(host, "吴敏");
        Ui.tap(host, "tv_save");
        host.runUntil(SetHomeworkHomeActivity.class, 1000);
        host.run(200);
        // Saving the custom pick as a group asks for a name. The check passes on either the hint
        // text or the name field.
        Ui.tap(host, "btn_save");
        host.run(200);
        assertTrue(host.texts().contains("请输入小组名称") || host.find(R.id.et_group_name) != null);
        ((EditText) host.find(R.id.et_group_name)).setText("朗诵组");
        Ui.tap(host, "btn_save");
        host.run(1000);
        // The toast is added to the failure message in case the save was refused.
        assertTrue(host.texts() + Ui.toast(), host.texts().contains("朗诵组"));
        JsonObject saved = null;
        // Scans the first managed class's groups on the server for the new name. The last match
        // wins.
        for (JsonElement g : AppHost.server.db().getAsJsonArray("managedClasses").get(0).getAsJsonObject().getAsJsonArray("groups")) {
            if ("朗诵组".equals(g.getAsJsonObject().get("groupName").getAsString())) {
                saved = g.getAsJsonObject();
            }
        }
        // The group is stored with both picked students.
        assertEquals(2, saved.getAsJsonArray("students").size());
        assertTrue(saved.get("students").toString().contains("s7109"));
        // Reopening the picker shows the saved group is listed.
        pickStudents("分层 1");
        assertTrue(host.texts().contains("朗诵组"));
    }

    @Test
    public void classLayeringMovesAndRemovesStudents() throws Exception {
        // Both tip flags are turned off before the screen opens.
        SharedPreference.get().putBoolean("SET_HOME_WORK_COPY_DIALOG_TIPS", false);
        SharedPreference.get().putBoolean("SET_HOME_WORK_SAVE_GROUP_TIPS", false);
        openLayered();
        pickStudents("分层 1");
        Ui.tapText(host, "第一小组");
        Ui.tap(host, "tv_save");
        host.runUntil(SetHomeworkHomeActivity.class, 1000);
        Ui.tap(host, "ll_add_layered");
        host.run(300);
        // With a second layer added, the class tab opens the screen that edits students per layer.
        Ui.tap(host, "ll_class_tab");
        EditClassStudentActivity edit = host.runUntil(EditClassStudentActivity.class, 1000);
        host.run(300);
        // The head counts before any move.
        assertTrue(host.texts().toString(), host.texts().contains("(7人)") && host.texts().contains("(3人)"));
        // 周杰 is selected, then moved to 分层2 through the add control and the confirming btn_sure.
        Ui.tapText(host, "周杰");
        Ui.tap(host, "ll_add_layered");
        host.run(200);
        Ui.tapText(host, "分层2");
        Ui.tap(host, "btn_sure");
        host.run(200);
        // Moving one student takes one from one count and adds it to the other: 7 becomes 6 and 3
        // becomes 4.
        assertTrue(host.texts().toString(), host.texts().contains("(6人)") && host.texts().contains("(4人)"));
        View layerOne = Ui.findText(host, "分层 1");
        // Climbs from the label to the first long-clickable ancestor, which takes the long press.
        while (!layerOne.isLongClickable()) {
            layerOne = (View) layerOne.getParent();
        }
        // The long press shows iv_delete_student, which is then tapped to remove a student.
        layerOne.performLongClick();
        host.run(200);
        Ui.tap(host, "iv_delete_student");
        host.run(200);
        Ui.tap(host, "tv_save");
        host.runUntil(SetHomeworkHomeActivity.class, 1000);
        host.run(200);
        List<String> texts = host.texts();
        // The totals shown on the home screen after the move and the removal.
        assertTrue(texts.toString(), texts.contains("共2人") && texts.contains("共1人") && texts.contains("3/10人"));
    }
}
