/*
 * Holds one order as a serializable data object: buyer and delivery details, money amounts kept as
 * strings, status codes, the list of ProductModel line items, shop info, coupon and refund data,
 * and a nested Contact for customer service. Nearly every member is a getter/setter pair with no
 * validation, so object fields stay null until something sets them. A few derived checks read the
 * fields directly. The has... methods test whether a string is non-empty, isChargeOrder and
 * isOversea compare the order type to a fixed word, and findProduct searches the product list and
 * marks the match as taking part in an activity.
 */
package com.calravo.purchase.microshop.model;

import android.text.TextUtils;

import com.calravo.purchase.app.model.MarketingActivity;
import com.calravo.purchase.microshop.bean.ShopDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表的对象
 */
public class OrderModel implements Serializable {

    /**
     * Fixes the serialization identity of this class, so changing it makes previously serialized
     * OrderModel data unreadable with an InvalidClassException.
     */
    private static final long serialVersionUID = -4843522903659544134L;

    private String order_sn;                                // 订单ID
    private String shipping_fee;                            // 运费
    private String delivery_address;                        // 收货地址
    private String delivery_name;                           // 收货人姓名
    private String delivery_mobilephone;                    // 收货人手机号
    /**
     * Numeric status code, stored as given; the readable form lives separately in statusCn.
     */
    private int  order_current_status;                      // 订单当前状态
    /**
     * Declared as ArrayList rather than List, so setProduct_list only accepts that concrete type;
     * findProduct iterates this same list and mutates its elements.
     */
    private ArrayList<ProductModel> product_list;           // 商品列表
    private ShopDetail shop_info;                           // 店铺信息
    /**
     * Flag with no logic here beyond its accessors and toString; stays false until setShowAll is
     * called.
     */
    private boolean showAll;
    private boolean selected;                               // 默认是未选中的状态
    private String add_time;                                // 加入时间
    private String pay_time;                                // 支付时间
    private String total_fee;                               // 订单总金额
    /**
     * Kept as a string like the other money fields, so no arithmetic or formatting happens in this
     * class.
     */
    private String pay_fee;
    private int order_product_total_num;                    // 商品总数量
    /**
     * Unlike the other amounts this one is an int, so it cannot hold a decimal string.
     */
    private int order_product_total_fee;                    // 商品总金额
    private String shipping_company_value;
    private String affirm_delivery_time;
    private boolean ship_status;
    private String shipping_time;                           // 发货时间
    private String shipping_context;                        // 物流详情信息
    private String shipping_sn;
    private String couponFee;                               // 优惠券金额
    private String refundSn;                                // 退款/退货单号
    private String userPhone;                               // 用户手机号
    private String totalAmount;                             // 支付总金额
    private String statusCn;                                // 订单状态展示中文
    private String orderInfoUrl;                            // 订单详情地址
    private String payNotice;                               // 付款提示
    /**
     * The explicit false matches the Java default; it only changes when setDeletable is called.
     */
    private boolean deletable = false;                      // 订单是否可以删除
    private String acceptableCoupon;                        // 可用优惠券信息
    private String orderType;                               // 订单类型

    private String statusRefund;                            // 订单退款状态

    private String shopId;                                  // 店铺id

    private String ship_com_url;                            // 物流详情

    private String shop_coupon_fee;                         // 店铺优惠券金额

    private String refund_status_cn;                        // 退款状态（中文）

    private String refund_url;                              // 退款地址

    private int is_can_refund;                              // 是否可退款
    
    private String bonusPointFee;                           // 积分抵扣金额

    private List<MarketingActivity> marketingActivity;      // 营销活动

    private BuyGiveActivity buyGiveActivity;                // 买赠活动

    private Contact customerService;                        // 客服联系方式

    private String wapPayUrl;

    /**
     * Package-private, so other classes in this package can read or replace it without the
     * accessors.
     */
    List<List<String>> tagList;

	public String getShip_com_url() {
		return ship_com_url;
	}

	public void setShip_com_url(String ship_com_url) {
		this.ship_com_url = ship_com_url;
	}
	
	public String getShop_coupon_fee() {
		return shop_coupon_fee;
	}

	public void setShop_coupon_fee(String shop_coupon_fee) {
		this.shop_coupon_fee = shop_coupon_fee;
	}

	public String getRefund_status_cn() {
		return refund_status_cn;
	}

	public void setRefund_status_cn(String refund_status_cn) {
		this.refund_status_cn = refund_status_cn;
	}

	public int getIs_can_refund() {
		return is_can_refund;
	}

	public void setIs_can_refund(int is_can_refund) {
		this.is_can_refund = is_can_refund;
	}

	public String getRefund_url() {
		return refund_url;
	}

	public void setRefund_url(String refund_url) {
		this.refund_url = refund_url;
	}

	/**
	 * Accessor names use an underscore form while the field is camelCase; callers must use
	 * getStatus_refund/setStatus_refund, as no getStatusRefund exists.
	 */
	public String getStatus_refund() {
		return statusRefund;
	}

