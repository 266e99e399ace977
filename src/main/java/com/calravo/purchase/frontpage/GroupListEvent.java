package com.calravo.purchase.frontpage;

/**
 * How a group handed to FrontModel.FrontModelListener.onGroupListResponse changes the list.
 */
public enum GroupListEvent {
    // 清空列表后显示该分组
    CLEAR_EVENT,

    // 追加一个新分组
    ADD_EVENT,

    // 向当前分组中填充数据
    FILL_EVENT,
}
