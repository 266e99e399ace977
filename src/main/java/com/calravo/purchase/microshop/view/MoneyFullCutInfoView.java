/*
 * Shows a full-cut discount block in the goods cart: setFullCutInfo either hides the inflated root
 * layout or fills its original-price and money text views with yuan-formatted amounts. Every
 * constructor runs initViews first, because setFullCutInfo reads the views it looks up.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.goodscart.viewbean.FullCutInfo;

public class MoneyFullCutInfoView extends FrameLayout {
    private View rootView;
    private FullCutInfo fullCutInfo;
    private TextView originPriceText;
    private TextView moneyText;

    public MoneyFullCutInfoView(Context context) {
        super(context);
        initViews(context);
    }

    public MoneyFullCutInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MoneyFullCutInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as the parent attaches the layout at once, so the returned view is
        // this FrameLayout and root_layout is searched among its new children.
        View contentView = View.inflate(context, R.layout.view_money_full_cut_info, this);
        rootView = contentView.findViewById(R.id.root_layout);
        ViewFinder finder = new ViewFinder(rootView);
        originPriceText = finder.findView(R.id.tv_origin_price_in_goods_cart);
        moneyText = finder.findView(R.id.tv_money);
    }

    public void setFullCutInfo(FullCutInfo fullCutInfo) {
        this.fullCutInfo = fullCutInfo;
        // Any original price below 1e-12 covers zero and negative values, so a block without an
        // original price is hidden; its texts then keep whatever they showed before.
        if (this.fullCutInfo == null
                || this.fullCutInfo.getOriginPrice() < 1e-12
                ) {
            // Visibility is written only when it differs from the target state.
            if (rootView.getVisibility() != View.GONE) {
                rootView.setVisibility(View.GONE);
            }
        } else {
            if (rootView.getVisibility() != View.VISIBLE) {
                rootView.setVisibility(View.VISIBLE);
            }
            // The original price sits inside full-width parentheses after the origin_prices
            // string, while the money text is the bare formatted amount.
            originPriceText.setText("（" + getResources().getString(R.string.origin_prices) + AppUtils.formatYuanPrice(this.fullCutInfo.getOriginPrice()) + "）");
            moneyText.setText(AppUtils.formatYuanPrice(this.fullCutInfo.getMoney()));
        }
    }

}
