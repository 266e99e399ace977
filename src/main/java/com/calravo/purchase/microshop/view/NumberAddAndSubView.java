/*
 * Quantity stepper with minus and plus icons around a number. setNumber stores the quantity and
 * stock, greys the plus icon at or above stock and the minus icon at or below 1, and shows the
 * number. Clicks only record a statistics event and forward to the registered listener, so the
 * shown number changes only when the caller calls setNumber again.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.statistic.StatisticsHelper;

public class NumberAddAndSubView extends FrameLayout implements
		View.OnClickListener {

	private ImageView subButton;
	private ImageView addButton;
	private TextView numberText;
	/**
	 * Last values passed to setNumber; both are 0 until it is called.
	 */
	private int number;
	private int stock;
	private OnClickListener onNumberAddListener;
	private OnClickListener onNumberSubtractListener;

	public NumberAddAndSubView(Context context) {
		super(context);
		initViews();
	}

	public NumberAddAndSubView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();

	}

	public NumberAddAndSubView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		View rootView = inflate(getContext(), R.layout.number_add_sub, this);
		ViewFinder viewFinder = new ViewFinder(rootView);
		subButton = viewFinder.findView(R.id.subButton);
		addButton = viewFinder.findView(R.id.addButton);
		numberText = viewFinder.findView(R.id.numberText);
		subButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}

	public void setNumber(final String number, final String stock) {
		setNumber(AppUtils.toInt(number), AppUtils.toInt(stock));
	}

	/**
	 * E.g. number 5 and stock 5 give a grey plus and a normal minus; number 1 and stock 9 give a
	 * normal plus and a grey minus.
	 */
	public void setNumber(final int number, final int stock) {
		if (number >= stock) {
			addButton.setImageResource(R.drawable.goodscart_add_gray);
		} else {
			addButton.setImageResource(R.drawable.goodscart_add);
		}
		if (number <= 1) {
			subButton.setImageResource(R.drawable.goodscart_del_gray);
		} else {
			subButton.setImageResource(R.drawable.goodscart_del);
		}
		// Appending an empty string passes text, since setText with an int would be read as a
		// string resource id.
		numberText.setText(number + "");
		this.number = number;
		this.stock = stock;
	}

	private void reportSubtract() {
		if(1 < number ) {}
		// The event is tracked on every minus click.
		StatisticsHelper.UmengStat.trackEvent(getContext(), "pc_mycart_goodsnumber");
	}

	private void reportAdd() {
		// A plus click is tracked only while the stored number is below stock, so not at 5 of 5.
		if(number < stock ) {
			StatisticsHelper.UmengStat.trackEvent(getContext(), "pc_mycart_goodsnumber");
		}
	}

	/**
	 * 获得数字部分的整数值
	 *
	 * @return 当前数量
	 */
	public int getNumber() {
		return number;
	}

	@Override
	public void onClick(View v) {
		// Statistics are reported before the listener runs; grey icons do not block the click, so
		// the listener is still called at the limits and must check them itself.
		switch (v.getId()) {
		case R.id.subButton:
			reportSubtract();
			if (getOnNumberSubstractListener() != null) {
				getOnNumberSubstractListener().onClick(v);
			}
			break;
		case R.id.addButton:
			reportAdd();
			if (getOnNumberAddListener() != null) {
				getOnNumberAddListener().onClick(v);
			}
			break;
		}
	}

	private OnClickListener getOnNumberAddListener() {
		return onNumberAddListener;
	}

	public void setOnNumberAddListener(OnClickListener onNumberAddListener) {
		this.onNumberAddListener = onNumberAddListener;
	}

	private OnClickListener getOnNumberSubstractListener() {
		return onNumberSubtractListener;
	}

	public void setOnNumberSubstractListener(
			OnClickListener onNumberSubtractListener) {
		this.onNumberSubtractListener = onNumberSubtractListener;
	}

}
