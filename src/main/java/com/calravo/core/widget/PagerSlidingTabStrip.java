/*
 * A horizontally scrolling row of TextView tabs kept in step with a ViewPager. setViewPager
 * installs PageListener, which is the only path for swipe events. It moves the indicator by
 * currentPosition and currentPositionOffset, scrolls the strip, optionally restyles the two tabs
 * under a swipe, and forwards every event to delegatePageListener. notifyDataSetChanged rebuilds
 * one tab per adapter page plus othersTabCount extra tabs titled from tabNames. It then waits for
 * layout before syncing the selection. Text size, colour and background follow selectedPosition
 * through updateTabStyles, and onDraw paints the indicator, the underline and the dividers.
 */
package com.calravo.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.R;
import com.calravo.core.widget.tab.TabTextStyler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A row of text tabs over a ViewPager: the selected tab gets an indicator line, its own text
 * colour and size (scaled with the swipe when asked), tabs may have their own backgrounds, and a
 * tab click selects its page and tells the OnTabClickListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * How tabs share the width: SCROLLABLE tabs take their text width and scroll; FIXED_WIDTH
	 * tabs split the width equally.
	 */
	public enum Mode {
		SCROLLABLE, FIXED_WIDTH
	}

	/**
	 * Told of every tab click: the clicked tab and the page selected before.
	 */
	public interface OnTabClickListener {
		/**
		 * Called by the tab click listener built in addTextTab.
		 */
		void onTabClick(int tabPosition, int clickPosition);
	}

	/** The title a pager adapter gives an in-stock toggle tab. */
	private static final String SOLD_OUT_TAB_TITLE = "有货";

	/**
	 * The pager's only page listener once setViewPager runs; delegatePageListener gets each event
	 * after the strip's own handling.
	 */
	private final PageListener pageListener = new PageListener();
	private OnPageChangeListener delegatePageListener;
	OnTabClickListener onTabClickListener;

	protected LinearLayout tabsContainer;
	ViewPager pager;

	/**
	 * The adapter's page count plus othersTabCount, set on each rebuild; all tab loops are bounded
	 * by it.
	 */
	int tabCount;
	/**
	 * currentPosition is the page at the left of a swipe and drives the indicator, while
	 * selectedPosition drives styles and backgrounds; the two can differ mid-swipe.
	 */
	int currentPosition = 0;
	private int selectedPosition = 0;
	/**
	 * How far from 0 to 1 the swipe has moved toward the next page.
	 */
	private float currentPositionOffset = 0f;
	/**
	 * The least offset change between two text restyles during a swipe; 0 restyles on every
	 * callback.
	 */
	private float optimizationStep = 0f;
	/**
	 * -1 makes the first callback after a reset always restyle, for any step up to 1, since
	 * |offset + 1| is at least 1.
	 */
	private float lastStyledOffset = -1f;

	private final Paint rectPaint;
	private final Paint dividerPaint;

	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;

	private boolean shouldExpand = false;
	private boolean textAllCaps = false;
	private boolean shouldScale = false;

	/**
	 * These defaults are in dp and become pixels in the constructor; pixel values from attributes
	 * then override them.
	 */
	private int scrollOffset = 52;
	private int indicatorHeight = 8;
	private int underlineHeight = 2;
	private int dividerPadding = 12;
	private int tabPadding = 24;
	private int dividerWidth = 1;

	/**
	 * Sizes are in sp, applied with COMPLEX_UNIT_SP in updateTabStyles.
	 */
	private int tabTextSize = 12;
	float selectedTabTextSize = 12;
	private int tabTextColor = 0xFF666666;
	private int selectedTabTextColor = 0xFF666666;
	private int maxLines = 1;

	/**
	 * Lets scrollToChild skip scrollTo when the target has not changed.
	 */
	private int lastScrollX = 0;

	private int tabBackgroundResId;
	private int tabSelectedBackgroundResId;
	private int tabSelectedFirstBackgroundResId;
	private int tabSelectedLastBackgroundResId;
	/**
	 * Backgrounds given per index win over every other background rule, and they survive rebuilds.
	 */
	private final Map<Integer, Integer> tabBackgroundByIndex = new HashMap<Integer, Integer>();

	/**
	 * One styler serves both tabs under a swipe, and setParams is called before each use so it
	 * sees current sizes and colours.
	 */
	private final TabTextStyler textStyler = new TabTextStyler();
	private int othersTabCount;
	/**
	 * Returned live by getTabNames and read only when the tabs are rebuilt.
	 */
	private final List<String> tabNames = new ArrayList<String>();

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The container stretches to the strip's full width, so equal weights in FIXED_WIDTH mode
		// split all of it.
		setFillViewport(true);
		// A ViewGroup skips onDraw by default; this turns it on so the indicator, underline and
		// dividers get painted.
		setWillNotDraw(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// At density 2, the 52 dp offset becomes 104 px. The indicator and underline ignore their
		// field defaults and use 2 dp and 1 dp.
		scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);
		underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
		dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerPadding, dm);
		tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, dm);
		dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, dm);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
		underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
		dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, dividerColor);
		dividerWidth = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerWidth, dividerWidth);
		indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
		underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
		dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dividerPadding);
		tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding);
		// pstsTabBackground is used first, then pstsTabDefaultBackground, and with neither set the
		// tabs have no background.
		tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground,
				a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabDefaultBackground, 0));
		tabSelectedBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabSelectedBackground, 0);
		tabSelectedFirstBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabSelectedFirstBackground, 0);
		tabSelectedLastBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabSelectedLastBackground, 0);
		shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
		scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
		textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, textAllCaps);
		a.recycle();

		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Style.FILL);

		dividerPaint = new Paint();
		dividerPaint.setAntiAlias(true);
		// The stroke width is set again in onDraw, so later setDividerWidth calls take effect.
		dividerPaint.setStrokeWidth(dividerWidth);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// An adapter is needed because notifyDataSetChanged reads its count and titles; without
		// one an IllegalStateException is thrown.
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// This replaces any single listener set on the pager; other code listens through this
		// strip's setOnPageChangeListener.
		pager.setOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}

	/**
	 * As setViewPager; tab text is restyled during a swipe only when the offset moved by at
	 * least step since the last restyle.
	 */
	public void setViewPagerWithOptimization(ViewPager pager, float step) {
		// Negative steps become 0. With 0.1, a restyle done at offset 0.30 is next repeated at
		// 0.40 or beyond.
		optimizationStep = Math.max(0f, step);
		setViewPager(pager);
	}

	public void setViewPagerWithOptimization(ViewPager pager) {
		setViewPagerWithOptimization(pager, 0.1f);
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	public void setTabClickListener(OnTabClickListener listener) {
		this.onTabClickListener = listener;
	}

	/**
	 * Rebuilds the tabs from the pager adapter's titles.
	 */
	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		int pages = pager.getAdapter().getCount();
		// The extra tabs count here, which is how hasActionTab detects them.
		tabCount = pages + othersTabCount;
		for (int i = 0; i < pages; i++) {
			CharSequence title = pager.getAdapter().getPageTitle(i);
			// A null title gives an empty tab.
			addTextTab(i, title == null ? "" : title.toString());
		}
		for (int i = 0; i < othersTabCount; i++) {
			// Extra tab i takes tabNames[i], or an empty title when the list is shorter.
			addTextTab(pages + i, i < tabNames.size() ? tabNames.get(i) : "");
		}
		// Styles are applied now with the old selectedPosition; the layout listener below then
		// syncs them with the pager.
		updateTabStyles();
		// Tab positions are known only after layout, so syncing the selection and the scroll waits
		// for the next global layout; the listener removes itself so it runs once per rebuild.
		getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
				currentPosition = pager.getCurrentItem();
				selectedPosition = currentPosition;
				onTabSelected(currentPosition);
				scrollToChild(currentPosition, 0);
				updateTabStyles();
			}
		});
	}

	private void addTextTab(final int position, String title) {
		TextView tab = new TextView(getContext());
		// Every tab shares this id, so tabs are told apart by their index in the container, not by
		// id.
		tab.setId(R.id.tab_text_view);
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setMaxLines(maxLines);
		tab.setFocusable(true);
		// Each listener keeps the position it was built with; a rebuild creates new ones.
		tab.setOnClickListener(new PagerTabClickListener(this, position));
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		// Width 0 with weight 1 splits the width equally; otherwise each tab wraps its text.
		LinearLayout.LayoutParams lp = shouldExpand
				? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
				: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// Tabs are added in order, so the child index always equals the tab position.
		tabsContainer.addView(tab, position, lp);
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabCount; i++) {
			View v = tabsContainer.getChildAt(i);
			int background = backgroundFor(i);
			if (background != 0) {
				v.setBackgroundResource(background);
			} else {
				// Clearing the drawable matters: a tab that is no longer selected would otherwise
				// keep its selected background.
				v.setBackgroundDrawable(null);
			}
			if (v instanceof TextView) {
				TextView tab = (TextView) v;
				boolean selected = i == selectedPosition;
				tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTabTextSize : tabTextSize);
				tab.setTextColor(selected ? selectedTabTextColor : tabTextColor);
				tab.setMaxLines(maxLines);
				tab.setAllCaps(textAllCaps);
			}
		}
	}

	private int backgroundFor(int index) {
		// Picks the background in this order: per-index, then the selected tab's
		// first/last/general background, then the default. With 3 tabs, tab 2 selected, no last
		// background and a general selected one, tab 2 gets the general one.
		Integer own = tabBackgroundByIndex.get(index);
		if (own != null) {
			return own;
		}
		if (index == selectedPosition) {
			if (index == 0 && tabSelectedFirstBackgroundResId != 0) {
				return tabSelectedFirstBackgroundResId;
			}
			if (index == tabCount - 1 && tabSelectedLastBackgroundResId != 0) {
				return tabSelectedLastBackgroundResId;
			}
			if (tabSelectedBackgroundResId != 0) {
				return tabSelectedBackgroundResId;
			}
		}
		return tabBackgroundResId;
	}

	private void scrollToChild(int position, int offset) {
		// Skips scrolling before tabs exist or when the position has no tab.
		if (tabCount == 0 || tabsContainer.getChildAt(position) == null) {
			return;
		}
		// A tab with left 300 px and offset 0 scrolls to 300 - 104 = 196, leaving room for the tab
		// before it; the first tab at offset 0 scrolls to its own left edge.
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		// Repeated swipe callbacks with the same target skip scrollTo.
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		final int height = getHeight();

		// the line under the current tab, sliding towards the next one
		rectPaint.setColor(indicatorColor);
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// With offset 0.25, current edges 0..100 and next edges 100..260, the line runs from 25 to
		// 140.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			lineLeft = (currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft);
			lineRight = (currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight);
		}
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

		// the underline across the strip
		rectPaint.setColor(underlineColor);
		// The underline spans the whole container, including any part scrolled out of view.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

		// dividers between tabs
		if (dividerWidth > 0) {
			dividerPaint.setColor(dividerColor);
			// Set on every draw so setDividerWidth changes apply without a rebuild.
			dividerPaint.setStrokeWidth(dividerWidth);
			for (int i = 0; i < tabCount - 1; i++) {
				View tab = tabsContainer.getChildAt(i);
				// A divider sits at the right edge of every tab but the last, inset by
				// dividerPadding at top and bottom.
				canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
			}
		}
	}

	/**
	 * Called when a page becomes the selected one.
	 */
	protected void onTabSelected(int tabIndex) {
		// A hook subclasses may override; by default it only moves the selection.
		setSelectedTabIndex(tabIndex);
	}

	public void setSelectedTabIndex(int selectedTabIndex) {
		this.selectedPosition = selectedTabIndex;
		// With no tabs yet, only the index is stored, and it is applied at the next style pass.
		if (tabCount > 0) {
			updateTabStyles();
		}
	}

	public int getTabCount() {
		return tabCount;
	}

	/**
	 * The last tab is an action tab (it acts but keeps the page) when the pager has fewer pages
	 * than there are tabs.
	 */
	boolean hasActionTab() {
		// With 3 pages and one extra tab, tabCount is 4 > 3, so this is true.
		return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() < tabCount;
	}

	/**
	 * Whether one of the tabs is the in-stock toggle.
	 */
	public boolean hasSoldOutTab() {
		for (int i = 0; i < tabCount; i++) {
			View v = tabsContainer.getChildAt(i);
			// Matched with contains, so a longer title holding SOLD_OUT_TAB_TITLE counts too.
			if (v instanceof TextView && ((TextView) v).getText().toString().contains(SOLD_OUT_TAB_TITLE)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * How many extra tabs (beyond the pager's pages) follow the page tabs, titled by
	 * getTabNames() from the first extra one on; they act on click but keep the page.
	 */
	public void setAddOthersTabCount(int count) {
		// Negative counts become 0; the change shows only at the next notifyDataSetChanged.
		this.othersTabCount = Math.max(0, count);
	}

	/**
	 * The titles of the extra tabs (filled by the caller before the tabs are built).
	 */
	public List<String> getTabNames() {
		// Edits to this list appear only after the next rebuild.
		return tabNames;
	}

	public void setMode(Mode mode) {
		// Width rules are fixed when a tab is created, so existing tabs are rebuilt, but only once
		// a pager is set.
		shouldExpand = mode == Mode.FIXED_WIDTH;
		if (pager != null) {
			notifyDataSetChanged();
		}
	}

	public void setShouldScale(boolean shouldScale) {
		this.shouldScale = shouldScale;
	}

	public void setTextSize(int textSizeSp) {
		this.tabTextSize = textSizeSp;
		// The selected size is raised to at least the normal size, never lowered: with a selected
		// size of 12, setting 14 raises it to 14, while setting 10 leaves it at 12.
		if (selectedTabTextSize < textSizeSp) {
			selectedTabTextSize = textSizeSp;
		}
		updateTabStyles();
	}

	public int getTextSize() {
		return tabTextSize;
	}

	public void setSelectedtabTextSize(float textSizeSp) {
		this.selectedTabTextSize = textSizeSp;
		updateTabStyles();
	}

	public void setTextColorResource(int resId) {
		this.tabTextColor = getResources().getColor(resId);
		updateTabStyles();
	}

	/**
	 * The selected tab's text colour (a colour value).
	 */
	public void setSelectTextColor(int color) {
		this.selectedTabTextColor = color;
		updateTabStyles();
	}

	/**
	 * The divider width in dp (may be a fraction, as 0.5).
	 */
	public void setDividerWidth(float dividerWidthDp) {
		// Rounded up, so 0.5 dp at density 1.5 gives 0.75 and then 1 px instead of 0, which would
		// skip drawing dividers.
		this.dividerWidth = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidthDp,
				getResources().getDisplayMetrics()));
		invalidate();
	}

	public void setDividerColorResource(int resId) {
		this.dividerColor = getResources().getColor(resId);
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeightPx) {
		this.underlineHeight = underlineHeightPx;
		invalidate();
	}

	public void setTabPaddingLeftRight(int paddingPx) {
		this.tabPadding = paddingPx;
		// Applies to the existing tabs; new tabs read tabPadding in addTextTab.
		for (int i = 0; i < tabCount; i++) {
			tabsContainer.getChildAt(i).setPadding(tabPadding, 0, tabPadding, 0);
		}
	}

	public void setTabBackground(int resId) {
		this.tabBackgroundResId = resId;
		updateTabStyles();
	}

	public void setTabSelectedBackgroundId(int resId) {
		this.tabSelectedBackgroundResId = resId;
		updateTabStyles();
	}

	public void setTabSelectedFirstBackgroundId(int resId) {
		this.tabSelectedFirstBackgroundResId = resId;
		updateTabStyles();
	}

	public void setTabSelectedLastBackgroundId(int resId) {
		this.tabSelectedLastBackgroundResId = resId;
		updateTabStyles();
	}

	/**
	 * Gives the tab at index its own background (e.g. a sort-order arrow).
	 */
	public void setTabBackgroundByIndex(int resId, int index) {
		// Stored even when out of range, so it applies once a rebuild creates that tab; an
		// existing tab changes at once.
		tabBackgroundByIndex.put(index, resId);
		if (index >= 0 && index < tabCount) {
			tabsContainer.getChildAt(index).setBackgroundResource(resId);
		}
	}

	public void setEnableMaxLines(int maxLines) {
		this.maxLines = Math.max(1, maxLines);
		updateTabStyles();
	}

	private class PageListener implements OnPageChangeListener {

		/**
		 * position is the page at the left of the swipe, and positionOffset runs from 0 toward 1
		 * as the next page comes in.
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			View child = tabsContainer.getChildAt(position);
			if (child != null) {
				// The strip scrolls by the same fraction of the tab's width: 0.5 of a 200 px tab
				// adds 100 px.
				scrollToChild(position, (int) (positionOffset * child.getWidth()));
			}
			// Restyling runs only with shouldScale, and at most once per optimizationStep of
			// movement.
			if (shouldScale && Math.abs(positionOffset - lastStyledOffset) >= optimizationStep) {
				lastStyledOffset = positionOffset;
				textStyler.setParams(selectedTabTextSize, tabTextSize, selectedTabTextColor, tabTextColor);
				// The left tab is weighted 1 - offset and the right tab offset, so the two weights
				// always sum to 1.
				textStyler.applyOffset(child, 1f - positionOffset);
				// The last tab has no right neighbour to restyle.
				if (position + 1 < tabCount) {
					textStyler.applyOffset(tabsContainer.getChildAt(position + 1), positionOffset);
				}
			}
			// Redraws so the indicator follows the new offset.
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// When a swipe settles, the strip snaps to the current page. The throttle is reset,
			// and the exact sizes and colours, which throttled restyling may have missed, are put
			// back.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				scrollToChild(pager.getCurrentItem(), 0);
				lastStyledOffset = -1f;
				updateTabStyles();
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// The styles follow the new page at once, before the swipe settles.
			onTabSelected(position);
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}
	}
}
