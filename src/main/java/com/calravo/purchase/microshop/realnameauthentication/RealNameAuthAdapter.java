/*
 * Feeds RealNameAuthInfo records into list rows, writing each record's name and card value into
 * the two text views of the row layout the caller passes in. The list can be swapped with setData
 * and may be null, in which case the adapter reports zero rows.
 */
package com.calravo.purchase.microshop.realnameauthentication;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.wrapper.BaseRecyclerAdapter;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.microshop.bean.RealNameAuthData;

import java.util.ArrayList;
import java.util.List;

/***
 * 实名认证列表适配器
 */
public class RealNameAuthAdapter extends BaseRecyclerAdapter<RealNameAuthData.RealNameData.RealNameAuthInfo> {
    /***
     * 构造方法
     *
     * @param context Context
     * @param mInfos  List
     * @param layouts int[]
     */
    public RealNameAuthAdapter(@NonNull Context context, @NonNull List<RealNameAuthData.RealNameData.RealNameAuthInfo> mInfos, int[] layouts) {
        super(context, mInfos, layouts);
    }

    /**
     * 设置列表的数据信息
     *
     * @param dataList 数据列表
     */
    public void setData(ArrayList<RealNameAuthData.RealNameData.RealNameAuthInfo> dataList) {
        // Replaces the list reference rather than copying it, so callers must call
        // notifyDataSetChanged afterwards, as refreshList does.
        items = dataList;
    }

    @Override
    protected int getDataCount() {
        // A null list yields zero rows instead of a crash, so the adapter can be set up before any
        // data exists.
        return items == null ? 0 : items.size();
    }

    @Override
    public void bindView(ViewHolder viewHolder, int position, ViewGroup parent) {
        RealNameAuthData.RealNameData.RealNameAuthInfo item = items.get(position);
        // Null entries are skipped and bind nothing.
        if (item != null) {
            viewHolder.setText(R.id.ctv_name, item.getName());
            viewHolder.setText(R.id.ctv_phone_number, item.getCard());
        }
    }
}
