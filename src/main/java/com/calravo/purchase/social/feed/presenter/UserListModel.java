/*
 * Holds the data for the user list screen: a content list that grows page by page, the user model,
 * and one summary object whose feed and like counts are overwritten in place. Requests go to the
 * feed/userList path, and the caller decides when to clear and refill.
 */
package com.calravo.purchase.social.feed.presenter;

import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.paging.PageListener;
import com.calravo.purchase.app.paging.PageLoader;
import com.calravo.purchase.social.bean.SummaryInfo;
import com.calravo.purchase.social.bean.UserModel;
import com.calravo.purchase.social.common.SocialUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：用户列表数据层
 */
public class UserListModel extends PageLoader {

    private List<BaseBean> contentList = new ArrayList<>();
    private UserModel userModel = new UserModel();
    private SummaryInfo summaryInfo = new SummaryInfo();

    public UserListModel(PageListener listener) {
        super(listener);
    }

    @Override
    public String getApiPath() {
        return SocialUrls.buildUrl("feed/userList");
    }

    @Override
    public String buildUrl(String DaoKey) {
        return SocialUrls.encrypt(DaoKey);
    }

    public void clearContent() {
        this.contentList.clear();
    }

    public List<BaseBean> getContentList() {
        return contentList;
    }

    /**
     * A null or empty page is ignored; otherwise items are appended in order after the existing
     * ones.
     */
    public void addContent(List<BaseBean> contentList) {
        if (contentList != null && contentList.size() > 0) {
            this.contentList.addAll(contentList);
        }
    }

    /**
     * Replaces the reference outright, so a null from the server leaves getUserModel returning
     * null.
     */
    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public SummaryInfo getSummaryInfo() {
        return summaryInfo;
    }

    /**
     * Copies only the feed and like counts into the existing instance; a null input keeps the
     * previous counts.
     */
    public void updateSummary(SummaryInfo summaryInfo) {
        if (summaryInfo != null) {
            this.summaryInfo.setFeed(summaryInfo.getFeed());
            this.summaryInfo.setLike(summaryInfo.getLike());
        }
    }
}
