/*
 * Shows the shop section of a product page: shop header with level medal and favorite icon,
 * services, brand story, activities and a hot-sale recommendation strip. bindProductShop stores
 * the presenter, binds each part in order and then picks which dividers to show from the parts
 * that ended up gone. Taps are passed to the presenter, and nothing happens before a presenter is
 * bound. The favorite flag is loaded per bind and kept in step with its icon through setFavorite.
 */
package com.calravo.purchase.microshop.productdetailnew.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.utils.view.ViewFinder;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.model.MsSpecialData;
import com.calravo.purchase.app.model.ShopInfo;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.view.widget.CustomRelativeLayout;
import com.calravo.purchase.microshop.bean.ProductDetailActivityInfo;
import com.calravo.purchase.microshop.bean.response.MsProduct;
import com.calravo.purchase.microshop.productdetailnew.ProductDetailConstants;
import com.calravo.purchase.microshop.productdetailnew.controller.ProductDetailPresenter;
import com.calravo.purchase.statistic.StatisticsHelper;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

public class ProductShopInfoView extends LinearLayout implements View.OnClickListener, ProductDetailConstants {

    //商品服务
    private ProductChuchujieServiceView serviceView;

    //店名
    private TextView shopNameView;

    //店铺地址
    private TextView shopAddressView;

    //店铺头像
    private CustomImageView shopIconView;

    //活动
    private ProductActivityView activityView;

    //推荐特卖
    private ProductRecommendView recommendView;

    //进店
    private LinearLayout enterShopLayout;

    //联系客服
    private LinearLayout callCustomerLayout;

    //切换点击的地方
    private CustomRelativeLayout shopLayout;

    //动态数据条
    private TextView subtitleView;

    /**
     * The shop info from the last bind; may be null, in which case the header is left untouched.
     */
    private ShopInfo shopInfo;

    /**
     * 收藏按钮
     */
    private ImageView collectionView;

    /**
     * Null until bindProductShop; onClick ignores every tap while it is null.
     */
    private ProductDetailPresenter presenter;

    /**
     * The favorite state the icon currently shows; it is passed as-is to the presenter when the
     * icon is tapped.
     */
    private boolean isFavorite;

    /**
     * 品牌故事图标
     */
    private ImageView brandIconView;

    /**
     * 品牌故事标题
     */
    private TextView brandStoryView;

    /**
     * 品牌故事内容
     */
    private TextView brandStoryDescView;

    /**
     * 品牌故事容器
     */
    private LinearLayout brandStoryContainer;


    /**
     * 可选分割线
     */
    private View dividerLine;

    /**
     * 推荐特卖标题布局
     */
    private RelativeLayout hotSaleTitleLayout;

    /**
     * Opens the shop through the same presenter call as the enter-shop and shop-header areas.
     */
    private TextView goStoreButton;

    /**
     * Shown unless the brand story, activities and recommendation strip are all visible.
     */
    private View tenDpDividerLine;

    public ProductShopInfoView(Context context) {
        super(context);
        initViews(context);
    }

    public ProductShopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ProductShopInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * 加载布局
     */
    private void initViews(Context context) {
        setOrientation(VERTICAL);

        View contentView = inflate(context, R.layout.product_detail_shopinfo_view, this);
        ViewFinder viewFinder = new ViewFinder(contentView);
        enterShopLayout = (LinearLayout) viewFinder.findView(R.id.ll_enter_shop);
        shopIconView = (CustomImageView) viewFinder.findView(R.id.iv_shop_icon);
        shopNameView = (TextView) viewFinder.findView(R.id.tv_shop_name);
        callCustomerLayout = (LinearLayout) viewFinder.findView(R.id.ll_call_customer);
        shopAddressView = (TextView) viewFinder.findView(R.id.tv_shop_address);
        shopLayout = (CustomRelativeLayout) viewFinder.findView(R.id.rl_shop);

        activityView = (ProductActivityView) viewFinder.findView(R.id.pav_shop_activity);
        recommendView = (ProductRecommendView) viewFinder.findView(R.id.pplv_shop_recomend);
        serviceView = (ProductChuchujieServiceView) viewFinder.findView(R.id.pcsv_service_view);
        subtitleView = (TextView) viewFinder.findView(R.id.lwtv_view);
        collectionView = (ImageView) viewFinder.findView(R.id.iv_shop_collection);
        brandIconView = (ImageView) viewFinder.findView(R.id.iv_brand_icon);
        hotSaleTitleLayout = (RelativeLayout) viewFinder.findView(R.id.rl_shop_hot_sale_title);
        brandStoryView = (TextView) viewFinder.findView(R.id.brand_story);
        brandStoryDescView = (TextView) viewFinder.findView(R.id.brand_story_desc);
        dividerLine = viewFinder.findView(R.id.optional_divide_line);
        brandStoryContainer = (LinearLayout) viewFinder.findView(R.id.ll_brand_story_container);
        goStoreButton = (TextView) viewFinder.findView(R.id.ctv_go_store_btn);
        tenDpDividerLine = viewFinder.findView(R.id.ten_dp_divider_line);
        setListeners();
    }


