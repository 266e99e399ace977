/*
 * Drives a five-stage add-to-cart animation on an ImageView and on the cart's number badge,
 * starting each stage from the previous stage's end callback. setShoppingCartView must come before
 * buildAnimators, which reads the badge container from the cart view, and buildAnimators must come
 * before startFlyAnimation, which plays what it built. The stages are fly-in (400 ms), translate
 * (800 ms), fade-out with scale settle (400 ms), badge grow (200 ms) and badge shrink (200 ms),
 * 2000 ms in all. startFlyAnimation will not begin while any of the five sets is running.
 */
package com.calravo.purchase.microshop.productdetailnew.animation;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calravo.core.utils.check.Preconditions;
import com.calravo.purchase.app.view.topbarview.RichImageNumberView;

/**
 * 购物车飞入动画效果执行器,包含加载气泡前的各种飞入,颤动动画参数设置执行
 * 
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CartFlyAnimator {
    
    /** 动画作用的视图View */
    private ImageView targetView;
    /**
     * Supplies the badge container that the last two stages scale, and is refreshed from prefs
     * when the badge starts shrinking; buildAnimators dereferences it, so it must be set first.
     */
    private RichImageNumberView shoppingCartView;   // the shopping cart view

    /** 飞入动画集合 */
    private AnimatorSet flyInSet;
    /** 飞行位移动画集合 */
    private AnimatorSet translateSet;
    /** 渐渐消失动画集合 */
    private AnimatorSet fadeOutSet;
    /** 气泡放大动画集合 */
    private AnimatorSet badgeUpSet;
    /** 气泡缩小动画集合 */
    private AnimatorSet badgeDownSet;

    /** 飞入动画的透明度动画 */
    private ObjectAnimator alphaInAnimator;
    /** 飞入动画的X轴方向缩放动画 */
    private ObjectAnimator scaleXInAnimator;
    /** 飞入动画的Y轴方向缩放动画 */
    private ObjectAnimator scaleYInAnimator;
    
    /** 位移时的动画效果 */
    private ObjectAnimator translateXAnimator;
    /** 位移时的动画效果 */
    private ObjectAnimator translateYAnimator;

    /** 飞到目的地后的X轴方向整体bounce动画*/
    private ObjectAnimator scaleXSettleAnimator;
    /** 飞到目的地后的Y轴方向整体bounce动画*/
    private ObjectAnimator scaleYSettleAnimator;
    
    /** 渐渐消失 */
    private ObjectAnimator fadeOutAnimator;
    
    /** 气泡颤动动画的X轴方向的放大动画 */
    private ObjectAnimator badgeScaleXUpAnimator;
    private ObjectAnimator badgeScaleYUpAnimator;
    private ObjectAnimator badgeScaleXDownAnimator;
    private ObjectAnimator badgeScaleYDownAnimator;
    
    /** 由缩放弹动分为：飞入时间、飞行轨迹位移时间、弹动时间、气泡颤动时间(气泡加载使用) */
    private final long flyInDuration = 400;
    private final long translateDuration = 800;
    /** 由平移触发的渐渐消失动画,该动画整体结束后,触发气泡颤动 */
    private final long fadeDuration = 400;
    private final long badgeUpDuration = 200;
    private final long badgeDownDuration = 200;
    
    private final float startScale = 0.5f;
    private final float endScale = 1f;
    private final float pivotX = 0.5f;
    private final float pivotY = 0.5f;
    private final float bounceScale = 0.5f;
    /**
     * 构造购物车飞入动画帮助类.
     * 
     * @param attachImageView 执行动画的ImageView
     */
    public CartFlyAnimator(ImageView attachImageView) {
        this.targetView = attachImageView;
        
        // Each stage replaces its set with a fresh one before playing; buildAnimators supplies
        // fresh animators before each run.
        flyInSet = new AnimatorSet();
        translateSet = new AnimatorSet();
        fadeOutSet = new AnimatorSet();
        badgeUpSet = new AnimatorSet();
        badgeDownSet = new AnimatorSet();
    }
    
    /**
     * 构造飞入相关的动画参数
     * 
     * @param xOffset 相对目标view的X偏移量
     * @param yOffset 相对目标view的Y偏移量
     */
    public void buildAnimators(float xOffset, float yOffset) {
        // A null view fails here, before any animator is built.
        Preconditions.checkNotNull(targetView, "mAttachImageView");
        
        // Fly-in scales from 0 to 1.2, so the view overshoots its normal size; the settle
        // animators below bring it from 1.2 back to 1 during the fade-out stage.
        alphaInAnimator = ObjectAnimator.ofFloat(targetView, "alpha", new float[] {0, 1.0f});
        scaleXInAnimator = ObjectAnimator.ofFloat(targetView, "scaleX", new float[] {0, 1.2f});
        scaleYInAnimator = ObjectAnimator.ofFloat(targetView, "scaleY", new float[] {0, 1.2f});
        
        // Math.abs fixes the direction: the view always moves right by |xOffset| and up by
        // |yOffset|, whatever the signs. For example, xOffset -120 and yOffset 300 move
        // translationX from t to t+120 and translationY from t to t-300. Start values are read at
        // build time, so a later run starts from where the previous run left the view.
        translateXAnimator = ObjectAnimator.ofFloat(targetView, "translationX",
                new float[] {targetView.getTranslationX(), targetView.getTranslationX() + Math.abs(xOffset)});
        translateYAnimator = ObjectAnimator.ofFloat(targetView, "translationY",
                new float[] {targetView.getTranslationY(), targetView.getTranslationY() - Math.abs(yOffset)});
                
        scaleXSettleAnimator = ObjectAnimator.ofFloat(targetView, "scaleX", new float[] {1.2f, 1f});
        scaleYSettleAnimator = ObjectAnimator.ofFloat(targetView, "scaleY", new float[] {1.2f, 1f});
        
        // Fades the view fully out, so after a run it is transparent even though its visibility
        // stays VISIBLE.
        fadeOutAnimator = ObjectAnimator.ofFloat(targetView, "alpha", new float[] {1, 0f});

        // These animators target the cart view's number container, not targetView, so the badge
        // pulses from 1 to 1.2 and back after the flying view has faded.
        RelativeLayout badgeView = shoppingCartView.getMessageNumberContainer();
        badgeScaleXUpAnimator = ObjectAnimator.ofFloat(badgeView, "scaleX", new float[] {1f, 1.2f});
        badgeScaleYUpAnimator = ObjectAnimator.ofFloat(badgeView, "scaleY", new float[] {1f, 1.2f});

        badgeScaleXDownAnimator = ObjectAnimator.ofFloat(badgeView, "scaleX", new float[] {1.2f, 1f});
        badgeScaleYDownAnimator = ObjectAnimator.ofFloat(badgeView, "scaleY", new float[] {1.2f, 1f});
    }

    /**
     * 先放大到最大的弹性缩放值, 再缩小到正常值, 再弹出气泡总数颤动
     */
    public void startFlyAnimation() {
        //如果正在执行飞入动画,则忽略点击
        if ((targetView.getAnimation() == null || targetView.getAnimation().hasEnded())
                && !flyInSet.isRunning() && !translateSet.isRunning() && !fadeOutSet.isRunning()
                && !badgeUpSet.isRunning() && !badgeDownSet.isRunning()) {
           
            //当shopping cart badge没有做动画或者做完动画才开始做下一次动画
            if (shoppingCartView.getMessageNumberContainer().getAnimation() == null 
			    || shoppingCartView.getMessageNumberContainer().getAnimation().hasEnded()) {
                //--------------------------------------------------------------//
                // 放大飞出
                //--------------------------------------------------------------//
                flyInSet = new AnimatorSet();
                flyInSet.play(alphaInAnimator).with(scaleXInAnimator).with(scaleYInAnimator);
                // Reached only when no stage set is running and neither the view nor the badge
                // container reports an unfinished view Animation; otherwise the call does nothing.
                flyInSet.setDuration(flyInDuration);
                flyInSet.addListener(new FlyInEndListener());
                // AccelerateInterpolator raises t to twice its factor, so a factor of 0.5 gives t
                // to the power 1, a linear timing; every stage built with 0.5 is linear too.
                flyInSet.setInterpolator(new AccelerateInterpolator(0.5f));
                flyInSet.start();
                // The view is made visible on each run, so the caller may keep it hidden between
                // runs.
                targetView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Attached to the fly-in set; when it ends, it starts the translate stage. Android also calls
     * onAnimationEnd after a cancel, so a cancelled stage still moves the chain on.
     */
    public class FlyInEndListener implements AnimatorListener {
        @Override
        public void onAnimationCancel(Animator arg0) {
            
        }
        
        @Override
        public void onAnimationEnd(Animator arg0) {
            //--------------------------------------------------------------//
            // 位移动画集合:包含X,Y轴上的位移
            //--------------------------------------------------------------//
            translateSet = new AnimatorSet();
            // DecelerateInterpolator with factor 1 makes the view slow down as it nears the end of
            // its path.
            translateSet.play(translateXAnimator).with(translateYAnimator);
            translateSet.setDuration(translateDuration);
            translateSet.addListener(new FadeOutEndListener());
            translateSet.setInterpolator(new DecelerateInterpolator(1F));
            translateSet.start();
        }

        @Override
        public void onAnimationRepeat(Animator arg0) {
            
        }

        @Override
        public void onAnimationStart(Animator arg0) {
          
        }
    }

    /**
     * Attached to the translate set, not to a fade-out set; its end callback starts the fade-out
     * stage.
     */
    public class FadeOutEndListener implements AnimatorListener {
        @Override
        public void onAnimationCancel(Animator arg0) {
            
        }
        
        @Override
        public void onAnimationEnd(Animator arg0) {
            // This is for fly animation
            
            //--------------------------------------------------------------//
            // 到达终点前最后的渐渐透明的动画
            //--------------------------------------------------------------//
            fadeOutSet = new AnimatorSet();
            // Fading to alpha 0 while scaling from 1.2 to 1 undoes the fly-in overshoot as the
            // view disappears.
            fadeOutSet.play(fadeOutAnimator).with(scaleXSettleAnimator).with(scaleYSettleAnimator);
            fadeOutSet.setDuration(fadeDuration);
            fadeOutSet.addListener(new BadgeUpEndListener());
            fadeOutSet.setInterpolator(new AccelerateInterpolator(0.5f));
            fadeOutSet.start();
        }
        
        @Override
        public void onAnimationRepeat(Animator arg0) {
            
        }
        
        @Override
        public void onAnimationStart(Animator arg0) {
            
        }
    }
    
    /**
     * Attached to the fade-out set; its end callback starts the badge grow stage.
     */
    public class BadgeUpEndListener implements AnimatorListener {
        @Override
        public void onAnimationCancel(Animator arg0) {
            
        }
        
        @Override
        public void onAnimationEnd(Animator arg0) {
            // This is for badge animation
            badgeUpSet = new AnimatorSet();
            badgeUpSet.play(badgeScaleXUpAnimator).with(badgeScaleYUpAnimator);
            badgeUpSet.setDuration(badgeUpDuration);
            badgeUpSet.addListener(new BadgeDownEndListener());
            badgeUpSet.setInterpolator(new AccelerateInterpolator(0.5f));
            badgeUpSet.start();
        }
        
        @Override
        public void onAnimationRepeat(Animator arg0) {
            
        }
        
        @Override
        public void onAnimationStart(Animator arg0) {
            
        }
    }

    /**
     * Attached to the badge grow set; its end callback refreshes the cart number and starts the
     * final badge shrink stage.
     */
    public class BadgeDownEndListener implements AnimatorListener {
        @Override
        public void onAnimationCancel(Animator arg0) {
            
        }
        
        @Override
        public void onAnimationEnd(Animator arg0) {
            /**
             * when badge bounce animation finished, should
             * refresh the number
             */
            if (shoppingCartView != null) {
                // The number is refreshed before the shrink begins, so the new count appears while
                // the badge is at its largest, 1.2.
                shoppingCartView.refreshNumberFromPrefs();
            }
            
            badgeDownSet = new AnimatorSet();
            badgeDownSet.play(badgeScaleXDownAnimator).with(badgeScaleYDownAnimator);
            badgeDownSet.setDuration(badgeDownDuration);
            // The cast needs targetView to implement AnimatorListener. GoodsCartAnimatorView does,
            // and it forwards these final-stage events to its own listener, so that listener hears
            // only this stage.
            badgeDownSet.addListener((AnimatorListener) targetView);
            badgeDownSet.setInterpolator(new AccelerateInterpolator(0.5f));
            badgeDownSet.start();
        }
        
        @Override
        public void onAnimationRepeat(Animator arg0) {
            
        }
        
        @Override
        public void onAnimationStart(Animator arg0) {
            
        }
    }

    /**
     * Takes effect at the next buildAnimators call; animators already built keep the badge
     * container they were given.
     */
    public void setShoppingCartView(RichImageNumberView cartView) {
        this.shoppingCartView = cartView;
    }
}
