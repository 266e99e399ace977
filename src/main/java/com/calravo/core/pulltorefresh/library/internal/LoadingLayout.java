/*
 * Builds the header or footer shown at one end of a pull-to-refresh view and switches its labels,
 * image and progress through the pull states. The constructor inflates a vertical or horizontal
 * layout, picks labels and gravity by mode, applies styling attributes, chooses the drawable, and
 * ends with reset. Callers then drive it with pullToRefresh, releaseToRefresh, refreshing and
 * reset, plus onPull while dragging; each sets the label and calls a subclass hook. When the
 * drawable is an AnimationDrawable, its own frame animation takes the place of the hooks for
 * onPull, refreshing and reset.
 */
package com.calravo.core.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calravo.core.R;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase.Mode;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase.Orientation;

/**
 * The header or footer of a pull-to-refresh view: an image, a progress bar and labels for the
 * pull, release and refreshing states. Subclasses animate the image.
 */
public abstract class LoadingLayout extends FrameLayout {

	/**
	 * Shared by subclasses, so flips and spins turn at constant speed.
	 */
	static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

	private FrameLayout innerLayout;

	protected ImageView headerImage;
	protected ProgressBar headerProgress;

	/**
	 * True while the current drawable is an AnimationDrawable; kept in step by setLoadingDrawable.
	 */
	private boolean useIntrinsicAnimation;

	private TextView headerText;
	private TextView subHeaderText;

	protected Mode mode;
	protected Orientation scrollDirection;

	private CharSequence pullLabel;
	private CharSequence refreshingLabel;
	private CharSequence releaseLabel;

