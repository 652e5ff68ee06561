/*
 * Compresses image files on a background thread and reports the resulting files to a Listener.
 * Both entry points queue on one shared single-thread executor, so calls run one after another.
 * compress delegates to Luban and collects its per-file results. compressBySizeAndQuality decodes
 * each image, scales it to at most 1500 px high and re-encodes it as JPEG, searching for a quality
 * that brings the file close to the 500 KB target.
 */
package com.ralrivel.smartstudy.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import net.ralrivel.aedu.encrypt.Md5;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CompressUtils {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private static final ExecutorService sExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();

    /**
     * This is 500 KB in bytes; Luban receives it in KB through MIN_SIZE / 1024, as the size under
     * which a file is left as it is.
     */
    private static final int MIN_SIZE = 500 * 1024;

    public interface Listener {

        void onComplete(List<File> files);

        void onError(Throwable e);
    }

    public static void compress(final Context context, final List<File> files, final Listener listener) {

        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<File> result = new ArrayList<>();
                Luban.with(context)
                        .load(files)
                        .ignoreBy(MIN_SIZE / 1024)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                result.add(file);
                                // onComplete fires only when the number of successes equals the
                                // input count; e.g. 3 files need 3 onSuccess calls, so a single
                                // onError means it never fires.
                                if (result.size() == files.size()) {
                                    listener.onComplete(result);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                listener.onError(e);
                            }
                        })
                        .launch();
            }
        });
    }

    public static void compressBySizeAndQuality(final Context context, final List<File> files, final Listener listener) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<File> result = new ArrayList<>();
                    for (File oFile : files) {
                        Bitmap oBitmap = BitmapFactory.decodeFile(oFile.getAbsolutePath());
                        // Keeps the aspect ratio with the height capped at 1500; e.g. 3000x4000
                        // gives ratio 0.75, height 1500 and width 1125, while 800x600 stays
                        // unchanged.
                        float tSize = oBitmap.getWidth() * 1.0f / oBitmap.getHeight();
                        int tHeight = Math.min(1500, oBitmap.getHeight());
                        int tWidth = (int) (tSize * tHeight);
                        // A scaled width under 10 px, as from a very narrow image, reports an
                        // error and abandons the rest of the list.
                        if (tWidth < 10) {
                            sHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(new Throwable("您拍摄的图片可能有问题，请参考示例正确拍摄"));
                                }
                            });
                            return;
                        }
                        Bitmap tBitmap = Bitmap.createScaledBitmap(oBitmap, tWidth, tHeight, false);
                        int tDot = oFile.getName().lastIndexOf(".");
                        String tSuffix = tDot >= 0 ? oFile.getName().substring(tDot) : "";
                        // The output goes to the external cache under a time-and-hash name that
                        // keeps the source file's extension.
                        File tCompressFile = new File(context.getExternalCacheDir(), System.currentTimeMillis() + "-" + Md5.encode(UUID.randomUUID().toString()) + tSuffix);
                        if (tCompressFile.getParentFile() == null) {
                            listener.onError(new Throwable("Directory access denied"));
                            return;
                        }
                        if (!tCompressFile.getParentFile().exists()) {
                            tCompressFile.getParentFile().mkdirs();
                        }
                        // A first pass at quality 100 decides whether the search runs; a file of
                        // 500 KB or less keeps that encoding.
                        compress(tBitmap, tCompressFile, 100);
                        int quality = 100;
                        if (tCompressFile.length() > MIN_SIZE) {
                            // 若文件大小大于500K,质量由 100 开始以 5 为步长依次递减，直到文件不大于500K 或者压缩质量小于等于0结束
                            do {
                                if (quality <= 0) {
                                    break;
                                }
                                // Each step rewrites the file; e.g. if 85 is the first quality at
                                // or under 500 KB, the downward loop stops there.
                                quality -= 5;
                                compress(tBitmap, tCompressFile, quality);
                            } while (tCompressFile.length() > MIN_SIZE);
                            // 再以 1 为步长向上递增，直到文件大小不小于500K 或者压缩质量达到 100 结束
                            while (tCompressFile.length() < MIN_SIZE && quality < 100) {
                                // From 85 it then tries 86, 87 and so on, stopping at the first
                                // output of 500 KB or more, or at quality 100.
                                quality++;
                                compress(tBitmap, tCompressFile, quality);
                            }
                        }
                        tBitmap.recycle();
                        result.add(tCompressFile);
                        oBitmap.recycle();
                    }
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(result);
                        }
                    });
                } catch (Exception e) {
                    // Any exception, such as a null bitmap from a file that cannot be decoded,
                    // ends the batch and reaches onError through the main-thread handler.
                    e.printStackTrace();
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });

                }

            }
        });

    }

    private static void compress(final Bitmap bitmap, File file, int quality) throws IOException {
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        FileOutputStream stream = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        stream.close();
    }

}
