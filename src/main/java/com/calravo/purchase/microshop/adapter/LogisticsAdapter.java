/*
 * Draws a vertical logistics trace, one row per LogisticsItem, and styles the first row as the
 * latest step: red text, red dashed line and red dot, its line aligned to the dot and its top
 * dashed segment hidden. Later rows are gray, aligned to the right part, and show their top
 * segment, which is red only on row 1 so it joins the red first row. Both branches set every
 * styled property because row views are recycled.
 */
package com.calravo.purchase.microshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.bean.LogisticsItem;

import java.util.ArrayList;

public class LogisticsAdapter extends BaseAdapter {

    /**
     * Kept by reference; getCount and getView read it directly.
     */
    private ArrayList<LogisticsItem> items;
    private Context context;

    public LogisticsAdapter(Context context, ArrayList<LogisticsItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogisticsViewHolder holder;
        // Child views are looked up once per row view and cached in the holder tag.
        if (convertView == null) {
            holder = new LogisticsViewHolder();
            convertView = View
                    .inflate(context, R.layout.logistics_trace_item_new, null);
            holder.line = convertView
                    .findViewById(R.id.line);
            holder.rightPart = convertView
                    .findViewById(R.id.right_part);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.tv_logistic_text);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.tv_logistic_time);
            holder.dashedLine = convertView.findViewById(R.id.logistics_dashed_line);
            holder.topDashedLine = convertView.findViewById(R.id.top_dashed_line);
            holder.redPoint = (ImageView) convertView.findViewById(R.id.tv_red_point);
            convertView.setTag(holder);
        } else {
            holder = (LogisticsViewHolder) convertView.getTag();
        }

        LogisticsItem item = items.get(position);
        if (item != null) {
            holder.contentView.setText(item.getContext());
            holder.timeView.setText(item.getTime());
            /**position为0时，即物流列表的第一条**/
            if (position == 0) {
                // addRule changes the existing params in place; both branches set the same
                // ALIGN_LEFT rule type, so a recycled row's anchor is replaced rather than kept.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.line.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_red_point);
                holder.line.setLayoutParams(layoutParams);
                holder.contentView.setTextColor(context.getResources().getColor(R.color.color_red));
                holder.dashedLine.setBackgroundColor(AppManager.getInstance().getResources().getColor(R.color.color_red));
                holder.redPoint.setImageResource(R.drawable.freight_state);
                holder.topDashedLine.setVisibility(View.INVISIBLE);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.line.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.right_part);
                holder.line.setLayoutParams(layoutParams);
                holder.contentView.setTextColor(context.getResources().getColor(R.color.default_text));
                holder.dashedLine.setBackgroundColor(context.getResources().getColor(R.color.dividing_dark_gray));
                holder.redPoint.setImageResource(R.drawable.freight_state_gray);
                holder.topDashedLine.setVisibility(View.VISIBLE);
                // Row 1's top segment is red to join the red first row; rows 2 and later use gray,
                // e.g. with three rows: row 0 red with no top segment, row 1 gray with a red top
                // segment, row 2 all gray.
                if (position == 1) {
                    holder.topDashedLine.setBackgroundColor(context.getResources().getColor(R.color.color_red));
                } else {
                    holder.topDashedLine.setBackgroundColor(context.getResources().getColor(R.color.dividing_dark_gray));
                }
            }
        }
        return convertView;
    }

    /**
     * Caches one trace row's views; rightPart is public while the others are private to the
     * adapter.
     */
    static class LogisticsViewHolder {
        public View rightPart;
        private View line;
        private TextView contentView;
        private TextView timeView;
        private View dashedLine;
        private View topDashedLine;
        private ImageView redPoint;
    }
}
