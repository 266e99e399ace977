/*
 * Builds a highlight mask over the top rows of the cart list and shows it through a dialog with a
 * hole. When the cart has at least one group, it waits until the list is scrolled to the top, then
 * joins the padded-in visible bounds of the leading rows into one rectangle. The first dialog is
 * created and kept on the activity; later runs only move its hole.
 */
package com.calravo.purchase.microshop.goodscart;

import android.graphics.Rect;
import android.view.View;

import com.calravo.purchase.mask.HoleMaskDialog;
import com.calravo.purchase.microshop.view.DividerView;
import com.calravo.purchase.microshop.view.MoneyFullCutInfoView;
import com.calravo.purchase.microshop.view.MoneyInfoView;
import com.calravo.purchase.microshop.view.ProductInfoView;
import com.calravo.purchase.microshop.view.ShopHeaderView;
import com.calravo.purchase.view.SalesPromotionTipView;

import java.util.HashSet;
import java.util.Set;

/**
 * 遮照框的显示的实现类
 */
class CartMaskRunnable implements Runnable {
    final GoodsCartListActivity activity;

    CartMaskRunnable(GoodsCartListActivity activity) {
        this.activity = activity;
    }

    /**
     * 计算view去掉padding后的可见区域
     */
    private void measureVisibleRect(View view, Rect rect) {
        view.getGlobalVisibleRect(rect);
        rect.left += view.getPaddingLeft();
        rect.right -= view.getPaddingRight();
        rect.top += view.getPaddingTop();
        rect.bottom -= view.getPaddingBottom();
    }

    /**
     * 当前的列表是不是在顶部
     */
    private boolean isListAtTop() {
        // True only when rows exist, the first visible row is position 0 and that row's top has
        // not scrolled above the list's top padding.
        return activity.goodsListView.getChildCount() > 0
                && activity.goodsListView.getFirstVisiblePosition() == 0
                && activity.goodsListView.getChildAt(0).getTop() >= activity.goodsListView.getPaddingTop();
    }

    @Override
    public void run() {
        // 显示条件: 有店铺，列表必须在顶部
        if (activity.adapter.getGroupCount() > 0) {
            // While the list is not at the top the runnable reposts itself every 50 ms, with no
            // limit on retries; an empty cart ends it at once.
            if (isListAtTop()) {
                // show逻辑
                Rect mask = new Rect();
                Rect lastRect = new Rect();
                // Row classes allowed in the mask; a row of any other class stops the scan.
                Set<Class> viewSet = new HashSet<Class>();
                viewSet.add(ShopHeaderView.class);
                viewSet.add(ProductInfoView.class);
                viewSet.add(MoneyFullCutInfoView.class);
                viewSet.add(MoneyInfoView.class);
                viewSet.add(SalesPromotionTipView.class);
                viewSet.add(DividerView.class);

                // Divider and promotion-tip rows may repeat; each other class counts once.
                Set<Class> optViewSet = new HashSet<Class>();
                optViewSet.add(DividerView.class);
                optViewSet.add(SalesPromotionTipView.class);

                // For rows ShopHeaderView, ProductInfoView, DividerView, ProductInfoView the
                // second product row is no longer in the set, so the mask covers only the first
                // three.
                for (int i = 0; activity.goodsListView != null && activity.goodsListView.getChildAt(i) != null; i++) {
                    Class clz = activity.goodsListView.getChildAt(i).getClass();
                    if (!viewSet.contains(clz)) {
                        // not shown
                        break;
                    }

                    // 除可重复项外，每种view只计入一次
                    if (!optViewSet.contains(clz)) {
                        // Removing the class is what makes a second row of the same kind end the
                        // loop.
                        viewSet.remove(clz);
                    }
                    // 更新mask
                    measureVisibleRect(activity.goodsListView.getChildAt(i), lastRect);
                    // union grows the mask to the smallest rectangle holding every row measured so
                    // far.
                    mask.union(lastRect);
                }
                Rect statusBounds = new Rect();
                activity.goodsListView.getWindowVisibleDisplayFrame(statusBounds);

                // Row bounds are screen coordinates; shifting up by the top of the visible display
                // frame lines the mask up with the window's content area.
                mask.offset(0, -statusBounds.top);

                // 操作mask对象显示
                if (activity.holeDialog == null) {
                    // Created on the first run only and stored on the activity so that later runs
                    // reuse it.
                    activity.holeDialog = new HoleMaskDialog(activity, mask);
                    activity.holeDialog.show();
                } else {
                    // Later runs only move the hole of the dialog already shown.
                    activity.holeDialog.updateHole(mask);
                }
            } else {
                // 列表不在顶部，稍后重试
                activity.goodsListView.postDelayed(this, 50);
            }
        }
    }

}
