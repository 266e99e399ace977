/*
 * Vertical, white-backed section that inflates its layout into itself and shows an optional header
 * (image, title, tappable subtitle) plus an underline. Callers set header and underline visibility
 * separately. setHeaderVisible fills the header from the group passed to it. A subtitle tap opens
 * the template of the group stored by setData, so setData has to run before the first tap.
 */
package com.calravo.purchase.microshop.productdetailnew.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.BannerGroup;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.view.CustomImageView;

@TargetApi(11)
public class CustomNewEventView extends LinearLayout implements View.OnClickListener{

	private RelativeLayout headerLayout;
	private CustomImageView imageView;
	private TextView titleView;
	private TextView subTitleView;
	private View underlineView;
	private BannerGroup bannerGroup;
	
	public CustomNewEventView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public CustomNewEventView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CustomNewEventView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		// Attaching to this view makes the inflated children its own, so the findViewById calls
		// below search this view's subtree.
		mInflater.inflate(R.layout.fragment_event_new, this, true);
		
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundResource(R.color.color_white);
		
		headerLayout = (RelativeLayout) findViewById(R.id.titleHeader);
		titleView = (TextView) findViewById(R.id.title);
		imageView = (CustomImageView) findViewById(R.id.titleImg);
		underlineView = (View) findViewById(R.id.underlineSpacing);
		subTitleView = (TextView) findViewById(R.id.subTitle);
		// Only the subtitle gets a click listener, and onClick dispatches on its id.
		subTitleView.setOnClickListener(this);
	}

	public void setHeaderVisible(boolean isVisible,BannerGroup bannerGroup) {
		if (isVisible) {
			headerLayout.setVisibility(View.VISIBLE);
			setHeader(bannerGroup);
		} else {
			headerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * bannerGroup must be non-null. An empty title leaves the image and title untouched. An empty
	 * subtitle sets no text and clears the subtitle's compound drawables instead.
	 */
	public void setHeader(BannerGroup bannerGroup) {
		if(!TextUtils.isEmpty(bannerGroup.getTitle())){
			ImageLoader.getInstance().load(imageView,bannerGroup.getImgUrl(), R.drawable.loading_product);
			titleView.setText(bannerGroup.getTitle());
		}
		
		if(!TextUtils.isEmpty(bannerGroup.getSubTitle())){
			subTitleView.setText(bannerGroup.getSubTitle());
		} else {
			Drawable drawableTest = getResources().getDrawable(R.drawable.arrow_right);
			drawableTest.setBounds(0, 0, drawableTest.getMinimumWidth(), drawableTest.getMinimumHeight());
			subTitleView.setCompoundDrawables(null, null, null, null);
		}		
	}

	public void setUnderlineVisible(boolean isVisible){
		if(isVisible){
			underlineView.setVisibility(View.VISIBLE);
		}else{
			underlineView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.subTitle:
			Log.i("CJX", "subTitle被点击了!!!!!!!!!!!!!!!!!");
			// Uses the field stored by setData, not the group given to setHeader, so the header
			// text and the opened template can come from different groups.
			TemplateUtils.startTemplate(bannerGroup);
			break;
		}
	}

	public void setData(BannerGroup bannerGroup) {
		this.bannerGroup = bannerGroup;
	}

}
