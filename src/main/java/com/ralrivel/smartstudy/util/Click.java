/*
 * Wraps a view's click listener so that after one accepted click, further clicks on that view are
 * ignored until the interval, one second by default, has passed.
 */
package com.ralrivel.smartstudy.util;

import android.view.View;

/**
 * 防止短时间内重复点击
 */
public class Click {
    private static final long CLICK_INTERVAL = 1000L;

    public static void attach(View btn, View.OnClickListener listener) {
        attach(btn, CLICK_INTERVAL, listener);
    }

    public static void attach(final View btn, final long interval, final View.OnClickListener listener) {
        if (listener == null) {
            // A null listener clears any click handling on the view, including an earlier wrapper.
            btn.setOnClickListener(null);
        } else {
            btn.setOnClickListener(new View.OnClickListener() {
                // Each wrapper has its own flag, so each attached view throttles on its own.
                private boolean controlled = false;

                private Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        controlled = false;
                    }
                };

                @Override
                public void onClick(View v) {
                    if (!controlled) {
                        controlled = true;
                        listener.onClick(v);
                        // Removing before posting keeps only one reset pending; the flag is raised
                        // before the callback runs, so a click fired from inside listener.onClick
                        // is also dropped.
                        v.removeCallbacks(runnable);
                        v.postDelayed(runnable, interval);
                    }
                }
            });
        }
    }

}
