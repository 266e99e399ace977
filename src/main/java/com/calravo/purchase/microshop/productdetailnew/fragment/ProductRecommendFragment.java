/*
 * Shows recommended products from the arguments in a grid and opens the product detail screen for
 * a tapped item, recording a statistics event. The grid adapter is created once: in onViewCreated
 * unless the fragment is the hidden tab at index 1, or else on a ShopCartAnimationController event
 * once the grid exists.
 */
package com.calravo.purchase.microshop.productdetailnew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calravo.core.fragment.BaseFragment;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Love;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.productdetailnew.activity.ProductDetailActivity;
import com.calravo.purchase.microshop.productdetailnew.activity.ShopCartAnimationController;
import com.calravo.purchase.microshop.productdetailnew.adapter.LoveGridAdapter;
import com.calravo.purchase.statistic.tracking.UmengStat;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ProductRecommendFragment extends BaseFragment implements AdapterView.OnItemClickListener{

	// Views
	GridView gridView;
	LoveGridAdapter adapter;
	
	// Data
	private ArrayList<Love> loves;
	private String trackId;
	/**
	 * Index 1 marks the recommend tab, which loads in onViewCreated only if it is already visible
	 * and otherwise waits for the event; stays -1 without arguments.
	 */
	private int viewPagerIndex = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle arguments = getArguments();
		if (arguments != null) {
			loves = (ArrayList<Love>) arguments.getSerializable("shop_recommend_list");
			trackId = AppUtils.getBundleString(arguments, "trackId");
			viewPagerIndex = arguments.getInt("viewPager_index");
			// A missing list becomes empty, so the adapter and click handler have a list whenever
			// arguments exist.
			if (loves == null) {
				loves = new ArrayList<Love>();
			}
			
			EventBus.getDefault().register(this);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	protected View createView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
		return arg0.inflate(R.layout.product_detail_shop_recommend_view, arg1, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		gridView = (GridView) view.findViewById(R.id.gv_detail_recommend);
		gridView.setOnItemClickListener(this);
	
		if (shouldLoad()) {
			loadRecommend();
		}
	}
	
	private void setupAdapter() {
		adapter = new LoveGridAdapter(getActivity());
        adapter.setLoves(loves);
        gridView.setAdapter(adapter);
	}
	
	public static ProductRecommendFragment newInstance(Bundle bundle) {
		ProductRecommendFragment recommendFragment = new ProductRecommendFragment();
		recommendFragment.setArguments(bundle);
		return recommendFragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		// The grid has no header, so the position indexes loves directly, the same list the
		// adapter shows.
		Love love = loves.get(position);
		ProductDetailActivity.start(getActivity(), love.getProduct_id(), love.getShop_id(),
				trackId, 9,"", false, null);
        UmengStat.onEvent("goods_content_storerecommend_native");
	}
	
	public void onEventMainThread(ShopCartAnimationController event) {
        //接受EventBus的订阅，在订阅在主线程中执行
		loadRecommend();
    }
	
	private void loadRecommend() {
		// Skips events that arrive before the grid exists and any call after the adapter is set,
		// so the grid is filled only once.
		if (gridView != null && adapter == null) {
			setupAdapter();
		}
	}
	
	private boolean shouldLoad() {
		// Example: index 0 loads at once even when hidden; index 1 loads only when already
		// visible.
		return isVisibleToUser() || !isFromRecommendTab();
	}
	
	private boolean isFromRecommendTab() {
		return viewPagerIndex == 1;
	}
	
}
