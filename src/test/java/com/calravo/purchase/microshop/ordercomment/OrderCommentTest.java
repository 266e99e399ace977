/*
 * Tests the order comment form on an order brought to the received state on the backend. setUp
 * signs in, places a one-piece order through ShopFixtures.order, and marks it paid and then
 * shipped in the Store. It then confirms receipt and fetches the order detail through wx, and
 * opens the form with that detail as an OrderModel. rateShop sets the three shop rating bars, and
 * rateProduct rates the first product, types a review and submits. The tests check the stored
 * commented flag and the toast.
 */
package com.calravo.purchase.microshop.ordercomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.microshop.ShopFixtures;
import com.calravo.purchase.microshop.model.OrderModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Commenting on an order, and the comment form's rules. */
@RunWith(RobolectricTestRunner.class)
public class OrderCommentTest {

    /**
     * order_sn of the order prepared in setUp; the tests read its state from the Store by it.
     */
    private String orderSn;
    /**
     * The comment form setUp opened on the prepared order.
     */
    private Activity form;

    @Before
    public void setUp() {
        AppHarness.signIn("13600000701");
        String token = AccountManager.getAuthToken(RuntimeEnvironment.getApplication());
        orderSn = ShopFixtures.order(token, "5", "501", 1);
        // Paid, then shipped, directly in the Store and in that order, so the receipt confirmation
        // below finds a shipped order.
        Store.get().markPaid(orderSn);
        Store.get().markShipped(orderSn, "顺丰", "SF100");
        JSONObject fields = new JSONObject();
        fields.put("order_sn", orderSn);
        // Receipt is confirmed through wx, as the app would do it, before the detail is fetched,
        // so the detail reflects the received order.
        ShopFixtures.wx(token, "about_cinfirm_receipt", fields);
        JSONObject detail = ShopFixtures.wx(token, "view_order_detail", fields).getJSONObject("data").getJSONObject("order_detail");
        // The detail JSON is parsed again into the app's OrderModel, the type the form takes as
        // its order extra.
        OrderModel order = JSON.parseObject(detail.toJSONString(), OrderModel.class);
        form = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), OrderCommentActivity.class)
                .putExtra("order", order).putExtra("static_id", 5));
        // Gives the form time to lay out its list rows before the tests look up views inside them.
        AppHarness.idle(300);
    }

    /** Rated shop and product with a review, the received order is commented on the server and the toast says so. */
    @Test
    public void commentIsSubmitted() {
        rateShop(5);
        rateProduct("鞋子很舒服，尺码合适");
        // The stored commented flag becoming 1 shows the backend accepted the comment.
        assertTrue(AppHarness.waitFor(() -> Store.get().order(orderSn).getIntValue("commented") == 1, 5000));
        assertTrue(AppHarness.waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** Unrated shop, unrated product, an empty or a too short review are refused with their message. */
    @Test
    public void incompleteCommentsAreRefused() {
        // Each attempt adds one missing part, so each toast names the next rule: shop rating, then
        // product rating, then an empty review, then a one-character review.
        form.findViewById(R.id.orderCommentCommit).performClick();
        assertEquals(form.getString(R.string.order_comment_shop_rating_invalid), ShadowToast.getTextOfLatestToast());
        rateShop(4);
        form.findViewById(R.id.orderCommentCommit).performClick();
        assertEquals(form.getString(R.string.order_comment_product_rating_invalid), ShadowToast.getTextOfLatestToast());
        rateProduct("");
        assertEquals(form.getString(R.string.order_comment_review_empty), ShadowToast.getTextOfLatestToast());
        rateProduct("好");
        assertEquals(form.getString(R.string.order_comment_review_invalid), ShadowToast.getTextOfLatestToast());
        AppHarness.idle(500);
        // After every refused attempt and a pause, the order must still be uncommented.
        assertEquals(0, Store.get().order(orderSn).getIntValue("commented"));
    }

    private void rateShop(int stars) {
        // The shop's rating bars sit inside the list, so they are found through the list view; all
        // three get the same star count.
        ListView list = (ListView) form.findViewById(R.id.orderCommentListView);
        ((RatingBar) list.findViewById(R.id.orderCommentFooterDescRatingBar)).setRating(stars);
        ((RatingBar) list.findViewById(R.id.orderCommentFooterServiceRatingBar)).setRating(stars);
        ((RatingBar) list.findViewById(R.id.orderCommentFooterSendRatingBar)).setRating(stars);
    }

    /** Picks "better" for the first product, types the review and submits (focus leaves the review, as a tap would). */
    private void rateProduct(String review) {
        ListView list = (ListView) form.findViewById(R.id.orderCommentListView);
        // findViewById inside the list takes the first product row's better choice and its review
        // box.
        list.findViewById(R.id.better).performClick();
        EditText edit = (EditText) list.findViewById(R.id.order_comment_text);
        // Made focusable in touch mode first; otherwise requestFocus can be refused while the
        // window is in touch mode.
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        edit.setText(review);
        form.findViewById(R.id.orderCommentCommit).performClick();
    }
}
