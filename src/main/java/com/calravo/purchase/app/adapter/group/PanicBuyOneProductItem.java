/*
 * Binds a one-column flash-sale row. Beside the common title, image, prices, sold-out flag, first
 * mark and limit text, it places one style view below the limit text in the right-hand layout.
 * That view is a NotifyView, DuringView or EndView, chosen by the item's style id. It carries a
 * tag, so a recycled row reuses it when the style matches and swaps it otherwise. The style view
 * then receives its data: interest text and reminder state, a sale progress bar, or a capped end
 * progress.
 */
package com.calravo.purchase.app.adapter.group;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.utils.text.StringUtils;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.model.group.ProductStyle;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.util.InterestFormatter;
import com.calravo.purchase.panicbuy.reminder.PanicBuyReminder;
import com.calravo.purchase.panicbuy.view.DuringView;
import com.calravo.purchase.panicbuy.view.EndView;
import com.calravo.purchase.panicbuy.view.NotifyView;
import com.calravo.purchase.view.CustomImageView;

public class PanicBuyOneProductItem extends BaseProductItem<Product>{
	private Context context;
	private String priceFormat = null;
	private String oldPriceFormat = null;

	public PanicBuyOneProductItem(){
		priceFormat = AppManager.getInstance().getString(R.string.price_mode);
		oldPriceFormat = AppManager.getInstance().getString(R.string.price_mode);
	}

