// Stand-in for Huawei HMS ML document skew correction (com.huawei.hms.mlkit.dsc), not served: a plain edge search for the page's corners
// and a perspective warp with android.graphics.Matrix.setPolyToPoly.
package com.huawei.hms.mlkit.dsc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

public class DocumentSkewCorrectionJNI {

    /**
     * Long side of the copy the edges are searched on.
     */
    private static final int SEARCH_SIZE = 256;

    /**
     * Finds the four corners, clockwise from top-left, of the outermost strong edges of the picture
     * (a page on a plainer background). Without strong edges the picture's own corners are returned.
     */
    public static Point[] findBorders(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        float ratio = Math.min(1f, SEARCH_SIZE / (float) Math.max(width, height));
        int w = Math.max(3, Math.round(width * ratio));
        int h = Math.max(3, Math.round(height * ratio));
        Bitmap small = Bitmap.createScaledBitmap(image, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        if (small != image) {
            small.recycle();
        }

        int[] gray = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            gray[i] = (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
        }
        int[] gradient = new int[w * h];
        long sum = 0;
        int count = 0;
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                int gx = gray[i + 1] - gray[i - 1];
                int gy = gray[i + w] - gray[i - w];
                gradient[i] = Math.abs(gx) + Math.abs(gy);
                sum += gradient[i];
                count++;
            }
        }
        int threshold = Math.max(48, (int) (3 * sum / Math.max(1, count)));

        // Extreme edge points towards each corner: smallest x+y, largest x-y, largest x+y, largest y-x.
        int[] best = {Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
        int[][] corners = new int[4][];
        int margin = 2;
        for (int y = margin; y < h - margin; y++) {
            for (int x = margin; x < w - margin; x++) {
                if (gradient[y * w + x] < threshold) {
                    continue;
                }
                if (x + y < best[0]) {
                    best[0] = x + y;
                    corners[0] = new int[]{x, y};
                }
                if (x - y > best[1]) {
                    best[1] = x - y;
                    corners[1] = new int[]{x, y};
                }
                if (x + y > best[2]) {
                    best[2] = x + y;
                    corners[2] = new int[]{x, y};
                }
                if (y - x > best[3]) {
                    best[3] = y - x;
                    corners[3] = new int[]{x, y};
                }
            }
        }
        if (corners[0] == null) {
            return new Point[]{new Point(0, 0), new Point(width, 0), new Point(width, height), new Point(0, height)};
        }
        Point[] points = new Point[4];
        for (int i = 0; i < 4; i++) {
            points[i] = new Point(Math.min(width, Math.round(corners[i][0] / ratio)),
                    Math.min(height, Math.round(corners[i][1] / ratio)));
        }
        return points;
    }

    /**
     * Warps the quadrilateral (clockwise from top-left) onto an upright rectangle as wide and high as
     * its longer opposite sides.
     */
    public static Bitmap refineImage(Bitmap image, Point[] points) {
        Point tl = points[0];
        Point tr = points[1];
        Point br = points[2];
        Point bl = points[3];
        int outWidth = (int) Math.round(Math.max(distance(tl, tr), distance(bl, br)));
        int outHeight = (int) Math.round(Math.max(distance(tl, bl), distance(tr, br)));
        if (outWidth <= 0 || outHeight <= 0) {
            return null;
        }
        float[] src = {tl.x, tl.y, tr.x, tr.y, br.x, br.y, bl.x, bl.y};
        float[] dst = {0, 0, outWidth, 0, outWidth, outHeight, 0, outHeight};
        Matrix matrix = new Matrix();
        if (!matrix.setPolyToPoly(src, 0, dst, 0, 4)) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(image, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return result;
    }

    private static double distance(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }
}
