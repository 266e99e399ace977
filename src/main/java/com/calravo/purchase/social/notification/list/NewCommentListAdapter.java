package com.calravo.purchase.social.notification.list;

import android.content.Context;

import com.calravo.core.adapter.recyclerview.HeaderFooterAdapter;
import com.calravo.core.adapter.recyclerview.HeaderFooterDelegationAdapter;
import com.calravo.purchase.social.bean.NewCommentListModel;
import com.calravo.purchase.social.notification.list.item.CommentItemAdapter;

import java.util.List;

/**
 * 评论消息列表Adapter
 */
public class NewCommentListAdapter extends HeaderFooterDelegationAdapter<List<NewCommentListModel>>{

    /**
     * 创建NewCommentListAdapter对象
     *
     * @param ctx         上下文
     */
    public NewCommentListAdapter(Context ctx, List<NewCommentListModel> data, HeaderFooterAdapter headerAdapter, HeaderFooterAdapter footerAdapter) {
        super(data, headerAdapter, footerAdapter);
        getDelegatesManager().addDelegate(new CommentItemAdapter(ctx, 1));
    }
}
