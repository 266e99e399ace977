/*
 * Turns a TopBarStyle into concrete settings on the three top bar sections it receives: each apply
 * method makes some children visible and sets icons, colors, badge counts and the middle view's
 * layout params and padding. It keeps no state beyond the three views, so TopBarView builds a new
 * one for each style change. It relies on TopBarView.resetViews for hiding whatever a style does
 * not show. Badge numbers are read through PrefsUtils under "goodscartNum" and
 * "hxNewMessageCount", and the same keys go to setWatchSPKey. Padding that depends on neighbour
 * widths is posted as a StylePaddingTask, so it lands after all synchronous changes, including
 * those of a style applied later in the same UI-thread turn.
 */
package com.calravo.purchase.app.view.topbarview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.view.drawable.RoundBorderDrawable;

/**
 * 管理TopBar样式切换和相关属性适配的内部工具类
 */
public class TopBarStyleApplier {
    private TopBarLeftView leftView;
    private TopBarRightView rightView;
    /**
     * Package-visible, unlike the other two sections, because StylePaddingTask sets its padding
     * through owner.middleView.
     */
    TopBarMiddleView middleView;

    public TopBarStyleApplier(TopBarLeftView leftView, TopBarMiddleView middleView, TopBarRightView rightView) {
        this.leftView = leftView;
        this.middleView = middleView;
        this.rightView = rightView;
    }

    /**
     * 显示返回键和居中的标题
     */
    public void applyDefaultStyle() {
        leftView.setLeftTextViewVisible(true);
        leftView.setLeftTextViewBackgroundResource(R.drawable.detail_topbar_back_cion);

        middleView.setTopBarTitleVisible(true);
        // centerView replaces middleView's layout params, dropping any rules that placeEndCentered
        // set for an earlier style.
        centerView(middleView);
        middleView.setTopBarTextColor(CalravoApplication.getAppContext().getResources()
                .getColor(R.color.default_text));
        // Zeroed so side padding from an earlier style's StylePaddingTask does not carry over; a
        // task still queued from that style would overwrite this when it runs.
        middleView.setPadding(0, 0, 0, 0);
    }

    /**
     * Serves BASIC_STYLE: like applyDefaultStyle but also shows the right text view on
     * detail_main_transparent, and leaves the title's text color unchanged.
     */
    public void applyBasicWithRightText() {
        leftView.setLeftTextViewVisible(true);
        leftView.setLeftTextViewBackgroundResource(R.drawable.detail_topbar_back_cion);
        middleView.setTopBarTitleVisible(true);
        centerView(middleView);

        rightView.setRightTextViewVisible(true);
        rightView.setRightTextViewBackgroundResource(R.drawable.detail_main_transparent);
        middleView.setPadding(0, 0, 0, 0);
    }

    /**
     * Serves BASIC_STYLE_1 in TopBarView.
     */
    public void applySearchStyle() {
        leftView.setLeftTextViewVisible(true);
        leftView.setLeftTextViewBackgroundResource(R.drawable.detail_topbar_back_cion);
        middleView.setTopBarTitleVisible(true);
        middleView.getSearchView().setHintTextColor(CalravoApplication.getAppContext().getResources()
                .getColor(R.color.color_333333));
        middleView.getSearchView().setTextColor(
                CalravoApplication.getAppContext().getResources().getColor(R.color.color_333333));
        centerView(middleView);
        middleView.setPadding(0, 0, 0, 0);

        rightView.setRightTextViewVisible(true);
        // Only the right padding changes, to dp2px(8); the other three sides keep their current
        // values.
        rightView.setPadding(rightView.getPaddingLeft(), rightView.getPaddingTop(),
                DensityUtils.dp2px(8.0F), rightView.getPaddingBottom());
    }

