/*
 * A FrameLayout laid over a list that swaps between state views (loading, empty, error, abnormal),
 * showing at most one at a time, while always making itself visible. The state views come from
 * layout attributes; the loading state falls back to a progress bar. A floating panel, added last
 * so it draws above the states, holds the go-to-top button, the position count and the list/grid
 * switch. The host attaches DelegateScrollListener to the list, and every onScroll calls
 * updateGoTopButton, which works out from the first visible position whether the button and the
 * count show.
 */
package com.calravo.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calravo.core.R;
import com.calravo.core.SwitchModeHelper;

/**
 * Lies over a list or page and shows its state: loading, empty, error (no network) or abnormal
 * (server trouble), each a layout named by the EmptyView attributes (loading falls back to a
 * progress bar). With the content shown the state views are hidden and only the floating controls
 * (go-to-top button, position count, list/grid switch) stay, driven by the list's scroll.
 */
public class EmptyView extends FrameLayout {

	/**
	 * How the go-to-top button returns to the start of the list.
	 */
	public enum TopWay {
		SMOOTH_SCROLL, STRAIGHT_TO_START
	}

	/**
	 * Each state view is null when its attribute is unset, except loadingView, which always gets
	 * the progress-bar fallback.
	 */
	private View loadingView;
	private View emptyView;
	private View errorView;
	private View abnormalView;

	/**
	 * Holds goTopButton, countView and switchModeButton; while it is GONE none of the three shows,
	 * whatever their own visibility.
	 */
	private View floatView;
	/** The go-to-top button: scrolls the list to its start, then refreshes the controls. */
	protected View goTopButton;
	private View countView;
	private TextView currentPositionView;
	private TextView totalCountView;
	ImageView switchModeButton;
	View.OnClickListener switchModeClickListener;

	/** The list this view floats over. */
	public AbsListView contentView;
	/**
	 * One instance per EmptyView. The controls stay current only if the host installs it as the
	 * list's scroll listener.
	 */
	private final DelegateScrollListener delegateScrollListener = new DelegateScrollListener();
	private TopWay topWay = TopWay.SMOOTH_SCROLL;
	private boolean showFloating;
	/**
	 * Kept because initAttributes, called from the constructor, passes it to
	 * obtainStyledAttributes.
	 */
	private int defStyle;
	/**
	 * Items per row, at least 1, used to turn a row position into an item count.
	 */
	private int columnNumber = 1;
	/**
	 * totalCount, countThreshold and countOffset come from setCountView; while totalCount is 0 the
	 * count view never shows.
	 */
	private int totalCount;
	private int countThreshold;
	private int countOffset;
	/** The go-to-top button shows once the first visible row is past this many screens. */
	private static final int GO_TOP_SCREENS = 1;

	public EmptyView(Context context) {
		this(context, null);
	}

