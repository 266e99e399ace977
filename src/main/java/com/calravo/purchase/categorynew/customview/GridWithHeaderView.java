/*
 * Builds a banner group as rows of image cells under a header that stays hidden unless
 * setHeaderInfo shows it. The spacing, margin and style setters only store values, so they must be
 * called before setData. setData clears the grid, rebuilds it from the bundle and reads those
 * values once. Each cell's width is the screen width, less the bundle's intervalWidth and the
 * gaps, split between the columns, and each image's height follows the banner's own proportions.
 */
package com.calravo.purchase.categorynew.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BannerGroup;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

/**
 * A banner group shown as a grid of images, numberPerRow a row, under an optional header with the
 * group's title and subtitle. A tap on an image opens its banner's template, a tap on the header
 * the group's. Style type 1 shows icons of a fixed width with their titles below; the other types
 * split the row width between the images and keep each image's proportions.
 */
public class GridWithHeaderView<T> extends LinearLayout {

    // 图标模式的图标宽度(dp)
    private static final float ICON_WIDTH = 61.0F;

    private T viewOption;
    private String umengClickState;
    private int gapValue;
    private int verticalGapValue;
    private int styleType;
    private int gridViewTopMargin;
    private int gridViewBottomMargin;
    private boolean equationItemMargin = true;
    /**
     * Set from the bundle on every setData call, and 0 when the key is absent.
     */
    private float intervalWidth;

    private LinearLayout headerLayout;
    private TextView titleView;
    private TextView subTitleView;
    private LinearLayout gridLayout;

