/*
 * Shows a shop's product list in a pull-to-refresh inner list and, when
 * ShopCategoryWithFilterActivity hosts it, a sort popup whose choices re-query products through
 * StorePresenter. The fragment is its own StoreDisplayView, so the presenter it creates calls back
 * into showProducts, dismissLoading and setColumnParams; most other view callbacks are empty.
 * onCreate builds the four sort options and takes category data and the sort button from the host
 * activity. onViewCreated builds the views once and asks the presenter to load from the arguments,
 * and onActivityCreated builds the popup. Popup clicks go to SortItemClickListener and the empty
 * state's refresh button to SortRefreshClickListener, and both read and write this fragment's
 * package-private sort fields.
 */
package com.calravo.purchase.microshop.storenew.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calravo.core.fragment.PresenterFragment;
import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.core.view.BaseView;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.view.empty.EmptyViewBinder;
import com.calravo.purchase.app.view.mhvp.BackWardListener;
import com.calravo.purchase.app.view.mhvp.ColumnConfig;
import com.calravo.purchase.app.view.mhvp.InnerListView;
import com.calravo.purchase.app.view.mhvp.PullToRefreshInnerListView;
import com.calravo.purchase.microshop.bean.ShopCoupon;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.bean.response.ProductListInfo;
import com.calravo.purchase.microshop.bean.response.ProductListModular;
import com.calravo.purchase.microshop.bean.response.ShopCategory;
import com.calravo.purchase.microshop.bean.response.ShopCategoryGroup;
import com.calravo.purchase.microshop.bean.response.ShopModular;
import com.calravo.purchase.microshop.model.SelectableItem;
import com.calravo.purchase.microshop.storenew.StoreDisplayView;
import com.calravo.purchase.microshop.storenew.activity.ShopCategoryWithFilterActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreActivity;
import com.calravo.purchase.microshop.storenew.adapter.SortPopupAdapter;
import com.calravo.purchase.microshop.storenew.presenter.StorePresenter;
import com.calravo.purchase.microshop.storenew.view.StoreInfoView;

import java.util.ArrayList;
import java.util.List;

