package com.calravo.purchase.frontpage;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.ad.BannerDialog;
import com.calravo.purchase.app.model.BuyResponse;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.main.CouponGuidePopup;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.mask.MaskDialog;
import com.calravo.purchase.microshop.coupon.PersonalTimeStore;
import com.calravo.purchase.update.UpdateHelper;
import com.calravo.purchase.update.UpdateListener;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;

/*
 * FloatingLayerState controls the displaying order of 4 floating 
 * layers(advertisement, update checker, mask instruction,
 * coupon guide)
 */
public class FloatingLayerState {

    /**
     * Handled by onEvent. visible=false ends the whole sequence through reset. Every event built
     * in this file uses true.
     */
    public static class LayerEvent {
        FloatingLayer layer;
        boolean visible;

        public LayerEvent(FloatingLayer layer, boolean visible) {
            this.layer = layer;
            this.visible = visible;
        }
    }

    /**
     * UNDEFINED marks the point past the last configured layer.
     */
    public static enum FloatingLayer {
        ADVERTISE, UPDATE, MASK, ENDTIME_COUPON, UNDEFINED
    };

    /**
     * Lazy singleton. release() clears it so the next getInstance starts fresh.
     */
    private static FloatingLayerState instance;

    /**
     * Held weakly so the singleton does not keep an activity alive. get() can return null once the
     * context is collected.
     */
    WeakReference<Context> contextRef;

    private FloatingLayerState() {
    }

    public static FloatingLayerState getInstance() {
        if (instance == null) {
            instance = new FloatingLayerState();
        }
        return instance;
    }

    private boolean updateRunning = false;
    private SparseArray<FloatingLayer> layers = new SparseArray<FloatingLayerState.FloatingLayer>();
    /**
     * Layers whose show call came before their turn. onEvent replays them when they become
     * current.
     */
    private Set<FloatingLayer> pendingLayers = new HashSet<FloatingLayerState.FloatingLayer>();
    private BuyResponse.Data updateData;
    private BuyResponse.Data advertiseData;

    // endtime coupon
    private View couponView;
    CouponGuidePopup couponHelper;

    // mask instructions
    private MaskDialog maskDialog;
    private FloatingLayer currentLayer;
    private boolean registered = false;

    /*
     * register callbacks
     * @param context: activity or fragment's context
     * @param layerState: the order of showing floating layers
     */
    public void register(Context context, FloatingLayer[] layerState) {
        Logger.info("-->enter") ;
        contextRef = new WeakReference<Context>(context);
        // Registering again drops the previous order and any pending requests.
        layers.clear();
        pendingLayers.clear();
        for (int index = 0; index < layerState.length; index++) {
            layers.put(index, layerState[index]);
        }
        // With an empty array this is null, so every show call only goes pending.
        currentLayer = layers.get(0);
        // EventBus rejects registering the same subscriber twice, so the old registration is
        // removed first.
        if (registered) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().register(this);
        registered = true;
    }

    /**
     * Moves one step past the current layer, only when the finished layer sits at or after it in
     * the order. With order [ADVERTISE, UPDATE, MASK] and UPDATE current, an event for MASK makes
     * MASK current. An event for ADVERTISE is ignored.
     */
    private void advanceLayer(FloatingLayer layer) {
        int curIndex = layers.indexOfValue(layer);
        int prevIndex = layers.indexOfValue(currentLayer);
        if (curIndex >= prevIndex) {
            if (pendingLayers.contains(layer)) {
                pendingLayers.remove(layer);
            }
            // Stepping past the last index yields UNDEFINED, which onEvent treats as the end.
            currentLayer = layers.get(prevIndex + 1, FloatingLayer.UNDEFINED);
        }
    }

    private boolean isCurrentLayer(FloatingLayer layer) {
        return layer == currentLayer;
    }

    /*
     * Check current layer is advertise or not, if true show advertisement,
     * otherwise add cur layer to list.
     */
    public boolean showAdvertise(BuyResponse.Data data) {
        Logger.info("-->enter") ;
        // Stored even when deferred, so onEvent can replay the call later.
        advertiseData = data;
        if (!isCurrentLayer(FloatingLayer.ADVERTISE)) {
            pendingLayers.add(FloatingLayer.ADVERTISE);
            return false;
        }
        if (data.getPagePopup() == null) {
            onEvent(new LayerEvent(FloatingLayer.ADVERTISE, true));
            return false;
        }
        // A popup whose id BannerDialog has already recorded is not shown again.
        BannerDialog dialogHelper = new BannerDialog(contextRef.get());
        boolean downloaded = dialogHelper.containsDownloadId(data
                .getPagePopup().getId());
        if (downloaded) {
            onEvent(new LayerEvent(FloatingLayer.ADVERTISE, true));
            return false;
        }
        // The banner shows only when the context is MainActivity on tab 0. Otherwise the layer
        // finishes at once.
        if (contextRef.get() instanceof MainActivity) {
            int currentIndex = ((MainActivity) contextRef.get())
                    .getCheckedIndex();
            if (currentIndex != 0) {
                // 非首页不显示banner弹框
                onEvent(new LayerEvent(FloatingLayer.ADVERTISE, true));
                return false;
            }
            dialogHelper.addDownloadId(data.getPagePopup().getId());
            dialogHelper.showBanner(data.getPagePopup());
            // Clears the first-launch flag that showUpdate checks. Returning true does not
            // advance; the order waits for an ADVERTISE LayerEvent.
            AppPreferences.getInstance().setFirstShowHome(contextRef.get(),
                    false);
            return true;
        }
        onEvent(new LayerEvent(FloatingLayer.ADVERTISE, true));
        return false;
    }

