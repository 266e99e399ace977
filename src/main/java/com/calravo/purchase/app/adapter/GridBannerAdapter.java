/*
 * Supplies the cells of a home-page grid for one BannerGroup. The constructor fixes a cell width
 * from the screen width, the horizontal spacing and the cells per row, and derives the height from
 * the group's image scale. getView inflates a cell and sizes its image and title with layout
 * params that are built on the first call and then shared by every later cell. It then loads the
 * banner image and shows the title when there is one. An optional drawable becomes the background
 * of every cell.
 */
package com.calravo.purchase.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BannerGroup;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.view.ItemProvider;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

/**
 * 首页 网格模板的适配器
 */
public class GridBannerAdapter implements ItemProvider {

    private BannerGroup bannerGroup;

    private ArrayList<Banner> banners;

    /**
     * Built once from the first cell's views and reused for every cell, so all images share one
     * LayoutParams instance and all titles share another.
     */
    private LinearLayout.LayoutParams imageParams = null;
    private LinearLayout.LayoutParams titleParams = null;

    private float itemWidth;

    private float itemHeight;

    private Drawable background;

    public GridBannerAdapter(BannerGroup bannerGroup, int hspacing, int mNumberPerRow,
                             Drawable background) {
        this.bannerGroup = bannerGroup;
        this.banners = bannerGroup.getBannerList();

        float mImgScale = bannerGroup.getImgScale();

        // The subtraction and division run in int arithmetic before the result is stored, so any
        // remainder is dropped. Example: a 1080 px screen, 30 px of spacing and 3 per row give
        // (1080 - 30) / 3 = 350.
        itemWidth = (AppUtils.getScreenWidth() - DensityUtils.dipToPx(hspacing)) / mNumberPerRow;

        // Height follows from the group's width-to-height scale, so a scale of 1.75 makes the 350
        // px cell 200 px tall.
        itemHeight = itemWidth / mImgScale;

        this.background = background;

        Logger.debug("mImageLayoutParams:" + AppUtils.getScreenWidth());
    }

    @Override
    public int getCount() {
        return banners != null ? banners.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        View view = null;

        // Together the two tests accept only positions below the banner count, and any other
        // position returns null.
        if (position != banners.size() && position <= banners.size()) {
            LayoutInflater inflater = (LayoutInflater) CalravoApplication.getAppContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_gridviewwithheader, parent, false);

            // The same Drawable object is set on every cell.
            if (background != null)
                view.setBackgroundDrawable(background);

            CustomImageView image = (CustomImageView) view.findViewById(R.id.childImage);
            image.setLayoutParams(imageLayoutParams(image, bannerGroup.getHasGap(), position));
            TextView title = (TextView) view.findViewById(R.id.childTitle);
            title.setLayoutParams(titleLayoutParams(title, bannerGroup.getHasGap(), position));

            Banner banner = banners.get(position);

            if (banner != null) {

                ImageLoader.getInstance().display(image, banner.getImgUrl(),
                        R.drawable.loading_product);

                // The title is made visible only when it is non-empty; otherwise its visibility
                // stays as the layout inflated it.
                if (!TextUtils.isEmpty(banner.getTitle())) {
                    title.setVisibility(View.VISIBLE);
                    title.setText(banner.getTitle());
                }
            }
        }

        return view;
    }

    /**
     * 设置GridView图片布局
     */
    private ViewGroup.LayoutParams imageLayoutParams(ImageView imgView, boolean isGap, int index) {
        // Only the first call reads the view's params: it takes that view's existing params, or
        // creates new ones when there are none, and sets the cell size. Later calls return the
        // same object unchanged.
        if (imageParams == null) {

            ViewGroup.LayoutParams lp = imgView.getLayoutParams();
            if (lp == null) {
                imageParams = new LinearLayout.LayoutParams((int) itemWidth, (int) itemHeight);
            } else {

                // The cast needs the inflated image to carry LinearLayout params.
                imageParams = (LinearLayout.LayoutParams) lp;
                imageParams.width = (int) itemWidth;
                imageParams.height = (int) itemHeight;
            }

        }

        return imageParams;
    }

    /**
     * 设置GridView标题布局
     */
    private ViewGroup.LayoutParams titleLayoutParams(TextView title, boolean isGap, int index) {

        if (titleParams == null) {

            ViewGroup.LayoutParams lp = title.getLayoutParams();
            if (lp == null) {
                titleParams = new LinearLayout.LayoutParams((int) itemWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {

                titleParams = (LinearLayout.LayoutParams) lp;
                titleParams.width = (int) itemWidth;
            }

            // The right margin is decided once, from the gap flag and the index of the first call,
            // because later calls return the cached params. Example: with gaps and 4 banners, a
            // first call for index 0 gives 0 < 3, so every title gets a 5 dp right margin.
            if (isGap && index < getCount() - 1)
                titleParams.rightMargin = DensityUtils.dipToPx(5.0F);
            else
                titleParams.rightMargin = 0;
        }

        return titleParams;
    }
}