    /**
     * 首页默认样式
     */
    public void applyHomeStyle() {
        leftView.setLeftImageViewVisble(true);
        leftView.getImageView().setBackgroundResource(R.drawable.search_edittext_search_home);
        leftView.setVisibility(View.VISIBLE);
        // -1 is 0xFFFFFFFF, opaque white as an ARGB int, for the badge text; one
        // createMessageBadge drawable is handed to both badges.
        configureCartAndMessage(R.drawable.detail_topbar_car_icon, R.drawable.message_icon, -1,
                createMessageBadge(rightView.getContext()));
    }

    /**
     * 购物车图标 (黄色背景)
     */
    public void applyCartStyle() {
        // Serves HOME_BASIC_STYLE2: left text view on topbar_search_2, cart badge at right and a
        // centered title.
        leftView.setLeftTextViewVisible(true);
        leftView.setLeftTextViewBackgroundResource(R.drawable.topbar_search_2);
        rightView.setShopCartViewVisible(true);
        rightView.getShopCartView().setNumberTextColor(-1);
        rightView.getShopCartView().setNumberBg(createCartBadge(rightView.getContext()));
        // The badge starts from the count stored under "goodscartNum", with 0L passed as the
        // fallback argument.
        rightView.getShopCartView().setNumber(
                PrefsUtils.getLong(CalravoApplication.getAppContext(), "goodscartNum", 0L));
        rightView.getShopCartView().setIcon(R.drawable.detail_topbar_car_icon);
        rightView.getShopCartView().setWatchSPKey("goodscartNum");
        middleView.setTopBarTitleVisible(true);
        middleView.setTopBarTextColor(CalravoApplication.getAppContext().getResources()
                .getColor(R.color.default_text));
        middleView.setPadding(0, 0, 0, 0);
        centerView(middleView);
    }

    /**
     * 首页特殊样式
     */
    public void applyHomeSpecialStyle() {
        // Serves HOME_SPECIAL_STYLE; here each badge gets its own createCartBadge drawable rather
        // than a shared one.
        leftView.setImageViewBgSrc();
        middleView.setTopBarTitleVisible(true);
        // Title text is set to white (-1), where the other title styles use default_text or leave
        // it unchanged.
        middleView.setTopBarTextColor(-1);
        middleView.setPadding(0, 0, 0, 0);
        rightView.setShopCartViewVisible(true);
        rightView.getShopCartView().setNumberTextColor(-1);
        rightView.getShopCartView().setNumberBg(createCartBadge(rightView.getContext()));
        rightView.getShopCartView().setNumber(
                PrefsUtils.getLong(CalravoApplication.getAppContext(), "goodscartNum", 0L));
        rightView.getShopCartView().setImageViewBgSrc(R.drawable.product_detail_topbar_shopping_cart_btn,
                R.drawable.topbar_home_shoppingcart_red);
        rightView.getShopCartView().setWatchSPKey("goodscartNum");
        rightView.setMessageViewVisible(true);
        rightView.getMessageView().setNumberTextColor(-1);
        rightView.getMessageView().setNumberBg(createCartBadge(rightView.getContext()));
        rightView.getMessageView().setNumber(
                PrefsUtils.getLong(CalravoApplication.getAppContext(), "hxNewMessageCount", 0L));
        rightView.getMessageView().setIcon(R.drawable.message_icon);
        rightView.getMessageView().setWatchSPKey("hxNewMessageCount");
    }

    /**
     * 首页Gif样式
     */
    public void applyHomeGifStyle() {
        leftView.setImageViewBgSrc();
        // Serves HOME_GIF_STYLE: the gif view is shown instead of the title, and the cart badge
        // background comes from a resource id rather than a built Drawable.
        middleView.setGifVisible(true);
        rightView.setShopCartViewVisible(true);
        rightView.getShopCartView().setImageViewBgSrc(R.drawable.product_detail_topbar_shopping_cart_btn,
                R.drawable.topbar_home_shoppingcart_red);
        rightView.getShopCartView().setNumberTextColor(-1);
        rightView.getShopCartView().setNumberBg(R.drawable.topbar_home_white_circle);
        rightView.getShopCartView().setNumber(
                PrefsUtils.getLong(CalravoApplication.getAppContext(), "goodscartNum", 0L));
        rightView.getShopCartView().setWatchSPKey("goodscartNum");
        middleView.setPadding(0, 0, 0, 0);
    }

