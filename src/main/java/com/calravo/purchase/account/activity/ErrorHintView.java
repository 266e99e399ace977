package com.calravo.purchase.account.activity;

import com.calravo.core.view.BaseView;

/**
 * 可以显示/隐藏错误提示的视图
 * 
 */
public interface ErrorHintView extends BaseView {

    /**
     * 显示一个错误提示
     * 
     * @param msg 提示内容
     */
    void showErrorHint(String msg);

    /**
     * 隐藏错误提示
     */
    void hideErrorHint();
}
