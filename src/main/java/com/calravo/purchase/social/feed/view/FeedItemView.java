/*
 * Card for one entry of the social feed list, built from a user header, an image pager, a tag row,
 * a like row and a product list, each looked up once after inflation. bind spreads one
 * FeedListModel across these children and passes the same stat URL to the image pager, the tags
 * and the products.
 */
package com.calravo.purchase.social.feed.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.calravo.purchase.R;
import com.calravo.purchase.social.bean.FeedListModel;

public class FeedItemView extends RelativeLayout {
    private UserInfoView userInfoView;
    private ImageBrowserView imageBrowser;
    private TagsView tagsView;
    private LikeButtonView likeButton;
    private ProductListView productList;

    public FeedItemView(Context context) {
        super(context);
        initViews();
    }

    public FeedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FeedItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.social_feed_item_view, this);
        userInfoView = (UserInfoView) findViewById(R.id.user_info_view);

        imageBrowser = (ImageBrowserView) findViewById(R.id.image_browser);
        tagsView = (TagsView) findViewById(R.id.tv_tags);
        // The same string tag FROM_FEED_LIST is stored through View.setTag on both the tags view
        // and the like button.
        tagsView.setTag("FROM_FEED_LIST");

        likeButton = (LikeButtonView) findViewById(R.id.like_button);
        likeButton.setTag("FROM_FEED_LIST");

        productList = (ProductListView) findViewById(R.id.product_list);
    }

    /**
     * position is passed to ImageBrowserView.bind as its key, which that view writes onto every
     * image model. Products are set with the mode value 1.
     */
    public void bind(FeedListModel data, int position) {
        String statUrl = data.getStatUrl();
        userInfoView.setUser(data.getUser(), data.getSourceTag());
        imageBrowser.bind(data.getFeedImage(), data.getFeedText(), statUrl, position);
        tagsView.setData(data.getFeedTags(), data.getCommentCount(), data.getFeedImage(), statUrl);
        likeButton.setItems(data.getLikeModelList());
        productList.setProducts(data.getProductModelList(), 1, statUrl);
    }
}
