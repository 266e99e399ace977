/*
 * Backs an expandable list with refund data. Each section is a list of view beans: entry zero is
 * the shop/order header shown as the group, and the rest are child rows. setRefundData rebuilds
 * sections from scratch, while appendRefundData adds a new page to both the raw list and the
 * sections. listType picks which status headers show and which buttons and refund links rows get.
 * Listeners built here read the package-visible activity, refundData and presenter at click time,
 * so those must be set before the user can click.
 */
package com.calravo.purchase.microshop.orderefund;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.microshop.bean.RefundBean;
import com.calravo.purchase.microshop.bean.ShopDetail;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.orderefund.presenter.RefundListPresenter;
import com.calravo.purchase.microshop.orderefund.viewbean.OrderButtonBean;
import com.calravo.purchase.microshop.orderefund.viewbean.RefundHeaderViewBean;
import com.calravo.purchase.microshop.orderefund.viewbean.RefundItemsBuilder;
import com.calravo.purchase.microshop.orderefund.viewbean.RefundProductViewBean;
import com.calravo.purchase.microshop.orderlist.item.MoreProductsItemBean;
import com.calravo.purchase.microshop.view.DividerView;
import com.calravo.purchase.microshop.view.OrderButtonGroupView;
import com.calravo.purchase.microshop.view.ProductInOrderView;
import com.calravo.purchase.microshop.view.ProductMoreView;
import com.calravo.purchase.microshop.view.ShopHeaderView;
import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.microshop.viewbean.common.DividerViewBean;

import java.util.ArrayList;
import java.util.List;

public class RefundListAdapter extends BaseExpandableListAdapter {
    /**
     * Read by the click listeners for strings. The presenter and refundData below are read the
     * same way.
     */
    Activity activity;
    RefundBean.RefundData refundData;
    RefundListPresenter presenter;
    private final int maxChildCount = 3;
    /**
     * Same value as the fragment's page type: 1 for after-sale, 2 for refund. Any other value sets
     * no status and hides the buttons.
     */
    private int listType;
    /**
     * Each inner list must begin with a RefundHeaderViewBean, because getHeader casts entry zero.
     */
    private List<List<BaseViewBean>> sections;

    public RefundListAdapter(Activity activity) {
        this.activity = activity;
        this.sections = new ArrayList<List<BaseViewBean>>();
    }

    @Override
    public int getGroupCount() {
        return sections.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // The header is not a child. For example, [header, product, divider, buttons] gives 3
        // children. A group index past the end gives 0.
        return i >= sections.size() ? 0 : sections.get(i).size() - 1;
    }

    @Override
    public Object getGroup(int i) {
        return getHeader(i);
    }

    public RefundHeaderViewBean getHeader(int i) {
        return (RefundHeaderViewBean) sections.get(i).get(0);
    }

