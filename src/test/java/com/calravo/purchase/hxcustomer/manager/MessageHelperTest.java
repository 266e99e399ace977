/*
 * Checks how MessageHelper turns a JSON query extra into chat extras. parseIntentQuery writes the
 * target user into the intent, and createMessageFromBundle builds an image-text card only for the
 * order message type.
 */
package com.calravo.purchase.hxcustomer.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calravo.purchase.hxcustomer.message.ImageTextMessage;
import com.easemob.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat cards a page or a push hands to the chat: query parsing and card building. */
@RunWith(RobolectricTestRunner.class)
public class MessageHelperTest {

    @Test
    public void anOrderQueryBecomesAnOrderCardForItsCustomerService() {
        // The query is a JSON string. customerId names the chat partner and productCount drives
        // the card text.
        Intent intent = new Intent().putExtra("template", "HUANXIN_CUSTOMER").putExtra("query",
                "{\"messageType\":\"order\",\"customerId\":\"shop_2\",\"orderSn\":\"2026121400001\","
                        + "\"productName\":\"森系长裙\",\"productPrice\":\"158.00\",\"productCount\":3}");
        // Parsing changes the intent in place: customerId becomes the userId extra.
        MessageHelper.parseIntentQuery(intent);
        assertEquals("shop_2", intent.getStringExtra("userId"));

        EMMessage card = MessageHelper.createMessageFromBundle(intent.getExtras());
        assertTrue(MessageHelper.isImageTextMessage(card));
        ImageTextMessage parsed = MessageHelper.parseImageTextMessage(card);
        assertEquals("订单号:2026121400001", parsed.getMsgtype().getOrder().getOrder_title());
        // A productCount of 3 adds the "等多件商品" line under the product name.
        assertEquals("森系长裙\n等多件商品", parsed.getMsgtype().getOrder().getDesc());
        assertEquals("2026121400001", parsed.getNativeinfo().getOrderSn());
    }

    @Test
    public void otherMessageTypesMakeNoCard() {
        Intent intent = new Intent().putExtra("query", "{\"messageType\":\"coupon\",\"customerId\":\"shop_1\"}");
        MessageHelper.parseIntentQuery(intent);
        // A coupon query makes no card, and createMessageFromBundle returns null.
        assertNull(MessageHelper.createMessageFromBundle(intent.getExtras()));
        // A null bundle also gives null instead of throwing.
        assertNull(MessageHelper.createMessageFromBundle(null));
    }
}
