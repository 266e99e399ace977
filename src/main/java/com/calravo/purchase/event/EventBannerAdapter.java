/*
 * Supplies banner item views to a LineGridView through the ItemProvider contract, sizing each item
 * so the whole list fits one screen-wide row. getView inflates a fresh item layout on each call,
 * sizes it with applyItemWidth, then loads the banner image into it. Width is the screen width
 * minus the row's gaps and padding, shared equally; height follows from itemRatio, which is filled
 * in from the first banner when it starts at 0. getView needs the four-argument constructor, since
 * context, gridView and banners are null otherwise.
 */
package com.calravo.purchase.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.view.ItemProvider;
import com.calravo.purchase.app.view.LineGridView;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

/**
 * 活动封面Adapter
 */
public class EventBannerAdapter implements ItemProvider {

    private ArrayList<Banner> banners = null;
    private Context context = null;
    private LineGridView gridView = null;
    /**
     * Width divided by height for each item; 0 means take it from the first banner, and once
     * filled in the value stays for later items.
     */
    private float itemRatio;

    public EventBannerAdapter(float itemRatio) {
        this.itemRatio = itemRatio;
    }

    public EventBannerAdapter(Context mContext, LineGridView mGridView, ArrayList<Banner> banners,
            float itemRatio) {
        this(itemRatio);
        this.context = mContext;
        this.gridView = mGridView;
        this.banners = banners;
        this.itemRatio = itemRatio;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which also makes applyItemWidth leave the inflated size
        // untouched.
        return banners != null ? banners.size() : 0;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_event_new, parent, false);
        applyItemWidth(view);
        ViewFinder mFinder = new ViewFinder(view);
        CustomImageView itemEventImageView = (CustomImageView) mFinder.find(R.id.itemEventImageView);
        Banner banner = banners.get(position);
        if (banner != null) {
            ImageLoader.getInstance().displayImage(itemEventImageView, banner.getImgUrl(),
                    R.drawable.loading_product);
        }
        return view;
    }

    private void applyItemWidth(View view) {
        int screenWidth = AppUtils.getScreenWidth();
        int itemCount = this.getCount();
        if (itemCount == 0) {
            return;
        }
        // Example: screen 1080, three items, spacing 10, divider 2 and padding 20 on each side
        // give 1080 - 2*12 - 40 = 1016 pixels to share.
        float rawWidth = (float) (screenWidth - (itemCount - 1)
                * (gridView.getHorizontalSpacing() + gridView.getDividerWidth())
                - gridView.getPaddingLeft() - gridView.getPaddingRight());
        // The cast truncates, so 1016 / 3 becomes 338 and up to itemCount - 1 pixels stay unused.
        int newItemWidth = (int) (rawWidth / itemCount);
        if (newItemWidth <= 0 || view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.width = newItemWidth;
        // Falls back to the first banner's scale, or to a square item when that scale is also 0;
        // the list is non-empty because getCount() was checked above.
        if (itemRatio == 0f) {
            float imgScale = (float) banners.get(0).getImgScale();
            itemRatio = imgScale == 0 ? 1 : imgScale;
        }

        view.setLayoutParams(params);
        // With width 338 and ratio 2 the height is 169; a ratio of 1 makes the item square.
        params.height = (int) (params.width / itemRatio);
    }
}