    /**
     * 栏目样式
     */
    public void applyCategoryStyle() {
        // Category and tag search differ only in the editable flag passed to configureSearchBox.
        leftView.setVisibility(View.GONE);
        configureSearchBox(R.drawable.search_edittext_bg, R.drawable.search_edittext_search_red,
                R.color.color_aaaaaa, false);
        configureCartAndMessage(R.drawable.detail_topbar_car_icon, R.drawable.message_icon, -1,
                createCartBadge(rightView.getContext()));
        // Uses placeEndCentered instead of centerView for the middle params.
        placeEndCentered(middleView);
        // No left anchor: left padding is dp2px(10); right padding is rightView's width plus
        // dp2px(5), e.g. 180px wide gives 180 + dp2px(5).
        scheduleLayoutPadding(null, 0, rightView, 10, 5);
    }
    /**
     * 标签搜索
     */
    public void applyTagSearchStyle() {
        leftView.setVisibility(View.GONE);
        configureSearchBox(R.drawable.search_edittext_bg, R.drawable.search_edittext_search_red,
                R.color.color_aaaaaa, true);
        configureCartAndMessage(R.drawable.detail_topbar_car_icon, R.drawable.message_icon, -1,
                createCartBadge(rightView.getContext()));
        placeEndCentered(middleView);
        scheduleLayoutPadding(null, 0, rightView, 10, 5);
    }

    /**
     * 基础搜索样式
     */
    public void applySearchBasicStyle() {
    }

    /**
     * 基础搜索样式2
     */
    public void applySearchSecondStyle() {
        // Serves SEARCH_SECOND_STYLE: back icon at left, a search box with typing disabled in the
        // middle, cart and message badges at right.
        leftView.setLeftTextViewVisible(true);
        leftView.setLeftTextViewBackgroundResource(R.drawable.detail_topbar_back_cion);
        configureSearchBox(R.drawable.search_edittext_bg, R.drawable.search_edittext_search_red,
                R.color.color_aaaaaa, false);
        configureCartAndMessage(R.drawable.detail_topbar_car_icon, R.drawable.message_icon, -1,
                createCartBadge(rightView.getContext()));
        // leftView is the left anchor here, so its own left padding is set to 0 and the middle
        // left padding becomes its width + dp2px(2), e.g. 96px gives 96 + dp2px(2).
        scheduleLayoutPadding(leftView, 0, rightView, 2, 5);

    }

    /**
     * 基础搜索样式3
     */
    public void applySearchThreeStyle() {
        // Serves SEARCH_THREE_STYLE: editable search box with a "搜索" text button at right and no
        // badges made visible.
        leftView.setLeftTextViewVisible(true);
        leftView.setLeftTextViewBackgroundResource(R.drawable.detail_topbar_back_cion);
        configureSearchBox(R.drawable.search_edittext_bg, R.drawable.search_edittext_search_red,
                R.color.color_aaaaaa, true);

        rightView.setRightTextViewVisible(true);
        rightView.setRightTextViewText("搜索");

        // The right gap here is rightView's width plus dp2px(10).
        scheduleLayoutPadding(leftView, 0, rightView, 2, 10);
        // 8 is raw pixels, not dp; it is set before the posted task reads rightView's width.
        rightView.setPadding(0, 0, 8, 0);
    }

    /**
     * Serves WD_BASIC_STYLE: back icon, centered title, cart badge and right text view.
     */
    public void applyWdBasicStyle() {
        leftView.setLeftTextViewVisible(true);
        leftView.setLeftTextViewBackgroundResource(R.drawable.detail_topbar_back_cion);
        rightView.setShopCartViewVisible(true);
        rightView.getShopCartView().setNumberTextColor(-1);
        rightView.getShopCartView().setNumber(
                PrefsUtils.getLong(CalravoApplication.getAppContext(), "goodscartNum", 0L));
        rightView.getShopCartView().setIcon(R.drawable.detail_topbar_car_icon);
        rightView.getShopCartView().setNumberBg(createCartBadge(rightView.getContext()));
        rightView.getShopCartView().setWatchSPKey("goodscartNum");

        rightView.setRightTextViewVisible(true);
        rightView.setRightTextViewBackgroundResource(R.drawable.detail_main_transparent);

        middleView.setTopBarTitleVisible(true);
        middleView.setPadding(0, 0, 0, 0);
        centerView(middleView);
    }

