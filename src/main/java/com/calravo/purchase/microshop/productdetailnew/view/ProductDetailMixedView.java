/*
 * Shows a quality-check block of one large image, four small images and an optional description.
 * setData accepts exactly five images and otherwise hides the view. Image widths come from the
 * screen width minus the side padding: the large image takes 120/330 of it, and the two small
 * columns share the rest equally. A click on any image opens the presenter's photo browser at that
 * image's index, so the listeners set in the constructor rely on setData having stored the
 * presenter and data.
 */
package com.calravo.purchase.microshop.productdetailnew.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.QualityCheck;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.microshop.productdetailnew.controller.ProductDetailPresenter;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

/**
 * 详情页图文混排视图
 *
 */
public class ProductDetailMixedView extends LinearLayout implements View.OnClickListener {
    private CustomImageView largeImage;
    private CustomImageView leftTopImage;
    private CustomImageView rightTopImage;
    private CustomImageView leftBottomImage;
    private CustomImageView rightBottomImage;
    private ProductDetailPresenter presenter;
    /**
     * Set only by a setData call that passes the five-image check; onClick reads its image list.
     */
    QualityCheck qualityCheck;
    private CustomTextView descriptionText;
    private RelativeLayout descriptionContainer;

    private final float largeRatio = 1.7916666F;
    private final float smallRatio = 1.0F;
    private final float sidePaddingDp = 30.0F;

    public ProductDetailMixedView(Context context){
        super(context);
        initView(context);
        initListener(context);
    }

    /**
     * Any image count other than five, including an empty or null list, hides this view and
     * returns before the presenter or data are stored. Image index i goes to a fixed slot: 0
     * large, 1 left top, 2 right top, 3 left bottom, 4 right bottom. This is the same order
     * onClick uses for its tags.
     */
    public void setData(QualityCheck quality, ProductDetailPresenter presenter) {
    	if(AppUtils.isListEmpty(quality.getImgList()) || 5 != quality.getImgList().size()){
    		ViewUtils.setGone(this, true);
    		return;
    	}
        this.presenter = presenter;
        qualityCheck = quality;
        ImageLoader.getInstance().displayImage(largeImage, getImageUrl(quality, 0), R.drawable.loading_banner,
                getLargeImageWidth(), largeRatio);
        ImageLoader.getInstance().displayImage(leftTopImage, getImageUrl(quality, 1),
                R.drawable.loading_banner, getSmallImageWidth(), smallRatio);
        ImageLoader.getInstance().displayImage(rightTopImage, getImageUrl(quality, 2),
                R.drawable.loading_banner, getSmallImageWidth(), smallRatio);
        ImageLoader.getInstance().displayImage(leftBottomImage, getImageUrl(quality, 3),
                R.drawable.loading_banner, getSmallImageWidth(), smallRatio);
        ImageLoader.getInstance().displayImage(rightBottomImage, getImageUrl(quality, 4),
                R.drawable.loading_banner, getSmallImageWidth(), smallRatio);

        // The description row is hidden when the description is null or empty, and shown with its
        // text otherwise.
        if(TextUtils.isEmpty(quality.getDescription())){
        	ViewUtils.setGone(descriptionContainer, true);
        }else{
        	ViewUtils.setGone(descriptionContainer, false);
        	descriptionText.setText(quality.getDescription());
        }
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.detail_mixed_view, this);
        ViewFinder finder = new ViewFinder(this);
        largeImage = (CustomImageView) finder.findView(R.id.large_image);
        leftTopImage = (CustomImageView) finder.findView(R.id.left_top_image);
        rightTopImage = (CustomImageView) finder.findView(R.id.right_top_image);
        leftBottomImage = (CustomImageView) finder.findView(R.id.left_bottom_image);
        rightBottomImage = (CustomImageView) finder.findView(R.id.right_bottom_image);
        descriptionText = (CustomTextView) finder.findTextView(R.id.description);
        descriptionContainer = (RelativeLayout) finder.findView(R.id.rl_description_container);
    }

    private void initListener(Context context) {
        largeImage.setOnClickListener(this);
        leftTopImage.setOnClickListener(this);
        rightTopImage.setOnClickListener(this);
        leftBottomImage.setOnClickListener(this);
        rightBottomImage.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int tag = 0;
        switch (v.getId()) {
            case R.id.large_image:
                tag = 0;
                break;

            case R.id.left_top_image:
                tag = 1;
                break;

            case R.id.right_top_image:
                tag = 2;
                break;

            case R.id.left_bottom_image:
                tag = 3;
                break;

            case R.id.right_bottom_image:
                tag = 4;
                break;

            default:
                break;
        }
        presenter.openPhotoBrowser(getImageUrlLists(), tag, true, 0);

    }

    /**
     * Since setData accepts only lists of exactly five, the second branch is the one taken, and
     * the stored list is returned as it is.
     */
    private ArrayList<String> getImageUrlLists() {
        if (5 < qualityCheck.getImgList().size()) {
            return new ArrayList<String>(qualityCheck.getImgList().subList(0, 4));
        } else {
            return qualityCheck.getImgList();
        }
    }

	/**
	 * Joins the base URL with the parameter string at the same index, so imgParamList needs at
	 * least index + 1 entries. The five-image check in setData does not verify this.
	 */
	private String getImageUrl(QualityCheck quality, int index) {
		String urlHead = (String) quality.getImgList().get(index);

		String urlFoot = (String) quality.getImgParamList().get(index);
		return urlHead  + urlFoot;
	}

    /**
     * Example: with a screen 1080px wide and a dp2px(30) of 90, the valid width is 990. The large
     * image is then 990 * 120 / 330 = 360, and each small image is (990 - 360) / 2 = 315. Integer
     * division drops any remainder.
     */
    private int getLargeImageWidth() {
        return getValidWidth() * 120 / 330;
    }

    private int getSmallImageWidth() {
        return (getValidWidth() - getLargeImageWidth()) / 2;
    }

    /**
     * 可用宽度：屏幕宽度减去两侧边距
     */
    private int getValidWidth() {
        return AppUtils.getScreenWidth() - DensityUtils.dp2px(sidePaddingDp);
    }
}
