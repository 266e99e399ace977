/*
 * Loads the favorite goods list page by page and removes checked goods, reporting each outcome to
 * the callback from getCallback(). Each loaded page is merged into one products list, and the
 * presenter displays that same list; page and hasMore, kept by the base loader, drive paging.
 * Removal splits checked goods into two groups by which id they carry. It sends one remove request
 * for each non-empty group, and each request is answered through applyRemoveResponse with its own
 * group.
 */
package com.calravo.purchase.favorite;

import com.alibaba.fastjson.JSON;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.model.FavoriteGoodResponse;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FavoriteListModel extends FavoriteLoader<FavoriteGoodResponse, Product> {

    /**
     * Single backing list returned by getItemList(); page 1 clears it and later pages append to
     * it, so holders of the list see updates in place.
     */
    private ArrayList<Product> products = new ArrayList<>();

    @Override
    protected String getApiPath() {
        return ApiUrls.apiBaseUrl;
    }

    @Override
    protected ArrayList<Product> getItemList() {
        return products;
    }

    @Override
    protected Class<FavoriteGoodResponse> getResponseClass() {
        return FavoriteGoodResponse.class;
    }

    @Override
    protected String buildRequestParams(String url) {
        // Sends the current page number, which applyResponse advances after each successful load.
        return ApiParams.buildDetailQuery(url, "all", page, 1);
    }

    /**
     * Sets every product's checked flag to the given value.
     */
    @Override
    public void setItemsChecked(boolean checked) {
        int size = products.size();
        for (int i = 0; i < size; i++) {
            Product product = products.get(i);
            product.setChecked(checked);
        }
    }

    @Override
    public int countChecked() {
        int count = 0;
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).isChecked()) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void removeCheckedItems() {
        // A checked product with an empty or "0" chuchu id is removed as taobao. Otherwise, one
        // with an empty or "0" taobao id is removed as chuchu. A checked product with both ids set
        // lands in neither list and stays.
        ArrayList<Product> taobaoList = new ArrayList<>();
        ArrayList<Product> chuchuList = new ArrayList<>();
        int size = products.size();
        for (int i = 0; i < size; i++) {
            Product product = products.get(i);
            if (product.isChecked() && (product.getChuchuId().isEmpty() || "0".equals(product.getChuchuId()))) {
                taobaoList.add(product);
            } else if (product.isChecked() && (product.getTaobaoId().isEmpty() || "0".equals(product.getTaobaoId()))) {
                chuchuList.add(product);
            }
        }

        // Returning before onLoadStart means that when nothing qualifies, no loading indicator is
        // started and no request is sent.
        if (taobaoList.size() == 0 && chuchuList.size() == 0) {
            return;
        }
        getCallback().onLoadStart();

        //出淘宝商品
        if (taobaoList.size() > 0) {
            String query = buildRemoveRequest(taobaoList, "taobao");
            // Each group gets its own request, so both may be in flight at once, and each response
            // removes only its own group.
            requestRemove(query, taobaoList);
        }

        //出处全是商品
        if (chuchuList.size() > 0) {
            String query = buildRemoveRequest(chuchuList, "chuchu");
            requestRemove(query, chuchuList);

        }
    }

    @Override
    protected void applyRemoveResponse(final FavoriteGoodResponse response, final ArrayList<Product> list) {
        // On success the group is removed locally. If that empties the list while more pages
        // exist, onItemsRemoved(true) asks for a reload instead of showing the empty view.
        if (response != null && response.isRequestSuccess()) {
            getItemList().removeAll(list);
            if (getItemList().isEmpty()) {
                if (hasMore) {
                    getCallback().onItemsRemoved(true);
                } else {
                    getCallback().onListEmpty();
                }
            } else {
                getCallback().onItemsRemoved(false);
            }
        } else {
            // hasData tells the presenter whether items are still shown, so it keeps the list
            // instead of switching to the empty view.
            getCallback().onRequestFailed("", "删除收藏失败", !getItemList().isEmpty());
        }
    }

    private String buildRemoveRequest(ArrayList<Product> list, String type) {
        HashMap<String, String> body = new HashMap<>();
        body.put("module", "favorite");
        body.put("function", "remove");
        if ("chuchu".equals(type)) {
            return ApiParams.buildChuchuQuery(JSON.toJSONString(body), buildIdsJson(list, type));
        } else {
            return ApiParams.buildEmptyTypeQuery(JSON.toJSONString(body), buildIdsJson(list, type));
        }
    }

    /**
     * Builds a JSON string array by hand, using chuchu ids for the chuchu type and getId()
     * otherwise. For ids a and b the builder holds ["a","b", and deleteCharAt drops the trailing
     * comma. Callers only pass non-empty lists, so the removed char is always that comma.
     */
    private String buildIdsJson(ArrayList<Product> list, String type) {
        StringBuilder ids = new StringBuilder();
        ids.append("[");

        if ("chuchu".equals(type)) {
            for (Product product : list) {
                ids.append("\"" + product.getChuchuId() + "\",");
            }
        } else {
            for (Product product : list) {
                ids.append("\"" + product.getId() + "\",");
            }
        }
        ids.deleteCharAt(ids.length() - 1);
        ids.append("]");
        return ids.toString();
    }

    @Override
    protected void applyResponse(final FavoriteGoodResponse response) {

        // A missing response, or one without data, shows the empty view only when nothing is
        // loaded yet; otherwise the current list is left as it is.
        if (response == null || !response.hasData()) {
            if (AppUtils.isListEmpty(products)) {
                getCallback().onListEmpty();
            }
        } else if (response.isRequestSuccess()){ //封装正常，并且接口正常

            //如果第一次加载则清除列表
            if (1 == page) {
                products.clear();
            }

            FavoriteGoodResponse.Data data = response.getData(); //取到返回数据
            ArrayList<Product> chuList = data.getChuchuList(); //取到出处列表
            ArrayList<Product> taobList = data.getTaobaoList(); //取到淘宝列表

            if (chuList != null) {
                products.addAll(chuList); //添加出处列表
            }
            // Taobao goods are appended only when the chuchu part of the page is absent or shorter
            // than defaultPageSize, so they follow all chuchu goods. A full chuchu page leaves the
            // taobao list of that response unused.
            if (chuList == null || chuList.size() < defaultPageSize) {
                if (taobList != null) {
                    products.addAll(taobList); //添加淘宝列表
                }
            }
            // page advances before the callback runs. hasMore is set only after onListLoaded, so
            // during that call the presenter still sees the previous hasMore.
            page++;
            getCallback().onListLoaded(products);

            hasMore = data.hasNext();
            if (!hasMore) {
                getCallback().onLastPageLoaded();
            }
        }  else { //封装正常但是接口错误
            // A response that has data but a failed request status passes on the server message
            // together with a fallback text.
            getCallback().onRequestFailed(response.getMsg(), "列表更新失败", !AppUtils.isListEmpty(products));
        }
    }
}
