package com.calravo.purchase.social.notification.list;

import android.content.Context;

import com.calravo.core.adapter.recyclerview.HeaderFooterAdapter;
import com.calravo.core.adapter.recyclerview.HeaderFooterDelegationAdapter;
import com.calravo.purchase.social.bean.NotificationListModel;
import com.calravo.purchase.social.notification.list.item.NotificationItemAdapter;

import java.util.List;

/**
 * 系统消息列表Adapter
 */
public class NotificationListAdapter extends HeaderFooterDelegationAdapter<List<NotificationListModel>> {

    /**
     * 创建NotificationListAdapter对象
     *
     * @param ctx         上下文
     */
    public NotificationListAdapter(Context ctx, List<NotificationListModel> data, HeaderFooterAdapter headerAdapter, HeaderFooterAdapter footerAdapter) {
        super(data, headerAdapter, footerAdapter);
        getDelegatesManager().addDelegate(new NotificationItemAdapter(ctx, 1));
    }

}
