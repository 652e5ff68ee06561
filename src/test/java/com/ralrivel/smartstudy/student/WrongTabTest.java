/*
 * Checks the wrong-question tab: the default term label, the pass-rate arc, the review count, the
 * subject grid and the term picker that reloads them. The server is reset before each test because
 * one test edits the seed's studentErrorBooks before sign-in. The term picker is driven by setting
 * its first wheel in code and pressing tv_finish.
 */
package com.ralrivel.smartstudy.student;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.student.modules.home.view.ArcSeekBar;
import com.ralrivel.smartstudy.student.modules.home.view.MineDetailsWebActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(HostTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class WrongTabTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    @Before
    public void reset() {
        AppHost.server.reset();
    }

    @Test
    public void defaultTermPickerArcAndSubjectGrid() throws Exception {
        MainActivity main = Screens.signedInMain(host);
        Screens.tab(host, "btn_home_wrong");
        // An extra 1000 ms after the tab's own wait, so the tab's data has arrived before it is
        // read.
        host.run(1000);
        assertEquals("2026-2027学年第一学期", ((TextView) main.findViewById(R.id.yearTxt)).getText().toString());
        // The arc's progress is rounded to a whole percent before comparing.
        assertEquals(85, Math.round(((ArcSeekBar) main.findViewById(R.id.arcSeekBar1)).getProgress()));
        assertEquals("待复习3题", ((TextView) main.findViewById(R.id.reviewedTxt)).getText().toString());
        RecyclerView grid = main.findViewById(R.id.rc_wrong_list);
        assertEquals(2, grid.getAdapter().getItemCount());

        Screens.pause(host);
        // Screens.item finds the grid cell showing 数学; its tap queues MineDetailsWebActivity with
        // the mywrong url carrying code, stageID and the default term's termID.
        Screens.item(grid, "数学").performClick();
        Intent page = Screens.nextStarted(host);
        assertEquals(MineDetailsWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(MineDetailsWebActivity.URL).endsWith(
                "/hwstudent/h5/index.html#/subPackages/student101/package_zzc/pages/mywrong/index?code=2&stageID=2&termID=term1"));

        // Tapping the year label opens the options picker used by pickTerm.
        host.tap("yearTxt");
        host.run(300);
        // the picker's wheel on the second term, then its confirm button
        pickTerm(main, 1);
        assertEquals("2025-2026学年第二学期", ((TextView) main.findViewById(R.id.yearTxt)).getText().toString());
        assertEquals("待复习7题", ((TextView) main.findViewById(R.id.reviewedTxt)).getText().toString());
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void aPassRateWithADecimalPartShowsItsWholePercent() throws Exception {
        // With 62.5% the arc reads 62: Math.round of 62.5 would give 63, so the arc keeps only the
        // whole part.
        AppHost.server.db().getAsJsonArray("studentErrorBooks").get(0).getAsJsonObject().addProperty("passedRateStr", "62.5%");
        MainActivity main = Screens.signedInMain(host);
        Screens.tab(host, "btn_home_wrong");
        host.run(1000);
        assertEquals(62, Math.round(((ArcSeekBar) main.findViewById(R.id.arcSeekBar1)).getProgress()));
        assertEquals("待复习3题", ((TextView) main.findViewById(R.id.reviewedTxt)).getText().toString());
    }

    /**
     * Sets the first NumberPicker inside optionspicker's first child to the index, confirms with
     * tv_finish and waits 1500 ms for the tab to reload for that term.
     */
    private void pickTerm(MainActivity main, int index) {
        android.view.ViewGroup options = main.findViewById(R.id.optionspicker);
        android.view.ViewGroup wheels = (android.view.ViewGroup) options.getChildAt(0);
        ((android.widget.NumberPicker) wheels.getChildAt(0)).setValue(index);
        host.tap("tv_finish");
        host.run(1500);
    }
}
