/*
 * Renders each favorite shop as one list row and routes row clicks to small listener classes that
 * call back into this adapter. getView reuses rows through a ViewHolder stored as the row tag,
 * then rebinds every part of the row (padding, new-product grid, check box, medal, tags, rates)
 * from the ShopInfo at that position. Selection state lives on each ShopInfo: in check mode the
 * box mirrors isChecked, and CheckClickListener flips it and asks the FavoritePresenter callback
 * to recount. The callback also supplies the activity used to open product and new-arrival
 * screens.
 */
package com.calravo.purchase.favorite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.NewProduct;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.view.LineGridView;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.bean.response.Rate;
import com.calravo.purchase.microshop.bean.response.ShopInfo;
import com.calravo.purchase.microshop.storenew.activity.StoreNewProductListActivity;
import com.calravo.purchase.statistic.StatisticsHelper;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteShopAdapter extends BaseAdapter {

    /**
     * Package-visible so the click listeners can reach the presenter for the activity and the
     * selected-count update.
     */
    FavoritePresenter callback;
    private boolean checkMode = false; // 是否处于可以checkbox可以点击模式.
    private List<ShopInfo> trackedShops = new ArrayList<ShopInfo>(); // 已埋点的店铺.

    /**
     * Application context, used for inflating rows, reading resources and strings, and sending
     * stats, rather than an activity context.
     */
    private Context context = CalravoApplication.getAppContext();
    
    /**
     * Held by reference, not copied; may be null, which getCount treats as an empty list.
     */
    private ArrayList<ShopInfo> shops;

    public FavoriteShopAdapter(ArrayList<ShopInfo> shops, boolean checkMode, FavoritePresenter callback) {
        this.shops = shops;
        this.checkMode = checkMode;
        this.callback = callback;
    }

    /**
     * 修改checkBox是否可以点击的模式. 编辑模式下可点击.
     * @param inCheckMode 是否是可以checkBox点击的模式.
     */
    public void setCheckMode(boolean inCheckMode) {
        this.checkMode = inCheckMode;
        // Redraws the visible rows so their check box containers appear or hide at once.
        notifyDataSetChanged();
    }

    public void setShopList(ArrayList<ShopInfo> shops) {
        this.shops = shops;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shops == null ? 0 : shops.size();
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a shop when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its views are looked up once; a recycled row takes the
        // holder from its tag instead.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the ListView adds the row itself; the parent only
            // supplies layout params.
            convertView = inflater.inflate(R.layout.activity_shopfavorite_item, parent, false);
            holder.checkBoxParent = (RelativeLayout) convertView.findViewById(R.id.rl_checkBox_parent);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_checkBox);
            holder.shopIcon = (CustomImageView) convertView.findViewById(R.id.image_shop_icon);
            holder.shopName = (TextView) convertView.findViewById(R.id.tv_shopname);
            holder.tagsContainer = (LinearLayout) convertView.findViewById(R.id.ll_tags);
            holder.tagIcon = convertView.findViewById(R.id.icon_tag);
            holder.feedbackRateView = (TextView) convertView.findViewById(R.id.tv_feedback_rate);
            holder.descRateView = (TextView) convertView.findViewById(R.id.tv_desc_rate);
            holder.serviceRateView = (TextView) convertView.findViewById(R.id.tv_service_rate);
            holder.sendRateView = (TextView) convertView.findViewById(R.id.tv_send_rate);

            // new product views
            holder.productGrid = (LineGridView) convertView.findViewById(R.id.lg_container);
            holder.moreView = (TextView) convertView.findViewById(R.id.tv_more);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.relativelayout);
            holder.newProductContainer = (LinearLayout) convertView.findViewById(R.id.new_product_container);
            
            // medal
            holder.medalIcon = (ImageView) convertView.findViewById(R.id.iv_shop_medal);
            
            // clear padding
            holder.contentLayout.setPadding(0, 0, 0, 0);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 10dp in pixels, used as the vertical gap between rows.
        int spacing = ActivityUtils.dip2px(context, 10.0F);

        // The last-row test runs before the first-row test, so a one-item list (position 0 is also
        // size - 1) gets last-row padding. For example, if 10dp is 30px, the last row gets 30px
        // top and 60px bottom, the first row gets none, and the others get 30px top only.
        if (position == shops.size() - 1) {
            convertView.setPadding(0, spacing, 0, spacing * 2);
        } else if (position == 0) {
            convertView.setPadding(0, 0, 0, 0);
        } else {
            convertView.setPadding(0, spacing, 0, 0);
        }

        final ShopInfo info = shops.get(position);
        
        // A null entry skips all binding, so the row keeps whatever it showed before.
        if (info != null) {
            final NewProduct new_product_info = info.getNew_product_info();
            // The new-product block shows only when the shop has new-product info; otherwise it is
            // hidden as a whole.
            if (new_product_info != null) {
                // show product grid
                holder.newProductContainer.setVisibility(View.VISIBLE);
                
                final ArrayList<Product> product_list = new_product_info.getProduct_list();
                
                NewProduct.MoreTitle more_title = new_product_info.getMore_title();
                
                // if more_title is null or its tag is empty, do not show "more"
                if (more_title != null && !TextUtils.isEmpty(more_title.getTag())) {
                    holder.moreView.setVisibility(View.VISIBLE);
                    holder.moreView.setText(more_title.getTag());
                    // A new listener is set on each bind, since a recycled view may still hold one
                    // for a different shop.
                    holder.moreView.setOnClickListener(new MoreClickListener(this, info));
                } else {
                    holder.moreView.setVisibility(View.GONE);
                }
                
                // The grid listener and the grid adapter share the same product_list, so a tapped
                // position indexes the product shown there.
                holder.productGrid.setOnItemClickListener(new ProductClickListener(this, product_list));
                // A new ShopProductAdapter is built on every bind and given the presenter's
                // activity.
                holder.productGrid.setAdapter(new ShopProductAdapter(product_list, callback.getActivity2()));
            } else {
                holder.newProductContainer.setVisibility(View.GONE);
            }
            // Outside check mode the box is only hidden; its checked state is refreshed from the
            // shop each time check mode shows it again.
            if (checkMode) {
                holder.checkBoxParent.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(info.isChecked());
            } else {
                holder.checkBoxParent.setVisibility(View.GONE);
            }

            ImageLoader.getInstance().displayImage(holder.shopIcon, info.getShop_header_image_url(),
                    R.drawable.loading_product);

            holder.shopName.setText(info.getCn_name());

            // Level 1 shows a gold medal and level 2 a silver one; any other level hides the icon,
            // so a recycled row loses its old medal.
            switch (info.getLevel()) {
                case 1:
                    holder.medalIcon.setVisibility(View.VISIBLE);
                    holder.medalIcon.setImageResource(R.drawable.medal_big_gold);
                    break;
                case 2:
                    holder.medalIcon.setVisibility(View.VISIBLE);
                    holder.medalIcon.setImageResource(R.drawable.medal_big_silver);
                    break;
                default:
                    holder.medalIcon.setVisibility(View.GONE);
                    break;
            }
            // 设置下名称和icon间的间距.
            holder.shopName.setCompoundDrawablePadding(context.getResources().getDimensionPixelOffset(
                    R.dimen.zdm_padding_5));

            bindTags(holder.tagsContainer, holder.tagIcon, info.getTags());
            // Runs on every bind, but logs at most once per shop.
            trackFullCutShop(info);

            // Missing rates blank all four texts, so a recycled row never shows another shop's
            // scores.
            Rate rate = info.getRate();
            if (rate != null) {
                holder.feedbackRateView.setText(rate.getPerfact_scale());
                holder.descRateView.setText(rate.getDesc_scale());
                holder.serviceRateView.setText(rate.getServ_scale());
                holder.sendRateView.setText(rate.getShip_scale());
            } else {
                holder.feedbackRateView.setText("");
                holder.descRateView.setText("");
                holder.serviceRateView.setText("");
                holder.sendRateView.setText("");
            }
            
            // Set on every bind because the holder is shared across shops. setChecked above runs
            // before this listener is attached, and setChecked does not fire click listeners in
            // any case.
            holder.checkBox.setOnClickListener(new CheckClickListener(this, info));
        }

        return convertView;
    }

    // 绑定店铺标签信息.
    private void bindTags(LinearLayout tagsContainer, View headerTag, ArrayList<String> tags) {
        // 0. 准备数据.
        if (tags == null) {
            // 如果没有数据, 实例化对象. 为了方便后续相关处理.
            tags = new ArrayList<String>();
        }
        // 1. 补足textViews.
        int needAddCount = tags.size() - tagsContainer.getChildCount();
        // needAddCount is zero or negative when the container already has enough children, and
        // then nothing is added. Children are never removed, so the container grows to the largest
        // tag count this recycled row has seen. For example, 2 children and 3 tags adds one view.
        for (int i = 0; i < needAddCount; i++) {
            // 1.1 实例化视图.
            TextView textView = new CustomTextView(context);
            // 1.2 设置文字大小.
            textView.setTextSize(11);
            // 1.3 设置文字颜色.
            textView.setTextColor(context.getResources().getColor(R.color.color_red));
            textView.setGravity(Gravity.CENTER);
            // 1.4 将当前视图添加到tagsContainer中.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 1.5 每个tag左边距5dp.
            layoutParams.leftMargin = DensityUtils.dip2px(5.0F);
            tagsContainer.addView(textView, layoutParams);
        }
        // 2. 将每个tag绑定到相应的视图中.
        for (int i = 0; i < tags.size(); i++) {
            // The cast relies on every child being a TextView, as the views added above are.
            TextView tv = (TextView) tagsContainer.getChildAt(i);
            tv.setText(tags.get(i));
            tv.setVisibility(View.VISIBLE);
        }
        // 3. 将多出来的视图消除掉.
        for (int i = tags.size(); i < tagsContainer.getChildCount(); i++) {
            // For example, 5 children and 2 tags hides children 2 to 4; they are not removed, and
            // a later shop with more tags shows them again.
            tagsContainer.getChildAt(i).setVisibility(View.GONE);
        }
        // 4. 设置headerTag是否显示. 如果没有tag就不显示headerTag.
        if (tags.size() == 0) {
            headerTag.setVisibility(View.GONE);
        } else {
            headerTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the full-cut icon page-view event at most once per shop for this adapter's lifetime. A
     * shop whose tags contain the full_cut string is logged and remembered in trackedShops, and
     * contains, which uses ShopInfo equality, blocks repeats when the row is rebound.
     */
    private void trackFullCutShop(ShopInfo info) {
        if (info == null) {
            return;
        }
        if (info.getTags() != null && info.getTags().contains(context.getString(R.string.full_cut))
                && !trackedShops.contains(info)) {
            StatisticsHelper.onEvent(context, "pc_collect_store_manjianicon_pv");
            trackedShops.add(info);
        }
    }

    /**
     * Per-row view references, kept in the row's tag so findViewById runs only when a row is
     * inflated.
     */
    private class ViewHolder {
        RelativeLayout checkBoxParent;
        CheckBox checkBox;
        CustomImageView shopIcon;
        TextView shopName;
        LinearLayout tagsContainer;
        View tagIcon;

        TextView feedbackRateView; // rate View
        TextView descRateView;
        TextView serviceRateView;
        TextView sendRateView;
        
        // newProduct info
        LineGridView productGrid;
        TextView moreView;
        RelativeLayout contentLayout;
        LinearLayout newProductContainer;
        
        // medal
        ImageView medalIcon;
    }

    /**
     * Opens the new-arrivals list for a shop through the presenter's activity; nothing happens
     * when that activity is null. The service QQ list and IM id go into the extras only when
     * present, while type is always 2 and the title is fixed.
     */
    protected void openNewProductList(ShopInfo info) {
        if (callback.getActivity2() != null) {
            Bundle bundle = new Bundle();
            
            if (info != null && info.getService_qq() != null && info.getService_qq().size() > 0) {
                bundle.putStringArrayList("service_qqs", info.getService_qq());
            }
            if (info != null && !TextUtils.isEmpty(info.getService_im_id())) {
                bundle.putString("im_id", info.getService_im_id());
            }
            bundle.putInt("type", 2);
            bundle.putString("shopId", info.getShop_id());
            bundle.putString("title", "新品上架");
            
            // The intent is built with the application context but started from the activity.
            Intent intent = new Intent(context, StoreNewProductListActivity.class);
            intent.putExtras(bundle);
            callback.getActivity2().startActivity(intent);
        }
    }
    
}
