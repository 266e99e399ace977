/*
 * Models one display group of a page: its raw JSON entries, the typed objects parsed from them,
 * paging state and two separate sets of layout codes. parse walks dataList and reads each entry's
 * classType through matchesTemplate. It converts product, banner and brand entries into
 * baseBeanList and shop entries into shopList, then empties dataList. add merges a following page
 * into this group. The style checks compare groupStyle, the ...WithNewApi checks compare
 * positionId, and the final is...Group checks read dataListStyle.
 */
package com.calravo.purchase.app.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 数据分组的实体类
 */
public class Group extends BaseBean implements Serializable {
    private static final long serialVersionUID = -6772855013449599640L;


    /** 列表显示的模式 */
    public static final int LIST_STYLE = 1;
    /** 宫格显示的模式 */
    public static final int GRID_STYLE = 2;
    
    public static final int STYLE_LEVEL = 1000;
    /**tab(类别排序的一种)*/
    public static final int TABLIST_STYLE = 300;
    /** 默认的隐藏数据的显示模式 */
    public static final int HIDDEN_STYLE = 200;
    /** headergroup */
    public static final int HEADERGROUP_STYLE = 400;
    /** headergroup */
    public static final int LIST_HEADERGROUP_STYLE = 401;
    /**footergroup**/
    public static final int FOOTERGROUP_STYLE = 402;

    private ArrayList<GroupDivider> divider;

    
    public ArrayList<GroupDivider> getDivider() {
        return divider;
    }

    public void setDivider(ArrayList<GroupDivider> divider) {
        this.divider = divider;
    }

    /** tab列表 */
    public static final int ABOVE_TABLIST_STYLE = 1;
    /** 新tab列表 */
    public static final int NEW_TABLIST_STYLE = 2;
    /** tabheader中BannerGroup列表*/
    public static final int BETWEEN_TABLIST_AND_DATALIST_STYLE = 3;
    /** datalist*/
    public static final int DATALIST_STYLE = 4;
    /**footerList*/
    public static final int BOTTOM_BANNER_STYLE = 5;
    /** 商品组id **/
    private int groupId;
    /** 起始信息 */
    private GroupInfo startInfo;
    /** 起始Banner */
    private Banner startBanner;
    /** 数据 */
    private ArrayList<String> dataList;
    /** 数据基本类型 */
    private ArrayList<BaseBean> baseBeanList;
    /**店铺**/
    private ArrayList<Shop> shopList = new ArrayList<Shop>();

    /** Banner商品组，只有一个banner，可能是一个动图，也可能是一个静态图 */
    private BannerGroup bannerGroupStyle;
    
    /** 结束信息 */
    private GroupInfo endInfo;
    /** 结束Banner */
    private Banner endBanner;
    /** 数据总条数 */
    private int totalCount;
    /** 是否有下一页 */
    private boolean hasNext;
    /** 当前页数 */
    private int page;
    /** 分组数据显示的样式 */
    private int groupStyle = LIST_STYLE;
    
    /**
     * Exposed through the overridden getCountdown and setCountdown.
     */
    private CountDown countdown2;

    private GroupStyle style;

    /**
     * Read by the four is...Group checks; add replaces it with the next page's value.
     */
    private DataListStyle dataListStyle;

    /**
     * Compared with ABOVE_TABLIST_STYLE through BOTTOM_BANNER_STYLE (1 to 5) by the ...WithNewApi
     * checks. These overlap LIST_STYLE and GRID_STYLE numerically but are never compared with
     * groupStyle.
     */
    private int positionId;//新活动页id

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public GroupInfo getStartInfo() {
        return startInfo;
    }

    public void setStartInfo(GroupInfo startInfo) {
        this.startInfo = startInfo;
    }

    public Banner getStartBanner() {
        return startBanner;
    }

    public void setStartBanner(Banner startBanner) {
        this.startBanner = startBanner;
    }

