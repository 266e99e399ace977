/*
 * Static helpers that turn app data into Easemob chat messages and back. parseIntentQuery reads a
 * JSON query from an Intent and rewrites its extras into flat keys such as message_type, good_name
 * and good_prices. createMessageFromBundle reads those same keys to build a product or order card:
 * an empty text message carrying a msgtype JSON attribute and a nativeinfo attribute.
 * isImageTextMessage and parseImageTextMessage recognize and decode such cards, and
 * attachVisitorInfo adds the user's nickname and portrait under weichat.
 */
package com.calravo.purchase.hxcustomer.manager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.hxcustomer.message.ImageTextMessage;
import com.calravo.purchase.hxcustomer.message.MsgType;
import com.calravo.purchase.hxcustomer.message.NativeInfo;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理环信聊天消息工具类
 */
public class MessageHelper {

    /**
     * 判断当前消息是否是自定义的图文消息
     *
     * @param message 当前消息
     * @return boolean
     */
    public static boolean isImageTextMessage(EMMessage message) {
        // A message counts as a card when it is a text message whose msgtype attribute reads as a
        // non-null JSON object; any exception while reading it leaves the result false.
        boolean isImageTextMessage = false;

        try {
            // 检查是否是自定义消息
            if (message.getType() == EMMessage.Type.TXT) {
                if (message.getJSONObjectAttribute("msgtype") != null) {
                    isImageTextMessage = true;
                }
            }
        } catch (Exception ignore) {
            // ignore
        }

        return isImageTextMessage;
    }

