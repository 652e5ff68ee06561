/*
 * Thin static wrappers over the document skew correction JNI: one finds a bitmap's border points,
 * the other straightens the image within them.
 */
package com.ralrivel.documentskew;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.huawei.hms.mlkit.dsc.DocumentSkewCorrectionJNI;

public class SmartCropper {
    public static Point[] findBorders(Bitmap image) {
        return DocumentSkewCorrectionJNI.findBorders(image);
    }

    public static Bitmap refineImage(Bitmap srcBitmap, Point[] borders) {
        return DocumentSkewCorrectionJNI.refineImage(srcBitmap, borders);
    }
}
