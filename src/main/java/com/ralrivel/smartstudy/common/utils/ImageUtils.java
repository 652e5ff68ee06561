/*
 * Holds a single bitmap rotation helper built on Matrix.
 */
package com.ralrivel.smartstudy.common.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片工具
 */
public class ImageUtils {

    /**
     * 按角度顺时针旋转图片，返回新的Bitmap（角度为0时返回原图）
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        // Any multiple of 360, negatives included, returns the input; for example 720 returns the
        // same bitmap, while 90 or -270 build a filtered, rotated copy.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
