/*
 * Drives the brand index list. It requests plain paged queries and posts a brand-list-done event
 * on each response, then asks the notice manager for favourite ids with itself as the callback. It
 * fills statistics key lists for banners and product beans. For groups of style 200 with more than
 * two beans, it swaps the default wrapper for a footer adapter whose middle footer, when clicked,
 * replaces footerBeans with footerGroup's beans. onRefresh redraws the list when the adapter
 * exists.
 */
package com.calravo.purchase.frontpage.listoptions;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.group.GroupFooterAdapter;
import com.calravo.purchase.app.adapter.group.GroupItemAdapter;
import com.calravo.purchase.app.adapter.wrapper.HeaderFooterWrapper;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.model.BannerGroup;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.app.model.BrandResponse;
import com.calravo.purchase.app.model.DataListStyle;
import com.calravo.purchase.app.model.Group;
import com.calravo.purchase.app.model.ProductPage;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.brand.BrandListener;
import com.calravo.purchase.brand.notice.BrandNoticeManager;
import com.calravo.purchase.main.MainEvent;
import com.calravo.purchase.statistic.StatisticsHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BrandListOptions extends BaseListViewOptions implements View.OnClickListener, BrandListener {

    /**
     * Target list that receives footerGroup's beans when the middle footer is clicked.
     */
    private List<BaseBean> footerBeans;
    private Group footerGroup;
    /**
     * The footer adapter built last by createHeaderFooterAdapter; onClick removes its middle
     * footer.
     */
    private GroupFooterAdapter groupAdapter;

    public BrandListOptions() {
        super();
        // Click events of the banner groups are tracked under this prefix.
        groupViewHelper.setUmengClickState("99_activity_");
        setFooterEnabled(true);
        // Scrolling is disabled for this list, and footers are enabled so the footer layout can
        // appear.
        setScrollable(false);
    }

    @Override
    public String requestUrl(String params, int page, int tabIndex) {
        if (params == null) {
            params = getRequestParams();
        }
        return ApiParams.buildPagedQuery(params, page);
    }

    @Override
    public Class<? extends BaseResponse2> getDataClass() {
        return BrandResponse.class;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        // The done event is posted for every response before the favourite-id fetch starts.
        EventBus.getDefault().post(MainEvent.EVENT_BRAND_LIST_DONE);
        // subscribeNotice does not read the page passed in; it always fetches with the fixed
        // arguments 1 and 0.
        subscribeNotice(response.getData());
    }

    @Override
    public String getPvEvent(int id) {
        // The same page-view event is returned whatever the id is.
        return "brand_index_view";
    }

    private boolean hasFooterLayout(Group group) {
        // For example, a style-200 group with 3 beans gets the footer layout, while one with 2
        // beans, or any other style, uses the base wrapper.
        return group.getGroupStyle() == 200 && group.getBaseBeanList().size() > 2;
    }

    @Override
    @NonNull
    protected HeaderFooterWrapper createHeaderFooterAdapter(GroupItemAdapter adapter, Group group) {
        HeaderFooterWrapper wrapper;
        if (!hasFooterLayout(group)) {
            return super.createHeaderFooterAdapter(adapter, group);
        } else {
            // groupAdapter is overwritten for each qualifying group, so onClick acts on the most
            // recently created footer adapter.
            groupAdapter = new GroupFooterAdapter(context, adapter, group.getDivider(), group.getStartInfo(),
                    group.getStartBanner(), group.getEndInfo(), group.getEndBanner());
            groupAdapter.setClickListener(this);
            wrapper = groupAdapter;
        }
        return wrapper;
    }

    @Override
    public void onClick(View v) {
        // The click is tracked before the id check, with the category id shifted by one; id 0
        // gives "brand_tab_1_more".
        StatisticsHelper.trackEvent(v.getContext(), "brand_tab_" + (this.getPageView().getCategoryId() + 1) + "_more");
        if (v.getId() == R.id.rl_footer_mid) {
            //展开第二部分内容
            if (footerGroup != null) {
                // The contents are replaced in place, then the middle footer is removed and the
                // adapter is redrawn so the extra beans show.
                footerBeans.clear();
                footerBeans.addAll(footerGroup.getBaseBeanList());
                groupAdapter.removeMidFooter();
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void subscribeNotice(ProductPage viewProxy) {
        BrandNoticeManager.getInstance().fetchFavoriteIds(this, 1, 0);
    }

    @Override
    public void onRefresh() {
        // The adapter can still be null before the list has been built, in which case nothing is
        // redrawn.
        if (adapter != null){
            Log.i("resume", "notifyDataSetChanged");

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSelect(String brand) {

    }

    @Override
    protected void onBannerGroup(Group group) {
        DataListStyle style = group.getDataListStyle();
        ArrayList<BaseBean> beanList = group.getBaseBeanList();
        // Only non-empty groups with the default style and loop sliding get the extra
        // "brand_banner" key. It is appended without clearing existing keys.
        if (style != null && !AppUtils.isListEmpty(beanList)
                && style.getStyleId() == BannerGroup.STYLE_DEFAULT && style.getSlidingMode() == BannerGroup.SLIDING_LOOP) {
            for (BaseBean bean : beanList) {
                bean.getUmengList().add("brand_banner");
            }
        }
    }

    @Override
    protected void onBeanProcess(BaseBean bean) {
        // The list is cleared so that reprocessing does not duplicate keys. Product beans with a
        // template get the totals key and a tab key that uses category id plus one.
        bean.getUmengList().clear();
        if (bean.getTemplate() != null) {
            //品牌页点击和购买
            if (bean.isProduct()) {
                bean.getUmengList().addAll(StatisticsHelper.buildEventKeysWithTotal("total_buy_brand"
                ,"brand_list_total_buy_tab_" + (this.getPageView().getCategoryId() + 1)));
            }
            if (bean.isBrand()) {

            }
        }
    }
}
