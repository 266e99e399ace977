/*
 * Settings row holding an icon, a title, and either a right arrow or an on/off switch image,
 * configured from XML attributes. The status field holds the switch state. Each click, toggle,
 * turnOn and turnOff call writes the field and then calls refreshImage, which redraws the switch
 * and tells the OnToggleListener. setStatus alone only changes the field, without redrawing or
 * notifying.
 */
package com.calravo.purchase.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.purchase.R;

public class SettingsItem extends FrameLayout implements View.OnClickListener {
	
	private ImageView iconView;
	private TextView titleView;
	private ImageView arrowView;
	private ImageView switchView;
	
	private OnToggleListener toggleListener;
	
	private int onImageRes;
	private int offImageRes;
	private boolean status = true;
	
	/**
	 * Only the (Context) and (Context, AttributeSet) constructors inflate the row and read the
	 * styled attributes.
	 */
	public SettingsItem(Context context) {
		this(context, null);
	}

	public SettingsItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.setting_item, this,
                true);
		 iconView = (ImageView) findViewById(R.id.ic_setting_item);
		 titleView = (TextView) findViewById(R.id.title_setting_item);
		 arrowView = (ImageView) findViewById(R.id.arrow_setting_item);
		 switchView = (ImageView) findViewById(R.id.switch_setting_item);
		 
		 TypedArray ta = context.obtainStyledAttributes(attrs,
		 R.styleable.SettingsItem, 0, 0);
		 
		 // A zero resource id (attribute absent) keeps the layout's own icon; an empty title
		 // likewise keeps the layout's text.
		 int iconRes = ta.getResourceId(3,
		 0);
		 if (iconRes != 0) {
			 iconView.setImageResource(iconRes);
		 }
		 String title = ta.getString(6);
		 if (!TextUtils.isEmpty(title)) {
			 titleView.setText(title);
		 }
		 // The mode integer: 0 shows the arrow, 1 shows the switch drawn from status, and any
		 // other value leaves both views as the layout defines them.
		 int flag = ta.getInt(7, 0);
		 onImageRes = ta.getResourceId(4, 0);
		 offImageRes = ta.getResourceId(5, 0);
		 // The switch defaults to on when the attribute is missing.
		 status = ta.getBoolean(
		 8, true);

		 if (flag == 0) {
			 arrowView.setVisibility(VISIBLE);
			 switchView.setVisibility(GONE);
		 } else if (flag == 1) {
			 arrowView.setVisibility(GONE);
			 switchView.setVisibility(VISIBLE);
			 if (status) {
				 switchView.setImageResource(onImageRes);
			 } else {
				 switchView.setImageResource(offImageRes);
			 }
		 }
		 
		 // Recycled only after every attribute read above, since a TypedArray must not be used
		 // once recycled.
		 ta.recycle();
		 setOnClickListener(this);
	}

	public SettingsItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		toggle();
	}
	
	/**
	 * Fires onOn or onOff for the current status even when it did not change, so turnOn on an item
	 * that is already on still notifies; it also makes the switch visible, even in arrow-mode
	 * rows.
	 */
	private void refreshImage() {
		if (getStatus()) {
			switchView.setVisibility(VISIBLE);
			switchView.setImageResource(onImageRes);
			if (toggleListener != null) {
				toggleListener.onOn();
			}
		} else {
			switchView.setVisibility(VISIBLE);
			switchView.setImageResource(offImageRes);
			if (toggleListener != null) {
				toggleListener.onOff();
			}
		}
	}
	
	public void toggle() {
		setStatus(!getStatus());
		refreshImage();
	}
	
	public void turnOn() {
		setStatus(true);
		refreshImage();
	}
	
	public void turnOff() {
		setStatus(false);
		refreshImage();
	}
	
	public void setOnToggleListener(OnToggleListener l) {
		toggleListener = l;
	}
	
	/**
	 * Receives the resulting state after every refreshImage, whether a click or a call to turnOn,
	 * turnOff or toggle caused it.
	 */
	public interface OnToggleListener {
		void onOn();
		void onOff();
	}
	
	
	/**
	 * Null or empty text is ignored, keeping the current title.
	 */
	public void setText(String settingText){
		if(!TextUtils.isEmpty(settingText)){
			titleView.setText(settingText);
		}
	}
	
	/**
	 * Passed to TextView.setTextSize(float), which treats the value as scaled pixels.
	 */
	public void setTextSize(int settingTextSize){
		titleView.setTextSize(settingTextSize);
	}
}
