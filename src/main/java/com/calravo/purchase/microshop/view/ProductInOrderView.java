/*
 * Shows one ordered product with its image, title, SKU text, price and quantity, plus optional
 * markers for group buying, overseas goods, buy-give items, low stock and refund status. initView
 * inflates the layout and hides the optional parts. bindProduct fills everything from a
 * ProductModel and makes the whole view its own click listener. onClick sends a tap to one of
 * three caller-set listeners, chosen by what was tapped and whether the product is a buy-give
 * item, and ignores taps until a product has been bound.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.utils.text.StringUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.orderlist.item.BuyGiveItemBean;
import com.calravo.purchase.view.CustomImageView;

public class ProductInOrderView extends RelativeLayout implements View.OnClickListener {
    private TextView productPriceText;
    private CustomImageView productImg;
    private TextView productTitle;
    private TextView skuText;
    private TextView buyNumText;
    private TextView refundButton;

    /**
     * Caller-set callbacks; onClick picks one of them per tap.
     */
    private View.OnClickListener productClickListener, buyGiveClickListener, refundClickListener;
    /**
     * Product from the last bind; null until bindProduct runs, which makes onClick ignore every
     * tap.
     */
    private ProductModel productModel;
    /*海淘产品提示*/
    private View overseaTag;
    /*拼团产品标示*/
    private View panicBuyTag;
    /*划线价的显示*/
    private View originalPriceView;
    /*低库存提示*/
    private TextView lowStockTip;

    private View buyGiveTag;

    public ProductInOrderView(Context context) {
        super(context);
        initView();
    }

    public ProductInOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProductInOrderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Only the refund button gets a click listener here; the view itself is wired in bindProduct.
     */
    private void initView() {
        View.inflate(getContext(), R.layout.order_details_product_item, this);
        productImg = (CustomImageView) findViewById(R.id.iv_good_img);
        productTitle = (TextView) findViewById(R.id.tv_good_title);
        skuText = (TextView) findViewById(R.id.tv_good_SKUValue);
        productPriceText = (TextView) findViewById(R.id.productPrice);
        buyNumText = (TextView) findViewById(R.id.productBuyNum);
        buyGiveTag = findViewById(R.id.corner_buy_give);
        overseaTag = findViewById(R.id.oversea_tag);
        panicBuyTag = findViewById(R.id.tag_panic_buy);
        originalPriceView = findViewById(R.id.tv_original_price);
        lowStockTip = (TextView) findViewById(R.id.low_stock_tip);
        refundButton = (TextView) findViewById(R.id.productRefund);

        setOverseaVisible(false); // 默认不显示
        panicBuyTag.setVisibility(GONE);
        originalPriceView.setVisibility(GONE);
        lowStockTip.setVisibility(GONE);
        refundButton.setVisibility(GONE);
        refundButton.setOnClickListener(this);
    }

    /**
     * Each optional element is set to shown or hidden on every bind, so a reused view keeps none
     * of the previous product's markers. The title and SKU values are trimmed, so the model must
     * supply non-null strings for them.
     */
    public void bindProduct(ProductModel product) {
        this.productModel = product;

        //退款按钮显示
        if (StringUtils.isEmpty(product.getRefund_status_cn())) {
            refundButton.setVisibility(GONE);
        } else {
            refundButton.setText(product.getRefund_status_cn());
            refundButton.setVisibility(View.VISIBLE);
        }

        /* 设置商品图片 */
        ImageLoader.getInstance().displayImage(productImg, product.getProduct_img_url());
        /* 设置商品信息 */
        productTitle.setText(product.getProduct_title().trim());
        skuText.setText(product.getSku_values().trim());
        // A price of 12.5 shows as ￥12.5, and a count of 2 shows as x2件.
        productPriceText.setText("￥" + product.getProduct_price());
        /*设置购买数量*/
        buyNumText.setText(String.format("x%s件", product.getProduct_count()));
        // Makes the whole view clickable; those taps land in onClick.
        setOnClickListener(this);
        setBuyGiveMode(product.isBuyGiveProduct());

        /*设置拼团产品显示*/
        if (product.getMessageTag() != null
                && product.getMessageTag().getActivityTag() != null
                && !TextUtils.isEmpty(product.getMessageTag().getActivityTag().getPrice())) {
            // Shown only when the activity tag carries a non-empty price.
            panicBuyTag.setVisibility(VISIBLE);
        } else {
            panicBuyTag.setVisibility(GONE);
        }
        /*设置划线价显示*/
        originalPriceView.setVisibility(GONE);

        /*设置低库存提示显示*/
        if (product.getMessageTag() != null
                && product.getMessageTag().getTagInfo(3) != null
                && !TextUtils.isEmpty(product.getMessageTag().getTagInfo(3).getTag())) {
            // The tip text is the tag of the entry returned by getTagInfo(3), the same lookup the
            // condition checks.
            lowStockTip.setVisibility(VISIBLE);
            lowStockTip.setText(product.getMessageTag().getTagInfo(3).getTag());
        } else {
            lowStockTip.setVisibility(GONE);
        }

        /*设置海淘产品标识*/
        setOverseaVisible(product.isOversea());
    }

    /**
     * 设置海淘产品标识
     *
     * @param visible 是否可见
     */
    private void setOverseaVisible(boolean visible) {
        if (this.overseaTag != null) {
            int visibility = visible ? VISIBLE : GONE;
            this.overseaTag.setVisibility(visibility);
        }
    }

    /**
     * Buy-give items show the corner tag in place of price and quantity, and other items the
     * reverse; all three views are set each time.
     */
    private void setBuyGiveMode(boolean isBuyGiveProduct) {
        if (isBuyGiveProduct) {
            buyGiveTag.setVisibility(VISIBLE);
            productPriceText.setVisibility(GONE);
            buyNumText.setVisibility(GONE);
        } else {
            buyGiveTag.setVisibility(GONE);
            productPriceText.setVisibility(VISIBLE);
            buyNumText.setVisibility(VISIBLE);
        }
    }

    public OnClickListener getOnProductClickListener() {
        return productClickListener;
    }

    public void setOnProductClickListener(OnClickListener productClickListener) {
        this.productClickListener = productClickListener;
    }

    public OnClickListener getOnBuyGiveProductClickListener() {
        return buyGiveClickListener;
    }

    public void setOnBuyGiveProductClickListener(OnClickListener productClickListener) {
        this.buyGiveClickListener = productClickListener;
    }

    public OnClickListener getOnRefundButtonClickListener() {
        return refundClickListener;
    }

    public void setOnRefundButtonClickListener(OnClickListener listener) {
        this.refundClickListener = listener;
    }

    /**
     * A tap on the refund button goes to the refund listener when one is set; without one, the tap
     * falls through to the buy-give or product listener like a tap anywhere else on the view.
     */
    @Override
    public void onClick(View v) {
        if (productModel != null) {
            if (v == refundButton && refundClickListener != null) {
                refundClickListener.onClick(v);
            } else if (productModel.isBuyGiveProduct()) {
                if (buyGiveClickListener != null) {
                    buyGiveClickListener.onClick(v);
                }
            } else {
                if (productClickListener != null) {
                    productClickListener.onClick(v);
                }
            }
        }
    }

    /**
     * Rebinds the whole view from the bean's product, refund status included.
     */
    public void bindRefundStatus(BuyGiveItemBean buyGiveItemBean) {
        bindProduct(buyGiveItemBean.getProduct());
    }

    /**
     * Overrides the refund button visibility chosen by bindProduct until the next bind.
     */
    public void setRefundVisible(boolean visible) {
        if (refundButton != null) {
            refundButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public boolean isRefundVisible() {
        return refundButton != null && refundButton.getVisibility() == VISIBLE;
    }

}
