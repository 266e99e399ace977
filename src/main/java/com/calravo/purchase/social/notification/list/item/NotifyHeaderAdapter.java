package com.calravo.purchase.social.notification.list.item;

import android.content.Context;
import android.support.annotation.NonNull;

import com.calravo.core.adapter.recyclerview.BaseViewHolder;
import com.calravo.core.adapter.recyclerview.HeaderFooterAdapter;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.social.bean.NotifySummary;
import com.calravo.purchase.social.bean.NotifySummaryData;

/**
 * 消息通知头部Adapter
 */
public class NotifyHeaderAdapter extends HeaderFooterAdapter {

    private NotifySummaryData summaryData;

    /**
     * 创建NotifyHeaderAdapter对象
     *
     * @param ctx 上下文
     */
    public NotifyHeaderAdapter(Context ctx, NotifySummaryData summaryData) {
        super(ctx, Integer.MIN_VALUE);
        this.summaryData = summaryData;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.social_new_notification_header_view;
    }

    @Override
    protected int getOffset() {
        return 0;
    }

    @Override
    protected void onBindView(@NonNull BaseViewHolder holder) {
        if (summaryData == null){
            return;
        }

        NotifySummary laudSummary = summaryData.getLikeNotice();
        if (laudSummary != null) {
            holder.getView(R.id.rl_newlaud_btn).setOnClickListener(new LaudSummaryClickListener(this, holder, laudSummary));
            if (laudSummary.getCount() <= 0){
                holder.setGone(R.id.ctv_newlaud_count);
            }else {
                holder.setVisible(R.id.ctv_newlaud_count);
                holder.setText(R.id.ctv_newlaud_count, ""+laudSummary.getCount());
            }
        }else {
            holder.setText(R.id.ctv_newlaud_count, "");
        }

        NotifySummary commentSummary = summaryData.getCommentNotice();
        if (commentSummary != null) {
            holder.getView(R.id.rl_newcomment_btn).setOnClickListener(new CommentSummaryClickListener(this, holder, commentSummary));
            if (commentSummary.getCount() <= 0){
                holder.setGone(R.id.ctv_newcomment_count);
            }else {
                holder.setVisible(R.id.ctv_newcomment_count);
                holder.setText(R.id.ctv_newcomment_count, ""+commentSummary.getCount());
            }
        }else {
            holder.setText(R.id.ctv_newcomment_count, "");
        }
    }

    @Override
    protected void onRecycled(@NonNull BaseViewHolder holder) {

    }

    /**
     * 清空该项未读数，并从保存的总未读数中减去
     */
    void consumeCount(int count,NotifySummary summary){
        summary.setCount(0);
        long notifyCount = PrefsUtils.getLong(context, "SOCIAL_NOTIFICATION_COUNT", 0L);
        notifyCount = notifyCount - count;
        if (notifyCount < 0){
            notifyCount = 0;
        }
        PrefsUtils.putLong(context, "SOCIAL_NOTIFICATION_COUNT", notifyCount);
    }
}
