/*
 * Renders a money summary with a product-count line, a shipping-fee line, a total-price line and
 * an optional top divider. Callers either set each line through the int, double or String setters,
 * or pass a CartSummary to setPriceInfo, which toggles the whole block and fills the count and
 * total. String inputs go through parseCount or parsePrice, so bad text shows as zero instead of
 * throwing.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.goodscart.viewbean.CartSummary;

public class MoneyInfoView extends FrameLayout {
    private View rootView;
    //共x件商品
    private TextView productCountText;
    //运费
    private TextView shipFeeLabel;
    //运费信息
    private TextView productShipFee;
    //总价标签
    private TextView totalPriceLabel;
    //总价
    private TextView orderTotalPrice;
    /**
     * Hidden in initViews and shown again only through setTopLineVisible.
     */
    private View topLine;
    private View orderDivider;
    private CartSummary priceInfo;


    public MoneyInfoView(Context context) {
        super(context);
        initViews(context);
    }

    public MoneyInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MoneyInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }


    private void initViews(Context context) {
        View contentView = View.inflate(context, R.layout.order_info_count_view, this);
        rootView = contentView.findViewById(R.id.root_layout);

        ViewFinder finder = new ViewFinder(rootView);
        productCountText = finder.findView(R.id.productCount);
        shipFeeLabel = finder.findView(R.id.shipFeeLabel);
        productShipFee = finder.findView(R.id.productShipFee);
        totalPriceLabel = finder.findView(R.id.totalPriceLabel);
        orderTotalPrice = finder.findView(R.id.orderTotalPrice);

        topLine = finder.findView(R.id.top_line);
        orderDivider = finder.findView(R.id.orderDivier);

        topLine.setVisibility(GONE);
    }

    /**
     * Returns this so the call can be chained.
     */
    public MoneyInfoView setTopLineVisible(boolean visible) {
        topLine.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public void setProductCount(int number) {
        productCountText.setText("共" + number + "件商品");
    }

    public void setProductCount(String number) {
        setProductCount(parseCount(number));
    }

    public void setProductSelectedCount(int number) {
        productCountText.setText("已选" + number + "件商品");
    }

    public void setProductSelectedCount(String number) {
        setProductSelectedCount(parseCount(number));
    }


    public void setShipFee(double shipFee) {
        showPrice(productShipFee, shipFee);
    }

    /**
     * Unlike the double overload, this one appends a full-width closing parenthesis, giving "￥",
     * the formatted amount, then "）".
     */
    public void setShipFee(String shipFee) {
        showPriceWithSuffix(productShipFee, parsePrice(shipFee), "）");
    }

    public void setTotalPrice(double totalPrice) {
        showPrice(orderTotalPrice, totalPrice);
    }

    public void setTotalPrice(String totalPrice) {
        showPrice(orderTotalPrice, parsePrice(totalPrice));
    }

    /**
     * Only the shipping label and fee are blanked; the count and total keep their text until set
     * again.
     */
    public void clearPrices() {
        shipFeeLabel.setText("");
        productShipFee.setText("");
    }


    /**
     * A null or empty label is ignored, so the text from the layout stays.
     */
    public void setTotalPriceLabel(String totalPriceLabelStr) {
        if (!TextUtils.isEmpty(totalPriceLabelStr)) {
            totalPriceLabel.setText(totalPriceLabelStr);
        }
    }

    private void showPrice(TextView textView, double value) {
        showPriceWithSuffix(textView, value, "");
    }

    private void showPriceWithSuffix(TextView textView, double value, String suffix) {
        // Every price shares the "￥" prefix and AppUtils.formatNumber formatting; the suffix is
        // empty except for the String shipping fee.
        textView.setText("￥" + AppUtils.formatNumber(value) + suffix);
    }

    /**
     * Null or non-numeric text is logged and counted as 0, e.g. "3x" makes setProductCount show
     * "共0件商品".
     */
    private int parseCount(String number) {
        int result = 0;
        try {
            result = Integer.parseInt(number);
        } catch (NumberFormatException e) {
            Logger.error(e.getMessage());
        } catch (NullPointerException e) {
            Logger.error(e.getMessage());
        }
        return result;
    }

    /**
     * Same fallback as parseCount: null or unparsable text is logged and becomes 0.0.
     */
    private double parsePrice(String number) {
        double result = 0;
        try {
            result = Double.parseDouble(number);
        } catch (NumberFormatException e) {
            Logger.error(e.getMessage());
        } catch (NullPointerException e) {
            Logger.error(e.getMessage());
        }
        return result;
    }

    /**
     * Shipping fields are cleared first so a fee from an earlier summary never remains; a null
     * summary or a count of 0 hides the whole block, otherwise the selected count and total price
     * are written.
     */
    public void setPriceInfo(CartSummary priceInfo) {
        this.priceInfo = priceInfo;
        clearPrices();
        if (this.priceInfo == null
                || this.priceInfo.getCount() == 0
                ) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);

            priceInfo.hasShipFee();

            setProductSelectedCount(this.priceInfo.getCount());
            setTotalPrice(this.priceInfo.getTotalPrice());
        }
    }
}