    private void setListeners() {
        enterShopLayout.setOnClickListener(this);
        callCustomerLayout.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        collectionView.setOnClickListener(this);
        goStoreButton.setOnClickListener(this);
    }

    /**
     * The presenter must be stored first, because bindService and bindActivity hand it on.
     * msProduct must be non-null, since bindShopInfo and bindBrandStory read it without a check.
     * The divider logic runs last because it reads the visibility the earlier steps set.
     */
    public void bindProductShop(MsProduct msProduct, ProductDetailPresenter presenter) {
        this.presenter = presenter;
        //绑定店信息
        bindShopInfo(msProduct);

        // 绑定商品服务
        bindService(msProduct);

        // 绑定品牌故事
        bindBrandStory(msProduct);

        // 绑定活动
        bindActivity(msProduct);

        // 绑定热卖推荐
        bindSpecial(msProduct);

        //根据品牌故事、活动和推荐的显示情况切换分割线
        if (ViewUtils.isGone(brandStoryContainer)) {
            // With the brand story gone, the divider shows only when activities are visible and
            // the recommendation strip is gone; any other mix, or a visible brand story, hides it.
            if (!ViewUtils.isGone(activityView) && !ViewUtils.isGone(recommendView)) {
                ViewUtils.setGone(dividerLine, true);
            } else if (ViewUtils.isGone(activityView)) {
                ViewUtils.setGone(dividerLine, true);
            } else {
                ViewUtils.setGone(dividerLine, false);
            }
        } else {
            ViewUtils.setGone(dividerLine, true);
        }

        //根据品牌故事、活动和推荐的显示情况切换10dp分割线
        if (!ViewUtils.isGone(brandStoryContainer)
                && !ViewUtils.isGone(activityView)
                && !ViewUtils.isGone(recommendView)) {
            // E.g. brand story, activities and strip all visible hides the 10dp line; any one of
            // them gone shows it.
            ViewUtils.setGone(tenDpDividerLine, true);
        } else {
            ViewUtils.setGone(tenDpDividerLine, false);
        }


    }

    /**
     * 绑定品牌故事
     */
    private void bindBrandStory(MsProduct msProduct) {
        // The story is shown only when shop info exists, has a brand story, and that story reports
        // hasData.
        if (msProduct.getShop_info() != null&&msProduct.getShop_info().getBrandStory()!=null &&
                msProduct.getShop_info().getBrandStory().hasData()) {
            brandStoryView.setText(msProduct.getShop_info().getBrandStory().getTitle());
            brandStoryDescView.setText(msProduct.getShop_info().getBrandStory().getDescription());
            ViewUtils.setGone(brandStoryContainer, false);
        } else {
            ViewUtils.setGone(brandStoryContainer, true);
        }
    }

    /**
     * 绑定商品服务
     */
    private void bindService(MsProduct msProduct) {
        serviceView.bindProduct(msProduct, presenter);
    }

