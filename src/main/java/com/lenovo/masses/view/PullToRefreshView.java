/*
 * Drives both bars through one value, the header's top margin. At minus the header height both
 * bars are hidden, raising the margin toward 0 slides the header into view, and lowering it
 * further pushes the content and footer up. Each bar moves from pull-to-refresh to
 * release-to-refresh as the margin crosses its threshold, and to refreshing when released.
 * onInterceptTouchEvent takes the gesture from the content once isRefreshViewScroll sees a pull
 * begin at an edge. onTouchEvent then moves the margin and, on release, either parks the bar and
 * calls the listener or snaps back.
 */
package com.lenovo.masses.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多
 *
 * Wraps one list or scroll view. The header sits above the content (negative top margin) and the
 * footer below it. Pulling down at the top of the content shows the header, pulling up at its end
 * shows the footer; releasing once the whole header or footer is shown starts the refresh and
 * calls the listener, and the screen ends it with onHeaderRefreshComplete or
 * onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * Per-bar states, kept separately in mHeaderState and mFooterState; REFRESHING lasts until the
	 * screen calls the matching complete method.
	 */
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;

	/**
	 * Which end the current pull works on, set by isRefreshViewScroll just before it returns true.
	 */
	private static final int PULL_UP_STATE = 0;
	private static final int PULL_DOWN_STATE = 1;

	private LinearLayout mHeaderView;
	private LinearLayout mFooterView;
	private TextView mHeaderTextView;
	private TextView mFooterTextView;
	private ProgressBar mHeaderProgressBar;
	private ProgressBar mFooterProgressBar;
	/**
	 * Every margin threshold below is derived from these two heights.
	 */
	private int mHeaderViewHeight;
	private int mFooterViewHeight;

	/**
	 * At most one of these is set, by onFinishInflate; with neither set, isRefreshViewScroll
	 * returns false and no pull ever starts.
	 */
	private AdapterView<?> mAdapterView;
	private ScrollView mScrollView;

	/**
	 * Set only on ACTION_DOWN, so each move's delta is the total travel since the finger went
	 * down.
	 */
	private int mLastMotionY;
	/** Raw y where the current pull started. */
	private int mPullStartY;
	private int mPullState;
	/** Set while a pull, begun in onInterceptTouchEvent or onTouchEvent, is under way. */
	private boolean mPulling;
	private int mHeaderState = PULL_TO_REFRESH;
	private int mFooterState = PULL_TO_REFRESH;
	private boolean mEnableHeader = true;
	private final int mTouchSlop;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// At density 2 this gives 100px, and headerPrepareToRefresh then lets the margin run from
		// -100 to +100.
		mHeaderViewHeight = dp(50);
		mFooterViewHeight = dp(50);

		mHeaderView = new LinearLayout(context);
		mHeaderProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeaderTextView = new TextView(context);
		buildBar(mHeaderView, mHeaderProgressBar, mHeaderTextView, "\u4e0b\u62c9\u5237\u65b0");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		// A negative margin equal to its height puts the header just above the visible area; this
		// is the idle margin every pull moves away from and every reset returns to.
		params.topMargin = -mHeaderViewHeight;
		// The header comes first; the inflated content is added after it.
		addView(mHeaderView, params);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mFooterView = new LinearLayout(getContext());
		mFooterProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
		mFooterTextView = new TextView(getContext());
		buildBar(mFooterView, mFooterProgressBar, mFooterTextView, "\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a");
		addView(mFooterView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				mFooterViewHeight));

		// The first list or scroll view between header and footer is the content that is watched.
		for (int i = 1; i < getChildCount() - 1; i++) {
			// Index 0 is the header and the last index is the footer, hence the loop bounds; a
			// child that is neither kind is skipped.
			View view = getChildAt(i);
			if (view instanceof AdapterView<?>) {
				mAdapterView = (AdapterView<?>) view;
				break;
			}
			if (view instanceof ScrollView) {
				mScrollView = (ScrollView) view;
				break;
			}
		}
	}

	/**
	 * The progress circle starts hidden; the refreshing methods show it and the complete methods
	 * hide it again.
	 */
	private void buildBar(LinearLayout bar, ProgressBar progressBar, TextView textView, String text) {
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER);
		progressBar.setVisibility(View.GONE);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(20), dp(20));
		lp.rightMargin = dp(8);
		bar.addView(progressBar, lp);
		textView.setText(text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		bar.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The cast truncates, so at density 1.33 a value of 50 gives 66 pixels.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// Both touch methods read raw screen y, so a position saved in one can be compared in the
		// other.
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			mPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true takes the rest of the gesture from the content child; later moves
			// reach onTouchEvent with mPulling already set.
			if (isRefreshViewScroll(y - mLastMotionY)) {
				mPulling = true;
				// Travel is measured from here, not from the down point, so the slop-sized move
				// that started the pull does not make the bar jump.
				mPullStartY = y;
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * Whether this move starts a pull: down while the content shows its first row, or up while it
	 * shows its last row, with a listener for that end and no refresh running.
	 */
	private boolean isRefreshViewScroll(int deltaY) {
		// While either bar is refreshing, no new pull starts at either end.
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
			return false;
		}
		// Because deltaY is the total since ACTION_DOWN, a slow drag still starts a pull once it
		// adds up to the slop.
		if (Math.abs(deltaY) < mTouchSlop) {
			return false;
		}
		if (mAdapterView != null) {
			if (deltaY > 0) {
				if (!mEnableHeader || mOnHeaderRefreshListener == null) {
					return false;
				}
				// With no rows shown, a downward pull is always allowed; otherwise row 0 must be
				// visible and not scrolled above the top padding.
				View child = mAdapterView.getChildAt(0);
				if (child == null
						|| (mAdapterView.getFirstVisiblePosition() == 0
						&& child.getTop() >= mAdapterView.getPaddingTop())) {
					mPullState = PULL_DOWN_STATE;
					return true;
				}
			} else {
				if (mOnFooterRefreshListener == null) {
					return false;
				}
				// An empty list has no last child, so it never offers the footer.
				View lastChild = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
				if (lastChild != null
						&& mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
						&& lastChild.getBottom() <= mAdapterView.getHeight() - mAdapterView.getPaddingBottom()) {
					mPullState = PULL_UP_STATE;
					return true;
				}
			}
		} else if (mScrollView != null) {
			View child = mScrollView.getChildAt(0);
			if (deltaY > 0) {
				if (mEnableHeader && mOnHeaderRefreshListener != null && mScrollView.getScrollY() == 0) {
					mPullState = PULL_DOWN_STATE;
					return true;
				}
			} else {
				// At the bottom when the content fits within the height plus the scroll offset,
				// e.g. content 1200, view 800, scrollY 400 gives 1200 <= 1200.
				if (mOnFooterRefreshListener != null && child != null
						&& child.getMeasuredHeight() <= mScrollView.getHeight() + mScrollView.getScrollY()) {
					mPullState = PULL_UP_STATE;
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			mPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Without a child taking the touch the moves come here directly, so the pull can start
			// here too.
			if (!mPulling) {
				if (!isRefreshViewScroll(y - mLastMotionY)) {
					break;
				}
				mPulling = true;
				mPullStartY = y;
			}
			// Half of the finger's travel moves the bars.
			int distance = (y - mPullStartY) / 2;
			// Example with a 100px header: a finger 150px below mPullStartY gives distance 75 and
			// margin -25; at 200px the margin reaches 0 and the text asks for release.
			if (mPullState == PULL_DOWN_STATE) {
				headerPrepareToRefresh(Math.max(distance, 0));
			} else if (mPullState == PULL_UP_STATE) {
				// Upward travel gives a negative distance, so it is negated; moving back past the
				// start clamps to 0 rather than reaching the other bar.
				footerPrepareToRefresh(Math.max(-distance, 0));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// An up or cancel that never became a pull leaves the bars untouched.
			if (!mPulling) {
				break;
			}
			mPulling = false;
			// The release decision uses the same margin thresholds the prepare methods used for
			// the text, so the shown text matches what happens.
			int topMargin = getHeaderTopMargin();
			if (mPullState == PULL_DOWN_STATE) {
				if (topMargin >= 0) {
					headerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			} else if (mPullState == PULL_UP_STATE) {
				if (-topMargin >= mHeaderViewHeight + mFooterViewHeight) {
					footerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			}
			break;
		}
		return true;
	}

	private void headerPrepareToRefresh(int distance) {
		// Clamped at plus the header height, so the header can travel at most twice its height
		// from its idle place.
		int topMargin = Math.min(-mHeaderViewHeight + distance, mHeaderViewHeight);
		setHeaderTopMargin(topMargin);
		if (topMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
			mHeaderTextView.setText("\u677e\u5f00\u540e\u5237\u65b0");
			mHeaderState = RELEASE_TO_REFRESH;
		} else if (topMargin < 0 && mHeaderState != PULL_TO_REFRESH) {
			mHeaderTextView.setText("\u4e0b\u62c9\u5237\u65b0");
			mHeaderState = PULL_TO_REFRESH;
		}
	}

	private void footerPrepareToRefresh(int distance) {
		// With both bars 100px, the margin stops at -300, and -200 or less means release to load.
		int topMargin = Math.max(-mHeaderViewHeight - distance, -mHeaderViewHeight - 2 * mFooterViewHeight);
		setHeaderTopMargin(topMargin);
		if (-topMargin >= mHeaderViewHeight + mFooterViewHeight && mFooterState != RELEASE_TO_REFRESH) {
			mFooterTextView.setText("\u677e\u5f00\u540e\u52a0\u8f7d");
			mFooterState = RELEASE_TO_REFRESH;
		} else if (-topMargin < mHeaderViewHeight + mFooterViewHeight && mFooterState != PULL_TO_REFRESH) {
			mFooterTextView.setText("\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a");
			mFooterState = PULL_TO_REFRESH;
		}
	}

	/**
	 * Keeps the header fully shown at margin 0; isRefreshViewScroll refuses new pulls until
	 * onHeaderRefreshComplete resets the state.
	 */
	private void headerRefreshing() {
		mHeaderState = REFRESHING;
		setHeaderTopMargin(0);
		mHeaderTextView.setText("\u6b63\u5728\u5237\u65b0\u2026");
		mHeaderProgressBar.setVisibility(View.VISIBLE);
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	/**
	 * Shifts the content up by exactly the footer's height beyond the idle margin, leaving the
	 * footer fully shown.
	 */
	private void footerRefreshing() {
		mFooterState = REFRESHING;
		setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
		mFooterTextView.setText("\u6b63\u5728\u52a0\u8f7d\u2026");
		mFooterProgressBar.setVisibility(View.VISIBLE);
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	/**
	 * Moving this one margin shifts every later child, which is how either bar is revealed.
	 */
	private void setHeaderTopMargin(int topMargin) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
		invalidate();
	}

	private int getHeaderTopMargin() {
		return ((LinearLayout.LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	/**
	 * Hides the header and returns it to its idle text.
	 */
	public void onHeaderRefreshComplete() {
		setHeaderTopMargin(-mHeaderViewHeight);
		mHeaderTextView.setText("\u4e0b\u62c9\u5237\u65b0");
		mHeaderProgressBar.setVisibility(View.GONE);
		mHeaderState = PULL_TO_REFRESH;
	}

	/**
	 * Hides the footer and returns it to its idle text.
	 */
	public void onFooterRefreshComplete() {
		// Resets the same shared margin as onHeaderRefreshComplete.
		setHeaderTopMargin(-mHeaderViewHeight);
		mFooterTextView.setText("\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a");
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterState = PULL_TO_REFRESH;
	}

	/** Ends whichever refresh is showing. */
	public void onRefreshComplete() {
		onHeaderRefreshComplete();
		onFooterRefreshComplete();
	}

	/**
	 * Same as onHeaderRefreshComplete.
	 */
	public void finishRefresh() {
		onHeaderRefreshComplete();
	}

	/**
	 * Same as onFooterRefreshComplete.
	 */
	public void finishLoadMore() {
		onFooterRefreshComplete();
	}

	/**
	 * @param enableHeader false leaves only the footer: pulling down does nothing.
	 */
	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener, boolean enableHeader) {
		// A null listener also disables pull-down, since isRefreshViewScroll checks for it.
		mOnHeaderRefreshListener = headerRefreshListener;
		mEnableHeader = enableHeader;
	}

	public void setRefreshListener(OnHeaderRefreshListener headerRefreshListener, boolean enableHeader) {
		setOnHeaderRefreshListener(headerRefreshListener, enableHeader);
	}

	/**
	 * A null listener disables pull-up loading; the footer has no separate enable flag.
	 */
	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}

	/**
	 * Called once when a released pull-up starts loading; the footer stays shown until
	 * onFooterRefreshComplete.
	 */
	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	/**
	 * Called once when a released pull-down starts refreshing; the header stays shown until
	 * onHeaderRefreshComplete.
	 */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}
}
