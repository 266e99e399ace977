/*
 * Common base for content items such as banners, products and brands: an id, titles, a template,
 * link and statistics urls, image data, a class type, a group style, a switch list and a
 * countdown. It implements ItemLinkInfo, and the is* checks classify an item by comparing
 * classType or template with fixed words, ignoring case. Two getters fill in defaults on first
 * read and store them, so reading can change the object's state.
 */
package com.calravo.purchase.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseBean implements ItemLinkInfo, Serializable {

    private static final long serialVersionUID = 1147844422140907951L;

    private String id;

    private String sort;

    private String sys;

    private String title;

    private String subTitle;

    /**
     * Numeric type code. The kind checks below use classType and template instead of this value.
     */
    private int type;
    
    private String template;

    private String url;

    private String query;

    private String statUrl;
    
    private String imgUrl;

    private int imgWidth;

    private int imgHeight;

    private String shareUrl;

    private String description;
    
    private String classType;
    private String viewHandlerType;
    /**
     * fastjson leaves this list out when the bean is written to JSON; it is filled only through
     * setUmengList or the lazy getter.
     */
    @JSONField(serialize = false)
    private ArrayList<String> umengList;
    
    /**
     * Zero or negative values are treated as unset and replaced by 1 in getImgScale.
     */
    private float imgScale;
    
    private int groupStyle;
    private List<Controler> switchList;
    private CountDown countdown;

    public float getImgScale() {
        // Stores the fallback back into the field: 0 or -0.5 becomes 1 and stays 1, while 1.5 is
        // returned unchanged.
        if(imgScale<=0){
            imgScale=1;
        }
        return imgScale;
    }

    public void setImgScale(float imgScale) {
        this.imgScale = imgScale;
    }

    
    public CountDown getCountdown() {
        return countdown;
    }

    public void setCountdown(CountDown countdown) {
        this.countdown = countdown;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSys() {
        return sys;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public String getStatUrl() {
        return statUrl;
    }

    public void setStatUrl(String statUrl) {
        this.statUrl = statUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    @Override
    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Base items have no log url and always return null; Brand overrides this.
     */
    @Override
    public String getLogUrl() {
        return null;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }
    
    /**
     * Class type checks compare the whole string, so Banners or BannerGroup does not count as
     * Banner.
     */
    public boolean isBanner() {
        return matchesClassType("Banner");
    }

    public boolean isProduct() {
        return matchesClassType("Product");
    }

    public boolean isBrand() {
        return matchesClassType("Brand");
    }

    /**
     * The literal is lower case, but matching ignores case, so a class type of Shop or SHOP also
     * counts.
     */
    public boolean isShop() {
        return matchesClassType("shop");
    }

    public boolean isGroup() {
        return matchesClassType("Group");
    }

    /**
     * Keyed on template rather than classType: any item whose template is survey, in any case,
     * counts.
     */
    public boolean isSurvey() {
        return matchesTemplate("SURVEY");
    }

    public int getGroupStyle() {
        return groupStyle;
    }

    public void setGroupStyle(int groupStyle) {
        this.groupStyle = groupStyle;
    }

    /**
     * Both helpers call equalsIgnoreCase on the literal, so a null template or class type gives
     * false instead of throwing.
     */
    private boolean matchesTemplate(String template) {
        return template.equalsIgnoreCase(getTemplate());
    }

    private boolean matchesClassType(String classType) {
        return classType.equalsIgnoreCase(getClassType());
    }

    public void setViewHandlerType(String viewHandlerType) {
        this.viewHandlerType = viewHandlerType;
    }

    public String getViewHandlerType() {
        return viewHandlerType;
    }

    @Override
    public ArrayList<String> getUmengList() {
        // Created on first read and kept, so callers always get a list they can add to, and later
        // reads return that same list.
        if(umengList==null){
            umengList= new ArrayList<String>();
        }
        return umengList;
    }

    public List<Controler> getSwitchList() {
        return switchList;
    }

    public void setSwitchList(List<Controler> switchList) {
        this.switchList = switchList;
    }

    public void setUmengList(ArrayList<String> umengList) {
        this.umengList = umengList;
    }

    /**
     * Omits viewHandlerType, imgScale, groupStyle, switchList, countdown and umengList.
     */
    @Override
    public String toString() {
        return "BaseBean [id=" + id + ", sort=" + sort + ", sys=" + sys + ", title=" + title + ", subTitle="
                + subTitle + ", type=" + type + ", template=" + template + ", url=" + url + ", query=" + query
                + ", statUrl=" + statUrl + ", imgUrl=" + imgUrl + ", imgWidth=" + imgWidth + ", imgHeight="
                + imgHeight + ", shareUrl=" + shareUrl + ", description=" + description + ", classType=" + classType
                + "]";
    }

}
