/*
 * Horizontal row that inflates its layout into itself and shows a header plus an underline. The
 * header is split into a left part (image and title) and a right part (subtitle). setVisibleHeader
 * shows the header and fills it through setHeader, which hides whichever side has no text. A tap
 * on the header opens the template of the group stored by setData, which is kept apart from the
 * group used to fill the header.
 */
package com.calravo.purchase.microshop.productdetailnew.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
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
public class CustomScrollViewWithHeader extends LinearLayout implements View.OnClickListener{

	private RelativeLayout headerLayout;
	private CustomImageView imageView;
	private TextView titleView;
	private TextView subTitleView;
	private View contentView;
	private View underlineView;
	private BannerGroup bannerGroup;
	private LinearLayout leftContainer,rightContainer;
	
	public CustomScrollViewWithHeader(Context context) {
		super(context);
		initView(context);
	}

	public CustomScrollViewWithHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CustomScrollViewWithHeader(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		// With a non-null root, View.inflate attaches the layout and returns that root, so
		// contentView is this view itself.
		contentView = inflate(context, R.layout.fragment_newhorizontalfragment, this);
		headerLayout = (RelativeLayout) contentView.findViewById(R.id.titleHeader);
		headerLayout.setOnClickListener(this);
		imageView = (CustomImageView) contentView.findViewById(R.id.titleImg);
		titleView = (TextView) contentView.findViewById(R.id.title);
		subTitleView = (TextView) contentView.findViewById(R.id.subTitle);	
		rightContainer = (LinearLayout) contentView.findViewById(R.id.rigntContainer);
		leftContainer = (LinearLayout) contentView.findViewById(R.id.leftContainer);
		rightContainer.setOnClickListener(this);
		underlineView = (View) contentView.findViewById(R.id.underlineSpacing);
	}
	
	/**
	 * Returns this view (see contentView) instead of the topmost view of the hierarchy that
	 * View.getRootView normally gives.
	 */
	@Override
	public View getRootView() {
		return contentView;
	}

	public void setVisibleHeader(boolean isVisible,BannerGroup bannerGroup) {
		if (isVisible) {
			headerLayout.setVisibility(View.VISIBLE);
			setHeader(bannerGroup);
		} else {
			headerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * bannerGroup must be non-null. These branches only hide views and none sets them back to
	 * VISIBLE, so a side hidden by one call stays hidden on later calls.
	 */
	public void setHeader(BannerGroup bannerGroup) {
		if(!TextUtils.isEmpty(bannerGroup.getTitle())){
			// With a title but no image URL, the image is hidden, yet the load below still runs
			// with the empty URL.
			if(TextUtils.isEmpty(bannerGroup.getImgUrl())){
				imageView.setVisibility(View.GONE);
			}
			ImageLoader.getInstance().load(imageView,bannerGroup.getImgUrl());
			titleView.setText(bannerGroup.getTitle());
		}else{
			leftContainer.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(bannerGroup.getSubTitle())){
			subTitleView.setText(bannerGroup.getSubTitle());
		}else{
			rightContainer.setVisibility(View.GONE);
		}		
	}

	public void setUnderlineVisible(boolean isVisible){
		if(isVisible){
			underlineView.setVisibility(View.VISIBLE);
		}else{
			underlineView.setVisibility(View.GONE);
		}
	}
	public void setData(BannerGroup bannerGroup) {
		this.bannerGroup = bannerGroup;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleHeader:
			Log.i("CJX", "subTitle被点击了!!!!!!!!!!!!!!!!!");
			Log.i("CJX", bannerGroup.getTemplate());
			Log.i("CJX", bannerGroup.getQuery());
			// Needs setData to have been called first, because bannerGroup is read here and in the
			// log lines above.
			TemplateUtils.startTemplate(bannerGroup);
			break;
		}		
	}

}
