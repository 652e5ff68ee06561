/*
 * Draws a GradientDrawable held inside instead of anything of its own: draw, size, bounds, state
 * and every setter shown are forwarded to that inner drawable. Because it registers itself as the
 * inner drawable's callback, invalidation and scheduling requests from the inner one are passed on
 * as this drawable's own, reaching whatever hosts it. The public shape constants can be handed
 * straight to setShape, which forwards them unchanged.
 */
package net.ralrivel.aedu.ui.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 终极Drawable
 */

public class SuperDrawable extends ShapeDrawable implements Drawable.Callback {
    @IntDef({RECT, OVAL, LINE, RING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DrawableShape {
    }

    /**
     * These match GradientDrawable's RECTANGLE, OVAL, LINE and RING values, so setShape needs no
     * translation.
     */
    public final static int RECT = 0, OVAL = 1, LINE = 2, RING = 3;

    /**
     * Holds all drawing state; the ShapeDrawable base keeps its own paint and shape, but draw
     * never uses them.
     */
    private final GradientDrawable mGradientDrawable = new GradientDrawable();

    /**
     * A change to the inner drawable, such as a new color or stroke, redraws this one's view.
     */
    public SuperDrawable() {
        mGradientDrawable.setCallback(this);
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    /**
     * Goes through this drawable's own callback; with none set, scheduleSelf does nothing.
     */
    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }

    /**
     * Paints only the inner drawable, inside the bounds forwarded to it; the base class drawing is
     * skipped.
     */
    @Override
    public void draw(Canvas canvas) {
        mGradientDrawable.draw(canvas);
    }

    /**
     * Expects eight values, an x and y radius for each corner, in the order top-left, top-right,
     * bottom-right, bottom-left.
     */
    public void setCornerRadii(float[] radii) {
        mGradientDrawable.setCornerRadii(radii);
    }

    public void setCornerRadius(float radius) {
        mGradientDrawable.setCornerRadius(radius);
    }

    public void setStroke(int width, int color) {
        mGradientDrawable.setStroke(width, color);
    }

    public void setStroke(int width, ColorStateList color) {
        mGradientDrawable.setStroke(width, color);
    }

    /**
     * dashWidth and dashGap are in pixels; a dashWidth of zero draws a solid line.
     */
    public void setStroke(int width, int color, float dashWidth, float dashGap) {
        mGradientDrawable.setStroke(width, color, dashWidth, dashGap);
    }

    public void setStroke(int width, ColorStateList color, float dashWidth, float dashGap) {
        mGradientDrawable.setStroke(width, color, dashWidth, dashGap);
    }

    /**
     * Gives the inner drawable an intrinsic size; without it the intrinsic width and height are
     * -1.
     */
    public void setSize(int width, int height) {
        mGradientDrawable.setSize(width, height);
    }

    /**
     * The size set above is what a view that wraps its content measures.
     */
    @Override
    public int getIntrinsicWidth() {
        return mGradientDrawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mGradientDrawable.getIntrinsicHeight();
    }

    public void setShape(@DrawableShape int shape) {
        mGradientDrawable.setShape(shape);
    }

    public void setGradientType(int gradient) {
        mGradientDrawable.setGradientType(gradient);
    }

    /**
     * x and y are fractions of the bounds, from 0 to 1, and take effect for radial and sweep
     * gradients.
     */
    public void setGradientCenter(float x, float y) {
        mGradientDrawable.setGradientCenter(x, y);
    }

    public void setGradientRadius(float gradientRadius) {
        mGradientDrawable.setGradientRadius(gradientRadius);
    }

    public void setUseLevel(boolean useLevel) {
        mGradientDrawable.setUseLevel(useLevel);
    }

    public void setOrientation(GradientDrawable.Orientation orientation) {
        mGradientDrawable.setOrientation(orientation);
    }

    /**
     * Two or more colors give a gradient along the orientation set on the inner drawable.
     */
    public void setColors(int[] colors) {
        mGradientDrawable.setColors(colors);
    }

    public void setColor(int argb) {
        mGradientDrawable.setColor(argb);
    }

    public void setColor(ColorStateList colorStateList) {
        mGradientDrawable.setColor(colorStateList);
    }

    /**
     * Alpha, tint and color filter all act on the inner drawable, which is the only thing drawn.
     */
    @Override
    public void setAlpha(int alpha) {
        mGradientDrawable.setAlpha(alpha);
    }

    @Override
    public void setDither(boolean dither) {
        mGradientDrawable.setDither(dither);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mGradientDrawable.setColorFilter(colorFilter);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        mGradientDrawable.setTintList(tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        mGradientDrawable.setTintMode(tintMode);
    }

    /**
     * Only the inner drawable receives the rectangle; this drawable's own getBounds keeps its
     * earlier value, and the inner bounds are what draw uses.
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        mGradientDrawable.setBounds(left, top, right, bottom);
    }

    @Override
    public void setBounds(Rect bounds) {
        mGradientDrawable.setBounds(bounds);
    }

    @Override
    public void setChangingConfigurations(int configs) {
        mGradientDrawable.setChangingConfigurations(configs);
    }

    @Override
    public void setFilterBitmap(boolean filterBitmap) {
        mGradientDrawable.setFilterBitmap(filterBitmap);
    }

    @Override
    public void setColorFilter(int color, PorterDuff.Mode mode) {
        mGradientDrawable.setColorFilter(color, mode);
    }

    @Override
    public void setTint(int tint) {
        mGradientDrawable.setTint(tint);
    }

    @Override
    public void setHotspot(float x, float y) {
        mGradientDrawable.setHotspot(x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        mGradientDrawable.setHotspotBounds(left, top, right, bottom);
    }

    /**
     * The inner drawable decides whether the new state changes its look, for example through a
     * stroke ColorStateList; true asks the caller to redraw.
     */
    @Override
    public boolean setState(int[] stateSet) {
        return mGradientDrawable.setState(stateSet);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        return mGradientDrawable.setVisible(visible, restart);
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        mGradientDrawable.setAutoMirrored(mirrored);
    }
}
