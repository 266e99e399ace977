/*
 * Static builders that turn a BannerGroup into a ready-made Android view for one layout style: a
 * single image with an optional caption, two looping carousels, and coupon, timer, similar-brands
 * grid, no-product notice, survey, header and footer blocks. Most builders read only the first
 * banner of the group's list. Both carousel builders need at least three banners, and several
 * builders return null on empty or unusable input, so callers must handle a null view. Taps and
 * touches are handled by the small listener classes in this package, each built around the banner
 * or pager it acts on.
 */
package com.calravo.purchase.app.view.GroupView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.SimilarBrandAdapter;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BannerGroup;
import com.calravo.purchase.app.model.GroupInfo;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.view.MyGridView;
import com.calravo.purchase.app.view.widget.LineWithTextView;
import com.calravo.purchase.banner.LoopBannerAdapter;
import com.calravo.purchase.view.BrandCouponView;
import com.calravo.purchase.view.CustomImageView;
import com.calravo.purchase.view.photocropper.NoProductNotifyView;

import java.util.ArrayList;

public class BannerGroupViews
{

    /**
     * Builds a white RelativeLayout that holds the first banner's image and, only when that
     * banner's title is non-empty, a caption below it; get(0) expects at least one banner in the
     * list.
     */
    public static View createBannerGroupView(Context context, BannerGroup bannerGroup)
    {
        Banner banner = bannerGroup.getBannerList().get(0);
        RelativeLayout bannerGroupView = new RelativeLayout(context);
        bannerGroupView.setBackgroundColor(context.getResources().getColor(R.color.color_white));
        CustomImageView bannerImage = createImageView(context, banner, bannerGroupView);
        if (TextUtils.isEmpty(banner.getTitle())){
            bannerGroupView.addView(bannerImage);
        }else {
            // The caption is anchored to the image by the image's id, so both views must end up in
            // this same RelativeLayout for the BELOW rule to take effect.
            LineWithTextView advertTitleView = createTitleView(context, banner, bannerImage);
            bannerGroupView.addView(bannerImage);
            bannerGroupView.addView(advertTitleView);
        }
        return bannerGroupView;
    }

