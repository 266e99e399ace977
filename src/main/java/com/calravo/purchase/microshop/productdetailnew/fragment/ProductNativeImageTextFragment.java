/*
 * Shows a product's native image-text details as a list, with summary, size table and caption
 * headers above the content rows and a purchasers-like view as the footer. All data comes from the
 * arguments. The header and footer views are built in initView. loadContent attaches a
 * ProductDetailAdapter and collects the image URLs when the tab is visible at activity creation or
 * first becomes visible. Clicking an image row opens PhotoBrowserActivity over all collected
 * images, starting at the one clicked.
 */
package com.calravo.purchase.microshop.productdetailnew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calravo.core.fragment.BaseFragment;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.ProductSummaryInfo;
import com.calravo.purchase.microshop.bean.ProductDetailNativeImageText;
import com.calravo.purchase.microshop.bean.ProductDetailNativeImageText.ProDetailNativeImageTextContent;
import com.calravo.purchase.microshop.productdetailnew.adapter.ProductDetailAdapter;
import com.calravo.purchase.microshop.productdetailnew.activity.PhotoBrowserActivity;
import com.calravo.purchase.microshop.productdetailnew.view.ImageTextDetailView;
import com.calravo.purchase.microshop.productdetailnew.view.ProductPurchaserLikeView;
import com.calravo.purchase.microshop.productdetailnew.view.ProductSizeTableView;
import com.calravo.purchase.microshop.productdetailnew.view.ProductSummaryInfoView;

import java.util.ArrayList;

public class ProductNativeImageTextFragment extends BaseFragment implements AdapterView.OnItemClickListener{

	private PullToRefreshListView listView;
	
	
	// Data
	private ProductDetailNativeImageText nativeImageText;
	private ArrayList<ArrayList<ArrayList<String>>> sizeInfo;
	private ProductSummaryInfo summaryInfo;
	private ProductDetailAdapter adapter;
	/**
	 * Image URLs in list order, rebuilt by loadContent; onItemClick uses them to pick the
	 * browser's start index.
	 */
	private ArrayList<String> imageTexts = new ArrayList<String>();
	/**
	 * Kept whole because the footer view binds the complete bundle.
	 */
	private Bundle arguments;
	
	//views
	private ProductSummaryInfoView summaryInfoView; //商品详情基本信息
	private ProductSizeTableView sizeTableView; //商品尺码表
	private ImageTextDetailView imageTextDetailView; //图文详情头部说明
	private ProductPurchaserLikeView purchaserLikeView;
	
	
	@Override
	protected View createView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
		
		return arg0.inflate(R.layout.product_detail_native_image_text, arg1, false);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		arguments = getArguments();
		
		if (arguments != null) {
			// Any of these stays null when its key is missing, and the views' bindData calls then
			// receive null.
			nativeImageText = (ProductDetailNativeImageText) arguments.getSerializable("product_native_img_text_data");
			sizeInfo = (ArrayList<ArrayList<ArrayList<String>>>) arguments.getSerializable("product_size_info_data");
			summaryInfo = (ProductSummaryInfo) arguments.getSerializable("product_summary_info_data");
		}
	}
	
	@Override
	protected void initView() {
		super.initView();
		
		if (this.viewHelper == null) {
			this.viewHelper = new ViewFinder(this.rootView);
		}
		
		// Headers and footer are all added here, before loadContent sets the adapter.
		listView = (PullToRefreshListView) viewHelper.findView(R.id.listView);
		listView.setDrawingCacheEnabled(false);
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setOnItemClickListener(this);
		//商品summary
		summaryInfoView = new ProductSummaryInfoView(getActivity());
		summaryInfoView.bindData(summaryInfo);
		((ListView) listView.getRefreshableView()).addHeaderView(summaryInfoView);
		//尺码表
		sizeTableView = new ProductSizeTableView(getActivity());
		sizeTableView.bindData(sizeInfo);
		((ListView) listView.getRefreshableView()).addHeaderView(sizeTableView);
		
		//图文详情头部说明
		imageTextDetailView = new ImageTextDetailView(getActivity());
		((ListView) listView.getRefreshableView()).addHeaderView(imageTextDetailView);
		
		purchaserLikeView = new ProductPurchaserLikeView(getActivity());
		purchaserLikeView.bindData(arguments);
		((ListView) listView.getRefreshableView()).addFooterView(purchaserLikeView);

	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Content is built when the tab is visible at activity creation, or later once it becomes visible.
		if (isVisibleToUser()) {
			loadContent();
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		// Builds only when visible, the list exists and no adapter is set yet, so a hint before
		// initView, or any hint after the first build, does nothing.
		if (visible && listView != null && ((ListView) listView.getRefreshableView()).getAdapter() == null) {
			loadContent();
		}
	}
	
	private void loadContent() {
		// Nothing is shown when the data or its item array is missing; an empty array still sets
		// an empty adapter.
		if (nativeImageText != null) {
			ArrayList<ProDetailNativeImageTextContent> list = nativeImageText.getImage_text_array();
			if (list != null) {
				adapter = new ProductDetailAdapter(getActivity(), list);
				listView.setAdapter(adapter);
				int length = list.size();
				if (length > 0) {
					imageTexts.clear();
					for (ProDetailNativeImageTextContent content : list) {
						// Only type 2 items count as images; items of types 1, 2, 2 give a list
						// holding the two image contents in order.
						if (content.getType() == 2) { // 2:image
							imageTexts.add(content.getContent());
						}
					}
				}
			}
		}
	}
	
	public static ProductNativeImageTextFragment newInstance(Bundle bundle) {
		ProductNativeImageTextFragment nativeFragment = new ProductNativeImageTextFragment();
		nativeFragment.setArguments(bundle);
		return nativeFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		try {
			
			// List positions count header views first: with three header views, position 5 maps to
			// adapter index 2.
			int index = position - listView.getRefreshableView().getHeaderViewsCount();
			// Only rows of adapter view type 1 open the browser; the start index is the item's
			// content position in imageTexts, or -1 if it is not there.
			if (adapter.getItemViewType(index) == 1) {  //点击图片大图预览
				
				ProDetailNativeImageTextContent content = (ProDetailNativeImageTextContent) adapter.getItem(index);
				getActivity().startActivity(PhotoBrowserActivity.newIntent(getActivity(), imageTexts, imageTexts.indexOf(content.getContent()), true, null, 1));
				
			}
		} catch (Exception e) {
			// Any exception while mapping the click or starting the activity is printed, and the
			// click is dropped.
			e.printStackTrace();
		}
        
    	
	}

}
