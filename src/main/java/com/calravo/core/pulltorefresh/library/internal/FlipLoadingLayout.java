/*
 * Flips the arrow half a turn when the pull passes the release point, and flips it back when the
 * pull returns. While refreshing, it shows a progress bar in place of the arrow. LoadingLayout
 * drives it: releaseToRefresh starts the flip, and pullToRefresh undoes it only when the flip is
 * the image's current animation. refreshing hides the arrow, and reset brings the arrow back
 * upright and hides the progress.
 */
package com.calravo.core.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.calravo.core.R;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase.Mode;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase.Orientation;

/**
 * Shows an arrow that flips when the pull passes the release point, and a progress bar while
 * refreshing.
 */
public class FlipLoadingLayout extends LoadingLayout {

	/**
	 * Length of each flip in milliseconds.
	 */
	static final int FLIP_ANIMATION_DURATION = 150;

	private final Animation rotateAnimation, resetRotateAnimation;

	public FlipLoadingLayout(Context context, final Mode mode, final Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);

		// Start-mode headers turn to -180 and end-mode footers to 180, so the arrow turns opposite
		// ways at the two ends.
		final int rotateAngle = mode == Mode.PULL_FROM_START ? -180 : 180;

		rotateAnimation = new RotateAnimation(0, rotateAngle, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		rotateAnimation.setDuration(FLIP_ANIMATION_DURATION);
		// Fill-after holds the arrow at its flipped angle once the 150 ms flip ends; without it
		// the arrow would snap back to its start pose.
		rotateAnimation.setFillAfter(true);

		resetRotateAnimation = new RotateAnimation(rotateAngle, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		resetRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		resetRotateAnimation.setDuration(FLIP_ANIMATION_DURATION);
		// Runs from the flipped angle back to 0 and also holds its end pose.
		resetRotateAnimation.setFillAfter(true);
	}

	@Override
	protected void onLoadingDrawableSet(Drawable imageDrawable) {
		if (null != imageDrawable) {
			final int dHeight = imageDrawable.getIntrinsicHeight();
			final int dWidth = imageDrawable.getIntrinsicWidth();
			ViewGroup.LayoutParams lp = headerImage.getLayoutParams();
			// The image view becomes a square of the larger intrinsic side, e.g. a 24x32 drawable
			// gives 32x32, so the arrow fits at any angle.
			lp.width = lp.height = Math.max(dHeight, dWidth);
			headerImage.requestLayout();
		}
	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {
	}

	@Override
	protected void pullToRefreshImpl() {
		// Only animate back if the arrow was flipped.
		if (rotateAnimation == headerImage.getAnimation()) {
			headerImage.startAnimation(resetRotateAnimation);
		}
	}

	@Override
	protected void refreshingImpl() {
		// Clearing drops the held flipped pose before the arrow is hidden for the progress bar.
		headerImage.clearAnimation();
		headerImage.setVisibility(View.INVISIBLE);
		headerProgress.setVisibility(View.VISIBLE);
	}

	@Override
	protected void releaseToRefreshImpl() {
		headerImage.startAnimation(rotateAnimation);
	}

	@Override
	protected void resetImpl() {
		// Clearing returns the arrow to its unrotated pose, so the next pull starts with it
		// pointing the original way.
		headerImage.clearAnimation();
		headerProgress.setVisibility(View.GONE);
		headerImage.setVisibility(View.VISIBLE);
	}

	@Override
	protected int getDefaultDrawableResId() {
		return R.drawable.default_ptr_flip;
	}
}
