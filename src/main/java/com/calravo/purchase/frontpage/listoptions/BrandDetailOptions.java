/*
 * Configures a filtered product list for a brand detail page. It registers four sort keys as tabs
 * and builds each request URL from the query, the chosen tab's key, the page and the base class's
 * filter tags and filters. It remembers the status of the brand carried in a detail response and
 * picks a view handler class for each item from its list style. The base options class calls these
 * hooks; getBrandStatus exposes the status captured last.
 */
package com.calravo.purchase.frontpage.listoptions;

import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.group.BannerViewHandler2;
import com.calravo.purchase.app.adapter.group.BrandInfoTwoColumnProductItem;
import com.calravo.purchase.app.adapter.group.BrandItemAdapter;
import com.calravo.purchase.app.adapter.group.GroupOneProductItem;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.app.model.Brand;
import com.calravo.purchase.app.model.BrandDetailResponse;
import com.calravo.purchase.app.model.DataListStyle;
import com.calravo.purchase.statistic.StatisticsHelper;

public class BrandDetailOptions extends BaseListViewOptions {

    /**
     * Holds 0 until a detail response carries brand info, and keeps its earlier value when a later
     * response has none.
     */
    private int brandStatus;
    public BrandDetailOptions() {
        super();
        setFooterEnabled(true);
        setBackgroundColor(R.color.default_bg);
        setLoadMore(false);
        // Tab indexes follow this order, and requestUrl resolves them with getTabName; for
        // example, tabIndex 2 sorts by "price_asc".
        addTabName("favcount_desc");
        addTabName("soldQuantity_desc");
        addTabName("price_asc");
        addTabName("price_desc");
    }

    @Override
    public Class<? extends BaseResponse2> getDataClass() {
        return BrandDetailResponse.class;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        if (response instanceof BrandDetailResponse) {
            BrandDetailResponse detailResponse = (BrandDetailResponse) response;
            Brand brand = detailResponse.getData().getBrandInfo();
            // A response without brand info leaves brandStatus unchanged, and a response of any
            // other class is ignored.
            if (brand != null) {
                brandStatus = brand.getStatus();
            }
        }
    }

    public int getBrandStatus() {
        return brandStatus;
    }
	
    @Override
    public String requestUrl(String params, int page, int tabIndex) {
        // A null params falls back to the default request params. The title slot gets null, and
        // the filter tags and filters come from the base class.
        if (params == null) {
		    params = getRequestParams();
        }
        String url = ApiParams.buildFilterQuery(params, getTabName(tabIndex), page, null,
                getFilterTags(), getFilters());
        return url;
    }

    @Override
    protected void applyStyle(BaseBean bean, DataListStyle style) {
        int columnCount = style.getColumns();
        if (style.isProductStyle()) {
            // A column count other than 1 or 2 leaves the bean's handler type as it was.
            switch (columnCount) {
            case 1:
                bean.setViewHandlerType(GroupOneProductItem.class.getName());
                break;

            case 2:
                bean.setViewHandlerType(BrandInfoTwoColumnProductItem.class.getName());
                break;
            }
        } else if (style.isBannerStyle()) {
            bean.setViewHandlerType(BannerViewHandler2.class.getName());
        } else if (style.isBrandStyle()) {
            bean.setViewHandlerType(BrandItemAdapter.class.getName());
        }
    }

    @Override
    protected void onBeanProcess(BaseBean bean) {
        // The key list is cleared first so that processing the same bean again does not stack
        // keys. Only beans with a template get the totals keys, whose suffix is the page view's
        // category id.
        bean.getUmengList().clear();
        if (bean.getTemplate() != null) {
            bean.getUmengList().addAll(StatisticsHelper.buildEventKeysWithTotal("total_buy_brand",
                    "brand_tab_" + this.getPageView().getCategoryId()));
        }
    }
}
