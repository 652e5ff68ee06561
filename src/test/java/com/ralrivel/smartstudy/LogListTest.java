package com.ralrivel.smartstudy;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ralrivel.smartstudy.common.logger.Logger;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostTestRunner.class)
public class LogListTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    private static void taps(Activity activity, int count) {
        for (int i = 0; i < count; i++) {
            long now = SystemClock.uptimeMillis();
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));
        }
    }

    @Test
    public void sevenQuickTapsOpenTheLogList() throws Exception {
        Activity splash = host.launch();
        File log = new File(Logger.getLogDir(), "2026-01-01.txt");
        try (FileWriter w = new FileWriter(log)) {
            w.write("a line");
        }
        taps(splash, 7);
        LogListActivity logs = host.runUntil(LogListActivity.class, 3000);
        host.run(300);
        assertTrue(host.texts().contains("2026-01-01.txt"));
        assertFalse(logs.isFinishing());
    }

    @Test
    public void aPauseStartsTheCountAgain() {
        Activity splash = host.launch();
        taps(splash, 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        taps(splash, 1);
        assertNull(shadowOf(host.app()).getNextStartedActivity());
    }
}
