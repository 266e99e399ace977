/*
 * Scroll options shared by the category, category detail and two search templates, told apart by
 * the templateId (1001, 2001, 3001, 4001) given to setTemplateId. The constructor fixes four tabs
 * and a fixed header, and setTemplateId swaps in the matching search or category sort keys. On a
 * CategoryResponse, onResponse inflates a header once and sets the top bar title, and for 1001 it
 * also collapses the tab strip. showBannerList and onEventList then fill that header's containers
 * with grid fragments. onPopupData puts the first default word into the search box of MainActivity
 * or CategoryDetailActivity, depending on templateId.
 */
package com.calravo.purchase.frontpage.scrolloptions;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.categorynew.CategoryDetailActivity;
import com.calravo.purchase.categorynew.CategoryResponse;
import com.calravo.purchase.categorynew.KeywordGridFragment;
import com.calravo.purchase.categorynew.grid.CategoryGridFragment;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.main.MainEvent;
import com.calravo.purchase.statistic.tracking.UmengStat;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryOptions extends ScrollOptions {

    private String searchKeyword;

    /**
     * Set by setTemplateId; it is -1 until then, which matches none of the template-specific
     * branches.
     */
    public int templateId = -1;

    private CategoryGridFragment categoryFragment;

    private LinearLayout gridContainer;

    private View headerView;

    public CategoryOptions() {
        // The four tab titles (popularity, sales, newest, price) line up index for index with the
        // four sort keys that setTemplateId adds.
        setFixedHeader(true);
        addTabTitle("人气");
        addTabTitle("销量");
        addTabTitle("最新");
        addTabTitle("价格");
        setScrollable(true);
        // The click-state prefix embeds the category id read at construction time.
        groupLoader.setUmengClickState("category_Aclass_" + AppManager.getInstance().getCategoryId());
    }

    @Override
    public Class<? extends BaseResponse2> getResponseClass() {
        return CategoryResponse.class;
    }

    @Override
    public String getTemplateName() {
        return "CATEGORY_V3";
    }

    @Override
    public String buildRequestParams() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("module", "search");
        param.put("function", "v3");
        param.put("type", "category");
        param.put("page", "1");
        return JSON.toJSONString(param);
    }

    @Override
    public String buildUrl(String jsonstr, int page) {
        if (jsonstr == null) {
            jsonstr = buildRequestParams();
        }
        // Unlike the brand options, this passes the current search keyword as the query text; it
        // stays null until setSearchKeyword is called.
        return ApiParams.buildFilterQuery(jsonstr, "favcount_desc", page, getSearchKeyword(), null, null);
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        super.onResponse(response);
        if (response != null && response instanceof CategoryResponse) {
            CategoryResponse.Data data = ((CategoryResponse) response).getData();
            // The header and title both need the front page's top bar; without it, only the
            // header-bar check runs.
            if (data != null && getFrontPage().getTopBar() != null) {
                addHeaderView(data);
                if (data.getTitle() != null) {
                    getFrontPage().getTopBar().getMiddleView().setTopBarTitle(data.getTitle());
                }
            }
            hideHeaderBar();
        }
    }

    /**
     * Only template 1001 hides the tab strip: the view pager header shifts up by 41 dp, loading is
     * cleared and the strip's parent height is set to 0.
     */
    private void hideHeaderBar() {
        if (templateId == 1001 && getPageListener().getViewPager() != null
                && getPageListener().getTabStrip() != null) {
            getPageListener().getViewPager().setHeaderOffset(-DensityUtils.dpToPx(41));
            getPageListener().setLoading(false);
            ((RelativeLayout) getPageListener().getTabStrip().getParent()).getLayoutParams().height = 0;
        }
    }

    @Override
    public void onPopupData(BaseResponse2 response) {
        CategoryResponse.Data data = (CategoryResponse.Data) response.getData();
        // Only the first default word is used. Template 1001 sets the main screen's search hint,
        // 2001 sets the detail screen's search text, and any other template does nothing.
        if (data.hasDefaultWordList()) {
            ArrayList<Banner> defaultWordList = data.getDefaultWordList();
            String title = defaultWordList.get(0).getTitle();
            if (activity != null) {
                if (templateId == 1001) {
                    ((MainActivity) activity).getTopbar().getMiddleView().setSearchHint(title);
                }
                if (templateId == 2001) {
                    ((CategoryDetailActivity) activity).getTopBarView().getMiddleView().setSearchText(title);
                }
            }
        }
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
        // sortKeys is cleared first so that repeated calls replace the keys rather than append.
        // Template 4001 gets search keys and every other id gets category keys.
        if (this.templateId == 4001) {
            sortKeys.clear();
            addSortKey("search_list_default");
            addSortKey("search_list_sales");
            addSortKey("search_list_new");
            addSortKey("search_list_price");
        } else {
            sortKeys.clear();
            addSortKey("category_list_default");
            addSortKey("category_list_sales");
            addSortKey("category_list_new");
            addSortKey("category_list_price");
        }
    }

    private void addHeaderView(CategoryResponse.Data data) {
        // headerView acts as a once-only guard: the header is inflated and shown only on the first
        // response that reaches this point.
        if (getPageListener() == null || headerView != null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) CalravoApplication.getAppContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        headerView = inflater.inflate(R.layout.header_category_new, null, false);
        gridContainer = (LinearLayout) headerView.findViewById(R.id.gridLayerContainer);
        // The category-done event is posted when product content comes with a banner, tab or event
        // section, or when groups exist outside template 3001.
        if (((data.hasBannerList() || data.hasTabList() || data.hasEventList()) && (data.hasProductList()))
                || (data.hasGroupList() && templateId != 3001)) {
            EventBus.getDefault().post(MainEvent.EVENT_CATEGORY_NEW_DONE);
        }
        getPageListener().showHeader(headerView);
    }

    @Override
    public void showBannerList(ArrayList<Banner> bannerList) {
        // Each call replaces the grid fragment in its container; commitAllowingStateLoss lets the
        // commit proceed even after the activity has saved its state.
        FragmentTransaction ft = getPageListener().getFragmentManagerCompat().beginTransaction();
        categoryFragment = new CategoryGridFragment();
        categoryFragment.setBanners(bannerList);
        ft.replace(R.id.categoryCategoriesContainer, categoryFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onEventList(ArrayList<Banner> bannerList) {
        FragmentTransaction ft = getPageListener().getFragmentManagerCompat().beginTransaction();
        KeywordGridFragment keywordFragment = KeywordGridFragment.newInstance();
        keywordFragment.setBanners(bannerList);
        // The keyword grid is visible only for template 1001, and it also receives the template
        // id.
        keywordFragment.setVisible(templateId == 1001);
        keywordFragment.setCategoryType(templateId);
        ft.replace(R.id.categoryKeywordsContainer, keywordFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBannerClick() {
        UmengStat.trackEvent(CalravoApplication.getAppContext(), "category_banner");
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public int getTemplateId() {
        return templateId;
    }
}
