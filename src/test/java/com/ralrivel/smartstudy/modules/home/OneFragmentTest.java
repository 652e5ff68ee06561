/*
 * Tests of the home screen's first tab, where each card sums up one class's homework for a chosen
 * period. The cards helper flattens each card into one string of class name, student count,
 * corrected over set homework, and rate, so a whole list is compared in one assertEquals. The
 * first test checks the default term label and this week's cards, switches to the whole term, and
 * opens tab two from a card. The second picks a past term from the popup and checks that week and
 * month turn grey and disabled. Each tap follows a TeacherHome.pause so that the screen does not
 * ignore it.
 */
package com.ralrivel.smartstudy.modules.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.home.view.HomeActivity_ys;
import com.ralrivel.smartstudy.modules.home.view.TwoFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostTestRunner.class)
public class OneFragmentTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    @Before
    public void reset() {
        AppHost.server.reset();
    }

    /** Each card as "class stuCount corrected/homework rate". */
    private static List<String> cards(RecyclerView list) {
        List<String> cards = new ArrayList<>();
        // Each card comes through TeacherHome.row, which scrolls to the position and lays the list
        // out, so positions off screen also get a bound view holder.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View card = TeacherHome.row(list, i);
            cards.add(text(card, R.id.tv_klass_name) + " " + text(card, R.id.allStuTxt) + " "
                    + text(card, R.id.wpgTxt) + "/" + text(card, R.id.allTxt) + " " + text(card, R.id.progressTxt));
        }
        return cards;
    }

    /**
     * Takes a View rather than the activity, so it reads a single card as well as the whole decor
     * view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void defaultTermThisWeekThenTheTermAndACardOpensTabTwo() throws Exception {
        HomeActivity_ys home = TeacherHome.open(host);
        assertEquals("2024-2025学年 第二学期", text(home.getWindow().getDecorView(), R.id.xiangxiaTxt));
        RecyclerView list = home.findViewById(R.id.oneRec);
        // this week: p8001-p8004 in 七年级1班 (4 of 33 handed in, p8003 all corrected), p8010 in 七年级2班
        assertEquals(List.of("七年级1班 10人 1/4 12%", "七年级2班 6人 1/1 17%"), cards(list));
        // Tapping bxqTxt widens the range to the whole term. Each class's homework count rises,
        // from 4 to 8 and from 1 to 2, while the corrected count stays 1, so both rates drop.
        TeacherHome.pause(host);
        host.tap("bxqTxt");
        TeacherHome.await(host, List.of("七年级1班 10人 1/8 5%", "七年级2班 6人 1/2 8%"), () -> cards(list));

        TeacherHome.pause(host);
        // Tapping a card swaps the containerRel fragment for TwoFragment; the test waits for the
        // swap while the app runs.
        TeacherHome.row(list, 0).performClick();
        TeacherHome.await(host, true, () -> home.getSupportFragmentManager().findFragmentById(R.id.containerRel) instanceof TwoFragment);
        assertEquals("七年级1班", text(home.getWindow().getDecorView(), R.id.bjTxt));
        // The whole-term choice made before the tap is carried into tab two through the static
        // isbxq flag.
        assertTrue(HomeActivity_ys.isbxq);
    }

    @Test
    public void aPastTermGreysWeekAndMonthAndShowsItsTerm() throws Exception {
        HomeActivity_ys home = TeacherHome.open(host);
        TeacherHome.pause(host);
        // xiangxiaLin opens the term picker. The seed offers two terms, and row 0 is the past one.
        host.tap("xiangxiaLin");
        RecyclerView terms = TeacherHome.popupList(host);
        assertEquals(2, terms.getAdapter().getItemCount());
        TeacherHome.row(terms, 0).performClick();
        RecyclerView list = home.findViewById(R.id.oneRec);
        TeacherHome.await(host, List.of("七年级1班 10人 0/13 3%", "七年级2班 6人 0/1 17%"), () -> cards(list));
        TextView week = home.findViewById(R.id.bzTxt);
        TextView month = home.findViewById(R.id.byTxt);
        // A past term allows only the term range, so week and month are disabled and get the grey
        // background resource, while bxqTxt keeps bg_gw11.
        assertFalse(week.isEnabled());
        assertFalse(month.isEnabled());
        assertEquals(R.drawable.bg_gw12_gray, shadowOf(week.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_gw12_gray, shadowOf(month.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_gw11, shadowOf(home.findViewById(R.id.bxqTxt).getBackground()).getCreatedFromResId());

        // a card of a past term opens tab two on the term's range
        TeacherHome.pause(host);
        TeacherHome.row(list, 0).performClick();
        // qwTxt2 exists only once tab two is inflated, so the supplier returns null until then and
        // await keeps the app running. The 13 matches the first card's homework count above.
        TeacherHome.await(host, "作业共13次, 4份", () -> home.findViewById(R.id.qwTxt2) == null ? null : text(home.getWindow().getDecorView(), R.id.qwTxt2));
        // A card of a past term opens tab two with the whole-term flag off.
        assertFalse(HomeActivity_ys.isbxq);
    }
}
