/*
 * Holds two kinds of string constant: Bundle keys such as TEMPLATE and QUERY, and template names.
 * Each template name is tied to an Activity by its @TemplateClass annotation.
 * TemplateUtils.startTemplate looks up a field whose name equals the incoming template string and
 * opens the annotated class. A field's name is therefore what links match, and renaming one breaks
 * every link that sends the old name. Constants without the annotation, such as BACK_TEMPLATE and
 * SOCIAL_TAG_NONE, cannot be jump targets: a lookup on them fails and is only logged. Several
 * names share one Activity, for example MainActivity, and reach it with their own name in the
 * Bundle.
 */
package com.calravo.purchase.app.template;

import com.calravo.purchase.account.SettingsActivity;
import com.calravo.purchase.account.activity.LoginActivity;
import com.calravo.purchase.brand.NewBrandInsidePageActivity;
import com.calravo.purchase.buy.detail.SpecialDetailActivity;
import com.calravo.purchase.categorynew.CategoryDetailActivity;
import com.calravo.purchase.categorynew.KeywordDetailActivity;
import com.calravo.purchase.favorite.FavoriteActivity;
import com.calravo.purchase.hxcustomer.activity.ChatActivity;
import com.calravo.purchase.jkj.JKJActivity;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.main.SurveyActivity;
import com.calravo.purchase.microshop.coupon.CouponActivity;
import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;
import com.calravo.purchase.microshop.orderdetails.OrderDetailsActivity;
import com.calravo.purchase.microshop.orderlist.OrderListActivity;
import com.calravo.purchase.microshop.productdetailnew.activity.ProductDetailActivity;
import com.calravo.purchase.microshop.realnameauthentication.RealNameAuthenticationListActivity;
import com.calravo.purchase.microshop.realnameauthentication.RealNameAuthenticationNewActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreFullCutActivity;
import com.calravo.purchase.panicbuy.PanicBuyWithTabActivity;
import com.calravo.purchase.personal.downloadapp.DownLoadActivity;
import com.calravo.purchase.rank.RankListActicity;
import com.calravo.purchase.search.SearchActivity;
import com.calravo.purchase.social.camera.activity.ImagePickActivity;
import com.calravo.purchase.social.feed.activity.FeedDetailActivity;
import com.calravo.purchase.social.feed.activity.FeedTagListActivity;
import com.calravo.purchase.social.feed.activity.MySlideImageActivity;
import com.calravo.purchase.social.notification.activity.SocialNewCommentActivity;
import com.calravo.purchase.social.notification.activity.SocialNewLaudActivity;
import com.calravo.purchase.social.notification.activity.SocialNotificationActivity;
import com.calravo.purchase.special.AllBannerSpecialActivity;
import com.calravo.purchase.special.LevelSpecialActivity;
import com.calravo.purchase.webview.MyWebViewActivity;

/**
 * 模板类型定义，带注解的字段对应跳转的Activity
 */
public class Templates {
    /**
     * 默认模块名称
     */
    public static final String DEFAULT_TEMPLATE = "BRAND";
    /**
     * 空模块名称
     */
    public static final String NULL_TEMPLATE = "NULL_TEMPLATE_JUMP_NOWHERE";
    /**
     * 主体参数名称
     */
    public static final String TEMPLATE = "template";
    /**
     * 主体Query名称
     */
    public static final String TEMPLATE_QUERY = "query";
    /**
     * 主体Title名称
     */
    public static final String TEMPLATE_TITLE = "title";
    /**
     * 主体SubTitle名称
     */
    public static final String TEMPLATE_SUBTITLE = "subTitle";
    /**
     * 主体shareUrl名称
     */
    public static final String TEMPLATE_SHAREURL = "shareUrl";
    /**
     * 主体StatUrl名称
     */
    public static final String TEMPLATE_STATURL = "statUrl";
    /**
     * 主体StatUrlSource名称
     */
    public static final String TEMPLATE_STATURL_SOURCE = "statUrlSource";

    /**
     * 主体LogUrl名称
     */
    public static final String TEMPLATE_LOGURL = "";
    /**
     * 统计Source名称
     */
    public static final String TEMPLATE_SOURCE = "push";
    /**
     * 例销页类型
     */
    @TemplateClass(template = SpecialDetailActivity.class)
    public static final String SPECIALLIST1 = "SPECIALLIST1";
    /**
     * 例销页类型
     */
    @TemplateClass(template = SpecialDetailActivity.class)
    public static final String SPECIALLIST2 = "SPECIALLIST2";
    /**
     * 例销页类型
     */
    @TemplateClass(template = SpecialDetailActivity.class)
    public static final String SPECIALARTICLE = "SPECIALARTICLE";