    /*
     * Check current layer is update or not, if true show update layer, otherwise add cur layer to list.
     */
    public boolean showUpdate(BuyResponse.Data data) {
        // updateRunning stays true until release(), so later calls pass straight through this
        // layer.
        if (updateRunning && isCurrentLayer(FloatingLayer.UPDATE)) {
            onEvent(new LayerEvent(FloatingLayer.UPDATE, true));
            return false;
        }
        this.updateData = data;
        if (!isCurrentLayer(FloatingLayer.UPDATE)) {
            pendingLayers.add(FloatingLayer.UPDATE);
            return false;
        }
        // if it's first launch, skip
        if (AppPreferences.getInstance().isFirstShowHome(contextRef.get())) {
            onEvent(new LayerEvent(FloatingLayer.UPDATE, true));
            return false;
        }

        // register update listener (FloatingLayerUpdateListener restores it when the check ends)
        UpdateListener listener = UpdateHelper.getUpdateListener();
        UpdateHelper.setUpdateListener(new FloatingLayerUpdateListener(this,
                listener));
        Timer timer = new Timer();
        int delay = AppPreferences.getInstance().getSplashTimeDelay(
                contextRef.get());
        // After the splash delay in milliseconds, on the Timer thread, the task runs the automatic
        // update check; the listener above ends this layer when the check is done.
        timer.schedule(new FloatingLayerDismissTask(this, timer), delay);

        updateRunning = true;
        return true;
    }

    /*
     * Restore the update listener.
     * @param listener: the update listener
     * @param doPost: if false, post the UPDATE layer event
     */
    void applyUpdateListener(UpdateListener listener,
            boolean doPost) {
        UpdateHelper.setUpdateListener(listener);
        if (!doPost) {
            EventBus.getDefault().post(
                    new LayerEvent(FloatingLayer.UPDATE, true));
        }
    }

    /*
     * Check if the current layer is mask layer, if not, save it as 
     * a pending layer; if it is the current layer, do mask, 
     * otherwise give place for the next layer
     */
    public boolean showMask(MaskDialog maskDialog) {
        Logger.info("-->enter") ;
        this.maskDialog = maskDialog;
        if (!isCurrentLayer(FloatingLayer.MASK)) {
            pendingLayers.add(FloatingLayer.MASK);
            return false;
        }
        // A null or already-showing dialog finishes the layer at once. Returning true waits for a
        // MASK event.
        if (maskDialog != null && !maskDialog.isShowing()) {
            maskDialog.show();
            return true;
        }
        onEvent(new LayerEvent(FloatingLayer.MASK, true));
        return false;
    }

    /*
     * Check if the current layer is coupon layer, if not, save it as a pending
     * layer; if it is current layer, do coupon
     */
    public boolean showEndtimeCoupon(View confirmButton) {
        this.couponView = confirmButton;
        if (!isCurrentLayer(FloatingLayer.ENDTIME_COUPON)) {
            pendingLayers.add(FloatingLayer.ENDTIME_COUPON);
            return false;
        }
        // The layer ends at once without a context, without a button, when the context is not an
        // Activity, or when there is no unread personal time.
        if (contextRef == null || confirmButton == null
                || !(contextRef.get() instanceof Activity)
                || !PersonalTimeStore.hasUnreadPersonalTime(contextRef.get())) {
            onEvent(new LayerEvent(FloatingLayer.ENDTIME_COUPON, true));
            return false;
        }
        // Created once and reused until reset clears it.
        if (couponHelper == null) {
            couponHelper = new CouponGuidePopup((Activity) contextRef.get());
        }

        class FloatingLayerShowRunnable implements Runnable {
            View confirmButton;

            FloatingLayerShowRunnable(View confirmButton) {
                this.confirmButton = confirmButton;
            }

            public void run() {
                couponHelper.show(confirmButton);
            }
        }
        // 稍加延迟后再显示
        confirmButton.postDelayed(new FloatingLayerShowRunnable(confirmButton),
                100);
        // Marked read right away, before the delayed popup appears.
        PersonalTimeStore.markPersonalTimesRead(contextRef.get());
        return true;
    }

    /*
     * Set the coming event current layer
     */
    public void onEvent(LayerEvent event) {
        // Called directly by the show methods and by EventBus for posted LayerEvents.
        advanceLayer(event.layer);
        if (!event.visible || currentLayer == FloatingLayer.UNDEFINED) {
            reset();
            return;
        }
        // The new current layer runs here only if its show call already arrived. Otherwise its own
        // later call will find it current.
        if (!pendingLayers.contains(currentLayer))
            return;
        Logger.info("curState:" + currentLayer + " running!") ;
        switch (currentLayer) {
            case ADVERTISE:
                showAdvertise(advertiseData);
                break;
            case UPDATE:
                showUpdate(updateData);
                break;
            case MASK:
                showMask(maskDialog);
                break;
            case ENDTIME_COUPON:
                showEndtimeCoupon(couponView);
                break;
            default:
                break;
        }
    }

    /**
     * Clears context and data and unregisters. The layer order, pendingLayers, currentLayer and
     * updateRunning stay until the next register or release.
     */
    private void reset() {
        Logger.info("-->enter") ;
        contextRef = null;
        maskDialog = null;
        couponHelper = null;
        advertiseData = null;
        updateData = null;
        EventBus.getDefault().unregister(this);
        registered = false;
    }

    /*
     * Release layer state
     */
    public void release() {
        // Also drops the update listener, allows the update layer to run again, and discards the
        // singleton.
        reset();
        UpdateHelper.setUpdateListener((UpdateListener) null);
        updateRunning = false;
        instance = null;
    }
}
