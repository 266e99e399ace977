/*
 * Builds the row that closes a shop group on the order confirmation list, carrying the group's
 * totals and options rather than a single product. build first lets ProductItemAdapter bind the
 * product part with this row's own layout. It then fills the more/less toggle, total and shipping,
 * gift block, coupon row, subsidy card, buyer message and discount summary from the group's
 * OrderDetailsBuyData. Gift taps go through helper listeners that call back into openGiftTemplate,
 * while coupon and more taps reach this class's onClick, which reads the group back from the
 * view's item_data tag.
 */
package com.calravo.purchase.microshop.orderconfirm.builder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.app.model.Coupon;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.microshop.bean.OrderDetailsBuyData;
import com.calravo.purchase.microshop.bean.OrderDetailsItem;
import com.calravo.purchase.microshop.bean.OrderProductRequestBean;
import com.calravo.purchase.microshop.bean.SubsidiesInfo;
import com.calravo.purchase.microshop.coupon.CouponActivity;
import com.calravo.purchase.microshop.model.BuyGiveActivity;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.orderconfirm.adapter.ShopExpandableAdapter;
import com.calravo.purchase.microshop.view.SalesPromotionMoneyView;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Last item adapter on shop group, containing total price info, gift / cut info and message
 */
public class LastProductAdapter extends ProductItemAdapter implements View.OnClickListener {
    /**
     * Chosen gift per shop id, written by bindGiftContainer when a group has a selection and read
     * by openGiftTemplate so the template screen gets the current choice. This class only puts
     * entries, so a shop keeps its last stored product until another selection replaces it.
     */
    private ArrayMap<String, ProductModel> selectedGiftProducts = new ArrayMap<>();

    public LastProductAdapter(ShopExpandableAdapter adapter) {
        super(adapter);
    }

    @Override
    public ViewHolder build(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        // The shared product binding runs with the last-row layout, which also holds every
        // group-level view bound in the steps below.
        ViewHolder holder = super.createItemView(groupPosition, childPosition, convertView, parent, R.layout
                .order_commit_product_child_last_product);

        OrderDetailsBuyData itemGroupData = adapter.getGroupItem(groupPosition);
        bindMoreButton(itemGroupData, holder);
        bindTotalFee(holder, itemGroupData);
        bindGiftContainer(holder, itemGroupData.getBuy_give_activity(), itemGroupData);
        bindCoupon(holder, itemGroupData);
        bindSubsidy(itemGroupData, holder);
        bindLeaveMessage(holder, itemGroupData);
        bindFullCut(itemGroupData, holder);
        return holder;
    }

