/*
 * Tests the assign screen and the send settings that follow it, from title, type and class choice
 * through validation, clock-in plans, time ranges and voice notes. Each test opens the assign
 * screen through Ui.openAssign as a signed-in teacher. send taps send and reads the
 * SubmitHomeWorkEntity handed to SubmitSettingActivity as the "submitBean" extra. Saved homework
 * is then checked in the server's stored projects, and one test also signs in as a student to find
 * it in the study list. scroll turns date-picker wheels by setting a NumberPicker and calling its
 * listener through reflection, because setValue alone does not notify the listener.
 */
package com.ralrivel.smartstudy.modules.sethomework;

import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.sethomework.entity.SubmitHomeWorkEntity;
import com.ralrivel.smartstudy.modules.sethomework.view.HomeWorkHistoryActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.SetHomeworkHomeActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.SubmitSettingActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.loper7.date_time_picker.DateTimePicker;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostTestRunner.class)
public class SetHomeworkTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    @Before
    public void seed() {
        AppHost.server.reset();
    }

    private static void remark(SetHomeworkHomeActivity home, String text) {
        ((EditText) home.findViewById(R.id.et_remark)).setText(text);
    }

    /**
     * tapSend first waits out the send button's one-second guard, then the entity is read from the
     * settings screen's intent, where it holds what the assign screen filled in.
     */
    private SubmitHomeWorkEntity send() throws Exception {
        Ui.tapSend(host);
        SubmitSettingActivity setting = host.runUntil(SubmitSettingActivity.class, 1000);
        return (SubmitHomeWorkEntity) setting.getIntent().getSerializableExtra("submitBean");
    }

    @Test
    public void assignScreenShowsTitleTypesAndTime() throws Exception {
        SetHomeworkHomeActivity home = Ui.openAssign(host);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("课时作业") && texts.contains("预习作业") && texts.contains("复习作业"));
        assertTrue(((EditText) home.findViewById(R.id.edt_title)).getText().toString().endsWith("作业"));
        // Choosing the third type gives projectCategoryID "3", and estimate-time index 3 (set
        // below without animation) gives a recDuration of 60.
        Ui.tapText(host, "复习作业");
        ((Spinner) home.findViewById(R.id.sp_estimate_time)).setSelection(3, false);
        ((EditText) home.findViewById(R.id.edt_title)).setText("周末阅读");
        Ui.tapText(host, "七年级1班");
        remark(home, "读一篇短文");
        host.run(300);
        SubmitHomeWorkEntity entity = send();
        // The typed title replaces the default one that ends in "作业".
        assertEquals("周末阅读", entity.getProjectName());
        assertEquals("3", entity.getProjectCategoryID());
        assertEquals(60, entity.getRecDuration());
    }

    @Test
    public void wholeClassSendGoesToThePickedClasses() throws Exception {
        SetHomeworkHomeActivity home = Ui.openAssign(host);
        assertTrue(host.texts().contains("七年级2班"));
        Ui.tapText(host, "七年级1班");
        Ui.tapText(host, "七年级2班");
        // Tapping a class toggles it, so 1, 2, 1 leaves only class 2, and the entity carries only
        // "c702".
        Ui.tapText(host, "七年级1班");
        remark(home, "复习第一单元");
        SubmitHomeWorkEntity entity = send();
        assertEquals("1", entity.getRangeType());
        assertEquals("c702", entity.getItemRelationList().get(0).getClassGroupIDs());
        assertEquals("复习第一单元", entity.getItemRelationList().get(0).getRemark());
        assertEquals(3, entity.getItemRelationList().get(0).getItemType());
    }

    @Test
    public void sendChecksClassThenContent() throws Exception {
        SetHomeworkHomeActivity home = Ui.openAssign(host);
        remark(home, "预习");
        Ui.tapSend(host);
        host.run(200);
        assertTrue(host.texts().toString(), host.texts().contains("发送作业尚未完成设置，请设置作业发送班级"));
        // A failed check leaves the assign screen in front and shows a dialog, and btn_sure
        // dismisses it.
        assertTrue(home == host.current());
        Ui.tap(host, "btn_sure");
        remark(home, "");
        Ui.tapText(host, "七年级1班");
        Ui.tapSend(host);
        host.run(200);
        assertTrue(host.texts().toString(), host.texts().contains("发送作业尚未完成设置，请设置作业内容"));
    }

    @Test
    public void backWithUnsavedWorkAsksFirst() throws Exception {
        SetHomeworkHomeActivity home = Ui.openAssign(host);
        remark(home, "未完成");
        home.onBackPressed();
        host.run(200);
        assertFalse(home.isFinishing());
        assertTrue(host.texts().toString(), host.find(R.id.btn_sure) != null);
        Ui.tap(host, "btn_sure");
        assertTrue(home.isFinishing());
    }

    /** Turns one wheel of a date picker to the value, as a finger does. */
    private static void scroll(DateTimePicker picker, int wheel, int value) throws Exception {
        // Reads the current value first, so the private listener receives the same old and new
        // values a finger's turn would pass.
        NumberPicker numbers = (NumberPicker) picker.getChildAt(wheel);
        int old = numbers.getValue();
        numbers.setValue(value);
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        ((NumberPicker.OnValueChangeListener) listener.get(numbers)).onValueChange(numbers, old, numbers.getValue());
    }

    /**
     * Fills in title, class and remark only, with no attachments, and sends, leaving the settings
     * screen in front.
     */
    private SubmitSettingActivity remarkOnlyToSettings() throws Exception {
        SetHomeworkHomeActivity home = Ui.openAssign(host);
        ((EditText) home.findViewById(R.id.edt_title)).setText("晨读打卡");
        Ui.tapText(host, "七年级1班");
        remark(home, "每天朗读十分钟");
        send();
        return (SubmitSettingActivity) host.current();
    }

    @Test
    public void clockInPlanIsPreviewedAndSent() throws Exception {
        SubmitSettingActivity setting = remarkOnlyToSettings();
        // Chooses a weekly clock-in plan on Monday, Wednesday and Friday, and the summary lists
        // the chosen days with two spaces after each.
        Ui.tap(host, "rb_clock_in_type");
        Ui.tap(host, "rb_week");
        Ui.tap(host, "tv_clock_in_week");
        host.run(200);
        Ui.tapText(host, "周一");
        Ui.tapText(host, "周三");
        Ui.tapText(host, "周五");
        Ui.tap(host, "tv_sure");
        host.run(200);
        assertTrue(host.texts().toString(), host.texts().contains("周一  周三  周五  "));
        Ui.tap(host, "btn_select_submit_time");
        host.run(200);
        DateTimePicker start = (DateTimePicker) host.find(R.id.date_picker_start);
        DateTimePicker end = (DateTimePicker) host.find(R.id.date_picker_end);
        // Sets start wheel 3 to 8, then moves end wheel 1 one step forward with wrap-around (5
        // becomes 6, 12 becomes 1) and sets end wheel 2 to 28.
        scroll(start, 3, 8);
        NumberPicker endDay = (NumberPicker) end.getChildAt(2);
        scroll(end, 1, ((NumberPicker) end.getChildAt(1)).getValue() % 12 + 1);
        scroll(end, 2, 28);
        Ui.tap(host, "tv_sure");
        host.run(200);
        SubmitHomeWorkEntity entity = (SubmitHomeWorkEntity) setting.getIntent().getSerializableExtra("submitBean");
        // Start and end come back as epoch milliseconds in strings.
        long from = Long.parseLong(entity.getStartTime());
        long to = Long.parseLong(entity.getEndTime());
        Ui.tap(host, "tv_look_clock_in_plan");
        host.run(500);
        // Counts Mondays, Wednesdays and Fridays from the start instant forward one day at a time
        // while not past the end, for example three for a range from one Monday through the
        // following Sunday. The plan preview must show that count.
        int expected = 0;
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(from);
        for (; day.getTimeInMillis() <= to; day.add(Calendar.DATE, 1)) {
            int week = day.get(Calendar.DAY_OF_WEEK);
            if (week == Calendar.MONDAY || week == Calendar.WEDNESDAY || week == Calendar.FRIDAY) {
                expected++;
            }
        }
        assertTrue(host.texts().toString(), host.texts().contains(String.valueOf(expected)));
        assertTrue(host.texts().contains("晨读打卡"));
        Ui.tap(host, "tv_close");
        host.run(100);
        Ui.tap(host, "btn_save");
        host.run(800);
        assertEquals("作业发布成功", Ui.toast());
        JsonObject project = Ui.lastProject();
        assertEquals("晨读打卡", project.get("projectName").getAsString());
        assertEquals(1, project.get("submitType").getAsInt());
        assertEquals(1, project.get("clockInType").getAsInt());
        // Monday, Wednesday and Friday are stored as the week numbers 1, 3 and 5.
        assertEquals("[1,3,5]", project.get("weekDays").toString());
        assertEquals("c701", project.getAsJsonArray("itemRelationList").get(0).getAsJsonObject().get("classGroupIDs").getAsString());
        assertTrue(setting.isFinishing());
        // the students' study list: 李明 (s1001) is in class c701
        String token = JsonParser.parseString(AppHost.http("open/login", null, "application/x-www-form-urlencoded",
                "username=20230101&password=Student123&tenantcode=101aihomework")).getAsJsonObject()
                .getAsJsonObject("data").get("access_token").getAsString();
        // The student's study list is queried directly on the server with the student's token.
        assertTrue(AppHost.http("hwstudent/carpal/al/student/querystudylist", token, "application/json",
                "{\"data\":{},\"pageIndex\":1,\"pageSize\":100}").contains("晨读打卡"));
        // the teacher's lists: today's load of the class and the history
        Ui.openAssign(host);
        host.run(300);
        // Back on the assign screen, the class's homework load for today is shown.
        assertTrue(host.texts().toString(), host.texts().contains("今日作业已累计"));
        Ui.tap(host, "ll_home_work_history");
        host.runUntil(HomeWorkHistoryActivity.class, 1000);
        host.run(500);
        assertTrue(host.texts().toString(), host.texts().contains("晨读打卡"));
    }

    @Test
    public void aRangeEndingBeforeItStartsIsRefused() throws Exception {
        // Remembers how many projects are stored so the end can prove nothing was saved.
        int stored = Ui.projects().size();
        remarkOnlyToSettings();
        Ui.tap(host, "btn_select_submit_time");
        host.run(200);
        DateTimePicker start = (DateTimePicker) host.find(R.id.date_picker_start);
        DateTimePicker end = (DateTimePicker) host.find(R.id.date_picker_end);
        // Start is set to the last value of wheel 2 and 23 on wheel 3, while end gets 1 on wheel
        // 3, so the end lies before the start.
        scroll(start, 2, ((NumberPicker) start.getChildAt(2)).getMaxValue());
        scroll(start, 3, 23);
        scroll(end, 3, 1);
        Ui.tap(host, "tv_sure");
        host.run(200);
        assertEquals("结束时间必须大于开始时间", Ui.toast());
        // The refusal keeps the range picker open rather than closing it.
        assertTrue(host.find(R.id.date_picker_end) != null);
        Ui.tap(host, "tv_cancel");
        Ui.tap(host, "btn_save");
        host.run(300);
        // After a cancel no range is set, so saving is refused with a toast and the project count
        // stays the same.
        assertEquals("请设置时间范围", Ui.toast());
        assertEquals(stored, Ui.projects().size());
    }

    @Test
    public void theShownDefaultTimesAreTakenWithoutTurningTheWheels() throws Exception {
        remarkOnlyToSettings();
        Ui.tap(host, "btn_select_submit_time");
        host.run(200);
        Ui.tap(host, "tv_sure");
        host.run(200);
        // Confirming untouched wheels closes the picker and writes a "start~end" range, with the
        // toast as the failure message.
        assertTrue(Ui.toast(), host.find(R.id.date_picker_end) == null);
        assertTrue(host.texts().toString(), ((TextView) host.find(R.id.tv_submit_time)).getText().toString().contains("~"));
        // Switching to rb_un_limit and confirming again must still produce a range that saves.
        Ui.tap(host, "rb_un_limit");
        Ui.tap(host, "btn_select_submit_time");
        host.run(200);
        Ui.tap(host, "tv_sure");
        host.run(200);
        Ui.tap(host, "btn_save");
        host.run(800);
        assertEquals("作业发布成功", Ui.toast());
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(Ui.lastProject().get("startTime").getAsLong());
        // The saved start falls in the current year, so the shown defaults were used rather than
        // an empty time.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), start.get(Calendar.YEAR));
    }

    @Test
    public void voiceNoteIsRecordedUploadedPlayedAndDeleted() throws Exception {
        SetHomeworkHomeActivity home = Ui.openAssign(host);
        // Collects the shadow of every MediaPlayer created from here on, so the last one can be
        // checked after playback starts.
        List<ShadowMediaPlayer> players = new java.util.ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Ui.tap(host, "ll_make_voice");
        host.run(200);
        View record = shadowOf(host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.view_recording);
        // Pressing on the recording view starts a recording that creates exactly one file in the
        // activity's external music directory.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        File[] clips = home.getExternalFilesDir(Environment.DIRECTORY_MUSIC).listFiles();
        assertEquals(1, clips.length);
        // the microphone's part: the recorder writes the sound to the file
        Files.write(clips[0].toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' '});
        // Advancing the main looper by 3100 ms makes the recording just over three seconds long,
        // which the clip's label shows as "3″" after release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        host.run(1500);
        assertTrue(host.texts() + Ui.toast(), host.texts().contains("3″"));
        // Registers a 3000 ms duration and a preparation delay of 10 for the clip's path, so a
        // shadow player given this file can prepare and start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clips[0].getPath()), new ShadowMediaPlayer.MediaInfo(3000, 10));
        Ui.tapText(host, "3″");
        host.run(300);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
        // Deleting the clip asks for confirmation, and after btn_sure its label is gone.
        Ui.tap(host, "iv_delete_audio");
        host.run(200);
        Ui.tap(host, "btn_sure");
        host.run(200);
        assertFalse(host.texts().contains("3″"));
    }
}
