/*
 * Shows the search screen's brand catalogue: brands grouped under index letters, with a side
 * letter bar for jumping between groups. The layout is inflated once and kept in rootView, and
 * every createView call re-attaches this fragment to the presenter. onViewCreated asks
 * HotBrandPresenter to load data, and its callback calls showBrandData. That method rebuilds
 * allBanners, builds and sorts the index items, and installs a new CatalogAdapter. The two
 * listener classes read listView, adapter, hotBrands and allBanners directly, so what they see at
 * tap time depends on showBrandData having run. A delayed handler message hides the soft keyboard
 * shortly after each resume.
 */
package com.calravo.purchase.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.fragment.PresenterFragment;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.Navigation;
import com.calravo.purchase.app.model.SearchBrandResponse;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.search.adapter.CatalogAdapter;
import com.calravo.purchase.search.helper.BrandDataManager;
import com.calravo.purchase.search.helper.ItemComparator;
import com.calravo.purchase.search.view.SideBar;
import com.calravo.purchase.search.view.SortItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索界面的品牌分类fragment
 */
public class HotBrandFragment extends PresenterFragment implements SearchBrandCallback {
    protected CatalogAdapter adapter;
    /**
     * hotBrands holds the latest reply's hot-brand list and may be null. allBanners is created
     * once, then cleared and refilled on each showBrandData.
     */
    List<Banner> hotBrands, allBanners = new ArrayList<>();
    protected ViewFinder brandViewFinder;
    protected View rootView = null;
    protected List<SortItem> indexItems;
    protected ListView listView;
    protected CustomTextView dialogText;
    protected SideBar sideBar;
    private HotBrandPresenter presenter;
    private ItemComparator comparator;
    private EmptyView emptyView;
    protected BrandDataManager dataManager;
    private HideKeyboardHandler handler = new HideKeyboardHandler();

    @Override
    protected BasePresenter createPresenter() {
        return getBrandPresenter();
    }

    @Override
    protected BaseView createModel() {
        return getBrandView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queues a keyboard hide 400 ms after resume. onPause removes the pending message, so it
        // does not run while the fragment is paused.
        handler.sendEmptyMessageDelayed(65538, 400L);
    }

    @Override
    public void onPause() {
        handler.removeMessages(65538);
        super.onPause();
    }

    /**
     * 获取Presenter
     *
     * @return Presenter
     */
    protected HotBrandPresenter getBrandPresenter() {
        // createView calls presenter.setView on this field directly, so the field must already
        // have been set by this method.
        if (presenter == null) {
            presenter = new HotBrandPresenter();
        }
        return presenter;
    }

    protected SearchBrandCallback getBrandView() {
        return this;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views, listeners and the empty-view binding are set up only on the first call; later
        // calls return the same root view.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_search_hot_brand, container, false);
            brandViewFinder = new ViewFinder(this.rootView);
            this.findViews();
            this.setListeners();
            this.bindEmptyView();
        }
        presenter.setView(this);