	public void setStatus_refund(String statusRefund) {
		this.statusRefund = statusRefund;
	}

	/**
	 * Same naming split as above: the shopId field is reached only through getShop_id and
	 * setShop_id.
	 */
	public String getShop_id() {
		return shopId;
	}

	public void setShop_id(String shopId) {
		this.shopId = shopId;
	}

	public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public String getDelivery_address() {
        return delivery_address;
    }

    public void setDelivery_address(String delivery_address) {
        this.delivery_address = delivery_address;
    }


    public String getDelivery_name() {
        return delivery_name;
    }

    public void setDelivery_name(String delivery_name) {
        this.delivery_name = delivery_name;
    }


    public String getDelivery_mobilephone() {
        return delivery_mobilephone;
    }

    /**
     * The parameter name differs from the field, but it is a plain assignment with no format check
     * on the phone number.
     */
    public void setDelivery_mobilephone(String mobilephone) {
        this.delivery_mobilephone = mobilephone;
    }

    public int getOrder_current_status() {
        return order_current_status;
    }

    public void setOrder_current_status(int order_current_status) {
        this.order_current_status = order_current_status;
    }


    public ArrayList<ProductModel> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(ArrayList<ProductModel> product_list) {
        this.product_list = product_list;
    }

    public ShopDetail getShop_info() {
        return shop_info;
    }

