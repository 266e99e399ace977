/*
 * Top bar container that inflates left, middle and right sections plus a center image and switches
 * between preset looks. setTopBarStyle is the entry point: it hides the sections' contents through
 * resetViews, hides the center image, sets the bar background for most styles and hands the
 * sections to a fresh TopBarStyleApplier. Callers reach each section through the getters for
 * custom changes, or replace the middle content with addMiddleView.
 */
package com.calravo.purchase.app.view.topbarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calravo.purchase.R;

public class TopBarView extends FrameLayout{

	private TopBarLeftView leftView;

	/**
	 * 中间View
	 */
	private TopBarMiddleView middleView;

	/**
	 * 右边view
	 */
	private TopBarRightView rightView;

	private ImageView centerImageView;

	private Context context;
	private int styleIndex = 0;
	private boolean flagSet = false;

	public TopBarView(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public TopBarView(Context context,AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TopBarView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		inflate(context, R.layout.topbar_base_view, this);
		leftView = (TopBarLeftView) findViewById(R.id.topbar_left_view);
		middleView = (TopBarMiddleView) findViewById(R.id.topbar_middle_view);
		rightView = (TopBarRightView) findViewById(R.id.topbar_right_view);
		centerImageView = (ImageView) findViewById(R.id.top_bar_center_chuchujie_view);
		// setOnClickListener marks the view clickable even with a null listener, so taps on the
		// bar's empty areas are consumed here instead of reaching views behind it.
		setOnClickListener(null);
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden bar gives up its height.
	 */
	public void setVisible(boolean visible){
		if(visible){
			setVisibility(View.VISIBLE);
		}else {
			setVisibility(View.GONE);
		}
	}


	/**
	 * Asks each section to hide its contents; setTopBarStyle calls it first so a style starts from
	 * a blank bar.
	 */
	public void resetViews(){
		leftView.hideLeftViews();
		rightView.hideRightViews();
		middleView.hideAll();
	}

	/**
	 * 获取TopBar左边View
	 */
	public TopBarLeftView getLeftView(){
		return leftView;
	}

	/**
	 * 获取TopBar中间View
	 */
	public TopBarMiddleView getMiddleView(){
		return middleView;
	}

	/**
	 * 获取TopBar右边View
	 */
	public TopBarRightView getRightView(){
		return rightView;
	}
	public void setTopBarStyle(TopBarStyle style){
		resetViews();
		// A new applier per call is enough because it holds only the three section references.
		TopBarStyleApplier applier = new TopBarStyleApplier(leftView, middleView, rightView);
		// Hidden for every style; only HOME_BASIC_STYLE turns it back on below.
		centerImageView.setVisibility(View.GONE);
		// A null style throws NullPointerException here, after resetViews has already hidden
		// everything.
		switch (style){
        case HOME_BASIC_STYLE:
            setBackgroundColor(getResources().getColor(R.color.color_fad419));
            centerImageView.setVisibility(VISIBLE);
			applier.applyHomeStyle();
            break;
        case HOME_BASIC_STYLE2:
            setBackgroundColor(getResources().getColor(R.color.color_fad419));
			applier.applyCartStyle();
            break;
        // HOME_SPECIAL_STYLE, HOME_GIF_STYLE, PRODUCT_DETAIL and PERSONAL_STYLE set no background,
        // so the bar keeps the one from the previous style or the layout.
        case HOME_SPECIAL_STYLE:
			applier.applyHomeSpecialStyle();
            break;

        case HOME_GIF_STYLE:
			applier.applyHomeGifStyle();
            break;
        case CATEGORY_STYLE:
            setBackgroundColor(getResources().getColor(R.color.color_fad419));
			applier.applyCategoryStyle();
            break;

        case SEARCH_BASIC_STYLE:
            // SEARCH_BASIC_STYLE and WD_BASIC_STYLE use the detail_topbar_bg drawable where the
            // others use color_fad419.
            setBackgroundResource(R.drawable.detail_topbar_bg);
			applier.applySearchBasicStyle();
		    break;
		case SEARCH_SECOND_STYLE:
			setBackgroundColor(getResources().getColor(R.color.color_fad419));
			applier.applySearchSecondStyle();
			break;

		case SEARCH_THREE_STYLE:
			setBackgroundColor(getResources().getColor(R.color.color_fad419));
			applier.applySearchThreeStyle();
			break;
		case WEB_VIEW_STYLE:
			setBackgroundColor(getResources().getColor(R.color.color_fad419));
			applier.applyWebViewStyle();
			break;
		case BASIC_STYLE:
			setBackgroundColor(getResources().getColor(R.color.color_fad419));
			applier.applyBasicWithRightText();
			break;
		case BASIC_STYLE_1:
			setBackgroundColor(getResources().getColor(R.color.color_fad419));
			applier.applySearchStyle();
			break;
		case FIRST_PAGE_ANIMATION:

			break;
		case DEFAULT_STYLE:
			setBackgroundColor(getResources().getColor(R.color.color_fad419));
			applier.applyDefaultStyle();
			break;
		case WD_BASIC_STYLE:
			setBackgroundResource(R.drawable.detail_topbar_bg);
			applier.applyWdBasicStyle();
			break;
		case PRODUCT_DETAIL:
			// 产品详情的TopBar样式
			applier.applyProductDetailStyle();
			break;
        case PERSONAL_STYLE:
            applier.applyPersonalStyle();
            break;
        case TAGSEARCH_STYLE:
            setBackgroundColor(getResources().getColor(R.color.color_fad419));
            applier.applyTagSearchStyle();
            break;
		}
	}

	/**
	 * Hands the view to TopBarMiddleView.replaceContent.
	 */
	public void addMiddleView(View view){
		middleView.replaceContent(view);
	}


}
