/*
 * Shows one promotion row. bindData stores a SalesPromotionViewBean, picks the tag's label and
 * color from the activity type, fills in the description, shows or hides the right arrow, and sets
 * the left padding from the page type. The whole view is its own click listener. onClick reads the
 * same stored bean and opens the template only when hasValidTemplate passes, which is the same
 * test that decides whether the arrow shows. initViews must run before bindData, since bindData
 * writes to the child views it finds.
 */
package com.calravo.purchase.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.microshop.goodscart.viewbean.ViewBeanGrouper;
import com.calravo.purchase.microshop.orderlist.item.OrderItemBean;
import com.calravo.purchase.microshop.viewbean.common.SalesPromotionViewBean;
import com.calravo.purchase.statistic.tracking.UmengStat;

/**
 * 促销活动提示标签
 */
public class SalesPromotionTipView extends RelativeLayout implements View.OnClickListener {

    private SalesPromotionViewBean viewBean;

    private View rootContainer;

    private ActiviyTagView iconView;

    private TextView descView;

    private View arrowRight;

    private boolean enabled = false;

    public SalesPromotionTipView(Context context) {
        super(context);
        initViews();
    }

    public SalesPromotionTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @TargetApi(11)
    public SalesPromotionTipView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Inflates the layout into this view itself, so root is this view and the lookups find its
     * children; every constructor calls it.
     */
    public void initViews() {
        View root = inflate(getContext(), R.layout.view_sales_promotion, this);

        rootContainer = root.findViewById(R.id.root_container);
        iconView = (ActiviyTagView) root.findViewById(R.id.iv_icon);
        descView = (TextView) root.findViewById(R.id.tv_desc);
        arrowRight = root.findViewById(R.id.arrow_right);
        setOnClickListener(this);
    }

    /**
     * The bean's getPromotionInfo() must be non-null, since it is dereferenced without a check;
     * this method can be called again to rebind a reused view.
     */
    public void bindData(SalesPromotionViewBean viewBean) {
        this.viewBean = viewBean;

        // Stays true for a null type or for any type other than the three handled here, and in
        // that case the tag is hidden below.
        boolean useDefault = true;
        if (this.viewBean.getPromotionInfo().getActivityType() != null) {
            switch (this.viewBean.getPromotionInfo().getActivityType()) {
                case FULL_CUT:
                    iconView.setText(R.string.activity_buycut);
                    iconView.setBackgroundColor(getResources().getColor(R.color.color_red));
                    useDefault = false;
                    break;
                case RED_PACKET:
                    iconView.setText(R.string.activity_redpacket);
                    iconView.setBackgroundColor(getResources().getColor(R.color.color_red));
                    useDefault = false;
                    break;
                case COUPON:
                    iconView.setText(R.string.activity_backcoupons);
                    iconView.setBackgroundColor(getResources().getColor(R.color.color_00debd));
                    useDefault = false;
                    break;
                default:
                    break;
            }
        }

        // Visibility is changed only when it differs, so rebinding with the same kind of promotion
        // does not set it again.
        if (useDefault) {
            if (iconView.getVisibility() != View.GONE) iconView.setVisibility(View.GONE);
        } else {
            if (iconView.getVisibility() != View.VISIBLE) iconView.setVisibility(View.VISIBLE);
        }


        // A null description leaves whatever text the view already shows.
        String desc = viewBean.getDescription();
        if (desc != null && !descView.equals(descView.getText())) {
            descView.setText(desc);
        }

        // The arrow appears exactly when a click would open something.
        if (hasValidTemplate()) {
            arrowRight.setVisibility(View.VISIBLE);
        } else {
            arrowRight.setVisibility(View.GONE);
        }

        // Only the left padding changes: the cart takes its inset from ViewBeanGrouper and the
        // order list from OrderItemBean, while the other three sides reuse this view's own
        // padding; a null or other page type leaves the container's padding as it was.
        if (this.viewBean.getPromotionInfo().getPageType() != null) {
            switch (this.viewBean.getPromotionInfo().getPageType()) {
                case GOODS_CART:
                    rootContainer.setPadding(ViewBeanGrouper.paddingLeft, getPaddingTop(), getPaddingRight(),
                            getPaddingBottom());
                    break;
                case ORDER_LIST:
                    rootContainer.setPadding(OrderItemBean.GAP_10_DP, getPaddingTop(), getPaddingRight(),
                            getPaddingBottom());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A click before bindData, or with a missing or empty template or query, does nothing, so
        // no event is tracked either.
        if (!hasValidTemplate()) {
            return;
        }

        Bundle extra = new Bundle();
        extra.putString("template", viewBean.getTemplate());
        extra.putString("query", viewBean.getQuery());

        TemplateUtils.startTemplate(getContext(), -1, extra);

        UmengStat.trackEvent(getContext(), "pc_cart_manjian_compain_click");
    }

    /**
     * All of these must hold: the bean exists, and both template and query are non-null and
     * non-empty.
     */
    private boolean hasValidTemplate() {
        return viewBean != null
                && viewBean.getTemplate() != null && !viewBean.getTemplate().isEmpty()
                && viewBean.getQuery() != null && !viewBean.getQuery().isEmpty();
    }
}
