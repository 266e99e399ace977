/*
 * Draws a spinner of two mirrored arcs and animates a colour change along them. The phase is kept
 * in state.mode and reaches draw through getChangingConfigurations. Mode 3 shows base-colour arcs
 * and mode 4 shows full progress arcs; in mode 1 progress colour fills over the base arcs, and in
 * mode 2 base colour covers the progress arcs again. start and stop set the mode and run a
 * SpinnerAnimation on the host view, which moves currentSweep from 0 to the full sweep and redraws
 * each frame.
 */
package com.calravo.purchase.social.feed.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

import com.calravo.purchase.R;
import com.calravo.purchase.app.util.DensityUtils;

/**
 * ProgressSpinnerDrawable
 * Spinner drawable that animates two arcs.
 */
public class ProgressSpinnerDrawable extends Drawable implements Animatable {

    /**
     * Degrees of arc currently animated, written by SpinnerAnimation from 0 up to
     * state.sweepAngle.
     */
    float currentSweep;

    /**
     * Read by SpinnerState's default constructor for both colours, so it must be set before any
     * state is built.
     */
    public Resources resources;

    SpinnerState state;

    /**
     * Host view that runs the animation; start and stop need it, so they work only on a drawable
     * made with the View constructor.
     */
    private View view;
    private Context context;

    /**
     * Square box for the arcs, built on the first draw and reused on every later draw.
     */
    private RectF arcBounds;

    private Paint paint = new Paint();

    private static final Interpolator INTERPOLATOR = new AccelerateInterpolator();

    private Animation animation;

    private Animation.AnimationListener animationListener;

    public ProgressSpinnerDrawable() {

    }

    public ProgressSpinnerDrawable(View forView) {
        this.view = forView;
        this.context = forView.getContext();
        resources = forView.getResources();
        // Must come after the resources assignment, because the default SpinnerState constructor
        // reads its colours from that field.
        state = new SpinnerState();
    }

    public void setAnimationListener(Animation.AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        Rect bounds = getBounds();
        if (bounds != null) {
            if (arcBounds == null) {
                arcBounds = new RectF();
                // Side of the square: the smaller of width and height after removing two strokes,
                // so bounds of 40 by 50 with a stroke of 2 give 36.
                float radius = Math.min(bounds.width() - state.strokeWidth * 2, bounds.height() - state.strokeWidth * 2);
                arcBounds.left = bounds.left + state.strokeWidth;
                arcBounds.top = bounds.top + state.padding;
                arcBounds.right = arcBounds.left + radius;
                arcBounds.bottom = arcBounds.top + radius;

                paint.setStrokeWidth(state.strokeWidth);
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
            }

            // These equality checks match the mode only while the base changing configurations are
            // 0; if any other bit is set, no branch draws.
            if (getChangingConfigurations() == 2) {
                drawProgressArcs(canvas);

                paint.setColor(state.baseColor);
                // Start 140 plus sweep 110 puts the two base-colour covers at 250 and 290,
                // shrinking the progress arcs back from their upper ends; the extra pixel of
                // stroke covers the progress arc beneath, edges included.
                paint.setStrokeWidth(state.strokeWidth + 1);
                canvas.drawArc(arcBounds, state.startAngle + state.sweepAngle, -currentSweep, false, paint);
                canvas.drawArc(arcBounds, state.startAngle + state.sweepAngle + state.offsetAngle, currentSweep, false, paint);
                paint.setStrokeWidth(state.strokeWidth);
            } else if (getChangingConfigurations() == 1) {
                drawBaseArcs(canvas);

                paint.setColor(state.progressColor);
                // Progress colour grows from the lower ends, 140 clockwise and 40
                // counter-clockwise; at half time, with a sweep of 55, it reaches 195 and -15.
                canvas.drawArc(arcBounds, state.startAngle, currentSweep, false, paint);
                canvas.drawArc(arcBounds, state.offsetAngle, -currentSweep, false, paint);
            } else if (getChangingConfigurations() == 3) {
                drawBaseArcs(canvas);
            } else if (getChangingConfigurations() == 4) {
                drawProgressArcs(canvas);
            }
        }

        canvas.restore();
    }

