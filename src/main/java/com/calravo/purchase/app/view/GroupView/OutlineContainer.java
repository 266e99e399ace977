/*
 * Frame that can draw a white outline, two density pixels wide, over its children. start records
 * the animation start time and posts the OutlineAnimator runnable. OutlineAnimator and the
 * ease-out interpolator share running, startTime and progress with this class, and dispatchDraw
 * draws the outline with an alpha that follows progress.
 */
package com.calravo.purchase.app.view.GroupView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * Frame around a JazzyViewPager page that draws an outline which fades out over 500 ms after
 * start() (progress 1 to 0, driven by OutlineAnimator).
 */
public class OutlineContainer extends FrameLayout {

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * running, startTime and progress are package-visible so the animator and interpolator built
     * from this container can read and update them.
     */
    boolean running;
    long startTime;
    float progress = 0f;
    final Interpolator interpolator = new EaseOutCubicInterpolator(this);
    final Runnable animator = new OutlineAnimator(this);

    public OutlineContainer(Context context) {
        super(context);
        outlinePaint.setColor(0xffffffff);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void start() {
        // A second start while running is ignored, so the animator is never posted twice and the
        // start time is not reset.
        if (running) {
            return;
        }
        running = true;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        post(animator);
    }

    public void stop() {
        running = false;
        // Also removes an already posted animator step; progress keeps its last value, so an
        // outline already drawn stays at that alpha.
        removeCallbacks(animator);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the outline sits on top of them.
        super.dispatchDraw(canvas);
        if (progress > 0f) {
            // The rectangle is inset by half the stroke so the whole stroke stays inside the view;
            // progress 0.5 gives alpha 127.
            float inset = outlinePaint.getStrokeWidth() / 2;
            outlinePaint.setAlpha((int) (255 * progress));
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, outlinePaint);
        }
    }
}
