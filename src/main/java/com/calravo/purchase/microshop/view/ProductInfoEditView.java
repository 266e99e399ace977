/*
 * Editable product row with an image, name, SKU, unit price, quantity, a selection checkbox, and
 * add and remove buttons. initView makes this view the click listener for the checkbox, both
 * buttons and the SKU text, and onClick passes each click by view id to a caller-set listener. The
 * setters format and show values; the String overloads parse first and fall back to 0 or to gray
 * buttons on bad input. setAddDelView only swaps button icons, so clicks still reach the listeners
 * while a button looks gray.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.view.CustomImageView;

public class ProductInfoEditView extends FrameLayout implements View.OnClickListener {
	private ImageView delButton;
	private ImageView addButton;
	private TextView buyNumText;
	TextView productNameText;
	private TextView skuText;
	private TextView priceText;
	private CheckBox selectedCheckBox;
	private CustomImageView productImg;

	/**
	 * Null until set; onClick skips a missing listener.
	 */
	private OnClickListener addListener;
	private OnClickListener subListener;
	private OnClickListener skuListener;
	private OnClickListener selectedListener;

	public ProductInfoEditView(Context context) {
		super(context);
		initView(context);
	}

	public ProductInfoEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ProductInfoEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context mContext) {
		View view = View.inflate(mContext, R.layout.product_info_edit_view, this);
		ViewFinder finder = new ViewFinder(view);

		productImg = (CustomImageView) finder.find(R.id.productImg);
		delButton = (ImageView) finder.find(R.id.productDelButton);
		addButton = (ImageView) finder.find(R.id.productAddButton);
		buyNumText = (TextView) finder.find(R.id.productBuyNumText);
		productNameText = (TextView) finder.find(R.id.productName);
		skuText = (TextView) finder.find(R.id.productSkuValue);
		priceText = (TextView) finder.find(R.id.productPrice);
		selectedCheckBox = (CheckBox) finder.find(R.id.productSelectedView);

		selectedCheckBox.setOnClickListener(this);
		addButton.setOnClickListener(this);
		delButton.setOnClickListener(this);
		skuText.setOnClickListener(this);
	}

	/**
	 * If either string fails to parse, null included, both buttons turn gray.
	 */
	public void setAddDelView(String buyNumStr, String limitNumStr) {
		try {
			int saleNum = Integer.parseInt(buyNumStr);
			int lowerNum = Integer.parseInt(limitNumStr);
			setAddDelView(saleNum, lowerNum);
		} catch (NumberFormatException e) {
			Logger.debug(e.getMessage());
			addButton.setImageResource(R.drawable.goodscart_add_gray);
			delButton.setImageResource(R.drawable.goodscart_del_gray);
		}
	}

	/**
	 * Example: buy 3 with limit 3 grays add and keeps remove active; buy 1 with limit 5 keeps add
	 * active and grays remove; buy 0 also grays remove.
	 */
	public void setAddDelView(int buySum, int limitSum) {

		if (buySum >= limitSum) {
			addButton.setImageResource(R.drawable.goodscart_add_gray);
		} else {
			addButton.setImageResource(R.drawable.goodscart_add);
		}

		if (buySum <= 1) {
			delButton.setImageResource(R.drawable.goodscart_del_gray);
		} else {
			delButton.setImageResource(R.drawable.goodscart_del);
		}
	}

	/**
	 * A null or empty name hides the field; any other name shows it again, so a reused view
	 * recovers.
	 */
	public void setProductName(String productName) {
		if (TextUtils.isEmpty(productName)) {
			productNameText.setVisibility(GONE);
		} else {
			productNameText.setVisibility(VISIBLE);
			productNameText.setText(productName);
		}
	}

	public void setProductSku(String productSku) {
		if (TextUtils.isEmpty(productSku)) {
			skuText.setVisibility(GONE);
		} else {
			skuText.setVisibility(VISIBLE);
			skuText.setText(productSku);
		}

	}

	/**
	 * Negative prices show as ￥0; all others go through AppUtils.formatNumber.
	 */
	public void setProductPrice(double pricePer) {
		if (pricePer < 0.0) {
			priceText.setText("￥" + "0");
		} else {
			priceText.setText("￥" + AppUtils.formatNumber(pricePer));
		}

	}

	/**
	 * Double.parseDouble throws NullPointerException for null and NumberFormatException for bad
	 * text; both cases show the price as zero.
	 */
	public void setProductPrice(String pricePer) {
		try {
			double price = Double.parseDouble(pricePer);
			setProductPrice(price);
		} catch (NumberFormatException e) {
			Logger.debug(e.getMessage());
			setProductPrice(0.0);
		} catch (NullPointerException e) {
			Logger.debug(e.getMessage());
			setProductPrice(0.0);
		}

	}

	public void setProductBuyNum(int num) {
		String numText = "x" + num + "件";
		// Only the bare number is displayed, so 3 shows "3".
		buyNumText.setText(num+"");
	}

	/**
	 * Text that does not parse as an int shows 0.
	 */
	public void setProductBuyNum(String productNum) {
		try {
			int num = Integer.parseInt(productNum);
			setProductBuyNum(num);
		} catch (NumberFormatException e) {
			Logger.debug(e.getMessage());
			setProductBuyNum(0);
		} catch (NullPointerException e) {
			Logger.debug(e.getMessage());
			setProductBuyNum(0);
		}

	}

	/**
	 * setChecked does not go through onClick, so the selected listener is not called here.
	 */
	public void setIsSelected(boolean isSelected) {
		selectedCheckBox.setChecked(isSelected);
	}

	public CustomImageView getProductImg() {
		return productImg;
	}

	public void setOnProductAdd(OnClickListener addListener) {
		this.addListener = addListener;
	}

	public void setOnProductSub(OnClickListener subListener) {
		this.subListener = subListener;
	}

	public void setOnProductSelected(OnClickListener selectedListener) {
		this.selectedListener = selectedListener;
	}

	public void setOnProductSku(OnClickListener skuListener) {
		this.skuListener = skuListener;
	}

	@Override
	public void onClick(View v) {
		// Matching is by id, so each case handles the view that initView wired under that id.
		switch (v.getId()) {
		case R.id.productSelectedView:
			if (selectedListener != null) {
				selectedListener.onClick(v);
			}
			break;
		case R.id.productSkuValue:
			if (skuListener != null) {
				skuListener.onClick(v);
			}
			break;

		case R.id.productDelButton:
			if (subListener != null) {
				subListener.onClick(v);
			}
			break;

		case R.id.productAddButton:

			if (addListener != null) {
				addListener.onClick(v);
			}
			break;

		default:
			break;
		}
	}

}
