/*
 * Shows a horizontally scrolling RecyclerView of mixed items, products or banners, through a
 * ProductSlideAdapter, and hides itself when there is nothing to show. The list is fixed at
 * construction: initView wires the layout manager, adapter and click listener, then
 * refreshVisibility pushes the items in. Taps log an analytics event chosen by item type and open
 * the item's template.
 */
package com.calravo.purchase.categorynew.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.microshop.productdetailnew.adapter.ProductSlideAdapter;
import com.calravo.purchase.statistic.tracking.UmengStat;

import java.util.ArrayList;

/**
 * 横向滑动区域通用控件
 */
public class CustomSlidView extends RelativeLayout implements ProductSlideAdapter.OnItemClickListener {

    private ProductSlideAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Null when the view is built with the one-argument constructor, which leaves the view hidden.
     */
    private ArrayList<BaseBean> items;

    public CustomSlidView(Context context) {
        super(context);
        initView();
    }

    public CustomSlidView(Context context, ArrayList<BaseBean> items) {
        super(context);
        this.items = items;
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.custom_slid_view, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.slid_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new ProductSlideAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // 绑定数据后刷新可见性
        refreshVisibility();
    }

    /**
     * 刷新滑动区域的可见性
     */
    public void refreshVisibility() {
        // Uses GONE rather than INVISIBLE, so an empty strip takes no space in the page.
        if (items != null && items.size() > 0) {
            setVisibility(View.VISIBLE);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        } else {
            setVisibility(View.GONE);
        }
    }

    private int getImgWidth() {
        int screenWidth = AppUtils.getScreenWidth() - DensityUtils.dpToPx(40.0F);
        return screenWidth * 4 / 15;
    }

    /**
     * Taps with a null view do nothing. A "product" item at position 2 logs
     * "customblock_product_3", and a "banner" item logs "customblock_more". Any other type is not
     * logged but still opens its template.
     */
    @Override
    public void onItemClick(View view, int position) {
        String classType = items.get(position).getClassType();
        if (view != null) {
            if ("product".equals(classType)) {
                UmengStat.trackEvent(getContext(), "customblock_product_" + (position + 1));
            } else if ("banner".equals(classType)) {
                UmengStat.trackEvent(getContext(), "customblock_more");
            }
            TemplateUtils.startTemplate(items.get(position));
        }
    }
}
