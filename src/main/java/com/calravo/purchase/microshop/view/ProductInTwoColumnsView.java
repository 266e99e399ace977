/*
 * Renders one product cell of a two-column grid: a square image, an optional activity label, a
 * title with an optional red prefix, current and struck-through original prices, and a sales line.
 * Construction inflates the layout, finds the views and sizes the image square to half the screen
 * width less a gap. bindItem then sets the top line and horizontal padding from the cell's edge
 * position and fills the content from a ProductViewBean.
 */
package com.calravo.purchase.microshop.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.core.utils.screen.ScreenUtils;
import com.calravo.purchase.microshop.viewbean.base.Edge;
import com.calravo.purchase.microshop.viewbean.common.ProductViewBean;
import com.calravo.purchase.view.CustomImageView;

public class ProductInTwoColumnsView extends FrameLayout {

    private CustomImageView productImg;
    private TextView titleText;
    private TextView currentPriceText;
    private TextView originalPriceText;
    private TextView buyNumText;
    private TextView activityTag;
    private View firstLine;
    private View container;

    /**
     * Computed once, when the class is loaded, from the screen width at that moment. Example: if
     * the width is 1080 px and dp2px(15f) returns 45, each image is (1080 - 45) / 2 = 517 px, with
     * integer division dropping the half pixel.
     */
    private static final int imageSize = (ScreenUtils.getScreenWidth(CalravoApplication.getAppContext()) - DensityUtils.dp2px(15f)) / 2;

    public ProductInTwoColumnsView(Context context) {
        super(context);
        init();
    }

    public ProductInTwoColumnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ProductInTwoColumnsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.product_in_two_columns, this);
        findViews();
        adjustImageSize();
    }

    /**
     * The paint flags set at the end replace all existing flags with anti-aliasing plus
     * strike-through.
     */
    private void findViews() {
        firstLine = findViewById(R.id.first_line);
        container = findViewById(R.id.ll_container);
        productImg = (CustomImageView) findViewById(R.id.iv_product);
        buyNumText = (TextView) findViewById(R.id.tv_buy_num);
        titleText = (TextView) findViewById(R.id.tv_product_title);
        originalPriceText = (TextView) findViewById(R.id.tv_original_price);
        currentPriceText = (TextView) findViewById(R.id.tv_current_price);
        activityTag = (TextView) findViewById(R.id.tv_activity);
        /* 设置删除线 */
        originalPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Makes the image an imageSize square, only when its layout params exist and differ from that
     * size, then requests a new layout.
     */
    private void adjustImageSize() {
        ViewGroup.LayoutParams layoutParams = productImg.getLayoutParams();
        if (layoutParams != null && (layoutParams.height != imageSize || layoutParams.width != imageSize)) {
            layoutParams.height = imageSize;
            layoutParams.width = imageSize;
            productImg.requestLayout();
        }
    }

    /**
     * Only a cell on the top edge shows the top line. A left cell gets 5dp on its left and 2.5dp
     * on its right, and a right cell the mirror, so the two inner paddings add up to 5dp; any
     * other edge clears horizontal padding. Top and bottom padding are always kept.
     */
    public void bindItem(ProductViewBean bean) {
        /* 设置头部线可见性 */
        if (bean.getVerticalEdge() == Edge.TOP) {
            firstLine.setVisibility(View.VISIBLE);
        } else {
            firstLine.setVisibility(View.GONE);
        }

        /* 如果是靠边的，则需要设置边距。*/
        if (bean.getHorizontalEdge() == Edge.LEFT) {
            // 靠左的，需要设置左边的距离
            container.setPadding(DensityUtils.dp2px(5f), container.getPaddingTop(),
                    DensityUtils.dp2px(2.5f), container.getPaddingBottom());

        } else if (bean.getHorizontalEdge() == Edge.RIGHT) {
            // 靠右的，需要设置右边的距离
            container.setPadding(DensityUtils.dp2px(2.5f), container.getPaddingTop(),
                    DensityUtils.dp2px(5f), container.getPaddingBottom());

        } else {
            // 中间的统一设置
            container.setPadding(0, container.getPaddingTop(),
                    0, container.getPaddingBottom());
        }

        /* 设置商品图片 */
        ImageLoader.getInstance().displayImage(productImg, bean.getImageUrl(), R.drawable.loading_product);
        /* 设置活动icon */
        if (TextUtils.isEmpty(bean.getActivityText())) {
            activityTag.setVisibility(GONE);
        } else {
            activityTag.setVisibility(View.VISIBLE);
            activityTag.setText(bean.getActivityText());
        }

        // Example: prefix "Sale " and title "Shoes" give "Sale Shoes" with characters 0 to 4 in
        // red; an empty prefix shows the title alone with no span.
        String desc1 = bean.getTitlePrefix();
        String desc2 = bean.getTitle();
        CharSequence title = desc2;
        if (!TextUtils.isEmpty(desc1)) {
            /* 第一段描述标红 */
            SpannableString sb = new SpannableString(desc1 + desc2);
            sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red)),
                    0, desc1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            title = sb;
        }
        titleText.setText(title);
        currentPriceText.setText(AppUtils.formatYuan(bean.getCurrentPrice()));
        originalPriceText.setText(AppUtils.formatYuan(bean.getOriginalPrice()));
        /*判断销量多少*/
        String saleNum = bean.getSalesCount();
        // A missing count or one under 10 shows the new-product text, so "9" shows it and "10"
        // shows the bought-count string. A count that is not an integer after trimming makes
        // parseInt throw out of bindItem. The format uses the untrimmed string.
        if (TextUtils.isEmpty(saleNum) || Integer.parseInt(saleNum.trim()) < 10) {
            buyNumText.setText(R.string.new_product);
        } else {
            buyNumText.setText(String.format(getResources().getString(R.string.x_persons_bought), saleNum));
        }

    }
}
