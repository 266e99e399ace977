/*
 * Models one line item of an order, adding order-specific and review-editing state on top of the
 * base product bean. Besides plain accessors, it manages five numbered image slots: uploaded image
 * URLs, which serialize with the object, and local Uris for picked or captured photos, which are
 * transient and rebuilt empty by readObject after deserialization. A few getters derive values:
 * setRating folds 0 into the unrated marker -1, getProduct_detail_url only exposes the URL for
 * product type "1", and isActivityProduct treats only the flag value 1 as true.
 */
package com.calravo.purchase.microshop.model;

import android.net.Uri;

import com.calravo.purchase.microshop.bean.ImageUrlBean;
import com.calravo.purchase.microshop.bean.MessageTag;
import com.calravo.purchase.microshop.bean.ProductBaseBean;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.List;

/**
 * 订单详情商品列表的 item
 */
public class ProductModel extends ProductBaseBean implements Serializable {

    /**
     * Serialization identity for this class; changing it makes previously serialized ProductModel
     * data unreadable.
     */
    private static final long serialVersionUID = -6613234505264791513L;

    private String order_sn;            // 订单ID
    private String product_title;       // 商品标题
    private String product_img_url;     // 商品图片地址
    private String product_price;       // 商品价格
    private String product_count;       // 商品数量
    private String product_version;     // 商品SKU
    private String skuId;
    private String status;	            // 评论状态
    private List<ImageUrlBean> commentImgUrlList; //已有评论的图片url
    private boolean editModelSelected;
    private boolean showModelSelected;
    private String title;

    private String message;
    /**
     * -1 means no rating; setRating also maps 0 to this value, so 0 is never stored.
     */
    private int rating = -1;            // 评级(初始为没评级 -1)
    private String review;              // 评论内容
    private int is_activity_product;    //参加活动的标志：1是参加活动
    private ProductBaseBean originProductInfo;//原商品的info
    private MessageTag messageTag;

    // 两个数组，分别保存已上传的小图地址和大图的Uri
    private String[] uploadImageUrls = new String[5]; // 上传小图的地址
    /**
     * android.net.Uri is Parcelable rather than Serializable, so this array is transient and
     * skipped by Java serialization. readObject recreates it, because field initializers do not
     * run when a serializable object is read back.
     */
    private transient Uri[] bigImageUris = new Uri[5];   // 用于拍照或从文件选中的图片(大图的Uri)
    private boolean hasActivity;	//这个商品是否参加了活动
    /**
     * Public, so it can be changed directly as well as through its accessors.
     */
    public String restriction_max_number; // 限购量
    private String staticsId;			// 商品statics_id 用于统计

    private int hookStatus;
    private boolean isBuyGiveProduct;  // 是否是买赠商品
    private int type = 0;

    private String productType;     // 海淘商品标识，"1"为海淘
    private String productDetailUrl; // 海淘跳转商详地址

    private String refundStatusCn;                         // 退款状态（中文）

    private String refundUrl;                              // 退款地址

    private int isCanRefund;

    public String getRefund_status_cn() {
        return refundStatusCn;
    }

    public void setRefund_status_cn(String refund_status_cn) {
        this.refundStatusCn = refund_status_cn;
    }

    public int getIs_can_refund() {
        return isCanRefund;
    }

    public void setIs_can_refund(int is_can_refund) {
        this.isCanRefund = is_can_refund;
    }

    public String getRefund_url() {
        return refundUrl;
    }

    public void setRefund_url(String refund_url) {
        this.refundUrl = refund_url;
    }

    public ProductModel(){
    	super();
    }

    /**
     * defaultReadObject must run first to restore the non-transient fields, including
     * uploadImageUrls. Without the new array that follows, bigImageUris would be null after
     * deserialization, and every Uri method would fail with a NullPointerException when it reads
     * bigImageUris.length.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    	in.defaultReadObject();
    	bigImageUris = new Uri[5];
    }

    /**
     * No bounds check here. The index must be 0 to 4, or an ArrayIndexOutOfBoundsException is
     * thrown, unlike the Uri methods, which ignore a bad index.
     */
    public void addUploadImageUrl(int index, String imageUrl){
    	uploadImageUrls[index] = imageUrl;
    }
    
    /**
     * Clears the slot by nulling it; the same 0 to 4 index range applies, with no check.
     */
    public void removeUploadImageUrl(int index){
    	uploadImageUrls[index] = null;
    }
    
    /**
     * 取当前商品评论对应位置的图片返回
     */
    public String getUploadImageUrl(int index){
    	String ret = null;
    	// An index outside 0 to 4 returns null instead of throwing. For example, index 5 gives
    	// null, and so does index 2 when that slot is empty, so callers cannot tell the two cases
    	// apart.
    	if (index < uploadImageUrls.length && index >= 0) {
    		ret = uploadImageUrls[index];
		}
    	return ret;
    }
    
    /**
     * Returns the backing array itself with all five slots, nulls included, so writes by the
     * caller change this model.
     */
    public String[] getUploadImageurlList(){
    	return uploadImageUrls;
    }
    
    /**
     * An out-of-range index, such as -1 or 5, is silently ignored, so nothing is stored and no
     * error is raised.
     */
    public void addBigImageUri(int index, Uri bigImageUri){
    	if (index >= 0 && index <= bigImageUris.length-1){
    		bigImageUris[index] = bigImageUri;
    	}
    }
    
    public void removeBigImageUri(int index){
    	if (index >= 0 && index <= bigImageUris.length-1){
    		bigImageUris[index] = null;
    	}
    }
    
