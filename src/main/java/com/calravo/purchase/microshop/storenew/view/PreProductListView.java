/*
 * Shows one titled block of products in a grid. bindList copies a ProductListInfo into the
 * adapter's backing list, sets the title and an optional top gap, and hides the whole view when
 * there are no products. Grid item clicks go to a ProductItemClickListener built around this view.
 * onProductsLoaded, this view's ProductClickListener method, either starts a template page from
 * the product's template and query or asks the presenter to open the product detail, and then logs
 * two tracking events.
 */
package com.calravo.purchase.microshop.storenew.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.calravo.core.utils.view.ViewFinder;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.microshop.adapter.ProductGridAdapter;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.bean.response.ProductListInfo;
import com.calravo.purchase.microshop.storenew.presenter.StorePresenter;
import com.calravo.purchase.microshop.view.ProductGrideView;
import com.calravo.purchase.microshop.viewbean.common.ProductViewBean;
import com.calravo.purchase.statistic.tracking.UmengStat;

import java.util.ArrayList;
import java.util.List;

public class PreProductListView extends RelativeLayout implements ProductClickListener
{
	private boolean needGap = false;

	enum ProductClickType
	{
		INTENT,TEMPLATE_QUERY
	}

	/**
	 * Recomputed on each click in onProductsLoaded, so its value reflects only the last tapped
	 * product.
	 */
	private ProductClickType clickType = ProductClickType.INTENT;

	private ViewFinder viewFinder;
	private View shopModuleLayout;
	private StoreTitleTextView titleText;
	private ProductGrideView productGridView;

	private List<ProductViewBean> products;
	ProductGridAdapter adapter;
	ProductListInfo listInfo;
	ProductClickListener clickListener;

	/**
	 * Set only by the (Context, StorePresenter) constructor; the other constructors leave it null,
	 * and the INTENT branch of onProductsLoaded calls through it.
	 */
	private StorePresenter presenter;

	public PreProductListView(Context context) {
		super(context);
		init();
	}

	public PreProductListView(Context context, AttributeSet attrs, int defStyleAttrs) {
		super(context, attrs, defStyleAttrs);

		init();
	}

	public PreProductListView(Context context, StorePresenter presenter) {
		super(context);
		this.presenter = presenter;
		init();
	}

	public interface MoreTitleCallback{
		void setNextTitle(String title);
	}

	private MoreTitleCallback moreTitle;

	private void init()
	{
		setVisibility(View.GONE);

		View view = inflate(getContext(), R.layout.view_shop_modular, this);
		bindViews(view);
		setListeners();

		initAdapter();
	}

	private void bindViews(View view) {
		viewFinder = new ViewFinder(view);
		shopModuleLayout = viewFinder.findView(R.id.ll_shop_modu);
		titleText = (StoreTitleTextView) viewFinder.findView(R.id.tv_title);
		productGridView = (ProductGrideView) viewFinder.findView(R.id.mListView);
	}

	private void setListeners() {
		// Registers this view as its own product click listener in clickListener.
		setOnPreProductClickListener(this);
		productGridView.setFocusable(false);
		productGridView.setFocusableInTouchMode(false);
		productGridView.setOnItemClickListener(new ProductItemClickListener(this));
	}

	public void setNeedGap(boolean needGap){
		this.needGap = needGap;
	}

	private void initAdapter() {
		// The adapter holds this same list object, so bindList refills it in place and calls
		// notifyDataSetChanged instead of building a new adapter.
		products = new ArrayList<ProductViewBean>();
		adapter = new ProductGridAdapter(getContext(), products);
		productGridView.setAdapter(adapter);
	}

	public void bindList(ProductListInfo list)
	{
		listInfo = list;
		// bindList requires a non-null list. When the info carries a title callback, that callback
		// receives this list's title before the empty check, so it runs even for a list that then
		// hides.
		moreTitle = list.getMore_title();
		if (moreTitle != null){
			moreTitle.setNextTitle(list.getTitle());
		}

		ArrayList<Product> productList = list.getProduct_list();
		if(productList == null || productList.size() < 1){
			setVisibility(GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		// Clearing first makes a rebind replace the items rather than append them: binding 3
		// products and then 2 leaves 2.
		products.clear();
		products.addAll(ProductViewBean.Converter.convert(productList));

		list.getMore_title();
		// An empty title leaves the previous text in place rather than clearing it.
		if(!TextUtils.isEmpty(list.getTitle())) {
			titleText.setText(list.getTitle());
		}

		// Only the top padding changes: it is 10dp converted to pixels when setNeedGap(true) was
		// called before binding, and 0 otherwise.
		shopModuleLayout.setPadding(shopModuleLayout.getPaddingLeft(), needGap ? DensityUtils.dp2px(10) : 0, shopModuleLayout.getPaddingRight(), shopModuleLayout.getPaddingBottom());
		setViewVisibility(shopModuleLayout);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Protected so that subclasses can change how the module layout is shown. The base version
	 * shows it.
	 */
	protected void setViewVisibility(View view) {
		ViewUtils.setGone(view, false);
	}

	public StorePresenter getPresenter() {
		return presenter;
	}


	@Override
	public void onProductsLoaded(List<Product> products, int position, long id) {
		Bundle bundle = new Bundle();
		Product product = products.get(position);
		// A product with both a template and a query opens a template page with -1 and those two
		// values in a bundle; if either one is missing, the product detail page opens instead.
		if(product.getTemplate() != null && product.getQuery() != null)
		{
			clickType = ProductClickType.TEMPLATE_QUERY;
		}
		else
		{
			clickType = ProductClickType.INTENT;
		}
		switch(clickType)
		{
			case TEMPLATE_QUERY:
				bundle.putString("template", product.getTemplate());
				bundle.putString("query", product.getQuery());
				TemplateUtils.startTemplate(getContext(), -1, bundle);
				break;
			case INTENT:
				getPresenter().openProductDetail(product);
				break;
		}
		UmengStat.trackBuyEvent(getContext(), "store_customize_click");
		UmengStat.trackEvent(getContext(), "store_qianggouicon_click");
	}

	public void setOnPreProductClickListener(ProductClickListener listener) {
		this.clickListener = listener;
	}


}
