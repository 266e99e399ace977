/*
 * Shows one full-width banner image on a white background, sized from the group's image scale, and
 * opens the banner's template on tap. All of this happens during construction, so a group cannot
 * be attached later, and only the first banner of the group is used.
 */
package com.calravo.purchase.categorynew.customview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BannerGroup;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

public class CustomSpecialMarketBigBannerView extends LinearLayout {

    private BannerGroup bannerGroup;

    public CustomSpecialMarketBigBannerView(Context context) {
        super(context);
        initView();
    }

    public CustomSpecialMarketBigBannerView(Context context, BannerGroup bannerGroup) {
        super(context);
        this.bannerGroup = bannerGroup;
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.color_white));

        setOrientation(LinearLayout.VERTICAL);

        // 加入大图片
        View view = View.inflate(getContext(), R.layout.imageview_fitxy_delta, this);
        // The image's layout params are later cast to RelativeLayout.LayoutParams, so the inflated
        // image must sit in a RelativeLayout.
        CustomImageView imageView = (CustomImageView) view.findViewById(R.id.product_img);

        // Only the two-argument constructor supplies the group; without one the image is
        // inflated but left empty. The group's list must be non-null.
        if (bannerGroup == null) {
            return;
        }
        ArrayList<Banner> bannerList = bannerGroup.getBannerList();

        // An empty list returns before the listener and size are set, so the image stays
        // unclickable at its layout size.
        if (bannerList.size() == 0) {
            return;
        }

        // Scale is width over height: height = screen width / scale. A 1080 px screen with scale
        // 2.0 gives a 540 px tall image.
        float scale = bannerGroup.getImgScale();
        final Banner banner = bannerList.get(0);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // 防止快速点击弹出两个详细界面
                if (!AppUtils.isFastDoubleClick()) {
                    TemplateUtils.startTemplate(banner);
                }
            }
        });
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        int width = AppUtils.getScreenWidth();
        // New params are built when the layout gave none; both branches set the same width and
        // height.
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.width = width;
            lp.height = (int) (width / scale);
            imageView.setLayoutParams(lp);
        } else {
            lp.width = width;
            lp.height = (int) (width / scale);
            imageView.setLayoutParams(lp);
        }
        ImageLoader.getInstance().displayImage(imageView, banner.getImgUrl(), R.drawable.loading_product);

    }
}
