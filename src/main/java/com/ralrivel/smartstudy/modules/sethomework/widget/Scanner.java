/*
 * Wraps SmartCropper to find a document's four border corners in a Bitmap and to crop the image to
 * those corners, converting between the integer Point that SmartCropper uses and the float PointF
 * used by callers.
 */
package com.ralrivel.smartstudy.modules.sethomework.widget;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

import com.ralrivel.documentskew.SmartCropper;

import java.util.ArrayList;
import java.util.List;

public class Scanner {

    /**
     * 根据图片Bitmap获取四个点坐标
     * @param bitmap 图片
     * @return 四个点坐标
     */
    public static List<PointF> getPoints(Bitmap bitmap) {
        Point[] points = SmartCropper.findBorders(bitmap);
        List<PointF> result = new ArrayList<>();
        // A null result from findBorders produces an empty list rather than null, so callers can
        // check size instead of null.
        if (points != null) {
            for (Point point: points) {
                PointF pointF = new PointF(point.x, point.y);
                result.add(pointF);
            }
        }
        return result;
    }

    /**
     * 抠图
     * @param bitmap 图片
     * @param points 四个点坐标
     * @return 抠图之后Bitmap
     */
    public static Bitmap refineImage(Bitmap bitmap, List<PointF> points) {
        Bitmap cropBitmap = null;
        // A null list, or one without exactly four points, returns null without cropping. Float
        // coordinates are truncated by the int cast, so 12.9 becomes 12.
        if (points != null && points.size() == 4) {
            Point[] array = new Point[4];
            for (int i = 0; i < 4; i++) {
                array[i] = new Point((int) points.get(i).x, (int) points.get(i).y);
            }
            cropBitmap = SmartCropper.refineImage(bitmap, array);
        }
        return cropBitmap;
    }
}
