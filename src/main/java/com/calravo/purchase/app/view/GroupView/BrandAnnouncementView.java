/*
 * Builds the brand header: a banner image sized to the screen width, plus the announcement's title
 * and description, all taken from the group's first bean when it is a Brand. An empty list, a null
 * first bean or a brand without an announcement yields the layout as inflated or partly filled. A
 * first bean that is not a brand yields null. When the brand has a banner image and the context is
 * a NewBrandInsidePageActivity, the brand is also handed to that activity.
 */
package com.calravo.purchase.app.view.GroupView;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.Brand;
import com.calravo.purchase.app.model.Group;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.brand.NewBrandInsidePageActivity;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

public class BrandAnnouncementView
{
    public static View createView(Context context, Group group)
    {

        View view = LayoutInflater.from(context).inflate(R.layout.group_brand_info_top_announcement, null, false);
        CustomImageView brandBanner = (CustomImageView) view.findViewById(R.id.brandImgBanner);
        CustomTextView announcementTitle = (CustomTextView) view.findViewById(R.id.announcementTitle);
        CustomTextView announcementDes = (CustomTextView) view.findViewById(R.id.announcementDes);
        View divider = view.findViewById(R.id.view_divider);
        
        ArrayList<BaseBean> baseBeanList = group.getBaseBeanList();
        // The empty case returns the inflated layout with nothing filled in.
        if (AppUtils.isListEmpty(baseBeanList) || baseBeanList.get(0) == null){
            return view;
        }
        Brand brand = null;
        if (baseBeanList.get(0).isBrand()){
            brand = (Brand) baseBeanList.get(0);
        }
        // A first bean that is not a brand returns null, unlike the empty case above.
        if (brand == null){
            return null;
        }
        if (!TextUtils.isEmpty(brand.getBannerImgUrl())){
            ViewGroup.LayoutParams params = brandBanner.getLayoutParams();
            // The width is the full screen width and the height is the width divided by the
            // brand's image scale; for example 1080px at a scale of 2 gives 540px.
            params.width = ActivityUtils.getScreenSize(CalravoApplication.getAppContext())[0];
            float imgScale = brand.getImgScale();
            params.height = (int) (params.width * (1/imgScale));
            // The callback does nothing, so the load outcome does not affect this view.
            ImageLoader.getInstance().displayImageWithCallback(brandBanner, brand.getBannerImgUrl(), R.drawable.loading_banner, new EmptyImageLoadCallback());
            // The brand reaches the activity only inside this branch, when it has a banner image
            // URL.
            if (context != null && context instanceof NewBrandInsidePageActivity){
                ((NewBrandInsidePageActivity)context).setBrandData(brand);
            }
            
        }
        
        Banner announcement = brand.getAnnouncement();
        if (announcement == null){
            return view;
        }
        String title = announcement.getTitle();
        // An empty title or description hides its text view; an empty description also hides the
        // divider.
        if (TextUtils.isEmpty(title)){
            announcementTitle.setVisibility(View.GONE);
        }else{
            announcementTitle.setText(title);
        }
        String description = announcement.getDescription();
        if (TextUtils.isEmpty(description)){
            announcementDes.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }else{
            announcementDes.setText(description);
        }
        return view;
    }
}