    /**
     * 构造商品咨询消息
     *
     * @param extras
     * @return EMMessage
     */
    private static EMMessage buildProductMessage(Bundle extras) {
        // Card messages carry an empty text body; their content lives entirely in the attributes
        // set below.
        EMMessage cmdMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
        TextMessageBody txtBody = new TextMessageBody("");

        cmdMessage.addBody(txtBody);
        JSONObject jsonObject = new JSONObject();
        JSONObject track = new JSONObject();
        try {
            track.put("title", "我正在看:");
            track.put("price", "价格:￥" + AppUtils.getBundleString(extras, "good_prices"));
            track.put("desc", AppUtils.getBundleString(extras, "good_name"));
            track.put("img_url", AppUtils.getBundleString(extras, "image_url"));
            track.put("item_url", AppUtils.getBundleString(extras, "good_link"));
            // Product data is nested under track, while buildOrderMessage nests its data under
            // order, both inside the same msgtype attribute.
            jsonObject.put("track", track);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        cmdMessage.setAttribute("msgtype", jsonObject);
        // nativeinfo repeats the raw bundle values, and parseImageTextMessage reads them back into
        // a NativeInfo.
        cmdMessage.setAttribute("nativeinfo", buildNativeInfo(extras));

        return cmdMessage;
    }

    /**
     * 构造订单咨询消息
     *
     * @param extras
     * @return EMMessage
     */
    private static EMMessage buildOrderMessage(Bundle extras) {
        EMMessage cmdMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
        TextMessageBody txtBody = new TextMessageBody("");

        cmdMessage.addBody(txtBody);
        JSONObject jsonObject = new JSONObject();
        JSONObject order = new JSONObject();
        try {
            order.put("item_url", AppUtils.getBundleString(extras, "good_link"));
            order.put("order_title", "订单号:" + AppUtils.getBundleString(extras, "order_number"));
            order.put("title", "我正在查看订单:");
            order.put("price", "总价：￥" + AppUtils.getBundleString(extras, "good_prices"));
            // good_count decides the description. Above 1, for example 3, the name is followed by
            // a new line and a note that more items are included; 0 or 1 uses the name alone.
            int totalNum = extras.getInt("good_count", 0);
            if (totalNum > 1) {
                order.put("desc", AppUtils.getBundleString(extras, "good_name") + "\n等多件商品");
            } else {
                order.put("desc", AppUtils.getBundleString(extras, "good_name"));
            }
            order.put("img_url", AppUtils.getBundleString(extras, "image_url"));
            jsonObject.put("order", order);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        cmdMessage.setAttribute("msgtype", jsonObject);
        cmdMessage.setAttribute("nativeinfo", buildNativeInfo(extras));

        return cmdMessage;
    }

    /**
     * 构造nativeinfo
     *
     * @param extras
     * @return JSONObject
     */
    private static JSONObject buildNativeInfo(Bundle extras) {
        JSONObject nativeinfo = new JSONObject();
        try {
            nativeinfo.put("messageType", AppUtils.getBundleString(extras, "message_type"));
            nativeinfo.put("trackId", AppUtils.getBundleString(extras, "trackId"));
            nativeinfo.put("productId", AppUtils.getBundleString(extras, "productId"));
            // Defaults when the bundle lacks a key: staticsId 8, isNeedVersion false, productCount
            // 0.
            nativeinfo.put("staticsId", extras.getInt("static_id", 8));
            nativeinfo.put("version", AppUtils.getBundleString(extras, "version"));
            nativeinfo.put("isNeedVersion", extras.getBoolean("isNeedVersion", false));
            nativeinfo.put("orderSn", AppUtils.getBundleString(extras, "order_sn"));
            nativeinfo.put("verifyKey", AppUtils.getBundleString(extras, "verify_key"));
            nativeinfo.put("productCount", extras.getInt("good_count", 0));
            nativeinfo.put("productName", AppUtils.getBundleString(extras, "good_name"));
            nativeinfo.put("productPrice", AppUtils.getBundleString(extras, "good_prices"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return nativeinfo;
    }

    /**
     * 根据从当前页面传递过来的数据创造聊天消息
     *
     * @param extras Bundle对象
     * @return EMMessage
     */
    public static EMMessage createMessageFromBundle(Bundle extras) {
        // Returns null for a null bundle, an empty message_type, or any type other than product or
        // order, which are compared ignoring case.
        EMMessage emMessage = null;
        if (extras != null) {
            String messageType = AppUtils.getBundleString(extras, "message_type");

            if (!TextUtils.isEmpty(messageType)) {
                if (messageType.equalsIgnoreCase("product")) {
                    emMessage = buildProductMessage(extras);
                } else if (messageType.equalsIgnoreCase("order")) {
                    emMessage = buildOrderMessage(extras);
                }
            }
        }

        return emMessage;
    }

    /**
     * 从环信消息获取图文信息
     *
     * @param message EMMessage
     * @return ImageTextMessage
     */
    public static ImageTextMessage parseImageTextMessage(EMMessage message) {
        ImageTextMessage result = null;
        // Non-text messages yield null.
        if (message.getType() == EMMessage.Type.TXT) {
            try {
                JSONObject msgtype = message.getJSONObjectAttribute("msgtype");
                JSONObject nativeinfo = message.getJSONObjectAttribute("nativeinfo");

                // Each attribute is converted by serializing it to a string and parsing that
                // string into the app's MsgType or NativeInfo class.
                MsgType type = AppUtils.fromJson(msgtype.toString(), MsgType.class);
                NativeInfo info = AppUtils.fromJson(nativeinfo.toString(), NativeInfo.class);

                result = new ImageTextMessage();
                result.setMsgtype(type);
                result.setNativeinfo(info);
            } catch (EaseMobException e) {
                result = null;
            }
        }

        return result;
    }

    /**
     * 添加访客信息
     *
     * @param emMessage 即将发送给环信服务器的消息
     */
    public static void attachVisitorInfo(EMMessage emMessage) {
        JSONObject weichat = new JSONObject();
        JSONObject visitor = new JSONObject();
        try {
            visitor.put("userNickname", AccountManager.getNickName(CalravoApplication.getAppContext()));
            visitor.put("userPortrait", AccountManager.getHeadImageUrl(CalravoApplication.getAppContext()));
            weichat.put("visitor", visitor);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The weichat attribute is set even if building it failed part way, holding the visitor
        // fields put so far.
        emMessage.setAttribute("weichat", weichat);
    }

    /**
     * 截取图片URL assets前缀
     *
     * @param imageUrl url
     * @return ImageUrl
     */
    public static String stripAssetsPrefix(String imageUrl) {
        String realImageUri;
        if (TextUtils.isEmpty(imageUrl)) {
            realImageUri = "";
        } else if (imageUrl.contains("assets://")) {
            realImageUri = imageUrl.replace("assets://", "");
        } else {
            realImageUri = imageUrl;
        }
        return realImageUri;
    }

    /**
     * 解析Intent data
     *
     * @param intent intent
     */
    public static void parseIntentQuery(Intent intent) {
        // 获取传递过来的extras
        Bundle extras = intent.getExtras();
        if (null == extras) {
            return;
        }

        // 取出Intent的query内容 格式：JSON string
        String query = extras.getString("query");
        if (TextUtils.isEmpty(query)) {
            return;
        }

        // 解析query
        com.alibaba.fastjson.JSONObject paramsObj;
        // A parse error or a null result leaves the Intent unchanged.
        try {
            paramsObj = JSON.parseObject(query);
        } catch (com.alibaba.fastjson.JSONException e) {
            return;
        }
        if (paramsObj == null) {
            return;
        }

        // 获取传递过来的消息类型：product(商品) order(订单)
        String messageType = paramsObj.getString("messageType");

        // 存放传递过来的数据
        Bundle bundle = new Bundle();

        // The original query and template are kept alongside the flattened fields, and customerId
        // becomes userId, the same key ChatNotificationProvider uses for the sender.
        bundle.putString("query", query);
        bundle.putString("template", extras.getString("template"));
        bundle.putString("userId", paramsObj.getString("customerId"));

        // Any other or missing messageType adds only query, template and userId.
        if ("product".equals(messageType)) {
            putProductExtras(paramsObj, bundle);
        } else if ("order".equals(messageType)) {
            putOrderExtras(paramsObj, bundle);
        }

        // 更新intent 新的query string
        intent.putExtras(bundle);
    }

    /**
     * orderSn fills two keys: order_number feeds the card's order title, and order_sn goes into
     * nativeinfo. fastjson's getIntValue yields 0 for absent numbers.
     */
    private static void putOrderExtras(com.alibaba.fastjson.JSONObject jsonObject, Bundle extra) {
        extra.putString("message_type", "order");
        extra.putInt("good_count", jsonObject.getIntValue("productCount"));
        extra.putString("good_link", jsonObject.getString("jumpUrl"));
        extra.putString("good_name", jsonObject.getString("productName"));
        extra.putString("good_prices", jsonObject.getString("productPrice"));
        extra.putString("image_url", jsonObject.getString("productImageUrl"));
        extra.putString("order_number", jsonObject.getString("orderSn"));
        extra.putString("order_sn", jsonObject.getString("orderSn"));
        extra.putString("verify_key", jsonObject.getString("verifyKey"));
        extra.putInt("static_id", jsonObject.getIntValue("staticsId"));
    }

    /**
     * Products always get good_count 0 and isNeedVersion false, whatever the query holds.
     */
    private static void putProductExtras(com.alibaba.fastjson.JSONObject jsonObject, Bundle extra) {
        extra.putString("message_type", "product");
        extra.putString("image_url", jsonObject.getString("productImageUrl"));
        extra.putString("good_prices", jsonObject.getString("productPrice"));
        extra.putString("good_name", jsonObject.getString("productName"));
        extra.putInt("good_count", 0);
        extra.putString("good_link", jsonObject.getString("jumpUrl"));
        extra.putString("trackId", jsonObject.getString("trackId"));
        extra.putString("productId", jsonObject.getString("productId"));
        extra.putInt("static_id", jsonObject.getIntValue("staticsId"));
        extra.putString("version", jsonObject.getString("version"));
        extra.putInt("productType", jsonObject.getIntValue("productType"));
        extra.putBoolean("isNeedVersion", false);
    }
}