    public ArrayList<String> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<String> dataList) {
        this.dataList = dataList;
    }

    public ArrayList<BaseBean> getBaseBeanList() {
        // Lazy creation means callers always get a list they can add to, never null. getShopList
        // below works the same way, and parse adds shops through it.
        if (baseBeanList == null) {
            baseBeanList = new ArrayList<BaseBean>();
        }
        return baseBeanList;
    }

    public ArrayList<Shop> getShopList() {
    	if (shopList == null) {
    		shopList = new ArrayList<Shop>();
    	}
        return shopList;
    }
    public boolean hasShopList(){
        return !AppUtils.isListEmpty(shopList);
    }

    public void setBaseBeanList(ArrayList<BaseBean> baseBeanList) {
        this.baseBeanList = baseBeanList;
    }

    public BannerGroup getBannerGroupStyle() {
        return bannerGroupStyle;
    }

    public void setBannerGroupStyle(BannerGroup bannerGroupStyle) {
        this.bannerGroupStyle = bannerGroupStyle;
    }

    public GroupInfo getEndInfo() {
        return endInfo;
    }

    public void setEndInfo(GroupInfo endInfo) {
        this.endInfo = endInfo;
    }

    public Banner getEndBanner() {
        return endBanner;
    }

    public void setEndBanner(Banner endBanner) {
        this.endBanner = endBanner;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Holds one of LIST_STYLE, GRID_STYLE, HIDDEN_STYLE, TABLIST_STYLE, HEADERGROUP_STYLE,
     * LIST_HEADERGROUP_STYLE or FOOTERGROUP_STYLE for the groupStyle checks below. Any other value
     * makes every one of them false.
     */
    @Override
    public int getGroupStyle() {
        return groupStyle;
    }

    @Override
    public void setGroupStyle(int groupStyle) {
        this.groupStyle = groupStyle;
    }

    public boolean isListMode() {
        return Group.LIST_STYLE == getGroupStyle();
    }

    public boolean isGridMode() {
        return Group.GRID_STYLE == getGroupStyle();
    }
    
    public boolean isHidden() {
        return Group.HIDDEN_STYLE == getGroupStyle();
    }
    public boolean isHeaderGroup(){
        return Group.HEADERGROUP_STYLE == getGroupStyle();
    }

    public boolean isHeaderGroupUseNewApi(){
       return ABOVE_TABLIST_STYLE == getPositionId();
    }
    public boolean isListHeaderGroup(){
        return Group.LIST_HEADERGROUP_STYLE == getGroupStyle();
    }

    public boolean isListHeaderGroupWithNewApi() {
        return BETWEEN_TABLIST_AND_DATALIST_STYLE == getPositionId();
    }

    public boolean isListGroupWithNewApi() {
         return DATALIST_STYLE == getPositionId();
    }

    public boolean isFooterGroup(){
        return Group.FOOTERGROUP_STYLE == getGroupStyle();
    }


    public boolean isFooterGroupWithApi() {
           return BOTTOM_BANNER_STYLE == getPositionId();
    }

    public boolean isTabList(){
        return Group.TABLIST_STYLE == getGroupStyle();
    }

    public boolean isTabListWithNewApi(){
        return NEW_TABLIST_STYLE == getPositionId();
     }

    @Override
    public String toString() {
        return "Group [groupId=" + groupId + ", startInfo=" + startInfo
                + ", startBanner=" + startBanner + ", dataList=" + dataList
                + ", baseBeanList=" + baseBeanList
                + ", endInfo=" + endInfo + ", endBanner=" + endBanner
                + ", totalCount=" + totalCount + ", hasNext=" + hasNext
                + ", page=" + page + ", style=" + groupStyle + "]";
    }

    /**
     * 解析数据，返回是否成功
     */
    public boolean parse() {
        // Returns false without creating or touching the bean lists when AppUtils.isListEmpty
        // reports dataList empty.
        if (AppUtils.isListEmpty(dataList)) {
            return false;
        }

        initBaseBeanList();

        // Reset on each pass, so an entry that matches no kind or fails to convert is dropped
        // instead of re-adding the previous entry's object.
        BaseBean baseBean = null;
        Shop shop = null;
        for (String json : dataList) {
            baseBean = null;
            shop = null;
            // The classType read here is passed to setClassType before the isProduct, isBanner,
            // isBrand and isShop checks choose the target class. The returned string is not used.
            matchesTemplate(json);

            if (isProduct()) {
                baseBean = AppUtils.fromJson(json, Product.class);
            } else if (isBanner()) {
                baseBean = AppUtils.fromJson(json, Banner.class);
            } else if (isBrand()) {
                baseBean = AppUtils.fromJson(json, Brand.class);
            } else if (isShop()) {
            	shop = AppUtils.fromJson(json, Shop.class);
            }
            // Products, banners and brands go to baseBeanList, and shops go only to shopList, so
            // size() never counts shops.
            if (baseBean != null) {
                getBaseBeanList().add(baseBean);
            }
            if (shop != null) {
            	getShopList().add(shop);
            }
        }

        // Dropping the raw strings leaves the typed lists as the only copy, so the same strings
        // cannot be converted again into duplicates.
        dataList.clear();
        return true;
    }

    /**
     * 初始化BaseBeanList
     */
    private void initBaseBeanList() {
        if (baseBeanList == null) {
            baseBeanList = new ArrayList<BaseBean>();
        }
    }

    /**
     * 判断是什么类型的template
     * 
     * @param json
     */
    private String matchesTemplate(String json) {
        JSONObject obj;
        String classType = "";
        try {
            // A missing classType field yields null, which is still passed to setClassType. If
            // parsing throws, the message is logged, setClassType is skipped and the initial empty
            // value is returned.
            obj = JSON.parseObject(json);
            if (obj != null) {
                classType = obj.getString("classType");
                setClassType(classType);
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
            classType = "";
        }

        return classType;
    }

    /**
     * 追加数据
     * 
     * @param group
     */
    public void add(Group group) {
        // Appends the other group's beans through its getBaseBeanList, so an unparsed group adds
        // nothing rather than failing on null. End info, end banner, total count, hasNext, page
        // and dataListStyle take the other group's values, while start info, styles and shop list
        // stay. Example: page 1 with 20 beans plus page 2 with 20 beans leaves 40 beans and page
        // 2.
        initBaseBeanList();
        baseBeanList.addAll(group.getBaseBeanList());
        setEndInfo(group.getEndInfo());
        setEndBanner(group.getEndBanner());
        setTotalCount(group.getTotalCount());
        setHasNext(group.isHasNext());
        setPage(group.getPage());
        setDataListStyle(group.getDataListStyle());
    }

    public int size() {
        return AppUtils.isListEmpty(baseBeanList) ? 0 : baseBeanList.size();
    }

    @Override
    public CountDown getCountdown() {
        return countdown2;
    }

    @Override
    public void setCountdown(CountDown countdown2) {
        this.countdown2 = countdown2;
    }

    public DataListStyle getDataListStyle() {
        return dataListStyle;
    }

    public void setDataListStyle(DataListStyle dataListStyle) {
        this.dataListStyle = dataListStyle;
    }

    public GroupStyle getStyle() {
        return style;
    }

    public void setStyle(GroupStyle style) {
        this.style = style;
    }

    public int getPositionId() {
        return positionId;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public boolean isBrandGroup(){
        // A null dataListStyle makes each of these four checks false.
        return dataListStyle != null && dataListStyle.isBrandStyle();
    }

    public boolean isBannerGroup(){
        return dataListStyle != null && dataListStyle.isBannerStyle();
    }

    public boolean isShopGroup(){
        return dataListStyle != null && dataListStyle.isShopStyle();
    }

    public boolean isProductGroup(){
        return dataListStyle != null && dataListStyle.isProductStyle();
    }

}
