/*
 * Adapts a list of chat SDK messages to three row layouts, text, image and card, each bound
 * through one MessageViewHolder. getView inflates by type and then binds the side (avatar and
 * alignment), the content and the send status, in that order. The setters supply the message list,
 * the customer-service info for the avatar, and the extras whose userId addresses new messages.
 * sendText and resendMessage hand messages to the chat manager and refresh the list, while the
 * listener classes call back into applyImageInfo and handleImageTextClick.
 */
package com.calravo.purchase.hxcustomer.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.hxcustomer.manager.MessageHelper;
import com.calravo.purchase.hxcustomer.message.ImageTextMessage;
import com.calravo.purchase.hxcustomer.message.MsgOrder;
import com.calravo.purchase.hxcustomer.message.MsgTrack;
import com.calravo.purchase.hxcustomer.message.NativeInfo;
import com.calravo.purchase.microshop.orderdetails.OrderDetailsActivity;
import com.calravo.purchase.microshop.productdetailnew.activity.ProductDetailActivity;
import com.calravo.purchase.rcustomer.domain.CustomerServiceInfo;
import com.calravo.purchase.rcustomer.view.ChatPopupWindow;
import com.calravo.purchase.webview.MyWebViewActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.List;
import java.util.Timer;

/**
 * The chat screen's messages: text and picture bubbles, sent on the right and received on the
 * left, and product or order cards. Sent messages show their progress until the send settles, and
 * a failed one offers a resend.
 */
public class ChatMessageAdapter extends BaseAdapter {

    private static final int TYPE_TEXT = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_CARD = 2;

    final Context context;
    /**
     * The list is held by reference, and sendText adds to it, so the caller's list grows too.
     */
    List<EMMessage> messages;
    ChatPopupWindow contextMenu;
    private Bundle extras;
    private CustomerServiceInfo customerService;

    public ChatMessageAdapter(Context context) {
        this.context = context;
    }

