/*
 * Shows one adapter page per page height in a vertical scroll, where page n lies n page heights
 * down, so scrollY divided by the page height gives the page in view. populate keeps ItemInfo
 * entries from one page before the lower of curItem and the scrolled page to one after the higher,
 * creating and destroying them through the adapter between startUpdate and finishUpdate, then asks
 * for layout. onInterceptTouchEvent and onTouchEvent share isBeingDragged: a drag moves scrollY
 * directly, and a release calls setCurrentItem, which starts the Scroller that computeScroll steps
 * until it posts endScrollRunnable. Saved state that arrives before an adapter is held until
 * setAdapter applies it.
 */
package com.calravo.core.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A pager that pages vertically, filled by a PagerAdapter2: the current page and its
 * neighbours are kept, a drag moves the pages, and a release settles on the nearest page (or the
 * next one after a fling).
 */
public class VerticalViewPager extends ViewGroup {

	/**
	 * Scroll states, passed to onPageScrollStateChanged only when the state actually changes.
	 */
	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;
	public static final int SCROLL_STATE_SETTLING = 2;

	/**
	 * Upper bound in milliseconds of a settle animation; smoothScrollTo uses 200 as the lower
	 * bound.
	 */
	private static final int MAX_SETTLE_DURATION = 600;
	/**
	 * Scaled by the display density in the constructor; a release faster than this, in pixels per
	 * second, turns to the neighbouring page.
	 */
	private static final int MIN_FLING_VELOCITY = 400; // dips
	private static final Comparator<ItemInfo> COMPARATOR = new ItemOffsetComparator();

	/**
	 * A page the pager holds: the adapter's object for a position and where it sits.
	 */
	static class ItemInfo {
		Object object;
		int position;
		boolean scrolling;
		float heightFactor;
		/**
		 * Where onLayout places the page, in page heights from the top; populate sets it to the
		 * position.
		 */
		float offset;
	}

	/**
	 * The pager listener: page scroll, page selected, scroll state.
	 */
	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	/**
	 * Pages now held, sorted with COMPARATOR after each populate; only a few entries, so lookups
	 * scan the list.
	 */
	private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
	private PagerAdapter2 adapter;
	private int curItem;
	/**
	 * -1 while no restored position waits; otherwise onRestoreInstanceState ran without an adapter
	 * and setAdapter applies it.
	 */
	private int restoredCurItem = -1;
	private Parcelable restoredAdapterState;
	private ClassLoader restoredClassLoader;
	private final Scroller scroller;
	private PagerObserver observer;
	private OnPageChangeListener onPageChangeListener;

