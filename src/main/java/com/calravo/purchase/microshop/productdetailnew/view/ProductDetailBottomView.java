/*
 * Builds the product-detail bottom bar, a horizontal white strip with favorite, customer contact,
 * shop or commission, add-to-cart and buy controls, plus a thin divider drawn along its top edge.
 * Every control sends its click to one onClick, which hands the work to the
 * ProductDetailPresenter. setPresenter must be called before the buy or shop control is tapped,
 * because those branches call the presenter without a null check. updateBuyState sets the buy
 * label, the enabled look and the isViewNewDetail flag that later decides what a buy tap does,
 * then overlays time-limited-sale text. setReadyToRob and setFavorite let the owner push countdown
 * and favorite state into the bar.
 */
package com.calravo.purchase.microshop.productdetailnew.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.account.bind.ClickThrottle;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.view.widget.CustomLinearLayout;
import com.calravo.purchase.microshop.bean.ProductTimeLimitedBuyData;
import com.calravo.purchase.microshop.productdetailnew.controller.ProductDetailPresenter;
import com.calravo.purchase.statistic.tracking.UmengStat;

public class ProductDetailBottomView extends CustomLinearLayout implements View.OnClickListener {
    private LinearLayout favContainer;
    private ImageView favIcon;
    private Button addCartButton;
    private Button buyButton;
    private ProductDetailPresenter presenter;
    /**
     * Written only by updateBuyState. When true, a buy tap opens the new detail through the
     * presenter instead of buying. It starts false, so until updateBuyState runs, buy taps go
     * through onBuyClick.
     */
    private boolean isViewNewDetail = false;
    private Button commissionButton;
    private LinearLayout customerContainer;
    private LinearLayout shopContainer;

    private Paint linePaint;
    /**
     * Written only by setReadyToRob. While true during the pre-sale period, a buy tap only shows a
     * tip toast and leaves the reminder untouched.
     */
    private boolean isReadyToRob = false;

    public ProductDetailBottomView(Context context) {
        super(context);
        init(context);
    }

