/*
 * The contract the tag-search presenter uses to push results into the screen: plain tag
 * suggestions, recommended tags or order products. It also has a check for whether the screen is
 * finishing.
 */
package com.calravo.purchase.social.tag;

import com.calravo.core.view.BaseView;
import com.calravo.purchase.microshop.orderlist.item.ProductItemBean;
import com.calravo.purchase.social.bean.FeedTagModel;

import java.util.ArrayList;
import java.util.List;

public interface TagSearchView extends BaseView {
    boolean isFinishing();

    void showTags(List<FeedTagModel> tags);

    void showRecommendTags(List<FeedTagModel> recommends);

    void showOrderResults(ArrayList<ProductItemBean> products);
}
