package com.calravo.purchase.social.notification.list;

import android.content.Context;

import com.calravo.core.adapter.recyclerview.HeaderFooterAdapter;
import com.calravo.core.adapter.recyclerview.HeaderFooterDelegationAdapter;
import com.calravo.purchase.social.bean.NewLaudListModel;
import com.calravo.purchase.social.notification.list.item.LaudItemAdapter;

import java.util.List;

/**
 * 点赞消息列表Adapter
 */
public class NewLaudListAdapter extends HeaderFooterDelegationAdapter<List<NewLaudListModel>>{

    /**
     * 创建NewLaudListAdapter对象
     *
     * @param ctx         上下文
     */
    public NewLaudListAdapter(Context ctx, List<NewLaudListModel> data, HeaderFooterAdapter headerAdapter, HeaderFooterAdapter footerAdapter) {
        super(data, headerAdapter, footerAdapter);
        getDelegatesManager().addDelegate(new LaudItemAdapter(ctx, 1));
    }
}
