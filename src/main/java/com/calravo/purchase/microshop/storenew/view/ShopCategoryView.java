/*
 * Renders one category group of a store: an optional header with a title and subtitle, and a
 * multi-line grid of the group's entries. Clicks are reported to a ProductPageListener together
 * with the group index set through setViewPosition. A header tap calls onIndexChanged, and a grid
 * cell tap calls onRangeChanged with the cell position. bindGroup can be called again for a new
 * group, since it replaces the grid adapter each time.
 */
package com.calravo.purchase.microshop.storenew.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.calravo.purchase.app.view.MultiLineGridView;
import com.calravo.purchase.microshop.adapter.ShopCategoryAdapter;
import com.calravo.purchase.microshop.bean.response.ShopCategoryGroup;

/**
 * 店铺分类视图
 */
public class ShopCategoryView extends LinearLayout implements View.OnClickListener, MultiLineGridView.OnItemClickListener {

	/**当前组的索引*/
	private int viewPosition = -1;
	private Context context;
	/** 标题头 */
	private View headerView;
	/** 主标题*/
	private CustomTextView titleText;
	/** 副标题 */
	private CustomTextView subTitleText;

	/** gridview */
	private MultiLineGridView gridView;
	/**条目点击事件*/
	private ProductPageListener itemClickListener;
	
	/**绑定控件的监听*/
	private void bindListeners(){
		// Listeners are attached once in init; clicks that arrive before setItemClickListener are
		// only logged.
		gridView.setOnItemClickListener(this);
		headerView.setOnClickListener(this);
	}
	
	public void setItemClickListener(ProductPageListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public ShopCategoryView(Context context) {
		super(context);
		init(context);
	}
	
	public ShopCategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.shopcategoryview, this, true);
		
		headerView = findViewById(R.id.titleHeader);
		titleText = (CustomTextView) findViewById(R.id.title);
		subTitleText = (CustomTextView) findViewById(R.id.subTitle);
		
		gridView = (MultiLineGridView) findViewById(R.id.multilinegridview);
		bindListeners();
	}
	
	/**
	 * 绑定关联商品组的数据
	 * @param group
	 */
	public void bindGroup(ShopCategoryGroup group) {
		/** 绑定孩子List数据 */
		gridView.setAdaper(new ShopCategoryAdapter(group, context));
		// The header shows when either the title or the subtitle is non-empty; with both empty it
		// is hidden and its texts are left as they were.
		setHeaderVisible(hasTitle(group), group);
	}

	/**
	 * 设置标题是否可见
	 * @param visible
	 */
	public void setHeaderVisible(boolean visible, ShopCategoryGroup group) {
		if (visible) {
			headerView.setVisibility(View.VISIBLE);
			setHeader(group);
		} else {
			headerView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置标题
	 * @param group
	 */
	public void setHeader(ShopCategoryGroup group) {
		// Each text is set only when non-empty, so an empty field keeps the text from a previous
		// group.
		if (!TextUtils.isEmpty(group.getTitle())) {
			titleText.setText(group.getTitle());
		}
		if (!TextUtils.isEmpty(group.getSubTitle())) {
			subTitleText.setText(group.getSubTitle());
		}
	}
	
	public boolean hasTitle(ShopCategoryGroup group) {
		return !TextUtils.isEmpty(group.getTitle()) || !TextUtils.isEmpty(group.getSubTitle());
	}

	@Override
	public void onItemClick(View parent, View view, int position, long id) {
		Logger.debug("onclick --> "+position);
		if (itemClickListener != null) {
			// Reports the group index first and the cell position second; viewPosition is -1 if
			// setViewPosition was never called.
			itemClickListener.onRangeChanged(viewPosition, position);
		}
	}

	@Override
	public void onClick(View view) {
		// The switch matches the header's id, the only view that bindListeners gives this
		// listener.
		switch (view.getId()) {
		case R.id.titleHeader:
			Logger.debug("titleHeader被点击了!");
			if (itemClickListener != null) {
				itemClickListener.onIndexChanged(viewPosition);
			}
			break;

		default:
			break;
		}
	}

	public void setViewPosition(int viewPosition) {
		this.viewPosition = viewPosition;
	}

}