    /**
     * 热卖推荐
     */
    private void bindSpecial(MsProduct msProduct) {
        // Only the first special entry is used. The VISIBLE set after bindSpecialData overrides
        // whatever bindLoves chose, so the strip and title show whenever that first entry is
        // non-null.
        if (msProduct != null) {
            ArrayList<MsSpecialData> special_list = msProduct.getSpecial_list();
            if (special_list != null && special_list.size() > 0) {
                //特卖运营数据
                MsSpecialData specialData = special_list.get(0);
                if (specialData == null) {
                    recommendView.setVisibility(GONE);
                    hotSaleTitleLayout.setVisibility(GONE);
                } else {
                    recommendView.bindSpecialData(specialData);
                    recommendView.setVisibility(VISIBLE);
                    MsProduct specialInfo = specialData.getSpecialInfo();
                    if (specialInfo != null) {
                        // Without specialInfo the subtitle keeps whatever text it already had.
                        subtitleView.setText(AppUtils.nullToEmpty(specialInfo.getSubTitle()));
                    }
                    hotSaleTitleLayout.setVisibility(VISIBLE);

                    //特卖运营统计
                    StatisticsHelper.trackEvent(CalravoApplication.getAppContext(), "shop_customize_pv");
                }
            } else {
                hotSaleTitleLayout.setVisibility(GONE);
                recommendView.setVisibility(GONE);
            }
        }
    }

    /**
     * 绑定活动列表
     */
    private void bindActivity(MsProduct msProduct) {
        if (msProduct != null) {
            ProductDetailActivityInfo activityInfo = msProduct.getShop_sign_info();
            if (activityInfo == null || activityInfo.getActivity_info_array() == null
                    || activityInfo.getActivity_info_array().size() <= 0) {
                activityView.setVisibility(View.GONE);
            } else {
                // Adds a 0.5dp bottom padding, converted to pixels, before binding the activity
                // data; the view is shown only when the activity array is non-empty.
                activityView.setPadding(0, 0, 0, DensityUtils.dpToPx(0.5f));
                activityView.bindData(activityInfo, 2, presenter);
                activityView.setVisibility(View.VISIBLE);
                StatisticsHelper.trackEvent(getContext(), "goods_campain_zhaopaibanner_pv");
            }
        }
    }

    /**
     * 绑定店信息
     */
    private void bindShopInfo(MsProduct msProduct) {
        shopInfo = msProduct.getShop_info();
        if (shopInfo != null) {
            // Level 1 shows the gold medal and level 2 the silver one to the right of the name,
            // and level 0 clears it; any other level leaves the previous drawable in place.
            switch (shopInfo.getLevel()) {
                case 0:
                    shopNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    break;
                case 1:
                    shopNameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.product_detail_gold_medal), null);
                    break;
                case 2:
                    shopNameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.product_detail_silver_medal), null);
                    break;
                default:
                    break;

            }
            shopNameView.setText(AppUtils.nullToEmpty(shopInfo.getCn_name()));
            shopAddressView.setText(AppUtils.nullToEmpty(shopInfo.getDelivery()));


            ImageLoader.getInstance().loadImage(shopIconView, shopInfo.getShop_header(), R.drawable.loading_product);
            // The favorite lookup uses the product's shop id, not an id from shopInfo.
            loadFavorite(shopInfo, msProduct.getShop_id());
        }
    }

    /**
     * With no auth token the favorite flag comes from the local storage database by shop id; when
     * logged in, it comes from the server-supplied ShopInfo flag. Either way setFavorite updates
     * the icon and the field together.
     */
    private void loadFavorite(ShopInfo shop, String shopId) {
        String auth_token = AccountManager.getAuthToken(getContext());
        if (TextUtils.isEmpty(auth_token)) {
            isFavorite = StorageDbManager.getInstance(getContext()).isShopFavorite(shopId);
        } else {
            isFavorite = shop.getIsFav();
        }
        setFavorite(isFavorite);
    }

    @Override
    public void onClick(View view) {
        // Every tap is dropped until bindProductShop has supplied a presenter.
        if (presenter == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_call_customer:
                //联系客服
                presenter.openAllProducts();
                break;
            case R.id.ll_enter_shop:
            case R.id.rl_shop:
            case R.id.ctv_go_store_btn:
                //进店推荐
                presenter.openShop();
                break;
            case R.id.iv_shop_collection:
                // Passes the current state; isFavorite and the icon change only when setFavorite
                // is called afterwards.
                presenter.applyCollectState(isFavorite);
                StatisticsHelper.onEvent("goods_shopcollect");
                break;
            default:
                break;
        }
    }

    /**
     * Updates the icon and the stored flag together, so the next collect tap sends the state just
     * shown.
     */
    public void setFavorite(boolean isFavorite) {
        if (isFavorite) {
            collectionView.setImageResource(R.drawable.product_detail_shop_collectioned);
        } else {
            collectionView.setImageResource(R.drawable.product_detail_shop_collection);
        }
        this.isFavorite = isFavorite;
    }
}
