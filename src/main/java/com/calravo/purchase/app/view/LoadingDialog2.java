/*
 * Shows a modal loading dialog with a bouncing, rocking logo, a pulsing shadow and a tip line. The
 * constructor inflates the layout and routes the dialog's cancel and dismiss callbacks to this
 * object, which passes them on to optional listeners. show starts the animations and sets the tip
 * before showing the dialog. Any dismissal stops the animation through onDismiss. The tip is kept
 * in a static field, so the first random pick is reused by every later instance in the process.
 */
package com.calravo.purchase.app.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.DensityUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.Random;

public class LoadingDialog2 implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    
    /**
     * Shared by all instances; it stays null until the first tip is picked and is never reset
     * here.
     */
    private static String lastTip = null;
    
    private Context context;
    
    private Dialog dialog = null;
    
    private ImageView progressImage = null;
    
    private ImageView shadowImage = null;
    
    private TextView tipsText = null;
    
    private String[] tips;
    
    private AnimatorSet animatorSet;
    
    private Random random;
    
    private DialogInterface.OnCancelListener cancelListener;
    
    private DialogInterface.OnDismissListener dismissListener;
    
    public LoadingDialog2(Context context) {
        this.context = context;
        initDialog(context);
    }
    
    @SuppressLint("InflateParams")
    private void initDialog(Context context) {
        dialog = new Dialog(context, R.style.loading_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.progress_dialog, null);
        progressImage = (ImageView) view.findViewById(R.id.progressDialogImage);
        shadowImage = (ImageView) view.findViewById(R.id.progressShadow);
        tipsText = (TextView) view.findViewById(R.id.progressDialogTips);
        
        tips = context.getResources().getStringArray(R.array.loading_progress_tips_array);
        animatorSet = new AnimatorSet();
        random = new Random();
        
        dialog.setOnCancelListener(this);
        dialog.setOnDismissListener(this);
        dialog.setContentView(view);
        // By default the back key cancels the dialog but a touch outside does not; setCancelable
        // and setCancelEnabled change these later.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }
    
    public void setCancelable(boolean flag) {
        if (dialog != null) {
            dialog.setCancelable(flag);
        }
    }
    
    /**
     * Lets a tap outside the dialog cancel it too.
     */
    public void setCancelEnabled(boolean enabled) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(enabled);
        }
    }

    public void show(boolean cancelable) {
        setCancelable(cancelable);
        show();
    }

    public void show() {
        try {
            // This check keeps a dialog that is already showing from being shown again. Any
            // exception thrown while showing is logged instead of passed up.
            if (dialog != null && !dialog.isShowing() && context != null) {
                if (progressImage != null && shadowImage != null) {
                    startAnimation();
                }
                updateTip();
                dialog.show();
            }
        } catch (Exception e) {
            Logger.log("" + e.getMessage());
        }
    }
    
    private void updateTip() {
        try {
            if (tipsText == null || tips == null) {
                return;
            }
            
            // The tip is chosen once and then shared by all dialogs
            if (TextUtils.isEmpty(lastTip)) {
                // nextInt throws if the tip array is empty; the catch below then leaves the text
                // as it was.
                int index = random.nextInt(tips.length);
                lastTip = tips[index];
            }
            
            tipsText.setText(lastTip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                stopAnimation();
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.log("" + e.getMessage());
        }
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        stopAnimation();
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }
    
    /**
     * Maps 0 to 0, 0.5 to 0.5 and 1 to 1 along a sine curve that is steepest at the ends and flat
     * in the middle. At 0.25, sin(pi/4) - 1 is about -0.293, which becomes about 0.354 after
     * halving and shifting. At 0.75 the sign flips, giving about 0.646.
     */
    private class SineInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            float value = (float) (Math.sin((double) input * Math.PI) - 1);
            if (input > 0.5f) {
                value = -value;
            }
            return (value / 2.0f) + 0.5f;
        }
    }
    
    private void startAnimation() {
        // A 50 ms tilt to 45 degrees; after it, the second animator swings the logo between 45 and
        // -45 degrees over 800 ms, reversing forever.
        ObjectAnimator logoRotateXAnimator = ObjectAnimator.ofFloat(progressImage, "rotation", 45f);
        logoRotateXAnimator.setDuration(50);
        ObjectAnimator logoRotateXAnimator2 = ObjectAnimator.ofFloat(progressImage, "rotation", 45f, -45f);
        logoRotateXAnimator2.setRepeatMode(ObjectAnimator.REVERSE);
        logoRotateXAnimator2.setRepeatCount(ObjectAnimator.INFINITE);
        logoRotateXAnimator2.setInterpolator(new SineInterpolator());
        logoRotateXAnimator2.setDuration(800);
        logoRotateXAnimator2.setStartDelay(50);
        
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(shadowImage, "scaleX", 0.6f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(shadowImage, "scaleY", 0.8f);
        // The logo rises 60dp while the shadow shrinks to 0.6 by 0.8. All three share one 400 ms
        // reversing cycle, so the shadow is smallest when the logo is highest.
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(progressImage, "translationY", DensityUtils.dpToPx(-60.0f));
        
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(logoRotateXAnimator, logoRotateXAnimator2);
        animatorSet.playTogether(applyAnimatorDefaults(yAnimator, scaleXAnimator, scaleYAnimator));
        animatorSet.setStartDelay(-200);
        animatorSet.start();
    }
    
    /**
     * Gives each animator the same endless, reversing, decelerating 400 ms cycle after a 50 ms
     * delay, then returns the same array for playTogether.
     */
    private ObjectAnimator[] applyAnimatorDefaults(ObjectAnimator... animators) {
        for (ObjectAnimator animator : animators) {
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setStartDelay(50);
            animator.setDuration(400);
        }
        
        return animators;
    }
    
    private void stopAnimation() {
        if (animatorSet != null) {
            if (animatorSet.isRunning()) {
                animatorSet.cancel();
            }
        }
    }
}
