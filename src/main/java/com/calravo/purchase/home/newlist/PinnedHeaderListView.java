/*
 * Extends the list view so that it acts as its own scroll listener, and forwards every scroll
 * event to an optional external listener. On each scroll it maps the first visible row to an
 * adapter position, which means the list's own header views are subtracted. It then asks the
 * adapter, which must implement PinnedHeaderAdapter, for that row's section, and obtains and
 * measures a header view for it. It also keeps section-header rows in the visible range visible.
 * Separately it fires a one-shot callback when the visible range first reaches backWardPosition
 * rows from the end.
 */
package com.calravo.purchase.home.newlist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.calravo.purchase.app.view.HomeListView;

/**
 * 在ListView上添加自定义header,用于显示当前所在部分信息。根据滑动的位置调用
 * 
 * @see PinnedHeaderAdapter#isSectionHeader(int)
 * @see PinnedHeaderAdapter#getSectionForPosition(int)
 * @see PinnedHeaderAdapter#getPositionForSection(int)
 * @see PinnedHeaderAdapter#getHeaderView(int, View, ViewGroup)
 */
public class PinnedHeaderListView extends HomeListView implements
		AbsListView.OnScrollListener {

	/**
	 * 适配器接口。除了实现ListAdapter所必需的方法之外，还要提供为指定所在的section返回header view的方法.
	 */
	public interface PinnedHeaderAdapter {

		/**
		 * 获取部分item的总数
		 * 
		 * @return 数量
		 */
		int getCount();

		/**
		 * 根据position返回所属的section的index
		 * 
		 * @param position
		 * @return index
		 */
		int getSectionForPosition(int position);

		/**
		 * 根据section的index获取header所在的position
		 * 
		 * @param sectionIndex
		 * @return position
		 */
		int getPositionForSection(int sectionIndex);

		/**
		 * 判断指定的item是否是section header,
		 * 
		 * @param position
		 * @return 判断结果
		 */
		boolean isSectionHeader(int position);

		/**
		 * 获取指定section相关的header view<br>
		 * 注：滑动listview时，每个header岗位调用一次。需要实现对convertView的复用
		 * 
		 * @param sectionIndex
		 *            section的index
		 * @param convertView
		 *            view引用
		 * @param parent
		 *            父布局view
		 * @return header view
		 */
		View getHeaderView(int sectionIndex, View convertView, ViewGroup parent);
	}

	/**
	 * 监听指到达倒数第几个显示
	 */
	public interface OnBackWardPositionVisibleListener {

		public void onPositionVisible();
	}

	/**
	 * Holds the caller's listener, because the real scroll-listener slot is occupied by this view
	 * itself.
	 */
	private OnScrollListener externalScrollListener;

	private PinnedHeaderAdapter adapter;

	/**
	 * Header view for the section of the first visible row. It is passed back to the adapter as
	 * convertView while the section position stays the same, and it is null whenever pinning is
	 * skipped.
	 */
	private View currentHeader;

	private float headerOffset;

	private int firstVisibleItem = 0;

	/**
	 * Measure mode from the last onMeasure, reused by layoutHeader to build the header's width
	 * spec.
	 */
	private int widthMode;

	private int heightMode;

	/**
	 * Adapter position of the section header found on the previous scroll. It is compared with the
	 * new one to decide whether currentHeader may be reused.
	 */
	private int currentSection = 0;

	private boolean pinHeaders = true;

	/**
	 * Section index for which obtainHeaderView last forced a measure and layout.
	 */
	private int headerSection = 0;

	/**
	 * Exclusive end of the previous visible range in adapter positions. The backward callback only
	 * fires when the range has grown past this value, meaning the user is moving toward the end.
	 */
	private int lastVisibleEnd = 0;

	/**
	 * Latch that stops repeated backward callbacks. It is cleared after firing and set again on
	 * any scroll-state change or when the range moves back out of the trigger zone.
	 */
	private boolean canTriggerBackWard = true;

	/**
	 * Number of rows before the end where the trigger zone starts. For example, with 50 items and
	 * 5 here, the callback fires once the exclusive end of the visible range reaches 45.
	 */
	public int backWardPosition = 0;

	public abstract static class HeaderItemClickListener implements
			AdapterView.OnItemClickListener {
	}

	private OnBackWardPositionVisibleListener backWardListener;

	public PinnedHeaderListView(final Context context) {
		super(context);
		// Registers through super so the override below does not treat this view as the external
		// listener; all three constructors do the same.
		super.setOnScrollListener(this);
	}

	public PinnedHeaderListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public PinnedHeaderListView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	public void setPinHeaders(final boolean b) {
		pinHeaders = b;
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		// Drops the old header so a view built by the previous adapter is never handed to the new
		// one as convertView.
		currentHeader = null;
		// Any adapter passed in must implement PinnedHeaderAdapter or this cast throws; null stays
		// null and disables pinning in onScroll.
		this.adapter = (PinnedHeaderAdapter) adapter;
		super.setAdapter(adapter);
	}

	@Override
	public void onScroll(final AbsListView view, int firstVisibleItem,
			int visibleItemCount, final int totalItemCount) {

		if (externalScrollListener != null) {
			externalScrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}

		// Pinning is skipped when there is no data, when pinning is off, or while list header
		// views are still on screen; the header state is then reset.
		if (adapter == null || adapter.getCount() == 0 || !pinHeaders
				|| firstVisibleItem < getHeaderViewsCount()) {
			currentHeader = null;
			headerOffset = 0.0f;
			for (int i = firstVisibleItem; i < firstVisibleItem
					+ visibleItemCount; i++) {
				final View itemView = getChildAt(i);
				if (itemView != null) {
					itemView.setVisibility(android.view.View.VISIBLE);
				}
			}
			return;
		}

		// Converts the list position to an adapter position. For example, with 2 header views and
		// first visible item 5, the adapter position is 3.
		firstVisibleItem = firstVisibleItem - getHeaderViewsCount();

		final int section = adapter.getSectionForPosition(firstVisibleItem);
		final int sectionPosition = adapter.getPositionForSection(section);

		// Reuses the previous header only when the section's header position is unchanged;
		// otherwise null makes the adapter build a fresh view.
		currentHeader = obtainHeaderView(section, currentSection == sectionPosition ? currentHeader
				: null);

		layoutHeader(currentHeader);
		currentSection = sectionPosition;
		headerOffset = 0.0f;
		// 确保可见范围内的section header处于可见状态
		for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
			if (adapter.isSectionHeader(i)) {
				final View header = getChildAt(i - firstVisibleItem);
				final float headerTop = header.getTop();
				final float pinnedHeaderHeight = currentHeader
						.getMeasuredHeight();
				header.setVisibility(android.view.View.VISIBLE);
			}
		}

		this.firstVisibleItem = firstVisibleItem;

		// Exclusive end of the visible range in adapter positions, e.g. first item 40 with 6
		// visible gives 46.
		int lastvisibleItem = firstVisibleItem + visibleItemCount;
		if (backWardListener != null) {
			/* 用户向前滚动后，重新设置为true */
			if (lastvisibleItem < adapter.getCount() - backWardPosition)
				canTriggerBackWard = true;
			// All three conditions are needed. The range must have grown since the last scroll, it
			// must be inside the zone, and the latch must be open, so a fling that stays in the
			// zone calls the listener only once.
			if (lastvisibleItem > lastVisibleEnd
					&& lastvisibleItem >= adapter.getCount()
					- backWardPosition && canTriggerBackWard) {
				backWardListener.onPositionVisible();
				canTriggerBackWard = false;
			}
		}
		lastVisibleEnd = lastvisibleItem;

		invalidate();
	}

	public final void setOnBackWardPositionVisibleListener(
			final OnBackWardPositionVisibleListener listener) {
		backWardListener = listener;
	}

	public int getBackWardPosition() {
		return backWardPosition;
	}

	public void setBackWardPosition(final int backWard) {
		backWardPosition = backWard;
	}

	@Override
	public void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
		if (externalScrollListener != null) {
			externalScrollListener.onScrollStateChanged(view, scrollState);
		}
		// Any change of scroll state reopens the latch, so a new forward scroll into the zone can
		// fire again without first leaving it.
		canTriggerBackWard = true;
	}

	private View obtainHeaderView(final int section, final View convertView) {
		// A fresh layout is forced when the section changed or there was no view to reuse, because
		// only then can the returned view have new content.
		final boolean didNewInit = section != headerSection
				|| convertView == null;
		final View view = adapter.getHeaderView(section, convertView, this);
		if (didNewInit) {// 首次访问某个section，或者复用只能的headerview
			layoutHeader(view);
			headerSection = section;
		}
		return view;
	}

	private void layoutHeader(final View header) {
		// Skips the measure and layout pass when the view has no pending layout request, so
		// calling this on every scroll stays cheap.
		if (!header.isLayoutRequested()) {
			return;
		}
		final int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
				widthMode);
		final ViewGroup.LayoutParams params = header.getLayoutParams();
		int heightSpec;
		// A positive fixed height in the layout params is measured exactly; otherwise the header
		// is measured UNSPECIFIED and takes its natural height.
		if (params != null && params.height > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(params.height,
					MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		header.measure(widthSpec, heightSpec);
		// Lays the header out at the view's origin using its measured size.
		header.layout(0, 0, header.getMeasuredWidth(),
				header.getMeasuredHeight());
	}

	@Override
	protected void dispatchDraw(final Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	@Override
	public void setOnScrollListener(final OnScrollListener l) {
		// Ignores this view itself. Storing it here would make onScroll forward each event to
		// itself without end.
		if (this != l) {
			externalScrollListener = l;
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Records the modes after the list measures itself, so the header width spec matches the
		// mode the list was given.
		widthMode = MeasureSpec.getMode(widthMeasureSpec);
		heightMode = MeasureSpec.getMode(heightMeasureSpec);
	}

	/**
	 * Overload for HeaderItemClickListener that hands the listener straight to the standard
	 * item-click registration.
	 */
	public void setOnItemClickListener(final HeaderItemClickListener headerItemClickListener) {
		super.setOnItemClickListener(headerItemClickListener);
	}

}
