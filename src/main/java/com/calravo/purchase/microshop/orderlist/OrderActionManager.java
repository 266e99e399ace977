/*
 * Process-wide singleton that runs the per-order actions offered in the order list. It shows the
 * cancel, confirm-receipt and delete dialogs and records seller reminders. Each outcome goes back
 * through OrderActionCallback with a status (0 success, 1 failure, 2 login needed) and an action
 * code. processingOrderSns acts as a shared lock: each entry point adds the order number before
 * starting. The dialog's dismiss listener or the request callback removes it, so a repeated tap on
 * a busy order is rejected. Three parallel tables map an order-status index to its buttons, their
 * backgrounds and their text colours.
 */
package com.calravo.purchase.microshop.orderlist;

import android.content.Context;
import android.text.TextUtils;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.calravo.purchase.app.storage.preferences.ReminderPrefs;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.view.CustomDialog;
import com.calravo.purchase.view.ReasonDialog;

import java.util.HashSet;
import java.util.Set;

public class OrderActionManager {
    private static OrderActionManager instance;

    /**
     * Order numbers with an open dialog or a pending request. The field is package-visible so the
     * listener and callback classes can remove entries when their step ends.
     */
    Set<String> processingOrderSns = new HashSet<String>();

    /**
     * 按订单状态索引的可执行操作：1，取消 3，立即付款 2，收货确认 4，交易物流 5，提醒卖家发货 6，评价 0，删除
     */
    public static final int[][] STATUS_ACTIONS = {
            {},
            {3, 1},
            {5},
            {2, 4},
            {6, 4, 0},
            {4, 0},
            {0},
            {0}, };
    /**
     * Parallel to STATUS_ACTIONS, with the same row index and row length. For example, row 1 pairs
     * pay (3) with the red shape and cancel (1) with the plain one; row 3 gives confirm-receipt
     * (2) the red shape.
     */
    public static final int[][] BUTTON_BACKGROUNDS = {
            {},
            {R.drawable.shape_red_btn, R.drawable.shape_plain_btn},
            {R.drawable.shape_plain_btn},
            {R.drawable.shape_red_btn, R.drawable.shape_plain_btn},
            {R.drawable.shape_plain_btn, R.drawable.shape_plain_btn,
                    R.drawable.shape_plain_btn},
            {R.drawable.shape_plain_btn, R.drawable.shape_plain_btn},
            {R.drawable.shape_plain_btn},
            {R.drawable.shape_plain_btn}};
    /**
     * Text colours in the same layout as BUTTON_BACKGROUNDS: red for the first, primary button in
     * rows 1 and 3, and the default colour elsewhere.
     */
    public static final int[][] BUTTON_TEXT_COLORS = {
            {},
            {R.color.color_red, R.color.default_text},
            {R.color.default_text},
            {R.color.color_red, R.color.default_text},
            {R.color.default_text, R.color.default_text, R.color.default_text},
            {R.color.default_text, R.color.default_text},
            {R.color.default_text},
            {R.color.default_text}};

    private OrderActionManager() {
    }

    /**
     * The instance is created on the first call. The second null check inside the lock stops two
     * callers that both passed the first check from each building an instance.
     */
    public static OrderActionManager getInstance() {
        if (instance == null) {
            synchronized(OrderActionManager.class) {
                if (instance == null) {
                    instance = new OrderActionManager();
                }
            }
        }
        return instance;
    }

    public void showCancelDialog(final Context context, final OrderModel order, final OrderActionCallback actionCallback) {
        // Null arguments return silently, without any callback.
        if (order == null || context == null || actionCallback == null) return;
        // A busy order is refused with status 1 and "正在处理..." under action 1, and the set is left
        // unchanged.
        if (processingOrderSns.contains(order.getOrder_sn())) {
            actionCallback.onActionResult(1, "正在处理...", 1, order);
            return;
        }
        // The lock is taken before the dialog opens. ReasonDialogDismissListener frees it if no
        // reason is chosen; otherwise CancelOrderCallback frees it when the request ends.
        processingOrderSns.add(order.getOrder_sn());
        final ReasonDialog dialog = new ReasonDialog(context);

        // display() is called before show() only for a non-blank coupon fee that parses to a
        // non-zero value. For example, "5.00" calls it and "0" does not. An unparsable fee is only
        // logged, and the dialog still opens.
        try {
            String couponFee = order.getCoupon_fee();
            if (!TextUtils.isEmpty(couponFee)) {
                double discountMoney = Double.parseDouble(couponFee);
                if (!AppUtils.isEqualDouble(discountMoney, 0.0)) {
                    dialog.display();
                }
            }
        } catch (NumberFormatException e) {
            Logger.error("sz", "订单列表的优惠券金额格式有误");
        }
        dialog.setOnDismissListener(new ReasonDialogDismissListener(this, dialog, order));
        dialog.setReasonListener(new ReasonSelectListener(this, actionCallback, order, dialog));
        dialog.show();
    }