    @Override
    public Object getChild(int i, int i2) {
        // Child positions are offset by one to skip the header.
        return sections.get(i).get(i2 + 1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i2) {
        // The id is only the position inside the group, so ids repeat across groups. hasStableIds
        // returns false to match.
        return i2;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        // With a single group type, any recycled view is a ShopHeaderView.
        if (view == null) {
            view = new ShopHeaderView(activity);
        }
        ShopHeaderView shopHeaderView = (ShopHeaderView) view;
        // Reset on every bind, because the view may be recycled.
        shopHeaderView.setRightViewVisible(false);
        shopHeaderView.setPadding(0, DensityUtils.dpToPx(10.0F), 0, 0);
        RefundHeaderViewBean shopInfo = getHeader(i);
        ShopDetail shopDetail = shopInfo.getShop();
        if (shopDetail != null) {
            shopHeaderView.setShopName(shopDetail.getCn_name());
            // Type 1 shows the refund status, type 2 the order status. Both go into the order
            // state and the red right text.
            if (listType == 1) {
                String statusCn = shopInfo.getOrder().getRefund_status_cn();
                shopHeaderView.setOrderState(statusCn);
                shopHeaderView.setRightText(statusCn, R.color.color_red, 0);
            } else if (listType == 2) {
                String statusCn = shopInfo.getOrder().getStatus_cn();
                shopHeaderView.setOrderState(statusCn);
                shopHeaderView.setRightText(statusCn, R.color.color_red, 0);
            }
            bindShopHeader(shopHeaderView, shopDetail);
        }
        return view;
    }

    private void bindShopHeader(ShopHeaderView shopHeaderView, final ShopDetail shopDetail) {
        // Overseas shops get null click handlers and a hidden detail label. Other shops open the
        // store from the title or the right view and show the "enter shop" label. Clearing to null
        // matters because header views are recycled.
        if (shopDetail.isOverSeaShop()) {
            shopHeaderView.setShopTitleClick(null);
            shopHeaderView.hideOrderDetail();
            shopHeaderView.setRightViewClick(null);
        } else {
            shopHeaderView.setShopTitleClick(new ShopTitleClickListener(this, shopDetail));
            shopHeaderView.setRightViewClick(new ShopActionClickListener(this, shopDetail));
            shopHeaderView.showOrderDetail();
            shopHeaderView.setOrderDetailLable(activity.getString(R.string.enter_shop) + "  ", R.color.text_light_gray);
        }
    }

    @Override
    public int getGroupTypeCount() {
        return 1;
    }

    @Override
    public int getChildTypeCount() {
        // Child types are numbered 0 to 4, as assigned in getChildType.
        return 5;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        int result;
        BaseViewBean baseViewBean = sections.get(groupPosition).get(childPosition + 1);
        switch (baseViewBean.getType().getEntity()) {
            case PRODUCT:
                result = 0;
                break;
            case DIVIDER:
                result = 1;
                break;
            case OPERATION_BUTTONS:
                result = 4;
                break;
            case BUY_GIVE:
                result = 2;
                break;
            case MORE_PRODUCTS:
                result = 3;
                break;
            default:
                result = -1;
                break;
        }
        return result;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        List<BaseViewBean> dataSet = sections.get(groupPosition);
        View view = convertView;
        // The list returns only a convertView made for this same child type, so the casts on
        // reused views below match their branch.
        int childType = getChildType(groupPosition, childPosition);
        int pos = childPosition + 1;
        switch (childType) {
            case 0:
                RefundProductViewBean refundProductViewBean = (RefundProductViewBean) dataSet.get(pos);
                // 只需添加一次，后面复用。不需要每次都inflate一次；
                if (convertView == null) {
                    view = new ProductInOrderView(activity);
                }
                bindProductItem((ProductInOrderView) view,refundProductViewBean);
                break;

            case 1:
                if (convertView == null) {
                    view = new DividerView(activity);
                }
                bindDivider((DividerView) view, (DividerViewBean) dataSet.get(pos));
                break;


            case 3:
                if (convertView == null) {
                    view = new ProductMoreView(activity);
                }
                MoreProductsItemBean bean = (MoreProductsItemBean) dataSet.get(pos);
                bindMore((ProductMoreView) view, bean);
                break;

            case 4:
                // Left and right buttons are hidden once at creation, and reused views keep that.
                // Only the center button is ever bound.
                if (convertView == null) {
                    view = new OrderButtonGroupView(activity);
                    OrderButtonGroupView buttonGroupView = (OrderButtonGroupView) view;
                    buttonGroupView.setLeftButtonVisible(false);
                    buttonGroupView.setRightButtonVisible(false);
                }
                OrderButtonBean childData = (OrderButtonBean) dataSet.get(pos);
                bindButtons((OrderButtonGroupView) view,childData);
                break;
            default:
                break;
        }
        return view;
    }

    private void bindDivider(DividerView dividerView, DividerViewBean viewBean) {
        dividerView.bind(viewBean);
    }

    /**
     * Every branch sets visibility, because a recycled group may have been hidden for an earlier
     * row.
     */
    private void bindButtons(OrderButtonGroupView buttonGroupView, OrderButtonBean childData) {
        // 售后：联系客服
        // 退款：退款成功
        TextView centerButton = buttonGroupView.getCenterButtonView();
        if (listType == 1) {
            // 目前只接受了一个按钮，其他的按钮去掉
            buttonGroupView.setVisibility(View.VISIBLE);
            centerButton.setText(childData.getText());
            centerButton.setOnClickListener(new ContactServiceClickListener(this, childData));
        } else if (listType == 2) {
            // 目前只接受了一个按钮，其他的按钮去掉
            String url = childData.getUrl();
            // An empty URL hides the whole group, so a button never opens a blank page.
            if (url != null && !url.equals("")) {
                buttonGroupView.setVisibility(View.VISIBLE);
                centerButton.setText(childData.getSuccessText());
                centerButton.setOnClickListener(new RefundClickListener(this, url));
            } else {
                buttonGroupView.setVisibility(View.GONE);
            }
        } else {
            buttonGroupView.setVisibility(View.GONE);
        }
    }

    private void bindMore(ProductMoreView productMoreView, MoreProductsItemBean currentItem) {
        productMoreView.bind(currentItem);
    }

    /**
     * Returns early, leaving the view unbound, if the product or shop is null. The product click
     * always opens the detail screen.
     */
    private void bindProductItem(ProductInOrderView productInOrderView, RefundProductViewBean viewBean) {
        ProductModel productModel = viewBean.getProduct();
        ShopDetail shopDetail = viewBean.getShopDetail();

        if (productModel == null || shopDetail == null) {
            return;
        }
        productInOrderView.bindProduct(productModel);
        productInOrderView.setOnProductClickListener(new ProductBuyClickListener(this, productModel, shopDetail));
        if (listType == 1) {
            productInOrderView.setRefundVisible(false);
        } else if (listType == 2) {
            // Checked after bindProduct, so it reflects that call for this product. A hidden
            // button or empty URL clears any listener left from a recycled row.
            if (!productInOrderView.isRefundVisible() || TextUtils.isEmpty(productModel.getRefund_url())) {
                productInOrderView.setOnRefundButtonClickListener(null);
            } else {
                productInOrderView.setOnRefundButtonClickListener(new ProductRefundClickListener(this, productModel));
            }
        }
    }

    @Override
    public boolean isChildSelectable(int i, int i2) {
        // Rows are not selectable. Clicks work only through the listeners set on views inside
        // them.
        return false;
    }

    /**
     * Replaces everything. Sections are cleared and passed to the builder, and the field takes
     * whatever list the builder returns.
     */
    public void setRefundData(RefundBean.RefundData refundData) {
        this.refundData = refundData;
        this.sections.clear();
        this.sections = RefundItemsBuilder.buildRefundItems(refundData.getList(), sections);
    }

    // 加载更多时追加数据
    public void appendRefundData(RefundBean.RefundData refundData) {
        // Needs an earlier setRefundData, since it appends to the held list. New sections are
        // built apart, with no target list, and added at the end, so earlier group positions stay
        // put.
        this.refundData.getList().addAll(refundData.getList());
        this.sections.addAll(RefundItemsBuilder.buildRefundItems(refundData.getList(), null));
    }

    public void setListType(int pageType) {
        this.listType = pageType;
    }

    public void setPresenter(RefundListPresenter presenter) {
        this.presenter = presenter;
    }

    public RefundBean.RefundData getRefundData() {
        return refundData;
    }
}
