/*
 * Turns the loading image in step with the pull and spins it without end while refreshing. The
 * pull angle is applied through the ImageView's matrix around the drawable's centre, which is
 * computed whenever a drawable is set. refreshing starts an endless view animation, and reset
 * clears both the animation and the matrix so the image is upright again. The pull-to-refresh and
 * release states need no extra work here.
 */
package com.calravo.core.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView.ScaleType;

import com.calravo.core.R;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase.Mode;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase.Orientation;

/**
 * Turns the image with the pull and spins it while refreshing.
 */
public class RotateLoadingLayout extends LoadingLayout {

	static final int ROTATION_ANIMATION_DURATION = 1200;

	private final Animation rotateAnimation;
	private final Matrix headerImageMatrix;

	private float rotationPivotX, rotationPivotY;

	private final boolean rotateDrawableWhilePulling;

	public RotateLoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);

		// True when no attributes are given or when the attribute is absent.
		rotateDrawableWhilePulling = attrs == null
				|| attrs.getBoolean(R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling, true);

		// The MATRIX scale type is what lets the rotation set in onPullImpl take effect.
		headerImage.setScaleType(ScaleType.MATRIX);
		headerImageMatrix = new Matrix();
		headerImage.setImageMatrix(headerImageMatrix);

		rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		rotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
		// Turns 720 degrees every 1200 ms, restarting from 0 each cycle, until resetImpl clears
		// it.
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	@Override
	public void onLoadingDrawableSet(Drawable imageDrawable) {
		if (null != imageDrawable) {
			// The pivot is the drawable's rounded centre, e.g. a width of 25 gives 13 (12.5
			// rounded).
			rotationPivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
			rotationPivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
		}
	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {
		float angle;
		if (rotateDrawableWhilePulling) {
			// A quarter turn per full scale with no cap, e.g. 0.5 gives 45 degrees.
			angle = scaleOfLayout * 90f;
		} else {
			// The image holds still for the first half of the pull and then turns: 0.5 gives 0,
			// 0.75 gives 90, and 1.0 or more caps at 180.
			angle = Math.max(0f, Math.min(180f, scaleOfLayout * 360f - 180f));
		}
		if (headerImageMatrix != null) {
			headerImageMatrix.setRotate(angle, rotationPivotX, rotationPivotY);
			headerImage.setImageMatrix(headerImageMatrix);
		}
	}

	@Override
	protected void refreshingImpl() {
		headerImage.startAnimation(rotateAnimation);
	}

	@Override
	protected void resetImpl() {
		headerImage.clearAnimation();
		if (null != headerImageMatrix) {
			// Resetting the matrix undoes the pull rotation along with the spin cleared above.
			headerImageMatrix.reset();
			headerImage.setImageMatrix(headerImageMatrix);
		}
	}

	@Override
	protected void pullToRefreshImpl() {
	}

	@Override
	protected void releaseToRefreshImpl() {
	}

	@Override
	protected int getDefaultDrawableResId() {
		return R.drawable.default_ptr_rotate;
	}
}
