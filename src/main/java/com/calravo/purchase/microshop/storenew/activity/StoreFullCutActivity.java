/*
 * Shows a store promotion page in one of two modes chosen by the presenter: a paged,
 * pull-to-refresh product list under a banner header, or a gift-picking list grouped by block in
 * which a gift is marked selected and handed back to the caller. The presenter reads the intent in
 * initViews, and its loadData call in process leads to the callbacks showBanner, showProducts or
 * showBuyGive. In gift mode, buildBlockAdapter keeps the blocks in buyGiveBlocks and builds
 * groupAdapter; updateSelection later rewrites the hook status of every product in those blocks
 * and refreshes groupAdapter. The presenter holds the current selection, which
 * returnSelectedResult sends back when the user presses back.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.core.view.BaseView;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.adapter.wrapper.CompositeAdapter;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.microshop.bean.ProductBaseBean;
import com.calravo.purchase.microshop.bean.response.MsProduct;
import com.calravo.purchase.microshop.model.BuyGiveActivity;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.storenew.adapter.GroupTitleAdapter;
import com.calravo.purchase.microshop.storenew.adapter.MsProductAdapter;
import com.calravo.purchase.microshop.storenew.adapter.ProductModelAdapter;
import com.calravo.purchase.microshop.storenew.presenter.FullCutPresenter;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺-满赠满减页面
 */