	private int scrollState = SCROLL_STATE_IDLE;
	private boolean isBeingDragged;
	/**
	 * Distance in pixels a finger must move from initialMotionY before a drag starts.
	 */
	private final int touchSlop;
	private final int minimumVelocity;
	private final int maximumVelocity;
	/**
	 * lastMotionY follows the finger to give each move's delta, while initialMotionY stays at the
	 * down point for the slop test.
	 */
	private float lastMotionY;
	private float initialMotionY;
	private VelocityTracker velocityTracker;
	private final Runnable endScrollRunnable = new ScrollStateResetRunnable(this);

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		scroller = new Scroller(context, new QuinticEaseOutInterpolator());
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledPagingTouchSlop();
		float density = context.getResources().getDisplayMetrics().density;
		// For example, density 2 gives 800 pixels per second.
		minimumVelocity = (int) (MIN_FLING_VELOCITY * density);
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	public void setAdapter(PagerAdapter2 newAdapter) {
		// The old adapter's pages are destroyed inside one startUpdate and finishUpdate pair, then
		// views and scroll are reset so the new adapter starts at page 0.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
			adapter.startUpdate(this);
			for (ItemInfo ii : items) {
				adapter.destroyItem(this, ii.position, ii.object);
			}
			adapter.finishUpdate(this);
			items.clear();
			removeAllViews();
			curItem = 0;
			scrollTo(0, 0);
		}
		adapter = newAdapter;
		if (adapter != null) {
			// The observer is made once and moved from adapter to adapter.
			if (observer == null) {
				observer = new PagerObserver();
			}
			adapter.registerDataSetObserver(observer);
			// A pending restore is applied once and cleared, so a later setAdapter starts fresh;
			// setCurrentItem populates in place of the else branch.
			if (restoredCurItem >= 0) {
				adapter.restoreState(restoredAdapterState, restoredClassLoader);
				setCurrentItem(restoredCurItem, false);
				restoredCurItem = -1;
				restoredAdapterState = null;
				restoredClassLoader = null;
			} else {
				populate();
			}
		}
	}

	public PagerAdapter2 getAdapter() {
		return adapter;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		onPageChangeListener = listener;
	}

	public int getCurrentItem() {
		return curItem;
	}

	public void setCurrentItem(int item) {
		setCurrentItem(item, true);
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		if (adapter == null || adapter.getCount() <= 0) {
			return;
		}
		// Clamps into range: with 4 pages, 7 becomes 3 and -2 becomes 0.
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		boolean changed = curItem != item;
		curItem = item;
		int destY = getPageHeight() * item;
		// Smooth: populate first, while scrollY is still the old one, so the pages between old and
		// new exist during the animation. Jump: scroll first, so populate sees the new scrollY and
		// keeps only the pages around it.
		if (smoothScroll) {
			populate();
			smoothScrollTo(destY);
		} else {
			scrollTo(0, destY);
			populate();
		}
		// onPageSelected fires only when the index changed.
		if (changed && onPageChangeListener != null) {
			onPageChangeListener.onPageSelected(item);
		}
	}

	private int getPageHeight() {
		// Content height inside the padding; 0 before the first layout.
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	void setScrollState(int newState) {
		if (scrollState == newState) {
			return;
		}
		scrollState = newState;
		if (onPageChangeListener != null) {
			onPageChangeListener.onPageScrollStateChanged(newState);
		}
	}

	/**
	 * Called once a settle scroll has ended: the pages around the new current page are made.
	 */
	void onScrollFinished() {
		populate();
	}

	/**
	 * Keeps the current page, the pages between it and the shown one, and their neighbours, and drops the others.
	 */
	void populate() {
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		int pageHeight = getPageHeight();
		// Before layout pageHeight is 0, so curItem stands in. Example: curItem 5, scrollY two
		// page heights, 10 pages: start 1 and end 6, so pages 1 to 6 are kept.
		int scrolledItem = pageHeight > 0 ? getScrollY() / pageHeight : curItem;
		int start = Math.max(0, Math.min(curItem, scrolledItem) - 1);
		int end = Math.min(count - 1, Math.max(curItem, scrolledItem) + 1);
		adapter.startUpdate(this);
		// Walks backwards so that removing an entry doesn't skip the next one. With count 0, end
		// is -1 and every page goes.
		for (int i = items.size() - 1; i >= 0; i--) {
			ItemInfo ii = items.get(i);
			if (ii.position < start || ii.position > end) {
				items.remove(i);
				adapter.destroyItem(this, ii.position, ii.object);
			}
		}
		// Only missing positions are instantiated; pages already held are kept as they are.
		for (int pos = start; pos <= end; pos++) {
			if (infoForPosition(pos) == null) {
				ItemInfo ii = new ItemInfo();
				ii.position = pos;
				ii.object = adapter.instantiateItem(this, pos);
				ii.heightFactor = adapter.getPageWidth(pos);
				items.add(ii);
			}
		}
		Collections.sort(items, COMPARATOR);
		for (ItemInfo ii : items) {
			ii.offset = ii.position;
		}
		ItemInfo current = infoForPosition(curItem);
		// setPrimaryItem gets null when the current page wasn't made, as with an empty adapter.
		adapter.setPrimaryItem(this, curItem, current != null ? current.object : null);
		adapter.finishUpdate(this);
		requestLayout();
	}

	private ItemInfo infoForPosition(int position) {
		for (ItemInfo ii : items) {
			if (ii.position == position) {
				return ii;
			}
		}
		return null;
	}

	private ItemInfo infoForChild(View child) {
		for (ItemInfo ii : items) {
			if (adapter.isViewFromObject(child, ii.object)) {
				return ii;
			}
		}
		return null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int childWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		// Every page is measured exactly to the content area, so each one fills one page.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Keeps the current page in view when the height changes, since its top moves to curItem
		// times the new page height.
		if (h != oldh) {
			scrollTo(0, curItem * (h - getPaddingTop() - getPaddingBottom()));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int pageHeight = getPageHeight();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ItemInfo ii = infoForChild(child);
			// Children that the adapter doesn't match to a held page are not laid out.
			if (child.getVisibility() == GONE || ii == null) {
				continue;
			}
			// For example, offset 3 and page height 800 with no padding give top 2400.
			int top = getPaddingTop() + (int) (pageHeight * ii.offset);
			child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}

	private void smoothScrollTo(int y) {
		int dy = y - getScrollY();
		// Already there: nothing to animate, so the state goes idle and the pages are refreshed at
		// once.
		if (dy == 0) {
			setScrollState(SCROLL_STATE_IDLE);
			populate();
			return;
		}
		setScrollState(SCROLL_STATE_SETTLING);
		// Duration follows the distance in pixels, at least 200 and at most MAX_SETTLE_DURATION:
		// 150 gives 200, 450 gives 450, and 1000 gives 600.
		int duration = Math.min(MAX_SETTLE_DURATION, Math.max(200, Math.abs(dy)));
		scroller.startScroll(0, getScrollY(), 0, dy, duration);
		postInvalidateOnAnimation();
	}

	@Override
	public void computeScroll() {
		// Each frame moves to the Scroller's position and asks for another frame. On the frame
		// where it finishes, endScrollRunnable is posted rather than run, so the current draw pass
		// completes first.
		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			dispatchScrolled(scroller.getCurrY());
			postInvalidateOnAnimation();
			if (scroller.isFinished()) {
				post(endScrollRunnable);
			}
		}
	}

	private void dispatchScrolled(int scrollY) {
		int pageHeight = getPageHeight();
		if (onPageChangeListener != null && pageHeight > 0) {
			// For example, page height 800 and scrollY 2000 give position 2, 400 pixels and offset
			// 0.5.
			int position = scrollY / pageHeight;
			int offsetPixels = scrollY - position * pageHeight;
			onPageChangeListener.onPageScrolled(position, offsetPixels / (float) pageHeight, offsetPixels);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// An ended gesture clears the drag and leaves the touch with the children.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			return false;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			lastMotionY = initialMotionY = ev.getY();
			// A touch during a settle takes the gesture at once and stops the animation where it
			// is.
			isBeingDragged = scrollState == SCROLL_STATE_SETTLING;
			if (isBeingDragged) {
				scroller.abortAnimation();
			}
		} else if (action == MotionEvent.ACTION_MOVE && !isBeingDragged) {
			// The pager takes the gesture only after the finger moves more than touchSlop
			// vertically from the down point.
			if (Math.abs(ev.getY() - initialMotionY) > touchSlop) {
				isBeingDragged = true;
				lastMotionY = ev.getY();
				setScrollState(SCROLL_STATE_DRAGGING);
			}
		}
		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no pages, no event is consumed.
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				scroller.abortAnimation();
				lastMotionY = initialMotionY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// The slop test repeats here for gestures that reach this method without going
				// through interception.
				if (!isBeingDragged && Math.abs(ev.getY() - initialMotionY) > touchSlop) {
					isBeingDragged = true;
					setScrollState(SCROLL_STATE_DRAGGING);
				}
				if (isBeingDragged) {
					// A finger moving up gives a positive delta and scrolls towards later pages.
					// scrollY is clamped to 0..maxY, so 5 pages of 800 allow up to 3200.
					float deltaY = lastMotionY - ev.getY();
					lastMotionY = ev.getY();
					int maxY = getPageHeight() * (adapter.getCount() - 1);
					int newY = (int) Math.max(0, Math.min(maxY, getScrollY() + deltaY));
					scrollTo(0, newY);
					dispatchScrolled(newY);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (isBeingDragged) {
					// Velocity is in pixels per second, capped at maximumVelocity.
					velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
					int velocity = (int) velocityTracker.getYVelocity();
					int pageHeight = Math.max(1, getPageHeight());
					// The nearest page is found by rounding: scrollY 1300 over 800 is 1.625, which
					// gives page 2.
					int nearest = Math.round(getScrollY() / (float) pageHeight);
					int target = nearest;
					// A fast enough fling moves one page from curItem instead, with the direction
					// taken from the sign; setCurrentItem clamps this at either end.
					if (Math.abs(velocity) > minimumVelocity) {
						target = velocity < 0 ? curItem + 1 : curItem - 1;
					}
					isBeingDragged = false;
					setCurrentItem(target, true);
				}
				// The tracker is recycled at each gesture end and obtained again at the next
				// event.
				velocityTracker.recycle();
				velocityTracker = null;
				break;
		}
		return true;
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState ss = new SavedState(super.onSaveInstanceState());
		ss.position = curItem;
		// adapterState stays null when no adapter is set.
		if (adapter != null) {
			ss.adapterState = adapter.saveState();
		}
		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		// Without an adapter, the values wait in the restored fields until setAdapter applies
		// them.
		if (adapter != null) {
			adapter.restoreState(ss.adapterState, ss.loader);
			setCurrentItem(ss.position, false);
		} else {
			restoredCurItem = ss.position;
			restoredAdapterState = ss.adapterState;
			restoredClassLoader = ss.loader;
		}
	}

	/**
	 * The pager's saved page and adapter state.
	 */
	public static class SavedState extends BaseSavedState {
		int position;
		Parcelable adapterState;
		ClassLoader loader;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, ClassLoader loader) {
			super(in);
			// A null loader falls back to this class's loader, which is used to read adapterState.
			if (loader == null) {
				loader = getClass().getClassLoader();
			}
			// The read order must match writeToParcel: position, then adapter state. The loader
			// itself is never written.
			position = in.readInt();
			adapterState = in.readParcelable(loader);
			this.loader = loader;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(position);
			out.writeParcelable(adapterState, flags);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
	}

	/**
	 * Repopulates (posted, so several changes make one pass) when the adapter's data changes.
	 */
	private class PagerObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			// Clamps curItem when the data shrank: count 3 with curItem 5 gives 2, and count 0
			// gives 0.
			if (adapter != null && curItem >= adapter.getCount()) {
				curItem = Math.max(0, adapter.getCount() - 1);
			}
			post(new PopulateRunnable(VerticalViewPager.this));
		}

		@Override
		public void onInvalidated() {
			// Invalidation is handled exactly like a change.
			onChanged();
		}
	}
}