public class StoreAllProductSortFragment extends PresenterFragment implements PullToRefreshBase.OnBackWardPositionVisibleListener,
		PullToRefreshBase.OnRefreshListener<InnerListView>, BackWardListener, StoreDisplayView {

	/**
	 * Mirrors setUserVisibleHint; onBackWardPositionVisible hands loading to the presenter only
	 * while this is true.
	 */
	public boolean userVisible;
	/**
	 * Inflated once and then reused, so a re-created view returns the same tree.
	 */
	private View rootView4;
	private PullToRefreshInnerListView refreshLayout;
	private InnerListView listView;
	private EmptyView emptyView;
	private ImageButton sortButton;
	/**
	 * Created by the first showSortPopup call, which onActivityCreated makes only inside
	 * ShopCategoryWithFilterActivity; togglePopupWindow and SortItemClickListener use it.
	 */
	PopupWindow sortPopup;
	private ShopCategoryGroup shopCategoryGroup;
	private ArrayList<ShopCategory> categoryList;
	/**
	 * Column setting and height value from setColumnParams, held here so that initViews can apply
	 * them when the list is created later.
	 */
	private ColumnConfig listSelection;
	private int listPosition;
	/**
	 * Starts ascending and flips each time sortProducts gets index 3; reloadSort reuses the value
	 * unchanged.
	 */
	private boolean priceAscending = true;
	/**
	 * Index of the last popup choice, written by SortItemClickListener and reused by the refresh
	 * button; it starts at 0, matching the option that initSortOptions marks selected.
	 */
	int selectedSortIndex;
	/**
	 * Shared with SortPopupAdapter. The list order is the sort type sent to applySort, so index 3
	 * must stay the "价格" entry that sortProducts treats as the price toggle.
	 */
	List<SelectableItem> sortOptions = new ArrayList<SelectableItem>();

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		userVisible = isVisibleToUser;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The options exist before any popup is built, and loadShopData reads the host activity's
		// category group and button at creation, before any view exists.
		initSortOptions();
		loadShopData();
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cached root is returned on later calls, so the layout is inflated only once.
		if (rootView4 == null) {
			rootView4 = inflater.inflate(R.layout.activity_inspection_product, container, false);
		}
		return rootView4;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// listView is set only by initViews, so this guard limits view setup and the initial
		// presenter reload with the fragment arguments to the first view creation.
		if (listView == null) {
			initViews();
			((StorePresenter) this.getPresenter()).reloadWithBundle(getArguments());
			// The logged category, sort and shopId arguments fall back to 0 when absent.
			Logger.info(
					"AllPagerAdapter",
					"onViewCreated,categoryId-->" + getArguments().getInt("category", 0) + ",sort-->"
							+ getArguments().getInt("sort", 0) + ",shopId-->" + getArguments().getInt("shopId", 0));
		}
	}

	private void initViews() {
		refreshLayout = (PullToRefreshInnerListView) rootView4.findViewById(R.id.pull_refresh_listview);
		// Registers this fragment as the backward-position listener with position 2, which drives
		// onBackWardPositionVisible, and as the pull-to-refresh listener.
		refreshLayout.setBackWardPosition(2);
		refreshLayout.setOnBackWardPositionVisibleListener(this);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setShowIndicator(false);
		// Inside StoreActivity pull-to-refresh is off; elsewhere a pull from the top calls
		// onRefresh, which asks the presenter to refresh products.
		if (getActivity() != null && getActivity() instanceof StoreActivity) {
			refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
		} else {
			refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		emptyView = (EmptyView) rootView4.findViewById(R.id.emptyView);
		((StorePresenter) getPresenter()).setEmptyView(emptyView);
		// The presenter receives the empty view before any response can arrive, so it can show or
		// hide it.
		if (emptyView != null) {
			emptyView.hide();
		}
		emptyView.setColumnNumber(2);
		emptyView.setTopWay(EmptyView.TopWay.STRAIGHT_TO_START);
		// The list becomes available only now, so the column values that setColumnParams stored
		// earlier are applied here; bindPullList comes last, after the list is configured.
		listView = refreshLayout.getRefreshableView();
		// Applies a selection that setColumnParams may have stored before the list existed.
		listView.setColumnConfig(listSelection, listPosition);
		((StorePresenter) getPresenter()).bindPullList(refreshLayout);
	}

	@Override
	public void onRefresh(PullToRefreshBase<InnerListView> refreshView) {
		((StorePresenter) getPresenter()).refreshProducts(true);
	}

	/**
	 * Both the presenter's display view and the model come from getProductListView, so overriding
	 * that one method changes both.
	 */
	@Override
	protected BasePresenter createPresenter() {
		return createProductPresenter();
	}

	/**
	 * create the presenter
	 */
	protected StorePresenter createProductPresenter() {
		return new StorePresenter(true, getProductListView());
	}

	/**
	 * return the display view, here the fragment itself
	 */
	protected StoreDisplayView getProductListView() {
		return this;
	}

	@Override
	protected BaseView createModel() {
		return getProductListView();
	}

	@Override
	public void showProducts(ArrayList<Product> data) {
		// The product data is not used here; this only ends the pull-to-refresh indicator.
		refreshLayout.onRefreshComplete();
	}

	@Override
	public ListView getListView() {
		return listView;
	}

	/**
	 * 用户可见且已有商品时，交给presenter继续加载
	 */
	@Override
	public void onBackWardPositionVisible() {

		if (userVisible && ((StorePresenter) getPresenter()).hasProducts()) {
			((StorePresenter) getPresenter()).refreshIfHasProducts();
		}

	}

	/**
	 * 获取所有商品数据完成，表示请求完成
	 */
	@Override
	public void dismissLoading() {
		// In the filter activity the empty view keeps its own layout and gets refresh handling
		// through SortRefreshClickListener.
		emptyView.showEmpty();
		if (getActivity() instanceof ShopCategoryWithFilterActivity) {
			EmptyViewBinder.bind(getActivity(), emptyView, new SortRefreshClickListener(this));
		} else {
			// Elsewhere the inner empty child is detached, its gone flag is cleared, and it is
			// installed as the list's own full-height empty view before the presenter sets up its
			// footer.
			if (listView != null) {
				View tmp1 = emptyView.getEmptyView();
				// The child must leave emptyView first, because an Android view can have only one
				// parent when the list adopts it.
				emptyView.removeView(tmp1);
				ViewUtils.setGone(tmp1, false);
				listView.setCustomEmptyView(tmp1);
				listView.setCustomEmptyViewHeight(ViewGroup.LayoutParams.MATCH_PARENT, 0);
				((StorePresenter) getPresenter()).initFooter();
			}
		}
	}

	@Override
	public void clearContent() {
	}

	@Override
	public void showActivityInfo(ShopModular.ShopData.ShopActivityInfo data) {
	}

	@Override
	public void setColumnParams(ColumnConfig position, int heightValue) {
		// Nothing happens when both values are unchanged, and ColumnConfig is compared by
		// reference. If the list does not exist yet, the values wait in the fields for initViews.
		if (position != listSelection || heightValue != listPosition) {
			listSelection = position;
			listPosition = heightValue;
			if (listView != null) {
				listView.setColumnConfig(listSelection, listPosition);
			}
		}

	}

	@Override
	public void showRefreshing(boolean isLastPage) {

	}

	@Override
	public void showStoreInfo(StoreInfoView.ShopInfo2 data) {

	}

	@Override
	public void showCoupon(ShopCoupon coupon) {

	}

	@Override
	public void showProductListData(ProductListModular.ProductListData data) {

	}

	@Override
	public void setFavoriteState(boolean fav) {

	}

	@Override
	public void showTitle(String newTitle) {

	}

	@Override
	public void showProductListInfos(ArrayList<ProductListInfo> dataList) {

	}

	/**
	 * fragment的初始化数据，sortOption代表标签内容，true代表选中
	 */
	private void initSortOptions() {
		// Index order 0–3 is the sort type passed on by sortProducts; only the first option starts
		// selected.
		sortOptions.add(new SelectableItem("人气", true));
		sortOptions.add(new SelectableItem("销量", false));
		sortOptions.add(new SelectableItem("最新", false));
		sortOptions.add(new SelectableItem("价格", false));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Logger.info("StoreAllProductSortFragment", "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		// The popup is built only here, where loadShopData also took the sortButton that the popup
		// drops down from.
		if (getActivity() != null && getActivity() instanceof ShopCategoryWithFilterActivity) {
			showSortPopup();
		}
	}

	/**
	 * 初始化排序布局，初始化排序布局的条目
	 */
	public void showSortPopup() {
		LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View contentView = layoutInflater.inflate(R.layout.task_detail_popupwindow, null);
		final ListView listView = (ListView) contentView.findViewById(R.id.lv_popup_list);

		// An existing popup is kept, so only the first call creates the window and sets its size
		// to wrap content.
		if (sortPopup == null) {
			sortPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// Because the popup is focusable, outside-touchable and has a background, a tap outside
		// closes it.
		sortPopup.setFocusable(true);
		sortPopup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_popup));
		sortPopup.setOutsideTouchable(true);
		// The adapter shares sortOptions, so the selection flags that SortItemClickListener sets
		// appear after notifyDataSetChanged.
		final SortPopupAdapter adapter = new SortPopupAdapter(sortOptions, getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SortItemClickListener(this, adapter));
	}

	/**
	 * 根据当前价格排序方向设置升序或降序图标
	 * 
	 * @param view
	 *            被点击的排序条目
	 */
	final void updatePriceSortIcon(View view) {
		ImageView priceSortIcon = (ImageView) view.findViewById(R.id.price_sort_icon);
		// The flag is read after sortProducts has flipped it. Starting from ascending, the first
		// price tap flips it to false and shows the descending arrow, and the second tap shows
		// ascending again.
		if (priceAscending) {
			priceSortIcon.setImageResource(R.drawable.search_sort_asc);
		} else {
			priceSortIcon.setImageResource(R.drawable.search_sort_desc);
		}
	}

	/**
	 * 排序处理，选中价格时切换升降序
	 * 
	 * @param sortType
	 *            排序值
	 */
	void sortProducts(int sortType) {
		// Does nothing outside ShopCategoryWithFilterActivity or before a category group is known.
		if (getActivity() instanceof ShopCategoryWithFilterActivity) {
			if (shopCategoryGroup != null) {
				// Only type 3 flips the direction, before the request. Other types keep the last
				// price direction, which applySort still receives.
				if (sortType == 3) {
					priceAscending = !priceAscending;
				}
				// The shop id comes from the category group and the category from the arguments,
				// with 0 when the category is absent.
				int shopId = shopCategoryGroup.getShop_id();
				((StorePresenter) getPresenter()).applySort(sortType, shopId,
						getArguments().getInt("category", 0), priceAscending);
			}
		}
	}

	/**
	 * 重新加载数据
	 * 
	 * @param sortType
	 */
	void reloadSort(int sortType) {
		// The same request as sortProducts without the flip, so a refresh repeats the current
		// order.
		if (getActivity() instanceof ShopCategoryWithFilterActivity) {
			if (shopCategoryGroup != null) {
				int shopId = shopCategoryGroup.getShop_id();
				((StorePresenter) getPresenter()).applySort(sortType, shopId,
						getArguments().getInt("category", 0), priceAscending);
			}
		}
	}

	/**
	 * 切换popupwindow
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void togglePopupWindow() {
		// Needs sortPopup from showSortPopup; the popup opens below the host activity's
		// sortButton.
		if (sortPopup.isShowing()) {
			sortPopup.dismiss();
		} else {
			sortPopup.showAsDropDown(sortButton);
		}
	}

	/**
	 * 从ShopCategoryWithFilterActivity获取分类数据和排序按钮
	 */
	public void loadShopData() {
		// Outside that activity the three fields are left untouched, and sortProducts and
		// reloadSort check the host type before using the group.
		if (getActivity() instanceof ShopCategoryWithFilterActivity) {
			ShopCategoryWithFilterActivity activity = (ShopCategoryWithFilterActivity) getActivity();
			shopCategoryGroup = activity.getCategoryGroup();
			categoryList = activity.getCategories();
			sortButton = activity.getMoreButton();
		}
	}
}