	@Override
	public void bindView(ViewGroup parent, ViewHolder viewHolder, Product item, int position) {
		super.bindView(parent, viewHolder, item, position);
		// The Context kept from the first bound row is also used by createStyleView.
		if (context == null) {
			context = viewHolder.getItemView().getContext();
		}

		if(item.isAbroadModel()){
			AppUtils.setTextWithIcon(context, context.getResources().getDrawable(R.drawable.tag_oversea),
					item.getTitle(), (TextView)viewHolder.findView(R.id.titleItemProductTextView));
		}else{
			viewHolder.setText(R.id.titleItemProductTextView, item.getTitle());
		}
		
		ImageLoader.getInstance().display((CustomImageView) viewHolder.findView(R.id.imgItemProduct), 
				item.getImgUrl(), R.drawable.loading_product);

		((TextView)viewHolder.findView(R.id.oldPriceItemProductTextView)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		viewHolder.setText(R.id.oldPriceItemProductTextView, String.format(oldPriceFormat, item.getOldPrice()))
		.setText(R.id.newPriceItemProductTextView, String.format(priceFormat, item.getNewPrice()));

		// Sold-out here comes from isSellOut, not from stock, and is checked again for the
		// during-style view below.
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
		// INVISIBLE rather than GONE keeps the limit text's space, so the style view placed below
		// it stays in position. The text is also cleared, so a recycled row shows no old limit.
		if (!StringUtils.isEmpty(item.getDescription())) {
			viewHolder.findView(R.id.limit_buy_num).setVisibility(View.VISIBLE);
			viewHolder.setText(R.id.limit_buy_num, item.getDescription());
		}else {
			viewHolder.findView(R.id.limit_buy_num).setVisibility(View.INVISIBLE);
			viewHolder.setText(R.id.limit_buy_num, "");
		}

		RelativeLayout rightLayout = (RelativeLayout)viewHolder.findView(R.id.right_product_layout);
		View view;
		// The tag "123" marks the style view added to this row. A recycled row reuses that view
		// when it matches the style id, and replaces it otherwise, instead of stacking another one.
		View oldView = rightLayout.findViewWithTag("123");
		// An unknown style id fails isStyleView, so the old view is removed. createStyleView then
		// returns null, nothing is added, and none of the style branches below run.
		if(oldView != null && !isStyleView(oldView, item.getStyleId())) {
			rightLayout.removeView(oldView);
		}
		if(rightLayout.findViewWithTag("123") == null) {
			view = createStyleView(item.getStyleId());
			RelativeLayout.LayoutParams paras = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// A new style view fills the width below the limit text, centered, with 15dp top, left
			// and right margins.
			paras.addRule(RelativeLayout.BELOW, R.id.limit_buy_num);
			paras.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			paras.topMargin = DensityUtils.dpToPx(15);
			paras.leftMargin = DensityUtils.dpToPx(15);
			paras.rightMargin = DensityUtils.dpToPx(15);
			if(view != null) {
				rightLayout.addView(view, paras);
				view.setTag("123");
			}
		} else {
			view = rightLayout.findViewWithTag("123");
		}

		// For a start-style view, reminder state is read per item from PanicBuyReminder, so a
		// reused view reflects the new item.
		if(view instanceof NotifyView) {
			NotifyView notifyView = (NotifyView)view;
			notifyView.setLeftText(InterestFormatter.format(item.getInterest()));
			notifyView.setData(position, item);
			notifyView.setRemindSelected(PanicBuyReminder.isReminderSet(context, item.getChuchuId()));
		}
		if(view instanceof DuringView) {
			DuringView duringView = (DuringView)view;
			duringView.setData(position, item);
			// A sold-out during-style view shows a fixed sold-out label in grey with the selected
			// state, and its progress is not updated.
			if(item.isSellOut()){
				duringView.setSelectedState(true);
				duringView.setLeftText("抢光啦");
				duringView.setLeftTextColor(R.color.color_f7f7f7);
				duringView.setLeftBackGroundDrawable(R.drawable.sell_out_progressbar_color, R.color.color_c5c5c5);
			} else {
				int progress = 0;
				if(item.getStock() != 0){
					// Progress is sales as a percentage of stock, using integer division. A sale
					// count of "30" with stock 40 gives 75, and "60" with stock 40 gives 150,
					// capped to 100 below. A stock of 0 leaves 0. The sale count must parse as an
					// integer, or parseInt throws.
					progress = Integer.parseInt(item.getSaleCount()) * 100 / item.getStock();
				}

                duringView.updateProgress(progress > 100 ? 100 : progress);

				duringView.setSelectedState(false);
				duringView.setLeftTextColor(R.color.color_666666);
				duringView.setLeftBackGroundDrawable(R.drawable.default_progressbar_color, R.color.color_red);
			}
		}
		if(view instanceof EndView) {
			EndView endView = (EndView)view;
			// An end-style view always uses a light red bar and the same capped percentage as the
			// during style, with no sold-out branch.
			endView.setLeftBackGroundDrawable(R.drawable.default_progressbar_color, R.color.color_ff9999);
			int progress = 0;
			if(item.getStock() != 0){
				progress = Integer.parseInt(item.getSaleCount()) * 100 / item.getStock();
			}
			endView.updateProgress(progress > 100 ? 100 : progress);
		}

	}

	/**
	 * True only when the view's class matches the style id; any other id returns false for every
	 * view.
	 */
	private boolean isStyleView(View view, int styleId) {
		return (styleId == ProductStyle.PANIC_BUY_START_STYLE && view instanceof NotifyView)
				|| (styleId == ProductStyle.PANIC_BUY_DURING_STYLE && view instanceof DuringView)
				|| (styleId == ProductStyle.PANIC_BUY_END_STYLE && view instanceof EndView);
	}

	/**
	 * Returns null for any style id other than the three panic-buy styles.
	 */
	private View createStyleView(int styleId) {
		View view = null;
		if(styleId == ProductStyle.PANIC_BUY_START_STYLE) {
			view = new NotifyView(context);
		} else if(styleId == ProductStyle.PANIC_BUY_DURING_STYLE) {
			view = new DuringView(context);
		} else if(styleId == ProductStyle.PANIC_BUY_END_STYLE) {
			view = new EndView(context);
		}
		return view;
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_panicbuy_one_product;
	}

	@Override
	public int getPlaceholderLayoutId() {
		return R.layout.item_panicbuy_one_product;
	}
}
