/*
 * Renders one product row: name, spec text, price with an optional struck-through original price,
 * quantity, image, badges and an optional selection checkbox. Each constructor calls initView,
 * which inflates the layout once, caches the child views in fields and hides the optional badges,
 * so the setters only change visibility and text on those cached views. Clicks on the content
 * area, the checkbox and its wider touch area all arrive at onClick, which picks a
 * ProductInfoClickListener by view id and calls it only when one has been set. A quantity stepper
 * is created lazily by setSkuNumber and reused afterwards.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.view.widget.CustomRelativeLayout;
import com.calravo.purchase.view.CustomImageView;

public class ProductInfoView extends FrameLayout implements View.OnClickListener {
    //商品名
    private TextView nameView;
    //商品属性
    private TextView skuView;
    //商品价格
    private TextView priceView;

    private View cornerBuyView;

    private View panicBuyView;


    private TextView lowStockView;

    private TextView originalPriceView;
    //商品数量
    private TextView buyNumView;
    @Deprecated
    private TextView bottomNoticeView;
    //放多个规格的布局
    private LinearLayout skuNumberContainer;
    //商品图片
    private CustomImageView productImage;
    //选中控件
    private CheckBox selectBox;
    //选中控件点击事件的布局
    private View selectContainer;
    //正品标志
    private ImageView positiveImage;
    //数量操作控件
    NumberAddAndSubView numberView;
    //实际内容
    private CustomRelativeLayout container;


    private View rightPart;

    private ProductInfoClickListener refundCallback;
    private ProductInfoClickListener infoClickListener;
    private ProductInfoClickListener selectCallback;

    View.OnClickListener addListener;
    View.OnClickListener subListener;

    public ProductInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ProductInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductInfoView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's children directly under this
        // FrameLayout, so main is this view and every lookup below searches the new subtree.
        View main = View.inflate(context, R.layout.product_info_view_new, this);
        ViewFinder f = new ViewFinder(main);
        selectBox = (CheckBox) f.find(R.id.productSelectedView);
        selectContainer = f.find(R.id.productSelectedViewContainer);
        positiveImage = (ImageView) f.find(R.id.productPostivieImg);
        container = (CustomRelativeLayout) f.find(R.id.productInfo);
        productImage = (CustomImageView) f.find(R.id.productImg);
        nameView = (TextView) f.find(R.id.productName);
        skuView = (TextView) f.find(R.id.productSku);
        priceView = (TextView) f.find(R.id.productPrice);
        buyNumView = (TextView) f.find(R.id.productBuyNum);
        bottomNoticeView = (TextView) f.find(R.id.productBottomNotice);
        skuNumberContainer = (LinearLayout) f.find(R.id.productSkuNumber);
        rightPart = f.find(R.id.right);
        cornerBuyView = f.find(R.id.corner_buy_give);

        panicBuyView = f.find(R.id.tag_panic_buy);
        lowStockView = (TextView) f.find(R.id.low_stock_tip);

        originalPriceView = (TextView) f.find(R.id.tv_original_price);

        // The buy-give corner mark starts hidden, and no method in this class changes it
        // afterwards.
        cornerBuyView.setVisibility(View.GONE);

        // These are the click sources this class registers, and onClick tells them apart by view
        // id.
        container.setOnClickListener(this);
        selectBox.setOnClickListener(this);
        selectContainer.setOnClickListener(this);

        //表示以下元素平时隐藏
        panicBuyView.setVisibility(View.GONE);
        lowStockView.setVisibility(View.GONE);
        originalPriceView.setVisibility(View.GONE);
        bottomNoticeView.setVisibility(View.GONE);
    }

    /**
     * Null or empty text hides the original price; otherwise the view is shown and its text is
     * drawn with a strike-through. setFlags replaces the paint's whole flag set, so the comparison
     * checks for exactly that one flag and writes only when it differs.
     */
    public void setOriginPrice(String originPrice) {
        if (TextUtils.isEmpty(originPrice)) {
            originalPriceView.setVisibility(View.GONE);
        } else {
            if (originalPriceView.getVisibility() != View.VISIBLE) {
                originalPriceView.setVisibility(View.VISIBLE);
            }
            if ((originalPriceView.getPaint().getFlags() != Paint.STRIKE_THRU_TEXT_FLAG)) {
                originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            originalPriceView.setText(originPrice);
        }
    }

    /**
     * Visibility is written only when it differs from the current state; setLowStockVisible
     * follows the same pattern.
     */
    public void setPanicBuyVisible(boolean isPanicBuy) {
        if (panicBuyView != null) {
            if (isPanicBuy) {
                if (panicBuyView.getVisibility() != View.VISIBLE) {
                    panicBuyView.setVisibility(View.VISIBLE);
                }
            } else {
                if (panicBuyView.getVisibility() != View.GONE) {
                    panicBuyView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setLowStockVisible(boolean isLowStock) {
        if (lowStockView != null) {
            if (isLowStock) {
                if (lowStockView.getVisibility() != View.VISIBLE) {
                    lowStockView.setVisibility(View.VISIBLE);
                }
            } else {
                if (lowStockView.getVisibility() != View.GONE) {
                    lowStockView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Setting a tip always shows the low-stock label, even after an earlier
     * setLowStockVisible(false), so hiding it again needs a later setLowStockVisible(false).
     */
    public void setLowStockTip(String lowStockTip) {
        if (lowStockView != null) {
            if (lowStockView.getVisibility() != View.VISIBLE) {
                lowStockView.setVisibility(View.VISIBLE);
            }
            lowStockView.setText(lowStockTip);
        }
    }

    public void setSelectVisible(boolean flag) {
        if (selectBox != null) {
            selectBox.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Changes only the checkbox state; selectCallback is reached through clicks, not through this
     * method.
     */
    public void setIsSelected(boolean isSelected) {
        selectBox.setChecked(isSelected);
    }

    /**
     * @param isVisible 是否显示正品标志
     */
    public void setPositiveImageVisible(boolean isVisible) {
        if (isVisible) {
            positiveImage.setVisibility(VISIBLE);
        } else {
            positiveImage.setVisibility(GONE);
        }
    }

    /**
     * Null and empty both set an empty string, so a reused row never keeps the previous product's
     * name.
     */
    public void setProductName(String name) {
        if (TextUtils.isEmpty(name)) {
            nameView.setText("");
        } else {
            nameView.setText(name);
        }
    }

    /**
     * A maxRow of zero or below leaves the current line limit as it was, so setProductName(n, 0)
     * only changes the text.
     */
    public void setProductName(String name, int maxRow) {
        setProductName(name);
        if (maxRow > 0) {
            nameView.setMaxLines(maxRow);
        }
    }

    public void setProductSku(String sku) {
        if (TextUtils.isEmpty(sku)) {
            skuView.setText("");
        } else {
            skuView.setText(sku);
        }
    }

    public void setProductSku(String sku, int maxRow) {
        setProductSku(sku);
        if (maxRow > 0) {
            skuView.setMaxLines(maxRow);
        }
    }

    /**
     * Negative prices show the literal "￥0"; other values get the currency sign followed by
     * AppUtils.formatNumber of the value, so 12.5 becomes "￥" plus that method's formatting of
     * 12.5.
     */
    public void setProductPrice(double price) {
        if (price < 0) {
            priceView.setText("￥0");
        } else {
            priceView.setText("￥" + AppUtils.formatNumber(price));
        }
    }

    /**
     * Double.parseDouble throws NullPointerException for null and NumberFormatException for
     * unparseable text; both are logged and fall back to setProductPrice(0.0).
     */
    public void setProductPrice(String price) {
        try {
            setProductPrice(Double.parseDouble(price));
        } catch (NumberFormatException e) {
            Logger.log(e.getMessage());
            setProductPrice(0.0);
        } catch (NullPointerException e) {
            Logger.log(e.getMessage());
            setProductPrice(0.0);
        }
    }

    /**
     * Negative counts hide the quantity label; other counts only set text, so 3 becomes "x3件" and
     * visibility is not touched.
     */
    public void setProductBuyNum(int num) {
        if (num < 0) {
            buyNumView.setVisibility(View.GONE);
        } else {
            buyNumView.setText("x" + num + "件");
        }
    }

    /**
     * Null and non-numeric input are both logged and treated as 0, so "abc" shows "x0件".
     */
    public void setProductBuyNum(String num) {
        try {
            setProductBuyNum(Integer.parseInt(num));
        } catch (NumberFormatException e) {
            Logger.log(e.getMessage());
            setProductBuyNum(0);
        } catch (NullPointerException e) {
            Logger.log(e.getMessage());
            setProductBuyNum(0);
        }
    }

    /**
     * Null or empty hides the notice; any other text is set and the view is made visible.
     */
    @Deprecated
    public void setProductBottomNotice(String notice) {
        if (TextUtils.isEmpty(notice)) {
            bottomNoticeView.setVisibility(View.GONE);
        } else {
            bottomNoticeView.setText(notice);
             bottomNoticeView.setVisibility(View.VISIBLE);
        }
    }

    public CustomImageView getProductImg() {
        return productImage;
    }

    public void setOnProductInfoClick(ProductInfoClickListener call) {
        infoClickListener = call;
    }

    /**
     * The checkbox's visibility follows whether a callback is present, so passing null both hides
     * it and turns selection clicks into no-ops in onClick.
     */
    public void setOnSelectCallback(final ProductInfoClickListener selectCallback) {
        if (selectCallback == null) {
            selectBox.setVisibility(GONE);
        } else {
            selectBox.setVisibility(VISIBLE);
        }
        this.selectCallback = selectCallback;
    }

    /**
     * The stepper is built and added to the container only on the first call; later calls reuse
     * it, update its number and maximum, and replace both stepper listeners with fresh instances
     * bound to this view.
     */
    public void setSkuNumber(String number, String maxNumber) {
        if (numberView == null) {
            numberView = new NumberAddAndSubView(getContext());
            skuNumberContainer.addView(numberView);
        }
        numberView.setNumber(number, maxNumber);
        numberView.setOnNumberAddListener(new ProductNumberAddListener(this));
        numberView.setOnNumberSubstractListener(new ProductNumberSubListener(this));
    }

    /**
     * The argument is in dp and is converted to pixels; only the right padding gets it, and the
     * other three sides are set to 0.
     */
    public void setRightPartPadding(int padding) {
        rightPart.setPadding(0, 0, DensityUtils.dpToPx(padding), 0);
    }

    @Override
    public void onClick(View v) {
        // Each callback is optional, and a missing one makes the click a no-op. The checkbox and
        // its container share one branch, so either target triggers selection.
        switch (v.getId()) {
            case R.id.productRefund:
                if (refundCallback != null) {
                    refundCallback.onTriggered();
                }
                break;
            case R.id.productSelectedView:
            case R.id.productSelectedViewContainer:
                if (selectCallback != null) {
                    selectCallback.onTriggered();
                }
                break;
            case R.id.productInfo:
                if (infoClickListener != null) {
                    infoClickListener.onTriggered();
                }
                break;
        }
    }

    /**
     * A single no-argument callback serves refund, selection and content clicks alike; which event
     * fired is known from the setter it was registered through.
     */
    public interface ProductInfoClickListener {
        void onTriggered();
    }

    public void setOnProductAdd(OnClickListener listener) {
        addListener = listener;
    }

    public void setOnProductSub(OnClickListener listener) {
        subListener = listener;
    }

    /**
     * Keeps the container's current left, top and right padding and converts only the bottom value
     * from dp to pixels.
     */
    public void setBottomPadding(int padding) {
        container.setPadding(container.getPaddingLeft(), container.getPaddingTop(), container.getPaddingRight(), DensityUtils.dpToPx(padding));
    }

    public CustomRelativeLayout getContainer() {
        return container;
    }

}