    public void setShop_info(ShopDetail shop_info) {
        this.shop_info = shop_info;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getPay_fee() {
        return pay_fee;
    }

    public void setPay_fee(String pay_fee) {
        this.pay_fee = pay_fee;
    }

    public int getOrder_product_total_num() {
        return order_product_total_num;
    }

    public void setOrder_product_total_num(int order_product_total_num) {
        this.order_product_total_num = order_product_total_num;
    }

    public int getOrder_product_total_fee() {
        return order_product_total_fee;
    }

    public void setOrder_product_total_fee(int order_product_total_fee) {
        this.order_product_total_fee = order_product_total_fee;
    }

    public String getShipping_company_value() {
        return shipping_company_value;
    }

    public void setShipping_company_value(String shipping_company_value) {
        this.shipping_company_value = shipping_company_value;
    }

    public String getAffirm_delivery_time() {
        return affirm_delivery_time;
    }

    public void setAffirm_delivery_time(String affirm_delivery_time) {
        this.affirm_delivery_time = affirm_delivery_time;
    }

    public boolean isShip_status() {
        return ship_status;
    }

    public void setShip_status(boolean ship_status) {
        this.ship_status = ship_status;
    }

    public String getShipping_time() {
        return shipping_time;
    }

    public void setShipping_time(String shipping_time) {
        this.shipping_time = shipping_time;
    }

    public String getShipping_context() {
        return shipping_context;
    }

    public void setShipping_context(String shipping_context) {
        this.shipping_context = shipping_context;
    }


    public String getShipping_sn() {
        return shipping_sn;
    }

    public void setShipping_sn(String shipping_sn) {
        this.shipping_sn = shipping_sn;
    }

    /**
     * Lists the fields only up to shipping_context. The coupon, refund, contact and activity
     * fields do not appear. product_list is rendered through each ProductModel's own toString, and
     * shop_info through ShopDetail's.
     */
    @Override
    public String toString() {
        return "OrderModel [order_sn=" + order_sn + ", shipping_fee="
                + shipping_fee + ", delivery_address=" + delivery_address
                + ", delivery_name=" + delivery_name + ", delivery_mobilephone="
                + delivery_mobilephone + ", order_current_status=" + order_current_status
                + ", product_list=" + product_list + ", shop_info=" + shop_info
                + ", showAll=" + showAll + ", isSelected=" + selected
                + ", add_time=" + add_time + ", pay_time=" + pay_time
                + ", total_fee=" + total_fee + ", pay_fee=" + pay_fee
                + ", order_product_total_num=" + order_product_total_num
                + ", order_product_total_fee=" + order_product_total_fee
                + ", shipping_company_value=" + shipping_company_value
                + ", affirm_delivery_time=" + affirm_delivery_time
                + ", ship_status=" + ship_status + ", shipping_time="
                + shipping_time + ", shipping_context=" + shipping_context
                + "]";
    }

    /**
     * TextUtils.isEmpty is true for null or a zero-length string. So a null or "" fee gives false,
     * while "0" or "0.00" gives true, because the text is not parsed as a number.
     */
    public boolean hasCouponFee() {
        return !TextUtils.isEmpty(couponFee);
    }
    public String getCoupon_fee() {
        return couponFee;
    }

    public void setCoupon_fee(String couponFee) {
        this.couponFee = couponFee;
    }
    
    /**
     * Same rule as hasCouponFee: only null or "" count as absent, and a value of "0" still reports
     * true.
     */
    public boolean hasBonusPointFee(){
        return !TextUtils.isEmpty(bonusPointFee);
    }
    
    public String getBonusPointFee() {
        return bonusPointFee;
    }

    public void setBonusPointFee(String bonusPointFee) {
        this.bonusPointFee = bonusPointFee;
    }

    public String getRefund_sn() {
        return refundSn;
    }

    public void setRefund_sn(String refundSn) {
        this.refundSn = refundSn;
    }

    public String getUser_phone() {
        return userPhone;
    }

    public void setUser_phone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getTotal_amount() {
        return totalAmount;
    }

    public void setTotal_amount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getStatus_cn() {
        return statusCn;
    }

    public void setStatus_cn(String statusCn) {
        this.statusCn = statusCn;
    }

    public String getOrder_info_url() {
        return orderInfoUrl;
    }

    public void setOrder_info_url(String order_info_url) {
        this.orderInfoUrl = order_info_url;
    }

    public String getPay_notice() {
        return payNotice;
    }

    public void setPay_notice(String pay_notice) {
        this.payNotice = pay_notice;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    /**
     * True whenever acceptableCoupon holds any non-empty text; the content is not inspected.
     */
    public boolean hasAcceptableCoupon(){
        return !TextUtils.isEmpty(acceptableCoupon);
    }
    public String getAcceptable_coupon() {
        return acceptableCoupon;
    }

    public void setAcceptable_coupon(String acceptable_coupon) {
        this.acceptableCoupon = acceptable_coupon;
    }

    /**
     * The literal is on the left, so a null orderType returns false instead of throwing. The match
     * is exact and case-sensitive: "Charge" gives false.
     */
    public boolean isChargeOrder(){
        return "charge".equals(orderType);
    }

    public String getOrder_type() {
        return orderType;
    }

    public void setOrder_type(String order_type) {
        this.orderType = order_type;
    }
    
    
    public List<MarketingActivity> getMarketing_activity() {
        return marketingActivity;
    }

    public void setMarketing_activity(List<MarketingActivity> marketingActivity) {
        this.marketingActivity = marketingActivity;
    }
    
    /**
     * Returns null when product_list is null. Otherwise it returns a new list holding at most the
     * first product whose product id and origin SKU id both match. When nothing matches, that list
     * is empty rather than null. For example, with products A(p1, s1) and B(p1, s2),
     * findProduct("p1", "s2") returns [B], and findProduct("p9", "s1") returns []. Both arguments
     * must be non-null when the list has elements, because equals is called on them.
     */
    public List<ProductModel> findProduct(String productId, String skuId) {
        List<ProductModel> productList = null;
        if (this.product_list != null) {
            productList = new ArrayList<ProductModel>();
            for(ProductModel product:this.product_list) {
                // Compares against the origin SKU id from ProductBaseBean, not the skuId field
                // that ProductModel exposes through getSku_id.
                if(productId.equals(product.getProduct_id()) && skuId.equals(product.getOrigin_product_sku_id())) {
                    // 该产品参与了活动
                    product.setHas_activity(true);
                    // Adds the same object that lives in product_list, so the has_activity flag
                    // set just above is visible through the order's own list too.
                    productList.add(product);
                    // Stops at the first match, so duplicate entries for the same product/SKU pair
                    // are neither returned nor flagged.
                    break;
                }
            }
        }
        return productList;
    }

    public List<List<String>> getTagList() {
        return tagList;
    }

    public void setTagList(List<List<String>> tagList) {
        this.tagList = tagList;
    }

    public BuyGiveActivity getBuy_give_activity() {
        return buyGiveActivity;
    }

    public void setBuy_give_activity(BuyGiveActivity buy_give_activity) {
        this.buyGiveActivity = buy_give_activity;
    }

    public Contact getCustomer_service() {
        return customerService;
    }

    public void setCustomer_service(Contact customerService) {
        this.customerService = customerService;
    }

    /**
     * Exact, case-sensitive match on "oversea"; a null order type gives false. This is independent
     * of ProductModel.isOversea, which checks the product's own type code instead.
     */
    public boolean isOversea(){
        return "oversea".equals(orderType);
    }

    public String getWap_pay_url() {
        return wapPayUrl;
    }

    public void setWap_pay_url(String wapPayUrl) {
        this.wapPayUrl = wapPayUrl;
    }

    /**
     * Plain serializable holder for the customer-service contact. Its fields are package-private,
     * so code in this package can touch them without the accessors. startTime and endTime are ints
     * stored as given, alongside a separate serviceTime string, and nothing here checks that they
     * agree.
     */
    public static class Contact implements Serializable {

        /**
         * Separate serialization identity for the nested class. Changing it breaks reading
         * previously serialized Contact data even when OrderModel's own identity is unchanged.
         */
        private static final long serialVersionUID = 5043989974923838281L;
        int isService;
        String title;
        String phone;
        int startTime;
        int endTime;
        String serviceTime;

        public int getIsService() {
            return isService;
        }

        public void setIsService(int isService) {
            this.isService = isService;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