    private void bindSubsidy(OrderDetailsBuyData itemGroupData, ViewHolder holder) {
        // The subsidy card is hidden when the group, its shop info or the card is absent;
        // otherwise title, description and price are shown exactly as given.
        if (itemGroupData == null || itemGroupData.getShop_info() == null || itemGroupData.getShop_info().getSubsidies_card() == null) {
            holder.findView(R.id.subsidy_layout).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.subsidy_layout).setVisibility(View.VISIBLE);
            SubsidiesInfo subsidiesInfo = itemGroupData.getShop_info().getSubsidies_card();
            holder.setText(R.id.subsidy_title, subsidiesInfo.getTitle());
            holder.setText(R.id.subsidy_description, subsidiesInfo.getDescription());
            holder.setText(R.id.subsidy_price, subsidiesInfo.getPrice());
        }
    }

    /**
     * Bind gift activity
     *
     * @param holder
     * @param buyGiveActivity
     */
    private void bindGiftContainer(ViewHolder holder, final BuyGiveActivity buyGiveActivity, OrderDetailsBuyData
            group) {
        // The shop id keys both the parent adapter's expand states and selectedGiftProducts. It is
        // read before the null check on the activity, so shop info must be present even when the
        // group has no gift activity.
        final String shopId = group.getShop_info().getId();

        if (buyGiveActivity == null) {
            holder.findView(R.id.cll_gift_container).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.cll_gift_container).setVisibility(View.VISIBLE);
            List<ProductModel> selected = buyGiveActivity.getSelect_product_list();
            // With no selected product the row offers a choice: its title comes from the activity,
            // and the arrow is shown only when there is a template to open.
            if (AppUtils.isListEmpty(selected)) {
                ((TextView) holder.findView(R.id.ctv_gift_choose_title)).setText(buyGiveActivity.getTitle_choice());
                if (TextUtils.isEmpty(buyGiveActivity.getTemplate())) {
                    holder.findView(R.id.iv_gift_choose_arrow).setVisibility(View.GONE);

                } else {
                    holder.findView(R.id.iv_gift_choose_arrow).setVisibility(View.VISIBLE);
                }
                holder.findView(R.id.rl_gift_choose_container).setVisibility(View.VISIBLE);
                holder.findView(R.id.rl_gift_container).setVisibility(View.GONE);
                // Marks this shop as not expanded in the parent adapter's state map while no gift
                // is chosen; the other branch marks it true once one is.
                adapter.getExpandStates().put(shopId, false);
            } else {
                holder.findView(R.id.rl_gift_choose_container).setVisibility(View.GONE);
                holder.findView(R.id.rl_gift_container).setVisibility(View.VISIBLE);
                // Only the first selected product is shown and remembered. A null first entry
                // hides the gift row but is still stored, so the template would then receive null.
                ProductModel product = selected.get(0);
                if (product != null) {
                    bindGiftProduct(holder, product);
                } else {
                    holder.findView(R.id.rl_gift_container).setVisibility(View.GONE);
                }
                selectedGiftProducts.put(shopId, product);
                adapter.getExpandStates().put(shopId, true);
            }
        }

        // Both listeners are attached on every bind, even when the activity is null or the row is
        // hidden; openGiftTemplate returns early for a null activity.
        holder.findView(R.id.rl_gift_choose_container).setOnClickListener(
                new GiftChooseClickListener(this, buyGiveActivity, shopId));

        holder.findView(R.id.rl_gift_container).setOnClickListener(
                new GiftClickListener(this, buyGiveActivity, shopId));
    }

    /**
     * Starts the template screen with id 17 on the current foreground activity. It passes the
     * activity's template and query strings plus the gift already stored for this shop, or null
     * when none was stored.
     */
    void openGiftTemplate(BuyGiveActivity buyGiveActivity, String shopId) {
        if (buyGiveActivity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("template", buyGiveActivity.getTemplate());
        bundle.putString("query", buyGiveActivity.getQuery());
        bundle.putSerializable("product_selected_in_buy_give_in_goods_cart", selectedGiftProducts.get(shopId));
        TemplateUtils.startTemplate(AppManager.getInstance().getCurrentActivity(), 17, bundle);
    }

    private void bindGiftProduct(ViewHolder holder, ProductModel product) {
        CustomImageView gift_iv_product = (CustomImageView) holder.findView(R.id.iv_gift_image);
        ImageLoader.getInstance().displayImageWithOptions(gift_iv_product, product
                .getProduct_img_url(), R.drawable.loading_product, 0, 5, 1.0f);
        //绑定商品标题
        ((TextView) holder.findView(R.id.ctv_gift_name)).setText(product
                .getProduct_title());
        //绑定SKU
        ((TextView) holder.findView(R.id.ctv_gift_sku)).setText(product
                .getSku_values());

    }

    @Override
    protected View getContentView(ViewHolder holder) {
        // Product-detail clicks are bound to the inner product-info view instead of the whole row,
        // so that click covers only that part of this taller row.
        return holder.findView(R.id.lv_product_info);
    }

    private void bindMoreButton(OrderDetailsBuyData collect, ViewHolder holder) {
        // Unit number is visible items number, otherwise,  whole list will be shown
        int unitNum = 3;
        // Hidden product count is the item total minus full-cut entries minus the three visible
        // rows. Example: 6 items with 1 full-cut entry gives 6 - 1 - 3 = 2, so the button shows
        // and reports 2.
        int count = collect.getItem().size() - collect.getFullCutCount() - unitNum;
        View lin_product_commit_more = holder.findView(R.id.order_list_product_more);

        if (count > 0) {
            lin_product_commit_more.setVisibility(View.VISIBLE);
            // The group is stored on the view so onClick can flip its show-all flag without
            // knowing the position.
            lin_product_commit_more.setTag(R.id.item_data, collect);
            lin_product_commit_more.setOnClickListener(this);

            updateMoreText(holder, collect, count);
        } else {
            lin_product_commit_more.setVisibility(View.GONE);
        }
    }

    private void updateMoreText(ViewHolder holder, OrderDetailsBuyData collect, int count) {
        // Expanded state shows the back text and collapse icon, collapsed state shows the hidden
        // count; any exception here hides the button instead of failing the bind.
        try {
            if (collect.isShowAll()) {
                holder.setTextResource(R.id.productMoreText, R.string.back_item);
                holder.setImageResource(R.id.iv_indictor_icon, R.drawable.collect_more_icon);
            } else {
                holder.setText(R.id.productMoreText, "显示剩余" + count
                        + "件商品");
                holder.setImageResource(R.id.iv_indictor_icon, R.drawable.add_more_icon);
            }
        } catch (Exception e) {
            holder.findView(R.id.order_list_product_more).setVisibility(View.GONE);
        }
    }

    private void bindLeaveMessage(ViewHolder holder, OrderDetailsBuyData collect) {
        EditText leaveMessage = (EditText) holder.findView(R.id.leaveMessageET);
        // The hint is replaced only when the shop supplies a non-empty overseas message; otherwise
        // the existing hint is left as is.
        if (null != collect && collect.getShop_info() != null && null != collect.getShop_info()
                .getOverseasShopping()) {
            String messageText = collect.getShop_info().getOverseasShopping().getMessage();
            if (!TextUtils.isEmpty(messageText)) {
                leaveMessage.setHint(messageText);
            }
        }
        // A reused view still carries its previous watcher in the item_data tag. Removing it first
        // keeps edits from also being written into the earlier group's shop info.
        Object oldWatcher = leaveMessage.getTag(R.id.item_data);
        if (oldWatcher instanceof LeaveMessageWatcher) {
            leaveMessage.removeTextChangedListener((LeaveMessageWatcher) oldWatcher);
        }
        LeaveMessageWatcher watcher = new LeaveMessageWatcher(this, collect);
        leaveMessage.addTextChangedListener(watcher);
        leaveMessage.setTag(R.id.item_data, watcher);
    }

    private void bindFullCut(OrderDetailsBuyData collect, ViewHolder holder) {
        // Collects label/value pairs for the discount summary: a shop coupon entry when a coupon
        // serial is set, then a full-cut entry when the marketing total parses above zero.
        List<List<String>> list = new ArrayList<>();
        Coupon coupon = collect
                .getCoupon();
        if (coupon != null && !TextUtils.isEmpty(coupon.getCoupon_sn())) {
            List<String> l = new ArrayList<>();
            l.add("店铺优惠券");
            l.add(coupon.getFace_value());
            list.add(l);
        }

        double d = 0;
        String totalFullCutFee = collect.getMarketing_activity_total_fee();
        try {
            // A null or non-numeric total is caught and leaves d at 0, so the full-cut entry is
            // skipped rather than failing the bind.
            d = Double.parseDouble(totalFullCutFee);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        if (d > 0) {
            List<String> l = new ArrayList<>();
            l.add("满减");
            l.add("" + totalFullCutFee);
            list.add(l);
        }
        // With neither entry the whole section is hidden; the summary view gets the list only when
        // it holds at least one pair.
        if (list.size() > 0) {
            holder.findView(R.id.rl_fullcut).setVisibility(View.VISIBLE);
            ((SalesPromotionMoneyView) holder.findView(R.id.ocv_discount_info)).setLabels(list);
        } else {
            holder.findView(R.id.rl_fullcut).setVisibility(View.GONE);
        }
    }

    private void bindCoupon(ViewHolder holder, OrderDetailsBuyData collect) {
        Coupon coupon = collect
                .getCoupon();
        // A coupon object alone makes the row visible. Its text is the face value after the
        // currency symbol when a serial exists, and a selection prompt otherwise.
        if (coupon != null) {
            String coupon_sn = coupon.getCoupon_sn();
            if (!TextUtils.isEmpty(coupon_sn)) {
                holder.setText(R.id.tv_coupon, " 减" + CalravoApplication.getAppContext().getResources().getString(R
                                .string.rmb_symbol)
                        + coupon.getFace_value());
            } else {
                holder.setText(R.id.tv_coupon, "请选择优惠券");
            }
            holder.findView(R.id.rl_coupon).setVisibility(View.VISIBLE);
            View rl_coupon = holder.findView(R.id.rl_coupon);
            // The group is stored on the row so onClick can build the coupon request from it.
            rl_coupon.setTag(R.id.item_data, collect);
            rl_coupon.setOnClickListener(this);
        } else {
            holder.findView(R.id.rl_coupon).setVisibility(View.GONE);
        }
    }

    private void bindTotalFee(ViewHolder holder, OrderDetailsBuyData collect) {
        String totalFee = collect.getTotal_fee();
        // The total is shown as received after the currency symbol, without parsing.
        holder.setText(R.id.tv_product_total, CalravoApplication.getInstance().getResources().getString(R.string.rmb_symbol) + totalFee);

        String shippingPrice = collect.getShipping_fee();
        double d = 0;
        try {
            // Shipping is parsed only to choose the label. Null, unparsable, zero or negative
            // values give the free-shipping text, while a positive value is shown in its original
            // string form, e.g. "8.50" stays "8.50".
            d = Double.parseDouble(shippingPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (d <= 0) {
            holder.setText(R.id.tv_product_shippingPrice, "(包邮)");
        } else {
            holder.setText(R.id.tv_product_shippingPrice, "(含运费" + shippingPrice + "元)");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_list_product_more:
                OrderDetailsBuyData collect = (OrderDetailsBuyData) v.getTag(R.id.item_data);
                // Flipping show-all and refreshing the whole parent adapter lets it rebuild the
                // group's rows with the new flag.
                collect.setShowAll(!collect.isShowAll());
                adapter.notifyDataSetChanged();
                break;
            case R.id.rl_coupon:
                OrderDetailsBuyData o = (OrderDetailsBuyData) v.getTag(R.id.item_data);
                Bundle b = new Bundle();
                // The coupon screen receives the shop id, the current coupon serial (an empty
                // string when there is no coupon) and one request bean for every product in the
                // group.
                b.putString("shopId", o.getShop_info().getId());
                b.putString("couponType", "2");
                Coupon coupon = o.getCoupon();
                b.putSerializable("coupon_sn", coupon != null ? coupon.getCoupon_sn() : "");
                ArrayList<OrderProductRequestBean> orderListData = new ArrayList<>();
                for (OrderDetailsItem p : o.getItem()) {
                    // 跳过打折活动信息项
                    if (p.getType() == 1) {
                        continue;
                    }
                    OrderProductRequestBean l = new OrderProductRequestBean();
                    l.setCount(p.getCount());
                    l.setProduct_id(p.getProduct_id());
                    l.setCurrentPrice(p.getSales_price());
                    l.setSku_id(p.getSku_id());
                    l.setVersion(p.getVersion());
                    orderListData.add(l);
                }
                b.putSerializable("orderListData", orderListData);
                // Without a current activity nothing is opened and the tap has no effect;
                // otherwise the result returns to that activity under request code 3.
                Activity activity = AppManager.getInstance().getCurrentActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, CouponActivity.class);
                    intent.putExtras(b);
                    activity.startActivityForResult(intent, 3);
                }
                break;
            default:
                break;
        }
    }
}