    /**
     * Serves PRODUCT_DETAIL with the product_detail_ icons for back, cart and the message slot.
     */
    public void applyProductDetailStyle() {
        leftView.setLeftTextViewVisible(true);
        leftView.setLeftTextViewBackgroundResource(R.drawable.product_detail_topbar_back_btn);
        rightView.setShopCartViewVisible(true);
        rightView.getShopCartView().setNumberTextColor(-1);
        rightView.getShopCartView().setNumber(
                PrefsUtils.getLong(CalravoApplication.getAppContext(), "goodscartNum", 0L));
        rightView.getShopCartView().setIcon(R.drawable.product_detail_topbar_shopping_cart_btn);
        rightView.getShopCartView().setNumberBg(createCartBadge(rightView.getContext()));
        rightView.getShopCartView().setWatchSPKey("goodscartNum");
        rightView.setMessageViewVisible(true);
        rightView.getMessageView().setNumberTextColor(-1);
        rightView.getMessageView().setNumberBg(createCartBadge(rightView.getContext()));
        rightView.getMessageView().setNumber(
                PrefsUtils.getLong(CalravoApplication.getAppContext(), "hxNewMessageCount", 0L));
        rightView.getMessageView().setIcon(R.drawable.product_detail_topbar_more_btn);
        rightView.getMessageView().setWatchSPKey("hxNewMessageCount");
        // Reorders rightContainer as cart then message; see refreshRightViews for its
        // precondition.
        refreshRightViews();
    }

    /**
     * Serves WEB_VIEW_STYLE: title plus the refresh view, with nothing made visible on the right.
     */
    public void applyWebViewStyle() {
        leftView.setLeftTextViewVisible(true);
        leftView.setLeftTextViewBackgroundResource(R.drawable.detail_topbar_back_cion);

        middleView.setTopBarTitleVisible(true);
        middleView.setRefreshVisible(true);

        middleView.setPadding(0, 0, 0, 0);
    }

    /**
     * Posting to middleView defers StylePaddingTask to a later UI-thread message, after the
     * visibility changes made synchronously here, so getWidth can reflect a layout pass instead of
     * the old width, which is 0 for a view never laid out.
     */
    private void scheduleLayoutPadding(View anchorView, int leftPadding, View rightAnchorView,
            int leftGapDp, int rightGapDp) {
        middleView.post(new StylePaddingTask(this, anchorView, leftPadding, leftGapDp,
                rightAnchorView, rightGapDp));
    }

    /**
     * Shows the search view and sets its background, leading icon, hint color and gray text color.
     */
    private void configureSearchBox(int backgroundRes, int iconRes, int hintColorRes,
            boolean editable) {
        middleView.setSearchVisible(true);
        // This method does not restore the key listener, focusability or cursor when editable is
        // true, so a search view made non-editable earlier stays that way.
        if (!editable) {
            middleView.getSearchView().setKeyListener(null);
            middleView.getSearchView().setFocusable(false);
            middleView.getSearchView().setCursorVisible(false);
        }
        middleView.getSearchView().setBackgroundResource(backgroundRes);
        Drawable leftDrawable = CalravoApplication.getAppContext().getResources().getDrawable(iconRes);
        // The icon goes at the start edge at its intrinsic size; the other three compound slots
        // are cleared.
        middleView.getSearchView().setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        middleView.getSearchView().setHintTextColor(
                CalravoApplication.getAppContext().getResources().getColor(hintColorRes));
        middleView.getSearchView().setTextColor(
                CalravoApplication.getAppContext().getResources().getColor(R.color.gray));
    }

