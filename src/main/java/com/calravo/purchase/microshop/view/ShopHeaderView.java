/*
 * Builds the shop head row in code and offers setters that each show, hide or fill one child. A
 * grey top gap sits above a horizontal row made of a hidden check box, a title group (icon, name,
 * arrow) that takes the spare width, a hidden order-state text and a hidden right text. Callers
 * show the parts they need. The right text serves both as the order-details link and as free text,
 * so the last setter called decides what it shows.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.purchase.R;

/**
 * The head row of a shop's group in the cart, order and refund lists: a select box, the shop's
 * icon and name, the order state and a text at the right (details, coupons, refund state).
 */
public class ShopHeaderView extends LinearLayout {

    private final View topSpace;
    private final CheckBox selectView;
    private final ImageView iconView;
    private final TextView shopNameView;
    private final ImageView arrowView;
    private final LinearLayout titleView;
    private final TextView orderStateView;
    private final TextView rightView;

    /**
     * Callers in code pass no attributes, and both paths run the same build.
     */
    public ShopHeaderView(Context context) {
        this(context, null);
    }

    /** The inflater's constructor (order details lays it out in XML). */
    public ShopHeaderView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        topSpace = new View(context);
        topSpace.setBackgroundColor(Color.parseColor("#f3f3f3"));
        topSpace.setVisibility(GONE);
        // The 10 dp grey gap starts hidden and is shown only through setTopSpaceVisible.
        addView(topSpace, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(10)));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(10), dp(10), dp(10), dp(10));
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        selectView = new CheckBox(context);
        // The box starts hidden and not clickable, so a tap does not toggle it. Its tick changes
        // only through setSelected.
        selectView.setClickable(false);
        selectView.setVisibility(GONE);
        row.addView(selectView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        titleView = new LinearLayout(context);
        titleView.setOrientation(HORIZONTAL);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.shop_header_icon);
        titleView.addView(iconView, new LayoutParams(dp(16), dp(16)));
        shopNameView = new TextView(context);
        shopNameView.setTextColor(Color.parseColor("#333333"));
        shopNameView.setTextSize(14);
        shopNameView.setSingleLine(true);
        shopNameView.setPadding(dp(5), 0, dp(5), 0);
        titleView.addView(shopNameView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.arrow_right);
        titleView.addView(arrowView, new LayoutParams(dp(12), dp(12)));
        // Width 0 with weight 1 gives the title group all the width left over, which pushes the
        // state text and right text to the end of the row.
        row.addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        orderStateView = new TextView(context);
        orderStateView.setTextColor(Color.parseColor("#ff3355"));
        orderStateView.setTextSize(13);
        orderStateView.setVisibility(GONE);
        row.addView(orderStateView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        rightView = new TextView(context);
        rightView.setTextSize(13);
        rightView.setPadding(dp(8), 0, 0, 0);
        rightView.setVisibility(GONE);
        row.addView(rightView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. At density 2.75, dp(10) is 27.5 + 0.5,
     * truncated to 28.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setShopName(String name) {
        shopNameView.setText(name);
    }

    /**
     * Only ticks the box. super is not called, so the row's own selected state and any state-based
     * drawables stay as they are.
     */
    @Override
    public void setSelected(boolean selected) {
        selectView.setChecked(selected);
    }

    public void setSelectedClick(OnClickListener listener) {
        selectView.setClickable(listener != null);
        selectView.setOnClickListener(listener);
    }

    public void setSelectViewVisible(boolean visible) {
        selectView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSelectVisible(boolean visible) {
        setSelectViewVisible(visible);
    }

    /**
     * Takes dp, not pixels. The cast holds because the box was added with LinearLayout params.
     */
    public void setShopSelectedViewLeftMargin(int marginDp) {
        LayoutParams params = (LayoutParams) selectView.getLayoutParams();
        params.leftMargin = dp(marginDp);
        selectView.setLayoutParams(params);
    }

    public void setShopTitleViewLeftMargin(int marginDp) {
        LayoutParams params = (LayoutParams) titleView.getLayoutParams();
        params.leftMargin = dp(marginDp);
        titleView.setLayoutParams(params);
    }

    /**
     * setClickable runs after setOnClickListener because setting a listener makes a view
     * clickable. This order lets a null listener leave the title unclickable.
     */
    public void setShopTitleClick(OnClickListener listener) {
        titleView.setOnClickListener(listener);
        titleView.setClickable(listener != null);
    }

    public void setIconVisible(boolean visible) {
        iconView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setArrowVisible(boolean visible) {
        arrowView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTopSpaceVisible(boolean visible) {
        topSpace.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * A null or empty state hides the text, and any other value shows it.
     */
    public void setOrderState(String state) {
        orderStateView.setText(state);
        orderStateView.setVisibility(state == null || state.length() == 0 ? GONE : VISIBLE);
    }

    /**
     * Shows or hides the view without touching its text, so it can show an empty or stale state.
     */
    public void setOrderStateVisible(boolean visible) {
        orderStateView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The right text as a link to the order details, in the given colour. */
    public void setOrderDetailLable(String label, int colorRes) {
        // Uses the same rightView as setRightText, so it replaces whatever text, colour and
        // drawable were there. colorRes is a colour resource id, not a colour value.
        rightView.setText(label);
        rightView.setTextColor(getResources().getColor(colorRes));
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
        rightView.setVisibility(VISIBLE);
    }

    /**
     * Only changes visibility, so it shows whatever the right text last held.
     */
    public void showOrderDetail() {
        rightView.setVisibility(VISIBLE);
    }

    public void hideOrderDetail() {
        rightView.setVisibility(GONE);
    }

    /** The right text in the given colour, with an optional drawable at its right (0 for none). */
    public void setRightText(String text, int colorRes, int drawableRes) {
        // Passing 0 as drawableRes also clears any arrow left by setOrderDetailLable.
        rightView.setText(text);
        rightView.setTextColor(getResources().getColor(colorRes));
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
        rightView.setVisibility(VISIBLE);
    }

    /**
     * Uses the same order as setShopTitleClick, for the same reason.
     */
    public void setRightViewClick(OnClickListener listener) {
        rightView.setOnClickListener(listener);
        rightView.setClickable(listener != null);
    }

    public void setRightViewVisible(boolean visible) {
        rightView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showRightView() {
        rightView.setVisibility(VISIBLE);
    }

    public void hideRightView() {
        rightView.setVisibility(GONE);
    }

    /**
     * Empties the text, drawable and listener but keeps visibility and colour, so a right view
     * that was shown stays shown.
     */
    public void clearRightView() {
        rightView.setText("");
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        rightView.setOnClickListener(null);
    }
}
