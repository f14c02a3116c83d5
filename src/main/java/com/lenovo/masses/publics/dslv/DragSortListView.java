package com.lenovo.masses.publics.dslv;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可拖动排序的列表
 *
 * A drag, started by the FloatViewManager's touch handling, lifts a copy of the row (the float
 * view) that follows the finger over the list; the list scrolls while the copy is near its top or
 * bottom edge. On release the DropListener gets the row's position and the position under the
 * middle of the copy, and reorders the data itself.
 */
public class DragSortListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	/**
	 * Makes the view that stands for the dragged row, and disposes of it after the drop.
	 */
	public interface FloatViewManager {
		View onCreateFloatView(int position);

		void onDestroyFloatView(View floatView);
	}

	private DropListener dropListener;
	private FloatViewManager floatViewManager;
	private boolean dragEnabled = true;

	private View floatView;
	private int floatTop;
	private int touchOffsetY;
	private int dragFrom = INVALID_POSITION;

	public DragSortListView(Context context) {
		super(context);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener listener) {
		this.dropListener = listener;
	}

	public void setFloatViewManager(FloatViewManager manager) {
		this.floatViewManager = manager;
	}

	public void setDragEnabled(boolean enabled) {
		this.dragEnabled = enabled;
	}

	public boolean isDragEnabled() {
		return dragEnabled;
	}

	/**
	 * Lifts the row at position, touched at y (in list coordinates). False when dragging is off,
	 * a drag runs already or the row is not on screen.
	 */
	public boolean startDrag(int position, int y) {
		if (!dragEnabled || floatViewManager == null || floatView != null) {
			return false;
		}
		View row = getChildAt(position - getFirstVisiblePosition());
		if (row == null) {
			return false;
		}
		View view = floatViewManager.onCreateFloatView(position);
		if (view == null) {
			return false;
		}
		view.measure(MeasureSpec.makeMeasureSpec(row.getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(row.getHeight(), MeasureSpec.EXACTLY));
		view.layout(0, 0, row.getWidth(), row.getHeight());
		floatView = view;
		dragFrom = position;
		floatTop = row.getTop();
		touchOffsetY = y - row.getTop();
		invalidate();
		return true;
	}

	/**
	 * Moves the float view with the finger at y (in list coordinates).
	 */
	public void dragTo(int y) {
		if (floatView == null) {
			return;
		}
		int height = floatView.getHeight();
		floatTop = Math.max(0, Math.min(getHeight() - height, y - touchOffsetY));
		int edge = getHeight() / 6;
		if (y < edge) {
			scrollListBy(-height / 4);
		} else if (y > getHeight() - edge) {
			scrollListBy(height / 4);
		}
		invalidate();
	}

	/**
	 * Ends the drag; with drop true the DropListener gets the move.
	 */
	public void stopDrag(boolean drop) {
		if (floatView == null) {
			return;
		}
		int to = targetPosition();
		int from = dragFrom;
		floatViewManager.onDestroyFloatView(floatView);
		floatView = null;
		dragFrom = INVALID_POSITION;
		invalidate();
		if (drop && dropListener != null) {
			dropListener.drop(from, to);
		}
	}

	private int targetPosition() {
		int centerY = floatTop + floatView.getHeight() / 2;
		int position = pointToPosition(getWidth() / 2, centerY);
		if (position == INVALID_POSITION) {
			// Between rows or past the last one.
			View first = getChildAt(0);
			position = first != null && centerY < first.getTop() ? getFirstVisiblePosition() : getLastVisiblePosition();
			for (int i = 0; i < getChildCount(); i++) {
				if (centerY < getChildAt(i).getTop()) {
					position = getFirstVisiblePosition() + i;
					break;
				}
			}
		}
		return Math.max(0, Math.min(getCount() - 1, position));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (floatView != null) {
			canvas.save();
			canvas.translate(0, floatTop);
			floatView.draw(canvas);
			canvas.restore();
		}
	}
}