	public EmptyView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EmptyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.defStyle = defStyle;
		initAttributes(attrs);
	}

	/**
	 * Reads the EmptyView attributes and builds the state views and floating controls.
	 */
	protected void initAttributes(AttributeSet attrs) {
		Context context = getContext();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmptyView, defStyle, 0);
		LayoutInflater inflater = LayoutInflater.from(context);
		loadingView = inflateState(inflater, a, R.styleable.EmptyView_loadingView);
		emptyView = inflateState(inflater, a, R.styleable.EmptyView_emptyView);
		errorView = inflateState(inflater, a, R.styleable.EmptyView_errorView);
		abnormalView = inflateState(inflater, a, R.styleable.EmptyView_abnormalView);
		showFloating = a.getBoolean(R.styleable.EmptyView_showFloating, false);
		boolean switchMode = a.getBoolean(R.styleable.EmptyView_swicthMode, false);
		// Every value is read before recycle, since the TypedArray must not be used afterwards.
		a.recycle();

		// With no loading layout set, a centred indeterminate progress bar is added in its place.
		if (loadingView == null) {
			ProgressBar progressBar = new ProgressBar(context);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			progressBar.setLayoutParams(lp);
			loadingView = progressBar;
			addView(loadingView);
		}
		// The loading view gets its own touch listener, and the other state views share a single
		// consumer instance.
		loadingView.setOnTouchListener(new EmptyViewTouchBlocker(this));
		EmptyViewTouchConsumer consumer = new EmptyViewTouchConsumer(this);
		for (View state : new View[]{emptyView, errorView, abnormalView}) {
			if (state != null) {
				state.setOnTouchListener(consumer);
			}
		}

		// Inflated against this view for its layout params, then added after the state views, so
		// it is drawn on top of them.
		floatView = inflater.inflate(R.layout.empty_view_count_view, this, false);
		addView(floatView);
		goTopButton = floatView.findViewById(R.id.iv_top);
		countView = floatView.findViewById(R.id.evcv_count);
		currentPositionView = (TextView) floatView.findViewById(R.id.tv_current_position);
		totalCountView = (TextView) floatView.findViewById(R.id.tv_total_count);
		switchModeButton = (ImageView) floatView.findViewById(R.id.iv_switch);
		goTopButton.setOnClickListener(new EmptyViewRetryClickListener(this));
		countView.setOnTouchListener(new EmptyViewTouchInterceptor(this));
		// A getSwitchMode result of 0 picks switch_grid; any other value picks switch_list.
		switchModeButton.setImageResource(SwitchModeHelper.getSwitchMode(context) == 0
				? R.drawable.switch_grid : R.drawable.switch_list);
		switchModeButton.setOnClickListener(new EmptyViewLayoutToggleListener(this));
		// The switch shows only when the swicthMode attribute is set and
		// SwitchModeHelper.isEnabled() agrees.
		switchModeButton.setVisibility(switchMode && SwitchModeHelper.isEnabled() ? VISIBLE : GONE);
		// The top button and the count start hidden until updateGoTopButton decides; the panel
		// itself follows showFloating until a list is bound.
		goTopButton.setVisibility(GONE);
		countView.setVisibility(GONE);
		floatView.setVisibility(showFloating ? VISIBLE : GONE);

		// Starts with every state hidden but this view visible.
		showStates(null);
	}

	private View inflateState(LayoutInflater inflater, TypedArray a, int index) {
		// 0 means the attribute is absent, and the state then stays null.
		int layout = a.getResourceId(index, 0);
		if (layout == 0) {
			return null;
		}
		View view = inflater.inflate(layout, this, false);
		addView(view);
		return view;
	}

	/** Shows only the given state view (null: none) and makes this view visible. */
	private void showStates(View visible) {
		for (View state : new View[]{loadingView, emptyView, errorView, abnormalView}) {
			if (state != null) {
				// Only the matching view becomes visible; null hides them all.
				state.setVisibility(state == visible ? VISIBLE : GONE);
			}
		}
		// Runs even when every state is hidden, so hide() keeps this view, and with it the
		// floating controls, on screen.
		setVisibility(VISIBLE);
	}

	public void init() {
		// Only totalCount is reset, which hides the count at the next update; the threshold and
		// offset are kept.
		totalCount = 0;
		hide();
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void showLoading() {
		showStates(loadingView);
	}

	/**
	 * startLoading and showLoadingGrid behave exactly like showLoading, as the other aliases below
	 * do for their targets.
	 */
	public void startLoading() {
		showLoading();
	}

	public void showLoadingGrid() {
		showLoading();
	}

	public void showEmpty() {
		showStates(emptyView);
	}

	public void showNoData() {
		showEmpty();
	}

	public void showErrorView() {
		showStates(errorView);
	}

	public void showError() {
		showErrorView();
	}

	public void showNetworkError() {
		showErrorView();
	}

	public void showAbnormalView() {
		showStates(abnormalView);
	}

	public void showRequestFailed() {
		showAbnormalView();
	}

	/**
	 * Hides every state view; the floating controls stay.
	 */
	public void hide() {
		showStates(null);
	}

	public void dismiss() {
		hide();
	}

	public void showContent() {
		hide();
	}

	public void hideLoading() {
		// Unlike hide(), this touches only the loading view and leaves the other states and this
		// view's visibility as they are.
		if (loadingView != null && loadingView.getVisibility() == VISIBLE) {
			loadingView.setVisibility(GONE);
		}
	}

	/**
	 * Replaces the empty-state view.
	 */
	public void setEmptyView(View view) {
		// The old view is removed from the layout first; passing null just removes it.
		if (emptyView != null) {
			removeView(emptyView);
		}
		emptyView = view;
		if (view != null) {
			// Added hidden at index 0, beneath the floating panel, until showEmpty makes it
			// visible.
			view.setVisibility(GONE);
			view.setOnTouchListener(new EmptyViewTouchConsumer(this));
			addView(view, 0);
		}
	}

	public void setEmptyView(int layout) {
		setEmptyView(LayoutInflater.from(getContext()).inflate(layout, this, false));
	}

	/**
	 * Replaces the empty-state view with the layout, and shows it at once when show is set.
	 */
	public void setEmptyView(int layout, boolean show) {
		setEmptyView(layout);
		if (show) {
			showEmpty();
		}
	}

	public View getLoadingView() {
		return loadingView;
	}

	public View getEmptyView() {
		return emptyView;
	}

	public View getErrorView() {
		return errorView;
	}

	public View getAbnormalView() {
		return abnormalView;
	}

	// ---- floating controls ----

	public View getGoPageTopBtn() {
		return goTopButton;
	}

	public void showGoPageTopBtn() {
		// The panel is shown too, since the button cannot appear while its parent is GONE.
		floatView.setVisibility(VISIBLE);
		goTopButton.setVisibility(VISIBLE);
	}

	public void hideGoPageTopBtn() {
		// The panel itself is left as it is.
		goTopButton.setVisibility(GONE);
	}

	public void setTopWay(TopWay topWay) {
		this.topWay = topWay;
	}

	public void setColumnNumber(int columnNumber) {
		// Clamped so the position in updateGoTopButton is never multiplied by zero or a negative
		// number.
		this.columnNumber = Math.max(1, columnNumber);
	}

	/**
	 * The count view shows "position/total" once the first visible row is past threshold;
	 * offset rows at the top (headers) are not counted.
	 */
	public void setCountView(int totalCount, int threshold, int offset) {
		this.totalCount = totalCount;
		this.countThreshold = threshold;
		this.countOffset = offset;
		// Only the total text is set here; the current position text changes only in
		// updateGoTopButton.
		totalCountView.setText(String.valueOf(totalCount));
	}

	public void setActionButtonMargin(int left, int top, int right, int bottom) {
		// The margins apply only when the panel's params support them, and are otherwise ignored.
		if (floatView.getLayoutParams() instanceof MarginLayoutParams) {
			MarginLayoutParams lp = (MarginLayoutParams) floatView.getLayoutParams();
			lp.setMargins(left, top, right, bottom);
			floatView.setLayoutParams(lp);
		}
	}

	public void bindListView(AbsListView contentView) {
		this.contentView = contentView;
		// Binding forces the panel visible even when showFloating was false.
		floatView.setVisibility(VISIBLE);
	}

	public void attachListView(AbsListView contentView) {
		bindListView(contentView);
	}

	public void setListView(AbsListView contentView) {
		bindListView(contentView);
	}

	public DelegateScrollListener getDelegateScrollListener() {
		return delegateScrollListener;
	}

	/**
	 * Takes the list back to its first item (the TopWay decides how).
	 */
	public void scrollToFirst() {
		// Nothing happens until a list is bound or has been seen by onScroll.
		if (contentView == null) {
			return;
		}
		if (topWay == TopWay.STRAIGHT_TO_START) {
			// setSelection jumps at once, while smoothScrollToPosition animates; the onScroll
			// calls during the animation keep the controls updated.
			contentView.setSelection(0);
		} else {
			contentView.smoothScrollToPosition(0);
		}
	}

	/**
	 * Brings the floating controls in line with the list position (after a return to the top).
	 */
	public void refresh() {
		updateGoTopButton();
	}

	public void updateGoTopButton() {
		if (contentView == null) {
			return;
		}
		// Only a ListView reports header rows; for any other list this is 0.
		int headers = contentView instanceof ListView ? ((ListView) contentView).getHeaderViewsCount() : 0;
		int first = contentView.getFirstVisiblePosition();
		// The child count serves as rows per screen. At least 1 is used, so an empty list at
		// position 0 does not pass the test below.
		int visible = Math.max(1, contentView.getChildCount());
		// With 1 header and 10 children, first 11 gives 10 >= 10 and the button shows, while first
		// 10 gives 9 and it hides.
		boolean farDown = first - headers >= visible * GO_TOP_SCREENS;
		goTopButton.setVisibility(farDown ? VISIBLE : GONE);
		boolean counting = totalCount > 0 && first - countOffset > countThreshold;
		if (counting) {
			// With first 20, offset 2, 8 visible and 2 columns, this is (20-2+8)*2 = 52; a total
			// of 40 caps it at 40.
			int position = Math.min(totalCount, (first - countOffset + visible) * columnNumber);
			currentPositionView.setText(String.valueOf(position));
		}
		countView.setVisibility(counting ? VISIBLE : GONE);
	}

	/**
	 * The list's scroll listener: passes every callback on to the listeners added, and moves the
	 * floating controls.
	 */
	public class DelegateScrollListener extends ScrollListenerGroup {

		/**
		 * All three names add the listener; setScrollListener also adds rather than replaces, so
		 * earlier listeners keep getting callbacks.
		 */
		public void addOnScrollListener(AbsListView.OnScrollListener listener) {
			addListener(listener);
		}

		public void addScrollListener(AbsListView.OnScrollListener listener) {
			addListener(listener);
		}

		public void setScrollListener(AbsListView.OnScrollListener listener) {
			addListener(listener);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// The added listeners are told first, then the controls are updated.
			super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			if (contentView == null) {
				// A list that scrolls is adopted when none was bound, so installing this listener
				// alone is enough; unlike bindListView, it does not show the panel.
				contentView = view;
			}
			updateGoTopButton();
		}
	}
}
