/*
 * Binds a one-column product row: title, image, struck-through old price, new price, stock state,
 * first mark image, style tags and sale count. Price and sale-count format strings are read once
 * in the constructor. The Context is taken from the first bound row and reused for later rows.
 * Style tags are built as new text views on each bind, so keepFirstChild first clears the ones a
 * recycled row still holds.
 */
package com.calravo.purchase.app.adapter.group;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.model.StyleTag;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

/**
 * 一列商品
 */
public class GroupOneProductItem extends BaseProductItem<Product> {

	private Context context;
	private String newPriceFormat = null;
	private String oldPriceFormat = null;
	private String saleCountFormat = null;
	private final String oneColumnSaleCountFormat;
	public GroupOneProductItem(){
		newPriceFormat = AppManager.getInstance().getString(R.string.price_mode);
		oldPriceFormat = AppManager.getInstance().getString(R.string.price_mode);
		saleCountFormat = AppManager.getInstance().getString(R.string.sale_count_mode);
		oneColumnSaleCountFormat = AppManager.getInstance().getString(R.string.one_columns_sale_count_mode);
	}

	@Override
	public void bindView(ViewGroup parent, ViewHolder viewHolder, Product item, int position) {
		super.bindView(parent, viewHolder, item, position);

		// The first row's Context is kept for every later bind, including building the tag views.
		if (context == null) {
			context = viewHolder.getItemView().getContext();
		}

		if(item.isAbroadModel()){
			AppUtils.setTextWithIcon(context, context.getResources().getDrawable(R.drawable.tag_oversea), item.getTitle(),
					(TextView)viewHolder.findView(R.id.titleItemProductTextView));
		}else{
			viewHolder.setText(R.id.titleItemProductTextView, item.getTitle());
		}
		ImageLoader.getInstance().display((CustomImageView) viewHolder.findView(R.id.imgItemProduct), 
				item.getImgUrl(), R.drawable.loading_product);

		((TextView)viewHolder.findView(R.id.oldPriceItemProductTextView)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		// Old and new prices use the same format string, read in the constructor.
		viewHolder.setText(R.id.oldPriceItemProductTextView, String.format(oldPriceFormat, item.getOldPrice()))
		.setText(R.id.newPriceItemProductTextView, String.format(newPriceFormat, item.getNewPrice()));
		
		// Stock sets two indicators. A stock of 0 shows sold-out and hides the tip. A stock of 1
		// to 50, for example 12, shows the red low-stock tip. A stock of 51 or more, or a negative
		// stock, hides both.
		if(item.getStock() == 0){
			viewHolder.showView(R.id.productSoldout);
			viewHolder.hideView(R.id.lowStockTips);
		} else {
			viewHolder.hideView(R.id.productSoldout);
			if(item.getStock() >= 1 && item.getStock() <= 50) {
				viewHolder.showView(R.id.lowStockTips);
				String str = context.getString(R.string.product_low_stock);
				Spannable spannable = new SpannableString(str);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_red));
				spannable.setSpan(colorSpan, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.setText(R.id.lowStockTips, spannable);
			} else {
				viewHolder.hideView(R.id.lowStockTips);
			}
		}

		// Only the first URL of a non-empty mark list is shown. A null or empty list hides the
		// mark view, so a recycled row loses its old mark.
		if(item.getMarkList() != null && item.getMarkList().size() > 0) {
			viewHolder.showView(R.id.isMarkItemProduct);
			String markUrl = item.getMarkList().get(0);
			ImageLoader.getInstance().display((CustomImageView) viewHolder.findView(R.id.isMarkItemProduct), markUrl);
		} else {
			viewHolder.hideView(R.id.isMarkItemProduct);

		}
		ArrayList<StyleTag> tagList = item.getStyleTagList();
		final LinearLayout tags = (LinearLayout)viewHolder.findView(R.id.ll_tag);
		if(!AppUtils.isListEmpty(tagList)){
			// Tag views from an earlier bind are dropped here, keeping just the container's first
			// child.
			keepFirstChild(tags);
			viewHolder.showView(R.id.ll_tag);
			CustomTextView v = null;
			for (StyleTag st : tagList) {
				// Tags missing text or font color are skipped. If every tag is skipped, the
				// container is still shown, holding only its first child.
				if (TextUtils.isEmpty(st.getTag()) || TextUtils.isEmpty(st.getFontColor()))
					continue;
				v = new CustomTextView(context);
				v.setText(st.getTag());
				v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				v.setTextColor(AppUtils.parseColor(st.getFontColor()));
				v.setBackgroundColor(AppUtils.parseColor(st.getBackgroundColor()));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Each tag is 13sp text that wraps its content, with a 5dp left margin.
				params.setMargins(DensityUtils.dpToPx(5), 0, 0, 0);
				v.setLayoutParams(params);
				tags.addView(v);
			}
		}else {
			// The container is hidden but its views stay; the next bind with tags clears them
			// through keepFirstChild.
			viewHolder.hideView(R.id.ll_tag);
		}
		
		// The sale count text comes from the product itself, given the sale-count format.
		viewHolder.setText(R.id.productSaleCount, item.getSaleCount(saleCountFormat));
	}

	/**
	 * Keeps only the child at index 0: children [A, t1, t2] become [A]. An empty container is left
	 * as is.
	 */
	private void keepFirstChild(LinearLayout ll_tag) {
		if (ll_tag.getChildCount()==0)
			return;
		View child = ll_tag.getChildAt(0);
		ll_tag.removeAllViews();
		ll_tag.addView(child);
	}
    
	@Override
	public int getLayoutId() {
		return R.layout.item_group_one_product;
	}

	@Override
	public int getPlaceholderLayoutId() {
		return R.layout.item_group_one_product;
	}
}
