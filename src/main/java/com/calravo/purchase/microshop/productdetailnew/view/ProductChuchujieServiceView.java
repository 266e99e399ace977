/*
 * Shows up to four product service labels in a nested grid, one equal-width cell each, and opens
 * the brand commitment web page when any cell is tapped. The view is its own ItemProvider:
 * bindProduct stores the service list and URL, then sets itself as the grid's adapter, so
 * getCount, getItem and getView read the list saved there. The view starts hidden and becomes
 * visible only when the product has at least one service entry.
 */
package com.calravo.purchase.microshop.productdetailnew.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.view.ItemProvider;
import com.calravo.purchase.app.view.NestedLineGridView;
import com.calravo.purchase.microshop.bean.response.MsProduct;
import com.calravo.purchase.microshop.productdetailnew.ProductDetailConstants;
import com.calravo.purchase.microshop.productdetailnew.controller.ProductDetailPresenter;

import java.util.ArrayList;

/**
 * 服务相关的控件
 * 
 */
public class ProductChuchujieServiceView extends RelativeLayout  implements NestedLineGridView.OnItemClickListener, ItemProvider, ProductDetailConstants {

    private NestedLineGridView serviceGrid;
    /**
     * Null until bindProduct assigns it. getCount reads it, so the grid adapter is set only after
     * this list is assigned.
     */
    private ArrayList<String> serviceItems;
    private ProductDetailPresenter detailCallback;
    private String brandCommitmentUrl;
    public ProductChuchujieServiceView(Context context) {
	    super(context);
		initView();
	}

	public ProductChuchujieServiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ProductChuchujieServiceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	

	private void initView() {
	    View.inflate(getContext(), R.layout.product_detail_chuchujie_service_view, this);
	    serviceGrid = (NestedLineGridView) findViewById(R.id.nlgv_chuchujiew_service_view);
		// Hidden until bindProduct finds service entries. Nothing here hides it again, so a later
		// product with no entries keeps the earlier visibility.
		setVisibility(View.GONE);
		serviceGrid.setOnItemClickListener(this);
	}

	@Override
	public int getCount() {
		// Caps the cell count at four, so 6 entries give 4 and 2 give 2.
		return serviceItems.size() <= 4 ? serviceItems.size() : 4;
    }

	public Object getItem(int position) {
		return serviceItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return serviceItems.size();
	}

	@Override
	public View getView(int position, ViewGroup parent) {
		View view = View.inflate(getContext(), R.layout.product_detail_promise_item_view, null);
		TextView promiseContentTv = (TextView) view.findViewById(R.id.tv_promise_content);
		promiseContentTv.setText(AppUtils.nullToEmpty((String) getItem(position)));
		// Cell width is the screen width minus the 5 dp gaps between cells, split evenly. On a
		// 1080 px screen where 5 dp is 15 px, four cells give (1080 - 45) / 4 = 258 px; the cast
		// to int happens before the integer division.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(((int) (AppUtils.getScreenWidth() - DensityUtils.dipToPx(5) * (getCount() - 1))) / getCount(), LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(layoutParams);
		return view;
	}
	
	 /**
     * 绑定服务相关的控件
     * @param ms 商品基本类
     * @param cb 点击回调接口类
     */
    public void bindProduct(MsProduct ms, ProductDetailPresenter cb) {	
    	detailCallback = cb;
    	if(ms != null){
    	    brandCommitmentUrl = ms.getBrand_commitment_url();
    		// 初始现化服务
            serviceItems =  ms.getProduct_service_info() == null ? new ArrayList<String>() : ms.getProduct_service_info();
    	    if(serviceItems.size() > 0) {
                setVisibility(View.VISIBLE);
                switch (ms.getCommitment_type()) {
                    default:
                        serviceGrid.setAdapter(this);
                        break;
                }
            }
    	}
    	
    }
    
    @Override
    public void onItemClick(View parent, View view, int position, long id) {
        // Every cell opens the same "品牌承诺" page, and only when the URL from the last bound product
        // is non-empty; the tapped position is not used.
        if (!TextUtils.isEmpty(brandCommitmentUrl)) {
            detailCallback.openWebPage("品牌承诺", brandCommitmentUrl);
        }
    }
}