    public ProductDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(11)
    public ProductDetailBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (linePaint == null) {
            linePaint = new Paint();
        }
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(DensityUtils.dp2px(0.5f));
        linePaint.setColor(getResources().getColor(R.color.color_dddddd));
        canvas.drawLine(0, 0, getWidth(), 0, linePaint);
    }

    /**
     * Shared by all three constructors. It reads the commission preference once, so exactly one of
     * commissionButton and shopContainer is visible for the life of the view. It also replaces the
     * layout params with full-width RelativeLayout params whose height comes from
     * microshop_bottom_bar_height.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        setLineOrientation(2);
        setLineColor(getResources().getColor(R.color.dividing_dark_gray));
        setStokeWidth(DensityUtils.dp2px(0.5f));
        View view = inflate(context, R.layout.product_detail_bottom_view, this);
        ViewFinder viewFinder = new ViewFinder(view);
        favContainer = (LinearLayout) viewFinder.findView(R.id.ll_fav_container);
        favIcon = (ImageView) viewFinder.findView(R.id.iv_bottom_fav);
        addCartButton = (Button) viewFinder.findView(R.id.bt_add_cart);
        buyButton = (Button) viewFinder.findView(R.id.bt_buy);
        commissionButton = (Button) viewFinder.findView(R.id.btn_commission);
        customerContainer = (LinearLayout) viewFinder.findView(R.id.ll_customer_container);
        shopContainer = (LinearLayout) viewFinder.findView(R.id.ll_shop_contianer);
        if (AppPreferences.getInstance().isCommissionEnabled(getContext())) {
            commissionButton.setVisibility(View.VISIBLE);
            shopContainer.setVisibility(View.GONE);
        } else {
            commissionButton.setVisibility(View.GONE);
            shopContainer.setVisibility(View.VISIBLE);
        }
        initListener();
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int) getResources().getDimension(R.dimen.microshop_bottom_bar_height)));
    }

    private void initListener() {
        favContainer.setOnClickListener(this);
        addCartButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        commissionButton.setOnClickListener(this);
        customerContainer.setOnClickListener(this);
        shopContainer.setOnClickListener(this);
    }

    public void setPresenter(ProductDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fav_container:
                onFavClick();
                break;
            case R.id.bt_add_cart:
                addToCart();
                break;
            case R.id.bt_buy:
                // In the new-detail mode, the presenter calls run in a fixed order: prepare the
                // new detail, close the current one, then show the new one.
                if (isViewNewDetail) {
                    presenter.prepareNewDetail();
                    presenter.closeCurrentDetail();
                    presenter.showNewDetail();
                } else {
                    onBuyClick();
                }
                break;
            case R.id.btn_commission:
                onCommissionClick();
                break;
            case R.id.ll_customer_container:
                onCustomerClick();
                break;
            case R.id.ll_shop_contianer:
                //shop
                presenter.openShop();
                UmengStat.trackEvent(getContext(), "bottombar_shop");
            default:
                break;

        }
    }

    /**
     * A product that is not time-limited, or whose sale has already started, goes straight to
     * buyNow. Before the sale starts, a ready-to-rob state only shows a tip. Otherwise the tap
     * toggles the reminder: the label flips to the opposite state, the presenter cancels or sets
     * the reminder, and a toast confirms it. Only setting a reminder records the alert-click
     * event.
     */
    private void onBuyClick() {
        ProductTimeLimitedBuyData data = presenter.getTimeLimitedBuyData();
        if (null != data && data.isTimeLimitedBuy()) {
            if (data.isBuyBefore()) {
                Logger.debug("dev", "presenter.isReminderSet()-->" + presenter.isReminderSet());
                if (isReadyToRob) {
                    //准备抢购
                    presenter.showToast(R.string.ready_2_rob_tips_text);
                } else {
                    if (presenter.isReminderSet()) {
                        buyButton.setText(R.string.rob_notification_text);
                        //取消限时购通知
                        presenter.cancelReminder();
                        presenter.showToast(R.string.cancel_notification_successful);
                    } else {
                        buyButton.setText(R.string.already_set_rob_notification);
                        //设置限时购通知
                        presenter.setReminder();
                        presenter.showToast(R.string.set_notification_successful);
                        //统计限时购产品预告点击次数
                        UmengStat.trackEvent(getContext(), "bottombar_alert_click");
                    }
                }
            } else {
                buyNow();
            }
        } else {
            buyNow();
        }
    }

    /**
     * With customer IM enabled, an empty or null service IM id falls back to QQ contact, and any
     * other id opens the in-app chat. With IM disabled, QQ contact is always used. Both stat
     * events are recorded on every tap once a presenter is set.
     */
    private void onCustomerClick() {
        if (null != presenter) {
            if (AppManager.getInstance().getSettings().useCustomerIM()) {
                //判断使用分销还是客服接口
                String sessionKey = presenter.getServiceImId();
                if (TextUtils.isEmpty(sessionKey)) {
                    //未登录客服
                    presenter.contactShopQq();
                } else {
                    //已经登录客服
                    presenter.openChat();
                }
            } else {
                presenter.contactShopQq();
            }
            UmengStat.trackEvent(CalravoApplication.getAppContext(), "call_seller");
            UmengStat.trackEvent(CalravoApplication.getAppContext(), "bottombar_callseller_native");
        }
    }

    /**
     * ClickThrottle drops rapid repeat taps so the presenter's buy flow is not started twice. The
     * same gate guards addToCart.
     */
    private void buyNow() {
        if (null != presenter && !ClickThrottle.isRapidClick()) {
            presenter.onBuyClick();
        }
    }

    private void addToCart() {
        if (null != presenter && !ClickThrottle.isRapidClick()) {
            presenter.openSkuSelect();
            UmengStat.trackEvent(CalravoApplication.getAppContext(), "bottombar_cart_native");
        }
    }

    private void onCommissionClick() {
        if (presenter != null) {
            presenter.share();
        }
    }

    private void onFavClick() {
        if (null != presenter) {
            presenter.toggleFavorite();
            UmengStat.trackEvent(CalravoApplication.getAppContext(), "bottombar_collect_native");
        }
    }

    /**
     * 设置收藏状态
     *
     * @param isFav true - 收藏,false-未收藏
     */
    public void setFavorite(boolean isFav) {
        if (isFav) {
            favIcon.setImageResource(R.drawable.fav_small);
        } else {
            favIcon.setImageResource(R.drawable.icon_no_fav_bottom);
        }
    }

    /**
     * 根据购买状态更新购买按钮状态
     */
    public void updateBuyState(int buyStatus, int p_number, int p_sell_number,
            int p_stock, String buyType) {
        String text = "立即购买";
        switch (buyStatus) {
            case -1:
            case 2:
                //立即购买
                text = "立即购买";
                setButtonEnabled(false, false);
                isViewNewDetail = true;
                break;
            case -10:
                //查看详情、点击购买查看新详情

                text = "查看新详情";
                setButtonEnabled(true, true);
                isViewNewDetail = true;
                break;
            case 0:
                //查看详情、点击购买查看新详情
                text = "查看新详情";
                setButtonEnabled(true, false);
                isViewNewDetail = true;
                break;
            default:
                //判断是否缺货
                if (p_stock <= 0) {
                    //缺货
                    setButtonEnabled(false, false);
                    isViewNewDetail = false;
                } else {
                    if (p_number < p_sell_number) {
                        //查看新详情,点击购买跳转详情
                        text = "查看新详情";
                        isViewNewDetail = true;
                    } else {
                        //可购买
                        isViewNewDetail = false;
                    }

                    setButtonEnabled(true, true);
                }

                break;
        }
        // The label is set before the time-limited step, so updateTimeLimitedBuyState can
        // overwrite it for flash-sale products.
        buyButton.setText(text);
        //话费商品隐藏购物车、收藏和佣金按钮
        if ("charge".equals(buyType)) {
            addCartButton.setVisibility(GONE);
            favContainer.setVisibility(GONE);
            commissionButton.setVisibility(GONE);
        }

        updateTimeLimitedBuyState();

    }

    /**
     * 限时购根据时间修改页面内容
     */
    private void updateTimeLimitedBuyState() {

        if (null != presenter) {
            ProductTimeLimitedBuyData data = presenter.getTimeLimitedBuyData();
            if (null != data && data.isTimeLimitedBuy()) {
                if (data.isBuyBefore()) {
                    if (data.getTlb_countdown_time() <= 180) {
                        //准备抢购
                        buyButton.setText(R.string.ready_2_rob_text);
                    } else {
                        if (presenter.isReminderSet()) {
                            buyButton.setText(R.string.already_set_rob_notification);

                        } else {
                            buyButton.setText(R.string.rob_notification_text);
                        }
                    }

                    //统计限时购产品预告展示次数
                    UmengStat.trackEvent(getContext(), "bottombar_alert_pv");
                } else {
                    buyButton.setText(R.string.right_now_rob_text);
                }
            }

        }
    }

    /**
     * Turning clickable off means taps on a disabled button never reach onClick. Disabled buttons
     * get the gray divider color as background. Only the cart button's text color changes; the buy
     * button's text color is left as it is.
     */
    private void setButtonEnabled(boolean cartEnable, boolean buyEnable) {
        // 购物车处理
        addCartButton.setFocusable(cartEnable);
        addCartButton.setClickable(cartEnable);

        if (cartEnable) {
            // 可以添加购物车
            addCartButton.setBackgroundResource(R.drawable.bg_add_cart);
            addCartButton.setTextColor(getResources().getColor(R.color.color_ff3355));

        } else {
            addCartButton.setBackgroundResource(R.color.dividing_dark_gray);
            addCartButton.setTextColor(Color.WHITE);
        }

        buyButton.setFocusable(buyEnable);
        buyButton.setClickable(buyEnable);

        if (buyEnable) {
            buyButton.setBackgroundResource(R.drawable.bg_go_pay);
        } else {
            buyButton.setBackgroundResource(R.color.dividing_dark_gray);
        }

    }

    /**
     * 设置是否准备抢购
     *
     * @param isReady2Rob
     */
    public void setReadyToRob(boolean isReady2Rob) {
        // Passing false only clears the flag and leaves the current label, so the text has to be
        // refreshed elsewhere, for example by updateBuyState.
        if (isReady2Rob) {
            buyButton.setText(R.string.ready_2_rob_text);
        }
        isReadyToRob = isReady2Rob;
    }

    /**
     * Returns the live button held by this bar, so anything a caller changes on it shows in the
     * bar.
     */
    public Button getAddGoodsCartBtn() {
        return addCartButton;
    }


}
