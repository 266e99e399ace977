/*
 * Pages through a list of image URLs and builds one zoomable image view per page, loaded through
 * ImageLoader. Calling notifyDataSetChanged makes each current page answer POSITION_NONE once, so
 * the ViewPager rebuilds them. Tapping an image finishes the hosting activity through
 * PicBrowserClickListener.
 */
package com.calravo.purchase.microshop.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.purchase.R;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.view.zoomable.ImageProgressDrawable;
import com.calravo.purchase.view.zoomable.ZoomableDraweeView;
import com.facebook.drawee.drawable.ScalingUtils;

import java.util.List;

public class PicBrowserAdapter extends PagerAdapter {

    private List<String> urls;

    /**
     * Package-visible because PicBrowserClickListener reads it to finish the activity.
     */
    Activity activity;

    /**
     * Number of upcoming getItemPosition calls that still answer POSITION_NONE;
     * notifyDataSetChanged sets it.
     */
    private int refreshCount = 0;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createItemView(container, position);
    }

    public PicBrowserAdapter(List<String> urls, Activity activity) {
        this.urls = urls;
        this.activity = activity;
    }

    /**
     * 重置这个方法，以便于刷新
     * 
     */
    @Override
    public void notifyDataSetChanged() {
        // Example: with 3 URLs this becomes 3, so the next three getItemPosition calls return
        // POSITION_NONE and those pages are destroyed and recreated with fresh content.
        refreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        int result = 0;
        if (refreshCount > 0) {
            result = PagerAdapter.POSITION_NONE;
            refreshCount--;
        } else {
            // Once the count is used up, the default answer applies and existing pages are kept.
            result = super.getItemPosition(object);
        }
        return result;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the item view itself, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            container.removeView((View) object);
        }
    }

    public View createItemView(ViewGroup container, int position) {
        View itemView = View.inflate(container.getContext(), R.layout.view_pic_browser, null);
        if (urls != null) {
            container.addView(itemView, 0);
            final ZoomableDraweeView sdView = (ZoomableDraweeView) itemView.findViewById(R.id.pic_image);
            sdView.setOnClickListener(new PicBrowserClickListener(this));
            sdView.getHierarchy().setProgressBarImage(new ImageProgressDrawable(), ScalingUtils.ScaleType.CENTER_INSIDE);
            // Progress is reset to zero before loading, so a new page starts with an empty
            // progress indicator.
            sdView.getHierarchy().setProgress(0, false);
            ImageLoader.getInstance().displayImage(sdView, urls.get(position));
        }
        return itemView;
    }
}
