/*
 * Runs submitted tasks one at a time, in submission order, on a single shared background thread.
 */
package com.ralrivel.smartstudy.common.utils;

import java.util.concurrent.ExecutorService;

public class Executors {

    private static final ExecutorService sExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
