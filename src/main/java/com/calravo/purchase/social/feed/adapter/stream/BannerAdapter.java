/*
 * Displays the Banner entries of a mixed BaseBean feed list as full-width images whose height
 * follows each banner's own aspect ratio. isForViewType claims a position only when its element is
 * a Banner, and create inflates the image item layout. Bind sizes the image, loads it and attaches
 * a BannerClickListener that opens the banner's target.
 */
package com.calravo.purchase.social.feed.adapter.stream;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calravo.core.adapter.recyclerview.BaseRecyclerAdapter;
import com.calravo.core.adapter.recyclerview.ViewHolder;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.view.CustomImageView;

import java.util.List;

/**
 * 动态流  图片类型适配器
 */
public class BannerAdapter extends BaseRecyclerAdapter<List<BaseBean>> {
    public BannerAdapter(Context cxt,int vt) {
        super(cxt,vt);
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseBean> list, int position) {
        BaseBean bannerModel = list.get(position);
        return bannerModel == null ? false :( (bannerModel instanceof Banner)? true:false);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return ViewHolder.create(context,parent,R.layout.social_feed_stream_image_item);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseBean> list, int position, @NonNull ViewHolder holder) {
        if( list.get(position) instanceof Banner){
            final Banner banner = (Banner) list.get(position);
            if(banner!=null){
                CustomImageView imageView = (CustomImageView)holder.getView(R.id.civ_image);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
                // The size is recomputed on every bind because a recycled holder keeps the
                // previous banner's params. Width is the screen width less 20dp, and height is
                // that width divided by the image scale, so a width of 1020px with a scale of 2.0
                // gives 510px.
                lp.width = AppUtils.getScreenWidth() - DensityUtils.dp(20.0F);
                lp.height = (int)(lp.width * 1.0F / banner.getImgScale());
                ImageLoader.getInstance().display(imageView, banner.getImgUrl(),R.drawable.loading_banner);
                holder.itemView.setOnClickListener(new BannerClickListener(this,banner));
            }
        }
    }
}
