/*
 * Volley response handler for the service-info request sent by ConversationLoader. It forwards the
 * result to a ConversationListCallback, together with the page of conversations and the
 * more-available flag captured when the request was sent.
 */
package com.calravo.purchase.hxcustomer.manager;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.hxcustomer.callback.ConversationListCallback;
import com.calravo.purchase.rcustomer.domain.ConversationListResponse;

import java.util.List;

class ConversationListListener extends HttpCallback {
    final ConversationLoader owner;
    final ConversationListCallback callback;
    final List conversations;
    final boolean moreAvailable;

    ConversationListListener(ConversationLoader owner, ConversationListCallback callback, List conversations, boolean moreAvailable) {
        this.owner = owner;
        this.callback = callback;
        this.conversations = conversations;
        this.moreAvailable = moreAvailable;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request was issued with ConversationListResponse.class as its
        // response type, as ConversationLoader does.
        handleResponse((ConversationListResponse) response);
    }

    public void handleResponse(ConversationListResponse response) {
        this.callback.onConversationsLoaded(this.conversations, response.getData(), this.moreAvailable);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On failure the captured page is still passed back, without any service info.
        this.callback.onConversationsFailed(this.conversations);
    }
}
