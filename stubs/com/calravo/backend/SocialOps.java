/*
 * Stands for the backend's social feed operations on the social host
 * (social-api.example): the photo feed (feed/list, feed/detail, feed/userList), publishing
 * (image/upload, feed/add), comments and likes (comment/add, like/update), tags (tag/content,
 * tag/none, tag/search, tag/recommend, tag/suggest), the sticker groups (sticker/list) and the
 * notifications (notice/comment, notice/like, notice/system, notice/total).
 * Posts live in Store.posts(); each post keeps its comments and likers, so what a user publishes,
 * comments or likes is there on the next read. The answers have the shapes the app's response
 * classes read with fastjson: {status:0,data:{...}} (FeedListResponse, FeedDetailResponse,
 * SlideImageResponse, AddFeedResponse, BaseInfo, FeedTagListResponse, ReqTagQueryResponse,
 * TagRecommendResponse, ImageUploadResponse, StickerGroupResponse, NewCommentResponse,
 * NewLaudResponse, NotificationResponse, NotifySummaryResponse).
 * A stored post: {feedId, userId, nickName, avatar, time, text, images:[{imgUrl, imgTag}],
 * feedTags:[tag], productIds:[id], likers:[userId], comments:[{fromUser, toUser, content, time}]}.
 */
package com.calravo.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SocialOps {

    static final int PAGE_SIZE = 10;

    /** The seeded posts' author. */
    static final String SEED_USER = "10000";

    /** Notices per user id: {kind: comment|like|system, delivered, ...the notice JSON}. */
    static final Map<String, List<JSONObject>> NOTICES = new LinkedHashMap<String, List<JSONObject>>();

    static int nextId = 1;

    static void register() {
        Backend.register("soc", "feed/list", SocialOps::feedList);
        Backend.register("soc", "feed/detail", SocialOps::feedDetail);
        Backend.register("soc", "feed/userList", SocialOps::userList);
        Backend.register("soc", "feed/add", SocialOps::feedAdd);
        Backend.register("soc", "comment/add", SocialOps::commentAdd);
        Backend.register("soc", "like/update", SocialOps::likeUpdate);
        Backend.register("soc", "tag/content", SocialOps::tagContent);
        Backend.register("soc", "tag/none", SocialOps::tagContent);
        Backend.register("soc", "tag/search", SocialOps::tagSearch);
        Backend.register("soc", "tag/recommend", SocialOps::tagRecommend);
        Backend.register("soc", "tag/suggest", SocialOps::tagSuggest);
        Backend.register("soc", "image/upload", SocialOps::imageUpload);
        Backend.register("soc", "sticker/list", SocialOps::stickerList);
        Backend.register("soc", "notice/comment", SocialOps::noticeComment);
        Backend.register("soc", "notice/like", SocialOps::noticeLike);
        Backend.register("soc", "notice/system", SocialOps::noticeSystem);
        Backend.register("soc", "notice/total", SocialOps::noticeTotal);
    }

    // =====================================================================
    // posts
    // =====================================================================

    /** The posts, newest last; seeded once with a few posts about catalogue products. */
    static List<JSONObject> posts() {
        Store store = Store.get();
        synchronized (store) {
            List<JSONObject> posts = store.posts();
            if (posts.isEmpty()) {
                JSONArray products = store.products();
                String[] texts = {"夏天穿着超舒服，颜色也好看", "第二次回购了，质量很好", "搭配小白鞋刚刚好"};
                for (int i = 0; i < products.size() && i < 3; i++) {
                    JSONObject p = products.getJSONObject(i);
                    JSONObject post = new JSONObject(true);
                    post.put("feedId", "f" + (nextId++));
                    post.put("userId", SEED_USER);
                    post.put("nickName", "小卡");
                    post.put("avatar", Store.image("avatar/10000.png"));
                    post.put("time", Backend.nowSeconds() - 3600L * (3 - i));
                    post.put("text", texts[i]);
                    JSONArray tags = new JSONArray();
                    JSONArray productTags = p.getJSONArray("tags");
                    if (productTags != null && productTags.size() > 0) {
                        tags.add(tag("SHOP_NAME", productTags.getString(0), null));
                    }
                    JSONObject link = tag("PRODUCT", p.getString("title"), null);
                    link.put("template", "CHUCHUITEM");
                    link.put("query", HomeOps.productQuery(p));
                    link.put("info", HomeOps.query("shopId", p.getString("shopId"), "productId", p.getString("id")));
                    JSONObject group = new JSONObject(true);
                    group.put("x", 0.3);
                    group.put("y", 0.4);
                    group.put("tagList", new JSONArray());
                    group.put("linkList", array(link));
                    JSONObject image = new JSONObject(true);
                    image.put("imgUrl", Store.image(p.getString("img")));
                    image.put("imgTag", array(group));
                    post.put("images", array(image));
                    post.put("feedTags", tags);
                    post.put("productIds", array(p.getString("id")));
                    post.put("likers", new JSONArray());
                    post.put("comments", new JSONArray());
                    posts.add(post);
                }
            }
            return posts;
        }
    }

    static JSONObject post(String feedId) {
        Store store = Store.get();
        synchronized (store) {
            for (JSONObject post : posts()) {
                if (post.getString("feedId").equals(feedId)) {
                    return post;
                }
            }
        }
        return null;
    }

    /** Newest first. */
    static List<JSONObject> newestFirst(List<JSONObject> posts) {
        List<JSONObject> list = new ArrayList<JSONObject>(posts);
        java.util.Collections.reverse(list);
        return list;
    }

    /** A JSONArray of the items, open to later changes. */
    static JSONArray array(Object item) {
        JSONArray array = new JSONArray();
        array.add(item);
        return array;
    }

    static String feedQuery(String feedId) {
        return HomeOps.query("feedId", feedId);
    }

    static JSONObject user(String userId, String nickName, String avatar) {
        JSONObject user = new JSONObject(true);
        user.put("userId", userId);
        user.put("nickName", nickName);
        user.put("avatar", avatar == null ? "" : avatar);
        return user;
    }

    static JSONObject author(JSONObject post) {
        return user(post.getString("userId"), post.getString("nickName"), post.getString("avatar"));
    }

    static JSONObject userOf(Store.Account account) {
        String nick = account.nickname == null || account.nickname.isEmpty()
                ? "用户" + account.userId : account.nickname;
        return user(account.userId, nick, account.avatar);
    }

    /** A tag as FeedTagModel reads it; it opens the posts with this tag. */
    static JSONObject tag(String type, String name, String tagOid) {
        JSONObject tag = new JSONObject(true);
        tag.put("type", type);
        tag.put("realName", name);
        tag.put("displayName", name);
        tag.put("tagOid", tagOid == null ? "" : tagOid);
        tag.put("template", "SOCIAL_TAG_CONTENT");
        tag.put("query", HomeOps.query("realName", name));
        return tag;
    }

    /** The like button of a post for the asking user (LikeModel). */
    static JSONObject likeButton(JSONObject post, Store.Account viewer) {
        JSONArray likers = post.getJSONArray("likers");
        JSONObject like = new JSONObject(true);
        like.put("title", "赞");
        like.put("count", likers.size());
        like.put("checkedFlag", viewer != null && likers.contains(viewer.userId));
        like.put("imgUrl", Store.image("social/like.png"));
        like.put("imgUrlChecked", Store.image("social/like_checked.png"));
        like.put("query", feedQuery(post.getString("feedId")));
        return like;
    }

    static JSONObject imageModel(JSONObject post, JSONObject image) {
        JSONObject model = new JSONObject(true);
        model.put("classType", "IMAGE");
        model.put("imgUrl", image.getString("imgUrl"));
        model.put("cover", image.getString("imgUrl"));
        model.put("imgScale", 1);
        model.put("imgTag", image.getJSONArray("imgTag") == null ? new JSONArray() : image.getJSONArray("imgTag"));
        model.put("template", "SOCIAL_FEED_DETAIL");
        model.put("query", feedQuery(post.getString("feedId")));
        return model;
    }

    static JSONObject textModel(JSONObject post) {
        JSONObject text = new JSONObject(true);
        text.put("classType", "TEXT");
        text.put("text", post.getString("text"));
        text.put("template", "SOCIAL_FEED_DETAIL");
        text.put("query", feedQuery(post.getString("feedId")));
        return text;
    }

    static JSONArray products(JSONObject post) {
        JSONArray list = new JSONArray();
        JSONArray ids = post.getJSONArray("productIds");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject p = Store.get().product(ids.getString(i));
            if (p != null) {
                JSONObject bean = HomeOps.productBean(p);
                bean.put("classType", "PRODUCT");
                list.add(bean);
            }
        }
        return list;
    }

    /** A post as a feed list item (FeedListModel, classType FEED). */
    static JSONObject feedItem(JSONObject post, Store.Account viewer) {
        JSONObject item = new JSONObject(true);
        item.put("classType", "FEED");
        item.put("id", post.getString("feedId"));
        item.put("feedId", post.getString("feedId"));
        item.put("template", "SOCIAL_FEED_DETAIL");
        item.put("query", feedQuery(post.getString("feedId")));
        item.put("user", author(post));
        JSONArray images = new JSONArray();
        JSONArray stored = post.getJSONArray("images");
        for (int i = 0; i < stored.size(); i++) {
            images.add(imageModel(post, stored.getJSONObject(i)));
        }
        item.put("feedImage", images);
        item.put("feedText", textModel(post));
        item.put("feedTags", post.getJSONArray("feedTags"));
        item.put("likeModelList", array(likeButton(post, viewer)));
        item.put("commentCount", post.getJSONArray("comments").size());
        item.put("productModelList", products(post));
        return item;
    }

    /** The page a query names (query.page, else form page), from 1. */
    static int page(Backend.Request request) {
        int page = request.json.getIntValue("page");
        if (page <= 0) {
            page = request.intField("page", 1);
        }
        return Math.max(page, 1);
    }

    /** The next page's query: the same query with page + 1, or "" on the last page. */
    static String nextQuery(Backend.Request request, int page, int total) {
        if (page * PAGE_SIZE >= total) {
            return "";
        }
        JSONObject next = new JSONObject(true);
        next.putAll(request.json);
        next.put("page", page + 1);
        return next.toJSONString();
    }

    static <T> List<T> slice(List<T> list, int page) {
        int from = Math.min((page - 1) * PAGE_SIZE, list.size());
        int to = Math.min(from + PAGE_SIZE, list.size());
        return new ArrayList<T>(list.subList(from, to));
    }

    /** Signed-in users only; else status 4, which makes the app's access check offer the login. */
    static JSONObject needLogin() {
        return Backend.error(4, "请先登录");
    }

    // =====================================================================
    // feed
    // =====================================================================

    static Object feedList(Backend.Request request) {
        Store.Account viewer = Store.get().user(request);
        int page = page(request);
        List<JSONObject> all;
        synchronized (Store.get()) {
            all = newestFirst(posts());
        }
        JSONArray feedList = new JSONArray();
        for (JSONObject post : slice(all, page)) {
            feedList.add(feedItem(post, viewer).toJSONString());
        }
        JSONObject data = new JSONObject(true);
        data.put("feedList", feedList);
        if (page == 1) {
            JSONArray banners = new JSONArray();
            JSONArray tags = Store.get().list("tags");
            for (int i = 0; tags != null && i < tags.size(); i++) {
                String name = tags.getJSONObject(i).getString("name");
                banners.add(HomeOps.bannerBean("t" + tags.getJSONObject(i).getString("id"), "#" + name,
                        "social/topic-" + tags.getJSONObject(i).getString("id") + ".png",
                        "SOCIAL_TAG_CONTENT", HomeOps.query("realName", name)));
            }
            data.put("topicBanners", banners);
        }
        data.put("adKey", "social");
        data.put("nextQuery", nextQuery(request, page, all.size()));
        return Backend.ok(data);
    }

    static Object feedDetail(Backend.Request request) {
        Store.Account viewer = Store.get().user(request);
        JSONObject post = post(request.json.getString("feedId"));
        if (post == null) {
            return Backend.error(404, "该晒单不存在");
        }
        int page = page(request);
        JSONObject data = new JSONObject(true);
        synchronized (Store.get()) {
            if (page == 1) {
                JSONObject detail = new JSONObject(true);
                detail.put("feedId", post.getString("feedId"));
                detail.put("sourceTag", "social");
                detail.put("user", author(post));
                JSONArray content = new JSONArray();
                JSONArray images = post.getJSONArray("images");
                for (int i = 0; i < images.size(); i++) {
                    content.add(imageModel(post, images.getJSONObject(i)).toJSONString());
                }
                content.add(textModel(post).toJSONString());
                for (Object product : products(post)) {
                    content.add(((JSONObject) product).toJSONString());
                }
                detail.put("content", content);
                detail.put("feedTags", post.getJSONArray("feedTags"));
                detail.put("likeModelList", array(likeButton(post, viewer)));
                data.put("feedDetailModel", detail);
            }
            // newest comment first
            List<JSONObject> comments = new ArrayList<JSONObject>();
            JSONArray stored = post.getJSONArray("comments");
            for (int i = stored.size() - 1; i >= 0; i--) {
                comments.add(stored.getJSONObject(i));
            }
            JSONObject commentList = new JSONObject(true);
            commentList.put("commentList", slice(comments, page));
            commentList.put("count", comments.size());
            data.put("commentListModel", commentList);
            data.put("nextQuery", nextQuery(request, page, comments.size()));
        }
        return Backend.ok(data);
    }

    static Object userList(Backend.Request request) {
        Store.Account account = Store.get().user(request);
        if (account == null) {
            return needLogin();
        }
        int page = page(request);
        List<JSONObject> mine = new ArrayList<JSONObject>();
        int likes = 0;
        synchronized (Store.get()) {
            for (JSONObject post : newestFirst(posts())) {
                if (account.userId.equals(post.getString("userId"))) {
                    mine.add(post);
                    likes += post.getJSONArray("likers").size();
                }
            }
        }
        JSONArray feedList = new JSONArray();
        for (JSONObject post : slice(mine, page)) {
            feedList.add(feedItem(post, account).toJSONString());
        }
        JSONObject stats = new JSONObject(true);
        stats.put("feed", mine.size());
        stats.put("like", likes);
        JSONObject data = new JSONObject(true);
        data.put("feedList", feedList);
        data.put("userModel", userOf(account));
        data.put("stats", stats);
        data.put("nextQuery", nextQuery(request, page, mine.size()));
        return Backend.ok(data);
    }

    static Object imageUpload(Backend.Request request) {
        if (Store.get().user(request) == null) {
            return needLogin();
        }
        String data = request.params.get("data");
        if (data == null || data.isEmpty()) {
            return Backend.error(1, "图片为空");
        }
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(data.trim().replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            return Backend.error(1, "图片格式错误");
        }
        JSONObject result = new JSONObject(true);
        result.put("imgUrl", Store.get().addUpload(bytes));
        return Backend.ok(result);
    }

    static Object feedAdd(Backend.Request request) {
        Store.Account account = Store.get().user(request);
        if (account == null) {
            return needLogin();
        }
        JSONArray content = request.json.getJSONArray("content");
        JSONArray images = new JSONArray();
        StringBuilder text = new StringBuilder();
        JSONArray productIds = new JSONArray();
        for (int i = 0; content != null && i < content.size(); i++) {
            JSONObject item = content.getJSONObject(i);
            if (item.containsKey("text")) {
                text.append(item.getString("text"));
            } else if (item.getString("imgUrl") != null) {
                JSONObject image = new JSONObject(true);
                image.put("imgUrl", item.getString("imgUrl"));
                JSONArray groups = item.getJSONArray("imgTag");
                image.put("imgTag", groups == null ? new JSONArray() : groups);
                for (int g = 0; groups != null && g < groups.size(); g++) {
                    // a tag leads to the posts with that tag
                    JSONArray tags = groups.getJSONObject(g).getJSONArray("tagList");
                    for (int t = 0; tags != null && t < tags.size(); t++) {
                        JSONObject tag = tags.getJSONObject(t);
                        if (tag.getString("template") == null) {
                            tag.put("template", "SOCIAL_TAG_CONTENT");
                            tag.put("query", HomeOps.query("realName", tag.getString("realName")));
                        }
                    }
                    // a product picked from an order leads to the product, and is one of the
                    // post's "buy the same" links
                    JSONArray links = groups.getJSONObject(g).getJSONArray("linkList");
                    for (int l = 0; links != null && l < links.size(); l++) {
                        JSONObject link = links.getJSONObject(l);
                        String productId = parse(link.getString("info")).getString("productId");
                        JSONObject product = productId == null ? null : Store.get().product(productId);
                        if (product != null) {
                            link.put("template", "CHUCHUITEM");
                            link.put("query", HomeOps.productQuery(product));
                            if (!productIds.contains(productId)) {
                                productIds.add(productId);
                            }
                        }
                    }
                }
                images.add(image);
            }
        }
        if (images.isEmpty()) {
            return Backend.error(1, "请选择图片");
        }
        JSONArray feedTags = new JSONArray();
        JSONArray sent = request.json.getJSONArray("feedTags");
        for (int i = 0; sent != null && i < sent.size(); i++) {
            JSONObject t = sent.getJSONObject(i);
            if (t.getString("realName") != null && !t.getString("realName").isEmpty()) {
                JSONObject tag = tag(t.getString("type") == null ? "SHOP_NAME" : t.getString("type"),
                        t.getString("realName"), t.getString("tagOid"));
                feedTags.add(tag);
            }
        }
        JSONObject post = new JSONObject(true);
        JSONObject author = userOf(account);
        synchronized (Store.get()) {
            posts();
            post.put("feedId", "f" + (nextId++));
            post.put("userId", account.userId);
            post.put("nickName", author.getString("nickName"));
            post.put("avatar", author.getString("avatar"));
            post.put("time", Backend.nowSeconds());
            post.put("text", text.toString());
            post.put("images", images);
            post.put("feedTags", feedTags);
            post.put("productIds", productIds);
            post.put("likers", new JSONArray());
            post.put("comments", new JSONArray());
            Store.get().posts().add(post);
        }
        JSONObject data = new JSONObject(true);
        data.put("feedId", post.getString("feedId"));
        return Backend.ok(data);
    }

    static JSONObject parse(String json) {
        if (json == null || !json.trim().startsWith("{")) {
            return new JSONObject();
        }
        try {
            return JSON.parseObject(json);
        } catch (RuntimeException e) {
            return new JSONObject();
        }
    }

    static Object commentAdd(Backend.Request request) {
        Store.Account account = Store.get().user(request);
        if (account == null) {
            return needLogin();
        }
        JSONObject post = post(request.json.getString("feedId"));
        String content = request.json.getString("content");
        if (post == null) {
            return Backend.error(404, "该晒单不存在");
        }
        if (content == null || content.trim().isEmpty()) {
            return Backend.error(1, "评论内容不能为空");
        }
        JSONObject comment = new JSONObject(true);
        comment.put("fromUser", userOf(account));
        String toUserId = request.json.getString("toUser");
        Store.Account toUser = toUserId == null || "0".equals(toUserId) ? null : Store.get().accountById(toUserId);
        if (toUser != null) {
            comment.put("toUser", userOf(toUser));
        } else if (toUserId != null && toUserId.equals(post.getString("userId"))) {
            comment.put("toUser", author(post));
        }
        comment.put("content", content);
        comment.put("time", Backend.nowSeconds());
        synchronized (Store.get()) {
            post.getJSONArray("comments").add(comment);
        }
        // the post's author (and a replied-to user) hear of it
        JSONObject notice = new JSONObject(true);
        notice.put("comment", comment);
        notice.put("feedPicObj", noticePicture(post));
        notice.put("description", "评论了你的晒单");
        notify(post.getString("userId"), account.userId, "comment", notice);
        if (toUser != null && !toUser.userId.equals(post.getString("userId"))) {
            JSONObject reply = new JSONObject(true);
            reply.putAll(notice);
            reply.put("description", "回复了你的评论");
            notify(toUser.userId, account.userId, "comment", reply);
        }
        return Backend.ok();
    }

    static Object likeUpdate(Backend.Request request) {
        Store.Account account = Store.get().user(request);
        if (account == null) {
            return needLogin();
        }
        JSONObject post = post(request.json.getString("feedId"));
        if (post == null) {
            return Backend.error(404, "该晒单不存在");
        }
        boolean add = !"DELETE".equals(request.json.getString("action"));
        boolean changed;
        synchronized (Store.get()) {
            JSONArray likers = post.getJSONArray("likers");
            changed = add ? !likers.contains(account.userId) && likers.add(account.userId) : likers.remove(account.userId);
        }
        if (add && changed) {
            JSONObject notice = new JSONObject(true);
            notice.put("fromUser", userOf(account));
            notice.put("feedPicObj", noticePicture(post));
            notice.put("description", "赞了你的晒单");
            notice.put("userDes", "");
            notice.put("time", Backend.nowSeconds());
            notify(post.getString("userId"), account.userId, "like", notice);
        }
        return Backend.ok();
    }

    // =====================================================================
    // tags
    // =====================================================================

    static boolean hasTag(JSONObject post, String name) {
        JSONArray tags = post.getJSONArray("feedTags");
        for (int i = 0; i < tags.size(); i++) {
            if (name.equals(tags.getJSONObject(i).getString("realName"))) {
                return true;
            }
        }
        JSONArray images = post.getJSONArray("images");
        for (int i = 0; i < images.size(); i++) {
            JSONArray groups = images.getJSONObject(i).getJSONArray("imgTag");
            for (int g = 0; groups != null && g < groups.size(); g++) {
                for (String list : new String[] {"tagList", "linkList"}) {
                    JSONArray items = groups.getJSONObject(g).getJSONArray(list);
                    for (int t = 0; items != null && t < items.size(); t++) {
                        if (name.equals(items.getJSONObject(t).getString("realName"))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /** tag/content, tag/none {realName, page}: the posts carrying the tag (FeedTagListData). */
    static Object tagContent(Backend.Request request) {
        String name = request.json.getString("realName");
        if (name == null) {
            name = request.json.getString("tagName");
        }
        int page = page(request);
        List<JSONObject> tagged = new ArrayList<JSONObject>();
        synchronized (Store.get()) {
            for (JSONObject post : newestFirst(posts())) {
                if (name != null && hasTag(post, name)) {
                    tagged.add(post);
                }
            }
        }
        JSONArray feedList = new JSONArray();
        for (JSONObject post : slice(tagged, page)) {
            JSONObject item = new JSONObject(true);
            item.put("feedId", post.getString("feedId"));
            item.put("feedImage", post.getJSONArray("images").getJSONObject(0).getString("imgUrl"));
            item.put("feedUser", author(post));
            item.put("template", "SOCIAL_FEED_DETAIL");
            item.put("query", feedQuery(post.getString("feedId")));
            item.put("statUrl", "");
            feedList.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("feedList", feedList);
        if (name != null) {
            JSONObject info = tag("SHOP_NAME", name, null);
            info.put("desc", tagged.size() + "篇晒单");
            info.put("image", "");
            data.put("tagInfo", info);
        }
        data.put("noneTagImgURL", tagged.isEmpty() ? Store.image("social/none-tag.png") : "");
        data.put("nextQuery", nextQuery(request, page, tagged.size()));
        return Backend.ok(data);
    }

    /** tag/search {realName}: where the tag's posts are read (ReqTagQueryResponse). */
    static Object tagSearch(Backend.Request request) {
        String name = request.json.getString("realName");
        if (name == null || name.isEmpty()) {
            return Backend.error(1, "标签不存在");
        }
        JSONObject data = new JSONObject(true);
        data.put("template", "SOCIAL_TAG_CONTENT");
        data.put("query", HomeOps.query("realName", name));
        return Backend.ok(data);
    }

    /** The catalogue's tags plus the brand and shop names, as tags of the asked type. */
    static List<JSONObject> allTags(String type) {
        String tagType = type == null || type.isEmpty() || "content".equals(type) ? "SHOP_NAME" : type;
        List<JSONObject> tags = new ArrayList<JSONObject>();
        Store store = Store.get();
        JSONArray catalogueTags = store.list("tags");
        for (int i = 0; catalogueTags != null && i < catalogueTags.size(); i++) {
            JSONObject t = catalogueTags.getJSONObject(i);
            tags.add(tag(tagType, t.getString("name"), "tag-" + t.getString("id")));
        }
        for (String list : new String[] {"brands", "shops"}) {
            JSONArray items = store.list(list);
            for (int i = 0; items != null && i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                String name = item.getString("name") != null ? item.getString("name") : item.getString("title");
                if (name != null) {
                    tags.add(tag(tagType, name, list.substring(0, 4) + "-" + item.getString("id")));
                }
            }
        }
        return tags;
    }

    static Object tagRecommend(Backend.Request request) {
        List<JSONObject> tags = allTags(request.json.getString("type"));
        JSONObject data = new JSONObject(true);
        data.put("tagList", tags.subList(0, Math.min(tags.size(), 8)));
        return Backend.ok(data);
    }

    static Object tagSuggest(Backend.Request request) {
        String keyword = request.json.getString("keyword");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject tag : allTags(request.json.getString("type"))) {
            if (keyword == null || tag.getString("realName").contains(keyword)) {
                found.add(tag);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("tagList", found);
        return Backend.ok(data);
    }

    // =====================================================================
    // stickers
    // =====================================================================

    static Object stickerList(Backend.Request request) {
        JSONArray groups = new JSONArray();
        JSONArray stickers = Store.get().list("stickers");
        for (int i = 0; stickers != null && i < stickers.size(); i++) {
            JSONObject g = stickers.getJSONObject(i);
            JSONObject group = new JSONObject(true);
            group.put("id", g.getString("id"));
            group.put("title", g.getString("name"));
            JSONArray items = g.getJSONArray("items");
            JSONArray models = new JSONArray();
            for (int s = 0; items != null && s < items.size(); s++) {
                JSONObject item = items.getJSONObject(s);
                JSONObject sticker = new JSONObject(true);
                sticker.put("id", item.getString("id"));
                sticker.put("posterUrl", Store.image(item.getString("img")));
                sticker.put("rate", 0.5);
                models.add(sticker);
            }
            group.put("imgUrl", models.isEmpty() ? "" : models.getJSONObject(0).getString("posterUrl"));
            group.put("stickerModel", models);
            groups.add(group);
        }
        JSONObject data = new JSONObject(true);
        data.put("stickerList", groups);
        return Backend.ok(data);
    }

    // =====================================================================
    // notifications
    // =====================================================================

    static JSONObject noticePicture(JSONObject post) {
        JSONObject image = imageModel(post, post.getJSONArray("images").getJSONObject(0));
        image.remove("imgTag");
        return image;
    }

    /** Queues a notice for a user; one's own actions make none. */
    static void notify(String userId, String actorId, String kind, JSONObject notice) {
        if (userId == null || userId.equals(actorId)) {
            return;
        }
        JSONObject entry = new JSONObject(true);
        entry.putAll(notice);
        entry.put("kind", kind);
        synchronized (NOTICES) {
            notices(userId).add(entry);
        }
    }

    /** A user's notices; the first look adds the welcome notice. */
    static List<JSONObject> notices(String userId) {
        synchronized (NOTICES) {
            List<JSONObject> list = NOTICES.get(userId);
            if (list == null) {
                list = new ArrayList<JSONObject>();
                JSONObject welcome = new JSONObject(true);
                welcome.put("kind", "system");
                welcome.put("fromUser", user("0", "晒单小助手", Store.image("social/assistant.png")));
                welcome.put("description", "欢迎来到晒单社区，快来发布你的第一篇晒单吧");
                welcome.put("time", Backend.nowSeconds());
                welcome.put("template", "SOCIAL_PHOTO_PICK");
                welcome.put("query", "{}");
                list.add(welcome);
                NOTICES.put(userId, list);
            }
            return list;
        }
    }

    /**
     * The notices of a kind not yet handed out, newest first; each is handed out once, marked
     * unread (status 0) and to be kept (save 1): the app keeps the read ones itself.
     */
    static JSONArray deliver(String userId, String kind) {
        JSONArray out = new JSONArray();
        synchronized (NOTICES) {
            List<JSONObject> list = notices(userId);
            for (int i = list.size() - 1; i >= 0; i--) {
                JSONObject entry = list.get(i);
                if (kind.equals(entry.getString("kind")) && !entry.getBooleanValue("delivered")) {
                    entry.put("delivered", true);
                    JSONObject notice = new JSONObject(true);
                    notice.putAll(entry);
                    notice.remove("kind");
                    notice.remove("delivered");
                    notice.put("status", 0);
                    notice.put("save", 1);
                    out.add(notice);
                }
            }
        }
        return out;
    }

    static Object noticeList(Backend.Request request, String kind, String listName) {
        Store.Account account = Store.get().user(request);
        if (account == null) {
            return needLogin();
        }
        JSONObject data = new JSONObject(true);
        data.put(listName, deliver(account.userId, kind));
        data.put("nextQuery", "");
        return Backend.ok(data);
    }

    static Object noticeComment(Backend.Request request) {
        return noticeList(request, "comment", "commentNoticeList");
    }

    static Object noticeLike(Backend.Request request) {
        return noticeList(request, "like", "likeNoticeList");
    }

    static Object noticeSystem(Backend.Request request) {
        return noticeList(request, "system", "systemNoticeList");
    }

    static JSONObject summary(int count, String template) {
        JSONObject summary = new JSONObject(true);
        summary.put("count", count);
        summary.put("template", template);
        summary.put("query", "{}");
        return summary;
    }

    /** The counts of notices not yet handed out (NotifySummaryData). */
    static Object noticeTotal(Backend.Request request) {
        Store.Account account = Store.get().user(request);
        if (account == null) {
            return needLogin();
        }
        int comments = 0;
        int likes = 0;
        int system = 0;
        synchronized (NOTICES) {
            for (JSONObject entry : notices(account.userId)) {
                if (entry.getBooleanValue("delivered")) {
                    continue;
                }
                String kind = entry.getString("kind");
                if ("comment".equals(kind)) {
                    comments++;
                } else if ("like".equals(kind)) {
                    likes++;
                } else {
                    system++;
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("sysNotice", summary(system, "SOCIAL_NOTICE_PAGE"));
        data.put("commentNotice", summary(comments, "SOCIAL_NOTICE_COMMENT"));
        data.put("likeNotice", summary(likes, "SOCIAL_NOTICE_LIKE"));
        return Backend.ok(data);
    }
}
