/*
 * ListView that lets a row be dragged sideways to open or close its swipe menu, and reports when
 * scrolling stops at the last row. Every adapter given to it is wrapped in a SwipeMenuAdapter.
 * touchView keeps the row under the finger across gestures, so a new press on an already open row
 * keeps driving that row. swipeState holds the current gesture's decision: 0 is undecided, 1 is a
 * horizontal swipe forwarded to the row, and 2 is a vertical scroll left to the list.
 */
package com.calravo.purchase.rcustomer.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {
	MenuCreator menuCreator;
	private int touchPosition;
	private int swipeState;
	/**
	 * These thresholds are in dp and are turned into pixels once, by init.
	 */
	private int maxYDistance = 5;
	private int maxXDistance = 3;
	private float downX, downY;
	private Interpolator closeInterpolator;
	private Interpolator openInterpolator;

	private OnLastItemVisibleListener lastItemListener;// 滑到底部时回调

	public SwipeMenuListView(Context context) {
		super(context);
		init();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Example at density 2.0: 3 dp becomes 6 px and 5 dp becomes 10 px. dpToPx truncates, so 3
		// dp at density 1.5 gives 4 px.
		maxXDistance = dpToPx(maxXDistance);
		maxYDistance = dpToPx(maxYDistance);
		swipeState = 0;
		setOnScrollListener(new ScrollListener());
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(new SwipeMenuAdapter(this, getContext(), adapter));
	}

	public void setCloseInterpolator(Interpolator interpolator) {
		closeInterpolator = interpolator;
	}

	public void setOpenInterpolator(Interpolator interpolator) {
		openInterpolator = interpolator;
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		lastItemListener = listener;
	}

	public Interpolator getOpenInterpolator() {
		return openInterpolator;
	}

	public Interpolator getCloseInterpolator() {
		return closeInterpolator;
	}

	SwipeMenuLayout touchView;// 被滑动的View
	private SwipeListener swipeListener;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// Any event other than DOWN goes straight to ListView while no row is held.
		if (ev.getAction() != MotionEvent.ACTION_DOWN && touchView == null) {
			return super.onTouchEvent(ev);
		}
		int action = MotionEventCompat.getActionMasked(ev);
		
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				int oldPos = touchPosition;
				downX = ev.getX();
				downY = ev.getY();
				swipeState = 0;
				touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());

				// A new press on the row whose menu is already open counts as a swipe from the
				// start and is consumed.
				if (touchPosition == oldPos && touchView != null
						&& touchView.isOpen()) {
					swipeState = 1;
					touchView.onSwipe(ev);
					return true;
				}
				// pointToPosition returns -1 when no row is under the finger; getChildAt then
				// gives null and no new row is picked.
				View view = getChildAt(touchPosition - getFirstVisiblePosition());

				// Pressing elsewhere while a menu is open closes that menu and lets the list
				// handle the press as usual.
				if (touchView != null && touchView.isOpen()) {
					touchView.closeMenu();
					touchView = null;
					return super.onTouchEvent(ev);
				}

				if (view instanceof SwipeMenuLayout) {
					touchView = (SwipeMenuLayout) view;
				}
				if (touchView != null) {
					touchView.onSwipe(ev);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = Math.abs((ev.getY() - downY));
				float dx = Math.abs((ev.getX() - downX));
				if (swipeState == 1) {
					if (touchView != null) {
						touchView.onSwipe(ev);
					}
					// The row has already received the real move. The list gets the event
					// rewritten as CANCEL, with its selector state cleared, so it ends its own
					// handling of the gesture.
					getSelector().setState(new int[]{0});
					ev.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(ev);
					return true;
				} else if (swipeState == 0) {
					// Vertical movement is tested first. At density 2.0, a move of dx 20 px and dy
					// 15 px passes the 10 px limit and becomes a scroll, not a swipe.
					if (Math.abs(dy) > maxYDistance) {
						swipeState = 2;
					} else if (dx > maxXDistance) {
						// The event that decides on a swipe is not passed to the row; the row
						// starts getting moves from the next event.
						swipeState = 1;
						if (swipeListener != null) {
							swipeListener.onSwipeStart(touchPosition);
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (swipeState == 1) {

					if (touchView != null) {
						touchView.onSwipe(ev);
						if (!touchView.isOpen()) {
							// A swipe that ends with the menu shut forgets the row, so onSwipeEnd
							// then receives -1 as the position.
							touchPosition = -1;
							touchView = null;
						}
					}
					if (swipeListener != null) {
						swipeListener.onSwipeEnd(touchPosition);
					}
					ev.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(ev);
					return true;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	
	private class ScrollListener implements OnScrollListener {
		private int totalItemCount;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
				case SCROLL_STATE_FLING:
					break;
				case SCROLL_STATE_IDLE:
					// totalItemCount is the value last passed to onScroll. With 20 items, idling
					// with position 19 as the last visible row fires the callback.
					if (getLastVisiblePosition() == (totalItemCount - 1)) {
						if (lastItemListener != null) {
							lastItemListener.onLastItemVisible();
						}
					}
					break;
				case SCROLL_STATE_TOUCH_SCROLL:
					break;
			}

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			this.totalItemCount = totalItemCount;
		}

	}

	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getContext().getResources().getDisplayMetrics());
	}

	public void setMenuCreator(MenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	OnMenuItemClickListener menuItemClickListener;

	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		this.menuItemClickListener = onMenuItemClickListener;
	}

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public void setOnSwipeListener(SwipeListener onSwipeListener) {
		this.swipeListener = onSwipeListener;
	}

	public static interface SwipeListener {
		public void onSwipeStart(int position);

		public void onSwipeEnd(int position);
	}

	
	/* 滚动到底部监听接口 */
	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

}
