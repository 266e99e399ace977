/*
 * Base class for full-screen translucent mask dialogs. Its constructor asks the subclass for the
 * content view, enables cancel on outside touch, and sizes the window to the screen with a 0.85
 * dim; subclasses adjust the window afterwards. show schedules a DismissRunnable after getTimeout
 * milliseconds. dismiss removes that runnable, closes the dialog only while the host activity is
 * alive, and posts a MASK LayerEvent on EventBus.
 */
package com.calravo.purchase.mask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.calravo.purchase.frontpage.FloatingLayerState;

import de.greenrobot.event.EventBus;

/**
 * 蒙板效果基类
 * 提供基类接口和默认实现
 * 
 */
public abstract class MaskDialog extends Dialog {
    private Context context;
    protected Handler timeoutHandler;
    private static int themeResId = R.style.Theme_Translucent;
    /**
     * This is the auto-dismiss delay of 30 seconds that getTimeout returns; this class never
     * changes it.
     */
    private int timeoutMillis = 30000;
    private boolean dismissOnTouch = true;
    /**
     * One runnable is created per dialog, so dismiss removes the same instance that show posted.
     */
    private Runnable dismissRunnable = new DismissRunnable(this);

    public MaskDialog(Context context) {
        super(context, themeResId);
        this.context = context;
        // createContentView runs here, before any subclass field initializer or constructor body.
        // Any subclass field it sets must have no initializer, or the initializer would overwrite
        // it, and subclass constructor arguments are not yet stored.
        setContentView(createContentView());
        setCanceledOnTouch(true);

        setupWindow();
    }

    /**
     * 要求子类提供层次的View
     * 
     * @return 蒙板层次View
     */
    protected abstract View createContentView();

    /**
     * 设置点任意位置是否消失
     * 
     * @param value
     *            true点任意位置消失
     */
    private void setCanceledOnTouch(boolean value) {
        setCanceledOnTouchOutside(value);
    }

    private void setupWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.85F;
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // dismissOnTouch is always true here, so any ACTION_DOWN that no view consumes closes the
        // dialog; the event is still passed to Dialog afterwards.
        if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_DOWN) {
            dismiss();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void show() {
        super.show();
        // With the 30000 default, the dialog closes itself 30 seconds after show unless it is
        // dismissed first; a timeout of 0 schedules nothing.
        if (getTimeout() != 0) {
            timeoutHandler = new Handler(Looper.myLooper());
            timeoutHandler.postDelayed(dismissRunnable, getTimeout());
        }
    }

    /**
     * Returns true only when the context is an Activity that is not finishing and this dialog is
     * showing.
     */
    protected boolean isHostAlive() {
        if (context == null || !(context instanceof Activity)) {
            return false;
        }
        if (((Activity) context).isFinishing()) {
            return false;
        }
        if (!isShowing()) {
            return false;
        }
        return true;
    }

    @Override
    public void dismiss() {
        try {
            if (isHostAlive()) {
                if (context != null) {
                    if ((context instanceof Activity)) {
                        if (((Activity) context).isFinishing()) {
                            return;
                        }
                    }
                    // 从队列中移走
                    if (timeoutHandler != null) {
                        timeoutHandler.removeCallbacks(dismissRunnable);
                    }
                    // The pending timeout is removed before closing, so it cannot fire a second
                    // dismiss.
                    super.dismiss();
                    // 发布已经消失事件
                    EventBus.getDefault().post(new FloatingLayerState.LayerEvent(
                            FloatingLayerState.FloatingLayer.MASK, true));
                }

            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    /**
     * 蒙板的消失时间 0不自动消失 ; 0 同手动调用dismiss 其他时间到将自动消失
     */
    public int getTimeout() {
        return timeoutMillis;
    }

}
