/*
 * Cycles a list of strings through the first child TextView. Each string slides up into place with
 * the whole layout, stays for five seconds, then slides up and out. setTextArray starts the loop,
 * after which slideInRunnable and slideOutRunnable schedule each other through the handler and
 * share index, textHeight and duration. setTextArray needs the view already inflated, and the
 * slide distance stays zero until the first layout.
 */
package com.lenovo.masses.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 消息滚动条
 */
public class ScrollTextView extends LinearLayout {

	private TextView textView;

	// 要滚动的消息数据
	private String[] textArray;
	// 一个项目的高度
	private int textHeight;

	// 动画的时长
	private int duration = 400;

	// 当前消息条数
	private int index = 0;

	/**
	 * Bound to the looper of the thread that builds the view; arg1 of 1 posts a slide-in, 2 a
	 * slide-out, and any other value is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 1:
				slideIn();
				break;
			case 2:
				slideOut();
				break;
			default:
				break;
			}
		}
	};

	// 显示项目的Runnable对象
	Runnable slideInRunnable = new Runnable() {
		@Override
		public void run() {
			int y = textHeight;
			TranslateAnimation animation = new TranslateAnimation(0, 0, y, 0);
			animation.setDuration(duration);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation paramAnimation) {

					// Wraps index before it is read: with three items the shown indexes run 0, 1,
					// 2, then index 3 becomes 0 again.
					index = index % textArray.length;
					// 做更换到下条Text的业务逻辑
					textView.setText(textArray[index]);
					textView.setVisibility(View.VISIBLE);
					index++;
				}

				@Override
				public void onAnimationRepeat(Animation paramAnimation) {
				}

				@Override
				public void onAnimationEnd(Animation paramAnimation) {
					// Keeps the text in place for five seconds after it settles before sliding it
					// out.
					handler.postDelayed(slideOutRunnable, 5000);
				}
			});
			startAnimation(animation);
		}
	};

	// 隐藏项目的Runnable对象
	Runnable slideOutRunnable = new Runnable() {
		@Override
		public void run() {
			int y = textHeight * -1;
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0, y);
			animation.setDuration(duration);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation paramAnimation) {
					// 隐藏开始后，延时显示下一条
					handler.postDelayed(slideInRunnable, duration);
				}

				@Override
				public void onAnimationRepeat(Animation paramAnimation) {
				}

				@Override
				public void onAnimationEnd(Animation paramAnimation) {
					textView.setVisibility(View.INVISIBLE);
				}

			});
			startAnimation(animation);
		}
	};

	public ScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public String[] getTextArray() {
		return textArray;
	}

	public void setTextArray(String... textArray) {
		// Needs at least one item, since textArray[0] is read: one item is shown still with no
		// animation, while two or more start the slide loop after duration ms.
		this.textArray = textArray;
		// 如果只有一个值，只显示
		if (this.textArray.length < 2) {
			textView.setText(this.textArray[0]);
			// As after a slide in, getIndex is one past the shown item.
			index = 1;
		} else {
			handler.postDelayed(slideInRunnable, duration);
		}
	}

	public int getIndex() {
		return index;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		textView = (TextView) getChildAt(0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Read after every layout, so if the text view's height changes, later animations slide by
		// the new distance.
		textHeight = textView.getHeight();
	}

	protected void slideIn() {
		post(slideInRunnable);
	}

	protected void slideOut() {
		post(slideOutRunnable);
	}

}
