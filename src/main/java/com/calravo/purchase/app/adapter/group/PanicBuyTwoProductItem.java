/*
 * Binds a two-column flash-sale cell: title with an optional oversea icon, prices, limit text,
 * sold-out flag, first mark image, a NotifyView from the layout, and the product image. Unlike the
 * one-column rows, its format strings are read from AppManager on every bind. The notify view here
 * is part of the layout, not created per style.
 */
package com.calravo.purchase.app.adapter.group;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calravo.core.utils.text.StringUtils;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.util.InterestFormatter;
import com.calravo.purchase.panicbuy.reminder.PanicBuyReminder;
import com.calravo.purchase.panicbuy.view.NotifyView;
import com.calravo.purchase.view.CustomImageView;

public class PanicBuyTwoProductItem extends BaseProductItem<Product> {

	private Context context;
	private String priceFormat = null;
	private String oldPriceFormat = null;
	private String saleCountFormat = null;


	@Override
	public void bindView(ViewGroup parent, ViewHolder viewHolder, Product item,
			int position) {
		super.bindView(parent, viewHolder, item, position);
		if (context == null) {
			context = viewHolder.getItemView().getContext();
		}
		// These are reassigned on every bind before use, so the fields are never null once a cell
		// is bound.
		priceFormat = AppManager.getInstance().getString(R.string.price_mode);
		oldPriceFormat = AppManager.getInstance().getString(R.string.price_mode);
		saleCountFormat = AppManager.getInstance().getString(R.string.sale_count_mode);
		
		// A null title becomes empty text in both branches.
		if(item.isAbroadModel()){
			AppUtils.setTextWithIcon(context, context.getResources().getDrawable(R.drawable.tag_oversea),
					AppUtils.nullToEmpty(item.getTitle()), (TextView)viewHolder.findView(R.id.titleItemProductTextView));
		}else{
			viewHolder.setText(R.id.titleItemProductTextView, AppUtils.nullToEmpty(item.getTitle()));
		}
		((TextView)viewHolder.findView(R.id.newPriceItemProductTextView)).setText(String.format(priceFormat, item.getNewPrice()));
		((TextView)viewHolder.findView(R.id.productOldPrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		((TextView)viewHolder.findView(R.id.productOldPrice)).setText(String.format(oldPriceFormat, item.getOldPrice()));

		// As in the one-column row, an empty description hides the limit text but keeps its space,
		// and clears any old text.
		if (!StringUtils.isEmpty(item.getDescription())) {
			viewHolder.findView(R.id.limit_buy_num).setVisibility(View.VISIBLE);
			viewHolder.setText(R.id.limit_buy_num, item.getDescription());
		}else {
			viewHolder.findView(R.id.limit_buy_num).setVisibility(View.INVISIBLE);
			viewHolder.setText(R.id.limit_buy_num, "");
		}

		if(item.isSellOut()){
			viewHolder.showView(R.id.productSoldout);

		} else {
			viewHolder.hideView(R.id.productSoldout);

		}

		if(item.getMarkList() != null && item.getMarkList().size() > 0) {
			viewHolder.showView(R.id.isMarkItemProduct);
			String markUrl = item.getMarkList().get(0);
			ImageLoader.getInstance().display((CustomImageView) viewHolder.findView(R.id.isMarkItemProduct), markUrl);
		} else {
			viewHolder.hideView(R.id.isMarkItemProduct);

		}

		// The layout must contain a NotifyView with id notify_view. Its interest text, item data
		// and reminder state are reset for each item, so a recycled cell shows the current
		// product.
		NotifyView notifyView = (NotifyView)viewHolder.findView(R.id.notify_view);
		notifyView.setLeftText(InterestFormatter.format(item.getInterest()));
		notifyView.setData(position, item);
		notifyView.setRemindSelected(PanicBuyReminder.isReminderSet(context, item.getChuchuId()));

		// The image is loaded last, through an overload that takes extra arguments, not the plain
		// call used in the one-column rows.
		ImageLoader.getInstance().display((CustomImageView) viewHolder.findView(R.id.imgItemProduct), 
				item.getImgUrl(), R.drawable.loading_product, 1, 2, 1.0F);
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_panicbuy_two_product;
	}

	@Override
	public int getPlaceholderLayoutId() {
		return R.layout.item_panicbuy_two_product;
	}
}