    public GridWithHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.color_white));

        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtils.dp2px(10.0F);
        headerLayout.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(getResources().getColor(R.color.color_333333));
        // Width 0 with weight 1 lets the title fill whatever room the subtitle leaves, which keeps
        // the subtitle at the right edge.
        headerLayout.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
        subTitleView = new TextView(context);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subTitleView.setTextColor(getResources().getColor(R.color.color_666666));
        headerLayout.addView(subTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The header stays hidden until setHeaderInfo is called with hasHeader true and a group.
        headerLayout.setVisibility(GONE);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Holds the rows that setData adds and clears; its background and margins are the only
        // styling of the grid itself.
        gridLayout = new LinearLayout(context);
        gridLayout.setOrientation(VERTICAL);
        addView(gridLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setViewOption(T viewOption) {
        this.viewOption = viewOption;
    }

    public void setUmengClickState(String umengClickState) {
        this.umengClickState = umengClickState;
    }

    /**
     * 图片之间的水平间距(dp)
     */
    public void setGapValue(int gapValue) {
        this.gapValue = gapValue;
    }

    /**
     * 行之间的垂直间距(dp)
     */
    public void setVerticalGapValue(int verticalGapValue) {
        this.verticalGapValue = verticalGapValue;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public void setGridViewTopMargin(int topMargin) {
        this.gridViewTopMargin = topMargin;
    }

    public void setGridViewBottomMargin(int bottomMargin) {
        this.gridViewBottomMargin = bottomMargin;
    }

    /**
     * true: the gap stands only between two images; false: every image keeps the gap on both of
     * its sides.
     */
    public void setIsEquationItemMargin(boolean equationItemMargin) {
        this.equationItemMargin = equationItemMargin;
    }

    public void setBackGroundDrawable(Drawable drawable) {
        gridLayout.setBackgroundDrawable(drawable);
    }

    /**
     * Shows the header with the group's title and subtitle when hasHeader is true.
     */
    public void setHeaderInfo(boolean hasHeader, final BannerGroup bannerGroup) {
        // A null group hides the header just as hasHeader false does, so callers need not check
        // for null.
        if (!hasHeader || bannerGroup == null) {
            headerLayout.setVisibility(GONE);
            return;
        }
        headerLayout.setVisibility(VISIBLE);
        titleView.setText(bannerGroup.getTitle());
        subTitleView.setText(bannerGroup.getSubTitle());
        subTitleView.setVisibility(TextUtils.isEmpty(bannerGroup.getSubTitle()) ? GONE : VISIBLE);
        // The listener keeps the group passed here, and a later call replaces it with the new one.
        headerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 没有配置跳转时不响应
                if (!TextUtils.isEmpty(bannerGroup.getTemplate())) {
                    TemplateUtils.startTemplate(bannerGroup);
                }
            }
        });
    }

    /**
     * Builds the grid from the bundle's "newBannerGroup" (and "intervalWidth", the extra width in
     * dp taken from each row).
     */
    public void setData(Bundle bundle) {
        // The grid is cleared before anything is read, so a null bundle or an empty banner list
        // leaves an empty grid rather than the previous one.
        gridLayout.removeAllViews();
        if (bundle == null) {
            return;
        }
        BannerGroup bannerGroup = bundle.getParcelable("newBannerGroup");
        intervalWidth = bundle.getFloat("intervalWidth", 0.0F);
        if (bannerGroup == null || AppUtils.isListEmpty(bannerGroup.getBannerList())) {
            return;
        }
        ArrayList<Banner> bannerList = bannerGroup.getBannerList();
        // A count of 0 or less is treated as one column, which also keeps the divisions and modulo
        // below off zero.
        int columns = bannerGroup.getNumberPerRow() > 0 ? bannerGroup.getNumberPerRow() : 1;
        int gap = DensityUtils.dp2px(gapValue);
        // 每行可用宽度: 屏幕宽度减去间距
        int edgeGaps = equationItemMargin ? (columns - 1) : columns * 2;
        int rowWidth = AppUtils.getScreenWidth() - DensityUtils.dp2px(intervalWidth);
        // For example, a 1080 px screen with intervalWidth 0, a 10 px gap and 4 columns with gaps
        // only between cells gives (1080 - 30) / 4 = 262 px per cell, rounded down.
        int itemWidth = (rowWidth - gap * edgeGaps) / columns;
        // The icon style ignores that share and uses a fixed 61 dp, so its rows need not fill the
        // width.
        if (styleType == 1) {
            itemWidth = DensityUtils.dp2px(ICON_WIDTH);
        }

        // gridLayout was added with this LinearLayout's LayoutParams in the constructor, so the
        // cast holds, and setLayoutParams applies the new margins.
        LayoutParams gridParams = (LayoutParams) gridLayout.getLayoutParams();
        gridParams.topMargin = DensityUtils.dp2px(gridViewTopMargin);
        gridParams.bottomMargin = DensityUtils.dp2px(gridViewBottomMargin);
        gridLayout.setLayoutParams(gridParams);

        LinearLayout row = null;
        for (int i = 0; i < bannerList.size(); i++) {
            // A new row starts at every multiple of columns, so row is set before its first use;
            // every row after the first is pushed down by the vertical gap.
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    rowParams.topMargin = DensityUtils.dp2px(verticalGapValue);
                }
                gridLayout.addView(row, rowParams);
            }
            View item = createItem(bannerList, i, itemWidth);
            LayoutParams itemParams = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
            if (equationItemMargin) {
                // The first cell of each row has no left gap, matching the columns - 1 gaps
                // subtracted above; in the other mode, a gap on both sides of every cell matches
                // columns * 2.
                itemParams.leftMargin = (i % columns == 0) ? 0 : gap;
            } else {
                itemParams.leftMargin = gap;
                itemParams.rightMargin = gap;
            }
            row.addView(item, itemParams);
        }
    }

    private View createItem(final ArrayList<Banner> bannerList, final int position, int itemWidth) {
        Banner banner = bannerList.get(position);
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);

        CustomImageView imageView = new CustomImageView(getContext());
        int imageHeight;
        // Integer arithmetic multiplies first: a 262 px cell for a 750 x 300 image is 262 * 300 /
        // 750 = 104 px tall.
        if (banner.getImgWidth() > 0 && banner.getImgHeight() > 0) {
            imageHeight = itemWidth * banner.getImgHeight() / banner.getImgWidth();
        } else {
            // Without pixel sizes, the height divides the width by the banner's scale, so a scale
            // of 2.0 makes the image half as tall as the cell is wide.
            imageHeight = (int) (itemWidth / banner.getImgScale());
        }
        item.addView(imageView, new LayoutParams(itemWidth, imageHeight));
        ImageLoader.getInstance().displayImage(imageView, banner.getImgUrl(), R.drawable.loading_banner);

        // 图标模式在图标下显示标题
        if (styleType == 1 && !TextUtils.isEmpty(banner.getTitle())) {
            TextView titleText = new TextView(getContext());
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            titleText.setTextColor(getResources().getColor(R.color.color_333333));
            titleText.setGravity(Gravity.CENTER);
            titleText.setSingleLine(true);
            titleText.setText(banner.getTitle());
            item.addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TemplateUtils.startTemplate(bannerList, position);
                if (umengClickState != null) {
                    // The event name is the stored prefix followed by the position counted from 1,
                    // so prefix p and the third cell give p3; with no prefix nothing is tracked.
                    UmengStat.trackEvent(CalravoApplication.getAppContext(), umengClickState + (position + 1));
                }
            }
        });
        return item;
    }
}
