/*
 * Shows product images in a ViewPager, one inflated page per url, each with a square image as wide
 * as the screen. Each page wires three helpers that read this adapter's urls and presenter.
 * ImageLoadCallbackImpl handles load completion, PageTouchListener handles the swipe tip on the
 * last page, and PageClickListener opens the photo browser. The page view itself is the key object
 * the pager later passes to isViewFromObject and destroyItem.
 */
package com.calravo.purchase.microshop.productdetailnew.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.microshop.productdetailnew.controller.ProductDetailPresenter;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Package-visible so the page helpers read the url list and presenter directly.
     */
    ArrayList<String> urls;
    ProductDetailPresenter detailData;

    public ImagePagerAdapter(ArrayList<String> urls, ProductDetailPresenter detailData) {
        this.urls = urls;
        this.detailData = detailData;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are keyed by the page view itself, so an identity comparison is enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            container.removeView((View) object);
        }

    }

    @Override
    public Object instantiateItem (ViewGroup container, int position) {
        return createPageView(container,position);
    }

    public View createPageView(ViewGroup container, final int position) {
        View view = View.inflate(container.getContext(), R.layout.view_pic_show, null);
        // PagerAdapter requires instantiateItem to attach its page to the container. destroyItem
        // later removes this same view.
        container.addView(view);
        View nextTip = view.findViewById(R.id.tv_tip_next);
        CustomImageView iv = (CustomImageView) view.findViewById(R.id.iv_pic);
        // Width and height both equal the screen width, e.g. 1080 x 1080px on a 1080px-wide
        // screen.
        int width = AppUtils.getScreenWidth();
        iv.setLayoutParams(new RelativeLayout.LayoutParams(
                width, width));
        ImageLoader.getInstance().displayImageWithCallback(iv, urls.get(position),
                R.drawable.loading_banner, new ImageLoadCallbackImpl(this, iv, position));
        //最后一张图左滑时切换提示
        iv.setOnTouchListener(new PageTouchListener(this, position, nextTip));
        iv.setOnClickListener(new PageClickListener(this, position));
        return view;
    }

}
