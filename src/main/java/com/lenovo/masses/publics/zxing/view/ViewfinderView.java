/*
 * Draws the scanning overlay over the camera preview. It darkens everything outside
 * CameraManager's framing rectangle, then draws one of two things inside it. If a result bitmap is
 * set, it draws that bitmap. Otherwise it draws a two-pixel border, a pulsing horizontal laser,
 * and the possible result points. Points reach the view through addPossibleResultPoint, which is
 * synchronized with the swap in onDraw. While no result bitmap is set, each pass schedules a
 * repaint of only the frame area after 100 ms, which keeps the laser animating.
 */
package com.lenovo.masses.publics.zxing.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.lenovo.masses.publics.zxing.camera.CameraManager;
import com.wyyy.masses.zsqy.R;

import java.util.Collection;
import java.util.HashSet;

/**
 * <pre>
 *     desc   : 取景器视图
 * </pre>
 */
public final class ViewfinderView extends View {

    /**
     * Full alpha, used for the result bitmap and the current points; half of it (255/2 = 127 by
     * integer division) is used for the previous pass's points.
     */
    private static final int OPAQUE = 255;

    //激光线透明度数组
    private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};
    /**
     * One Paint is shared by every section of onDraw, so each section sets its color again before
     * it draws.
     */
    private final Paint paint;
    private final int maskColor;
    private final int resultColor;
    private final int frameColor;//框架颜色
    private final int laserColor;//激光线颜色
    private final int resultPointColor;
    /**
     * Index into SCANNER_ALPHA, advanced once per pass that draws the laser and wrapped modulo the
     * table length, so with 8 entries the laser runs one full fade cycle every 8 redraws, about
     * 800 ms at the 100 ms repaint delay.
     */
    private int scannerAlphaIndex;
    /**
     * When non-null, onDraw tints the exterior with resultColor instead of maskColor and draws
     * this bitmap in the frame, skipping the border, laser and points.
     */
    private Bitmap resultBitmap;

    /**
     * Guarded by this object's lock: addPossibleResultPoint adds under the lock and onDraw swaps
     * in a new set under the same lock, so additions never touch the set being drawn.
     */
    private Collection<ResultPoint> possibleResultPoints;
    /**
     * Points drawn in the previous pass, redrawn smaller and at half alpha; null after a pass that
     * found no points.
     */
    private Collection<ResultPoint> lastPossibleResultPoints;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        frameColor = resources.getColor(R.color.viewfinder_frame);
        laserColor = resources.getColor(R.color.viewfinder_laser);
        resultPointColor = resources.getColor(R.color.possible_result_points);
        scannerAlphaIndex = 0;
        possibleResultPoints = new HashSet<>(5);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until CameraManager returns a framing rectangle.
        Rect frame = CameraManager.get().getFramingRect();
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // Four strips cover everything outside the frame, with frame right and bottom treated as
        // inclusive, hence the +1: with left=100 and right=300, the right strip starts at x=301
        // and columns 100..300 stay uncovered.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // Draw the opaque result ，绘制不透明结果位图
            paint.setAlpha(OPAQUE);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            //绘制取景器框架--------------------
            // Draw a two pixel border inside the framing rect
            paint.setColor(frameColor);
            // Edges are two pixels thick and lie inside the rectangle: top spans top..top+2, left
            // spans left..left+2, right spans right-1..right+1, bottom spans bottom-1..bottom+1.
            canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
            canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
            canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
            canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);

            //绘制激光线----------------------
            paint.setColor(laserColor);
            // setColor also sets that color's own alpha, so the pulsing alpha has to be applied
            // after it.
            paint.setAlpha(SCANNER_ALPHA[scannerAlphaIndex]);
            scannerAlphaIndex = (scannerAlphaIndex + 1) % SCANNER_ALPHA.length;
            // Three-pixel laser across the vertical center: with top=200 and height 400, middle is
            // 400 and the bar covers y 399..402, inset 2 px from the left edge and 1 px from the
            // right.
            int middle = frame.height() / 2 + frame.top;
            canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);

            //绘制结果点-----------------------
            Collection<ResultPoint> currentPossible;
            synchronized (this) {
                currentPossible = possibleResultPoints;
                possibleResultPoints = new HashSet<>(5);
            }
            // Read before lastPossibleResultPoints is overwritten below, so this holds the
            // previous pass's points.
            Collection<ResultPoint> currentLast = lastPossibleResultPoints;
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                // A fresh set was swapped in above, before drawing, so points added from now on go
                // to the next frame.
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(OPAQUE);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentPossible) {
                    // Point coordinates are taken relative to the frame's top-left corner, so they
                    // are offset by frame.left and frame.top.
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
                }
            }
            if (currentLast != null) {
                paint.setAlpha(OPAQUE / 2);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
                }
            }

            // Request another update at the animation interval, but only
            // repaint the framing rect,
            // not the entire viewfinder mask.
            postInvalidateDelayed(100, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    public void clearResultBitmap() {
        resultBitmap = null;
        // Invalidates the whole view rather than only the frame, so the exterior is repainted with
        // maskColor.
        invalidate();
    }


    /**
     * Shares the lock with the swap in onDraw; a point added after the swap lands in the new set
     * and shows on the following pass.
     */
    public synchronized void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }


}
