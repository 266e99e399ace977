/*
 * Contract the presenter uses to drive the comment page: install the list adapter and read the
 * three whole-order ratings as integers.
 */
package com.calravo.purchase.microshop.ordercomment;

import android.widget.ListAdapter;

import com.calravo.core.view.BaseView;

/**
 * 评价页面接口
 * 
 */
public interface OrderCommentView extends BaseView {

    void setAdapter(ListAdapter adapter);

    /**
     * 获取商品描述评分
     * @return
     */
    int getDescRating();

    /**
     * 获取商家服务评分
     * @return
     */
    int getServiceRating();

    /**
     * 获取发货速度评分
     * @return
     */
    int getSendRating();

}