	public LoadingLayout(Context context, final Mode mode, final Orientation scrollDirection, TypedArray attrs) {
		super(context);
		this.mode = mode;
		this.scrollDirection = scrollDirection;
		if (context == null) {
			// A layout made without a context only carries its mode; it has no views.
			return;
		}

		// Only HORIZONTAL uses the horizontal layout; every other direction gets the vertical one.
		switch (scrollDirection) {
			case HORIZONTAL:
				LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_horizontal, this);
				break;
			case VERTICAL:
			default:
				LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this);
				break;
		}

		// All four views are looked up inside fl_inner, so both layouts must define these ids
		// there.
		innerLayout = (FrameLayout) findViewById(R.id.fl_inner);
		headerText = (TextView) innerLayout.findViewById(R.id.pull_to_refresh_text);
		headerProgress = (ProgressBar) innerLayout.findViewById(R.id.pull_to_refresh_progress);
		subHeaderText = (TextView) innerLayout.findViewById(R.id.pull_to_refresh_sub_text);
		headerImage = (ImageView) innerLayout.findViewById(R.id.pull_to_refresh_image);

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) innerLayout.getLayoutParams();

		// Both branches share the refreshing and release labels and differ in the pull label and
		// the edge the inner layout is pinned to. A vertical end footer pins it to the top and a
		// vertical start header to the bottom, with LEFT and RIGHT used when horizontal.
		switch (mode) {
			case PULL_FROM_END:
				lp.gravity = scrollDirection == Orientation.VERTICAL ? Gravity.TOP : Gravity.LEFT;
				pullLabel = context.getString(R.string.pull_to_refresh_pull_up_label);
				refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
				releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
				break;
			case PULL_FROM_START:
			default:
				lp.gravity = scrollDirection == Orientation.VERTICAL ? Gravity.BOTTOM : Gravity.RIGHT;
				pullLabel = context.getString(R.string.pull_to_refresh_pull_down_label);
				refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
				releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
				break;
		}

		if (attrs != null) {
			if (attrs.hasValue(R.styleable.PullToRefresh_ptrHeaderBackground)) {
				Drawable background = attrs.getDrawable(R.styleable.PullToRefresh_ptrHeaderBackground);
				if (null != background) {
					setBackgroundDrawable(background);
				}
			}
			// Header appearance and colour go to both texts. The sub-text attributes are read
			// after them, so they override only the sub text.
			if (attrs.hasValue(R.styleable.PullToRefresh_ptrHeaderTextAppearance)) {
				TypedValue styleID = new TypedValue();
				attrs.getValue(R.styleable.PullToRefresh_ptrHeaderTextAppearance, styleID);
				// The attribute holds a style resource, read raw through TypedValue and passed on
				// as its data.
				setTextAppearance(styleID.data);
			}
			if (attrs.hasValue(R.styleable.PullToRefresh_ptrSubHeaderTextAppearance)) {
				TypedValue styleID = new TypedValue();
				attrs.getValue(R.styleable.PullToRefresh_ptrSubHeaderTextAppearance, styleID);
				setSubTextAppearance(styleID.data);
			}
			if (attrs.hasValue(R.styleable.PullToRefresh_ptrHeaderTextColor)) {
				ColorStateList colors = attrs.getColorStateList(R.styleable.PullToRefresh_ptrHeaderTextColor);
				if (null != colors) {
					setTextColor(colors);
				}
			}
			if (attrs.hasValue(R.styleable.PullToRefresh_ptrHeaderSubTextColor)) {
				ColorStateList colors = attrs.getColorStateList(R.styleable.PullToRefresh_ptrHeaderSubTextColor);
				if (null != colors) {
					setSubTextColor(colors);
				}
			}
		}

		// The drawable: ptrDrawable, else the mode's own attribute, else the default.
		Drawable imageDrawable = null;
		// A mode attribute is read after ptrDrawable and replaces it when both are set; the Top
		// and Bottom names are used only when Start or End is absent.
		if (attrs != null) {
			if (attrs.hasValue(R.styleable.PullToRefresh_ptrDrawable)) {
				imageDrawable = attrs.getDrawable(R.styleable.PullToRefresh_ptrDrawable);
			}
			switch (mode) {
				case PULL_FROM_START:
				default:
					if (attrs.hasValue(R.styleable.PullToRefresh_ptrDrawableStart)) {
						imageDrawable = attrs.getDrawable(R.styleable.PullToRefresh_ptrDrawableStart);
					} else if (attrs.hasValue(R.styleable.PullToRefresh_ptrDrawableTop)) {
						DeprecationLogger.logDeprecatedAttr("ptrDrawableTop", "ptrDrawableStart");
						imageDrawable = attrs.getDrawable(R.styleable.PullToRefresh_ptrDrawableTop);
					}
					break;
				case PULL_FROM_END:
					if (attrs.hasValue(R.styleable.PullToRefresh_ptrDrawableEnd)) {
						imageDrawable = attrs.getDrawable(R.styleable.PullToRefresh_ptrDrawableEnd);
					} else if (attrs.hasValue(R.styleable.PullToRefresh_ptrDrawableBottom)) {
						DeprecationLogger.logDeprecatedAttr("ptrDrawableBottom", "ptrDrawableEnd");
						imageDrawable = attrs.getDrawable(R.styleable.PullToRefresh_ptrDrawableBottom);
					}
					break;
			}
		}
		if (null == imageDrawable) {
			// getDefaultDrawableResId is a subclass method called from this super constructor, so
			// it must not depend on subclass fields.
			imageDrawable = context.getResources().getDrawable(getDefaultDrawableResId());
		}
		// This calls onLoadingDrawableSet before the subclass constructor body runs. A subclass
		// field set there keeps its value only if it has no initializer.
		setLoadingDrawable(imageDrawable);

		// Puts the layout in its idle look: pull label, image shown, and empty sub text hidden.
		reset();
	}

	/**
	 * Needs existing layout params, so this works only once the view has been added to a parent.
	 */
	public final void setHeight(int height) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.height = height;
		requestLayout();
	}

	public final void setWidth(int width) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = width;
		requestLayout();
	}

	/**
	 * Size of the inner content along the scroll axis; it is 0 until the layout pass has run.
	 */
	public final int getContentSize() {
		switch (scrollDirection) {
			case HORIZONTAL:
				return innerLayout.getWidth();
			case VERTICAL:
			default:
				return innerLayout.getHeight();
		}
	}

	/**
	 * Only VISIBLE views become INVISIBLE, so views already GONE, such as an unused progress bar
	 * or empty sub text, stay GONE. showInvisibleViews reverses exactly this.
	 */
	public final void hideAllViews() {
		if (View.VISIBLE == headerText.getVisibility()) {
			headerText.setVisibility(View.INVISIBLE);
		}
		if (View.VISIBLE == headerProgress.getVisibility()) {
			headerProgress.setVisibility(View.INVISIBLE);
		}
		if (View.VISIBLE == headerImage.getVisibility()) {
			headerImage.setVisibility(View.INVISIBLE);
		}
		if (View.VISIBLE == subHeaderText.getVisibility()) {
			subHeaderText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Skipped for an animated drawable, whose frames run on their own.
	 */
	public final void onPull(float scaleOfLayout) {
		if (!useIntrinsicAnimation) {
			onPullImpl(scaleOfLayout);
		}
	}

	public final void pullToRefresh() {
		if (null != headerText) {
			headerText.setText(pullLabel);
		}
		pullToRefreshImpl();
	}

	public final void refreshing() {
		if (null != headerText) {
			headerText.setText(refreshingLabel);
		}
		if (useIntrinsicAnimation) {
			((AnimationDrawable) headerImage.getDrawable()).start();
		} else {
			refreshingImpl();
		}
		// The sub text is hidden while refreshing; reset shows it again if it has text.
		if (null != subHeaderText) {
			subHeaderText.setVisibility(View.GONE);
		}
	}

	public final void releaseToRefresh() {
		if (null != headerText) {
			headerText.setText(releaseLabel);
		}
		releaseToRefreshImpl();
	}

	public final void reset() {
		if (null != headerText) {
			headerText.setText(pullLabel);
		}
		// The image is made visible before the hooks run, because refreshing implementations may
		// hide it.
		headerImage.setVisibility(View.VISIBLE);
		if (useIntrinsicAnimation) {
			((AnimationDrawable) headerImage.getDrawable()).stop();
		} else {
			resetImpl();
		}
		if (null != subHeaderText) {
			// Empty sub text is GONE so it takes no space; non-empty text is shown.
			if (TextUtils.isEmpty(subHeaderText.getText())) {
				subHeaderText.setVisibility(View.GONE);
			} else {
				subHeaderText.setVisibility(View.VISIBLE);
			}
		}
	}

	public final void showInvisibleViews() {
		if (View.INVISIBLE == headerText.getVisibility()) {
			headerText.setVisibility(View.VISIBLE);
		}
		if (View.INVISIBLE == headerProgress.getVisibility()) {
			headerProgress.setVisibility(View.VISIBLE);
		}
		if (View.INVISIBLE == headerImage.getVisibility()) {
			headerImage.setVisibility(View.VISIBLE);
		}
		if (View.INVISIBLE == subHeaderText.getVisibility()) {
			subHeaderText.setVisibility(View.VISIBLE);
		}
	}

	public final void setLoadingDrawable(Drawable imageDrawable) {
		headerImage.setImageDrawable(imageDrawable);
		// The flag is set before the hook, so the hook and all later state calls agree on which
		// animation path is in use.
		useIntrinsicAnimation = (imageDrawable instanceof AnimationDrawable);
		onLoadingDrawableSet(imageDrawable);
	}

	protected abstract int getDefaultDrawableResId();

	/**
	 * May receive null when a caller passes null; both subclasses here skip sizing in that case.
	 */
	protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

	protected abstract void onPullImpl(float scaleOfLayout);

	protected abstract void pullToRefreshImpl();

	protected abstract void refreshingImpl();

	protected abstract void releaseToRefreshImpl();

	protected abstract void resetImpl();

	@SuppressWarnings("deprecation")
	private void setSubTextAppearance(int value) {
		if (null != subHeaderText) {
			subHeaderText.setTextAppearance(getContext(), value);
		}
	}

	private void setSubTextColor(ColorStateList color) {
		if (null != subHeaderText) {
			subHeaderText.setTextColor(color);
		}
	}

	@SuppressWarnings("deprecation")
	private void setTextAppearance(int value) {
		if (null != headerText) {
			headerText.setTextAppearance(getContext(), value);
		}
		if (null != subHeaderText) {
			subHeaderText.setTextAppearance(getContext(), value);
		}
	}

	private void setTextColor(ColorStateList color) {
		if (null != headerText) {
			headerText.setTextColor(color);
		}
		if (null != subHeaderText) {
			subHeaderText.setTextColor(color);
		}
	}
}
