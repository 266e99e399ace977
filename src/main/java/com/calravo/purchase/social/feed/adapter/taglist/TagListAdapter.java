/*
 * Displays the feed entries of a tag page, each with the poster's name and avatar and a feed image
 * that opens the entry's template when tapped. The image height is fixed when the holder is
 * created. Binding loads the user and image data and attaches a TagItemClickListener.
 */
package com.calravo.purchase.social.feed.adapter.taglist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calravo.core.adapter.recyclerview.BaseRecyclerAdapter;
import com.calravo.core.adapter.recyclerview.ViewHolder;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.social.bean.FeedTagListModel;
import com.calravo.purchase.view.CustomImageView;

import java.util.List;

/**
 * 标签列表适配器
 */
public class TagListAdapter extends BaseRecyclerAdapter<List<FeedTagListModel>> {
    public TagListAdapter(Context context, int type) {
        super(context, type);
    }

    @Override
    public boolean isForViewType(@NonNull List<FeedTagListModel> list, int position) {
        FeedTagListModel model = list.get(position);
        // Any non-null element passes, since every element of this list is already a
        // FeedTagListModel.
        return model == null ? false : ((model instanceof FeedTagListModel) ? true : false);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        ViewHolder holder =  ViewHolder.create(context, parent, R.layout.social_tag_list_item);
        CustomImageView imageView = (CustomImageView)holder.getView(R.id.civ_tag_image);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
        // Height depends only on screen width, so it is set once per holder: half of the screen
        // width less 30dp. If dp(30.0F) returns 90, a 1080px screen gives 495px.
        lp.height = (AppUtils.getScreenWidth() - DensityUtils.dp(30.0F)) / 2;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<FeedTagListModel> list, int position, @NonNull ViewHolder holder) {
        FeedTagListModel model =list.get(position);
        if(model!=null){
            if(model.getFeedUser()!=null){
                holder.setText(R.id.ctv_user_name,model.getFeedUser().getNickName());
                ImageLoader.getInstance().display((CustomImageView)holder.getView(R.id.civ_avatar),model.getFeedUser().getAvatar(), R.drawable.social_default_photo);
            }
            // HTTP URLs use the three-argument display call; any other source goes through the
            // four-argument overload with a null last argument.
            if (AppUtils.isHttpUrl(model.getFeedImage())) {
                ImageLoader.getInstance().display((CustomImageView)holder.getView(R.id.civ_tag_image),model.getFeedImage(), R.drawable.loading_product);
            } else {
                ImageLoader.getInstance().display((CustomImageView)holder.getView(R.id.civ_tag_image),model.getFeedImage(), R.drawable.loading_product,null);
            }
            holder.itemView.setOnClickListener(new TagItemClickListener(this,model));
        }
    }
}