    public void setMessages(List<EMMessage> messages) {
        this.messages = messages;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public void setPopupWindow(ChatPopupWindow popupWindow) {
        this.contextMenu = popupWindow;
    }

    public void setCustomerService(CustomerServiceInfo customerService) {
        this.customerService = customerService;
    }

    @Override
    public int getCount() {
        // A missing list counts as empty, so the adapter can be attached before setMessages is
        // called.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        // Would fail before setMessages, but getCount then reports 0, so no position is asked for.
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id follows the row position, not the message.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // This must match the three values getItemViewType returns, or recycled views could be
        // handed to rows of another type.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        if (message.getType() == EMMessage.Type.IMAGE) {
            return TYPE_IMAGE;
        }
        // The image check comes before the card check. Any other message that is not a card is
        // bound as text, and bindText casts its body to a text body.
        return MessageHelper.isImageTextMessage(message) ? TYPE_CARD : TYPE_TEXT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        MessageViewHolder holder;
        // The list recycles views per type, so a recycled view already has the current type's
        // layout and its tagged holder fits.
        if (convertView == null) {
            int layout = type == TYPE_IMAGE ? R.layout.rc_chat_item_image : type == TYPE_CARD ? R.layout.rc_chat_item_card : R.layout.rc_chat_item_text;
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
            holder = new MessageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        EMMessage message = getItem(position);
        boolean sent = message.direct == EMMessage.Direct.SEND;
        bindSide(holder, sent);
        if (type == TYPE_TEXT) {
            bindText(holder, message, position, sent);
        } else if (type == TYPE_IMAGE) {
            bindImage(holder, message, sent);
        } else {
            bindCard(holder, message, position);
        }
        bindStatus(holder, message, sent, type == TYPE_IMAGE);
        return convertView;
    }

    /**
     * Shows one avatar, hides the other and aligns the row. A received row uses the shop's header
     * image when customerService has one, and the default icon otherwise.
     */
    private void bindSide(MessageViewHolder holder, boolean sent) {
        holder.leftAvatar.setVisibility(sent ? View.GONE : View.VISIBLE);
        holder.rightAvatar.setVisibility(sent ? View.VISIBLE : View.GONE);
        holder.row.setGravity(sent ? android.view.Gravity.RIGHT : android.view.Gravity.LEFT);
        if (!sent) {
            String header = customerService == null ? null : customerService.getShop_header();
            if (TextUtils.isEmpty(header)) {
                holder.leftAvatar.setImageResource(R.drawable.rc_customer_icon);
            } else {
                ImageLoader.getInstance().display(holder.leftAvatar, header, R.drawable.rc_customer_icon);
            }
        }
    }

    private void bindText(MessageViewHolder holder, EMMessage message, int position, boolean sent) {
        TextMessageBody body = (TextMessageBody) message.getBody();
        TextView text = (TextView) holder.contentView;
        text.setText(body.getMessage());
        text.setBackgroundResource(sent ? R.color.rc_bubble_sent : R.color.rc_bubble_received);
        text.setOnLongClickListener(new TextMessageLongClickListener(this, holder, message, position));
        // Only received text reacts to a tap; null removes a listener left on the view by a
        // received message that used this row before.
        text.setOnClickListener(sent ? null : new TextMessageClickListener(this, body));
        holder.failIcon.setOnClickListener(new ResendClickListener(this, message));
    }

    private void bindImage(MessageViewHolder holder, EMMessage message, boolean sent) {
        ImageMessageBody body = (ImageMessageBody) message.getBody();
        if (sent) {
            // A sent picture is loaded from its local file path and a received one from its remote
            // URL; both show the default icon until loaded.
            ImageLoader.getInstance().displayImageWithCallback(holder.imageView, "file://" + body.getLocalUrl(),
                    R.drawable.rc_customer_icon, new ImageLoadListener(this, holder));
        } else {
            ImageLoader.getInstance().displayImageWithCallback(holder.imageView, body.getRemoteUrl(),
                    R.drawable.rc_customer_icon, new ImageLoadRefreshListener(this, holder));
        }
        holder.imageView.setOnClickListener(new ImageClickListener(this, message, body));
        holder.failIcon.setOnClickListener(new MessageResendClickListener(this, message));
    }

    private void bindCard(MessageViewHolder holder, EMMessage message, int position) {
        ImageTextMessage card = MessageHelper.parseImageTextMessage(message);
        String title = "";
        String desc = "";
        String price = "";
        String image = "";
        String link = "";
        // With no parsed card or no message type, every field stays empty, so the card shows blank
        // text and carries no link.
        if (card != null && card.getMsgtype() != null) {
            MsgTrack track = card.getMsgtype().getTrack();
            MsgOrder order = card.getMsgtype().getOrder();
            // A track wins over an order when both are present; an order's title gets its order
            // title on a second line.
            if (track != null) {
                title = track.getTitle();
                desc = track.getDesc();
                price = track.getPrice();
                image = track.getImg_url();
                link = track.getItem_url();
            } else if (order != null) {
                title = order.getTitle() + "\n" + order.getOrder_title();
                desc = order.getDesc();
                price = order.getPrice();
                image = order.getImg_url();
                link = order.getItem_url();
            }
        }
        holder.cardTitle.setText(title);
        holder.cardDesc.setText(desc);
        holder.cardPrice.setText(price);
        ImageLoader.getInstance().display(holder.cardImage, image, R.drawable.rc_customer_icon);
        holder.imageTextView.setOnClickListener(new ImageTextClickListener(this, link, card));
        holder.imageTextView.setOnLongClickListener(new ImageTextLongClickListener(this, holder, message, position));
        // The same flag suppresses the send status in bindStatus, so a card offered for sending
        // shows its button and never shows progress or failure.
        boolean showSend = message.getBooleanAttribute("display_send_btn", false);
        holder.sendButton.setVisibility(showSend ? View.VISIBLE : View.GONE);
        holder.sendButton.setOnClickListener(new CustomerServiceClickListener(this));
        holder.failIcon.setOnClickListener(new MessageResendClickListener(this, message));
    }

    private void bindStatus(MessageViewHolder holder, EMMessage message, boolean sent, boolean image) {
        // Both views are reset first because the row may have been recycled from a message in
        // another state.
        holder.progress.setVisibility(View.GONE);
        holder.failIcon.setVisibility(View.GONE);
        // Received messages and cards with the send button show no status.
        if (!sent || message.getBooleanAttribute("display_send_btn", false)) {
            return;
        }
        if (message.status == EMMessage.Status.FAIL) {
            holder.failIcon.setVisibility(View.VISIBLE);
        } else if (message.status != EMMessage.Status.SUCCESS) {
            holder.progress.setVisibility(View.VISIBLE);
            Timer timer = new Timer();
            timer.schedule(image ? new ImageSendStatusTask(this, holder, message, timer)
                    : new MessageStatusTask(this, holder, message, timer), 500);
        }
    }

    /** Sends a text to the customer service of this chat (the shop named second). */
    public void sendText(String content, String shopName) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(content));
        // The message is addressed to the extras' userId; with no extras set, the receipt is null.
        message.setReceipt(extras == null ? null : extras.getString("userId"));
        MessageHelper.attachVisitorInfo(message);
        // The message is added to the shown list before sending, so it appears at once with its
        // in-progress status.
        messages.add(message);
        EMChatManager.getInstance().sendMessage(message, new MessageSendCallback(this, message));
        notifyDataSetChanged();
    }

    /** Sends a failed message again. */
    public void resendMessage(EMMessage message) {
        // Resetting the status to CREATE makes bindStatus show progress again, instead of the fail
        // icon, once the list refreshes.
        message.status = EMMessage.Status.CREATE;
        EMChatManager.getInstance().sendMessage(message, new MessageSendCallback(this, message));
        notifyDataSetChanged();
    }

    /** Sizes a picture bubble to the loaded picture, at most a third of the screen wide. */
    void applyImageInfo(ImageView view, ImageInfo info) {
        // A missing or zero-sized picture leaves the view's size as it is, which also keeps the
        // division below off zero.
        if (info == null || info.getWidth() <= 0 || info.getHeight() <= 0) {
            return;
        }
        // The width is capped at a third of the screen and the height keeps the picture's
        // proportions. On a 1080 px screen a 600 x 400 picture becomes 360 x 240, while a smaller
        // picture keeps its own width.
        int max = context.getResources().getDisplayMetrics().widthPixels / 3;
        int width = Math.min(max, info.getWidth());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = width * info.getHeight() / info.getWidth();
        view.setLayoutParams(params);
    }

    /** A tap on a product or order card opens that product or order, else its link. */
    void handleImageTextClick(String link, ImageTextMessage message) {
        NativeInfo info = message == null ? null : message.getNativeinfo();
        // The checks run in order: a product with an id, then an order with an order number, then
        // the plain link. A card that matches none of these and has an empty link does nothing.
        if (info != null && "product".equals(info.getMessageType()) && !TextUtils.isEmpty(info.getProductId())) {
            // A null flag is read as false.
            boolean needVersion = info.getIsNeedVersion() != null && info.getIsNeedVersion();
            ProductDetailActivity.start(context, info.getProductId(), null, info.getTrackId(), info.getStaticsId(),
                    info.getVersion(), needVersion, null);
        } else if (info != null && "order".equals(info.getMessageType()) && !TextUtils.isEmpty(info.getOrderSn())) {
            Intent intent = new Intent(context, OrderDetailsActivity.class);
            intent.putExtra("order_sn", info.getOrderSn());
            intent.putExtra("verify_key", info.getVerifyKey());
            intent.putExtra("static_id", info.getStaticsId());
            context.startActivity(intent);
        } else if (!TextUtils.isEmpty(link)) {
            MyWebViewActivity.start(context, "", link);
        }
    }

    /** The views of one message row. */
    public static class MessageViewHolder {
        final LinearLayout row;
        final ImageView leftAvatar;
        final ImageView rightAvatar;
        final View contentView;
        final ImageView imageView;
        final View imageTextView;
        final ImageView cardImage;
        final TextView cardTitle;
        final TextView cardDesc;
        final TextView cardPrice;
        final View sendButton;
        final View progress;
        final View failIcon;

        /**
         * Every field is looked up in whichever of the three layouts was inflated, and an id the
         * layout lacks comes back null. Each bind method must therefore use only its own layout's
         * fields, plus the shared row, avatars, progress and fail views.
         */
        MessageViewHolder(View view) {
            row = (LinearLayout) view.findViewById(R.id.chat_row);
            leftAvatar = (ImageView) view.findViewById(R.id.chat_avatar_left);
            rightAvatar = (ImageView) view.findViewById(R.id.chat_avatar_right);
            contentView = view.findViewById(R.id.chat_content);
            imageView = (ImageView) view.findViewById(R.id.chat_image);
            imageTextView = view.findViewById(R.id.chat_card);
            cardImage = (ImageView) view.findViewById(R.id.chat_card_image);
            cardTitle = (TextView) view.findViewById(R.id.chat_card_title);
            cardDesc = (TextView) view.findViewById(R.id.chat_card_desc);
            cardPrice = (TextView) view.findViewById(R.id.chat_card_price);
            sendButton = view.findViewById(R.id.chat_card_send);
            progress = view.findViewById(R.id.chat_progress);
            failIcon = view.findViewById(R.id.chat_fail);
        }
    }

    /** The long-press menu's action on one message: copies its text. */
    public class MessageMenuAction implements Runnable {
        private final EMMessage message;
        private final int position;

        public MessageMenuAction(EMMessage message, int position) {
            this.message = message;
            this.position = position;
        }

        /**
         * Copies to the clipboard either a card's item link, with the track before the order, or a
         * text message's body; the clip label carries the position.
         */
        @Override
        public void run() {
            String text;
            if (MessageHelper.isImageTextMessage(message)) {
                ImageTextMessage card = MessageHelper.parseImageTextMessage(message);
                MsgTrack track = card == null || card.getMsgtype() == null ? null : card.getMsgtype().getTrack();
                MsgOrder order = card == null || card.getMsgtype() == null ? null : card.getMsgtype().getOrder();
                // A card with neither a track nor an order copies an empty string.
                text = track != null ? track.getItem_url() : order != null ? order.getItem_url() : "";
            } else {
                text = ((TextMessageBody) message.getBody()).getMessage();
            }
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("message " + position, text));
        }
    }
}
