/*
 * Shows a grid of brand logos, one cell per Banner, loading each banner's image into a cell that
 * is recycled through a ViewHolder.
 */
package com.calravo.purchase.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.view.CustomImageView;

import java.util.List;

/**
 * 同品牌适配器
 */
public class SimilarBrandAdapter extends BaseAdapter {
    private Context context;
    private List<Banner> banners;

    /**
     * banners must be non-null, since getCount reads its size without a check.
     */
    public SimilarBrandAdapter(Context context, List<Banner> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object getItem(int position) {
        return banners.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A cell and its holder are created only when convertView is null, and recycled cells
        // reuse the holder kept in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.activity_similar_brand_griditem, null);
            holder.logo = (CustomImageView) convertView.findViewById(R.id.iv_similar_brand_logo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Banner banner = banners.get(position);
        // The brand logo background serves as the loading placeholder, and the trailing numbers
        // are passed to ImageLoader as given.
        ImageLoader.getInstance().display(holder.logo, 
        		banner.getImgUrl(), R.drawable.brand_bg_logo, 96, 4, 0.53846157F);

        return convertView;
    }

    class ViewHolder {
        CustomImageView logo;
    }

}
