/*
 * ShopInfo holds a shop's detail-page data: its name, header and background images, notice, rating
 * strings, service contacts, shop type and favourite flag, plus an optional BrandStory. The
 * accessors use snake_case names such as getCn_name and getShop_type over camelCase fields.
 * isOverSeaShop reads shopType, and BrandStory.hasData reports whether a story has both a title
 * and a description.
 */
package com.calravo.purchase.app.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商店详情信息：品牌头像，标题，描述，背景图和公告
 */
public class ShopInfo implements Serializable {

    private static final long serialVersionUID = 3106733851366053564L;
    private String cnName; // 品牌中文名
    private String shopHeader; //品牌头像的文字描述
    private String shopHeaderImageUrl; //品牌头像链接
    private String shopDescription; //品牌介绍文字描述
    private String backImage; //品牌背景图链接
    private String notice; //品牌公告
    private String serviceImId; //微店id
    private int level; //微店等级
    private BrandStory brandStory; //品牌故事

    public BrandStory getBrandStory() {
        return brandStory;
    }

    public void setBrandStory(BrandStory brandStory) {
        this.brandStory = brandStory;
    }

    public String getCn_name() {
        return cnName;
    }

    public void setCn_name(String cnName) {
        this.cnName = cnName;
    }

    public String getShop_header() {
        return shopHeader;
    }

    public void setShop_header(String shopHeader) {
        this.shopHeader = shopHeader;
    }

    public String getShop_header_image_url() {
        return shopHeaderImageUrl;
    }

    public void setShop_header_image_url(String shopHeaderImageUrl) {
        this.shopHeaderImageUrl = shopHeaderImageUrl;
    }

    public String getShop_description() {
        return shopDescription;
    }

    public void setShop_description(String shopDescription) {
        this.shopDescription = shopDescription;
    }

    public String getBack_image() {
        return backImage;
    }

    public void setBack_image(String backImage) {
        this.backImage = backImage;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    /**
     * A static method, so it can be called without an instance; it only returns the serialization
     * constant.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getService_im_id() {
        return serviceImId;
    }

    public void setService_im_id(String serviceImId) {
        this.serviceImId = serviceImId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }  

    public boolean isOverSeaShop() {
        // True only for shop type 3. shopType is declared further down, which Java allows, and it
        // starts at 0, so this is false until setShop_type stores 3.
        return shopType == 3;
    }

	private String delivery;
	/**
	 * The four scale values stay unparsed strings and are reached through getters such as
	 * getPerfact_scale.
	 */
	private String perfactScale;
	private String descScale;
	private String servScale;
	private String shipScale;
	private ArrayList<String> serviceQq;
	private int shopType;
	
	/**
	 * Read through getIsFav and set through setIsFav, not through an is-prefixed getter.
	 */
	private boolean isFav;
	
	public String getDelivery() {
		return delivery;
	}

	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}

	public String getPerfact_scale() {
		return perfactScale;
	}

	public void setPerfact_scale(String perfactScale) {
		this.perfactScale = perfactScale;
	}

	public String getDesc_scale() {
		return descScale;
	}

	public void setDesc_scale(String descScale) {
		this.descScale = descScale;
	}

	public String getServ_scale() {
		return servScale;
	}

	public void setServ_scale(String servScale) {
		this.servScale = servScale;
	}

	public String getShip_scale() {
		return shipScale;
	}

	public void setShip_scale(String shipScale) {
		this.shipScale = shipScale;
	}

	public ArrayList<String> getService_qq() {
		return serviceQq;
	}

	public void setService_qq(ArrayList<String> serviceQq) {
		this.serviceQq = serviceQq;
	}

    public int getShop_type() {
        return shopType;
    }

    public void setShop_type(int shopType) {
        this.shopType = shopType;
    }

    public boolean getIsFav() {
        return isFav;
    }

    public void setIsFav(boolean isFav) {
        this.isFav = isFav;
    }

    /**
     * 品牌故事实体 附加数据
     */
    public static class BrandStory implements Serializable {

        private static final long serialVersionUID = 7978767334025917071L;
        /**
         * 品牌故事 标题
         */
        private String title;
        /**
         * 品牌故事 描述
         */
        private String description;
        /**
         * 品牌故事 模板
         */
        private String template;
        /**
         * 品牌故事 料
         */
        private String query;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public String getQuery() {
            return query;
        }

        public void setQuery(String query) {
            this.query = query;
        }
       
        /**
         * 判断是否存在数据
         * @return
         */
        public boolean hasData(){
            // Both title and description must be non-empty, with null and "" counting as empty.
            // template and query are not checked, so a story holding only those gives false.
            return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(description);
        }
    }

}
