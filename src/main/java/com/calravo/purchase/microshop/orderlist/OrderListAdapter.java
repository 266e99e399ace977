/*
 * Drives an expandable list of orders: each group is one OrderModel drawn as a ShopHeaderView. Its
 * children are product rows, then optional extra rows, a money summary and a button row.
 * getChildrenCount and getChildType derive the same layout from the product count, the showAll
 * flag, any coupon or bonus-point fee and any selected buy-give product. Small listener classes
 * hold this adapter and call back into actionHandler, context or openStore, and mode decides
 * whether headers show a select toggle and whether actions need a login first.
 */
package com.calravo.purchase.microshop.orderlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.microshop.bean.ShopDetail;
import com.calravo.purchase.microshop.model.BuyGiveActivity;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.storenew.activity.StoreActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreNewActivity;
import com.calravo.purchase.microshop.view.MoneyInfoView;
import com.calravo.purchase.microshop.view.OrderButtonGroupView;
import com.calravo.purchase.microshop.view.ProductInOrderView;
import com.calravo.purchase.microshop.view.ProductInfoView;
import com.calravo.purchase.microshop.view.ProductMoreView;
import com.calravo.purchase.microshop.view.SalesPromotionMoneyView;
import com.calravo.purchase.microshop.view.ShopHeaderView;
import com.calravo.purchase.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class OrderListAdapter extends BaseExpandableListAdapter {
	/**
	 * Indexed by order_current_status; statusText falls back to the first, empty entry for any
	 * status at or past the array's length.
	 */
	private final String statusTexts[] = new String[] {
			"", "待付款", "待发货", "卖家已发货", "交易成功-待评价", "交易成功-已评价", "交易关闭", "交易关闭"
	};
	/**
	 * Indexed by the action codes from OrderActionManager.STATUS_ACTIONS, and the same code is
	 * given to OrderActionClickListener; position 0 holds the delete label and 2 the
	 * confirm-receipt label.
	 */
	private final String buttonLabels[] = new String[] {
			"删除订单", "取消订单", "确认收货", "付款", "查看物流", "提醒发货", "评价订单"
	};
    /**
     * Package-private so that listener classes here, such as ProductInfoClickListener, can use it
     * for tracking events.
     */
    Context context;

	/**
	 * Never null: the constructor starts it empty, and setOrders replaces a null argument with a
	 * new empty list.
	 */
	private List<OrderModel> orders;
	/**
	 * Only two values are tested here: 1 shows the select toggle in each header, and 5 sends every
	 * action except 3 to a login prompt.
	 */
	private final int mode;

	/**
	 * These are child view types 0 to 5. getChildTypeCount returns 6 and getChildView's switch
	 * uses the same numbers as literals, so all three must change together.
	 */
	private final int typeProductInfo = 0;
	private final int typeProductMore = 1;
	private final int typeMoneyInfo = 2;
	private final int typeButtonGroup = 3;
	private final int typeSalesPromotion = 4;
	private final int typeProductInOrder = 5;
	OrderListPresenter actionHandler;

	public OrderListAdapter(Context context, int mode,OrderListPresenter actionHandler) {
		super();
		this.context = context;
		this.mode = mode;
		this.orders = new ArrayList<OrderModel>();
		this.actionHandler =actionHandler;
	}

	/**
	 * 设置订单数据。
	 *
	 * @param orders
	 *            订单列表
	 */
	public void setOrders(List<OrderModel> orders) {
		// Keeps the caller's list rather than a copy, so a later addOrders appends into that same
		// list.
		this.orders = orders == null ? new ArrayList<OrderModel>() : orders;
		notifyDataSetChanged();
	}

	/**
	 * 返回当前的订单数据。
	 *
	 * @return 订单数据
	 */
	public List<OrderModel> getOrders() {
		return this.orders;
	}

	/**
	 * 增加订单。
	 *
	 * @param orders
	 *            新订单列表
	 */
	public void addOrders(List<OrderModel> orders) {
		if (orders != null) {
			this.orders.addAll(orders);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getGroupCount() {
		return orders.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The count is the shown product rows plus fixed rows, and a discount or a selected
		// activity product each adds one more. A collapsed order with more than three products has
		// three products, the toggle, money and buttons, which is 6. An expanded one has n + 3,
		// and an order of three or fewer has no toggle, n + 2. Example: 5 collapsed products with
		// a coupon and an activity product give 6 + 1 + 1 = 8.
		int count = 0;
		if (groupPosition < orders.size()) {
			int hasDiscount = hasDiscount(groupPosition) ? 1 : 0;
			int hasActivity = BuyGiveActivity.hasSelectedProductFromServer(orders.get(groupPosition).getBuy_give_activity()) ? 1 : 0;
			if (orders.get(groupPosition).getProduct_list().size() > 3 && !orders.get(groupPosition).isShowAll()) { //有‘展开更多’
				count = 6 + hasDiscount + hasActivity;
			} else if (orders.get(groupPosition).getProduct_list().size() > 3
					&& orders.get(groupPosition).isShowAll()) { //有‘返回’
				count = orders.get(groupPosition).getProduct_list().size() + 3 + hasDiscount + hasActivity;
			} else {
				count = orders.get(groupPosition).getProduct_list().size() + 2 + hasDiscount + hasActivity;
			}
		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return orders.get(groupPosition);
	}

	/**
	 * Returns null for every child; the bind methods read their data from orders by position
	 * instead.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildTypeCount() {
		return 6;
	}

	/**
	 * After the products come the toggle (only over 3 products), the promotion-product row, sales
	 * promotion, money info and buttons; the promotion-product row is typed whenever the order
	 * has a selected activity product.
	 */
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// With both extras present, the rows after the products and toggle are ProductInOrder,
		// SalesPromotion, MoneyInfo and Buttons, and each missing extra moves the later rows up by
		// one. Traced for 5 collapsed products with a coupon and an activity product: 3 is the
		// toggle, 4 ProductInOrder, 5 SalesPromotion, 6 MoneyInfo and 7 Buttons, which matches
		// getChildrenCount's 8.
		final boolean hasDiscount = hasDiscount(groupPosition);
        final boolean hasActivityProduct = BuyGiveActivity.hasSelectedProductFromServer(orders
                .get(groupPosition).getBuy_give_activity());
        // Collapsed branch: only positions 0 to 2 are products, so the toggle and the extra rows
        // start at the fixed position 3.
        if (orders.get(groupPosition).getProduct_list().size() > 3
                && !orders.get(groupPosition).isShowAll()) {
            if (childPosition == 3) {
                return typeProductMore;
            } else if (childPosition == 4) {
                if (hasDiscount) {
                    return hasActivityProduct ? typeProductInOrder : typeSalesPromotion;
                } else {
                    return hasActivityProduct ? typeProductInOrder : typeMoneyInfo;
                }
            } else if (childPosition == 5) {
                if (hasDiscount) {
                    return hasActivityProduct ? typeSalesPromotion : typeMoneyInfo;
                } else {
                    return hasActivityProduct ? typeMoneyInfo : typeButtonGroup;
                }
            } else if (childPosition == 6) {
                if (hasDiscount) {
                    return hasActivityProduct ? typeMoneyInfo : typeButtonGroup;
                } else {
                    return typeButtonGroup;
                }
            } else if (childPosition == 7) {
                return typeButtonGroup;
            } else {
                return typeProductInfo;
            }
        } else if (orders.get(groupPosition).getProduct_list().size() > 3
                && orders.get(groupPosition).isShowAll()) {
            // Expanded branch: the toggle sits right after all n products at position n, and the
            // other rows follow it.
            if (orders.get(groupPosition).getProduct_list().size() == childPosition) {
                return typeProductMore;
            } else if (orders.get(groupPosition).getProduct_list().size() + 1 == childPosition) {
                if (hasDiscount) {
                    return hasActivityProduct ? typeProductInOrder : typeSalesPromotion;
                } else {
                    return hasActivityProduct ? typeProductInOrder : typeMoneyInfo;
                }
            } else if (orders.get(groupPosition).getProduct_list().size() + 2 == childPosition) {
                if (hasDiscount) {
                    return hasActivityProduct ? typeSalesPromotion : typeMoneyInfo;
                } else {
                    return hasActivityProduct ? typeMoneyInfo : typeButtonGroup;
                }
            } else if (orders.get(groupPosition).getProduct_list().size() + 3 == childPosition) {
                if (hasDiscount) {
                    return hasActivityProduct ? typeMoneyInfo : typeButtonGroup;
                } else {
                    return typeButtonGroup;
                }
            } else if (orders.get(groupPosition).getProduct_list().size() + 4 == childPosition) {
                return typeButtonGroup;
            } else {
                return typeProductInfo;
            }
        } else {
            // Three or fewer products means no toggle, so the extra rows start at n. Example: for
            // 2 products with no discount and no activity, 2 is MoneyInfo and 3 is Buttons.
            if (orders.get(groupPosition).getProduct_list().size() == childPosition) {
                if (hasDiscount) {
                    return hasActivityProduct ? typeProductInOrder : typeSalesPromotion;
                } else {
                    return hasActivityProduct ? typeProductInOrder : typeMoneyInfo;
                }
            } else if (orders.get(groupPosition).getProduct_list().size() + 1 == childPosition) {
                if (hasDiscount) {
                    return hasActivityProduct ? typeSalesPromotion : typeMoneyInfo;
                } else {
                    return hasActivityProduct ? typeMoneyInfo : typeButtonGroup;
                }
            } else if (orders.get(groupPosition).getProduct_list().size() + 2 == childPosition) {
                if (hasDiscount) {
                    return hasActivityProduct ? typeMoneyInfo : typeButtonGroup;
                } else {
                    return typeButtonGroup;
                }
            } else if (orders.get(groupPosition).getProduct_list().size() + 3 == childPosition) {
                return typeButtonGroup;
            } else {
                return typeProductInfo;
            }
        }
	}

	private boolean hasDiscount(int groupPosition) {
		// A coupon fee or a bonus-point fee is enough; either one adds the sales-promotion row.
		return orders.get(groupPosition).hasCouponFee() || orders.get(groupPosition).hasBonusPointFee();
	}

	/**
	 * Ids are plain positions, which shift when orders are added, so they are reported as not
	 * stable.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new ShopHeaderView(context);
			applyPadding(convertView, 10);
		}
		ShopHeaderView headerView = (ShopHeaderView) convertView;
		OrderModel order = orders.get(groupPosition);
		ShopDetail shop = order.getShop_info();

		headerView.setShopSelectedViewLeftMargin(8);
		headerView.setShopName(shop.getCn_name());
		headerView.setOrderStateVisible(true);
		// Hidden by default and shown again below only in mode 1.
		headerView.setSelectViewVisible(false);

		if (this.mode == 1) {
			headerView.setSelectViewVisible(true);
			headerView.setSelected(order.isSelected());
			headerView.setSelectedClick(new SelectToggleListener(this, order));
		}

		headerView.setShopTitleClick(new ShopClickListener(this, shop));
		headerView.setOrderState(statusText(order));
		headerView.setOrderDetailLable(CalravoApplication.getAppContext().getString(R.string.order_goto_detail),
				R.color.text_light_gray);
		headerView.setRightViewClick(new OrderDetailClickListener(this, order));

		return convertView;
	}

	/**
	 * Example: status 3 reads statusTexts[3]; a status of 8 or higher reads the empty entry at 0.
	 */
	private String statusText(OrderModel order) {
		return order.getOrder_current_status() >= statusTexts.length ? statusTexts[0] : statusTexts[order
				.getOrder_current_status()];
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			// A view is built only when none is given to reuse. Views are recycled per child type,
			// so the class created here matches getChildType.
			switch (getChildType(groupPosition, childPosition)) {
			case 0:
				convertView = new ProductInfoView(context);
				break;
			case 1:
				convertView = new ProductMoreView(context);
				break;
			case 2:
				convertView = new MoneyInfoView(context);
				break;
			case 3:
				convertView = new OrderButtonGroupView(context);
				break;
			case 4:
				convertView = new SalesPromotionMoneyView(context);
				break;
			case 5:
				convertView = new ProductInOrderView(context);
				break;
			}
			applyPadding(convertView, 10);
		}

		// Binding checks the view's class rather than recomputing the type, so each branch must
		// stay paired with the view that the switch above creates for that type.
		if (convertView instanceof ProductInfoView) {
			bindProductInfo((ProductInfoView) convertView, groupPosition, childPosition);
		} else if (convertView instanceof ProductMoreView) {
			bindProductMore((ProductMoreView) convertView, groupPosition, childPosition);
		} else if (convertView instanceof MoneyInfoView) {
			bindMoneyInfo((MoneyInfoView) convertView, groupPosition, childPosition);
		} else if (convertView instanceof OrderButtonGroupView) {
			bindButtonGroup((OrderButtonGroupView) convertView, groupPosition, childPosition);
		} else if (convertView instanceof SalesPromotionMoneyView) {
			bindSalesPromotion((SalesPromotionMoneyView) convertView, groupPosition, childPosition);
		} else if (convertView instanceof ProductInOrderView) {
			// Shows the first entry of the activity's select_product_list; getChildType gives this
			// row only when hasSelectedProductFromServer holds for that activity.
			bindProductInOrder(((ProductInOrderView) convertView),
					(ProductModel) orders.get(groupPosition).getBuy_give_activity().getSelect_product_list().get(0),
					orders.get(groupPosition));
		}

		return convertView;
	}

    private void bindProductInOrder(ProductInOrderView convertView, ProductModel productModel,
                                    OrderModel ordermodel) {
        convertView.bindProduct(productModel);
        // A new listener is set on every bind, so a recycled row opens the order it now shows.
        convertView.setOnClickListener(new ProductInOrderClickListener(this, ordermodel));
    }

    private void bindProductInfo(ProductInfoView view, int groupPosition, int childPosition) {
		OrderModel order = orders.get(groupPosition);
		ProductModel product = order.getProduct_list().get(childPosition);
		view.setProductBuyNum(product.getProduct_count());
		view.setProductPrice(product.getProduct_price());
		view.setProductSku(product.getSku_values());
		view.setProductName(product.getProduct_title());
		ImageLoader.getInstance().loadImage(view.getProductImg(), product.getProduct_img_url(), R.drawable.store_default);
		view.setOnProductInfoClick(new ProductInfoClickListener(this, order));
		// Compared with the full list size, so only the product at index n - 1 gets the bottom
		// padding of 10. In a collapsed order of five products, all three visible rows get 0.
		if (childPosition == order.getProduct_list().size() - 1) {
			view.setBottomPadding(10);
		} else {
			view.setBottomPadding(0);
		}
		view.setRightPartPadding(10);
		view.setPositiveImageVisible(false);
		view.setSelectVisible(false);
	}

	private void bindProductMore(ProductMoreView view, int groupPosition, int childPosition) {
		OrderModel order = orders.get(groupPosition);

		Log.i(OrderListAdapter.class.getSimpleName(), "order----->" + order.toString());
		Log.i(OrderListAdapter.class.getSimpleName(), "view----->" + view);
		Log.i(OrderListAdapter.class.getSimpleName(), "view.getArrow()---->" + (view.getArrow()));

		applyPadding(view, 10);
		bindMoreToggle(view, order);
		view.setOnClickListener(new ShowAllToggleListener(this, order));
	}

	private void applyPadding(View view, int padding) {
		if (view != null) {
			view.setPadding(DensityUtils.dpToPx(padding), view.getPaddingTop(), DensityUtils.dpToPx(padding),
					view.getPaddingBottom());
		}
	}

	private void bindMoreToggle(ProductMoreView view, OrderModel order) {
		// Expanded orders show the back label and the collapse arrow; collapsed ones show how many
		// products are hidden.
		if (order.isShowAll()) {
			view.getMoreText().setText(R.string.back_item);
			view.getArrow().setImageResource(R.drawable.collect_more_icon);
		} else {
			view.setProductMore(collapsedRowCount(order.getProduct_list()));
			view.getArrow().setImageResource(R.drawable.add_more_icon);
		}
	}

	private void bindMoneyInfo(MoneyInfoView view, int groupPosition, int childPosition) {
		OrderModel order = orders.get(groupPosition);
		view.setTopLineVisible(true);
		view.setProductCount(totalProductCount(order.getProduct_list()));
		view.setShipFee(order.getShipping_fee());
		view.setTotalPrice(order.getTotal_fee());
	}

	private void bindButtonGroup(OrderButtonGroupView view, int groupPosition, int childPosition) {
		bindButtons(orders.get(groupPosition), view);
		bindNotice(view, orders.get(groupPosition));
	}
	
	private void bindSalesPromotion(SalesPromotionMoneyView mView, int groupPosition, int childPosition) {
		OrderModel order = orders.get(groupPosition);
		if (order != null) {
			mView.setLabels(order.getTagList());
		}
	}

	private void bindNotice(OrderButtonGroupView view, OrderModel order) {
		view.setNotice(order.getPay_notice());
	}

	/**
	 * Adds up each product's count after AppUtils.toInt; counts of 2 and 3 give 5 in the money
	 * row.
	 */
	private int totalProductCount(List<ProductModel> products) {
		int total = 0;
		for (ProductModel product : products) {
			total += AppUtils.toInt(product.getProduct_count());
		}
		return total;
	}

	/**
	 * Gives the number of hidden products: null gives 0, three or fewer give the size, and more
	 * give size - 3, so 7 products give 4.
	 */
	private int collapsedRowCount(List<ProductModel> products) {
		if (products == null) {
			return 0;
		} else if (products.size() <= 3) {
			return products.size();
		} else {
			return products.size() - 3;
		}
	}

	private void bindButtons(OrderModel order, OrderButtonGroupView view) {
		try {
			// The order status selects one row from each of OrderActionManager's three tables. Any
			// exception, such as a status past a table's end, is caught and logged, and then
			// applyButtons is not run.
			int current_order_state = order.getOrder_current_status();
			int[] background_resources = OrderActionManager.BUTTON_BACKGROUNDS[current_order_state];
			int[] text_colors = OrderActionManager.BUTTON_TEXT_COLORS[current_order_state];
			int[] actions = OrderActionManager.STATUS_ACTIONS[current_order_state];
			applyButtons(view, background_resources, text_colors, actions, order);
		} catch (Exception e) {
			Log.d("dev[OrderListAdapter]", "订单操作button初始化失败！ current_order_state : " + order.getOrder_current_status());
		}
	}

	@SuppressLint("ResourceAsColor")
	private void applyButtons(OrderButtonGroupView view, int[] background_resources, int[] text_colors, int[] actions,
			OrderModel order) {
		// Slots are filled from right to left: actions[0] goes to the right button, then the
		// center, then the left.
		TextView buttons[] = new TextView[] { view.getRightButtonView(), view.getCenterButtonView(),
				view.getLeftButtonView() };
		// Only slots covered by both the action list and the background list are filled, and
		// text_colors is read at the same indexes.
		int buttonCount = Math.min(actions.length, background_resources.length);
		Logger.log("dev[OrderListAdapter]", "Buttons count-->" + buttonCount + "; order.deletable-->" + order.isDeletable());
		if (!order.isDeletable()) {
		}
		int i = 0;
		for (; i < buttonCount; ++i) {
			// Example: for an order that is not deletable and is a charge order, actions {0, 4}
			// hide the right and center buttons, and the loop below hides the left.
			if (!order.isDeletable() && actions[i] == 0) {//不可删除的订单隐藏删除按钮
				ViewUtils.setGone(buttons[i], true);
			}else if(order.isChargeOrder()&&4==actions[i]){//充值订单隐藏查看物流按钮
				ViewUtils.setGone(buttons[i], true);
			} else {
				ViewUtils.setGone(buttons[i], false);
				int buttonLabelIndex = actions[i];
				buttons[i].setText(this.buttonLabels[buttonLabelIndex]);
				buttons[i].setBackgroundResource(background_resources[i]);
				buttons[i].setTextColor(context.getResources().getColor(text_colors[i]));
				// The listener gets the action code, which is also the label index, not the slot
				// position.
				buttons[i].setOnClickListener(new OrderActionClickListener(this, order, buttonLabelIndex));
			}
		}
		// Slots past buttonCount are hidden, so a status with fewer actions leaves none of a
		// recycled row's old buttons showing.
		for (; i < 3; ++i) {
			ViewUtils.setGone(buttons[i], true);
		}
	}

	/**
	 * In mode 5, every action except code 3 opens a prompt whose commit button uses
	 * LoginRedirectListener, and the action itself is not passed on. Code 3, and every action in
	 * other modes, goes straight to actionHandler.
	 */
	void onOrderAction(OrderModel order, int action) {
		if (mode == 5
				&& action != 3) {
			CustomDialog dialog = new CustomDialog(context);
			dialog.setTitle("提示");
			dialog.setMessage("登录状态下才可以操作订单:)");
			dialog.show();
			dialog.setCommitButton("登录", new LoginRedirectListener(
					this));
			dialog.setCancelButton("取消", null);
		} else {
			actionHandler.onOrderAction(order, action);
		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return orders.get(groupPosition).isSelected();
	}

	void openStore(String shopID) {
		// StoreNewActivity.scrollEnabled picks the target: true opens StoreActivity and false
		// opens StoreNewActivity, and both receive the shop id and a static_id of 15.
		Bundle bundle = new Bundle();
		bundle.putString("shopId", shopID);
		bundle.putInt("static_id", 15);
		Intent intent = null;
		if (StoreNewActivity.scrollEnabled) {
			intent = new Intent(context, StoreActivity.class);
		} else {
			intent = new Intent(context, StoreNewActivity.class);
		}
		
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
