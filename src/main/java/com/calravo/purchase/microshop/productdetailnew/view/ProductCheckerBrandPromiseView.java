/*
 * Shows one of two sections for a product, chosen by an integer from the caller: an inspector's
 * review (words plus up to five images) or a brand promise (words plus two preview images).
 * bindCommitment saves the presenter, fills one section, then sets this view's own visibility from
 * whether either section container is visible. The shared imageUrls field holds the list of
 * whichever section was bound last. The grid click handler opens that list in the presenter's
 * photo browser, so both grids open the same list.
 */
package com.calravo.purchase.microshop.productdetailnew.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.utils.view.ViewFinder;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Inspection;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.LineGridView;
import com.calravo.purchase.app.view.widget.CustomRelativeLayout;
import com.calravo.purchase.microshop.bean.BrandCommitment;
import com.calravo.purchase.microshop.productdetailnew.adapter.ImageGridAdapter;
import com.calravo.purchase.microshop.productdetailnew.controller.ProductDetailPresenter;
import com.calravo.purchase.statistic.tracking.EventTracker;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

/**
 * 商品详情页验货和品牌承诺视图
 * 
 */
public class ProductCheckerBrandPromiseView extends LinearLayout implements LineGridView.OnItemClickListener {
	//验货师评语
	private RelativeLayout inspectionDescContainer;
	private RelativeLayout brandPromiseBookContainer;
	private LineGridView inspectionGrid;
	private ImageView inspectionedImage;
	private TextView inspectionNameText;
	private TextView inspectionDescText;
	private LineGridView brandPromiseGrid;
	private TextView brandPromiseBookText;
	/**
	 * Shared by both grids' click handler. Each section bind that has content replaces it, but an
	 * empty section does not clear it.
	 */
	private ArrayList<String> imageUrls;
	/**
	 * Set by bindCommitment; the click handler checks it for null before opening the browser.
	 */
	private ProductDetailPresenter detailCallback;
	private CustomRelativeLayout inspectionContainer;
	private CustomRelativeLayout  brandPromiseContainer;
	private CustomImageView inspectionImage;
	private LinearLayout inspectionImagesContainer;
	
	public ProductCheckerBrandPromiseView(Context context) {
		super(context);
		initViews();
	}

	public ProductCheckerBrandPromiseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ProductCheckerBrandPromiseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
	    setOrientation(LinearLayout.VERTICAL);
		View view = View.inflate(getContext(), R.layout.product_detail_good_checker_brand_book_view, this);
		ViewFinder finder = new ViewFinder(view);
		inspectionContainer = (CustomRelativeLayout) finder.find(R.id.rl_inspection_container);
		inspectionImage = (CustomImageView) finder.find(R.id.iv_inspection);
		inspectionNameText = (TextView) finder.find(R.id.tv_inspection_name);
		inspectionDescText = (TextView) finder.find(R.id.tv_inspection_desc);
		inspectionDescContainer = (RelativeLayout) finder.find(R.id.rl_inspection_desc_container);
		inspectionImagesContainer = (LinearLayout)finder.find(R.id.ll_inspection_container);
		inspectionedImage = (ImageView) finder.find(R.id.iv_inspectioned);
		inspectionGrid = (LineGridView)finder.find(R.id.lgv_inspection);
		brandPromiseContainer = (CustomRelativeLayout )finder.find(R.id.rl_brand_promise_container);
		brandPromiseGrid = (LineGridView)finder.find(R.id.lgv_brand_promise_book);
		brandPromiseBookText = (TextView)finder.find(R.id.tv_brand_promise_book);
		brandPromiseBookContainer = (RelativeLayout)finder.find(R.id.rl_brand_promise_book_container);
		bindListeners();
	}
	private void bindListeners() {
		inspectionGrid.setOnItemClickListener(this);
		brandPromiseGrid.setOnItemClickListener(this);
	}

	/**
	 * 绑定验货和品牌承诺
	 * @param commitment
	 * @param mInspection
	 * @param mBrandCommitment
	 * @param cb
	 */
	public void bindCommitment(int commitment, Inspection mInspection,
			BrandCommitment mBrandCommitment, ProductDetailPresenter cb) {
		this.detailCallback = cb;
		// 1 selects the brand promise and 2 the inspection; any other value hides this view. The
		// container check below can still show it again if an earlier bind left a container
		// visible, because neither section is reset here.
		if(commitment == 1) {
			bindBrandPromise(mBrandCommitment);
		}else if(commitment == 2) {
			bindInspection(mInspection);
		}else {
			ViewUtils.setGone(this, true);
		}
		if (ViewUtils.isVisible(inspectionContainer)) {
		    ViewUtils.setGone(this, false);
		} else if (ViewUtils.isVisible(brandPromiseContainer)) {
		    ViewUtils.setGone(this, false);
		} else {
		    ViewUtils.setGone(this, true);
		}
	}

	/**
	 * 绑定验货
	 * @param mInspection
	 */
	public void bindInspection(Inspection mInspection) {
		if (isInspectionEmpty(mInspection)) {
			setViewVisible(inspectionContainer, false);
		}else {
			setViewVisible(inspectionContainer, true);
			//验货标题
			inspectionNameText.setText("验货师评语");
			
			//显示验货文字
			if(TextUtils.isEmpty(mInspection.getCheck_words())){
		        ViewUtils.setGone(inspectionDescContainer, true);
		    } else {
		        ViewUtils.setGone(inspectionDescContainer, false);
		        inspectionDescText.setText(AppUtils.nullToEmpty(mInspection.getCheck_words()));
		    }
			imageUrls = mInspection.getCheck_img_url();
			ArrayList<String> smallImageUrls = mInspection.getCheck_img_tinysize();
			//显示验货图片
			if(imageUrls != null && imageUrls.size() > 0) {
				ViewUtils.setGone(inspectionImagesContainer, false);
			    //最多只有5张显示
				if(imageUrls.size() >= 5){
					// Five or more images are cut to the first five, so 8 become 5. The trimmed
					// list also replaces imageUrls, so the photo browser gets at most five, while
					// the small-image list is passed untrimmed.
					imageUrls = new ArrayList<String>(imageUrls.subList(0, 5));
				}
				inspectionGrid.setAdapter(new ImageGridAdapter(getContext(), imageUrls, smallImageUrls, 60));
				setViewVisible(inspectionedImage, true);
			}else {
				ViewUtils.setGone(inspectionImagesContainer, true);
			}
			
		}
	}
	
    /**
     * Counts as empty only when the object is null, or when the words are empty and the image list
     * is null. An empty but non-null list with no words still shows the container and then hides
     * the image row.
     */
    public boolean isInspectionEmpty(Inspection mInspection) {
        return mInspection == null
                || (TextUtils.isEmpty(mInspection.getCheck_words()) && mInspection.getCheck_img_url() == null);
    }
	/**
	 * 绑定品牌承诺
	 * @param mBrandCommitment
	 */
	public void bindBrandPromise(BrandCommitment mBrandCommitment) {
		if(isBrandPromiseEmpty(mBrandCommitment)) {
			setViewVisible(brandPromiseContainer, false);
		}else {
			// Unlike the ViewUtils.setGone calls in this class, setViewVisible(true) means
			// VISIBLE.
			setViewVisible(brandPromiseContainer, true);
		if (TextUtils.isEmpty(mBrandCommitment.getBrand_words())) {
			ViewUtils.setGone(brandPromiseBookContainer, true);
		} else {
			ViewUtils.setGone(brandPromiseBookContainer, false);
			brandPromiseBookText.setText(AppUtils.nullToEmpty(mBrandCommitment.getBrand_words()));
		}
		    imageUrls = mBrandCommitment.getBrand_img_url();
			ArrayList<String> smallImageUrls = mBrandCommitment.getBrand_img_tinysize();
			if (imageUrls != null && imageUrls.size() > 0) {
				ViewUtils.setGone(brandPromiseGrid, false);
	        	//品牌承诺就显示两张图片，点击时仍可浏览全部图片
	        	ArrayList<String> shownImageUrls = imageUrls;
	        	if(imageUrls.size() >= 2){
	        		shownImageUrls = new ArrayList<String>(imageUrls.subList(0,2));
	        	}
	        	brandPromiseGrid.setAdapter(new ImageGridAdapter(getContext(), shownImageUrls, smallImageUrls, 60));
	        } else {
	            ViewUtils.setGone(brandPromiseGrid, true);
	        }
		}
	}
	/**
	 * Same rule as isInspectionEmpty, applied to the brand words and brand image list.
	 */
	public boolean isBrandPromiseEmpty(BrandCommitment mBrandCommitment) {
        return mBrandCommitment == null
                || (TextUtils.isEmpty(mBrandCommitment.getBrand_words()) && mBrandCommitment.getBrand_img_url() == null);
    }
	
	@Override
	public void onItemClick(View parent, View view, int position, long id) {
		//弹出大图
		if (imageUrls != null && detailCallback != null) {
		    // position is the tapped cell's index in the displayed grid. It matches the same index
		    // in imageUrls, because each grid shows a leading part of that list.
		    detailCallback.openPhotoBrowser(imageUrls, position, true, 0);
		    // 统计
            if (!inspectionContainer.isShown()) {
                EventTracker.trackEvent(CalravoApplication.getAppContext(), "goods_brandauthorize_pic_native");
            }
		}
	}
	/**
	 * Sets VISIBLE or GONE directly, so a hidden view takes no layout space.
	 */
	private void setViewVisible(View v, boolean isVisible) {
		if (isVisible) {
			v.setVisibility(View.VISIBLE);
		} else {
			v.setVisibility(View.GONE);
		}
	}


}