    /**
     * Returns null both for an out-of-range index and for an empty slot.
     */
    public Uri getBigImageUri(int index){
    	Uri ret = null;
    	if (index >= 0 && index <= bigImageUris.length-1){
    		ret = bigImageUris[index];
    	}
    	return ret;
    }
    
    /**
     * Returns the live transient array; after deserialization it is a fresh array of five nulls,
     * not the Uris set before.
     */
    public Uri[] getBigImageUriList(){
    	return bigImageUris;
    }
    
    /**
     * @return the rating
     */
    public int getRating() {
        return rating;
    }
    /**
     * @param rating the rating to set
     */
    public void setRating(int rating) {
        // A rating of 0 is stored as -1, so it reads back as unrated. For example, setRating(0)
        // then getRating() gives -1, and setRating(4) gives 4. Other values, including negatives,
        // are stored unchanged.
        this.rating = rating == 0 ? -1 : rating;
    }
    /**
     * @return the review
     */
    public String getReview() {
        return review;
    }
    /**
     * @param review the review to set
     */
    public void setReview(String review) {
        this.review = review;
    }


    public String getSku_id() {
        return skuId;
    }

    public void setSku_id(String sku_id) {
        this.skuId = sku_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public String getProduct_img_url() {
        return product_img_url;
    }

    public void setProduct_img_url(String product_img_url) {
        this.product_img_url = product_img_url;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getProduct_count() {
        return product_count;
    }

    public void setProduct_count(String product_count) {
        this.product_count = product_count;
    }

    public String getProduct_version() {
        return product_version;
    }

    public void setProduct_version(String product_version) {
        this.product_version = product_version;
    }



    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Product id and SKU values come from the base-class getters; the review, image and refund
     * fields are left out.
     */
    @Override
    public String toString() {
        return "ProductModel [product_id=" + getProduct_id() + ", product_title="
                + product_title + ", product_img_url=" + product_img_url
                + ", product_price=" + product_price + ", product_count="
                + product_count + ", product_version=" + product_version
                + ", sku_values=" + getSku_values()
                + ", status=" + status + "]";
    }
    public List<ImageUrlBean> getCommentImgUrlList() {
        return commentImgUrlList;
    }

    public void setCommentImgUrlList(List<ImageUrlBean> imgUrlList) {
        this.commentImgUrlList = imgUrlList;
    }

    public boolean isEditModelSelected() {
        return editModelSelected;
    }

    public void setEditModelSelected(boolean modelSelected) {
        this.editModelSelected = modelSelected;
    }

    public boolean isShowModelSelected() {
        return showModelSelected;
    }

    public void setShowModelSelected(boolean showModelSelected) {
        this.showModelSelected = showModelSelected;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public ProductBaseBean getOriginProductInfo() {
        return originProductInfo;
    }

    public void setOriginProductInfo(ProductBaseBean originProductInfo) {
        this.originProductInfo = originProductInfo;
    }

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return the restriction_max_number
	 */
	public String getRestriction_max_number() {
		return restriction_max_number;
	}

	/**
	 * @param restriction_max_number the restriction_max_number to set
	 */
	public void setRestriction_max_number(String restriction_max_number) {
		this.restriction_max_number = restriction_max_number;
	}

	/**
	 * @return the has_activity
	 */
	public boolean has_activity() {
		// Set to true by OrderModel.findProduct when this item matches a lookup; it is otherwise
		// false until set.
		return hasActivity;
	}

	/**
	 * @param has_activity the has_activity to set
	 */
	public void setHas_activity(boolean has_activity) {
		this.hasActivity = has_activity;
	}

	/**
	 * @return the statics_id
	 */
	public String getStatics_id() {
		return staticsId;
	}

	/**
	 * @param statics_id the statics_id to set
	 */
	public void setStatics_id(String statics_id) {
		this.staticsId = statics_id;
	}

	/**
	 * @return the hookStatus
	 */
	public int getHook_status() {
		return hookStatus;
	}

	/**
	 * @param hookStatus the hookStatus to set
	 */
	public void setHook_status(int hookStatus) {
		this.hookStatus = hookStatus;
	}

    public boolean isBuyGiveProduct() {
        return isBuyGiveProduct;
    }

    public void setIsBuyGiveProduct(boolean isBuyGiveProduct) {
        this.isBuyGiveProduct = isBuyGiveProduct;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MessageTag getMessageTag() {
        return messageTag;
    }

    public void setMessageTag(MessageTag messageTag) {
        this.messageTag = messageTag;
    }

    public String getProduct_type() {
        return productType;
    }

    public void setProduct_type(String productType) {
        this.productType = productType;
    }

    public boolean isOversea(){

        // Oversea only when productType is exactly "1"; null or any other text gives false.
        return "1".equals(productType);
    }

    public String getProduct_detail_url() {
        // Returns the stored URL only for product type "1", and null otherwise even when a URL was
        // set. For example, with type "0" and a URL set, the result is still null.
        return "1".equals(productType) ? productDetailUrl : null;
    }

    public void setProduct_detail_url(String productDetailUrl) {
        this.productDetailUrl = productDetailUrl;
    }
    
    public int getIs_activity_product() {
        return is_activity_product;
    }

    public void setIs_activity_product(int is_activity_product) {
        this.is_activity_product = is_activity_product;
    }
    
    public boolean isActivityProduct(){
        // Only the value 1 counts as taking part in an activity; 0, 2 or any other number gives
        // false.
        return is_activity_product == 1;
    }
    
}
