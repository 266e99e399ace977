/*
 * Holds fields for two kinds of response in one serializable object: a product detail page
 * (product, related entries, shop, a paged product list) and a checkout step (coupon template and
 * coupon, address, payment types, fee strings, failed, disabled and ordered items, tracking maps,
 * cart count and check info). Accessors use underscored names such as getCoupon_tmpl over
 * camelCase fields. Every accessor is a plain read or write except getFaillist, which fills in an
 * empty AppraiseCount on demand. Calls need no order, and unset fields stay null, or 0 for the
 * cart count.
 */
package com.calravo.purchase.app.model;

import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.microshop.bean.BrandCommitment;
import com.calravo.purchase.microshop.bean.OrderDetailsBuyData;
import com.calravo.purchase.microshop.bean.OrderDetailsItem;
import com.calravo.purchase.microshop.bean.PaymentType;
import com.calravo.purchase.microshop.bean.TempleCoupon;
import com.calravo.purchase.microshop.bean.response.AppraiseCount;
import com.calravo.purchase.microshop.bean.response.MsProduct;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.model.ProductModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Data implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = -3170838802341837757L;
    /*
     * 商品详情界面
     */
    private MsProduct product;
    private ArrayList<Love> relevanceList;
	private ShopInfo shop;
	private ArrayList<MsProduct> productList;
	/**
	 * The page number and total page count are kept as strings, so callers must parse them and
	 * handle null before comparing pages.
	 */
	private String page;
	private String totalPage;
	public MsProduct getProduct() {
		return product;
	}
	public void setProduct(MsProduct product) {
		this.product = product;
	}
	/**
	 * The property name seen through these accessors is relevance_list, not the field name
	 * relevanceList; renaming an accessor changes the name that bean-style property readers
	 * derive.
	 */
	public ArrayList<Love> getRelevance_list() {
		return relevanceList;
	}
	public void setRelevance_list(ArrayList<Love> relevanceList) {
		this.relevanceList = relevanceList;
	}
	public ShopInfo getShop() {
		return shop;
	}
	public void setShop(ShopInfo shop) {
		this.shop = shop;
	}
	public ArrayList<MsProduct> getProduct_list() {
		return productList;
	}
	public void setProduct_list(ArrayList<MsProduct> productList) {
		this.productList = productList;
	}
	public String getPage() {
		return page;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public String getTotal_page() {
		return totalPage;
	}
	public void setTotal_page(String totalPage) {
		this.totalPage = totalPage;
	}
	/*
	 * 购物车购物详情
	 */
	private TempleCoupon couponTmpl;
	//优惠券
	private Coupon coupon;
	//	收货地址
	private CustomerAddress address;
	//支付方式
	private ArrayList<PaymentType> payList;
	//运费
	private String shippingFee;
	//商品总价格
	private String productFee;
	//全部价格
	private String allFee;
	//购买出错的商品列表
	private ArrayList<OrderDetailsItem> errorProductDatas;
    //购买接口返回的需要购买的商品详细信息
    private ArrayList<OrderDetailsBuyData> buyData;
    //购买接口响应成功之后的订单
    private List<OrderModel> orderList;
	//购买时提示不可购买的商品信息
	private List<ProductModel> disableProducts;
	//购买前提示语
	private String notice;
	//店铺埋点
	private HashMap<String,String> shopTrackList ;
	//商品埋点
	HashMap<String,String> shopStaticsList ;
	//购物车数量
	private int goodscartNum;
	//正品质检
	private Inspection goodscheck;
	//品牌服务
	private BrandCommitment brandscheck;
	//差评列表
	private AppraiseCount faillist;
	private QualityCheck qualityCheck;
    // os 议价URL
    private String osProductUrl;
    
	public TempleCoupon getCoupon_tmpl() {
		return couponTmpl;
	}
	public void setCoupon_tmpl(TempleCoupon couponTmpl) {
		this.couponTmpl = couponTmpl;
	}
	/**
	 * This is the app model Coupon from the same package, while couponTmpl above uses the separate
	 * TempleCoupon type.
	 */
	public Coupon getCoupon() {
		return coupon;
	}
	public void setCoupon(Coupon coupon) {
		this.coupon = coupon;
	}
	public CustomerAddress getAddress() {
		return address;
	}
	public void setAddress(CustomerAddress address) {
		this.address = address;
	}
	public ArrayList<PaymentType> getPay_list() {
		return payList;
	}
	public void setPay_list(ArrayList<PaymentType> payList) {
		this.payList = payList;
	}
	/**
	 * Shipping, product and total fees are strings that are only stored here; nothing in this
	 * class checks that the total equals the other two.
	 */
	public String getShipping_fee() {
		return shippingFee;
	}
	public void setShipping_fee(String shippingFee) {
		this.shippingFee = shippingFee;
	}
	public String getProduct_fee() {
		return productFee;
	}
	public void setProduct_fee(String productFee) {
		this.productFee = productFee;
	}
	public String getAll_fee() {
		return allFee;
	}
	public void setAll_fee(String allFee) {
		this.allFee = allFee;
	}
	public ArrayList<OrderDetailsItem> getError_product_datas() {
		return errorProductDatas;
	}
	public void setError_product_datas(ArrayList<OrderDetailsItem> errorProductDatas) {
		this.errorProductDatas = errorProductDatas;
	}
	public ArrayList<OrderDetailsBuyData> getBuy_data() {
		return buyData;
	}
	public void setBuy_data(ArrayList<OrderDetailsBuyData> buyData) {
		this.buyData = buyData;
	}

    /**
     * Unlike the ArrayList fields, the order and disabled-product lists accept any List
     * implementation and return it as given.
     */
    public List<OrderModel> getOrder_list() {
        return orderList;
    }

    public void setOrder_list(List<OrderModel> orderList) {
        this.orderList = orderList;
    }

    public List<ProductModel> getDisable_products() {
		return disableProducts;
	}
	public void setDisable_products(List<ProductModel> disableProducts) {
		this.disableProducts = disableProducts;
	}
	public String getNotice() {
		return notice;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
	/**
	 * Both tracking maps are returned as the stored instance, so a caller that changes the
	 * returned map changes this object's contents.
	 */
	public HashMap<String,String> getShop_track_list() {
		return shopTrackList;
	}
	public void setShop_track_list(HashMap<String,String> shopTrackList) {
		this.shopTrackList = shopTrackList;
	}
	public HashMap<String,String> getShop_statics_list() {
		return shopStaticsList;
	}
	public void setShop_statics_list(HashMap<String,String> shopStaticsList) {
		this.shopStaticsList = shopStaticsList;
	}
	/**
	 * An int that starts at 0, so an unset cart count reads the same as an empty cart.
	 */
	public int getGoodscart_num() {
		return goodscartNum;
	}
	public void setGoodscart_num(int goodscartNum) {
		this.goodscartNum = goodscartNum;
	}
	public Inspection getGoodscheck() {
		return goodscheck;
	}
	public void setGoodscheck(Inspection goodscheck) {
		this.goodscheck = goodscheck;
	}
	public BrandCommitment getBrandscheck() {
		return brandscheck;
	}
	public void setBrandscheck(BrandCommitment brandscheck) {
		this.brandscheck = brandscheck;
	}
	/**
	 * When faillist is null, the first call creates an empty AppraiseCount and stores it, so this
	 * getter never returns null and later calls return that same instance. After
	 * setFaillist(null), the next call creates a fresh one.
	 */
	public AppraiseCount getFaillist() {
		if(faillist==null)
			faillist = new AppraiseCount();
		return faillist;
	}
	public void setFaillist(AppraiseCount faillist) {
		this.faillist = faillist;
	}

    public QualityCheck getQualityCheck() {
        return qualityCheck;
    }

    public void setQualityCheck(QualityCheck qualityCheck) {
        this.qualityCheck = qualityCheck;
    }

    public String getOs_product_url() {
        return osProductUrl;
    }

    public void setOs_product_url(String osProductUrl) {
        this.osProductUrl = osProductUrl;
    }

}