    /**
     * 例销等级页类型
     */
    @TemplateClass(template = LevelSpecialActivity.class)
    public static final String LEVELSPECIALLIST = "LEVELSPECIALLIST";
    /**
     * 主页类型
     */
    @TemplateClass(template = MainActivity.class)
    public static final String BRAND = "BRAND";
    /**
     * 电子秒杀
     */
    @TemplateClass(template = MainActivity.class)
    public static final String SECKILL = "SECKILL";
    /**
     * 例销秒杀
     */
    @TemplateClass(template = PanicBuyWithTabActivity.class)
    public static final String SECKILL_INTERESTING = "SECKILL_INTERESTING";
    /**
     * 品牌秒杀
     */
    @TemplateClass(template = PanicBuyWithTabActivity.class)
    public static final String SECKILL_BRANDSTHEME = "SECKILL_BRANDSTHEME";
    /**
     * 搜索页类型
     */
    @TemplateClass(template = SearchActivity.class)
    public static final String SEARCH = "SEARCH";
    /**
     * 关键字搜索页类型
     */
    @TemplateClass(template = KeywordDetailActivity.class)
    public static final String SEARCH_V3 = "SEARCH_V3";
    /**
     * 分类页类型
     */
    @TemplateClass(template = MainActivity.class)
    public static final String CATEGORY_V3 = "CATEGORY_V3";

    /**
     * 分类搜索页
     */
    @TemplateClass(template = CategoryDetailActivity.class)
    public static final String CATEGORYDETAIL_V3 = "CATEGORYDETAIL_V3";
    /**
     * 积客街页面
     */
    @TemplateClass(template = JKJActivity.class)
    public static final String JKJ_EXCLUSIVE = "JKJ_EXCLUSIVE";
    /**
     * 积客街-曝光
     */
    @TemplateClass(template = JKJActivity.class)
    public static final String JKJ_EXPOSURE = "JKJ_EXPOSURE";
    /**
     * 积客街-排行
     */
    @TemplateClass(template = JKJActivity.class)
    public static final String JKJ_RANK = "JKJ_RANK";
    /**
     * 积客街-MM
     */
    @TemplateClass(template = JKJActivity.class)
    public static final String JKJ_GIRL = "JKJ_GIRL";
    /**
     * 积客街模块名称
     */
    @TemplateClass(template = MainActivity.class)
    public static final String JKJ = "JKJ";



    /**
     * 排行页类型
     */
    @TemplateClass(template = RankListActicity.class)
    public static final String ZDMRANK = "ZDMRANK";
    /**
     * 个人中心
     */
    @TemplateClass(template = MainActivity.class)
    public static final String PERSONAL = "PERSONAL";
    /**
     * 我的订单
     */
    @TemplateClass(template = OrderListActivity.class)
    public static final String MYORDER = "MYORDER";
    /**
     * 我的优惠券
     */
    @TemplateClass(template = CouponActivity.class)
    public static final String MYCOUPON = "MYCOUPON";
    /**
     * 我的收藏
     */
    @TemplateClass(template = FavoriteActivity.class)
    public static final String MYFAVORITE = "MYFAVORITE";
    /**
     * WEB页类型
     */
    @TemplateClass(template = MyWebViewActivity.class)
    public static final String WEB = "WEB";
    /**
     * 例销页等级类型
     */
    @TemplateClass(template = AllBannerSpecialActivity.class)
    public static final String ZDMPICKEDBANNERS = "ZDMPICKEDBANNERS";
    /**
     * 例销和等级类型
     */
    @TemplateClass(template = MainActivity.class)
    public static final String ZDMPICKEDLIST1 = "ZDMPICKEDLIST1";
    /**
     * 例销和等级类型
     */
    @TemplateClass(template = MainActivity.class)
    public static final String ZDMPICKEDLIST2 = "ZDMPICKEDLIST2";
    /**
     * 例销最新类型
     */
    @TemplateClass(template = MainActivity.class)
    public static final String ZDMNEWEST = "ZDMNEWEST";
    /**
     * 订单分类
     */
    @TemplateClass(template = OrderListActivity.class)
    public static final String ORDERCATEGORY = "ORDERCATEGORY";
    /**
     * 订单详情
     */
    @TemplateClass(template = OrderDetailsActivity.class)
    public static final String ORDERDETAIL = "ORDERDETAIL";
    /**
     * 搭配师信息
     */
    @TemplateClass(template = NewBrandInsidePageActivity.class)
    public static final String BRANDINFO = "BRANDINFO";
    /**
     * 时尚
     */
    @TemplateClass(template = MainActivity.class)
    public static final String FASHION = "FASHION";
    /**
     * 检测更新
     */
    @TemplateClass(template = SettingsActivity.class)
    public static final String CHECKUPDATE = "CHECKUPDATE";
    /**
     * 领取优惠券：所有店铺
     */
    @TemplateClass(template = StoreFullCutActivity.class)
    public static final String MSSHOPFULLCUT = "MSSHOPFULLCUT";
    /**
     * 领取优惠券：所有店铺
     */
    @TemplateClass(template = StoreFullCutActivity.class)
    public static final String MSSHOPBUYGIVE = "MSSHOPBUYGIVE";
    /**
     * 店铺
     */
    @TemplateClass(template = StoreActivity.class)
    public static final String SHOP = "SHOP";
    /**
     * 店铺
     */
    @TemplateClass(template = SpecialDetailActivity.class)
    public static final String MSSHOPSPECIAL = "MSSHOPSPECIAL";
    /**
     * 店铺：处于非登录情况下，拦截打开登录页面
     */
    @TemplateClass(template = LoginActivity.class)
    public static final String SHOPLOGIN = "SHOPLOGIN";
    /**
     * 商品详情
     */
    @TemplateClass(template = ProductDetailActivity.class)
    public static final String CHUCHUITEM = "CHUCHUITEM";
    /**
     * 我的购物车
     */
    @TemplateClass(template = GoodsCartListActivity.class)
    public static final String MYCART = "MYCART";
    /**
     * 实名认证
     */
    @TemplateClass(template = RealNameAuthenticationListActivity.class)
    public static final String REALNAMEAUTHLIST = "REALNAMEAUTHLIST";
    /**
     * 实名认证更新
     */
    @TemplateClass(template = RealNameAuthenticationNewActivity.class)
    public static final String ADDREALNAMEAUTH = "ADDREALNAMEAUTH";
    /**
     * 拉跳首页模板
     */
    @TemplateClass(template = MainActivity.class)
    public static final String LATIAO_HOME_PAGE = "LATIAO_HOME_PAGE";
    /**
     * 品牌首页自定义二级页面
     */
    @TemplateClass(template = LevelSpecialActivity.class)
    public static final String HOME_CUSTOM_SEC = "HOME_CUSTOM_SEC";
    /**
     * 下载页
     */
    @TemplateClass(template = DownLoadActivity.class)
    public static final String APPLIST = "APPLIST";
    /**
     * 环信客服
     */
    @TemplateClass(template = ChatActivity.class)
    public static final String HUANXIN_CUSTOMER = "HUANXIN_CUSTOMER";

    
    /**
     * 社区 Feed List
     */
    @TemplateClass(template = MainActivity.class)
    public static final String SOCIAL_FEED_LIST = "SOCIAL_FEED_LIST";

