/*
 * Builds the flat item list for a feed detail screen. The detail parts come first: user as type 0,
 * each content as type 1, tags as 2, likes as 3. Comments follow as type 4. commentStartIndex
 * marks where the comments begin. Only the first comment item carries the total count, and the
 * others hold -1. Posting runs buildCommentJson, then addComment, then CommentAddCallback, which
 * on success calls addLocalComment to insert the new comment at the head of the comments. clear
 * resets the list and markers before a fresh load.
 */
package com.calravo.purchase.social.feed.presenter;

import com.alibaba.fastjson.JSONObject;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.model.BaseInfo;
import com.calravo.purchase.app.paging.PageListener;
import com.calravo.purchase.app.paging.PageLoader;
import com.calravo.purchase.social.bean.CommentListModel;
import com.calravo.purchase.social.bean.CommentModel;
import com.calravo.purchase.social.bean.FeedDetailModel;
import com.calravo.purchase.social.bean.FeedDetailRealModel;
import com.calravo.purchase.social.bean.UserModel;
import com.calravo.purchase.social.common.SocialUrls;

import java.util.ArrayList;
import java.util.List;

public class FeedDetailModel2 extends PageLoader {
    private List<FeedDetailRealModel> items = new ArrayList<>();
    /**
     * Stays true until a batch's first comment has taken the total count; only clear sets it back.
     */
    private boolean firstCommentPending = true;
    /**
     * 评论总数
     */
    private int commentTotal;
    /**
     * 回复多时输入的内容
     */
    private String content;
    /**
     * 当前feed的id
     */
    private String feedId;
    /**
     * 如果回复多用户，会设置用户信息
     */
    private UserModel toUser;
    /**
     * Chooses the source value sent in buildCommentJson.
     */
    private boolean fromDetail;
    /**
     * Index of the first comment item, which equals the number of detail items added before it.
     */
    private int commentStartIndex;

    public FeedDetailModel2(FeedDetailModelCallback feedDetailView) {
        super(feedDetailView);


    }

    /**
     * commentStartIndex is set only when a detail is passed, so a comments-only call for a later
     * page keeps the earlier index. It counts everything already in items, so clear must run
     * before a new detail is added. Example: user, 2 contents and tags give 4 items, so comments
     * start at 4.
     */
    public void updateItems(FeedDetailModel feedDetail, CommentListModel commentList) {
        addDetailItems(feedDetail);
        if (null != feedDetail)
            commentStartIndex = items.size() <= 0 ? 0 : items.size();
        addComments(commentList);
    }

    private void addComments(CommentListModel commentList) {
        if (commentList != null) {
            List<CommentModel> commentModels = commentList.getCommentList();
            // An empty batch sets the total to 0 even when earlier batches set it.
            if (commentModels == null || commentModels.size() == 0) {
                setCommentTotal(0);
            } else {
                for (int i = 0, len = commentModels.size(); i < len; i++) {
                    // A null entry is skipped, but the index still counts it. If entry 0 is null,
                    // no item in this batch gets the total and the flag stays set for the next
                    // batch.
                    if (commentModels.get(i) == null) {
                        continue;
                    }

                    FeedDetailRealModel model = new FeedDetailRealModel();
                    // Example: a first page with count 12 and 3 comments gives 12, -1, -1, and
                    // every later page gives -1 throughout.
                    if (i == 0 && firstCommentPending) {
                        setCommentTotal(commentList.getCount());
                        model.setCommentCount(getCommentTotal());
                        firstCommentPending = false;
                    } else {
                        model.setCommentCount(-1);
                    }

                    model.setComment(commentModels.get(i));
                    model.setItemType(4);
                    items.add(model);
                }
            }
        }
    }