    public void showConfirmDialog(final Context context, final OrderModel order, final OrderActionCallback actionCallback) {
        if (order == null || context == null || actionCallback == null) return;
        if (processingOrderSns.contains(order.getOrder_sn())) {
            actionCallback.onActionResult(1, "正在处理...", 2, order);
            return;
        }
        processingOrderSns.add(order.getOrder_sn());
        final CustomDialog mConfirmDialog = new CustomDialog(context);
        mConfirmDialog.setTitle("提示");
        mConfirmDialog.setMessage("确定已收货?");
        // A status_refund of "1" selects the sub-message warning that confirming receipt closes
        // pending refunds.
        if ("1".equals(order.getStatus_refund())) {
            mConfirmDialog.setSubMessage("您有正在退款的商品，确认收货后退款将关闭，交易金额将支付到商家账户。");
        } else {
            mConfirmDialog.setSubMessage("确认后交易金额将支付到商家账户。");
        }
        mConfirmDialog.setOnDismissListener(new ConfirmDialogDismissListener(this, mConfirmDialog, order));
        mConfirmDialog.setCommitButton("确定", new ConfirmClickListener(this, mConfirmDialog, order, context, actionCallback));
        // The cancel button has no handler, so auto-dismiss stays unset and
        // ConfirmDialogDismissListener frees the lock on close.
        mConfirmDialog.setCancelButton("取消", null);
        mConfirmDialog.show();
    }

    public void showDeleteDialog(final Context context, final OrderModel order, final OrderActionCallback actionCallback) {
        if (order == null || context == null || actionCallback == null) return;
        if (processingOrderSns.contains(order.getOrder_sn())) {
            actionCallback.onActionResult(1, "正在处理...", 0, order);
            return;
        }
        processingOrderSns.add(order.getOrder_sn());
        final CustomDialog mDeleteDialog = new CustomDialog(context);
        mDeleteDialog.setTitle("提示");
        mDeleteDialog.setMessage("确认要删除该订单？");
        mDeleteDialog.setSubMessage("删除之后将无法恢复");
        mDeleteDialog.setOnDismissListener(new OrderDismissListener(this, mDeleteDialog, order));
        mDeleteDialog.setCommitButton("确定", new DeleteOrderClickListener(this, mDeleteDialog, order, actionCallback));
        mDeleteDialog.setCancelButton("取消", null);
        mDeleteDialog.show();

    }

    /**
     * Uses no dialog and no network, only a per-order count in ReminderPrefs. The lock is taken
     * and released within this call, and a busy order returns without any callback.
     */
    public void remindSeller(Context context, OrderModel order, OrderActionCallback actionCallback) {
        if (order == null || context == null || actionCallback == null) return;
        if (processingOrderSns.contains(order.getOrder_sn())) {
            return;
        }
        processingOrderSns.add(order.getOrder_sn());
        int remindCount = ReminderPrefs.getRemindCount(order.getOrder_sn());
        String msg;
        int resultCode = 0;
        // Stored counts 0, 1 and 2 allow a reminder and store count + 1, so three reminders
        // succeed. For example, a stored 2 becomes 3 and succeeds; the next call sees 3 > 2 and
        // reports status 1.
        if (remindCount > 2) {
            msg = "您今日提醒次数过多，明天再提醒他吧:)";
            resultCode = 1;
        } else {
            remindCount++;
            ReminderPrefs.setRemindCount(order.getOrder_sn(), remindCount);
            msg = "提醒卖家成功";
        }
        processingOrderSns.remove(order.getOrder_sn());
        // Action 5 is the remind-seller code, and the presenter only toasts the message.
        actionCallback.onActionResult(resultCode, msg, 5, order);
    }


    /**
     * The status is 0, 1 or 2 and the message may be null. The action is the code from
     * STATUS_ACTIONS of the operation that finished.
     */
    public interface OrderActionCallback {
        void onActionResult(int status, String message, int action, OrderModel order);
    }
}
