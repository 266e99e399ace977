/*
 * Horizontal quantity stepper made of a minus button, a number text and a plus button, each in its
 * own container. The count lives in num and the ceiling in maxNum. A button click first checks
 * that as many attributes are chosen as there are attribute keys, then moves num within 1..maxNum
 * and writes it to the text. Every change to the text, whether from a click, from setNum or from
 * input, passes through NumTextWatcher. NumTextWatcher re-reads the number, greys the buttons at
 * the limits and notifies the OnNumChangeListener.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.AttKey;

import java.util.List;
import java.util.Map;

/**
 * 
 * 购物车数量加减控件
 * 
 */
public class AddAndSubView extends LinearLayout {

	/** 购买的商品件数 */
	int num;
	/** 最大的购买数量 */
	int maxNum;

	OnNumChangeListener numChangeListener;

	Context context;

	LinearLayout rootLayout;

	LinearLayout addContainer;
	LinearLayout editContainer;
	LinearLayout subContainer;
	ImageView addButton;
	TextView numEdit;
	ImageView subButton;

	/**
	 * These sizes are set through the setEditText* methods; the min fields act as floors that
	 * applyLayoutParams applies.
	 */
	int editLayoutWidth;

	int editLayoutHeight;

	int editMinWidth;
	int editMinimumHeight;
	int editMinHeight;
	int editHeight;
	private String maxBuyNumHint;
	Map<String, String> selectedAttrs;
	List<AttKey> attKeys;

	/**
	 * maxNum Integer.MAX_VALUE means no purchase limit. attKeys and selectedAttrs stay null here,
	 * so button clicks skip the attribute check.
	 */
	public AddAndSubView(Context context) {
		super(context);
		this.context = context;
		this.num = 1;
		this.maxNum = Integer.MAX_VALUE;
		init();
	}

	/**
	 * stock becomes maxNum. Passing a non-null attrsKeys turns on the attribute check in
	 * ButtonClickListener, and selected must then also be non-null.
	 */
	public AddAndSubView(Context context, int num, int stock,
			Map<String, String> selected, List<AttKey> attrsKeys) {
		super(context);
		this.context = context;
		this.num = num;
		this.maxNum = stock;
		this.selectedAttrs = selected;
		this.attKeys = attrsKeys;
		init();
	}
	
