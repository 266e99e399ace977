/*
 * Callback contract for one page of chat conversations: success delivers the page, the matching
 * service info and a flag for further pages, while failure returns only the page.
 */
package com.calravo.purchase.hxcustomer.callback;

import com.calravo.purchase.rcustomer.domain.CustomerServiceInfo;
import com.easemob.chat.EMConversation;

import java.util.List;

public interface ConversationListCallback {
    void onConversationsLoaded(List<EMConversation> conversations, List<CustomerServiceInfo> serviceInfos, boolean moreAvailable);

    void onConversationsFailed(List<EMConversation> conversations);
}
