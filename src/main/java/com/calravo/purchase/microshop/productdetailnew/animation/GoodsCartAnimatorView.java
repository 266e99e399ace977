/*
 * An ImageView that flies itself toward a destination view using a CartFlyAnimator, which every
 * constructor creates. postFlyAnimation posts a CartFlyStartRunnable so that positions are
 * measured after layout. That runnable reads destinationView and calls flyToCart with the offset,
 * which hands the cart view to the animator, builds the animators and starts them. The view is
 * also the listener for the animator's final badge shrink stage and forwards those four callbacks
 * to an optional external listener.
 */
package com.calravo.purchase.microshop.productdetailnew.animation;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.calravo.core.utils.device.DeviceUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.view.topbarview.RichImageNumberView;

/**
 * 
 * GoodsCartAnimatorView 商品详情页加入购物车时使用的ImageView
 * 
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GoodsCartAnimatorView extends ImageView implements AnimatorListener {
    
    /** 视图飞入效果执行器 */
    private CartFlyAnimator animator;
    
    /** 视图飞入的目标View */
    View destinationView;
    
    /** 外部传入的动画效果监听器，回调使用 */
    private Animator.AnimatorListener mAnimatorListener;
    
    /**
     * Passed to the animator on every flyToCart call, so it must be set before a flight starts;
     * setting it later affects only later flights.
     */
    private RichImageNumberView shoppingCartView;

    public GoodsCartAnimatorView(Context context) {
        super(context);
        initAnimator();
    }
    
    public GoodsCartAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    public GoodsCartAnimatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimator();
    }
    
    /**
     * 构造飞入动画执行器
     */
    private void initAnimator(){
        animator = new CartFlyAnimator(this);
    }

    /**
     * 设置飞入的目的View.
     * 
     * @param destinationViewA 飞入的目的View
     */
    public void setDestinationView(View destinationViewA){
        this.destinationView = destinationViewA;
    }
    
    /**
     * 等待视图绘制完毕,构建动画参数,执行飞入动画.
     */
    public void postFlyAnimation() {
        //飞入动画要在view加载完成之后才能执行
        post(new CartFlyStartRunnable(this));
    }
    
    /**
     * 飞入动画. 先放大到最大的弹性缩放值, 再缩小到正常值, 再弹出气泡总数颤动.
     * 
     * @param xOffset 目标view的相对X偏移量
     * @param yOffset 目标view的相对Y偏移量
     */
    public void flyToCart(float xOffset, float yOffset){
        //api 11 以上才有动画效果
        if(!DeviceUtils.hasHoneycomb()){
            // Below API 11 the animation is skipped and only a log line is written, so no listener
            // callback fires.
            Logger.log("android api 11 以下的不执行购物车加入动画.否则又兼容问题.");
            return;
        }else{
            animator.setShoppingCartView(shoppingCartView);
            // Animators are rebuilt on every call, so each flight uses its own offsets and starts
            // from the view's current translation.
            animator.buildAnimators(xOffset, yOffset);
            animator.startFlyAnimation();
        }
    }
    
    /**
     * Set Animator Listener
     */
    public void setOnAnimatorListener(Animator.AnimatorListener animatorListenerA) {
        this.mAnimatorListener = animatorListenerA;
    }
    
    @Override
    public void onAnimationCancel(Animator arg0) {
        if (mAnimatorListener != null) {
            mAnimatorListener.onAnimationCancel(arg0);
        }
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        // The null check lets the view work without an external listener; the other three
        // callbacks use the same guard.
        if (mAnimatorListener != null) {
            mAnimatorListener.onAnimationEnd(arg0);
        }
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
        if (mAnimatorListener != null) {
            mAnimatorListener.onAnimationRepeat(arg0);
        }
    }

    @Override
    public void onAnimationStart(Animator arg0) {
        if (mAnimatorListener != null) {
            mAnimatorListener.onAnimationStart(arg0);
        }
    }

    /**
     * Set shopping cart view
     */
    public void setShoppingCartView(RichImageNumberView cartView) {
        this.shoppingCartView = cartView;
    }
}
