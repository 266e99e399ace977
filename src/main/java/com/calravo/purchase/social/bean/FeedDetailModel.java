package com.calravo.purchase.social.bean;

import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 晒单详情Http请求的Response bean
 */
public class FeedDetailModel implements Serializable {

    private static final long serialVersionUID = 2256294198097756436L;
    private String              feedId;
    private String              sourceTag;
    private UserModel           user;
    /**
     * Raw JSON strings, one per item, each carrying a "classType" key; parse turns them into
     * contentList.
     */
    private List<String>        content;
    /**
     * Holds FeedTextModel, FeedImageModel and Product instances mixed together, in the order of
     * content.
     */
    private List<Object>        contentList;
    private List<FeedTagModel>  feedTags;
    private List<LikeModel>     likeModelList;
    private String              statUrl;


    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public List<String> getContent() {
        return content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    public List<Object> getContentList() {
        return contentList;
    }

    public void setContentList(List<Object> contentList) {
        this.contentList = contentList;
    }

    public List<FeedTagModel> getFeedTags() {
        return feedTags;
    }

    public void setFeedTags(List<FeedTagModel> feedTags) {
        this.feedTags = feedTags;
    }

    public List<LikeModel> getLikeModelList() {
        return likeModelList;
    }

    public void setLikeModelList(List<LikeModel> likeModelList) {
        this.likeModelList = likeModelList;
    }

    public String getStatUrl() {
        return statUrl;
    }

    public void setStatUrl(String statUrl) {
        this.statUrl = statUrl;
    }

    /**
     * 在获取到网络返回的Json数据后，FeedDetailData调用这个解析详情主
     * 界面列表中要每一项要显示的数据
     */
    public void parse(){
        // With null or empty content, contentList is left as it was, so an earlier parsed list
        // survives.
        if(getContent()!= null && getContent().size()>0){
            // Rebuilt from scratch on each call, so parsing twice does not duplicate entries.
            contentList = new ArrayList<>();
            for(String jsonObjStr : getContent()){
                Object tempModel = null;
                if(jsonObjStr != null){
                    // classType is read again for each check, so one item can be scanned up to
                    // three times.
                    if(isTextType(resolveClassType(jsonObjStr))){
                        tempModel = AppUtils.fromJson(jsonObjStr,FeedTextModel.class);
                    }
                    else if (isImageType(resolveClassType(jsonObjStr))){
                        tempModel = AppUtils.fromJson(jsonObjStr,FeedImageModel.class);
                    }
                    else if(isProductType(resolveClassType(jsonObjStr))){
                        tempModel = AppUtils.fromJson(jsonObjStr,Product.class);
                    }
                    // Null strings, unrecognised classType values and failed conversions are
                    // dropped without notice.
                    if(tempModel != null){
                        contentList.add(tempModel);
                    }
                }
            }
        }
    }

    /**
     * @param jsonObjStr 每一项内容对应的Json数据
     */
    private String resolveClassType(String jsonObjStr){
        return AppUtils.parseJsonKey(jsonObjStr,"classType",String.class);
    }

    /**
     * Matching is exact and case-sensitive; null never matches.
     */
    public boolean isImageType(String classType){
        return "IMAGE".equals(classType);
    }
    public boolean isTextType(String classType){
        return "TEXT".equals(classType);
    }
    public boolean isProductType(String classType){
        return "PRODUCT".equals(classType);
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }
}
