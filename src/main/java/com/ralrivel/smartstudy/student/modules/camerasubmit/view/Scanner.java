/*
 * Thin wrapper over SmartCropper that converts between PointF lists and Point arrays for border
 * finding and image refinement.
 */
package com.ralrivel.smartstudy.student.modules.camerasubmit.view;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

import com.ralrivel.documentskew.SmartCropper;

import java.util.ArrayList;
import java.util.List;

public class Scanner {

    public static List<PointF> getPoints(Bitmap bitmap) {
        Point[] points = SmartCropper.findBorders(bitmap);
        List<PointF> result = new ArrayList<>();
        // A null result from findBorders yields an empty list rather than null.
        if (points != null) {
            for (Point point : points) {
                result.add(new PointF(point.x, point.y));
            }
        }
        return result;
    }

    public static Bitmap refineImage(Bitmap bitmap, List<PointF> ps) {

        // Only exactly four points are accepted; anything else, null included, returns null.
        // Coordinates are truncated to int, so 12.9 becomes 12.
        if (ps == null || 4 != ps.size()) return null;

        Point[] points = new Point[4];
        for (int i = 0; i < 4; i++) {
            points[i] = new Point((int) ps.get(i).x, (int) ps.get(i).y);
        }

        return SmartCropper.refineImage(bitmap, points);
    }
}
