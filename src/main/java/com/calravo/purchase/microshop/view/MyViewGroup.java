/*
 * Flow layout that packs visible children left to right into rows and wraps when the next child
 * would pass the inner width. onMeasure rebuilds the rows list on every pass, measuring each child
 * and grouping it into Row objects up to maxLines, and sums the row heights for its own height;
 * onLayout then places each stored row below the previous one. Both passes share rows, currentRow
 * and currentRowWidth, so onLayout depends on what the latest onMeasure left. The spacing and
 * line-limit setters post a relayout only when the value actually changes.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.purchase.microshop.util.MainThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class MyViewGroup extends ViewGroup{
	/**
	 * Both spacings are pixels, added straight to measured child widths and row heights.
	 */
	private int horizontalSpacing = 20;
	private int verticalSpacing = 20;

	/**
	 * Starts true; onLayout skips any pass while it is true and changed is false, and clears it on
	 * the first pass it runs.
	 */
	boolean layoutPending = true;

	/**
	 * Running width of currentRow, including the spacing added after each placed child.
	 */
	private int currentRowWidth = 0;

	private final List<Row> rows = new ArrayList<Row>();
	private Row currentRow = null;

	private int maxLines = Integer.MAX_VALUE;

	public MyViewGroup(Context context) {
		super(context);
	}

	/**
	 * Comparing first means a same-value call posts no RelayoutTask.
	 */
	public void setHorizontalSpacing(final int newHorizontalSpacing) {
		if (horizontalSpacing != newHorizontalSpacing) {
			horizontalSpacing = newHorizontalSpacing;
			relayoutLater();
		}
	}

	public void setVerticalSpacing(final int newVerticalSpacing) {
		if (verticalSpacing != newVerticalSpacing) {
			verticalSpacing = newVerticalSpacing;
			relayoutLater();
		}
	}

	public void setMaxLines(final int newMaxLines) {
		if (maxLines != newMaxLines) {
			maxLines = newMaxLines;
			relayoutLater();
		}
	}

	private void relayoutLater() {
		MainThreadUtils.runOnMainThread(new RelayoutTask(this));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
		final int measuredHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

		final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

		resetRows();

		for (int index = 0, len = getChildCount(); index < len; ++index) {
			View child = getChildAt(index);
			if (child.getVisibility() != GONE) {
				/*
				 * Measure the child within the available space, an exact size becomes an upper bound
				 */
				final int childWidthSpec = MeasureSpec.makeMeasureSpec(measuredWidth,
						widthSpecMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : widthSpecMode);
				final int childHeightSpec = MeasureSpec.makeMeasureSpec(measuredHeight,
						heightSpecMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : heightSpecMode);
				child.measure(childWidthSpec, childHeightSpec);
				if (currentRow == null) {
					currentRow = new Row();
				}
				final int childWidth = child.getMeasuredWidth();
				// Width is added before the fit check, e.g. inner width 300, spacing 20, widths
				// 100, 100, 100: the total goes 100, 120, 220, 240, then 340 exceeds 300, so the
				// first row keeps two children and the third starts a new row at 20 plus 100, 120.
				currentRowWidth += childWidth;
				if (currentRowWidth <= measuredWidth) {
					currentRow.addChild(child);
					currentRowWidth += horizontalSpacing;
					// Once the row plus its trailing spacing reaches the inner width no further
					// child can fit, so the row is committed now.
					if (currentRowWidth >= measuredWidth) {
						// False means maxLines rows exist; the loop stops and later children get
						// no row and no layout.
						if (!commitRow()) {
							break;
						}
					}
				} else {
					if (currentRow.getCount() == 0) {
						/*
						 * This child does not fit: a row with a single child.
						 */
						currentRow.addChild(child);
						if (!commitRow()) {
							break;
						}
					} else {
						if (!commitRow()) {
							break;
						}
						/*
						 * Start the next row with this child.
						 */
						currentRow.addChild(child);
						currentRowWidth += horizontalSpacing;
						currentRowWidth += childWidth;
					}
				}
			}
		}
		// Adds the trailing partial row; the contains check avoids a second copy when the loop
		// stopped on a row commitRow already stored.
		if (currentRow != null && currentRow.getCount() != 0 && !rows.contains(currentRow)) {
			rows.add(currentRow);
		}
		int measuredWidthWithPadding = MeasureSpec.getSize(widthMeasureSpec);
		int measuredHeightWithPadding = 0;
		for (int i = 0, len = rows.size(); i < len; i++) {
			final Row row = rows.get(i);
			measuredHeightWithPadding += row.height;
		}
		// E.g. rows 40 and 50 high with spacing 20 give 40 + 50 + 20 = 110 before padding; the
		// width is always the full spec size.
		measuredHeightWithPadding += verticalSpacing * Math.max(0, rows.size() - 1);
		measuredHeightWithPadding += getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(measuredWidthWithPadding, resolveSize(measuredHeightWithPadding, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (layoutPending && !changed)
			return;
		layoutPending = false;
		final int left = getPaddingLeft();
		int top = getPaddingTop();
		for (int i = 0, len = rows.size(); i < len; i++) {
			final Row row = rows.get(i);
			row.layoutChildren(left, top);
			top += row.height + verticalSpacing;
		}
	}

	private void resetRows() {
		rows.clear();
		currentRow = new Row();
		currentRowWidth = 0;
	}

	/**
	 * @return 是否能继续Commit下一行，不能的话说明已达到最大行数
	 */
	private boolean commitRow() {
		// Every committed row holds at least one child, so layoutChildren never divides by a zero
		// count.
		rows.add(currentRow);
		// E.g. with maxLines 2 the second commit returns false and currentRow stays the stored
		// row.
		if (rows.size() < maxLines) {
			/*
			 * The number of rows does not exceed the limit: start the next row.
			 */
			currentRow = new Row();
			currentRowWidth = 0;
		} else {
			/*
			 * Maximum number of rows reached.
			 */
			return false;
		}
		return true;
	}

	class Row {
		int width = 0;
		int height = 0;

		List<View> views = new ArrayList<View>();

		public void addChild(View child) {
			views.add(child);
			width += child.getMeasuredWidth();
			final int childHeight = child.getMeasuredHeight();
			height = height >= childHeight ? height : childHeight;
		}

		public int getCount() {
			return  views.size();
		}

		public void layoutChildren(int left, int top) {
			final int childCount = getCount();
			// Inner width left after the children and the gaps between them; given how onMeasure
			// fills rows, it is negative only for a single child wider than the inner width.
			final int freeWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - width - horizontalSpacing * (childCount - 1);
			if (freeWidth >= 0) {
				int averageWidth = (int) (freeWidth / childCount + 0.5);
				for (int i = 0, len = childCount; i < len; ++i) {
					View child = views.get(i);
					final int originalChildWidth = child.getMeasuredWidth();
					final int childHeight = child.getMeasuredHeight();
					// Centres the child vertically, rounding half up, e.g. row height 50 and child
					// height 31 give an offset of 10.
					final int offsetHeight = (int) ((height - childHeight) / 2.0 + 0.5);
					final int offset = offsetHeight >= 0 ? offsetHeight  : 0;
					child.getLayoutParams().width = originalChildWidth;
					if(averageWidth > 0) {
					    // Remeasures the child with EXACTLY specs at its own measured size, after
					    // pinning its layout-params width to the same value.
					    child.measure(MeasureSpec.makeMeasureSpec(originalChildWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
					}
					child.layout(left, top + offset, left + originalChildWidth, top + offset + childHeight);
					left += horizontalSpacing + originalChildWidth;
				}
			} else if (childCount == 1) {
				View child = views.get(0);
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			}
		}
	}

}
