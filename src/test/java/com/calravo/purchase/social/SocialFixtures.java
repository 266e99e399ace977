/*
 * Shared helpers for the social tests. post() appends a post's JSON straight to the backend
 * Store's post list, find() looks a post up by feedId, and shows() checks the screen for a
 * substring. Every Store access here synchronizes on Store.get(). find() returns the JSONObject
 * held in the list, so a test can keep its likers or comments arrays and poll them.
 */
package com.calravo.purchase.social;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;

import java.util.UUID;

/** The social tests' setup: posts put straight into the backend's Store; what a screen shows. */
public final class SocialFixtures {

    private SocialFixtures() {
    }

    /** Adds a post by the user with one picture (and the tag, when given) and returns its feedId. */
    public static String post(String userId, String text, String tagName) {
        // true makes fastjson keep the keys in insertion order.
        JSONObject post = new JSONObject(true);
        // feedId is t plus the first 8 characters of a random UUID, so repeated posts are unlikely
        // to collide.
        String feedId = "t" + UUID.randomUUID().toString().substring(0, 8);
        post.put("feedId", feedId);
        post.put("userId", userId);
        post.put("nickName", "用户" + userId);
        post.put("avatar", Store.image("avatar/" + userId + ".png"));
        // Epoch seconds.
        post.put("time", System.currentTimeMillis() / 1000);
        post.put("text", text);
        JSONObject image = new JSONObject(true);
        image.put("imgUrl", Store.image("social/" + feedId + ".png"));
        image.put("imgTag", new JSONArray());
        JSONArray images = new JSONArray();
        images.add(image);
        post.put("images", images);
        JSONArray tags = new JSONArray();
        // A null tagName leaves feedTags an empty array; otherwise the post gets one SHOP_NAME tag
        // whose real and display names are the same.
        if (tagName != null) {
            JSONObject tag = new JSONObject(true);
            tag.put("type", "SHOP_NAME");
            tag.put("realName", tagName);
            tag.put("displayName", tagName);
            tag.put("tagOid", "");
            tags.add(tag);
        }
        post.put("feedTags", tags);
        post.put("productIds", new JSONArray());
        post.put("likers", new JSONArray());
        post.put("comments", new JSONArray());
        synchronized (Store.get()) {
            // Appended last, which FeedTest reads as the newest post.
            Store.get().posts().add(post);
        }
        return feedId;
    }

    /** The post in the Store, or null. */
    public static JSONObject find(String feedId) {
        synchronized (Store.get()) {
            for (JSONObject post : Store.get().posts()) {
                if (feedId.equals(post.getString("feedId"))) {
                    return post;
                }
            }
        }
        return null;
    }

    /** Whether some text on the screen contains the part. */
    public static boolean shows(Activity activity, String part) {
        // Substring match over every visible text, unlike visibleTexts(...).contains, which needs
        // the whole text.
        for (String text : AppHarness.visibleTexts(activity)) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
