/*
 * Orders chat messages by ascending send time and returns 0 for equal times. For example, times
 * 100 and 200 compare as -1, so the earlier message sorts first.
 */
package com.calravo.purchase.hxcustomer.activity;

import com.easemob.chat.EMMessage;

import java.util.Comparator;

/**
 * 消息时间正序排序
 */
class MessageTimeComparator implements Comparator {

    final ChatActivity activity;

    MessageTimeComparator(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareTimes((EMMessage) lhs, (EMMessage) rhs);
    }

    public int compareTimes(EMMessage e0, EMMessage e1) {
        return e0.getMsgTime() == e1.getMsgTime() ? 0 : e0.getMsgTime() > e1.getMsgTime() ? 1 : -1;
    }
}
