/*
 * Base class for front-page scroll options. A subclass supplies the response class, template name
 * and request JSON, and may override buildUrl, onResponse, getSortKey and the banner hooks. After
 * ScrollOptionsFactory creates an instance, attach must provide the activity, page view and
 * presenter before any response or group arrives, since the callbacks read them. Subclass
 * constructors set the layout flags: scrollable, hidden, divider and fixed header. The constructor
 * binds the shared groupLoader to this object.
 */
package com.calravo.purchase.frontpage.scrolloptions;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.Group;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.GroupView.GroupViewBuilder;
import com.calravo.purchase.app.view.GroupView.GroupViewBuilder2;
import com.calravo.purchase.app.view.GroupView.GroupViewFactory;
import com.calravo.purchase.app.view.GroupView.SlidGroupViewBuilder;
import com.calravo.purchase.frontpage.FrontScrollPresenter;
import com.calravo.purchase.frontpage.FrontScrollPresenter.FrontScrollView;
import com.calravo.purchase.frontpage.PopupListener;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.mask.MaskDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Scroll更新的抽象基类
 *
 */
public abstract class ScrollOptions extends PopupListener {

    /**
     * 关联的Activity
     */
    protected Activity activity;

    /**
     * 首页接口回调
     */
    protected FrontScrollView pageListener;

    /**
     * 页面控制
     */
    private FrontScrollPresenter frontPage;

    /**
     * 是否支持ScrollHeader
     */
    protected boolean scrollable = false;

    /**
     * true表示不显示
     */
    protected boolean hidden = false;

    /**
     * 是否显示默认分割线
     */
    private boolean dividerVisible = true;

    /**
     * 滑动选项卡标题
     */
    private List<String> tabTitles = new ArrayList<String>();

    /**
     * 默认排序参数
     */
    public List<String> sortKeys = new ArrayList<String>();

    /**
     * 默认搜索词
     */
    private List<String> hintWords;

    /**
     * 当前请求的页数
     */
    private int page = 0;

    /**
     * 当前请求的组ID
     */
    private int currentGroupId = -1;

    /**
     * 固定ScrollHeader，不被滑动
     */
    private boolean fixedHeader = false;

    /**
     * 组构建器
     */
    protected final GroupViewBuilder<ScrollOptions> groupLoader = new GroupViewBuilder<ScrollOptions>();

    /**
     * Binds the host objects; until this is called, getActivity, getPageListener and getFrontPage
     * return null.
     */
    public void attach(Activity activity, FrontScrollView pageListener, FrontScrollPresenter frontPage) {
        this.activity = activity;
        this.pageListener = pageListener;
        this.frontPage = frontPage;
    }

    public ScrollOptions() {
        // Gives the shared group builder a back reference to these options.
        groupLoader.setViewOption(this);
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setDividerVisible(boolean dividerVisible) {
        this.dividerVisible = dividerVisible;
    }

    public void setFixedHeader(boolean fixedHeader) {
        this.fixedHeader = fixedHeader;
    }

    public boolean isFixedHeader() {
        return fixedHeader;
    }

    public void showGroup(Group group) {
        // Groups show only in increasing id order: a group whose id is not above the last one
        // shown, such as a repeat on refresh, is ignored. Starting at -1 lets id 0 through.
        if (group.getGroupId() > currentGroupId) {
            currentGroupId = group.getGroupId();
            Logger.debug("mCurrentGroupId==>" + currentGroupId);
            View header = null;
            // The interval width is reset before each build, so a width set for an earlier group
            // does not carry over to this one.
            groupLoader.setIntervalWidth(0);
            // Shop, brand, product and banner groups each use their own builder, checked in that
            // order; any other kind produces no header.
            if (group.isShopGroup()) {
                header = GroupViewBuilder2.getInstance().createView(activity, group);
            } else if (group.isBrandGroup()) {
                header = GroupViewFactory.getInstance().createGroupView(activity, group);
            } else if (group.isProductGroup()) {
                header = SlidGroupViewBuilder.getInstance().createView(activity, group);
            } else if (group.isBannerGroup()) {
                header = groupLoader.createGroupView(activity, group);
            }

            if (header != null) {
                getPageListener().showHeader(header);
            }
        }
    }

    /**
     * Returns the live list rather than a copy, so callers also see titles added later.
     */
    public List<String> getTabTitles() {
        return tabTitles;
    }

    protected void addTabTitle(String title) {
        tabTitles.add(title);
    }

    /**
     * 子类可覆写该方法，按照自身逻辑得到参数项，用于首页的组分析
     *
     * @param indext
     *            当前banner索引位置
     */
    public String getSortKey(Banner banner, int indext) {
        String ret = "";
        // Returns the key at the banner's index, or an empty string when there are no keys or the
        // index is out of range. For example, with three keys, index 3 gives an empty string.
        if (AppUtils.isListEmpty(sortKeys)) {
            return ret;
        }
        if (indext >= 0 && indext < sortKeys.size()) {
            return sortKeys.get(indext);
        }
        return ret;
    }

    public void addSortKey(String key) {
        sortKeys.add(key);
    }

    public MaskDialog createMaskView(Context context, ArrayList<Banner> bannerList) {
        return null;
    }

    public void onBannerClick() {
    }

    /**
     * 获取下一页请求接口地址
     *
     * @param jsonstr
     *            请求的json形式，可以为null
     * @param page
     * @return
     */
    public String buildUrl(String jsonstr, int page) {
        return null;
    }

    public List<String> getHintWords() {
        return hintWords;
    }

    public void addHintWord(String param) {
        // The list is created lazily, so getHintWords returns null for options that never added a
        // hint.
        if (hintWords == null) {
            hintWords = new ArrayList<String>();
        }
        hintWords.add(param);

    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public Activity getActivity() {
        return activity;
    }

    public FrontScrollView getPageListener() {
        return pageListener;
    }

    public FrontScrollPresenter getFrontPage() {
        return frontPage;
    }

    /**
     * 染上banner列表
     */
    public void showBannerList(ArrayList<Banner> bannerList) {
    }

    public void onEventList(ArrayList<Banner> bannerList) {
    }

    @Override
    public void onPopupData(BaseResponse2 response) {
        // Only the first default word becomes the search hint, and the cast means this default
        // handler expects a MainActivity host.
        if (response.getData() != null && response.getData().hasDefaultWordList()) {
            ArrayList<Banner> defaultWordList = response.getData().getDefaultWordList();
            if (!AppUtils.isListEmpty(defaultWordList)) {
                ((MainActivity) activity).getTopbar().getMiddleView()
                        .setSearchHint(defaultWordList.get(0).getTitle());
                Logger.debug("defaultWordList-->" + defaultWordList.get(0).getTitle());
            }
        }
    }

    /**
     * 请求返回后的回调，子类按需覆写
     */
    public void onResponse(BaseResponse2 response) {
    }

    public abstract Class<? extends BaseResponse2> getResponseClass();

    public abstract String getTemplateName();

    public abstract String buildRequestParams();
}
