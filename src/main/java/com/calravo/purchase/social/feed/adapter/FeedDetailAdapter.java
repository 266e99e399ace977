/*
 * Renders a feed detail screen as one list of FeedDetailRealModel rows, registering five delegates
 * that each accept rows by itemType: 0 user info, 1 product content, 2 tags, 3 likes, 4 comments.
 * Each delegate's constructor number equals the itemType its isForViewType tests. The caller's
 * comment click listener is passed through to the comment delegate only, and header and footer
 * delegates go to the base class.
 */
package com.calravo.purchase.social.feed.adapter;

import android.content.Context;

import com.calravo.core.adapter.recyclerview.HeaderFooterDelegate;
import com.calravo.core.adapter.recyclerview.MultiTypeAdapter;
import com.calravo.purchase.social.bean.FeedDetailRealModel;
import com.calravo.purchase.social.feed.adapter.delegate.detail.CommentItemAdapter;
import com.calravo.purchase.social.feed.adapter.delegate.detail.LikeItemAdapter;
import com.calravo.purchase.social.feed.adapter.delegate.detail.ProductItemAdapter;
import com.calravo.purchase.social.feed.adapter.delegate.detail.TagsItemAdapter;
import com.calravo.purchase.social.feed.adapter.delegate.detail.UserInfoItemAdapter;

import java.util.List;

public class FeedDetailAdapter extends MultiTypeAdapter<List<FeedDetailRealModel>> {
    public FeedDetailAdapter(Context context, List<FeedDetailRealModel> t, HeaderFooterDelegate headerAdapter, HeaderFooterDelegate footerAdapter, CommentItemAdapter.OnCommentClickListener clickListener) {
        super(t, headerAdapter, footerAdapter);
        // 添加UserInfo ; Product ; Tags ; Like ; Comment Adapter
        getDelegatesManager().addDelegate(new UserInfoItemAdapter(context, 0));
        // The numbers 0 to 4 here must stay equal to the itemType values each delegate checks;
        // changing one side alone breaks the pairing.
        getDelegatesManager().addDelegate(new ProductItemAdapter(context, 1));
        getDelegatesManager().addDelegate(new TagsItemAdapter(context, 2));
        getDelegatesManager().addDelegate(new LikeItemAdapter(context, 3));
        // The listener may be null, because CommentClickListener checks it on every click and does
        // nothing when it is absent.
        getDelegatesManager().addDelegate(new CommentItemAdapter(context, 4, clickListener));
    }
}
