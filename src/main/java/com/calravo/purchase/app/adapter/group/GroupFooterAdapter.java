/*
 * Footer adapter that fills the middle footer row with text and a caller-supplied click listener,
 * and can drop that row from the shared item list.
 */
package com.calravo.purchase.app.adapter.group;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.wrapper.BaseRecyclerAdapter;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.GroupDivider;
import com.calravo.purchase.app.model.GroupInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupFooterAdapter extends GroupHeaderFooterAdapter {
    /**
     * Attached only when the middle footer is bound, so it must be set before that bind to take
     * effect.
     */
    private View.OnClickListener clickListener;

    public GroupFooterAdapter(
            @NonNull Context context,
            BaseRecyclerAdapter adapter,
            ArrayList<GroupDivider> dividers,
            GroupInfo groupInfo,
            Banner bannerHeader,
            GroupInfo groupInfo2,
            Banner bannerFooter) {
        super(context, adapter, dividers, groupInfo, bannerHeader, groupInfo2, bannerFooter);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void initLayouts() {
        super.initLayouts();
    }

    @Override
    protected void bindFooterMid(ViewHolder holder, ViewGroup parent, String content) {
        // TextUtils.isEmpty treats null and "" alike, so either one collapses the whole row with
        // GONE rather than showing an empty label.
        if(TextUtils.isEmpty(content)) {
            holder.getItemView().setVisibility(View.GONE);
        } else {
            holder.getItemView().setVisibility(View.VISIBLE);
            holder.setText(R.id.footer_home_list,content);
            holder.findView(R.id.rl_footer_mid).setOnClickListener(clickListener);
        }
    }

    public void removeMidFooter(){
        List<HeaderItem> items = this.items;
        for(HeaderItem headerItem :items){
            // Only the first FOOTERINFO_MID entry is removed. The break right after the removal
            // stops the for-each loop from stepping on through the list it just changed. No change
            // notification is sent here.
            if(headerItem.type== HeaderType.FOOTERINFO_MID){
                items.remove(headerItem);
                break;
            }
        }
    }
}