    /**
     * Adds the detail parts in a fixed order, skipping any part whose source is null and any null
     * content entry. The feed id is stored even when there is no user.
     */
    private void addDetailItems(FeedDetailModel feedDetail) {
        if (null != feedDetail) {
            setFeedId(feedDetail.getFeedId());
            if (feedDetail.getUser() != null) {
                FeedDetailRealModel model = new FeedDetailRealModel();
                model.setUser(feedDetail.getUser());
                model.setItemType(0);
                model.setSourceTag(feedDetail.getSourceTag());
                model.setStatUrl(feedDetail.getStatUrl());
                items.add(model);
            }

            List<Object> contentList = feedDetail.getContentList();
            if (contentList != null) {
                for (Object content : contentList) {
                    if (content != null) {
                        FeedDetailRealModel model = new FeedDetailRealModel();
                        model.setItemType(1);
                        model.setContent(content);
                        model.setStatUrl(feedDetail.getStatUrl());
                        items.add(model);
                    }
                }
            }

            if (feedDetail.getFeedTags() != null) {
                FeedDetailRealModel model = new FeedDetailRealModel();
                model.setFeedTags(feedDetail.getFeedTags());
                model.setItemType(2);
                model.setStatUrl(feedDetail.getStatUrl());
                items.add(model);
            }

            if (feedDetail.getLikeModelList() != null) {
                FeedDetailRealModel model = new FeedDetailRealModel();
                model.setLikeModelList(feedDetail.getLikeModelList());
                model.setItemType(3);
                model.setStatUrl(feedDetail.getStatUrl());
                items.add(model);
            }

        }

    }

    public List<FeedDetailRealModel> getItems() {
        return items;
    }

    public interface FeedDetailModelCallback extends PageListener {
        void onCommentAdded();

        void clearCommentInput();
    }

    /**
     * The list endpoint is feed/detail, and buildUrl passes the value through SocialUrls.encrypt.
     */
    @Override
    public String getApiPath() {
        return SocialUrls.buildUrl("feed/detail");
    }

    @Override
    public String buildUrl(String path) {
        return SocialUrls.encrypt(path);
    }

    public void clear() {
        items.clear();
        firstCommentPending = true;
        commentStartIndex = 0;
    }

    /**
     * Example: 4 detail items and 3 comments give 7 - 4 = 3.
     */
    public int getCommentItemCount() {
        return items.size() - getCommentStartIndex();
    }

    /**
     * Posts the encrypted JSON to comment/add. The BaseInfo result goes to CommentAddCallback,
     * which calls addLocalComment on success.
     */
    public void addComment(String json) {
        RequestManager.getInstance().requestDefault(SocialUrls.buildUrl("comment/add"),
                SocialUrls.encrypt(json), BaseInfo.class, new CommentAddCallback(this));
    }

    /**
     * Uses the text stored by buildCommentJson and the current toUser, so both must not change
     * between sending and success. The new comment takes the raised total and goes to the head of
     * the comments, and the former head is set to -1. Example: total 12 with comments starting at
     * 4 puts the new item at 4 with 13 and sets the item at 5 to -1.
     */
    final void addLocalComment() {
        FeedDetailRealModel model = new FeedDetailRealModel();
        CommentModel comment = new CommentModel();
        UserModel mine = new UserModel();
        mine.setUserId(AppManager.getInstance().getSavedUserId());
        mine.setAvatar(AccountManager.getHeadImageUrl(CalravoApplication.getAppContext()));
        mine.setNickName(AccountManager.getNickName(CalravoApplication.getAppContext()));
        comment.setFromUser(mine);
        comment.setToUser(getToUser());
        comment.setContent(getContent());
        // The comment time is in seconds, not milliseconds.
        comment.setTime(System.currentTimeMillis() / 1000);
        model.setComment(comment);
        model.setItemType(4);
        int totalComments = getCommentTotal() + 1;
        setCommentTotal(totalComments);
        model.setCommentCount(totalComments);
        items.add(commentStartIndex, model);
        if (commentStartIndex + 1 < items.size()) {
            items.get(commentStartIndex + 1).setCommentCount(-1);
        }
    }

    /**
     * Stores the text for addLocalComment, picks the source from fromDetail, and sends "0" as
     * toUser when no reply target is set.
     */
    public String buildCommentJson(String content) {
        setContent(content);
        JSONObject json = new JSONObject();
        json.put("feedId", getFeedId());
        json.put("content", getContent());
        if (fromDetail) {
            json.put("source", "DETAIL_BUTTON");
        } else {
            json.put("source", "LIST_BUTTON");
        }
        if (getToUser() != null) {
            json.put("toUser", getToUser().getUserId());
        } else {
            json.put("toUser", "0");
        }
        return json.toJSONString();
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public UserModel getToUser() {
        return toUser;
    }

    public void setToUser(UserModel toUser) {
        this.toUser = toUser;
    }

    public int getCommentStartIndex() {
        return commentStartIndex;
    }

    public void setFromDetail(boolean fromDetail) {
        this.fromDetail = fromDetail;
    }
}
