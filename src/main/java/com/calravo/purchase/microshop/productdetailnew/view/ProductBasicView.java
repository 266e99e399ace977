/*
 * Shows the top block of a product detail page: a square image pager, title, sales count, points,
 * commission text, price area, shipping label and a countdown for time-limited or special sales.
 * bindProduct fills everything from one MsProduct, and the order of its steps matters. The price
 * branch inside bindBasicInfo decides whether the special price box is visible, and bindShipping
 * reads that visibility to pick a shipping slot. The countdown view reports back through the tick
 * and finish callbacks, which use the presenter saved by bindProduct to show the cart and rebuild
 * the footer.
 */
package com.calravo.purchase.microshop.productdetailnew.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.view.CountDownTextView;
import com.calravo.purchase.app.view.PatternTimeFormatter;
import com.calravo.purchase.microshop.bean.ProductTimeLimitedBuyData;
import com.calravo.purchase.microshop.bean.response.MsProduct;
import com.calravo.purchase.microshop.productdetailnew.adapter.ImagePagerAdapter;
import com.calravo.purchase.microshop.productdetailnew.controller.ProductDetailPresenter;

import java.util.ArrayList;

/**
 * 商品详情页基本信息视图
 * 
 */
public class ProductBasicView extends LinearLayout implements CountDownTextView.CountDownTickListener,
        View.OnClickListener {

    /**
     * Package-private, unlike the other views. It is sized to a square of screen width in
     * initView, and bindProduct gives it a new adapter whenever the product's image list is
     * non-null.
     */
    ViewPager imagePager;

    TextView pageIndicatorText;

    /**
     * Set only by bindProduct and null until then, so the click, tick and finish handlers check it
     * before calling the presenter.
     */
    private ProductDetailPresenter detailCallback;

    private CountDownTextView countDownView;

    private TextView titleText;

    private TextView priceTitleText;

    private TextView priceText;

    private TextView originalPriceText;

    private TextView originalPriceText2;

    private TextView specialPriceText;

    private TextView purchaseCountText;

    private TextView pointsText;

    private TextView boundsText;

    private LinearLayout pointsContainer;

    private LinearLayout specialPriceContainer;
    
    private TextView shippingText1;
    private TextView shippingText2;
    
    private TextView specialPriceTitle;
    //定时器循环的次数
    private int imageIndex;
    // 是否已经提醒
    private boolean countDownAlerted = false;

    public ProductBasicView(Context context) {
        super(context);
        initView(context);
    }

    public ProductBasicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ProductBasicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void bindListeners() {
        countDownView.setCountDownTickListener(this);
        pointsContainer.setOnClickListener(this);
        imagePager.setOnPageChangeListener(new PageChangeListener(this));
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Passing this as root attaches the inflated children directly to this LinearLayout, so
        // the finder lookups below search that tree.
        View view = View.inflate(context, R.layout.product_detail_basic_info_view, this);
        ViewFinder finder = new ViewFinder(view);
        imagePager = (ViewPager) finder.find(R.id.viewpager_image);
        // The cast requires the pager's parent in the layout to be a RelativeLayout. Width and
        // height both take the screen width, so a 1080 px wide screen gives a 1080 x 1080 px
        // pager.
        RelativeLayout.LayoutParams imagePagerParams = (RelativeLayout.LayoutParams) imagePager.getLayoutParams();
        imagePagerParams.width = AppUtils.getScreenWidth();
        imagePagerParams.height = AppUtils.getScreenWidth();
        imagePager.setLayoutParams(imagePagerParams);

        pageIndicatorText = (TextView) finder.find(R.id.ctv_page_indicator);
        countDownView = (CountDownTextView) finder.find(R.id.ctv_counter);
        titleText = (TextView) finder.find(R.id.tv_product_title);
        priceTitleText = (TextView) finder.find(R.id.ctv_price_titile);
        priceText = (TextView) finder.find(R.id.tv_product_price);
        originalPriceText = (TextView) finder.find(R.id.tv_product_original_price);
        originalPriceText2 = (TextView) finder.find(R.id.tv_product_original_price_2);
        specialPriceText = (TextView) finder.find(R.id.tv_product_special_price);
        specialPriceTitle = (TextView) finder.find(R.id.ctv_special_price_title);
        specialPriceContainer = (LinearLayout) finder.find(R.id.ll_special_price_container);
        purchaseCountText = (TextView) finder.find(R.id.tv_product_purchase_count);
        pointsText = (TextView) finder.find(R.id.ctv_points);
        pointsContainer = (LinearLayout) finder.find(R.id.ll_points_container);
        boundsText = (TextView) finder.find(R.id.ctv_bounds);
        
        shippingText1 = (TextView) finder.find(R.id.tv_product_shipping_1);
        shippingText2 = (TextView) finder.find(R.id.tv_product_shipping_2);
        // Runs last because every view it wires must already be found above.
        bindListeners();
    }

    /**
     * 绑定商品
     * 
     * @param product
     * @param cb
     */
    public void bindProduct(MsProduct product, final ProductDetailPresenter cb) {
        // Stored before the bind steps so the countdown callbacks started by them can reach the
        // presenter.
        this.detailCallback = cb;
        //初始化定时器的循环次数
        imageIndex=0;
        bindImages(product, cb);
        bindBasicInfo(product);
        // Must follow bindBasicInfo, since the shipping slot is chosen from the special price box
        // visibility that the price branch leaves behind.
        bindShipping(product);
    }
    
    /**
     * Calls in this class pass true to ViewUtils.setGone on empty branches and false where
     * content is filled in; keep that pairing. The shipping text goes in shippingText2 next to the
     * special price box when that box is shown, otherwise in shippingText1, and the other slot is
     * switched off.
     */
    private void bindShipping(MsProduct product){
        if(ViewUtils.isVisible(specialPriceContainer)){
            bindShippingText(product.getIs_shipping(), shippingText2);
            ViewUtils.setGone(shippingText1, true);
        } else {
            bindShippingText(product.getIs_shipping(), shippingText1);
            ViewUtils.setGone(shippingText2, true);
        }
    }
    
    /**
     * Empty text hides the slot; otherwise the value is parsed as an integer, and a value that
     * fails to parse leaves shippingType at 0. Zero or below shows the free-shipping label, as for
     * "0", "-1" or "abc"; a positive number such as "1" hides the slot.
     */
    private void bindShippingText(String is_shipping, TextView textView){
        if(TextUtils.isEmpty(is_shipping)){
            ViewUtils.setGone(textView, true);
        } else {
            int shippingType = 0;
            try {
                shippingType = Integer.parseInt(is_shipping);
            } catch (Exception e) {
            }
            if(shippingType <= 0){
                textView.setText("包邮");
                ViewUtils.setGone(textView, false);
            } else {
                ViewUtils.setGone(textView, true);
            }
        }
    }

    private void bindBasicInfo(MsProduct product) {
        titleText.setText(AppUtils.nullToEmpty(product.getTitle()));

        // 销量显示
        if (TextUtils.isEmpty(product.getBuy_num())) {
            purchaseCountText.setText("");
        } else {
            String purchaseNum = getResources().getString(R.string.product_sales);
            // The sales resource string carries a "*" placeholder that is replaced by the raw buy
            // count, so a count of "120" is put in that spot.
            purchaseNum = purchaseNum.replace("*", AppUtils.nullToEmpty(product.getBuy_num()));
            purchaseCountText.setText(purchaseNum);
        }

        //商品积分显示
        if (TextUtils.isEmpty(product.getPoints())) {
            pointsText.setText("");
            // Hiding the whole container also removes the click target that opens the points
            // dialog.
            ViewUtils.setGone(pointsContainer, true);
        } else {
            pointsText.setText(product.getPoints());
            ViewUtils.setGone(pointsContainer, false);
        }
        //商品佣金显示
        if (product.getCommission() != null && !TextUtils.isEmpty(product.getCommission().getDescription()) && 
                AppPreferences.getInstance().isCommissionEnabled(getContext())) {
            // Commission text appears only when the commission, its description and the commission
            // preference are all present; otherwise the text is blanked, not hidden.
            boundsText.setText(product.getCommission().getDescription());
        } else {
            boundsText.setText("");
        }
        

        // 限购信息显示
        ProductTimeLimitedBuyData timeLimitedBuyData = product.getTime_limited_buying();
        // With no sale data, or data that is neither time-limited nor special, the plain price
        // keeps any price range; both sale branches call bindPrice with false, which cuts a range
        // to its start price.
        if (timeLimitedBuyData == null) {
            bindPrice(product, true);
        } else {
            if (timeLimitedBuyData.isTimeLimitedBuy()) {
                bindTimeLimitedBuy(product);
            } else if (timeLimitedBuyData.isSpecialBuy()) {
                bindSpecialBuy(product);
            } else {
                bindPrice(product, true);
            }
        }
    }
    
    
    /**
     * Puts the price area into one base state before each bind: every price text and the special
     * price box are hidden, and the box gets a 25 dp left margin. The ongoing time-limited branch
     * sets that margin to zero, so without this reset a rebind would keep that layout.
     */
    private void resetPriceLayout(){
        ViewUtils.setGone(priceTitleText, true);
        ViewUtils.setGone(priceText, true);
        ViewUtils.setGone(originalPriceText, true);
        ViewUtils.setGone(originalPriceText2, true);
        ViewUtils.setGone(specialPriceContainer, true);
        // The cast requires the special price box to sit in a RelativeLayout in the inflated
        // layout.
        RelativeLayout.LayoutParams priceLp = (RelativeLayout.LayoutParams) specialPriceContainer.getLayoutParams();
        priceLp.setMargins(DensityUtils.dipToPx(25), 0, 0, 0);
        specialPriceContainer.setLayoutParams(priceLp);
    }

    private void bindPrice(MsProduct product, boolean isRawPrice) {
        resetPriceLayout();
        //isRawPrice为true时直接显示售价，否则去掉价格区间后再显示
        if (isRawPrice) {
            priceText.setText(AppUtils.nullToEmpty(getContext().getResources().getString(R.string.rmb_symbol)
                    + product.getSales_price()));
        } else {
            priceText.setText(AppUtils.nullToEmpty(getContext().getResources().getString(R.string.rmb_symbol)
                    + correctPrice(product.getSales_price())));
        }
        // This is a plain string comparison, so "99" and "99.00" count as different and the
        // struck-through original price is shown.
        if (TextUtils.equals(product.getOriginal_price(), product.getSales_price())) {
            originalPriceText.setText("");
        } else {
            originalPriceText.setText(getResources().getString(R.string.rmb_symbol)
                    + AppUtils.formatNumber(AppUtils.toDouble(product.getOriginal_price())));
            // setFlags replaces every existing paint flag with just strike-through and
            // anti-aliasing.
            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        ViewUtils.setGone(priceText, false);
        // originalPriceText is made visible even when its text was blanked above, so an empty view
        // stays in place.
        ViewUtils.setGone(originalPriceText, false);
    }

    /**
     * Starts from the plain price layout with the range cut off, then adds the flash-sale state on
     * top. Before the sale, the special price box sits beside the regular price with a small white
     * price and a countdown to the start. During the sale, the box replaces the regular and
     * original price texts, the original price moves into originalPriceText2, the left margin goes
     * and the countdown runs to the end. In any other state only the plain price stays and no
     * countdown starts.
     */
    private void bindTimeLimitedBuy(MsProduct product) {
        bindPrice(product, false);
        //是否在限购前
        if (product.getTime_limited_buying().isBuyBefore()) {
            specialPriceTitle.setText("抢购价");
            specialPriceTitle.setTextColor(Color.WHITE);
            specialPriceText.setText(getResources().getString(R.string.rmb_symbol)
                    + correctPrice(product.getTime_limited_buying().getPrice()));
            specialPriceText.setTextColor(Color.WHITE);
            // The size is set in each branch that fills this text, because the view keeps whatever
            // size an earlier bind gave it.
            specialPriceText.setTextSize(13);
            ViewUtils.setGone(specialPriceContainer, false);
            specialPriceContainer.setBackgroundResource(R.drawable.product_detail_price_bg_3);


            startCountDown(product.getTime_limited_buying().getTlb_countdown_time(), "抢购开始倒计时");
        //是否在限购期间    
        } else if (product.getTime_limited_buying().isBuying()) {
            specialPriceTitle.setText("抢购价");
            specialPriceTitle.setTextColor(Color.WHITE);
            specialPriceText.setText(getResources().getString(R.string.rmb_symbol)
                    + correctPrice(product.getTime_limited_buying().getPrice()));
            specialPriceText.setTextColor(Color.WHITE);
            specialPriceText.setTextSize(18);
            // 只有当公价不等于售价时，才显示原价
            if (TextUtils.equals(product.getOriginal_price(), product.getSales_price())) {
                originalPriceText2.setText("");
                ViewUtils.setGone(originalPriceText2, true);
            } else {
                originalPriceText2.setText(getResources().getString(R.string.rmb_symbol)
                        + AppUtils.formatNumber(AppUtils.toDouble(product.getOriginal_price())));
                originalPriceText2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                ViewUtils.setGone(originalPriceText2, false);
            }

            specialPriceContainer.setBackgroundResource(R.drawable.product_detail_price_bg_1);
            ViewUtils.setGone(priceText, true);
            ViewUtils.setGone(originalPriceText, true);
            ViewUtils.setGone(specialPriceContainer, false);
            // A zero margin here drops the 25 dp left margin that resetPriceLayout applied.
            RelativeLayout.LayoutParams priceLp = (RelativeLayout.LayoutParams) specialPriceContainer.getLayoutParams();
            priceLp.setMargins(0, 0, 0, 0);
            specialPriceContainer.setLayoutParams(priceLp);

            startCountDown(product.getTime_limited_buying().getTlb_countdown_time(), "抢购结束倒计时");
        }
    }

    /**
     * Before the special sale, the special price box shows the sale price in the accent color with
     * a countdown to the start. During the sale no box is shown; only the "特卖价" price title
     * appears next to the regular price, with a countdown to the end. Other states leave just the
     * plain price.
     */
    private void bindSpecialBuy(MsProduct product) {
        bindPrice(product, false);
        //特卖字体大小调整
        specialPriceText.setTextSize(13);
        if (product.getTime_limited_buying().isBuyBefore()) {
            specialPriceTitle.setText("特卖价");
            specialPriceTitle.setTextColor(getResources().getColor(R.color.color_ff3355));
            specialPriceText.setText(getResources().getString(R.string.rmb_symbol)
                    + correctPrice(product.getTime_limited_buying().getPrice()));
            specialPriceText.setTextColor(getResources().getColor(R.color.color_ff3355));
            specialPriceContainer.setBackgroundResource(R.drawable.product_detail_price_bg_2);
            ViewUtils.setGone(specialPriceContainer, false);
            startCountDown(product.getTime_limited_buying().getTlb_countdown_time(), "特卖开始倒计时");
        } else if (product.getTime_limited_buying().isBuying()) {
            priceTitleText.setText("特卖价");
            ViewUtils.setGone(priceTitleText, false);

            startCountDown(product.getTime_limited_buying().getTlb_countdown_time(), "特卖结束倒计时");
        }
    }

    /**
     * countDownTime is in seconds and is multiplied by 1000 for the view, so 90 becomes 90000 ms.
     * The pattern adds " dd:HH:mm:ss" after the prefix, so the label reads as the prefix followed
     * by days, hours, minutes and seconds.
     */
    private void startCountDown(long countDownTime, String prefix) {
        countDownView.setTextFormatter(new PatternTimeFormatter(prefix + " dd:HH:mm:ss"))
                .setCountDownMillis(countDownTime * 1000).start();
        ViewUtils.setGone(countDownView, false);
    }

    /**
     * 去掉价格区间，只保留起始价格
     * 
     * @param price
     * @return 去除 ~*** 后的价格
     */
    private String correctPrice(String price) {
        // Keeps only the text before the first "~", so "59~99" becomes "59"; a price without "~"
        // comes back unchanged.
        if (price.contains("~")) {
            price = price.substring(0, price.indexOf("~"));
        } else if (price.contains("~")) {
            Logger.e("yedr[correctPrice]", "correctPrice-->" + price);
            price = price.substring(0, price.indexOf("~"));
        }
        return price;
    }

    

    /**
     * A null image list leaves the previous adapter and indicator as they were. One image or none
     * hides the indicator, and more images show the first page as "1/N", for example "1/4" for
     * four images.
     */
    private void bindImages(MsProduct product, ProductDetailPresenter cb) {
        ArrayList<String> imageUrls = product.getImage_urls_head();
        if (imageUrls != null) {
            imagePager.setAdapter(new ImagePagerAdapter(imageUrls, cb));
            if (imageUrls.size() <= 1) {
                ViewUtils.setGone(pageIndicatorText, true);
            } else {
                ViewUtils.setGone(pageIndicatorText, false);
                pageIndicatorText.setText(1 + "/" + imageUrls.size());
            }
        }
    }

    @Override
    public void onCountDownStart() {
        // 现在不需要在开始执行什么东西

    }

    @Override
    public void onCountDownFinish() {
        // Switches the countdown off, hides the cart icon and refreshes the footer. imageIndex
        // lets this run for at most 4 finishes (index 0 to 3) per bindProduct.
        ViewUtils.setGone(countDownView, true);
        // 这里判断是否已开始限购
        if (detailCallback != null && imageIndex<=3) {
            // The counter goes up only when the presenter is actually called, so finishes that
            // happen before bindProduct sets a presenter do not use up the four allowed calls.
            detailCallback.setCartVisible(false);
            detailCallback.initFooter();
            imageIndex ++ ;
        }
        
    }

    /**
     * 这里判断 是否快到开始限购的时候 快结束的时候判断
     */
    @Override
    public void onCountDownTick(CountDownTextView text, long currentMillis, long endMillis) {
        // The alert logic runs only while the presenter reports time-limited mode and its sale
        // data is still in the before-sale state.
        if (detailCallback != null && detailCallback.isTimeLimitedBuy2()) {
            if (detailCallback.getTimeLimitedBuyData().isBuyBefore()) {
                // This is the time left until the countdown ends (end time minus now). E.g. end
                // 600000, now 500000 gives 100000, which is below the 180000 ms (3 min) bound, so
                // the alert fires.
                long leftTime = endMillis - currentMillis;
                if (leftTime > 0 && leftTime < 3 * 60 * 1000) {
                    // countDownAlerted is only ever set to true in this class, so the cart is
                    // shown at most once per view, even across rebinds.
                    if (!countDownAlerted) {
                        detailCallback.setCartVisible(true);
                        countDownAlerted = true;
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Only the points container registers this listener; any other id falls through to
        // default.
        switch (v.getId()) {
        case R.id.ll_points_container:
            if (detailCallback != null) {
                detailCallback.showPointsDialog();
            }
            break;
        default:
            break;
        }
    }



    /**
     * @see android.view.ViewGroup#onDetachedFromWindow()
     */
    @Override
    protected void onDetachedFromWindow() {
        // Stops the countdown when the view leaves the window, so a page that is gone does not
        // keep its timer running.
        super.onDetachedFromWindow();
        if (countDownView != null) {
            countDownView.stop();
        }
    }
}
