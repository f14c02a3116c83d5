package com.lenovo.masses.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * 字母索引条
 *
 * A column of letters beside a list whose adapter is a SectionIndexer. Touching or sliding over a
 * letter shows it in the overlay text view and moves the list to the position the adapter gives
 * for that letter's character code. The top entry is '!' (code 33), drawn as "#", which the
 * adapters map to the first row.
 */
public class SideBar extends View {

	private static final char[] LETTERS = { '!', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
			'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

	private ListView list;
	private TextView mDialogText;
	private final Paint paint = new Paint();

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	/**
	 * Links the bar to the list; the list's adapter must be a SectionIndexer by then.
	 */
	public void setListView(ListView list) {
		this.list = list;
	}

	public void setTextView(TextView dialogText) {
		this.mDialogText = dialogText;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		int itemHeight = getHeight() / LETTERS.length;
		int idx = itemHeight > 0 ? (int) event.getY() / itemHeight : 0;
		if (idx >= LETTERS.length) {
			idx = LETTERS.length - 1;
		} else if (idx < 0) {
			idx = 0;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			if (mDialogText != null) {
				mDialogText.setVisibility(View.VISIBLE);
				mDialogText.setText(label(LETTERS[idx]));
			}
			// Until the screen links the list (after its data arrives) the bar only shows letters.
			if (list != null) {
				SectionIndexer indexer = (SectionIndexer) list.getAdapter();
				int position = indexer.getPositionForSection(LETTERS[idx]);
				if (position != -1) {
					list.setSelection(position);
				}
			}
		} else if (mDialogText != null) {
			mDialogText.setVisibility(View.INVISIBLE);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = (float) getHeight() / LETTERS.length;
		float x = getWidth() / 2f;
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(label(LETTERS[i]), x, itemHeight * (i + 1) - (itemHeight - paint.getTextSize()) / 2, paint);
		}
	}

	private static String label(char letter) {
		return letter == '!' ? "#" : String.valueOf(letter);
	}
}
