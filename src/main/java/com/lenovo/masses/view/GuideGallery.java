/*
 * A gallery that moves one item per fling. Instead of the velocity-based fling, it feeds a single
 * directional key press into the gallery.
 */
package com.lenovo.masses.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery of Guide Pages
 *
 */
public class GuideGallery extends Gallery {
    public GuideGallery(Context context) {
        super(context);

    }

    public GuideGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A swipe whose end x is greater than its start x sends DPAD_LEFT, which goes to the previous
     * item. An equal or smaller end x sends DPAD_RIGHT. The key event passed is null, and the
     * fling is reported as not handled.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        int keyCode;
        if (isMovingRight(e1, e2)) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;

        }
        onKeyDown(keyCode, null);
        return false;
    }

    private boolean isMovingRight(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX();
    }

    /**
     * Dragging keeps the normal gallery scrolling behavior.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {

        return super.onScroll(e1, e2, distanceX, distanceY);
    }

}
