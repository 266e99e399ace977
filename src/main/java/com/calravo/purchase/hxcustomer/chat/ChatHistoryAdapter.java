/*
 * Backs a list of chat conversations, one row per EMConversation, pairing each row with the
 * CustomerServiceInfo at the same index for its avatar and name. getView reuses row views through
 * a ViewHolder kept as the view's tag, then fills in the date, a preview of the last message and
 * the unread badge from the conversation. The two lists are matched only by position, so callers
 * must keep them in the same order. serviceInfos may be null or shorter than conversations, in
 * which case those rows fall back to a default icon and name.
 */
package com.calravo.purchase.hxcustomer.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.hxcustomer.manager.MessageHelper;
import com.calravo.purchase.hxcustomer.message.ImageTextMessage;
import com.calravo.purchase.rcustomer.domain.CustomerServiceInfo;
import com.calravo.purchase.view.CustomImageView;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 聊天记录列表adapter
 */
public class ChatHistoryAdapter extends BaseAdapter {

    /**
     * Drives the row count and items; the caller's list is held by reference, so later changes to
     * it show only after notifyDataSetChanged.
     */
    private List<EMConversation> conversations;
    /**
     * Parallel to conversations by index; may be null or shorter than it.
     */
    private List<CustomerServiceInfo> serviceInfos;

    public ChatHistoryAdapter(List<EMConversation> conversations, List<CustomerServiceInfo> serviceInfos) {
        this.conversations = conversations;
        this.serviceInfos = serviceInfos;
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Object getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot, not a conversation, and shifts
        // when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a row view is first inflated; recycled views take
        // the cached holder from their tag.
        if (convertView == null) {
            convertView = View.inflate(CalravoApplication.getAppContext(), R.layout.rc_chat_history_item, null);
            holder = new ViewHolder();
            holder.avatar = (CustomImageView) convertView.findViewById(R.id.avatar);
            holder.onlineVerify = (ImageView) convertView.findViewById(R.id.onLineVerify);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.message = (TextView) convertView.findViewById(R.id.message);
            holder.unreadMsgNumber = (TextView) convertView.findViewById(R.id.unread_msg_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EMConversation conversation = conversations.get(position);
        
        // 设置服务头像和姓名
        if(serviceInfos!=null&&position<serviceInfos.size()){
        	// Reached only when serviceInfos has an entry at this position; with 3 conversations
        	// and 2 infos, row 2 takes the default branch below.
        	CustomerServiceInfo serviceInfo = serviceInfos.get(position);
        	ImageLoader.getInstance().display(holder.avatar, serviceInfo.getShop_header(), R.drawable.rc_customer_icon);
            holder.name.setText(serviceInfo.getCn_name());
        }else{	//默认设置
        	ImageLoader.getInstance().display(holder.avatar, R.drawable.rc_customer_icon);
            holder.name.setText("客服");
        }
        
        // 获取当前会话的最后一条消息
        EMMessage lastMessage = conversation.getLastMessage();
        if (lastMessage != null) {
            // SimpleDateFormat.format takes the long timestamp as epoch milliseconds and shows
            // only the date part, with no time of day.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            
            // 设置服务最后交谈的时间
            holder.time.setText(format.format(lastMessage.getMsgTime()));
            
            // 设置服务最后消息
            if (lastMessage.getType() == EMMessage.Type.TXT) {
                // Image-text payloads show a URL instead of raw text: the track item_url for
                // product, the order item_url for order, and an empty string for any other type.
                if(MessageHelper.isImageTextMessage(lastMessage)){
                	ImageTextMessage m = MessageHelper.parseImageTextMessage(lastMessage);
                	// When parsing returns null the message view keeps whatever text it had.
                	if(m!=null){
                		String url = "";
                		if("product".equals(m 
                				.getNativeinfo().getMessageType())){
                			url = m.getMsgtype()
                    				.getTrack().getItem_url();	//商品URL
                		}else if("order".equals(m 
                				.getNativeinfo().getMessageType())){
                			url = m.getMsgtype()
                    				.getOrder().getItem_url();	//订单URL
                		}
                		holder.message.setText(url);
                	}
                }else{	//文本
                	// Plain text messages show their body text directly.
                	TextMessageBody txtContent = (TextMessageBody) lastMessage.getBody();
                    holder.message.setText(txtContent.getMessage());
                }
            } else if (lastMessage.getType() == EMMessage.Type.IMAGE) {
                // Image messages show a fixed placeholder label instead of content.
                holder.message.setText("[图片]");
            }

            // 设置未读消息数目
            if (conversation.getUnreadMsgCount() == 0){
                // A zero count hides the badge entirely rather than showing 0.
                holder.unreadMsgNumber.setVisibility(View.GONE);
            }else{
                holder.unreadMsgNumber.setVisibility(View.VISIBLE);
                // Concatenation turns the count into text, since setText(int) would treat the
                // number as a string resource id.
                holder.unreadMsgNumber.setText(conversation.getUnreadMsgCount()+"");
            }
        }
        return convertView;
    }

    /**
     * Caches a row's child views so getView avoids repeated findViewById calls on recycled rows.
     */
    public static class ViewHolder {
        CustomImageView avatar;
        ImageView onlineVerify;
        TextView name;
        TextView time;
        TextView message;
        TextView unreadMsgNumber;
    }
}
