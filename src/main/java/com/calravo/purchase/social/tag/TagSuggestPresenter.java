/*
 * Drives the tag search screen. For the order-list type it loads the orders once, then filters
 * them locally by product title. For other types it requests tag suggestions, or recommendations
 * when the keyword is empty. Results come back through OrderListCallback and TagRecommendCallback,
 * which set hasData and orderItems and call the show methods here. Once hasData is true, progress,
 * empty and error views are no longer shown over existing results, and order searches stop going
 * to the network.
 */
package com.calravo.purchase.social.tag;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.base.BasePresenter;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.microshop.bean.OrderListResponse;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.orderlist.item.ProductItemBean;
import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.microshop.viewbean.base.ViewBeanType;
import com.calravo.purchase.social.bean.FeedTagModel;
import com.calravo.purchase.social.common.SocialUrls;
import com.calravo.purchase.social.photoprocess.model.TagRecommendResponse;

import java.util.ArrayList;
import java.util.List;

public class TagSuggestPresenter extends BasePresenter<TagSearchView> {

    /**
     * keyword and searchType hold the last request so the refresh button can repeat it.
     */
    String keyword;
    boolean hasData;
    String searchType;
    /** 订单使用 */
    ArrayList<ProductItemBean> orderItems;

    public TagSuggestPresenter(boolean weakReference) {
        super(weakReference);
    }

    /**
     * Loads tag suggestions, or searches the orders when the type is the order list.
     */
    public void loadTags(String keyword, String type) {
        this.keyword = keyword;
        this.searchType = type;
        // Order search is chosen only for TYPE_ORDERLIST; any other type, null included, goes to
        // the tag request.
        if(TagSearchActivity.TYPE_ORDERLIST.equals(type)){
            searchByKeyword(keyword);
        } else {
            requestSuggest(keyword, type);
        }
    }

    public void requestSuggest(String keyword, String type) {
        if(!hasData) {
            showProgress();
        }
        String url = buildTagUrl(keyword);
        RequestManager.getInstance().requestDefault(url, SocialUrls.buildSearchParams(keyword, type),

                TagRecommendResponse.class, new TagRecommendCallback(this, keyword));
    }

    private void showProgress() {
        if(emptyView != null) {
            emptyView.showLoading();
        }
    }

    /**
     * An empty or null keyword selects "tag/recommend", anything else "tag/suggest"; for example,
     * "" gives recommend and "red" gives suggest.
     */
    @NonNull
    private String buildTagUrl(String keyword) {
        return TextUtils.isEmpty(keyword) ? SocialUrls.buildUrl("tag/recommend") : SocialUrls.buildUrl("tag/suggest");
    }

    void onRecommendLoaded(TagRecommendResponse tagRecommend, String keyword) {
        if (tagRecommend != null && tagRecommend.isRequestSuccess()) {
            // hasData follows the response's own flag, so a successful but empty answer still lets
            // empty and error views appear.
            hasData = tagRecommend.hasData();
            showRecommendTags(tagRecommend, keyword);
        } else {
            showLoadError();
        }
    }

    private void showRecommendTags(TagRecommendResponse tagRecommend, String keyword) {
        // With no keyword, tags fill the plain list and the recommend list is cleared; with a
        // keyword this is reversed, and the typed word is offered first.
        if (StringUtils.isEmpty(keyword)) {
            getModel().showTags(tagRecommend.getData().getTagList());
            getModel().showRecommendTags(null);
        } else {
            getModel().showTags((List<FeedTagModel>) null);
            getModel().showRecommendTags(addShopNameTag(tagRecommend.getData().getTagList()));
        }
    }

    private ArrayList<FeedTagModel> addShopNameTag(ArrayList<FeedTagModel> tagList) {
        // Inserting at index 0 puts a custom tag built from the stored keyword field above the
        // server's suggestions, in the response's own list.
        tagList.add(0, new FeedTagModel("SHOP_NAME", keyword, "添加标签:  " + keyword, ""));
        return tagList;
    }

    final void showEmptyView() {
        if(!hasData && emptyView != null) {
            emptyView.setEmptyView(R.layout.orderlist_empty_view);
            emptyView.showEmpty();
        }
    }

    final void showLoadError() {
        if (!isViewDetached() && !hasData && emptyView != null) {
            emptyView.showEmpty();
        }
    }

    void showNetworkError(VolleyError netWorkError) {
        if (!isViewDetached() && !hasData && emptyView != null) {
            // The error goes to ErrorDispatcher wrapped in a ViewNetErrorHandler bound to the
            // activity and the empty view.
            ErrorDispatcher.dispatch(new ViewNetErrorHandler(getActivity(), emptyView), netWorkError);
        }
    }

    /**The on refresh button click.*/
    @Override
    public void onRefreshButtonClick(View view) {
        loadTags(keyword, searchType);
    }

    private void searchByKeyword(String keyword) {
        // After the orders are loaded, a search is a local filter; before that a network load
        // runs, and its first result is shown without the keyword applied.
        if(hasData) {
            filterOrdersByTitle(keyword);
        } else {
            //加载订单
            loadOrders();
        }
    }

    public void loadOrders() {
        if(!hasData) {
            showProgress();
        }
        String url = MicroShopApi.getAllOrders(0, 1, 50);
        // Orders are fetched against wxBaseUrlString, not the social URLs used for tags.
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, url,

                OrderListResponse.class, new OrderListCallback(this));
    }

    final boolean isViewDetached() {
        // The view counts as detached when none is attached or its activity is finishing; the
        // callbacks check this before touching the UI.
        return getModel() == null || getModel().isFinishing();
    }

    private void filterOrdersByTitle(String keyword) {
        // An empty keyword shows every cached item; otherwise a case-sensitive substring match on
        // the title applies, e.g. "Tea" matches "Green Tea" but not "green tea".
        if(StringUtils.isEmpty(keyword)) {
            showOrders(orderItems);
        } else {
            ArrayList<ProductItemBean> results = new ArrayList<ProductItemBean>();
            for(ProductItemBean entry : orderItems) {
                if(entry.getProduct().getProduct_title().contains(keyword)) {
                    results.add(entry);
                }
            }
            showOrders(results);
        }
    }

    void showOrders(ArrayList<ProductItemBean> orders) {
        getModel().showOrderResults(orders);
    }

    ArrayList<ProductItemBean> toOrderItems(ArrayList<OrderModel> orderModels) {
        ArrayList<ProductItemBean> results = new ArrayList<ProductItemBean>();
        // buildRows turns the orders into rows of mixed view beans; only the PRODUCT beans are
        // kept, flattened in row order.
        List<List<BaseViewBean>> results1 =  ProductItemBean.buildRows(orderModels);
        for(List<BaseViewBean>entry : results1 ) {
            for(BaseViewBean viewBean : entry) {
                if(ViewBeanType.Entity.PRODUCT.equals(viewBean.getType().getEntity())) {
                    results.add((ProductItemBean) viewBean);
                }
            }
        }
        return results;
    }
}
