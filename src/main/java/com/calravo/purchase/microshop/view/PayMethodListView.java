/*
 * Builds a vertical list of payment-method rows from a list of PaymentType entries and tracks
 * which one the user picked. setPaymentTypeLists stores the list and rebuilds the children: each
 * leading extended entry becomes a PayMethodView, and the first non-extended entry stops the loop
 * and adds a single "more" row. expandPayMethods removes that row and appends rows for the
 * non-extended entries. selectPayMethod moves a named entry to the front, makes it the only
 * extended and default-active entry, then rebuilds. The chosen entry is kept in selectedPayType,
 * but getSetectedPayMethod returns it only while some row's checkbox is checked.
 */
package com.calravo.purchase.microshop.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.bean.PaymentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PayMethodListView extends LinearLayout {
    private ArrayList<PaymentType> paymentTypes;
    private View moreView;
    OnItemSelectedListener itemSelectedListener;
    /**
     * Entry behind the selected row, set when a default-active row is created and by moveToFront;
     * a rebuild does not clear it.
     */
    PaymentType selectedPayType;
    /**
     * Constructor context, used to build each child row.
     */
    private Context context;
    /**
     * Number of rows added by the last rebuild before the "more" row; reset to 0 on every rebuild.
     */
    private int extendCount;

    /**
     * Built lazily on the first icon lookup, keyed by pay-name strings read from resources.
     */
    Map<String, Integer> payIconMap;

    public PayMethodListView(Context context) {
        super(context);
        setContext(context);
    }

    public PayMethodListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    @TargetApi(11)
    public PayMethodListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    private void setContext(Context cxt) {
        context = cxt;
    }

    /**
     * Reads each row's checkbox state directly; the "more" row and any other child that is not a
     * PayMethodView are skipped.
     */
    public boolean hasSelectedPayMethod() {
        boolean isChecked = false;
        for (int i = 0; i < getChildCount(); i++) {

            if (getChildAt(i) instanceof PayMethodView) {
                if (((PayMethodView) getChildAt(i)).isSelected()) {
                    isChecked = true;
                    break;
                }
            }
        }
        return isChecked;
    }

    public ArrayList<PaymentType> getPaymentTypeLists() {
        return paymentTypes;
    }

    public void setPaymentTypeLists(ArrayList<PaymentType> paymentTypes) {
        Logger.debug("sz[PayMethodListView]", "setPaymentTypeLists-->" + paymentTypes);
        this.paymentTypes = paymentTypes;
        setPayMethodListView();
    }

    /**
     * Requires paymentTypes to be set first. Null entries add no row. Example: [A ext, B ext, C,
     * D] gives rows A and B, then the more row, with extendCount 2; if the first non-null entry is
     * not extended, only the more row is shown.
     */
    public void setPayMethodListView() {
        removeAllViews();
        extendCount = 0;
        for (int i = 0; i < paymentTypes.size(); i++) {
            PaymentType payType = paymentTypes.get(i);
            if (payType != null) {
                if (!payType.isExtend()) {
                    addMoreView();
                    // Returning here means extended entries after the first non-extended one get
                    // no row in this pass.
                    return;
                }
                PayMethodView view = createPayMethodView(payType.getName(),
                        getPayIcon(payType.getPayname()), payType.getActTitle(),
                        payType.getActDescription(), payType.isDefaultActive(), i);
                addView(view);
                extendCount++;
            }
        }
    }

    private void addMoreView() {
        moreView = inflate(getContext(), R.layout.product_more_view, null);
        TextView textView = (TextView) new ViewFinder(moreView)
                .find(R.id.productMoreText);
        textView.setText(getResources().getString(R.string.more_pay_method));
        moreView.setOnClickListener(new MorePayMethodClickListener(this));
        addView(moreView);
    }

    /**
     * Names not in the map, null included, fall back to the bank card icon.
     */
    private int getPayIcon(String payName) {
        int defaultIcon = R.drawable.bank_card_icon;
        if (payIconMap == null) {
            payIconMap = new HashMap<>();
            payIconMap.put(getResources().getString(R.string.order_payWechat), R.drawable.wechat_icon);
            payIconMap.put(getResources().getString(R.string.order_payAli), R.drawable.alipay_icon);
            payIconMap.put(getResources().getString(R.string.order_payCard), R.drawable.bank_card_icon);
            payIconMap.put(getResources().getString(R.string.order_payCard_wap), R.drawable.icon_union_pay);
            payIconMap.put(getResources().getString(R.string.order_payYeepay_wap), R.drawable.icon_yeepay);
            payIconMap.put(getResources().getString(R.string.order_friendpay_wap), R.drawable.icon_friend_pay);
        }
        return payIconMap.get(payName) != null ? payIconMap.get(payName) : defaultIcon;
    }

    /**
     * When several entries are default-active, each one checks its own row, and the last row
     * created ends up in selectedPayType.
     */
    private PayMethodView createPayMethodView(String payName, int payIcon,
                                              ArrayList<String> tagLists, String payDes, boolean isSelected, int i) {
        PayMethodView view = new PayMethodView(context);
        /**hide the first dividerLine*/
        if (i == 0) {
            view.getDividerLine().setVisibility(GONE);
        }
        // This is the entry's list index, which can differ from the child position when null
        // entries are skipped. Both the default selection lookup and the click listener use it.
        final int index = i;
        view.setPayIcon(payIcon);
        view.setPayName(payName);
        view.setPayDescription(payDes);
        // Tags are added only when present; a null or empty list leaves the tag area untouched.
        if (!AppUtils.isListEmpty(tagLists)) {
            view.setPayTagLists(tagLists);
        }
        view.setSelected(isSelected);
        if (isSelected) {
            selectedPayType = getPaymentType(index);
        }
        view.setOnViewClickListener(new PayMethodItemClickListener(this, index, view));
        return view;
    }

    /**
     * Unchecks every PayMethodView child except the one at index; here index is a child position,
     * not a list index.
     */
    private void deselectOthers(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            if (i != index) {
                if (getChildAt(i) instanceof PayMethodView) {
                    ((PayMethodView) getChildAt(i)).setSelected(false);
                }
            }
        }
    }

    /**
     * Returns null for a null or empty list, or for an index past the end.
     */
    PaymentType getPaymentType(int index) {
        PaymentType type = null;
        if (!AppUtils.isListEmpty(paymentTypes) && index < paymentTypes.size()) {
            type = paymentTypes.get(index);
        }
        return type;
    }

    public PaymentType getSetectedPayMethod() {
        return hasSelectedPayMethod() ? selectedPayType : null;
    }

    /**
     * Appends a row after the existing ones for each non-null, non-extended entry and passes each
     * entry's list index, so those rows keep their divider unless one sits at index 0. moreView
     * still refers to the removed row afterwards.
     */
    public void expandPayMethods() {
        if (moreView != null) {
            removeView(moreView);
        }
        for (int i = 0; i < paymentTypes.size(); i++) {
            PaymentType payType = paymentTypes.get(i);
            if (payType != null && !payType.isExtend()) {
                PayMethodView view = createPayMethodView(payType.getName(),
                        getPayIcon(payType.getPayname()), payType.getActTitle(),
                        payType.getActDescription(), payType.isDefaultActive(), i);
                addView(view);
            }
        }
        Logger.info("sz[PayMethodListView]", "expandPayMethodView");
    }

    /**
     * Example: with [A ext, B ext, C] and C's pay name, the list becomes [C, A, B] with only C
     * extended and active, so the rebuild shows C checked plus the more row. An unknown name
     * leaves the list unchanged and just rebuilds it.
     */
    public void selectPayMethod(String payName) {
        moveToFront(payName);
        setPayMethodListView();
    }

    /**
     * Only the first matching entry is moved. The match calls equals on payName, so payName must
     * not be null. The result is always 0.
     */
    private int moveToFront(String payName) {

        for (int i = 0; i < paymentTypes.size(); i++) {
            String name = paymentTypes.get(i) != null ? paymentTypes.get(i).getPayname() : null;
            if (payName.equals(name)) {
                selectedPayType = paymentTypes.get(i);
                selectedPayType.setExtend(true);
                selectedPayType.setDefaultActive(true);
                if (i != 0) {
                    paymentTypes.remove(i);
                    paymentTypes.add(0, selectedPayType);
                }
                resetExtendFlags();
                break;
            }

        }
        return 0;
    }

    /**
     * Starts at 1 so the entry just moved to the front keeps its flags.
     */
    private void resetExtendFlags() {
        for (int i = 1; i < paymentTypes.size(); i++) {
            if (paymentTypes.get(i) != null) {
                paymentTypes.get(i).setExtend(false);
                paymentTypes.get(i).setDefaultActive(false);
            }
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(View view, int position, PaymentType payType);
    }

}
