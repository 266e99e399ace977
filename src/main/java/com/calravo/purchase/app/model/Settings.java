/*
 * Settings holds the switches and URLs that drive client features. Most int switches are read by
 * helpers that compare against a single value, such as optimizePicture == 1 or customerSupportType
 * == 0, so any other number counts as off. Several features count as open whenever their URL is
 * non-empty. Defaults set at declaration decide behaviour until setters run: the event notice and
 * fashion tags start on, customer IM starts off, and the URL-based features start closed.
 * isHttpDomainName matches a URL against the domain list by substring.
 */
package com.calravo.purchase.app.model;

import android.text.TextUtils;

import com.calravo.purchase.app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class Settings implements Serializable {

    private static final long serialVersionUID = -2771234312966394119L;

    private int version;
    private String jsCode;
    private ArrayList<String> jsDomain;
    /**
     * The fields from showLogin through allowAnonymousBuy are exposed only as raw ints with no
     * helper, so callers decide what each value means.
     */
    private int showLogin;
    private int showChuchuOrder;
    private int showChuchuShopCart;
    private int showAddress;
    private int showAppList;
    private int showApp;
    private int showCoupon;
    private int allowAnonymousBuy;
    private String taobaoOrderUrl;
    private String taobaoShopCartUrl;
    private String taobaoFavUrl;
    private int searchMode;
    private String searchUrl ;  //搜索要跳转的url
    private Statis statis; 
    private ArrayList<String> ipList;
    private ArrayList<String> chuchuIpList;
    private String backupIpTtl;
    private String httpDnsServerUrl;
    private ArrayList<String> httpDomainNameList;
    private int optimizePicture = 0 ;    //是否开启优化图片，0 为关闭，1 为开启
    private int categoryUseIndex = 0 ;    //分类页是否使用老分类方式。0为使用新分类方式，1为使用老的分类方式
    private int uploadErrorLog = 0;       //是否开启上报错误日志路径上报错误日志，0为关闭，1为开启
    private String uploadErrorLogUrl = "";       //错误日志路径上报错误日志
    private int majorVersionUpdate = 0 ;       //是否提示大版本更新，0不提示，1提示
    private int customerSupportType = 1;     //客服支持类型，0 为使用客服IM

    /**
     * 得分管理-----是否开启事件通知中心
     * 0:不开启 1:开启 default:1
     */
    private int showEventNotice = 1;  // 默认开启

    /**
     * site策略id
     */
    private String strategyId = ""; // 客户端策略Id

    /**
     * 投诉维权H5链接 
     * 该值如果有，则开启投诉维权功能入口,默认关闭投诉维权功能
     */
    private String complainUrl = "";

    /**
     * 该值如果有，则开启佣金中心，否则关闭
     */
    private String commissionUrl = "";

    /**
     * 该值如果有，则开启积分中心，否则关闭
     */
    private String bonusPointUrl = "";
    
    /**
     * 用来判断微店是否开放的
     */
    private String chuchuUrl = "";
    
    private int showBrandSort = 0;//是否开启品牌特卖内的分类，1开启，默认为0不开启
    
    /**
     * skin
     */
    private Skin skin;
    /*
     * 疯抢频道的皮肤
     * */
    private Skin panicBuySkin;

    /*
     * 再差评团是否开启引导信息
     * */
    private boolean poorRateGuide;
    /*
     * 是否使用辣条的品牌模板
     * */
    private boolean useLatiaoBrandList;
    /**
     * 是否开放时尚的分类标签
     */
    private boolean useFashion = true;
    
    public ArrayList<String> getChuchuIpList() {
        return chuchuIpList;
    }

    public void setChuchuIpList(ArrayList<String> chuchuIpList) {
        this.chuchuIpList = chuchuIpList;
    }

    /**
     * Only exactly 1 selects the old category; 0 and any other value select the new one.
     */
    public boolean useOldCategory(){
        return categoryUseIndex == 1 ;
        
    }
    
    public int getCategoryUseIndex() {
        return categoryUseIndex;
    }

    public void setCategoryUseIndex(int categoryUseIndex) {
        this.categoryUseIndex = categoryUseIndex;
    }
    
    /**
     * Only 1 turns picture optimizing on, so the declared default of 0 leaves it off until a
     * setter changes it.
     */
    public boolean needOptimizePicture(){
        return optimizePicture == 1 ;
    }
    public int getOptimizePicture() {
        return optimizePicture;
    }

    public void setOptimizePicture(int optimizePicture) {
        this.optimizePicture = optimizePicture;
    }




    public ArrayList<String> getIpList() {
        return ipList;
    }

    public void setIpList(ArrayList<String> ipList) {
        this.ipList = ipList;
    }

    public String getBackupIpTtl() {
        return backupIpTtl;
    }

    public void setBackupIpTtl(String backupIpTtl) {
        this.backupIpTtl = backupIpTtl;
    }

    /**
     * httpDns是否开启
     * 
     * @return
     */
    public boolean isHttpDnsOpen() {
    	// 始终返回false，httpdns功能关闭。
        return false;
    }

    /**
     * 获取httpDns服务器地址
     * 
     * @return
     */
    public String getHttpDnsServerUrl() {
        return httpDnsServerUrl;
    }

    public void setHttpDnsServerUrl(String httpDnsServerUrl) {
        this.httpDnsServerUrl = httpDnsServerUrl;
    }

    /**
     * 获取 httpDns域名解析列表
     * 
     * @return
     */
    public ArrayList<String> getHttpDomainNameList() {
        return httpDomainNameList;
    }

    public void setHttpDomainNameList(ArrayList<String> httpDomainNameList) {
        this.httpDomainNameList = httpDomainNameList;
    }

    /**
     * 是否是httpDns 域名
     * 
     * @param url
     * @return
     */
    public boolean isHttpDomainName(String url) {
        // A null url, or a domain list that AppUtils.isListEmpty reports as empty, gives false
        // without scanning.
        if (url == null || AppUtils.isListEmpty(httpDomainNameList)) {
            return false;
        }

        for (String domainName : httpDomainNameList) {
            // This is a plain case-sensitive substring test, so a domain entry matches anywhere in
            // the URL, including its path or query, and the first entry that matches returns true.
            if (url.contains(domainName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 搜索用web模式还是原生态模式
     * 
     * @return
     */
    public boolean isSearchModeWebView() {
        // Only 1 selects the web view; 0 and any other value give false.
        return searchMode == 1;
    }

    public int getSearchMode() {
        return searchMode;
    }

    public void setSearchMode(int searchMode) {
        this.searchMode = searchMode;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public Statis getStatis() {
        return statis;
    }

    public void setStatis(Statis statis) {
        this.statis = statis;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getJsCode() {
        return jsCode;
    }

    public void setJsCode(String jsCode) {
        this.jsCode = jsCode;
    }

    public ArrayList<String> getJsDomain() {
        return jsDomain;
    }

    public void setJsDomain(ArrayList<String> jsDomain) {
        this.jsDomain = jsDomain;
    }

    public int getShowLogin() {
        return showLogin;
    }

    public void setShowLogin(int showLogin) {
        this.showLogin = showLogin;
    }

    public int getShowChuchuOrder() {
        return showChuchuOrder;
    }

    public void setShowChuchuOrder(int showChuchuOrder) {
        this.showChuchuOrder = showChuchuOrder;
    }

    public int getShowChuchuShopCart() {
        return showChuchuShopCart;
    }

    public void setShowChuchuShopCart(int showChuchuShopCart) {
        this.showChuchuShopCart = showChuchuShopCart;
    }

    public int getShowAddress() {
        return showAddress;
    }

    public void setShowAddress(int showAddress) {
        this.showAddress = showAddress;
    }

    public int getShowAppList() {
        return showAppList;
    }

    public void setShowAppList(int showAppList) {
        this.showAppList = showAppList;
    }

    public int getShowApp() {
        return showApp;
    }

    public void setShowApp(int showApp) {
        this.showApp = showApp;
    }

    public int getShowCoupon() {
        return showCoupon;
    }

    public void setShowCoupon(int showCoupon) {
        this.showCoupon = showCoupon;
    }

    public int getAllowAnonymousBuy() {
        return allowAnonymousBuy;
    }

    public void setAllowAnonymousBuy(int allowAnonymousBuy) {
        this.allowAnonymousBuy = allowAnonymousBuy;
    }

    public String getTaobaoOrderUrl() {
        return taobaoOrderUrl;
    }

    public void setTaobaoOrderUrl(String taobaoOrderUrl) {
        this.taobaoOrderUrl = taobaoOrderUrl;
    }

    public String getTaobaoShopCartUrl() {
        return taobaoShopCartUrl;
    }

    public void setTaobaoShopCartUrl(String taobaoShopCartUrl) {
        this.taobaoShopCartUrl = taobaoShopCartUrl;
    }

    public String getTaobaoFavUrl() {
        return taobaoFavUrl;
    }

    public void setTaobaoFavUrl(String taobaoFavUrl) {
        this.taobaoFavUrl = taobaoFavUrl;
    }

    public int getUploadErrorLog() {
        return uploadErrorLog;
    }

    public void setUploadErrorLog(int uploadErrorLog) {
        this.uploadErrorLog = uploadErrorLog;
    }

    public boolean isUploadErrorLogOpen() {
        // Only 1 turns upload on. uploadErrorLogUrl is not checked here, so this can be true while
        // the URL is still "".
        return 1 == uploadErrorLog;
    }
    
    public String getUploadErrorLogUrl() {
        return uploadErrorLogUrl;
    }

    public void setUploadErrorLogUrl(String uploadErrorLogUrl) {
        this.uploadErrorLogUrl = uploadErrorLogUrl;
    }

    public boolean isMajorVersionUpdateOpen() {
        // Only exactly 1 enables the prompt; the default of 0 and any other value keep it off.
        return 1 == majorVersionUpdate;
    }

    public int getMajorVersionUpdate() {
        return majorVersionUpdate;
    }

    public void setMajorVersionUpdate(int majorVersionUpdate) {
        this.majorVersionUpdate = majorVersionUpdate;
    }

    public int getCustomerSupportType() {
        return customerSupportType;
    }

    public void setCustomerSupportType(int customerSupportType) {
        this.customerSupportType = customerSupportType;
    }
    
    /**
     * 判断是否使用客服IM
     * @return
     */
    public boolean useCustomerIM(){
        // customerSupportType starts at 1, so this is false until 0 is set, and any value other
        // than 0 also gives false.
        return customerSupportType == 0;
    }

    /**
     * 得分管理-----是否开启事件通知中心
     * 0:不开启 1:开启
     */
    public int getShowEventNotice() {
        return showEventNotice;
    }

    /**
     * 得分管理-----是否开启事件通知中心
     * 0:不开启 1:开启
     */
    public void setShowEventNotice(int showEventNotice) {
        this.showEventNotice = showEventNotice;
    }

    /**
     * 得分管理-----是否开启事件通知中心
     * 
     * @return true:开启 false:不开启
     */
    public boolean showEventNotice() {
        // Starts true because showEventNotice defaults to 1; 0 or any other value besides 1 turns
        // it off.
        return 1 == showEventNotice;
    }
    
    /**
     * 获取客户端策略ID
     * @return
     */
    public String getStrategyId() {
        return strategyId;
    }

    /**
     * 设置客户端策略ID
     * @param strategyId
     */
    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }
    
    /**
     *  投诉维权H5链接不为空，则开启该功能
     */
    public boolean isComplainOpen() {
        // TextUtils.isEmpty treats null and "" alike, so clearing the URL to either closes the
        // feature, while a string of spaces still counts as open.
        return !TextUtils.isEmpty(complainUrl) ;
    }

    /**
     * 获取投诉维权H5链接
     */
    public String getComplainUrl() {
        return complainUrl;
    }

    /**
     * 设置投诉维权H5链接
     * @param complainUrl
     */
    public void setComplainUrl(String complainUrl) {
        this.complainUrl = complainUrl;
    }

    /**
     * 佣金中心链接不为空，则开启该功能
     * @return
     */
    public boolean isCommissionOpen() {
        // Same null-or-empty test as isComplainOpen, applied to commissionUrl.
        return !TextUtils.isEmpty(commissionUrl);
    }

    /**
     * 佣金中心h5链接
     * @return
     */
    public String getCommissionUrl() {
        return commissionUrl;
    }

    /**
     * 设置佣金中心h5链接
     * @param commissionUrl
     */
    public void setCommissionUrl(String commissionUrl) {
        this.commissionUrl = commissionUrl;
    }

    /**
     * 积分中心链接不为空，则开启该功能
     * @return
     */
    public boolean isBonusPointOpen() {
        // Same null-or-empty test as isComplainOpen, applied to bonusPointUrl.
        return !TextUtils.isEmpty(bonusPointUrl);
    }

    /**
     * 积分中心h5链接
     * @return
     */
    public String getBonusPointUrl() {
        return bonusPointUrl;
    }
    
    /**
     * 设置积分中心h5链接
     * @param bonusPointUrl
     */
    public void setBonusPointUrl(String bonusPointUrl) {
        this.bonusPointUrl = bonusPointUrl;
    }

    /**
     * 是否开启品牌内分类标识，
     * 
     * @return
     */
    public boolean isBrandSortOpen() {
        // Any value other than 1, not just 0, leaves the in-brand sort closed.
        return showBrandSort == 1;
    }
    /**
     * 是否开启品牌内分类标识字段 1开启 0 不开启
     * @return
     */
    public int getShowBrandSort() {
        return showBrandSort;
    }
    
    public void setShowBrandSort(int showBrandSort) {
        this.showBrandSort = showBrandSort;
    }

    public Skin getSkin() {
        return skin;
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
    }

    public Skin getPanicBuySkin() {
        return panicBuySkin;
    }

    public void setPanicBuySkin(Skin panicBuySkin) {
        this.panicBuySkin = panicBuySkin;
    }

    public String getChuchuUrl() {
        return chuchuUrl;
    }

    public void setChuchuUrl(String chuchuUrl) {
        this.chuchuUrl = chuchuUrl;
    }
    
    /**
     * Same null-or-empty test as the other URL switches, so the default "" keeps the microshop
     * closed.
     */
    public boolean isMicroshopOpen() {
        return !TextUtils.isEmpty(chuchuUrl);
    }

    public boolean isPoorRateGuide() {
        return poorRateGuide;
    }

    public boolean isUseLatiaoBrandList() {
        return useLatiaoBrandList;
    }

    public void setUseLatiaoBrandList(boolean useLatiaoBrandList) {
        this.useLatiaoBrandList = useLatiaoBrandList;
    }

    public void setPoorRateGuide(boolean poorRateGuide) {
        this.poorRateGuide = poorRateGuide;
    }
    
    public boolean isUseFashion() {
        return useFashion;
    }

    public void setUseFashion(boolean useFashion) {
        this.useFashion = useFashion;
    }

    @Override
    public String toString() {
        // Prints the fields up to strategyId plus statis. backupIpTtl, the HTTP DNS fields, the
        // feature URLs, showBrandSort, both skins and the boolean switches are left out.
        return "Settings [version=" + version + ", jsCode=" + jsCode
                + ", jsDomain=" + jsDomain + ", showLogin=" + showLogin
                + ", showChuchuOrder=" + showChuchuOrder
                + ", showChuchuShopCart=" + showChuchuShopCart
                + ", showAddress=" + showAddress + ", showAppList="
                + showAppList + ", showApp=" + showApp + ", showCoupon="
                + showCoupon + ", allowAnonymousBuy=" + allowAnonymousBuy
                + ", taobaoOrderUrl=" + taobaoOrderUrl + ", taobaoShopCartUrl="
                + taobaoShopCartUrl + ", taobaoFavUrl=" + taobaoFavUrl
                + ", searchMode=" + searchMode + ", searchUrl=" + searchUrl
                + ", ipList=" + ipList + ", chuchuIpList=" + chuchuIpList+ ", optimizePicture="
                + optimizePicture + ", categoryUseIndex=" + categoryUseIndex
                + ", uploadErrorLog=" + uploadErrorLog
                + ", uploadErrorLogUrl=" + uploadErrorLogUrl
                + ", majorVersionUpdate=" + majorVersionUpdate+", customerSupportType="+customerSupportType+", showEventNotice="+showEventNotice+", strategyId=" +strategyId
                + ", statis=" + statis + "]";
    }
}