        return this.rootView;
    }

    private void bindEmptyView(){
        ((HotBrandPresenter)getPresenter()).setEmptyView(emptyView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ((HotBrandPresenter)getPresenter()).loadBrandData();
    }

    private void findViews() {
        sideBar = (SideBar) brandViewFinder.find(R.id.sidebar);
        listView = (ListView) brandViewFinder.find(R.id.listview);
        emptyView = (EmptyView) brandViewFinder.find(R.id.emptyView);
        dialogText = (CustomTextView) brandViewFinder.find(R.id.textview_dialog);

        sideBar.setTextView(dialogText);
        dataManager = BrandDataManager.getInstance();
        comparator = new ItemComparator();
    }

    private void setListeners() {

        // 侧边的点击事件
        sideBar.setOnTouchingLetterChangedListener(new BrandSideBarListener(this));

        listView.setOnItemClickListener(new BrandItemClickListener(this));
    }

    private void applyAdapter() {
        listView.setAdapter(adapter);
    }


    @Override
    public void showBrandData(SearchBrandResponse.Data data) {
        hotBrands = data.getHotbrandList();
        List<Navigation> navigationList = data.getNavigationList();
        // The empty view is shown only when both lists are empty. Otherwise allBanners is rebuilt
        // first, then the index items are sorted with ItemComparator and a fresh adapter replaces
        // the old one.
        if (AppUtils.isListEmpty(hotBrands) && AppUtils.isListEmpty(navigationList)) {
            emptyView.showEmpty();

        } else {
            mergeBanners(hotBrands, navigationList);

            indexItems = buildIndexItems(hotBrands, navigationList);

            Collections.sort(indexItems, comparator);

            adapter = new CatalogAdapter(getActivity(), indexItems);
            applyAdapter();
        }
    }

    /**
     * Replaces the contents of allBanners. Hot brands come first, then each
     * navigation's banners in list order. Null lists and null groups are skipped.
     */
    private void mergeBanners(List<Banner> hotBrands, List<Navigation> navigationList) {
        // Clearing first keeps repeated replies from appending duplicates. Example: 2 hot brands
        // plus navigations holding 3 and 1 banners give 6 entries, with the hot brands at 0 and 1.
        allBanners.clear();

        if (hotBrands != null) {
            for (int i = 0; i < hotBrands.size(); i++) {
                allBanners.add(hotBrands.get(i));
            }
        }

        if (navigationList != null) {
            for (int i = 0; i < navigationList.size(); i++) {
                Navigation navigation = navigationList.get(i);
                ArrayList<Banner> nBanner = navigation.getGroups();
                if (nBanner != null) {
                    for (int j = 0; j < nBanner.size(); j++) {
                        allBanners.add(nBanner.get(j));
                    }
                }
            }
        }
    }

    /**
     * Builds one SortItem per brand. Hot brands get the letter "*". Navigation banners get their
     * navigation's index when it is a single uppercase letter A to Z, and "#" otherwise: index "B"
     * gives "B", while "b" or "0-9" gives "#". Navigations with null groups add nothing.
     */
    private List<SortItem> buildIndexItems(List<Banner> hotBrands, List<Navigation> navigationList) {
        List<SortItem> sortItems = new ArrayList<>();

        // 先构造热门品牌数据
        if (!AppUtils.isListEmpty(hotBrands)) {
            for (int i = 0; i < hotBrands.size(); i++) {
                Banner banner = hotBrands.get(i);
                String title = banner.getTitle();
                SortItem sortItem = new SortItem();
                sortItem.setName(title);
                sortItem.setLetter("*");
                sortItems.add(sortItem);
            }
        }

        // 以导航数据构造品牌数组
        if (!AppUtils.isListEmpty(navigationList)) {
            for (int i = 0; i < navigationList.size(); i++) {
                Navigation navigation = navigationList.get(i);
                String tabName = navigation.getIndex();
                ArrayList<Banner> bs = navigation.getGroups();
                if (bs == null) {
                    continue;
                }
                for (int j = 0; j < bs.size(); j++) {
                    Banner banner = bs.get(j);
                    SortItem sortItem = new SortItem();
                    sortItem.setName(banner.getTitle());
                    // matches requires the whole string to be exactly one character from A to Z,
                    // so toUpperCase leaves it unchanged.
                    if (tabName.matches("[A-Z]")) {
                        sortItem.setLetter(tabName.toUpperCase());
                    } else {
                        sortItem.setLetter("#");
                    }
                    sortItems.add(sortItem);
                }
            }
        }
        return sortItems;
    }

    /**
     * On message 65538, hides the soft keyboard using the empty view's window token; other
     * messages go to Handler's default handling.
     */
    private class HideKeyboardHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 65538) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(emptyView.getWindowToken(), 0);
            }
            super.handleMessage(msg);
        }
    }
}