    /**
     * Creates a centred 12sp light-grey caption with a 10dp bottom padding, positioned below
     * bannerImage through a RelativeLayout rule on that view's id.
     */
    @NonNull
    public static LineWithTextView createTitleView(Context context, Banner banner, ImageView bannerImage)
    {
        LineWithTextView advertTitleView = new LineWithTextView(context);
        advertTitleView.setLineWidth(context.getResources().getDimensionPixelSize(R.dimen.space_50_dp));
        advertTitleView.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.space_8_dp));
        advertTitleView.setGravity(Gravity.CENTER);
        LayoutParams advertTitleViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        advertTitleView.setText(banner.getTitle());
        advertTitleView.setTextSize(12);
        advertTitleView.setTextColor(context.getResources().getColor(R.color.text_light_gray));
        advertTitleView.setPadding(0, 0 , 0 , context.getResources().getDimensionPixelSize(R.dimen.space_10_dp));
        // This rule needs bannerImage to already carry an id; createImageView assigns
        // R.id.banner_imageview before returning.
        advertTitleViewParams.addRule(RelativeLayout.BELOW, bannerImage.getId());
        advertTitleViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        advertTitleView.setLayoutParams(advertTitleViewParams);
        return advertTitleView;
    }

    /**
     * Creates a FIT_XY image view, centred horizontally, with the fixed id that createTitleView
     * anchors to, and starts loading the banner's image with the loading placeholder shown
     * meanwhile.
     */
    @NonNull
    public static CustomImageView createImageView(Context context, Banner banner, RelativeLayout bannerGroupView) {
        LayoutParams bannerImageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        CustomImageView bannerImage = new CustomImageView(context);
        bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        bannerImage.setId(R.id.banner_imageview);
        bannerImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerImage.setLayoutParams(bannerImageParams);
        // The last argument is the reciprocal of the banner's image scale; the other numeric
        // arguments are passed as fixed values.
        ImageLoader.getInstance().displayImage(bannerImage, banner.getImgUrl(), R.drawable.loading_banner, 0, 1, 1/banner.getImgScale());
        return bannerImage;
    }

    /**
     * Builds the standard looping carousel: a pager inside a container, fed by LoopBannerAdapter
     * with the banner list and a pool of inflated image views, sized after layout and driven by
     * touches on the whole container.
     */
    public static View createPagerView(Context context, BannerGroup bannerGroup) {
        ArrayList<Banner> bannerList = bannerGroup.getBannerList();
        // Fewer than three banners yields no carousel, and the caller receives null.
        if (bannerList.size() < 3){
            return null;
        }
        View pagerView = null;
        if (pagerView == null){
            pagerView = LayoutInflater.from(context).inflate(R.layout.fashion_viewpager, null, false);
        }
        ViewPager pager = (ViewPager) pagerView.findViewById(R.id.galleryViewPager);
        RelativeLayout viewPagerContainer = (RelativeLayout) pagerView.findViewById(R.id.container);

        ArrayList<CustomImageView> views = null;
        if (views == null) {
            views = new ArrayList<CustomImageView>();
        }
        // Eight image views are inflated up front and handed to the adapter together with the
        // banner list and the value 2.
        for (int i = 0; i < 8; i++) {
            CustomImageView item = (CustomImageView) LayoutInflater.from(context).inflate(R.layout.imageview_fitxy, null);
            views.add(item);
        }
        LoopBannerAdapter adapter = new LoopBannerAdapter(bannerList, views, 2);
        pager.setAdapter(adapter);
        pager.setOffscreenPageLimit(2);
        pager.setPageMargin(context.getResources().getDimensionPixelSize(R.dimen.space_10_dp));
        // Each scroll callback invalidates the surrounding container, so it is redrawn while pages
        // move.
        pager.setOnPageChangeListener(new PageChangeListener(viewPagerContainer));
        // Starts from the middle of the adapter's count, rounded down to a multiple of the banner
        // count so the user can swipe far in both directions; for example a count of 1000 with 3
        // banners gives 500 - 500 % 3 = 500 - 2 = 498.
        pager.setCurrentItem(adapter.getCount() / 2 - adapter.getCount() / 2 % bannerList.size());
        // The pager's final width and height are set once layout has run, by PagerWidthListener
        // using the group's image scale.
        pager.getViewTreeObserver().addOnGlobalLayoutListener(new PagerWidthListener(pager, bannerGroup));
        // Touches anywhere on the container are forwarded unchanged to the pager, so swipes
        // outside the pager's own bounds also move it.
        viewPagerContainer.setOnTouchListener(new PagerTouchListener(pager));
        return pagerView;
    }

    /**
     * Builds the flash-sale carousel: a JazzyViewPager with the ZoomIn transition, three
     * off-screen pages and BannerPagerAdapter; like createPagerView it returns null for fewer than
     * three banners.
     */
    public static View createJazzyPagerView(Context context, BannerGroup bannerGroup) {
        ArrayList<Banner> bannerList = bannerGroup.getBannerList();
        if (bannerList.size() < 3){
            return null;
        }

        View pagerView = null;
        if (pagerView == null){
            pagerView = LayoutInflater.from(context).inflate(R.layout.jazzy_viewpager, null, false);
        }
        JazzyViewPager viewPager = (JazzyViewPager) pagerView.findViewById(R.id.jazzy_viewpager);
        // The cast requires the root of the jazzy_viewpager layout to be a RelativeLayout, as does
        // the LayoutParams cast further down.
        RelativeLayout rootView = (RelativeLayout) pagerView;
        viewPager.setOffscreenPageLimit(3);
        viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.ZoomIn);
        BannerPagerAdapter adapter = new BannerPagerAdapter(context, viewPager,bannerList);
        viewPager.setAdapter(adapter);
        // With BannerPagerAdapter's count of banners.size() * 1000, three banners give a count of
        // 3000, half is 1500, 1500 % 3 = 0, so the pager starts at position 1500, which the
        // adapter maps to banner 0.
        viewPager.setCurrentItem(adapter.getCount() / 2 - adapter.getCount() / 2 % bannerList.size());

        float imgScale = bannerGroup.getImgScale();
        // When a scale is set, the pager is 62.5% of the screen width and its height is that width
        // divided by the scale; for example a 1080px screen gives 675px, and a scale of 1.5 gives
        // a height of 450px. A zero scale leaves the layout's own size.
        if (imgScale != 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            params.width = (int)(AppUtils.getScreenWidth()*0.625);
            params.height = (int)(params.width/imgScale);
            viewPager.setLayoutParams(params);

        }
        // After 100 ms, PagerScrollRunnable calls onPageScrolled(0, 1f, 0) on the pager once,
        // without waiting for a user scroll.
        viewPager.postDelayed(new PagerScrollRunnable(viewPager), 100);

        // JazzyTouchListener forwards root touches to the pager, shifting coordinates into the
        // pager's frame and leaving vertical swipes to the parent.
        rootView.setOnTouchListener(new JazzyTouchListener(viewPager));

        return pagerView;
    }

    /**
     * Scroll listener that invalidates the given view on every onPageScrolled call; a null view is
     * tolerated, and the state and selection callbacks do nothing.
     */
    public static class PageChangeListener implements ViewPager.OnPageChangeListener {
        View view;

        public PageChangeListener(View invalideView) {
            view = invalideView;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
            if (view != null) {

                view.invalidate();
            }

        }

        @Override
        public void onPageSelected(int position) {
        }

    }

    /**
     * The coupon view receives the whole banner list, not only the first banner.
     */
    public static View createBrandCouponView(Context context, BannerGroup bannerGroup) {
        BrandCouponView view = new BrandCouponView(context);
        view.setCoupons(bannerGroup.getBannerList());
        return view;
    }

    /**
     * The countdown view is built from the first banner only.
     */
    public static View createBrandInfoTimerView(Context context,
            BannerGroup bannerGroup) {
        BrandInfoTimerView timerView = new BrandInfoTimerView(context, bannerGroup.getBannerList().get(0));
        return timerView;
    }

    /**
     * Inflates the similar-brands footer grid; the adapter and the click listener share the same
     * banner list, so a tapped position indexes the banner shown there.
     */
    public static View createSimilarBrandsView(Context context, BannerGroup bannerGroup) {
        final ArrayList<Banner> banners = bannerGroup.getBannerList();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View similarBrandsLayout = inflater.inflate(R.layout.activity_similar_brands_footer, null, false);

        MyGridView myGridView = (MyGridView) similarBrandsLayout.findViewById(R.id.footer_similar_brands);
        myGridView.setOnItemClickListener(new BrandSimilarClickListener(banners, context));
        SimilarBrandAdapter similarBrandAdapter = new SimilarBrandAdapter(context, banners);
        myGridView.setAdapter(similarBrandAdapter);
        return similarBrandsLayout;
    }
    
    /**
     * The notice shows only the first banner's description.
     */
    public static View createNoProductView(Context context, BannerGroup bannerGroup) {
        NoProductNotifyView noProductView = new NoProductNotifyView(context);
        noProductView.setDescription(bannerGroup.getBannerList().get(0).getDescription());
        return noProductView;
    }

    /**
     * Builds the survey block from the first banner: its image, a title taken from the group's
     * start info, and a click that opens the banner's template. The view is null only when that
     * first banner is null.
     */
    public static View createSurveyView(Context context, BannerGroup bannerGroup) {
        final Banner banner = bannerGroup.getBannerList().get(0);
        View surveyView = null;
        if (banner == null){
            return surveyView;
        }
        if (surveyView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            surveyView = mInflater.inflate(R.layout.layout_survey_view, null, false);
            CustomTextView tvTitle = (CustomTextView) surveyView.findViewById(R.id.survey_text);
            GroupInfo info = bannerGroup.getStartInfo();
            // Only the first entry of the start info list becomes the title; with no start info
            // the title view is hidden.
            if(info!=null){
            	tvTitle.setText(info.getInfoList()[0]);
            }else{
            	tvTitle.setVisibility(View.GONE);
            }
            
            CustomImageView imageView = (CustomImageView) surveyView.findViewById(R.id.survey_view);
			ImageLoader.getInstance().displayImage(imageView, banner.getImgUrl(), R.drawable.loading_banner, 0, 1, 1/banner.getImgScale());
			
            // Tapping the image opens the banner's template and records a "research" statistics
            // event.
            imageView.setOnClickListener(new ResearchClickListener(banner, context));
        }
        return surveyView;
    }
    /**
     * Builds the inner header from the first banner's image and description; it returns null when
     * the banner list is empty.
     */
    public static View createZdmHeaderView(Context context,
            BannerGroup bannerGroup) {
    	
    	ArrayList<Banner> bannerList = bannerGroup.getBannerList();
    	
        if (AppUtils.isListEmpty(bannerList)) {
            return null;
        }
        Banner banner = bannerGroup.getBannerList().get(0);
        
        
        
        LayoutInflater 	inflate = LayoutInflater.from(context);
        TextView tvDesc = null;
        CustomImageView imgHead = null;
        View mView = inflate.inflate(R.layout.zdm_inner_header, null, false);;

        
        imgHead = (CustomImageView) mView
                .findViewById(R.id.zdm_inner_header_image);
        tvDesc = (TextView) mView
                .findViewById(R.id.zdm_inner_header_des);

        // An empty description leaves the text view with whatever text the layout defines.
        if (!TextUtils.isEmpty(banner.getDescription())) {
            tvDesc.setText(banner.getDescription());
        }
            

        
        ImageLoader.getInstance().displayImage(imgHead, banner.getImgUrl(), R.drawable.loading_banner, 0, 1, 1/banner.getImgScale());

        return mView;
    }
    
    /**
     * Builds the footer image from the first banner, clickable through BannerClickListener. It
     * returns null when the list is empty or its first entry is null. With an empty image URL the
     * footer is returned without an image load or click handler.
     */
    public static View createSpecialFooterView(Context context, BannerGroup bannerGroup){
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View specialFooterView = layoutInflater.inflate(R.layout.special_footer_page,  null, false);
        CustomImageView category = (CustomImageView) specialFooterView.findViewById(R.id.special_image);
        if (AppUtils.isListEmpty(bannerGroup.getBannerList()) || bannerGroup.getBannerList().get(0) == null){
            return null;
        }
        final Banner banner = bannerGroup.getBannerList().get(0);
        if (TextUtils.isEmpty(banner.getImgUrl())) {
            return specialFooterView;
        }
        ImageLoader.getInstance().displayImage(category , banner.getImgUrl(), R.drawable.loading_banner, 0, 1, 1/banner.getImgScale());
        category.setOnClickListener(new BannerClickListener(banner));
        return specialFooterView;
    }

}