public class StoreFullCutActivity extends BaseMVPActivity implements PullToRefreshBase.OnBackWardPositionVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>,
        FullCutPresenter.FullCutView {
    /**
     * Shows a loading state until data arrives; it is also handed to the presenter, and its
     * delegate scroll listener, when present, is put on the product list.
     */
    private EmptyView emptyView;
    private PullToRefreshListView productListView;
    private View headerView;
    private CustomImageView headerImage;
    private TextView headerDescription;
    /**
     * Created once, on the first showProducts call; later calls only notify it, so it sees new
     * data only through the list object it was first given.
     */
    private MsProductAdapter storeAdapter;
 
    // 赠品专区
    private List<BuyGiveActivity.BuyGiveBlock> buyGiveBlocks;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected BaseView getUi() {
        return createView();
    }

    /**
     * readIntent must run before anything else here, because isMsShopBuyGive and isNeedTitle below
     * depend on what it read.
     */
    @Override
    protected void initViews() {
        ((FullCutPresenter) getPresenter()).readIntent(getIntent());

        topBarView.setTopBarStyle(TopBarStyle.HOME_BASIC_STYLE2);
        topBarView.getLeftView().setLeftTextViewBackgroundResource(R.drawable.detail_topbar_back_cion);

        emptyView = (EmptyView) mViewFinder.findView(R.id.emptyView);
        emptyView.setBackgroundColor(getResources().getColor(R.color.color_f3f3f3));
        emptyView.showLoading();
        ((FullCutPresenter) getPresenter()).setEmptyView(emptyView);

        productListView = (PullToRefreshListView) mViewFinder.findView(R.id.zdm_product_listview);

        // Gift mode has no pull gesture and shows a text button instead of the cart; the button
        // label depends on isNeedTitle.
        if (((FullCutPresenter) getPresenter()).isMsShopBuyGive()) {
            productListView.setMode(PullToRefreshBase.Mode.DISABLED);
            topBarView.getRightView().setRightTextViewVisible(true);
            topBarView.getRightView().setShopCartViewVisible(false);
            if (((FullCutPresenter) getPresenter()).isNeedTitle()) {
                topBarView.getRightView().setRightTextViewText(getString(R.string.go_store_chooose_more));
            } else {
                topBarView.getRightView().setRightTextViewText(getString(R.string.go_pay_text));
            }
        } else {
            // Normal mode refreshes by pulling from the top, and reaching backward position 2
            // fires onBackWardPositionVisible, which loads more data.
            productListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            productListView.setBackWardPosition(2);
            topBarView.getRightView().setRightTextViewVisible(false);
        }
        // The header is only inflated here; it is added to the list when an adapter is set, in
        // showProducts or showBuyGive.
        headerView = View.inflate(getApplicationContext(), R.layout.zdm_inner_header, null);
        headerImage = (CustomImageView) headerView.findViewById(R.id.zdm_inner_header_image);
        headerDescription = (TextView) headerView.findViewById(R.id.zdm_inner_header_des);
        headerDescription.setTextColor(getResources().getColor(R.color.default_text));
    }

    @Override
    protected void setViewListener() {
        // All three top bar listeners are set in both modes; which buttons are actually visible
        // was decided in initViews.
        topBarView.getLeftView().setOnLeftTextViewClickListener(new StoreFullCutBackClickListener(this));
        topBarView.getRightView().setOnShopCartViewClickListener(new StoreFullCutCartClickListener(this));
        topBarView.getRightView().setOnRightTextViewClickListener(new StoreFullCutSubmitClickListener(this));

        // Paging and refresh listeners are only needed in normal mode, matching Mode.DISABLED in
        // gift mode.
        if (!((FullCutPresenter) getPresenter()).isMsShopBuyGive()) {
            productListView.setOnBackWardPositionVisibleListener(this);
            productListView.setOnRefreshListener(this);
        }
        bindEmptyViewScroll(productListView);
    }

    /**
     * Returns early when there is no empty view or it has no delegate listener; otherwise the
     * empty view watches the list and receives its scroll events.
     */
    private void bindEmptyViewScroll(PullToRefreshListView productList) {
        if (emptyView == null || emptyView.getDelegateScrollListener() == null) {
            return;
        }
        emptyView.attachListView(getListView());
        productList.setOnScrollListener(emptyView.getDelegateScrollListener());
    }

    @Override
    protected void process() {
        ((FullCutPresenter) getPresenter()).loadData();
    }

    /**
     * Overridable factory; the presenter gets this activity as its view through createView.
     */
    protected FullCutPresenter newPresenter() {
        return new FullCutPresenter(createView());
    }

    protected FullCutPresenter.FullCutView createView() {
        return this;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_zdm_module;
    }

    /**
     * A null or empty title falls back to the generic activity_text string.
     */
    public void setActivityTitle(String actTitle) {
        if (TextUtils.isEmpty(actTitle)) {
            topBarView.getMiddleView().setTopBarTitle(getResources().getString(R.string.activity_text));
        } else {
            topBarView.getMiddleView().setTopBarTitle(actTitle);
        }
    }

    /**
     * A null banner hides the whole header; otherwise the description and image are shown or
     * hidden one by one, and the header is shown even if both end up hidden.
     */
    @Override
    public void showBanner(Banner banner) {
        if (banner == null) {
            hide(headerView);
            return;
        }
        // 标题
        setActivityTitle(banner.getTitle());
        //  描述
        if (TextUtils.isEmpty(banner.getDescription())) {
            hide(headerDescription);
        } else {
            // Only gift mode without a title uses centered 15 text; every other case uses
            // left-aligned 12 text.
            if (((FullCutPresenter) getPresenter()).isMsShopBuyGive()) {
                if (!((FullCutPresenter) getPresenter()).isNeedTitle()) {
                    headerDescription.setGravity(Gravity.CENTER);
                    headerDescription.setTextSize(15);
                } else {
                    headerDescription.setGravity(Gravity.LEFT);
                    headerDescription.setTextSize(12);
                }
            } else {
                headerDescription.setGravity(Gravity.LEFT);
                headerDescription.setTextSize(12);
            }
            headerDescription.setText(banner.getDescription());
            show(headerDescription);
        }
        // 广告Banner
        if (TextUtils.isEmpty(banner.getImgUrl())) {
            hide(headerImage);
        } else {
            // The image fills the screen width and keeps the banner's ratio, for example width
            // 1080 with imgScale 2.0 gives height 540.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerImage.getLayoutParams();
            lp.width = AppUtils.getScreenWidth();
            lp.height = (int) (lp.width * 1.0F / banner.getImgScale());
            headerImage.setLayoutParams(lp);
            ImageLoader.getInstance().displayImage(headerImage, banner.getImgUrl());
            show(headerImage);
        }
        show(headerView);
    }

    @Override
    public void showProducts(ArrayList<MsProduct> products) {
        // On the first call the header must be added before setAdapter so it sits above the rows,
        // and the page view event is tracked only then.
        if (storeAdapter == null) {
            storeAdapter = new MsProductAdapter(getApplicationContext(), products, new int[]{R.layout.store_fullcut_activity_item_view},
                    2);
            storeAdapter.setListener((FullCutPresenter) getPresenter());
            ((ListView) productListView.getRefreshableView()).addHeaderView(headerView);
            productListView.setAdapter(storeAdapter);
            //满减PV
            UmengStat.trackEvent(getApplicationContext(), "pc_manjiancampain_pv");
        } else {
            storeAdapter.notifyDataSetChanged();
        }
        // Runs in both branches so the pull indicator always stops.
        productListView.onRefreshComplete();
    }

    @Override
    public void showBuyGive(BuyGiveActivity buyGives) {
        // Gift mode has no real banner, so one is built: the title is the activity name and the
        // description is either title_exhibition or the select-a-gift prompt, depending on
        // isNeedTitle.
        Banner banner = new Banner();
        banner.setTitle(buyGives.getActivity_name());
        if (((FullCutPresenter) getPresenter()).isNeedTitle()) {
            banner.setDescription(buyGives.getTitle_exhibition());
        } else {
            banner.setDescription(getString(R.string.please_select_gift));
        }
        showBanner(banner);

        // A null adapter means the block list was null, and then neither header nor adapter is
        // set.
        CompositeAdapter buyGiveAdapter = buildBlockAdapter(buyGives.getBuy_give_list());
        if (buyGiveAdapter != null) {
            ((ListView) productListView.getRefreshableView()).addHeaderView(headerView);
            productListView.setAdapter(buyGiveAdapter);
            UmengStat.trackEvent(this.getApplicationContext(), "pc_manzengcampain_pv");
        }
    }

    /**
     * 初始化满赠列表数据
     * @param buyGiveActivities 满赠专区列表数据
     * @return 生成的适配器
     */
    private CompositeAdapter buildBlockAdapter(List<BuyGiveActivity.BuyGiveBlock> buyGiveActivities) {
        // The blocks are stored before the null check, so buyGiveBlocks always mirrors the latest
        // response, even when it is null.
        buyGiveBlocks = buyGiveActivities;
        if (buyGiveActivities == null) {
            return null;
        }
        // Kept in the groupAdapter field so updateSelection can refresh it later.
        groupAdapter = new CompositeAdapter(10);
        for (BuyGiveActivity.BuyGiveBlock block : buyGiveActivities) {
            List<ProductModel> buyGivesProducts = block.getActivity_product_list();
            //设置标志位：0 原始状态，1 未选中，2 已选中
            for (ProductModel pm : buyGivesProducts) {
                // Products start at status 0 when a title is needed and at 1 otherwise.
                if (((FullCutPresenter) getPresenter()).isNeedTitle()) {
                    pm.setHook_status(0);
                } else {
                    pm.setHook_status(1);
                }
                //把上一次缓存的选中状态回写
                ProductModel selected = ((FullCutPresenter) getPresenter()).getSelectedProduct();
                // With no cached selection nothing is restored for this product.
                if (selected == null) {
                    continue;
                }
                // The match uses the bare product id, so the same product in several blocks is
                // restored as selected in each.
                if (pm.getProduct_id().equals(selected.getProduct_id())) {
                    pm.setSku_values(selected.getSku_values());
                    pm.setHook_status(2);
                }
            }

            ProductModelAdapter pAdapter = new ProductModelAdapter(this, buyGivesProducts, new int[]{R.layout.store_full_give_child_item_view},
                    2);
            // The block's discount value becomes the tag that updateSelection joins to the product
            // id when building match keys.
            pAdapter.setSourceTag("" + block.getDiscount_value());
            pAdapter.setListener((FullCutPresenter) getPresenter());
            pAdapter.setSelectListener(new StoreFullCutProductListener(this));

            // Each block becomes a group with one title row, its discount title, above its
            // products; groups are appended in block order.
            List<String> titles = new ArrayList<String>();
            titles.add(block.getDiscount_title());
            GroupTitleAdapter gtAdapter = new GroupTitleAdapter(this, titles, new int[]{R.layout.store_full_give_group_item}, pAdapter,
                    1);

            groupAdapter.addAdapter(gtAdapter);
        }

        return groupAdapter;
    }

    /**
     * Reaching the backward position calls the same loadData used at startup.
     */
    @Override
    public void onBackWardPositionVisible() {
        ((FullCutPresenter) getPresenter()).loadData();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> baseView) {
        ((FullCutPresenter) getPresenter()).refreshData();
    }

    @Override
    public ListView getListView() {
        return productListView.getRefreshableView();
    }

    /**
     * Only result code 1 with a Serializable "sku" extra is handled; any other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && data != null && data.getExtras() != null) {
            ProductBaseBean selectedProduct = (ProductBaseBean) data.getExtras().getSerializable("sku");
            if (selectedProduct != null) {
                onSkuSelected(selectedProduct);
            }
        }
    }

    /**
     * 选择了sku时需要更新赠品的选中与未选中状态
     * @param sku 只包含商品ID和sku
     */
    private void onSkuSelected(ProductBaseBean sku) {
        // Wraps the returned sku in a ProductModel and passes an empty tag, so matching is by bare
        // product id across all blocks.
        ProductModel p = new ProductModel();
        p.setProduct_id(sku.getProduct_id());
        p.setProduct_sku_id(sku.getProduct_sku_id());
        p.setSku_values(sku.getSku_values());
        updateSelection(p, "");
    }

    /**
     * Null until buildBlockAdapter runs; package-private so updateSelection and its callers can
     * reach it.
     */
    CompositeAdapter groupAdapter;

    /**
     * 点击了某款赠品时，更新其它赠品的选中状态
     * @param selectedProduct 选中的商品
     * @param sourceTag 投放标签
     */
    final void updateSelection(ProductModel selectedProduct, String sourceTag) {
        for (BuyGiveActivity.BuyGiveBlock gba : buyGiveBlocks) {
            if (gba == null) {
                continue;
            }
            List<ProductModel> buyGivesProducts = gba.getActivity_product_list();
            if (buyGivesProducts == null) {
                continue;
            }
            for (ProductModel pm : buyGivesProducts) {
                if (pm == null) {
                    continue;
                }
                // Each product's key is its id joined to its block's discount value. For example,
                // product 123 in a block with discount value 50 gives "123_50", so the same
                // product in two blocks can be told apart. With an empty source tag the key is
                // the bare product id.
                String src = TextUtils.isEmpty(sourceTag) ? pm.getProduct_id() : pm.getProduct_id() + "_" + gba.getDiscount_value();
                String dest = TextUtils.isEmpty(sourceTag) ? selectedProduct.getProduct_id() : selectedProduct.getProduct_id() + "_" + sourceTag;
                if (src.equals(dest)) {
                    pm.setHook_status(2);
                    pm.setProduct_sku_id(selectedProduct.getProduct_sku_id());
                    pm.setSku_values(selectedProduct.getSku_values());
                    ((FullCutPresenter) getPresenter()).setSelectedProduct(pm);
                } else {
                    pm.setHook_status(1);
                    pm.setProduct_sku_id("");
                    pm.setSku_values("");
                }
            }
        }
        // The group adapter exists only after a gift list was built.
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // In gift mode back returns the current selection instead of only closing.
        if (((FullCutPresenter) getPresenter()).isMsShopBuyGive()) {
            returnSelectedResult();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 将选中的赠品作为结果返回并关闭页面
     */
    public void returnSelectedResult() {
        // Sends result code 1 with the presenter's selected product, which may be null if none was
        // chosen, then closes the page.
        Intent resultData = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("product_selected_in_buy_give_in_goods_cart", ((FullCutPresenter) getPresenter()).getSelectedProduct());
        resultData.putExtras(b);
        setResult(1, resultData);
        finish();
    }
}
