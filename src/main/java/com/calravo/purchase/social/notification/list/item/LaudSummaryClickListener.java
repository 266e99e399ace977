package com.calravo.purchase.social.notification.list.item;

import android.app.Activity;
import android.view.View;

import com.calravo.core.adapter.recyclerview.BaseViewHolder;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.social.bean.NotifySummary;

class LaudSummaryClickListener implements View.OnClickListener{
    final NotifyHeaderAdapter header;
    final BaseViewHolder holder;
    final NotifySummary summary;

    LaudSummaryClickListener(NotifyHeaderAdapter header, BaseViewHolder holder, NotifySummary summary) {
        this.header = header;
        this.holder = holder;
        this.summary = summary;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.setGone(holder.getView(R.id.ctv_newlaud_count), true);
        header.consumeCount(summary.getCount(), summary);
        TemplateUtils.startTemplate(header.context, summary.getTemplate(), summary.getQuery());
        if (header.context instanceof Activity) {
            AppUtils.overrideTransitionAnim((Activity) header.context, false);
        }
    }
}
