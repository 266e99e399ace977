/*
 * Binds product comments to list rows. Each row shows the reviewer, date and text, plus an
 * optional spec line, a rating label with an icon, an optional grid of thumbnails and an optional
 * shopkeeper reply. The owner must call setAppraises before the list asks for rows, because
 * getCount, getItem and getView all read that list. ImageGridAdapter draws the thumbnails. Tapping
 * one hands the image urls to CommentImageClickListener, which reads this adapter's context to
 * open the photo browser.
 */
package com.calravo.purchase.microshop.productdetailnew.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.LineGridView;
import com.calravo.purchase.microshop.bean.response.Appraise;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
    /**
     * Package-visible so CommentImageClickListener can start the photo browser from it. It must be
     * an Activity for that listener's cast to succeed.
     */
    Context context;
    /**
     * Null until setAppraises is called, and getCount dereferences it without a check.
     */
    private ArrayList<Appraise> appraises;

    /**
     * Stores the list reference as given and does not notify the list view, so the caller
     * refreshes the view.
     */
    public void setAppraises(ArrayList<Appraise> appraises) {
        this.appraises = appraises;
    }

    public CommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return appraises.size();
    }

    @Override
    public Object getItem(int position) {
        return appraises.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the comment.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // Rows are recycled: the holder is built once per inflated row and kept in the view tag,
        // so later binds skip the findViewById lookups. Because a recycled row still holds the
        // last comment's state, each optional part below is shown or hidden again on every bind.
        if (convertView == null) {
            holder = new CommentViewHolder();
            convertView = View.inflate(context, R.layout.product_detail_comment_item_view, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.rateView = (TextView) convertView.findViewById(R.id.tv_degree);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.skuValueView = (TextView) convertView.findViewById(R.id.tv_sku_value);
            holder.imageContainer = (LinearLayout) convertView.findViewById(R.id.ll_comment_container);
            holder.imageGrid = (LineGridView) convertView.findViewById(R.id.lgv_comment_item);
            holder.shopReplyContainer = (RelativeLayout) convertView.findViewById(R.id.rl_shopkeeper_container);
            holder.shopReplyTimeView = (TextView) convertView.findViewById(R.id.tv_shopkeeper_reply_time);
            holder.shopReplyContentView = (TextView) convertView.findViewById(R.id.tv_shopkeeper_desc);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        Appraise appraise = appraises.get(position);
        holder.nameView.setText(AppUtils.nullToEmpty(appraise.getNick()));
        holder.timeView.setText(AppUtils.nullToEmpty(appraise.getRate_date()));
        holder.contentView.setText(
                AppUtils.nullToEmpty(appraise.getRate_content()));
        // Hidden when the spec text is null or empty, so a recycled row does not keep showing the
        // previous comment's spec line.
        if (TextUtils.isEmpty(appraise.getSku_values())) {
            holder.skuValueView.setVisibility(View.GONE);
        } else {
            holder.skuValueView.setVisibility(View.VISIBLE);
            holder.skuValueView.setText(
                    AppUtils.nullToEmpty(appraise.getSku_values()));
        }
        // Rate codes 1, 2 and 3 each set a label and a matching icon, drawn left of the text at
        // the drawable's intrinsic size.
        switch (appraise.getRate()) {
            case 1:
                holder.rateView.setText("好评");
                holder.rateView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_comment_better), null, null, null);
                break;
            case 2:
                holder.rateView.setText("中评");
                holder.rateView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_comment_good), null, null, null);
                break;
            case 3:
                holder.rateView.setText("差评");
                holder.rateView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_comment_worse), null, null, null);
                break;
        }
        ArrayList<String> urls = appraise.getRate_imgs();

        // The grid appears only with at least one image url. The tiny-size list is passed as
        // per-image suffixes, so the grid loads urls.get(i) + suffix.get(i), while the click
        // listener gets the url list without suffixes.
        if (null != urls && urls.size() > 0) {
            holder.imageContainer.setVisibility(View.VISIBLE);
            ArrayList<String> suffix = appraise.getRate_imgs_tinysize();
            // A new grid adapter and listener are created on each bind, so the grid reflects this
            // comment's images rather than those of the row's previous comment.
            holder.imageGrid.setAdapter(new ImageGridAdapter(context, urls, suffix));
            holder.imageGrid.setOnItemClickListener(new CommentImageClickListener(this, urls));
        } else {
            holder.imageContainer.setVisibility(View.GONE);
        }

        // The reply date and text both come from the same appraise as the comment.
        if (TextUtils.isEmpty(appraise.getShop_content())) {
            //掌柜回复的评论内容为空的时候
            holder.shopReplyContainer.setVisibility(View.GONE);
        } else {
            holder.shopReplyContainer.setVisibility(View.VISIBLE);
            holder.shopReplyTimeView.setText(AppUtils.nullToEmpty(appraise.getShop_rate_date()));
            holder.shopReplyContentView.setText(AppUtils.nullToEmpty(appraise.getShop_content()));


            holder.shopReplyTimeView.setText(AppUtils.nullToEmpty(appraise.getShop_rate_date()));
        }
        return convertView;
    }

    /**
     * Caches one row's child views. The fields are private, but getView can reach them because
     * this is a nested class of the adapter.
     */
    public static class CommentViewHolder {
        private TextView nameView;
        private TextView rateView;
        private TextView timeView;
        private TextView contentView;
        private TextView skuValueView;
        private LinearLayout imageContainer;
        private LineGridView imageGrid;
        private RelativeLayout shopReplyContainer;
        private TextView shopReplyTimeView;
        private TextView shopReplyContentView;
    }
}