    private void drawBaseArcs(Canvas canvas) {
        paint.setColor(state.baseColor);
        canvas.drawArc(arcBounds, state.startAngle, state.sweepAngle, false, paint);
        canvas.drawArc(arcBounds, state.offsetAngle, -state.sweepAngle, false, paint);
    }

    private void drawProgressArcs(Canvas canvas) {
        paint.setColor(state.progressColor);
        canvas.drawArc(arcBounds, state.startAngle, state.sweepAngle, false, paint);
        canvas.drawArc(arcBounds, state.offsetAngle, -state.sweepAngle, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public int getChangingConfigurations() {
        return super.getChangingConfigurations() | this.state.mode;
    }

    @Override
    public Drawable mutate() {
        // Replaces the state with fresh defaults, so the mode returns to 3 and the colours are
        // reloaded from resources.
        if (this.state != null) {
            this.state = new SpinnerState();
        }
        return this;
    }

    @Override
    public Drawable.ConstantState getConstantState() {
        return super.getConstantState();
    }

    final class SpinnerState extends Drawable.ConstantState {

        public int mode;        // 1: starting 2: stopping 3: base arcs 4: progress arcs

        public int baseColor;

        public float strokeWidth;

        public int progressColor;

        public int startAngle;

        public int offsetAngle;

        public int sweepAngle;

        public int padding;

        public SpinnerState() {
            this(null);
        }

        public SpinnerState(SpinnerState spinnerState) {
            if (spinnerState != null) {
                this.strokeWidth = spinnerState.strokeWidth;
                this.progressColor = spinnerState.progressColor;
                this.mode = spinnerState.mode;
            } else {
                this.strokeWidth = DensityUtils.dpToPx(1);
                this.baseColor = resources.getColor(R.color.color_e5e5e5);
                this.progressColor = resources.getColor(R.color.color_ff3355);
                // With offset 40 and sweep 110, the arcs span 140 to 250 and 40 back to -70,
                // mirrored about the vertical axis, leaving a 40-degree gap at 270 and a
                // 100-degree gap at 90.
                this.startAngle = 140;
                this.offsetAngle = 40;
                this.sweepAngle = 110;
                this.mode = 3;
                this.padding = DensityUtils.dpToPxRound(12) / 2;
            }

        }

        @Override
        public Drawable newDrawable() {
            return new ProgressSpinnerDrawable();
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return new ProgressSpinnerDrawable();
        }

        @Override
        public int getChangingConfigurations() {
            return mode;
        }
    }

    private void prepareAnimation() {
        if (animation == null) {
            animation = new SpinnerAnimation(this);
        }
        animation.setInterpolator(INTERPOLATOR);
        // Each phase lasts 300 ms. The caller's listener is detached while stopping, so it hears
        // only the other phases.
        animation.setDuration(300);
        if (getChangingConfigurations() == 2) {
            animation.setAnimationListener(null);
        } else {
            animation.setAnimationListener(animationListener);
        }
    }

    @Override
    public void start() {
        // Resetting lets a reused animation run again from its start.
        if (animation != null) {
            animation.reset();
        }
        state.mode = 1;
        prepareAnimation();
        view.startAnimation(animation);
    }

    @Override
    public void stop() {
        // Clearing first cancels any running start phase before the stopping phase begins.
        view.clearAnimation();
        state.mode = 2;
        prepareAnimation();
        view.startAnimation(animation);
    }

    @Override
    public boolean isRunning() {
        return animation != null && animation.hasStarted() && !animation.hasEnded();
    }

    /**
     * Switches between the static phases without animating: reverse shows full progress arcs,
     * otherwise base arcs.
     */
    public void setReverse(boolean reverse) {
        state.mode = reverse ? 4 : 3;
        invalidateSelf();
    }
}