	public AddAndSubView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.num = 1;
		this.maxNum = Integer.MAX_VALUE;
		init();

	}

	private void init() {
		// Order matters here: the views must exist before they are laid out. Listeners are bound
		// last, so the initial text set in createViews notifies no one.
		createViews();
		layoutViews();
		bindListeners();
		maxBuyNumHint = context.getResources().getString(R.string.sku_stock_max_hint);
	}

	private void createViews() {

		this.rootLayout = new LinearLayout(context);

		this.addContainer = new LinearLayout(context);
		this.editContainer = new LinearLayout(context);
		this.subContainer = new LinearLayout(context);

		addButton = new ImageView(context);
		subButton = new ImageView(context);
		numEdit = new CustomTextView(context);
		numEdit.setTextSize(16);

		numEdit.setTextColor(getResources().getColor(R.color.default_text));
		numEdit.setGravity(Gravity.CENTER);
		numEdit.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.goodscart_buy_num));
		refreshButtonState();
		numEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

		// With zero stock the text shows 0, while num keeps the value it was given.
		if (maxNum == 0) {
			numEdit.setText(String.valueOf(0));
		} else {
			numEdit.setText(String.valueOf(num));
		}
	}

	public void refreshButtonState() {
		// The plus button greys when stock is 0 or 1, and the minus button only when num is
		// exactly 1. The tags are how ButtonClickListener tells the two buttons apart.
		if (maxNum == 0 || maxNum==1) {
			addButton.setImageResource(R.drawable.goodscart_add_gray);
		} else {
			addButton.setImageResource(R.drawable.goodscart_add);
		}
		if (num==1) {
			subButton.setImageResource(R.drawable.goodscart_del_gray);
		}else {
			subButton.setImageResource(R.drawable.goodscart_del);
		}
		addButton.setTag("+");
		subButton.setTag("-");
	}

	private void applyLayoutParams() {
		if (editMinWidth < 0) {
			editMinWidth = Math.round(TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 80,
					context.getResources().getDisplayMetrics()));
		}
		numEdit.setMinimumWidth(editMinWidth);
		if (editHeight > 0) {
			// A minimum larger than the requested height wins, so editHeight 40 with editMinHeight
			// 48 becomes 48.
			if (editMinHeight >= 0 && editMinHeight > editHeight) {
				editHeight = editMinHeight;
			}
			numEdit.setHeight(editHeight);
		}

		if (editLayoutHeight > 0) {
			if (editMinimumHeight > 0 && editMinimumHeight > editLayoutHeight) {
				editLayoutHeight = editMinimumHeight;
			}
			((LinearLayout.LayoutParams) numEdit.getLayoutParams()).height = editLayoutHeight;
			numEdit.setLayoutParams(numEdit.getLayoutParams());
		}
		if (editLayoutWidth > 0) {
			if (editMinWidth > 0 && editMinWidth > editLayoutWidth) {
				editLayoutWidth = editMinWidth;
			}
			((LinearLayout.LayoutParams) numEdit.getLayoutParams()).width = editLayoutWidth;
			numEdit.setLayoutParams(numEdit.getLayoutParams());
		}
	}

	private void layoutViews() {

		rootLayout.addView(subContainer, 0);
		rootLayout.addView(editContainer, 1);
		rootLayout.addView(addContainer, 2);

		subContainer.addView(subButton);
		editContainer.addView(numEdit);
		addContainer.addView(addButton);

		addView(rootLayout);
	}

	/** 设置最大的购买数量 */
	public void setMaxNum(int num) {
		// num and the text are not clamped to the new ceiling here; only the button images change.
		this.maxNum = num;
		refreshButtonState();
	}

	public void setNum(int num) {
		this.num = num;
		// setText fires NumTextWatcher, which updates num and notifies the listener only when the
		// value is at least 1.
		numEdit.setText(String.valueOf(num));	
	}

	/** 获取购买的件数 */
	public int getNum() {
		// This reads the text rather than num; empty text makes parseInt throw a
		// NumberFormatException.
		if (numEdit.getText().toString() != null)
			return Integer.parseInt(numEdit.getText().toString());
		else
			return 0;
	}

	public void setEditTextMinimumWidth(int width) {
		// Non-positive widths are ignored; the stored value later acts as a floor for
		// editLayoutWidth.
		if (width > 0) {
			editMinWidth = width;
			numEdit.setMinimumWidth(width);
		}
	}

	/**
	 * editMinimumHeight acts as a floor for editLayoutHeight, while editMinHeight, set by the next
	 * setter, is the floor for editHeight.
	 */
	public void setEditTextMinimumHeight(int height) {
		if (height > 0) {
			editMinimumHeight = height;
			numEdit.setMinimumHeight(height);
		}
	}

	public void setEditTextMinHeight(int height) {
		if (height > 0) {
			editMinHeight = height;
			numEdit.setMinHeight(height);
		}
	}

	public void setEditTextHeight(int height) {
		editHeight = height;
		applyLayoutParams();
	}

	public void setEditTextLayoutWidth(int width) {
		this.editLayoutWidth = width;
		applyLayoutParams();
	}

	public void setEditTextLayoutHeight(int height) {
		editLayoutHeight = height;
		applyLayoutParams();
	}

	public void setButtonBgResource(int add, int sub) {
		addButton.setBackgroundResource(add);
		subButton.setBackgroundResource(sub);
	}

	public void setButtonBgColor(int add, int sub) {
		addButton.setBackgroundColor(add);
		subButton.setBackgroundColor(sub);
	}

	public void setOnNumChangeListener(OnNumChangeListener l) {
		this.numChangeListener = l;
	}

	private void bindListeners() {

		addButton.setOnClickListener(new ButtonClickListener());
		subButton.setOnClickListener(new ButtonClickListener());
		numEdit.addTextChangedListener(new NumTextWatcher());

	}

	class ButtonClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			// Only the counts are compared, so the click proceeds once as many attributes are
			// chosen as there are keys. Otherwise the toast lists the name of each key whose id is
			// missing from selectedAttrs; for example, with two keys and one chosen, it names just
			// the other key.
			if (attKeys != null && attKeys.size() != selectedAttrs.size()) {
				StringBuilder builder = new StringBuilder();
				builder.append("请选择商品的：");
				for (AttKey key : attKeys) {
					if (selectedAttrs.size() == 0) {
						builder.append(key.getName() + " ");
					} else {
						if (!selectedAttrs.containsKey(key.getId())) {
							// 未选择
							builder.append(key.getName() + " ");
						}
					}
				}
				Toast.makeText(context, builder.toString(), Toast.LENGTH_SHORT)
						.show();
			} else {
				String editText = numEdit.getText().toString();
				// Empty text is reset to 0 instead of being stepped.
				if(editText==null||editText.equals("")){
					numEdit.setText("0");
					num = 0;
				}else {
					if (v.getTag().equals("+")) {
						if (maxNum == 0) {// stock=0
							Toast.makeText(context, "当前商品已卖完，你可以浏览其他商品",
									Toast.LENGTH_SHORT).show();
						}else if(Integer.parseInt(editText)>=maxNum){
							Toast.makeText(context, maxBuyNumHint + maxNum + " 件",
									Toast.LENGTH_SHORT).show();
						} else {
							num++;
							// Guards against wrap-around: num at Integer.MAX_VALUE turns negative
							// after ++, so the step is undone.
							if (num < 0) {
								num--;
								Toast.makeText(context, "购买件数至少为 1",
										Toast.LENGTH_SHORT).show();
							} else {
								numEdit.setText(String.valueOf(num));
								// setText above has already run NumTextWatcher, which notifies
								// with the same value, so the listener hears this step twice.
								if (numChangeListener != null) {
									numChangeListener
											.onNumChange(AddAndSubView.this, num);
								}
							}
						}
					} else if (v.getTag().equals("-")) {
						if (maxNum == 0) {// stock=0
							Toast.makeText(context, "当前商品已卖完，你可以浏览其他商品",
									Toast.LENGTH_SHORT).show();
						} else {
							num--;
							// A step below 1 is undone: num 1 goes to 0, is restored to 1, and a
							// toast is shown.
							if (num < 1) {
								num++;
								Toast.makeText(context, "购买件数至少为 1",
										Toast.LENGTH_SHORT).show();
							} else {
								numEdit.setText(String.valueOf(num));
								if (numChangeListener != null) {
									numChangeListener
											.onNumChange(AddAndSubView.this, num);
								}
							}
						}
					}
				}
				
			}
		}
	}

	/**
	 * 事件响应的接口，里面有一个触发事件
	 * 
	 */
	public interface OnNumChangeListener {
		/**
		 * 当商品件数发生改变的时候调用
		 * @param v 本该控件
		 * @param num 改变后的值
		 */
		void onNumChange(View v, int num);
	}

	// EditText 的监听类，当 EditText 里面的文字改变的时候，触发其中的方法。
	class NumTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			String editText = s.toString();
			// Empty text sets num to 0 and notifies with 0, without any bounds toast.
			if(editText==null||editText.equals("")){
				num = 0;
				if (numChangeListener != null) {
						numChangeListener
								.onNumChange(AddAndSubView.this, num);
				}
				
			}else {
				// For example, text "5" with maxNum 5 greys the plus button, sets num to 5 and
				// notifies with 5.
				int temp = Integer.parseInt(editText);
				if(temp<=1){
					subButton.setImageResource(R.drawable.goodscart_del_gray);
				}else {
					subButton.setImageResource(R.drawable.goodscart_del);
				}
				if(temp>=maxNum){
					addButton.setImageResource(R.drawable.goodscart_add_gray);
				}else {
					addButton.setImageResource(R.drawable.goodscart_add);
				}
				
				// Values below 1 leave num unchanged and skip the listener. The toast appears only
				// while the view is on screen, so changes made on a hidden view show nothing.
				if (temp < 1) {
					if (AddAndSubView.this.isShown())
						Toast.makeText(context, "购买件数至少为 1", Toast.LENGTH_SHORT)
								.show();
				} else {
					num = temp;
					if (numChangeListener != null) {
						numChangeListener
								.onNumChange(AddAndSubView.this, num);
					}
				}
			}
				

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	}

	/**
	 * Replaces the resource text used as the start of the limit toast, which is followed by maxNum
	 * and " 件".
	 */
	public void setMaxBuyNumHint(String hint) {
		this.maxBuyNumHint = hint;
	}
}