    /**
     * 社区 Feed Detail
     */
    @TemplateClass(template = FeedDetailActivity.class)
    public static final String SOCIAL_FEED_DETAIL = "SOCIAL_FEED_DETAIL";

    /**
     * 回退到默认tab,往期回顾
     */
    public static final String BACK_TEMPLATE = "back_template";

    /**
     * 回退到默认tab,往期回顾
     */
    public static final String BACK_QUERY = "back_query";

    /**
     * 触屏版调研页面
     */
    @TemplateClass(template = SurveyActivity.class)
    public static final String SURVEY = "SURVEY";

    /**
     * 编辑社区内容图片
     */
    @TemplateClass(template = ImagePickActivity.class)
    public static final String SOCIAL_PHOTO_PICK = "SOCIAL_PHOTO_PICK";

    /**
     * 社区占位
     */
    public static final String SOCIAL_TAG_NONE = "SOCIAL_TAG_NONE";
    //查看自己的大图和下载
    @TemplateClass(template = MySlideImageActivity.class)
    public static final String SOCIAL_MY_SLIDE = "SOCIAL_MY_SLIDE";

    /**
     * This entry and SOCIAL_TAG_SEARCH both open FeedTagListActivity, each with its own name in
     * the Bundle's template entry.
     */
    @TemplateClass(template = FeedTagListActivity.class)
    public static final String SOCIAL_TAG_CONTENT = "SOCIAL_TAG_CONTENT";
    /**
     * 社区标签首页跳转标签搜索页
     */
    @TemplateClass(template = FeedTagListActivity.class)
    public static final String SOCIAL_TAG_SEARCH = "SOCIAL_TAG_SEARCH";
    /**
     * 消息中心
     */
    @TemplateClass(template = SocialNotificationActivity.class)
    public static final String SOCIAL_NOTICE_PAGE = "SOCIAL_NOTICE_PAGE";
    /**
     * 社区点赞
     */
    @TemplateClass(template = SocialNewLaudActivity.class)
    public static final String SOCIAL_NOTICE_LIKE = "SOCIAL_NOTICE_LIKE";
    /**
     * 社区评论
     */
    @TemplateClass(template = SocialNewCommentActivity.class)
    public static final String SOCIAL_NOTICE_COMMENT = "SOCIAL_NOTICE_COMMENT";

    /**
     * Private because the class is only read through its constants and through reflection on
     * Templates.class, which needs no instance.
     */
    private Templates() {
        // hide utility class constructor
    }

}