    /**
     * Shows both badges with their stored counts; textColor and numberBg go to both, so one
     * Drawable object ends up on two views.
     */
    private void configureCartAndMessage(int cartIconRes, int messageIconRes, int textColor,
            Drawable numberBg) {
        rightView.setShopCartViewVisible(true);
        rightView.getShopCartView().setNumber(
                PrefsUtils.getLong(CalravoApplication.getAppContext(), "goodscartNum", 0L));
        rightView.getShopCartView().setIcon(cartIconRes);
        rightView.getShopCartView().setNumberTextColor(textColor);
        rightView.getShopCartView().setNumberBg(numberBg);
        rightView.getShopCartView().setWatchSPKey("goodscartNum");
        rightView.setMessageViewVisible(true);
        rightView.getMessageView().setNumberTextColor(textColor);
        rightView.getMessageView().setNumberBg(numberBg);
        rightView.getMessageView().setNumber(
                PrefsUtils.getLong(CalravoApplication.getAppContext(), "hxNewMessageCount", 0L));
        rightView.getMessageView().setIcon(messageIconRes);
        rightView.getMessageView().setWatchSPKey("hxNewMessageCount");
    }

    /**
     * Fresh params: wrap_content on both axes plus CENTER_IN_PARENT, discarding margins and rules
     * from the layout XML or earlier styles; they only take effect if the view's parent is a
     * RelativeLayout.
     */
    private void centerView(View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params);
    }

    private void placeEndCentered(View view) {
        RelativeLayout.LayoutParams paramsForEndAttached = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // RIGHT_OF is added with anchor id 0, then CENTER_IN_PARENT, on otherwise fresh
        // wrap_content params.
        paramsForEndAttached.addRule(RelativeLayout.RIGHT_OF, 0);
        paramsForEndAttached.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(paramsForEndAttached);
    }

    /**
     * rightView sends removeAllViews and addView to its rightContainer; ViewGroup.addView throws
     * IllegalStateException if a child still has another parent, so both badge views must be
     * inside rightContainer or detached when this runs.
     */
    private void refreshRightViews() {
        rightView.removeAllViews();
        rightView.addView(rightView.getShopCartView());
        rightView.addView(rightView.getMessageView());
    }

    /**
     * Builds a new RoundBorderDrawable per call, with color_333333 for both color arguments and
     * dp2px(1) as the radius argument.
     */
    private Drawable createCartBadge(Context context) {
        int circleColor = context.getResources().getColor(R.color.color_333333);
        int strokeColor = context.getResources().getColor(R.color.color_333333);
        int circleRadius = DensityUtils.dp2px(1.0F);

        return new RoundBorderDrawable(circleColor, strokeColor, circleRadius);
    }

    /**
     * Same arguments as createCartBadge; applyHomeStyle is its one caller.
     */
    private Drawable createMessageBadge(Context context) {
        int circleColor = context.getResources().getColor(R.color.color_333333);
        int strokeColor = context.getResources().getColor(R.color.color_333333);
        int circleRadius = DensityUtils.dp2px(1.0F);

        return new RoundBorderDrawable(circleColor, strokeColor, circleRadius);
    }

    /**
     * Serves PERSONAL_STYLE: personal_setting_image on the left text view and the message badge at
     * right; the cart stays hidden from resetViews.
     */
    public void applyPersonalStyle() {
        leftView.setLeftTextViewVisible(true);
        leftView.setLeftTextViewBackgroundResource(R.drawable.personal_setting_image);

        rightView.setMessageViewVisible(true);
        rightView.getMessageView().setNumberTextColor(-1);
        rightView.getMessageView().setNumberBg(createCartBadge(rightView.getContext()));
        rightView.getMessageView().setNumber(
                PrefsUtils.getLong(CalravoApplication.getAppContext(), "hxNewMessageCount", 0L));
        rightView.getMessageView().setIcon(R.drawable.message_icon);
        rightView.getMessageView().setWatchSPKey("hxNewMessageCount");
    }
}
