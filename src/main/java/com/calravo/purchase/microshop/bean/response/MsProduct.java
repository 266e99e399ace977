/*
 * Models one product's detail data: prices, stock, images, shop and promotion info, plus the SKU
 * list and attribute keys that drive option selection. Most members only store values, but the
 * price and sales getters fall back to "0" when the stored text does not parse, and getAttr_keys
 * links each attribute value back to its key on every call. getUnableSelectValue builds on that
 * back link: it turns the chosen values into a key-to-value map, asks findAvailableCombinations
 * which single key/value pairs still lead to an in-stock SKU, and returns every value of every key
 * that no such pair covers. skuArray and attrKeys must both be set before that selection logic is
 * used.
 */
package com.calravo.purchase.microshop.bean.response;

import android.text.TextUtils;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.model.AttKey;
import com.calravo.purchase.app.model.AttrValue;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.MsSpecialData;
import com.calravo.purchase.app.model.ProductSummaryInfo;
import com.calravo.purchase.app.model.ShopInfo;
import com.calravo.purchase.app.model.Sku;
import com.calravo.purchase.microshop.bean.Commission;
import com.calravo.purchase.microshop.bean.ProductDetailActivityInfo;
import com.calravo.purchase.microshop.bean.ProductDetailNativeImageText;
import com.calravo.purchase.microshop.bean.ProductTimeLimitedBuyData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class MsProduct extends BaseBean implements Serializable {

	private static final long serialVersionUID = -5926662954914922589L;

	private int status;
	/** 商品原价 */
	private String oldPrice;
	/** 商品现价 */
	private String newPrice;
	/** 销量 */
	private String saleCount;
	/** 商品详情url，仅在 product_type 为 "1" 时返回 */
    private String productDetailUrl;
	/** 是否可以送货 */
	private String delivery;
	
	private String imageUrlHead;// 商品头图
	private String productId;// 商品id
	private String cid;
	private String productReferred;// 商品简介
	private String isShipping;// 是否配送
	private String shopId;// 店铺id
	private String originalPrice;// 最低原始价格
	private String salesPrice;// 最低价格
	private ArrayList<String> imageUrlsHead;
	private int version;
	private int stocks;// 库存
	private int maxVersion;
	private String buyNum;// 用户在此产品上购买的数量
	private String shareUrl2;// 分享的url
	private String shareUrlArgs;	//分享时的打点参数
	private int isValidatedShop; // 是否是平台认证店铺 1 是 ，0 否
    private int isFastDelivery; // 是否速递 1 是 ，0 否
    private int isNoReasonReturn; // 是否无理由退货 1 是 ，0 否
    private int isTested; // 是否检测产品
    private ShopInfo shopInfo;// 店铺相关信息
    private List<Sku> skuArray;
    private List<AttKey> attrKeys;
    private String cnTitle; //商品中文名称
    private String imageUrlDetail;
    private int isAllFreePostage;    // 是否全品免邮，1:true 0:false
    private String productDes; //商品描述
    private int isShowBut;// 分享按钮  1 ：显示 ，0 ： 隐藏

    private String points;//兑换该商品时所需积分
    private String pointsDesc;
    private String productType;
    private String chargeUrl;
    private Commission commission; //分佣费用信息
    private int isQualified;    //用户是否有资格购买该商品,1:是 0:否
    private int isCompensated;
    private String productOfflineTime;  //商品下架时间
    /** 编辑模式开关，是否开启编辑模式 0：不开启 1：开启 */
    private int editMode;
    /** 参数说明 */
    private String paramDescription;
    /** 商品详情图文编辑信息 */
    private ProductDetailNativeImageText simpleEditInfo;
    
    /** 品牌承诺独立链接 */
    private String brandCommitmentUrl;
    
    /** 尺码参数 */
    private ArrayList<ArrayList<ArrayList<String>>> sizeParams;

    /** 品牌承诺小图标 */
    private int commitmentType;
    /** 品牌承诺h5页面 */
    private String commitmentUrl;
    
    
    /** 商品服务信息 */
    private ArrayList<String> productServiceInfo;

    /** 促销活动信息 */
    private ProductDetailActivityInfo activityInfo;    
    
    private ProductTimeLimitedBuyData timeLimitedBuying;// 限时抢购信息
    
    private ProductDetailActivityInfo shopSignInfo;// 店铺促销活动信息
    
    private String limitedBuy;//限购信息 
    /** 标签集合*/
    private ArrayList<String> tags;
    
    /** 商品特有档位促销信息 */
    private ArrayList<MsSpecialData> specialList;

    /** 优惠券发放标题 */
    private String couponGrantTitle;

    /** 商品促销文本 */
    private String productSaleText;
    
    /** 商品促销图 */
    private String productSaleImage;
    
    /** 判断该商品是否被选中 */
    private boolean selected;
    
    /** 商品汇总信息 */
    private ProductSummaryInfo productSummaryInfo;
    
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored text unchanged only when Float.parseFloat accepts it, otherwise "0". For
     * example "12.50" gives "12.50", while "abc" or null gives "0" after the exception message is
     * logged; text that Float accepts, such as "1e3" or "NaN", passes through as written.
     */
    public String getOldPrice() {
		String ret = "0";
		try {
		    Float.parseFloat(oldPrice);
		    ret =  oldPrice;
		} catch (Exception e) {
		    // String.valueOf turns a missing exception message into the text "null" before
		    // logging.
		    Logger.log(String.valueOf(e.getMessage()));
		}
		return ret;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public String getNewPrice() {
		// Same check as getOldPrice, but a failed parse is dropped without logging, so a bad
		// newPrice shows up only as "0".
		String ret = "0";
		 try {
		     Float.parseFloat(newPrice);
		     ret = newPrice;
		} catch (Exception e) {
		}
		return ret;
	}

	public void setNewPrice(String newPrice) {
		this.newPrice = newPrice;
	}

	public String getSaleCount() {
		// Accepts only whole numbers within int range: "120" is returned as is, while "12.0",
		// "1e3", "3000000000" or null give "0".
		String ret = "0";
		 try {
		     Integer.parseInt(saleCount);
		     ret = saleCount;
		} catch (Exception e) {
		    Logger.log(String.valueOf(e.getMessage()));
		}
		return ret;
	}

	public void setSaleCount(String saleCount) {
		this.saleCount = saleCount;
	}

	public String getDelivery() {
		return delivery;
	}

	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}

	public String getImage_url_head() {
		// getImgUrl is inherited from BaseBean; when it is null or empty (TextUtils.isEmpty covers
		// both) the head image stored here is used, so a non-empty inherited URL takes precedence.
		return TextUtils.isEmpty(getImgUrl())?imageUrlHead:getImgUrl();
	}

	public void setImage_url_head(String image_url_head) {
		this.imageUrlHead = image_url_head;
	}

	public String getProduct_id() {
		return productId;
	}

	public void setProduct_id(String product_id) {
		this.productId = product_id;
	}

	public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getProduct_referred() {
		return productReferred;
	}

	public void setProduct_referred(String product_referred) {
		this.productReferred = product_referred;
	}

	public String getIs_shipping() {
		return isShipping;
	}

	public void setIs_shipping(String is_shipping) {
		this.isShipping = is_shipping;
	}

	public String getShop_id() {
		return shopId;
	}

	public void setShop_id(String shop_id) {
		this.shopId = shop_id;
	}

	public String getOriginal_price() {
		return originalPrice;
	}

	public void setOriginal_price(String original_price) {
		this.originalPrice = original_price;
	}

	public String getSales_price() {
		return salesPrice;
	}

	public void setSales_price(String sales_price) {
		this.salesPrice = sales_price;
	}

	public ArrayList<String> getImage_urls_head() {
		return imageUrlsHead;
	}

	public void setImage_urls_head(ArrayList<String> image_urls_head) {
		this.imageUrlsHead = image_urls_head;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getStocks() {
		return stocks;
	}

	public void setStocks(int stocks) {
		this.stocks = stocks;
	}

	public int getMax_version() {
		return maxVersion;
	}

	public void setMax_version(int max_version) {
		this.maxVersion = max_version;
	}

	public String getBuy_num() {
		return buyNum;
	}

	public void setBuy_num(String buy_num) {
		this.buyNum = buy_num;
	}

	public String getShare_url() {
		return shareUrl2;
	}

	public void setShare_url(String share_url) {
		this.shareUrl2 = share_url;
	}

	public int getIs_validated_shop() {
		return isValidatedShop;
	}

	public void setIs_validated_shop(int is_validated_shop) {
		this.isValidatedShop = is_validated_shop;
	}

	public int getIs_fast_delivery() {
		return isFastDelivery;
	}

	public void setIs_fast_delivery(int is_fast_delivery) {
		this.isFastDelivery = is_fast_delivery;
	}

	public int getIs_no_reason_return() {
		return isNoReasonReturn;
	}

	public void setIs_no_reason_return(int is_no_reason_return) {
		this.isNoReasonReturn = is_no_reason_return;
	}

	public int getIs_tested() {
		return isTested;
	}

	public void setIs_tested(int is_tested) {
		this.isTested = is_tested;
	}

	public int getIs_all_free_postage() {
		return isAllFreePostage;
	}

	public void setIs_all_free_postage(int is_all_free_postage) {
		this.isAllFreePostage = is_all_free_postage;
	}

	public String getProduct_des() {
        return productDes;
    }

    public void setProduct_des(String product_des) {
        this.productDes = product_des;
    }

    public int getIs_show_but() {
        return isShowBut;
    }

    public void setIs_show_but(int is_show_but) {
        this.isShowBut = is_show_but;
    }

    public ShopInfo getShop_info() {
		return shopInfo;
	}

	public void setShop_info(ShopInfo shopInfo) {
		this.shopInfo = shopInfo;
	}

	public List<Sku> getSku_array() {
		return skuArray;
	}

	public void setSku_array(List<Sku> skuArray) {
		this.skuArray = skuArray;
	}

	/**
	 * Before returning, sets each non-null AttrValue's key to the AttKey that holds it, on every
	 * call. getUnableSelectValue reads that link through av.getAttKey(), so selected values should
	 * come from lists returned here. Null key or value lists are passed over, and the list
	 * returned is the stored one.
	 */
	public List<AttKey> getAttr_keys() {
	    if(attrKeys != null){
	        for(AttKey attkey :attrKeys){
	            List<AttrValue> attrValues = attkey.getAttr_values();
	            if(attrValues != null){
	                for(AttrValue attrValue : attrValues){
	                    if(attrValue != null){
	                        attrValue.setAttKey(attkey);
	                    }
	                }
	            }
	        }
	    }
	    return attrKeys;
	}

	public void setAttr_keys(List<AttKey> attrKeys) {
		this.attrKeys = attrKeys;
	}

	public String getCn_title() {
        return cnTitle;
    }

    public void setCn_title(String cn_title) {
        this.cnTitle = cn_title;
    }

    public String getImage_url_detail() {
        return imageUrlDetail;
    }

    public void setImage_url_detail(String image_url_detail) {
        this.imageUrlDetail = image_url_detail;
    }

    /**
	 * 获取当前可选属性中哪些是不可选择的
	 * 
	 * @return 不可选的属性
	 */
	public List<AttrValue> getUnableSelectValue(List<AttrValue> selectAttrs) {
		// Example: SKUs {color:red, size:M} with stock 2 and {color:blue, size:L} with stock 0,
		// with red selected. The selection map is {color:red}; the pairs color:red and size:M
		// still reach the first SKU, while color:blue and size:L only reach the empty second one,
		// so the values blue and L are returned. A value listed under attrKeys that appears in no
		// SKU is returned as well.
		List<AttrValue> unableSelectAtts = new ArrayList<AttrValue>();

		// 根据已选属性获取可用组合
		Map<String, String> selectAttrMap = new HashMap<String, String>();
		// Keyed by attribute key id, so two selected values under the same key leave only the
		// later one; each value must carry its key (see getAttr_keys), or getAttKey().getId()
		// throws NullPointerException.
		for (AttrValue av : selectAttrs) {
			selectAttrMap.put(av.getAttKey().getId(), av.getId());
		}

		// Each returned map holds one key-id-to-value-id pair that still reaches an in-stock SKU
		// when combined with the selection.
		List<Map<String, String>> avaiableAttrMaps = findAvailableCombinations(selectAttrMap);


		for (AttKey attKey : attrKeys) {
			List<AttrValue> attrValues = attKey.getAttr_values();
			for (AttrValue attrValue : attrValues) {
				boolean validable = false;
				// A value counts as selectable as soon as one available pair names both its key id
				// and its value id.
				for (Map<String, String> childMap : avaiableAttrMaps) {
					if (childMap.containsKey(attKey.getId())
							&& childMap.get(attKey.getId())
									.equals(attrValue.getId())) {
						validable = true;
						break;
					}
				}
				if (!validable) {
					unableSelectAtts.add(attrValue);
				}
			}
		}

		return unableSelectAtts;
	}

	/**
	 * 获取与已选属性组合后仍有带库存 SKU 的单个 key-value 对
	 *
	 */
	private List<Map<String, String>> findAvailableCombinations(Map<String, String> selectMap) {

		// Pairs are tried in the order collectSingleAttrMaps yields them, and the result keeps
		// that order.
		List<Map<String, String>> resultMaps = new ArrayList<Map<String, String>>();

		// 获取所有的 key-value 对
		List<Map<String, String>> singleAttrMaps = collectSingleAttrMaps();

		// 循环遍历 key-value ，加入已选属性中并判断是否仍有其他可选属性
		for (Map<String, String> singleMap : singleAttrMaps) {
			Set<Entry<String, String>> entrySets = singleMap.entrySet();

			// Each single map holds exactly one entry, so this inner loop runs once per pair and
			// adds that pair at most once.
			for (Entry<String, String> entry : entrySets) {
				Map<String, String> tempMap = new HashMap<String, String>();
				// Both branches start from a copy of the selection, so the selection map itself is
				// never changed; the pair's key either replaces the selected value for that key or
				// is added as a new key.
				if (selectMap.containsKey(entry.getKey())) {
					tempMap.putAll(selectMap);
					// The test looks at every selected value, not only the one under this key: if
					// the pair's value id already appears anywhere in the selection, the pair is
					// not put and tempMap keeps the existing selection for that key. For a pair
					// equal to the selected one, this tests the selection as it stands.
					if (!selectMap.containsValue(entry.getValue())) {
						tempMap.put(entry.getKey(), entry.getValue());
					}
				} else {
					tempMap.putAll(selectMap);
					tempMap.put(entry.getKey(), entry.getValue());
				}

				if (hasMatchingStockSku(tempMap)) {
					resultMaps.add(singleMap);
				}
			}

		}

		return resultMaps;

	}

	/**
	 * 是否含有包含 selectMap 中所有属性的 SKU
	 * 
	 * @param selectMap
	 *            选中的属性
	 * @return true：有 false：无
	 */
	private boolean hasMatchingStockSku(Map<String, String> selectMap) {
		// Returns true on the first SKU with stock above zero whose attributes satisfy every
		// entry, so an empty map matches any stocked SKU; a null skuArray throws
		// NullPointerException.
		for (Sku sku : this.skuArray) {
			// 该 SKU 没有库存
			if (Integer.parseInt(sku.getStock()) <= 0) {
				// Reached when the parsed stock is 0 or below; stock text that Integer.parseInt
				// rejects throws NumberFormatException out through getUnableSelectValue instead.
				continue;
			}
			boolean isContain = true;

			// 判断该 SKU 是否包含所有的选中属性
			for (Entry<String, String> entry : selectMap.entrySet()) {

				// The key must be present, but the value is searched among all of this SKU's
				// attribute values, not only under that key: for SKU {size:5, color:7}, the entry
				// color:5 passes.
				if (sku.getAttrs().containsKey(entry.getKey())) {
					if (sku.getAttrs().containsValue(entry.getValue())) {
						continue;
					}
				}

				// A missing key or an unfound value rules this SKU out and moves on to the next
				// one.
				isContain = false;
				break;

			}

			if (isContain) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 汇总所有的 key-value 对
	 * 
	 * @return 所有的 key-value 对
	 */
	private List<Map<String, String>> collectSingleAttrMaps() {

		// The result holds one-entry maps, one per distinct key/value pair across all SKUs, in
		// order of first appearance.
		List<Map<String, String>> singleAttrMaps = new ArrayList<Map<String, String>>();

		for (Sku sku : this.skuArray) {
			Map<String, String> skuMap = sku.getAttrs();

			for (Entry<String, String> entry : skuMap.entrySet()) {
				Map<String, String> singlemap = new HashMap<String, String>();
				singlemap.put(entry.getKey(), entry.getValue());

				// List.contains compares maps by content, so a pair repeated across SKUs is kept
				// once; each check scans the whole list, so the cost grows with the square of the
				// number of pairs.
				if (!singleAttrMaps.contains(singlemap)) {
					singleAttrMaps.add(singlemap);
				}
			}
		}

		return singleAttrMaps;

	}

	public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPoints_desc() {
        return pointsDesc;
    }

    public void setPoints_desc(String points_desc) {
        this.pointsDesc = points_desc;
    }

    /**
     * Compares with the constant first, so a null productType yields false.
     */
    public boolean isChargeProduct() {
        return "charge".equals(productType);
    }

    public String getProduct_type() {
        return productType;
    }

    public void setProduct_type(String product_type) {
        this.productType = product_type;
    }

    public String getCharge_url() {
        return chargeUrl;
    }

    public void setCharge_url(String charge_url) {
        this.chargeUrl = charge_url;
    }

    public String getShare_url_args() {
		return shareUrlArgs;
	}

	public void setShare_url_args(String share_url_args) {
		this.shareUrlArgs = share_url_args;
	}

	public Commission getCommission() {
        return commission;
    }

    public void setCommission(Commission commission) {
        this.commission = commission;
    }

    public int getIs_qualified() {
        return isQualified;
    }

    public void setIs_qualified(int is_qualified) {
        this.isQualified = is_qualified;
    }

    public int getIs_compensated() {
        return isCompensated;
    }

    public void setIs_compensated(int is_compensated) {
        this.isCompensated = is_compensated;
    }

    public String getProduct_offline_time() {
		return productOfflineTime;
	}

	public void setProduct_offline_time(String product_offline_time) {
		this.productOfflineTime = product_offline_time;
	}

	public int getEdit_mode() {
		return editMode;
	}

	public void setEdit_mode(int edit_mode) {
		this.editMode = edit_mode;
	}

	public String getParam_description() {
		return paramDescription;
	}

	public void setParam_description(String param_description) {
		this.paramDescription = param_description;
	}

	public ProductDetailNativeImageText getSimple_edit_info() {
        return simpleEditInfo;
    }

    public void setSimple_edit_info(ProductDetailNativeImageText simple_edit_info) {
        this.simpleEditInfo = simple_edit_info;
    }

    public String getBrand_commitment_url() {
		return brandCommitmentUrl;
	}

	public void setBrand_commitment_url(String brand_commitment_url) {
		this.brandCommitmentUrl = brand_commitment_url;
	}
	
	public ArrayList<ArrayList<ArrayList<String>>> getSize_params() {
		return sizeParams;
	}

	public void setSize_params(ArrayList<ArrayList<ArrayList<String>>> size_params) {
		this.sizeParams = size_params;
	}

	public int getCommitment_type() {
		return commitmentType;
	}

	public void setCommitment_type(int commitmentType) {
		this.commitmentType = commitmentType;
	}

	public ArrayList<String>  getProduct_service_info() {
		return productServiceInfo;
	}

	public void setProduct_service_info(ArrayList<String>  productServiceInfo) {
		this.productServiceInfo = productServiceInfo;
	}
	
	public ProductDetailActivityInfo getActivity_info() {
		return activityInfo;
	}

	public void setActivity_info(ProductDetailActivityInfo activityInfo) {
		this.activityInfo = activityInfo;
	}
	
	public String getCommitment_url() {
		return commitmentUrl;
	}

	public void setCommitment_url(String commitmentUrl) {
		this.commitmentUrl = commitmentUrl;
	}

    public ProductTimeLimitedBuyData getTime_limited_buying() {
        return timeLimitedBuying;
    }

    public void setTime_limited_buying(
            ProductTimeLimitedBuyData time_limited_buying) {
        this.timeLimitedBuying = time_limited_buying;
    }
    
    public ProductDetailActivityInfo getShop_sign_info() {
		return shopSignInfo;
	}

	public void setShop_sign_info(ProductDetailActivityInfo shopSignInfo) {
		this.shopSignInfo = shopSignInfo;
	}
	
	public String getLimited_buy() {
		return limitedBuy;
	}

	public void setLimited_buy(String limitedBuy) {
		this.limitedBuy = limitedBuy;
	}

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public ArrayList<MsSpecialData> getSpecial_list() {
        return specialList;
    }

    public void setSpecial_list(ArrayList<MsSpecialData> special_list) {
        this.specialList = special_list;
    }

    public String getCoupon_grant_title() {
        return couponGrantTitle;
    }

    public void setCoupon_grant_title(String coupon_grant_title) {
        this.couponGrantTitle = coupon_grant_title;
    }

    public String getProduct_sale_text() {
        return productSaleText;
    }

    public void setProduct_sale_text(String product_sale_text) {
        this.productSaleText = product_sale_text;
    }

    public String getProduct_sale_image() {
        return productSaleImage;
    }

    public void setProduct_sale_image(String product_sale_image) {
        this.productSaleImage = product_sale_image;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * By JavaBeans naming this setter describes a property isSelected while the getter isSelected
     * describes selected, so mapping that pairs accessors by name treats them as two properties.
     */
    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }

    public ProductSummaryInfo getProductSummaryInfo() {
        return productSummaryInfo;
    }

    public void setProductSummaryInfo(ProductSummaryInfo productSummaryInfo) {
        this.productSummaryInfo = productSummaryInfo;
    }

    public String getProduct_detail_url() {
        // Returns the stored detail URL only when productType is exactly "1"; any other type,
        // including null or "charge" (see isChargeProduct), yields null even if a URL was set.
        return "1".equals(productType) ? productDetailUrl : null;
    }

    public void setProduct_detail_url(String product_detail_url) {
        this.productDetailUrl = product_detail_url;
    }
    
}
