/*
 * Abstract hook through which a view hands off its round-corner layout and drawing; outside this
 * package create is the only way to get one, and it always returns a RoundCornerModel.
 */
package net.ralrivel.aedu.ui.widget.roundcorner;

import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角组织模型
 *
 */
public abstract class ViewGroupRoundModel {

    public static ViewGroupRoundModel create(View target, AttributeSet attrs) {
        return new RoundCornerModel(target, attrs);
    }

    ViewGroupRoundModel(View target, AttributeSet attrs) {

    }
    /**
     * @param changed 此次大小是否改变
     */
    public abstract void onLayout(boolean changed, int left, int top, int right, int bottom);

    public abstract void draw(Canvas canvas);

}
