/*
 * Scroll options for a brand detail page: the constructor seeds page 1, one hint word and three
 * sort keys, and buildUrl turns the picked-brand request JSON into a filter query sorted by
 * favourite count. When a BrandDetailResponse arrives, onResponse caches its brand info and
 * showShareButton wires the top bar's right view to a ShareClickListener. A later tap calls
 * shareBrand with that same response, which shares the first product under the brand title.
 */
package com.calravo.purchase.frontpage.scrolloptions;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.app.model.Brand;
import com.calravo.purchase.app.model.BrandDetailResponse;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.brand.NewBrandInsidePageActivity;
import com.calravo.purchase.microshop.view.ShareHelper;
import com.calravo.purchase.thirdparty.ShareData;

import java.util.HashMap;

public class BrandInfoOptions extends ScrollOptions {

    private Brand brand;

    private int index = -1;

    /**
     * The base getSortKey picks these keys by tab position, so index 0 is default order, 1 is
     * sales and 2 is price.
     */
    public BrandInfoOptions() {
        setPage(1);
        addHintWord(CalravoApplication.getAppContext().getResources().getString(R.string.has_goods));
        addSortKey("brand_list_default");
        addSortKey("brand_list_sales");
        addSortKey("brand_list_price");
    }

    @Override
    public Class<? extends BaseResponse2> getResponseClass() {
        return BrandDetailResponse.class;
    }

    @Override
    public String getTemplateName() {
        return "BRANDINFO";
    }

    @Override
    public String buildRequestParams() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("module", "brand");
        param.put("function", "list");
        param.put("category", "picked");
        return JSON.toJSONString(param);
    }

    @Override
    public String buildUrl(String jsonstr, int page) {
        // A null argument falls back to the fixed brand-list parameters from buildRequestParams.
        if (jsonstr == null) {
            jsonstr = buildRequestParams();
        }
        return ApiParams.buildFilterQuery(jsonstr, "favcount_desc", page, "", null, null);
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        if (response instanceof BrandDetailResponse) {
            BrandDetailResponse brandResponse = (BrandDetailResponse) response;
            // brand is cached before showShareButton runs, because that method returns early when
            // brand is null.
            brand = brandResponse.getData().getBrandInfo();
            showShareButton(response);
        }
    }

    public void showShareButton(BaseResponse2 response) {
        if (brand == null) {
            return;
        }

        String shareUrl = brand.getShareUrl();
        // 设置分享按钮
        if (response != null && !TextUtils.isEmpty(shareUrl)
                && !AppUtils.isListEmpty(((BrandDetailResponse) response).getData().getProductList())) {
            Activity activity = getActivity();
            if (activity instanceof NewBrandInsidePageActivity) {
                ((NewBrandInsidePageActivity) getActivity()).initShareButton();
            }
            ((NewBrandInsidePageActivity) getActivity()).getTopBarView().getRightView()
                    .setOnShopCartViewClickListener(new ShareClickListener(this, shareUrl, response));
        }
    }

    public void shareBrand(String shareUrl, BaseResponse2 response) {
        // Index 0 is read without a check; the non-empty product list test in showShareButton is
        // what guarantees an element here.
        Product product = ((BrandDetailResponse) response).getData().getProductList().get(0);
        String title = ((BrandDetailResponse) response).getData().getBrandInfo().getTitle();
        if (product != null && !TextUtils.isEmpty(shareUrl)) {
            // An empty brand title falls back to a fixed generic title, so the share data always
            // carries one.
            if (TextUtils.isEmpty(title)) {
                title = "精选专题";
            }
            ShareHelper shareHelper = new ShareHelper();
            shareHelper.share(getActivity(), new ShareData(title, product.getImgUrl(), shareUrl, "「优品汇，完美的购物体验，你值得拥有！」", 0, product.getCommission()));
        }
    }

    @Override
    public void onPopupData(BaseResponse2 response) {
    }
}
