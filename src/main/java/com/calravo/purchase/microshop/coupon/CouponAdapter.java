/*
 * Binds each Coupon to a recycled coupon_order_list_item row. listType, the shop id passed in by
 * CouponListPresenter, chooses the variant: "0" hides the shop name and uses the red-packet
 * used-state image, while any other value shows the shop title and the shop used-state image. The
 * adapter keeps a reference to the caller's list, so changes the presenter makes to that list
 * appear after notifyDataSetChanged. Row children are cached in a ViewHolder stored as the view's
 * tag. Each bind resets visibility, backgrounds and top padding, because a recycled row still
 * carries the previous coupon's state.
 */
package com.calravo.purchase.microshop.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Coupon;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 优惠券适配器
 * 
 */
public class CouponAdapter extends BaseAdapter {

    /**
     * Shared with CouponListPresenter, which clears and refills this list in place.
     */
    private List<Coupon> coupons;

    /**
     * Shop id string from the list screen; "0" selects the red-packet variant.
     */
    private String listType;

    private Context context;

    public CouponAdapter(Context context, List<Coupon> coupons, String listType) {
        this.context = context;
        this.coupons = coupons;
        this.listType = listType;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions; the presenter's click handling also indexes its list by
        // position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Children are inflated and looked up once; recycled rows reuse the holder from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.coupon_order_list_item, null);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.themeLayout = (RelativeLayout) convertView.findViewById(R.id.linearLayoutTheme);
            holder.valueText = (TextView) convertView.findViewById(R.id.tv_value);
            holder.conditionText = (TextView) convertView.findViewById(R.id.tv_condition_value);
            holder.placeText = (TextView) convertView.findViewById(R.id.tv_place_value);
            holder.deadlineText = (TextView) convertView.findViewById(R.id.tv_deadline_value);
            holder.usedText = (TextView) convertView.findViewById(R.id.tv_iscanUsed);
            holder.receiveView = convertView.findViewById(R.id.tv_get);
            holder.tipView = convertView.findViewById(R.id.iv_coucon_tip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Coupon coupon = coupons.get(position);
        if (coupon != null) {
            applyItemPadding(convertView, position);
            // The receive button and tip icon are never shown in this list, but they are hidden on
            // each bind.
            holder.receiveView.setVisibility(View.GONE);
            holder.tipView.setVisibility(View.GONE);
            // listType "0" is the red-packet list, which has no shop name row.
            if ("0".equals(listType)) {
                // 不显示使用地点
                holder.placeText.setVisibility(View.GONE);
                if (coupon.isSeleted()) {
                    holder.itemLayout.setBackgroundResource(R.drawable.chuchu_coupon_seleted);
                } else {
                    holder.itemLayout.setBackgroundResource(R.color.color_white);
                }
                // Status "1" or "2" shows the unused background; any other status, including null,
                // shows the used one.
                if ("1".equals(coupon.getStatus())
                        || "2".equals(coupon.getStatus())) {
                    holder.themeLayout.setBackgroundResource(R.drawable.coupon_unused);
                } else {
                    holder.themeLayout.setBackgroundResource(R.drawable.ccj_coupon_used);
                }

            } else {
                // Shop lists show the owning shop's title as the place of use.
                holder.placeText.setVisibility(View.VISIBLE);

                holder.placeText.setText(coupon.getShop_title());
                if (coupon.isSeleted()) {
                    holder.itemLayout.setBackgroundResource(R.drawable.chuchu_coupon_seleted);
                } else {
                    holder.itemLayout.setBackgroundResource(R.color.color_white);
                }
                if ("1".equals(coupon.getStatus())
                        || "2".equals(coupon.getStatus())) {
                    holder.themeLayout.setBackgroundResource(R.drawable.coupon_unused);
                } else {
                    // Shop lists use their own used-state image; the selection and status rules
                    // are the same as in the red-packet branch.
                    holder.themeLayout.setBackgroundResource(R.drawable.shop_coupon_used);
                }
            }
            holder.valueText.setText(coupon.getFace_value());
            // 限制条件
            holder.conditionText.setText(coupon.getLimit_description_price());
            // If either time does not parse as a number, NumberFormatException replaces the range
            // with today's date text followed by "过期".
            try {
                // 获取指定格式的日期
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                // Start and end times are Unix seconds, multiplied by 1000 for the milliseconds
                // SimpleDateFormat expects; e.g. "60" becomes 60000 ms. The text reads
                // "yyyy.MM.dd~yyyy.MM.dd".
                String beginTime = simpleDateFormat.format(Long.valueOf(coupon.getStart_time()) * 1000);
                String endTime = simpleDateFormat.format(Long.valueOf(coupon.getEnd_time()) * 1000);
                holder.deadlineText.setText(beginTime + "~" + endTime);
            } catch (NumberFormatException e) {
                // 添加当前日期
                holder.deadlineText.setText(AppUtils.getTodayText(context) + "过期");
            }
            // 当优惠券不能使用时,显示的文字
            if (TextUtils.isEmpty(coupon.getMessage())) {
                holder.usedText.setVisibility(View.GONE);
            } else {
                // A non-empty message overrides the status background with the unused image and
                // shows the message; e.g. a coupon with status "3" and a message still ends up
                // with coupon_unused.
                holder.themeLayout.setBackgroundResource(R.drawable.coupon_unused);
                holder.usedText.setVisibility(View.VISIBLE);
                holder.usedText.setText(coupon.getMessage());
            }

        }
        return convertView;
    }

    /**
     * The first row gets a 10dp top padding and all other rows get 0, while left, right and bottom
     * padding are kept. Both branches set the value because rows are recycled across positions.
     */
    private void applyItemPadding(View convertView, int position) {
        if (position == 0) {
            convertView.setPadding(convertView.getPaddingLeft(), DensityUtils.dpToPx(10.0F), convertView.getPaddingRight(),
                    convertView.getPaddingBottom());
        } else {
            convertView.setPadding(convertView.getPaddingLeft(), 0, convertView.getPaddingRight(),
                    convertView.getPaddingBottom());
        }
    }

    /**
     * Per-row cache of child views, stored in the row's tag.
     */
    class ViewHolder {
        /**
         * 列表Item的内容的父容器
         */
        LinearLayout itemLayout;
        /**
         * 优惠券
         */
        RelativeLayout themeLayout;
        /**
         * 优惠券的优惠券面额
         */
        TextView valueText;
        /**
         * 优惠券的使用条件
         */
        TextView conditionText;
        /**
         * 优惠券的使用地点（店铺名称）
         */
        TextView placeText;
        /**
         * 优惠券的有效日期
         */
        TextView deadlineText;
        /**
         * 不能使用时的提示
         */
        TextView usedText;

        /**
         * Looked up for each row but always hidden by this adapter.
         */
        public View receiveView;
        public View tipView;
    }

}
