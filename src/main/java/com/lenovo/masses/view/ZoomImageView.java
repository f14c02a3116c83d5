package com.lenovo.masses.view;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.lenovo.masses.domain.CallBack;

/**
 * 可缩放、拖动的图片
 *
 * The image fills the view (FIT_XY), so two fingers zoom by resizing the view around its centre,
 * between its first size and four times that, and one finger drags it while it is larger than the
 * screen area given by setScreen_W and setScreen_H, without leaving a gap at an edge. A tap calls
 * the callback, or closes the screen when there is none.
 */
public class ZoomImageView extends ImageView {

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	private static final float MAX_SCALE = 4f;

	private Activity mActivity;
	private CallBack callBack;
	private int screen_W, screen_H;

	private int mode = NONE;
	private final int touchSlop;
	private boolean moved;
	private float downX, downY;
	private float lastX, lastY;
	private float startDistance;
	private int startWidth, startHeight;
	/** Size and place before the first touch; -1 until then. */
	private int originWidth = -1, originHeight, originLeft, originTop;

	public ZoomImageView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setmActivity(Activity activity) {
		this.mActivity = activity;
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (originWidth < 0) {
			originWidth = getWidth();
			originHeight = getHeight();
			originLeft = getLeft();
			originTop = getTop();
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mode = DRAG;
			moved = false;
			downX = lastX = event.getRawX();
			downY = lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = spacing(event);
			if (startDistance > 10f) {
				mode = ZOOM;
				moved = true;
				startWidth = getWidth();
				startHeight = getHeight();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop) {
				moved = true;
			}
			if (mode == DRAG) {
				drag(event.getRawX() - lastX, event.getRawY() - lastY);
				lastX = event.getRawX();
				lastY = event.getRawY();
			} else if (mode == ZOOM && event.getPointerCount() > 1) {
				zoom(spacing(event) / startDistance);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Dragging does not resume with the remaining finger, so the image does not jump.
			mode = NONE;
			break;
		case MotionEvent.ACTION_UP:
			mode = NONE;
			if (!moved) {
				if (callBack != null) {
					callBack.complete();
				} else if (mActivity != null) {
					mActivity.finish();
				}
			}
			break;
		}
		return true;
	}

	private void drag(float dx, float dy) {
		int left = getLeft(), top = getTop();
		int width = getWidth(), height = getHeight();
		// A side that fits on the screen stays where it is.
		if (width > screen_W) {
			left = (int) Math.min(0, Math.max(screen_W - width, left + dx));
		}
		if (height > screen_H) {
			top = (int) Math.min(0, Math.max(screen_H - height, top + dy));
		}
		layout(left, top, left + width, top + height);
	}

	private void zoom(float scale) {
		int width = (int) (startWidth * scale);
		int height = (int) (startHeight * scale);
		if (width <= originWidth || height <= originHeight) {
			layout(originLeft, originTop, originLeft + originWidth, originTop + originHeight);
			return;
		}
		if (width > originWidth * MAX_SCALE) {
			width = (int) (originWidth * MAX_SCALE);
			height = (int) (originHeight * MAX_SCALE);
		}
		int centerX = (getLeft() + getRight()) / 2;
		int centerY = (getTop() + getBottom()) / 2;
		int left = centerX - width / 2;
		int top = centerY - height / 2;
		// Keep the edges on the screen for a side larger than it, and centre a side that fits.
		if (width > screen_W) {
			left = Math.min(0, Math.max(screen_W - width, left));
		} else {
			left = (screen_W - width) / 2;
		}
		if (height > screen_H) {
			top = Math.min(0, Math.max(screen_H - height, top));
		} else {
			top = (screen_H - height) / 2;
		}
		layout(left, top, left + width, top + height);
	}

	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
