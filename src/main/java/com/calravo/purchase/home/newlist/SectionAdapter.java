/*
 * Flattens sections into one adapter list where each section takes one header position followed by
 * its rows. Subclasses supply the section count, the row counts, and the header and row views.
 * getCount, getSectionForPosition, getPositionInSection and isSectionHeader all walk the sections,
 * adding rows+1 per section. The first three memoize their results in sparse arrays and counters,
 * so a subclass must call notifyDataSetChanged or notifyDataSetInvalidated after its data changes;
 * both clear every cache. getView, getItem and getItemId then translate a flat position into a
 * (section, row) pair for the abstract row methods.
 */
package com.calravo.purchase.home.newlist;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calravo.core.utils.log.Logger;

public abstract class SectionAdapter extends BaseAdapter implements
		PinnedHeaderListView.PinnedHeaderAdapter {

	/**
	 * Section index per flat position; only in-range positions are stored.
	 */
	private SparseArray<Integer> sectionIndexCache = new SparseArray<Integer>();

	/**
	 * Row index within its section per flat position, -1 for a header position.
	 */
	private SparseArray<Integer> itemIndexCache = new SparseArray<Integer>();

	private SparseArray<Integer> rowCountCache = new SparseArray<Integer>();

	/**
	 * Total flat count, where -1 means not yet computed.
	 */
	private int cachedCount = -1;

	private int cachedSectionCount = -1;

	/**
	 * Shared static type value, 0, returned by the default getPositionForSection.
	 */
	private static int headerViewType = 0;

	private static int rowViewType = 0;

	@Override
	public void notifyDataSetChanged() {
		sectionIndexCache.clear();
		itemIndexCache.clear();
		rowCountCache.clear();
		cachedCount = -1;
		cachedSectionCount = -1;
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		sectionIndexCache.clear();
		itemIndexCache.clear();
		rowCountCache.clear();
		cachedCount = -1;
		cachedSectionCount = -1;
		super.notifyDataSetInvalidated();
	}

	/**
	 * 子类实现获取header的view
	 * 
	 * @param section
	 * @param convertView
	 * @param parent
	 * @return header view
	 */
	@Override
	public abstract View getHeaderView(int section, View convertView,
			ViewGroup parent);

	/**
	 * 子类实现获取指定位置的view
	 * 
	 * @param section
	 * @param row
	 * @param convertView
	 * @param parent
	 * @return view
	 */
	public abstract View getRowView(int section, int row, View convertView,
			ViewGroup parent);

	/**
	 * 获取section的个数
	 * 
	 * @return section个数
	 */
	public abstract int computeSectionCount();

	/**
	 * 获取指定section中条目的个数
	 * 
	 * @param section
	 * @return 条目个数
	 */
	public abstract int getRowCount(int section);

	public abstract Object getRowItem(int section, int row);

	@Override
	public final int getCount() {
		if (cachedCount >= 0) {
			return cachedCount;
		} else {
			int count = 0;
			final int numSections = getSectionCount();
			for (int i = 0; i < numSections; i++) {
				// Adds one slot per section for its header. For example, sections with 2 and 3
				// rows give 3 + 4 = 7 positions.
				count += getSectionRowCount(i) + 1;
			}
			cachedCount = count;
		}

		return cachedCount;
	}

	@Override
	public final Object getItem(final int position) {
		Logger.info("number", "--->" + position);
		final int section = getSectionForPosition(position);
		// For a header position the row is -1, and that value is passed to getRowItem.
		final int row = getPositionInSection(position);

		return getRowItem(section, row);

	}

	public abstract long getRowId(int section, int row);

	@Override
	public final long getItemId(final int position) {
		final int section = getSectionForPosition(position);
		final int row = getPositionInSection(position);

		return getRowId(section, row);

	}

	// row在section中的index
	public int getPositionInSection(final int position) {
		Integer cached = itemIndexCache.get(position);
		if (cached == null) {
			int sectionPosition = 0;
			int numSections = getSectionCount();
			for (int i = 0; i < numSections; i++) {
				final int firstPositionInSection = sectionPosition;
				final int lastPositionInSestion = sectionPosition
						+ getSectionRowCount(i) + 1;
				if (position >= firstPositionInSection
						&& position < lastPositionInSestion) {
					// Subtracts one for the header slot. With sections of 2 and 3 rows, position 4
					// falls in section 1, which starts at 3, giving row 0; position 3 gives -1.
					cached = position - firstPositionInSection - 1;
					itemIndexCache.put(position, cached);
					return cached;
				}

				sectionPosition = lastPositionInSestion;
			}
			// Positions past the last section return -1 and are not cached.
			return -1;
		} else
			return cached;
	}

	@Override
	public final boolean isSectionHeader(final int position) {
		int sectionPosition = 0;
		final int sectionCount = getSectionCount();
		for (int i = 0; i < sectionCount; i++) {

			if (position == sectionPosition) {
				return true;
			}
			// The position lies between this header and the previous one, so it is a row; this
			// early exit avoids walking the remaining sections. Unlike the other lookups, this one
			// is not cached.
			if (position < sectionPosition)
				return false;

			sectionPosition += getSectionRowCount(i) + 1;
		}
		return false;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View view;
		if (isSectionHeader(position)) {
			view = getHeaderView(getSectionForPosition(position), convertView,
					parent);
		} else {
			view = getRowView(getSectionForPosition(position),
					getPositionInSection(position), convertView, parent);
		}

		return view;
	}

	public int getRowViewType(final int section, final int row) {
		return rowViewType;
	}

	@Override
	public final int getItemViewType(final int position) {
		// With the defaults a header gets type 1 + 0 = 1 and a row gets type 0, both within the
		// count of 2 from getViewTypeCount.
		return isSectionHeader(position) ? getHeaderViewTypeCount()
				+ getPositionForSection(getSectionForPosition(position))
				: getRowViewType(getSectionForPosition(position),
						getPositionInSection(position));
	}

	@Override
	public int getPositionForSection(final int section) {
		// Default ignores the section index and returns the shared static value for every section.
		// It is not final, so subclasses may override it; getItemViewType adds its result to the
		// header type count.
		return headerViewType;
	}

	public int getHeaderViewTypeCount() {
		return 1;
	}

	public int getRowViewTypeCount() {
		return 1;
	}

	@Override
	public final int getViewTypeCount() {
		// Must cover every value getItemViewType can return, or the list's view recycling receives
		// an out-of-range type.
		return getHeaderViewTypeCount() + getRowViewTypeCount();
	}

	@Override
	public final int getSectionForPosition(final int position) {
		Integer cached = sectionIndexCache.get(position);
		if (cached == null) {
			int sectionPosition = 0;
			final int numSections = getSectionCount();
			for (int i = 0; i < numSections; i++) {
				final int firstPositionInSection = sectionPosition;
				final int lastPositionInSestion = sectionPosition
						+ getSectionRowCount(i) + 1;
				if (position >= firstPositionInSection
						&& position < lastPositionInSestion) {
					sectionIndexCache.put(position, i);
					return i;
				}

				sectionPosition = lastPositionInSestion;
			}
			// Positions beyond the last section yield -1 and are not cached.
			return -1;
		} else {

			return cached;
		}
	}

	/**
	 * 返回指定section中的条目个数（不包括header），结果会被缓存
	 * 
	 * @param section
	 * @return 个数
	 */
	private int getSectionRowCount(final int section) {
		Integer cached = rowCountCache.get(section);
		if (cached != null) {
			return cached;
		} else {
			int count = getRowCount(section);
			rowCountCache.put(section, count);
			return count;
		}
	}

	private int getSectionCount() {

		// -1 marks the count as not computed, so a real count of 0 sections is still cached.
		if (cachedSectionCount >= 0) {

			return cachedSectionCount;

		} else {
			cachedSectionCount = computeSectionCount();
			return cachedSectionCount;
		}
	}

}
