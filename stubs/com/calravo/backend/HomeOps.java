/*
 * Stands for the backend's start, home and browsing operations: the home
 * feed (latiao/index), brand sales (brand/list, latiao/brandlist), categories and search
 * (search/*), the 9.9 and fashion channels, specials, seckill lists, favourites, the personal
 * banners, the partner-app list, the splash adverts, the upgrade check and the survey. Every
 * answer is computed from the catalogue and the Store; the shapes are those the app's response
 * classes read (BuyResponse, BrandResponse, BrandDetailResponse, CategoryResponse,
 * Home99Response, PanicBuyResponse, ...: {code,status,msg,data:{page,hasNext,groupList,...}}).
 * The bean builders here (productBean, brandBean, bannerBean, group, shopInfo) are shared with
 * the other part files.
 */
package com.calravo.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class HomeOps {

    static final int PAGE_SIZE = 10;

    static void register() {
        Backend.register("api", "latiao/index", HomeOps::homeIndex);
        Backend.register("api", "latiao/brandlist", HomeOps::latiaoBrandList);
        Backend.register("api", "brand/list", HomeOps::brandList);
        Backend.register("api", "search/v3", HomeOps::searchList);
        Backend.register("api", "search/keyword", HomeOps::searchList);
        Backend.register("api", "search/hotkeywords", HomeOps::hotKeywords);
        Backend.register("api", "search/suggestkeywords", HomeOps::suggestKeywords);
        Backend.register("api", "search/brand", HomeOps::searchBrand);
        Backend.register("api", "search/filterkeywords", HomeOps::filterKeywords);
        Backend.register("api", "99", HomeOps::home99);
        Backend.register("api", "99/list", HomeOps::home99List);
        Backend.register("api", "fashion/list", HomeOps::fashionList);
        Backend.register("api", "special/level", HomeOps::specialList);
        Backend.register("api", "special/list", HomeOps::specialList);
        Backend.register("api", "zdm/newest", HomeOps::newest);
        Backend.register("api", "seckill", HomeOps::seckill);
        Backend.register("api", "seckill/tabmenu", HomeOps::seckillTabMenu);
        Backend.register("api", "seckill/brands", HomeOps::seckillBrands);
        Backend.register("api", "seckill/interesting", HomeOps::seckillInteresting);
        Backend.register("api", "seckill/list", HomeOps::seckill);
        Backend.register("api", "seckill/reminder", HomeOps::seckillReminder);
        Backend.register("api", "favorite/add", HomeOps::favoriteAdd);
        Backend.register("api", "favorite/remove", HomeOps::favoriteRemove);
        Backend.register("api", "favorite/list", HomeOps::favoriteList);
        Backend.register("api", "favorite/getIds", HomeOps::favoriteIds);
        Backend.register("api", "favorite/syncOldData", HomeOps::favoriteSyncOld);
        Backend.register("api", "ucenter/bannerList", HomeOps::userBanners);
        Backend.register("api", "applist", HomeOps::appList);
        Backend.register("api", "downloads/animation", HomeOps::animation);
        Backend.register("api", "downloads/upgrade", HomeOps::upgrade);
        Backend.register("api", "survey/submit", HomeOps::survey);
        // Any other server-driven template query: a product list computed from its fields.
        Backend.register("api", "*", HomeOps::templateQuery);
    }

    // =====================================================================
    // bean builders (shared)
    // =====================================================================

    /** {"module":..,"function":..,k,v...} as a JSON string, in the order given. */
    public static String query(String... pairs) {
        JSONObject json = new JSONObject(true);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            json.put(pairs[i], pairs[i + 1]);
        }
        return json.toJSONString();
    }

    /** The query that opens a brand's sale page (template BRANDINFO). */
    public static String brandQuery(String brandId) {
        return query("module", "brand", "function", "list", "category", "picked", "brandId", brandId);
    }

    /** The query of a keyword result page (template SEARCH_V3). */
    public static String keywordQuery(String keyword) {
        return query("module", "search", "function", "keyword", "type", "keyword", "keyword", keyword, "page", "1");
    }

    /** The query of a sub-category page (template CATEGORYDETAIL_V3). */
    public static String categoryQuery(String categoryId) {
        return query("module", "search", "function", "v3", "type", "category", "categoryId", categoryId, "page", "1");
    }

    /** The query of a product page (template CHUCHUITEM, read by ProductDetailModel). */
    public static String productQuery(JSONObject product) {
        JSONObject json = new JSONObject(true);
        json.put("productId", product.getString("id"));
        json.put("shopId", product.getString("shopId"));
        json.put("trackId", "");
        json.put("static_id", 8);
        json.put("isNeedVersion", false);
        return json.toJSONString();
    }

    /** "3.5折" from price and old price. */
    static String discount(String price, String oldPrice) {
        double p = Double.parseDouble(price);
        double o = Double.parseDouble(oldPrice);
        if (o <= 0) {
            return "";
        }
        return String.format(Locale.US, "%.1f折", p * 10 / o);
    }

    /** A product as the list beans read it (app.model.Product, classType Product). */
    public static JSONObject productBean(JSONObject p) {
        Store store = Store.get();
        JSONObject bean = new JSONObject(true);
        bean.put("classType", "Product");
        bean.put("id", p.getString("id"));
        bean.put("chuchuId", p.getString("id"));
        bean.put("title", p.getString("title"));
        bean.put("imgUrl", Store.image(p.getString("img")));
        bean.put("imgWidth", 400);
        bean.put("imgHeight", 400);
        bean.put("newPrice", p.getString("price"));
        bean.put("oldPrice", p.getString("oldPrice"));
        bean.put("discount", discount(p.getString("price"), p.getString("oldPrice")));
        bean.put("saleCount", String.valueOf(p.getIntValue("saleCount")));
        bean.put("stock", stockOf(p));
        // 7: the goods of a brand sale that has not started (not to be opened); 1: new
        JSONObject brand = p.getString("brandId") == null ? null : store.brand(p.getString("brandId"));
        bean.put("status", brand != null && brandStart(brand) > Backend.nowSeconds() ? 7
                : p.getIntValue("newDays") <= 1 ? 1 : 0);
        bean.put("tagList", p.getJSONArray("tags"));
        JSONArray styleTags = new JSONArray();
        JSONArray tags = p.getJSONArray("tags");
        for (int i = 0; tags != null && i < tags.size() && i < 2; i++) {
            JSONObject tag = new JSONObject(true);
            tag.put("tag", tags.getString(i));
            tag.put("backgroundColor", "#fe3355");
            tag.put("fontColor", "#ffffff");
            styleTags.add(tag);
        }
        bean.put("styleTagList", styleTags);
        bean.put("collection", String.valueOf(favcount(p)));
        bean.put("innerModel", "product");
        bean.put("template", "CHUCHUITEM");
        bean.put("query", productQuery(p));
        JSONObject shop = store.shop(p.getString("shopId"));
        bean.put("description", shop == null ? "" : shop.getString("name"));
        return bean;
    }

    /** Stock left: the sum of the SKUs' stock. */
    static int stockOf(JSONObject p) {
        JSONArray skus = p.getJSONArray("skus");
        if (skus == null || skus.isEmpty()) {
            return p.getIntValue("stock");
        }
        int stock = 0;
        for (int i = 0; i < skus.size(); i++) {
            stock += skus.getJSONObject(i).getIntValue("stock");
        }
        return stock;
    }

    /** Popularity: favourites held in the Store plus a hundredth of the sales. */
    static int favcount(JSONObject p) {
        return Store.get().favouriteCount("product-" + p.getString("id")) + p.getIntValue("saleCount") / 100;
    }

    /** The start of the current sale day: the last 10:00 passed (sales start at ten), in epoch seconds. */
    static long saleDayStart() {
        long start = todayMidnight() + 10 * 3600L;
        return Backend.nowSeconds() >= start ? start : start - 86400L;
    }

    /** Today at 00:00, in epoch seconds. */
    static long todayMidnight() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    static long brandStart(JSONObject b) {
        return saleDayStart() + b.getIntValue("startTime") * 86400L;
    }

    static long brandEnd(JSONObject b) {
        return brandStart(b) + b.getIntValue("days") * 86400L;
    }

    static List<JSONObject> productsOfBrand(String brandId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject p : all("products")) {
            if (brandId.equals(p.getString("brandId"))) {
                list.add(p);
            }
        }
        return list;
    }

    /** A brand sale as the list beans read it (app.model.Brand, classType Brand). */
    public static JSONObject brandBean(JSONObject b) {
        JSONObject bean = new JSONObject(true);
        long now = Backend.nowSeconds();
        bean.put("classType", "Brand");
        bean.put("id", b.getString("id"));
        bean.put("brandId", b.getString("id"));
        bean.put("title", b.getString("name"));
        bean.put("subTitle", b.getString("slogan"));
        bean.put("description", b.getString("discount"));
        bean.put("imgUrl", Store.image(b.getString("banner")));
        bean.put("imgScale", 0.4);
        bean.put("imgWidth", 750);
        bean.put("imgHeight", 300);
        bean.put("bannerImgUrl", Store.image(b.getString("banner")));
        bean.put("bannerWidth", 750);
        bean.put("bannerHeight", 300);
        bean.put("logoUrl", Store.image(b.getString("logo")));
        // the number ("3.5" of "3.5折起"), as Brand parses it; the text goes in description
        bean.put("discount", b.getString("discount").replace("折起", ""));
        bean.put("startTime", (int) brandStart(b));
        bean.put("endTime", (int) brandEnd(b));
        // as BrandItemAdapter reads it: 5 not started (remind me), 1 started today, 2 on sale (time left)
        int status;
        if (brandStart(b) > now) {
            status = 5;
        } else if (now - brandStart(b) < 86400L && brandEnd(b) - now > 86400L) {
            status = 1;
        } else {
            status = 2;
        }
        bean.put("status", status);
        List<JSONObject> products = productsOfBrand(b.getString("id"));
        bean.put("joinCount", products.size());
        bean.put("concernNotice", Store.get().favouriteCount("brand-" + b.getString("id")) + "人关注");
        JSONArray beans = new JSONArray();
        for (int i = 0; i < products.size() && i < 3; i++) {
            beans.add(productBean(products.get(i)));
        }
        bean.put("productList", beans);
        bean.put("template", "BRANDINFO");
        bean.put("query", brandQuery(b.getString("id")));
        bean.put("shareUrl", "http://" + Backend.PAGE_HOST + "/share/brand/" + b.getString("id") + ".html");
        return bean;
    }

    /** A banner (app.model.Banner, classType Banner) that opens a template. */
    public static JSONObject bannerBean(String id, String title, String img, String template, String query) {
        JSONObject bean = new JSONObject(true);
        bean.put("classType", "Banner");
        bean.put("id", id);
        bean.put("title", title);
        bean.put("imgUrl", img == null ? "" : Store.image(img));
        bean.put("imgWidth", 750);
        bean.put("imgHeight", 300);
        bean.put("template", template);
        bean.put("query", query);
        return bean;
    }

    /** A catalogue banner, its query computed from what it points at. */
    static JSONObject catalogueBanner(JSONObject banner) {
        String template = banner.getString("template");
        String query;
        if ("BRANDINFO".equals(template)) {
            query = brandQuery(banner.getString("brandId"));
        } else if ("SEARCH_V3".equals(template)) {
            query = keywordQuery(banner.getString("keyword"));
        } else if ("JKJ".equals(template)) {
            query = query("module", "99", "tab", "all", "group", "1", "page", "1");
        } else if ("SURVEY".equals(template)) {
            query = query("module", "survey", "function", "submit");
        } else if (banner.containsKey("query")) {
            query = banner.getJSONObject("query").toJSONString();
        } else {
            query = "{}";
        }
        return bannerBean(banner.getString("id"), banner.getString("title"), banner.getString("img"), template, query);
    }

    /**
     * A group (app.model.Group): positionId 1 header, 2 tab list, 3 list header, 4 data list,
     * 5 footer; dataList holds each bean as a JSON string, dataListStyle picks the view.
     */
    public static JSONObject group(int groupId, int positionId, int groupStyle, String styleType, int styleId,
                                   int columns, int slidingMode, List<JSONObject> beans) {
        JSONObject group = new JSONObject(true);
        group.put("groupId", groupId);
        group.put("positionId", positionId);
        group.put("groupStyle", groupStyle);
        group.put("classType", "Group");
        JSONObject style = new JSONObject(true);
        style.put("styleType", styleType);
        style.put("styleId", styleId);
        style.put("columns", columns);
        style.put("slidingMode", slidingMode);
        style.put("gapVertical", 0);
        style.put("gapHorizontal", 0);
        style.put("imgScale", 1);
        group.put("dataListStyle", style);
        JSONArray dataList = new JSONArray();
        for (JSONObject bean : beans) {
            dataList.add(bean.toJSONString());
        }
        group.put("dataList", dataList);
        group.put("totalCount", beans.size());
        return group;
    }

    /** A data list group (positionId 4) of products in two columns. */
    public static JSONObject productGroup(int groupId, List<JSONObject> products) {
        List<JSONObject> beans = new ArrayList<JSONObject>();
        for (JSONObject p : products) {
            beans.add(productBean(p));
        }
        return group(groupId, 4, 2, "Product", 0, 2, 0, beans);
    }

    /** A shop as the shop lists read it (microshop ShopInfo). */
    public static JSONObject shopInfo(JSONObject shop, boolean fav) {
        Store store = Store.get();
        JSONObject info = new JSONObject(true);
        String shopId = shop.getString("id");
        info.put("shop_id", shopId);
        info.put("cn_name", shop.getString("name"));
        info.put("shop_header_image_url", Store.image(shop.getString("logo")));
        info.put("shop_header", Store.image(shop.getString("logo")));
        info.put("back_image", Store.image("sb/" + shopId + ".png"));
        info.put("shop_description", shop.getString("description"));
        info.put("service_im_id", shop.getString("imId"));
        JSONArray qq = new JSONArray();
        qq.add(shop.getString("qq"));
        info.put("service_qq", qq);
        info.put("notice", shop.getString("description"));
        info.put("level", 1);
        info.put("tags", new JSONArray());
        info.put("shop_info_url", "http://" + Backend.WX_HOST + "/shop/info?id=" + shopId);
        int follows = 0;
        synchronized (store) {
            for (LinkedHashSet<String> set : store.shopFollows.values()) {
                if (set.contains(shopId)) {
                    follows++;
                }
            }
        }
        info.put("is_fav_num", follows);
        info.put("fav", fav);
        List<JSONObject> products = new ArrayList<JSONObject>();
        List<JSONObject> fresh = new ArrayList<JSONObject>();
        for (JSONObject p : all("products")) {
            if (shopId.equals(p.getString("shopId"))) {
                products.add(p);
                if (p.getIntValue("newDays") <= 3) {
                    fresh.add(p);
                }
            }
        }
        JSONObject count = new JSONObject(true);
        count.put("all", products.size());
        count.put("perfect", 0);
        count.put("fresh", fresh.size());
        count.put("category", 0);
        info.put("count", count);
        JSONObject rate = new JSONObject(true);
        rate.put("perfact_scale", "98%");
        rate.put("desc_scale", "4.8");
        rate.put("serv_scale", "4.8");
        rate.put("ship_scale", "4.7");
        info.put("rate", rate);
        JSONObject newProducts = new JSONObject(true);
        JSONArray freshBeans = new JSONArray();
        for (JSONObject p : fresh) {
            freshBeans.add(productBean(p));
        }
        newProducts.put("product_list", freshBeans);
        JSONObject more = new JSONObject();
        more.put("tag", fresh.isEmpty() ? "" : "上新" + fresh.size() + "件");
        newProducts.put("more_title", more);
        info.put("new_product_info", newProducts);
        return info;
    }

    // =====================================================================
    // helpers
    // =====================================================================

    static List<JSONObject> all(String listName) {
        JSONArray array = Store.get().list(listName);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    /** The page asked for: the form's page (buildPagedQuery) before the query's own, else 1. */
    static int page(Backend.Request req) {
        String page = req.param("page");
        if (Backend.isEmpty(page)) {
            page = req.json.getString("page");
        }
        try {
            return Backend.isEmpty(page) ? 1 : Math.max(1, Integer.parseInt(page.trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    static <T> List<T> pageOf(List<T> list, int page) {
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(list.size(), from + PAGE_SIZE);
        return new ArrayList<T>(list.subList(from, to));
    }

    /** A paged data object: {page, hasNext, totalCount}. */
    static JSONObject pageData(int page, int total) {
        JSONObject data = new JSONObject(true);
        data.put("page", page);
        data.put("hasNext", page * PAGE_SIZE < total);
        data.put("totalCount", total);
        return data;
    }

    static String categoryName(String categoryId) {
        for (JSONObject c : all("categories")) {
            if (c.getString("id").equals(categoryId)) {
                return c.getString("name");
            }
            JSONArray children = c.getJSONArray("children");
            for (int i = 0; i < children.size(); i++) {
                if (children.getJSONObject(i).getString("id").equals(categoryId)) {
                    return children.getJSONObject(i).getString("name");
                }
            }
        }
        return null;
    }

    /** The name of the top category that holds a sub-category, or null. */
    static String parentCategoryName(String categoryId) {
        for (JSONObject c : all("categories")) {
            JSONArray children = c.getJSONArray("children");
            for (int i = 0; i < children.size(); i++) {
                if (children.getJSONObject(i).getString("id").equals(categoryId)) {
                    return c.getString("name");
                }
            }
        }
        return null;
    }

    /** The category ids a category stands for: itself and its children. */
    static List<String> categoryIds(String categoryId) {
        List<String> ids = new ArrayList<String>();
        ids.add(categoryId);
        for (JSONObject c : all("categories")) {
            if (c.getString("id").equals(categoryId)) {
                JSONArray children = c.getJSONArray("children");
                for (int i = 0; i < children.size(); i++) {
                    ids.add(children.getJSONObject(i).getString("id"));
                }
            }
        }
        return ids;
    }

    /** Whether a product matches a keyword: title, tags, brand, category or shop name. */
    static boolean matches(JSONObject p, String keyword) {
        if (Backend.isEmpty(keyword)) {
            return true;
        }
        Store store = Store.get();
        List<String> texts = new ArrayList<String>();
        texts.add(p.getString("title"));
        JSONArray tags = p.getJSONArray("tags");
        for (int i = 0; tags != null && i < tags.size(); i++) {
            texts.add(tags.getString(i));
        }
        JSONObject brand = store.brand(p.getString("brandId"));
        if (brand != null) {
            texts.add(brand.getString("name"));
        }
        JSONObject shop = store.shop(p.getString("shopId"));
        if (shop != null) {
            texts.add(shop.getString("name"));
        }
        String category = categoryName(p.getString("categoryId"));
        if (category != null) {
            texts.add(category);
        }
        String parent = parentCategoryName(p.getString("categoryId"));
        if (parent != null) {
            texts.add(parent);
        }
        for (String text : texts) {
            if (text != null && (text.contains(keyword) || keyword.contains(text))) {
                return true;
            }
        }
        return false;
    }

    /** Sorts products by the app's sort names (favcount_desc, soldQuantity_desc, addtime_desc, price_asc, price_desc). */
    static void sort(List<JSONObject> products, String sort) {
        Comparator<JSONObject> comparator;
        if (sort == null) {
            sort = "";
        }
        if (sort.startsWith("soldQuantity") || sort.startsWith("sales")) {
            comparator = Comparator.comparingInt((JSONObject p) -> p.getIntValue("saleCount")).reversed();
        } else if (sort.startsWith("addtime") || sort.startsWith("new")) {
            comparator = Comparator.comparingInt((JSONObject p) -> p.getIntValue("newDays"));
        } else if (sort.equals("price_asc")) {
            comparator = Comparator.comparingDouble((JSONObject p) -> p.getDoubleValue("price"));
        } else if (sort.equals("price_desc")) {
            comparator = Comparator.comparingDouble((JSONObject p) -> p.getDoubleValue("price")).reversed();
        } else {
            comparator = Comparator.comparingInt((JSONObject p) -> favcount(p)).reversed();
        }
        Collections.sort(products, comparator);
    }

    /** The filters chosen on the filter screen (filterList=[{key, values:[{value}]}]) and the price range. */
    static boolean passesFilters(JSONObject p, Backend.Request req) {
        String filterText = req.param("filterList");
        if (Backend.isEmpty(filterText)) {
            return true;
        }
        JSONArray filters;
        try {
            filters = JSON.parseArray(filterText);
        } catch (Exception e) {
            return true;
        }
        for (int i = 0; filters != null && i < filters.size(); i++) {
            JSONObject filter = filters.getJSONObject(i);
            String key = filter.getString("key");
            JSONArray values = filter.getJSONArray("values");
            if (key == null || values == null || values.isEmpty()) {
                continue;
            }
            List<String> wanted = new ArrayList<String>();
            for (int j = 0; j < values.size(); j++) {
                Object value = values.get(j);
                wanted.add(value instanceof JSONObject ? ((JSONObject) value).getString("value") : String.valueOf(value));
            }
            if ("price".equals(key)) {
                double price = p.getDoubleValue("price");
                boolean inRange = false;
                for (String range : wanted) {
                    String[] ends = range.split("-");
                    try {
                        double low = ends[0].isEmpty() ? 0 : Double.parseDouble(ends[0]);
                        double high = ends.length < 2 || ends[1].isEmpty() ? Double.MAX_VALUE : Double.parseDouble(ends[1]);
                        inRange |= price >= low && price <= high;
                    } catch (NumberFormatException e) {
                        inRange = true;
                    }
                }
                if (!inRange) {
                    return false;
                }
            } else {
                List<String> have = attributeValues(p, key);
                boolean any = false;
                for (String w : wanted) {
                    any |= have.contains(w);
                }
                if (!any) {
                    return false;
                }
            }
        }
        return true;
    }

    /** A product's values for a filter key: "brand", "category", "tag" or a SKU attribute. */
    static List<String> attributeValues(JSONObject p, String key) {
        List<String> values = new ArrayList<String>();
        Store store = Store.get();
        if ("brand".equals(key)) {
            JSONObject brand = store.brand(p.getString("brandId"));
            if (brand != null) {
                values.add(brand.getString("name"));
            }
        } else if ("category".equals(key)) {
            String name = categoryName(p.getString("categoryId"));
            if (name != null) {
                values.add(name);
            }
        } else if ("tag".equals(key)) {
            JSONArray tags = p.getJSONArray("tags");
            for (int i = 0; tags != null && i < tags.size(); i++) {
                values.add(tags.getString(i));
            }
        } else {
            JSONArray skus = p.getJSONArray("skus");
            for (int i = 0; skus != null && i < skus.size(); i++) {
                String value = skus.getJSONObject(i).getJSONObject("attrs").getString(key);
                if (value != null && !values.contains(value)) {
                    values.add(value);
                }
            }
        }
        return values;
    }

    /** The keyword of a search request: the query's keyword, else the form's "" (buildFilterQuery / buildRawQuery). */
    static String keyword(Backend.Request req) {
        String keyword = req.json.getString("keyword");
        if (Backend.isEmpty(keyword)) {
            keyword = req.param("");
        }
        if (Backend.isEmpty(keyword)) {
            keyword = req.param("keyword");
        }
        return keyword == null ? "" : keyword.trim();
    }

    /** The products a search/category/brand query selects, filtered and sorted. */
    static List<JSONObject> selectProducts(Backend.Request req) {
        String keyword = keyword(req);
        String categoryId = req.json.getString("categoryId");
        String brandId = req.json.getString("brandId");
        String shopId = req.json.getString("shopId");
        List<String> categories = Backend.isEmpty(categoryId) ? null : categoryIds(categoryId);
        List<String> tagIds = new ArrayList<String>();
        String tags = req.param("tags");
        if (!Backend.isEmpty(tags)) {
            try {
                for (Object id : JSON.parseArray(tags)) {
                    tagIds.add(String.valueOf(id));
                }
            } catch (Exception e) {
                // not a list: no tag filter
            }
        }
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (JSONObject p : all("products")) {
            if (categories != null && !categories.contains(p.getString("categoryId"))) {
                continue;
            }
            if (!Backend.isEmpty(brandId) && !brandId.equals(p.getString("brandId"))) {
                continue;
            }
            if (!Backend.isEmpty(shopId) && !shopId.equals(p.getString("shopId"))) {
                continue;
            }
            if (!matches(p, keyword)) {
                continue;
            }
            if (!tagIds.isEmpty() && !hasTag(p, tagIds)) {
                continue;
            }
            if (!passesFilters(p, req)) {
                continue;
            }
            result.add(p);
        }
        sort(result, req.param("sort"));
        return result;
    }

    /** The filter tags are the catalogue's tag words, numbered by first appearance. */
    static List<String> tagWords() {
        List<String> words = new ArrayList<String>();
        for (JSONObject p : all("products")) {
            JSONArray tags = p.getJSONArray("tags");
            for (int i = 0; tags != null && i < tags.size(); i++) {
                if (!words.contains(tags.getString(i))) {
                    words.add(tags.getString(i));
                }
            }
        }
        return words;
    }

    static boolean hasTag(JSONObject p, List<String> tagIds) {
        List<String> words = tagWords();
        JSONArray tags = p.getJSONArray("tags");
        for (String id : tagIds) {
            try {
                int index = Integer.parseInt(id) - 1;
                if (index >= 0 && index < words.size() && tags != null && tags.contains(words.get(index))) {
                    return true;
                }
            } catch (NumberFormatException e) {
                // ignore
            }
        }
        return false;
    }

    /** A products page in BuyResponse shape: the group plus productList-free paging fields. */
    static JSONObject productPage(Backend.Request req, List<JSONObject> products, int groupId) {
        int page = page(req);
        JSONObject data = pageData(page, products.size());
        JSONArray groupList = new JSONArray();
        List<JSONObject> pageItems = pageOf(products, page);
        if (!pageItems.isEmpty()) {
            groupList.add(productGroup(groupId, pageItems));
        }
        data.put("groupList", groupList);
        return data;
    }

    static JSONObject defaultWord() {
        String word = Store.get().catalogue().getJSONObject("keywords").getString("default");
        return bannerBean("dw1", word, null, "SEARCH_V3", keywordQuery(word));
    }

    // =====================================================================
    // operations
    // =====================================================================

    /** latiao/index {group,page} -> BuyResponse: header banners, channel entries, sale tabs, page popup. */
    static Object homeIndex(Backend.Request req) {
        List<JSONObject> banners = new ArrayList<JSONObject>();
        for (JSONObject banner : all("banners")) {
            if ("home".equals(banner.getString("position"))) {
                banners.add(catalogueBanner(banner));
            }
        }
        List<JSONObject> entries = new ArrayList<JSONObject>();
        for (JSONObject c : all("categories")) {
            JSONObject entry = bannerBean("c" + c.getString("id"), c.getString("name"), c.getString("img"),
                    "CATEGORYDETAIL_V3", categoryQuery(c.getString("id")));
            entry.put("imgWidth", 150);
            entry.put("imgHeight", 150);
            entries.add(entry);
        }
        JSONObject jkj = bannerBean("c99", "9.9包邮", "c/99.png", "JKJ", query("module", "99", "tab", "all", "group", "1", "page", "1"));
        jkj.put("imgWidth", 150);
        jkj.put("imgHeight", 150);
        entries.add(jkj);
        JSONObject popup = null;
        for (JSONObject banner : all("banners")) {
            if ("channel".equals(banner.getString("position"))) {
                JSONObject entry = catalogueBanner(banner);
                entry.put("imgWidth", 150);
                entry.put("imgHeight", 150);
                entries.add(entry);
            } else if ("popup".equals(banner.getString("position"))) {
                popup = catalogueBanner(banner);
            }
        }
        List<JSONObject> tabs = new ArrayList<JSONObject>();
        String[][] tabNames = {{"today", "今日特卖"}, {"ending", "最后疯抢"}, {"tomorrow", "明日预告"}};
        for (String[] tab : tabNames) {
            tabs.add(bannerBean("t" + tab[0], tab[1], null, "BRAND",
                    query("module", "brand", "function", "list", "category", tab[0], "group", "1", "page", "1")));
        }
        JSONObject data = pageData(1, 0);
        JSONArray groupList = new JSONArray();
        groupList.add(group(1, 1, 400, "Banner", 0, 1, 1, banners));
        groupList.add(group(2, 1, 400, "Banner", 0, 4, 0, entries));
        groupList.add(group(3, 2, 300, "Banner", 0, 1, 0, tabs));
        data.put("groupList", groupList);
        // the page popup (BannerDialog): FloatingLayerState shows it once and then lets the update check run
        data.put("pagePopup", popup);
        JSONArray words = new JSONArray();
        words.add(defaultWord());
        data.put("defaultWordList", words);
        return Backend.ok(data);
    }

    /** The brands of a sale tab: today / ending / tomorrow / all. */
    static List<JSONObject> brandsOf(String category) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        long now = Backend.nowSeconds();
        for (JSONObject b : all("brands")) {
            boolean started = brandStart(b) <= now || b.getIntValue("startTime") == 0;
            if (Backend.isEmpty(category) || "all".equals(category)) {
                if (started) {
                    list.add(b);
                }
            } else if ("tomorrow".equals(category)) {
                if (b.getIntValue("startTime") >= 1) {
                    list.add(b);
                }
            } else if ("ending".equals(category)) {
                if (b.getIntValue("startTime") == 0 && b.getIntValue("days") <= 1) {
                    list.add(b);
                }
            } else if (category.equals(b.getString("category"))) {
                list.add(b);
            }
        }
        return list;
    }

    /** A BrandResponse page of brand sales (one Brand group at positionId 4). */
    static JSONObject brandPage(Backend.Request req, String category) {
        List<JSONObject> brands = brandsOf(category);
        int page = page(req);
        JSONObject data = pageData(page, brands.size());
        List<JSONObject> beans = new ArrayList<JSONObject>();
        for (JSONObject b : pageOf(brands, page)) {
            beans.add(brandBean(b));
        }
        JSONArray groupList = new JSONArray();
        if (!beans.isEmpty()) {
            groupList.add(group(10, 4, 1, "Brand", 0, 1, 0, beans));
        }
        data.put("groupList", groupList);
        data.put("brandList", beans);
        JSONArray words = new JSONArray();
        words.add(defaultWord());
        data.put("defaultWordList", words);
        return data;
    }

    /**
     * brand/list: {category, brandId?, sort}. With a brandId: that sale (BrandDetailResponse);
     * category "all" (or none): the home frame, as latiao/index; another category (today,
     * ending, tomorrow): that tab's brand sales (BrandResponse).
     */
    static Object brandList(Backend.Request req) {
        String brandId = req.json.getString("brandId");
        if (Backend.isEmpty(brandId)) {
            brandId = req.json.getString("id");
        }
        if (Backend.isEmpty(brandId)) {
            String category = req.json.getString("category");
            if (Backend.isEmpty(category) || "all".equals(category)) {
                // The home page's own query (MainActivity injects category "all"): the home frame.
                return homeIndex(req);
            }
            return Backend.ok(brandPage(req, category));
        }
        JSONObject brand = Store.get().brand(brandId);
        if (brand == null) {
            return Backend.error(1, "品牌不存在");
        }
        List<JSONObject> products = new ArrayList<JSONObject>();
        for (JSONObject p : productsOfBrand(brandId)) {
            if (passesFilters(p, req)) {
                products.add(p);
            }
        }
        sort(products, req.param("sort"));
        JSONObject data;
        if ("picked".equals(req.json.getString("category"))) {
            // The sale page's frame (template BRANDINFO): the sort tabs as a tab-list group (positionId 2),
            // each a list page asking brand/list {brandId}; the goods only as productList (the share reads it).
            data = pageData(1, products.size());
            List<JSONObject> tabs = new ArrayList<JSONObject>();
            String[] sortNames = {"默认", "销量", "价格"};
            for (int i = 0; i < sortNames.length; i++) {
                tabs.add(bannerBean("bs" + i, sortNames[i], null, "BRANDINFO",
                        query("module", "brand", "function", "list", "brandId", brandId, "page", "1")));
            }
            JSONArray groupList = new JSONArray();
            groupList.add(group(21, 2, 300, "Banner", 0, 1, 0, tabs));
            data.put("groupList", groupList);
            JSONArray productList = new JSONArray();
            for (JSONObject p : products) {
                productList.add(productBean(p));
            }
            data.put("productList", productList);
        } else {
            data = productPage(req, products, 20);
        }
        data.put("brandInfo", brandBean(brand));
        JSONArray related = new JSONArray();
        for (JSONObject other : brandsOf("all")) {
            if (!other.getString("id").equals(brandId)) {
                JSONObject bean = brandBean(other);
                bean.put("classType", "Banner");
                related.add(bean);
            }
        }
        data.put("relatedBrandList", related);
        JSONArray shopCoupons = new JSONArray();
        for (JSONObject c : all("coupons")) {
            if (c.getString("shopId").equals(brand.getString("shopId"))) {
                shopCoupons.add(bannerBean("sc" + c.getString("id"), c.getString("title"), null, "SHOP",
                        query("shopId", brand.getString("shopId"))));
            }
        }
        data.put("shopCouponList", shopCoupons);
        return Backend.ok(data);
    }

    /** latiao/brandlist {tab?, group, page} -> BrandResponse. */
    static Object latiaoBrandList(Backend.Request req) {
        String tab = req.json.getString("tab");
        return Backend.ok(brandPage(req, Backend.isEmpty(tab) ? "today" : tab));
    }

    /**
     * search/v3 and search/keyword. On the api host (the page's header, CategoryResponse): the
     * sub-categories as a tab-list group (positionId 2, shown as the category grid) and, on the
     * category tab, the keyword entries (keywordList); on the search host (the sorted tab lists,
     * BuyResponse): the products.
     */
    static Object searchList(Backend.Request req) {
        String keyword = keyword(req);
        if (Backend.SEARCH_HOST.equals(req.host)) {
            List<JSONObject> products = selectProducts(req);
            JSONObject data = productPage(req, products, 30);
            if (products.isEmpty()) {
                data.put("searchResultTips", "没有找到“" + keyword + "”相关的商品");
            }
            return Backend.ok(data);
        }
        String categoryId = req.json.getString("categoryId");
        JSONObject data = pageData(1, 0);
        List<JSONObject> grid = new ArrayList<JSONObject>();
        List<JSONObject> keywords = new ArrayList<JSONObject>();
        String title;
        if (!Backend.isEmpty(categoryId)) {
            title = categoryName(categoryId);
            for (JSONObject c : all("categories")) {
                if (c.getString("id").equals(categoryId)) {
                    JSONArray children = c.getJSONArray("children");
                    for (int i = 0; i < children.size(); i++) {
                        JSONObject child = children.getJSONObject(i);
                        grid.add(bannerBean("c" + child.getString("id"), child.getString("name"), child.getString("img"),
                                "SEARCH_V3", keywordQuery(child.getString("name"))));
                    }
                }
            }
        } else if (!Backend.isEmpty(keyword)) {
            // no keyword entries: the keyword page has no header to hold them
            title = keyword;
        } else {
            title = "分类";
            for (JSONObject c : all("categories")) {
                grid.add(bannerBean("c" + c.getString("id"), c.getString("name"), c.getString("img"),
                        "CATEGORYDETAIL_V3", categoryQuery(c.getString("id"))));
            }
            for (String word : hotWords()) {
                keywords.add(bannerBean("k" + word, word, null, "SEARCH_V3", keywordQuery(word)));
            }
        }
        for (JSONObject bean : grid) {
            bean.put("imgWidth", 150);
            bean.put("imgHeight", 150);
        }
        JSONArray groupList = new JSONArray();
        if (!grid.isEmpty()) {
            groupList.add(group(1, 2, 300, "Banner", 0, 4, 0, grid));
        }
        data.put("groupList", groupList);
        data.put("categoryList", grid);
        data.put("bannerList", grid);
        data.put("keywordList", keywords);
        data.put("eventList", keywords);
        data.put("title", title);
        JSONArray words = new JSONArray();
        words.add(defaultWord());
        data.put("defaultWordList", words);
        return Backend.ok(data);
    }

    static List<String> hotWords() {
        JSONArray hot = Store.get().catalogue().getJSONObject("keywords").getJSONArray("hot");
        List<String> words = new ArrayList<String>();
        for (int i = 0; i < hot.size(); i++) {
            words.add(hot.getString(i));
        }
        return words;
    }

    /** search/hotkeywords -> BuyResponse: the hot words as banners in the first group. */
    static Object hotKeywords(Backend.Request req) {
        List<JSONObject> beans = new ArrayList<JSONObject>();
        for (String word : hotWords()) {
            beans.add(bannerBean("h" + word, word, null, "SEARCH_V3", keywordQuery(word)));
        }
        JSONObject data = pageData(1, beans.size());
        JSONArray groupList = new JSONArray();
        groupList.add(group(1, 4, 1, "Banner", 0, 1, 0, beans));
        data.put("groupList", groupList);
        JSONArray words = new JSONArray();
        words.add(defaultWord());
        data.put("defaultWordList", words);
        return Backend.ok(data);
    }

    /** search/suggestkeywords, keyword under "" -> SearchHotKeywordResponse {data:{keywordList:[{hotWord,query}]}}. */
    static Object suggestKeywords(Backend.Request req) {
        String keyword = keyword(req);
        LinkedHashSet<String> words = new LinkedHashSet<String>();
        if (!keyword.isEmpty()) {
            for (String word : hotWords()) {
                if (word.contains(keyword)) {
                    words.add(word);
                }
            }
            for (String word : tagWords()) {
                if (word.contains(keyword)) {
                    words.add(word);
                }
            }
            for (JSONObject p : all("products")) {
                if (p.getString("title").contains(keyword)) {
                    words.add(p.getString("title"));
                }
            }
        }
        JSONArray list = new JSONArray();
        for (String word : words) {
            JSONObject suggestion = new JSONObject(true);
            suggestion.put("hotWord", word.replace(keyword, "<font color='#fe3355'>" + keyword + "</font>"));
            suggestion.put("query", keywordQuery(word));
            suggestion.put("statUrl", "");
            list.add(suggestion);
        }
        JSONObject data = new JSONObject(true);
        data.put("keywordList", list);
        return Backend.ok(data);
    }

    /** search/brand {hash} -> SearchBrandResponse: hot brands, A-Z navigation (left out when the hash is current). */
    static Object searchBrand(Backend.Request req) {
        List<JSONObject> hot = new ArrayList<JSONObject>();
        TreeMap<String, JSONArray> byLetter = new TreeMap<String, JSONArray>();
        for (JSONObject b : all("brands")) {
            JSONObject bean = bannerBean("b" + b.getString("id"), b.getString("name"), b.getString("logo"),
                    "BRANDINFO", brandQuery(b.getString("id")));
            hot.add(bean);
            String letter = b.getString("letter");
            if (!byLetter.containsKey(letter)) {
                byLetter.put(letter, new JSONArray());
            }
            byLetter.get(letter).add(bean);
        }
        JSONArray navigation = new JSONArray();
        for (Map.Entry<String, JSONArray> entry : byLetter.entrySet()) {
            JSONObject nav = new JSONObject(true);
            nav.put("index", entry.getKey());
            nav.put("groups", entry.getValue());
            navigation.add(nav);
        }
        String hash = Store.md5(navigation.toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        JSONObject data = new JSONObject(true);
        data.put("hotbrandList", hot);
        data.put("hash", hash);
        if (!hash.equals(req.param("hash"))) {
            data.put("navigationList", navigation);
        }
        return Backend.ok(data);
    }

    /** search/filterkeywords {type, keyword} -> FilterResponse {data:{filterList:[{key,label,type,values:[{value,count}]}], tagList}}. */
    static Object filterKeywords(Backend.Request req) {
        JSONObject plain = new JSONObject(true);
        plain.putAll(req.json);
        Backend.Request noFilters = new Backend.Request();
        noFilters.json = plain;
        noFilters.params.put("", req.param(""));
        List<JSONObject> products = selectProducts(noFilters);
        Map<String, Map<String, Integer>> counts = new LinkedHashMap<String, Map<String, Integer>>();
        Map<String, String> labels = new LinkedHashMap<String, String>();
        labels.put("category", "分类");
        labels.put("brand", "品牌");
        for (JSONObject p : products) {
            List<String> keys = new ArrayList<String>(labels.keySet());
            JSONArray skus = p.getJSONArray("skus");
            for (int i = 0; skus != null && i < skus.size(); i++) {
                for (String attr : skus.getJSONObject(i).getJSONObject("attrs").keySet()) {
                    if (!keys.contains(attr)) {
                        keys.add(attr);
                    }
                }
            }
            for (String key : keys) {
                for (String value : attributeValues(p, key)) {
                    if (!counts.containsKey(key)) {
                        counts.put(key, new LinkedHashMap<String, Integer>());
                    }
                    Map<String, Integer> values = counts.get(key);
                    values.put(value, values.containsKey(value) ? values.get(value) + 1 : 1);
                }
            }
        }
        JSONArray filterList = new JSONArray();
        for (Map.Entry<String, Map<String, Integer>> entry : counts.entrySet()) {
            JSONObject filter = new JSONObject(true);
            filter.put("key", entry.getKey());
            filter.put("label", labels.containsKey(entry.getKey()) ? labels.get(entry.getKey()) : entry.getKey());
            filter.put("type", "multi");
            JSONArray values = new JSONArray();
            for (Map.Entry<String, Integer> value : entry.getValue().entrySet()) {
                JSONObject v = new JSONObject(true);
                v.put("value", value.getKey());
                v.put("count", value.getValue());
                values.add(v);
            }
            filter.put("values", values);
            filterList.add(filter);
        }
        // the price group first ("range": the screen adds two editors and keeps their inputs at the
        // group's position): the steps that hold matching goods
        int[] steps = {0, 50, 100, 200};
        JSONArray ranges = new JSONArray();
        for (int i = 0; i < steps.length; i++) {
            String range = steps[i] + "-" + (i + 1 < steps.length ? String.valueOf(steps[i + 1]) : "");
            int count = 0;
            for (JSONObject p : products) {
                double price = p.getDoubleValue("price");
                count += price >= steps[i] && (i + 1 == steps.length || price < steps[i + 1]) ? 1 : 0;
            }
            if (count > 0) {
                JSONObject v = new JSONObject(true);
                v.put("value", range);
                v.put("count", count);
                ranges.add(v);
            }
        }
        if (!ranges.isEmpty()) {
            JSONObject price = new JSONObject(true);
            price.put("key", "price");
            price.put("label", "价格");
            price.put("type", "range");
            price.put("values", ranges);
            filterList.add(0, price);
        }
        JSONArray tagList = new JSONArray();
        List<String> words = tagWords();
        for (int i = 0; i < words.size(); i++) {
            JSONObject tag = new JSONObject(true);
            tag.put("id", i + 1);
            tag.put("title", words.get(i));
            tagList.add(tag);
        }
        JSONObject data = new JSONObject(true);
        data.put("filterList", filterList);
        data.put("tagList", tagList);
        return Backend.ok(data);
    }

    /** The 9.9 channel's goods: flagged jkj or priced at most 9.9, per tab. */
    static List<JSONObject> jkjProducts(String tab) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject p : all("products")) {
            boolean cheap = p.getBooleanValue("jkj") || p.getDoubleValue("price") <= 9.9;
            if ("all".equals(tab) || Backend.isEmpty(tab)) {
                if (cheap) {
                    list.add(p);
                }
            } else if ("rank".equals(tab)) {
                if (cheap || p.getDoubleValue("price") <= 20) {
                    list.add(p);
                }
            } else if ("new".equals(tab)) {
                if (cheap && p.getIntValue("newDays") <= 3) {
                    list.add(p);
                }
            }
        }
        if ("rank".equals(tab)) {
            sort(list, "soldQuantity_desc");
        }
        return list;
    }

    /** 99 {tab,group,page} -> Home99Response: the channel tabs (positionId 2) and the first tab's goods. */
    static Object home99(Backend.Request req) {
        List<JSONObject> tabs = new ArrayList<JSONObject>();
        String[][] names = {{"all", "全部"}, {"rank", "排行榜"}, {"new", "今日上新"}};
        for (String[] tab : names) {
            tabs.add(bannerBean("j" + tab[0], tab[1], null, "JKJ",
                    query("module", "99", "function", "list", "tab", tab[0], "page", "1")));
        }
        JSONObject data = pageData(1, 0);
        JSONArray groupList = new JSONArray();
        groupList.add(group(1, 2, 300, "Banner", 0, 1, 0, tabs));
        data.put("groupList", groupList);
        data.put("pageReminder", "每天10点上新");
        return Backend.ok(data);
    }

    /** 99/list {tab,page} (the tab queries that 99 hands out) -> Home99Response of goods. */
    static Object home99List(Backend.Request req) {
        return Backend.ok(productPage(req, jkjProducts(req.json.getString("tab")), 40));
    }

    /** fashion/list {group,page} -> Home99Response: the newest goods of the clothing categories. */
    static Object fashionList(Backend.Request req) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        List<String> clothes = categoryIds("1");
        for (JSONObject p : all("products")) {
            if (clothes.contains(p.getString("categoryId"))) {
                list.add(p);
            }
        }
        sort(list, "addtime_desc");
        return Backend.ok(productPage(req, list, 50));
    }

    /** special/level and special/list -> BuyResponse: each running brand sale as a special banner. */
    static Object specialList(Backend.Request req) {
        List<JSONObject> specials = new ArrayList<JSONObject>();
        for (JSONObject b : brandsOf("all")) {
            JSONObject bean = bannerBean("s" + b.getString("id"), b.getString("name") + " · " + b.getString("slogan"),
                    b.getString("banner"), "BRANDINFO", brandQuery(b.getString("id")));
            bean.put("subTitle", b.getString("discount"));
            specials.add(bean);
        }
        int page = page(req);
        JSONObject data = pageData(page, specials.size());
        JSONArray groupList = new JSONArray();
        List<JSONObject> items = pageOf(specials, page);
        if (!items.isEmpty()) {
            groupList.add(group(60, 4, 1, "Banner", 0, 1, 0, items));
        }
        data.put("groupList", groupList);
        return Backend.ok(data);
    }

    /** zdm/newest -> BuyResponse: goods by newness. */
    static Object newest(Backend.Request req) {
        List<JSONObject> list = all("products");
        sort(list, "addtime_desc");
        return Backend.ok(productPage(req, list, 70));
    }

    /** The seckill sessions of today: 10:00, 14:00, 20:00; each holds the seckill goods. */
    static JSONObject seckillData(Backend.Request req) {
        String owner = Store.get().owner(req);
        LinkedHashSet<String> reminded;
        synchronized (Store.get()) {
            reminded = new LinkedHashSet<String>(Store.get().reminders(owner));
        }
        long dayStart = todayMidnight();
        long now = Backend.nowSeconds();
        int[] hours = {10, 14, 20};
        JSONArray tabList = new JSONArray();
        String wanted = req.json.getString("tab");
        int current = 0;
        for (int i = 0; i < hours.length; i++) {
            if (now >= dayStart + hours[i] * 3600L) {
                current = i;
            }
        }
        for (int i = 0; i < hours.length; i++) {
            long begin = dayStart + hours[i] * 3600L;
            JSONObject tab = bannerBean("sk" + hours[i], String.format("%02d:00", hours[i]), null, "SECKILL",
                    query("module", "seckill", "function", "list", "tab", String.valueOf(hours[i])));
            tab.put("subTitle", now >= begin ? (i == current ? "抢购中" : "已开抢") : "即将开始");
            tab.put("activeFlag", i == current ? 1 : 0);
            tab.put("countDownStart", begin);
            tab.put("countDownEnd", begin + 4 * 3600L);
            tabList.add(tab);
        }
        int hour = hours[current];
        if (!Backend.isEmpty(wanted)) {
            try {
                hour = Integer.parseInt(wanted);
            } catch (NumberFormatException e) {
                // keep the current session
            }
        }
        long begin = dayStart + hour * 3600L;
        List<JSONObject> beans = new ArrayList<JSONObject>();
        for (JSONObject p : all("products")) {
            if (p.getBooleanValue("seckill")) {
                JSONObject bean = productBean(p);
                // the session's lot: the rows call it sold out when sold reaches stock
                bean.put("stock", stockOf(p) + p.getIntValue("saleCount"));
                bean.put("interest", reminded.contains(p.getString("id")) ? "1" : "0");
                JSONObject countdown = new JSONObject(true);
                countdown.put("beginTime", begin);
                countdown.put("endTime", begin + 4 * 3600L);
                countdown.put("startInfo", "距开始");
                countdown.put("underwayInfo", "距结束");
                countdown.put("endInfo", "已结束");
                bean.put("countdown", countdown);
                beans.add(bean);
            }
        }
        JSONObject data = pageData(1, beans.size());
        JSONArray groupList = new JSONArray();
        // style 1000: one seckill product a row (FlashSaleTab); the list copies the group's countdown onto each bean
        JSONObject goods = group(80, 4, 1, "Product", 1000, 1, 0, beans);
        if (!beans.isEmpty()) {
            goods.put("countdown", beans.get(0).getJSONObject("countdown"));
        }
        groupList.add(goods);
        data.put("groupList", groupList);
        data.put("tabList", tabList);
        return data;
    }

    /**
     * seckill {module only} and seckill/list {tab} -> PanicBuyResponse: today's sessions (tabList) and the session's goods.
     * The buy tab's frame (module only) gets the sessions as a tab-list group (positionId 2): one list page each.
     */
    static Object seckill(Backend.Request req) {
        JSONObject data = seckillData(req);
        if (Backend.isEmpty(req.json.getString("function"))) {
            List<JSONObject> sessions = new ArrayList<JSONObject>();
            for (int i = 0; i < data.getJSONArray("tabList").size(); i++) {
                sessions.add(data.getJSONArray("tabList").getJSONObject(i));
            }
            JSONArray groupList = new JSONArray();
            groupList.add(group(81, 2, 300, "Banner", 0, 1, 0, sessions));
            data.put("groupList", groupList);
        }
        return Backend.ok(data);
    }

    /** seckill/tabmenu (unsigned) -> PanicBuyResponse {data:{tabMenu:{tabList}}}: the channels of the buy tab. */
    static Object seckillTabMenu(Backend.Request req) {
        JSONArray tabList = new JSONArray();
        tabList.add(bannerBean("m1", "限时秒杀", null, "SECKILL", query("module", "seckill")));
        tabList.add(bannerBean("m2", "品牌团", null, "SECKILL_BRANDSTHEME", query("module", "seckill", "function", "brands")));
        tabList.add(bannerBean("m3", "趣味好物", null, "SECKILL_INTERESTING", query("module", "seckill", "function", "interesting")));
        JSONObject tabMenu = new JSONObject(true);
        tabMenu.put("tabList", tabList);
        JSONObject data = pageData(1, 0);
        data.put("tabMenu", tabMenu);
        return Backend.ok(data);
    }

    /**
     * seckill/brands {page} (the 品牌团 sub-page, BrandsThemeFragment) -> PanicBuyResponse: page 1 starts with the sale
     * day's countdown header (positionId 3, style 108); then a group a brand sale (its name as the group's start info)
     * of its goods, style 1006 before the sale starts, else 1007.
     */
    static Object seckillBrands(Backend.Request req) {
        List<JSONObject> brands = all("brands");
        int page = page(req);
        JSONObject data = pageData(page, brands.size());
        JSONArray groupList = new JSONArray();
        if (page == 1) {
            groupList.add(timerHeader(90, 108, countdown(saleDayStart(), saleDayStart() + 86400L, "品牌团")));
        }
        for (JSONObject b : pageOf(brands, page)) {
            JSONObject goods = timedGoods(90 + b.getIntValue("id"), productsOfBrand(b.getString("id")),
                    countdown(brandStart(b), brandEnd(b), b.getString("name")), 1006, 1007);
            JSONObject info = new JSONObject(true);
            info.put("style", 1);
            info.put("infoList", new String[]{b.getString("name") + " · " + b.getString("slogan")});
            goods.put("startInfo", info);
            groupList.add(goods);
        }
        data.put("groupList", groupList);
        return Backend.ok(data);
    }

    /**
     * seckill/interesting {page} (the 趣味好物 sub-page, InterestingFragment) -> PanicBuyResponse: page 1 starts with the
     * session's countdown header (positionId 3, style 107); the newest goods follow, style 1004 before the session
     * (today 10:00-22:00) starts, else 1005.
     */
    static Object seckillInteresting(Backend.Request req) {
        List<JSONObject> list = all("products");
        sort(list, "addtime_desc");
        int page = page(req);
        long begin = todayMidnight() + 10 * 3600L;
        JSONObject countdown = countdown(begin, begin + 12 * 3600L, "趣味好物");
        JSONObject data = pageData(page, list.size());
        JSONArray groupList = new JSONArray();
        if (page == 1) {
            groupList.add(timerHeader(85, 107, countdown));
        }
        groupList.add(timedGoods(86, pageOf(list, page), countdown, 1004, 1005));
        data.put("groupList", groupList);
        return Backend.ok(data);
    }

    /** A countdown (app.model.CountDown) from begin to end, epoch seconds, with the hints the timer views show. */
    static JSONObject countdown(long begin, long end, String name) {
        JSONObject countdown = new JSONObject(true);
        countdown.put("beginTime", begin);
        countdown.put("endTime", end);
        countdown.put("startInfo", name + " 即将开抢");
        countdown.put("underwayInfo", name + " 抢购中");
        countdown.put("endInfo", name + " 已结束");
        return countdown;
    }

    /** A seckill sub-page's countdown header: a list-header group (positionId 3) whose banner carries the countdown. */
    static JSONObject timerHeader(int groupId, int style, JSONObject countdown) {
        JSONObject banner = bannerBean("timer" + groupId, "", null, "", "{}");
        banner.put("countdown", countdown);
        JSONObject header = group(groupId, 3, style, "Banner", style, 1, 0, Collections.singletonList(banner));
        JSONObject bannerStyle = new JSONObject(true);
        bannerStyle.put("style", style);
        header.put("bannerGroupStyle", bannerStyle);
        return header;
    }

    /** One-a-row goods of a seckill sub-page session, each with its countdown: notStarted style before it begins, else running. */
    static JSONObject timedGoods(int groupId, List<JSONObject> products, JSONObject countdown, int notStarted, int running) {
        List<JSONObject> beans = new ArrayList<JSONObject>();
        for (JSONObject p : products) {
            JSONObject bean = productBean(p);
            // a sale's stock is its whole lot: the seckill rows show sold / stock and call it sold out when sold reaches it
            bean.put("stock", stockOf(p) + p.getIntValue("saleCount"));
            bean.put("interest", String.valueOf(favcount(p)));
            bean.put("countdown", countdown);
            beans.add(bean);
        }
        int styleId = Backend.nowSeconds() < countdown.getLongValue("beginTime") ? notStarted : running;
        return group(groupId, 4, 1, "Product", styleId, 1, 0, beans);
    }

    /** seckill/reminder {type: the action (NotifyView passes add/remove as type), idList} -> PanicBuyResponse; kept per owner. */
    static Object seckillReminder(Backend.Request req) {
        String owner = Store.get().owner(req);
        List<String> ids = idList(req);
        String type = req.param("type");
        LinkedHashSet<String> reminded = Store.get().reminders(owner);
        synchronized (Store.get()) {
            if ("remove".equals(type) || "cancel".equals(type)) {
                reminded.removeAll(ids);
            } else {
                reminded.addAll(ids);
            }
        }
        return Backend.ok(seckillData(req));
    }

    // ---- favourites (my favourite goods, the old favourites' upload, brand reminders, the product heart) ----

    /** The id list of a favourite request: idList / chuchuIdList / "" (a JSON array or comma list). */
    static List<String> idList(Backend.Request req) {
        String text = null;
        for (String key : new String[]{"idList", "chuchuIdList", ""}) {
            if (!Backend.isEmpty(req.param(key))) {
                text = req.param(key);
                break;
            }
        }
        List<String> ids = new ArrayList<String>();
        if (Backend.isEmpty(text)) {
            return ids;
        }
        text = text.trim();
        if (text.startsWith("[")) {
            try {
                for (Object id : JSON.parseArray(text)) {
                    ids.add(String.valueOf(id));
                }
                return ids;
            } catch (Exception e) {
                // fall through to the comma list
            }
        }
        for (String id : text.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** The favourite type of a request: "brand" stays, anything else ("chuchu", "", "product") is a product. */
    static String favouriteType(Backend.Request req) {
        String type = req.param("type");
        return "brand".equals(type) ? "brand" : "product";
    }

    static Object favoriteAdd(Backend.Request req) {
        String owner = Store.get().owner(req);
        String type = favouriteType(req);
        List<String> ids = idList(req);
        LinkedHashSet<String> set = Store.get().favourites(owner);
        int added = 0;
        synchronized (Store.get()) {
            for (String id : ids) {
                boolean exists = "brand".equals(type) ? Store.get().brand(id) != null : Store.get().product(id) != null;
                if (exists && set.add(type + "-" + id)) {
                    added++;
                }
            }
        }
        if (ids.isEmpty()) {
            return Backend.error(1, "缺少收藏对象");
        }
        JSONObject answer = favouritesAnswer(req, owner, type);
        answer.put("msg", added > 0 ? "收藏成功" : "已收藏");
        return answer;
    }

    static Object favoriteRemove(Backend.Request req) {
        String owner = Store.get().owner(req);
        String type = favouriteType(req);
        List<String> ids = idList(req);
        LinkedHashSet<String> set = Store.get().favourites(owner);
        synchronized (Store.get()) {
            for (String id : ids) {
                set.remove(type + "-" + id);
            }
        }
        JSONObject answer = favouritesAnswer(req, owner, type);
        answer.put("msg", "已取消收藏");
        return answer;
    }

    /** favorite/list: type "brand" -> BrandNoticeListResponse; else FavoriteGoodResponse (chuchuList). */
    static Object favoriteList(Backend.Request req) {
        String owner = Store.get().owner(req);
        return favouritesAnswer(req, owner, favouriteType(req));
    }

    /** favorite/getIds {type} -> BrandNoticeListResponse {data:{idList}}. */
    static Object favoriteIds(Backend.Request req) {
        String owner = Store.get().owner(req);
        JSONObject data = new JSONObject(true);
        data.put("idList", Store.idsOfType(Store.get().favourites(owner), favouriteType(req)));
        return Backend.ok(data);
    }

    /** favorite/syncOldData {oldDataList:["type-id",..]} -> FavoriteGoodResponse: merges legacy favourites. */
    static Object favoriteSyncOld(Backend.Request req) {
        String owner = Store.get().owner(req);
        Object list = req.json.get("oldDataList");
        if (list == null && req.param("oldDataList") != null) {
            list = JSON.parse(req.param("oldDataList"));
        }
        LinkedHashSet<String> set = Store.get().favourites(owner);
        if (list instanceof JSONArray) {
            synchronized (Store.get()) {
                for (Object entry : (JSONArray) list) {
                    String text = String.valueOf(entry);
                    int dash = text.indexOf('-');
                    String type = dash > 0 ? text.substring(0, dash) : "product";
                    String id = dash > 0 ? text.substring(dash + 1) : text;
                    type = "brand".equals(type) ? "brand" : "product";
                    boolean exists = "brand".equals(type) ? Store.get().brand(id) != null : Store.get().product(id) != null;
                    if (exists) {
                        set.add(type + "-" + id);
                    }
                }
            }
        }
        return favouritesAnswer(req, owner, "product");
    }

    /** The owner's favourites of a type, in the shape both FavoriteGoodResponse and BrandNoticeListResponse read. */
    static JSONObject favouritesAnswer(Backend.Request req, String owner, String type) {
        LinkedHashSet<String> set = Store.get().favourites(owner);
        List<String> ids;
        synchronized (Store.get()) {
            ids = Store.idsOfType(set, type);
        }
        Collections.reverse(ids);
        int page = page(req);
        JSONObject data = pageData(page, ids.size());
        data.put("idList", ids);
        if ("brand".equals(type)) {
            JSONArray onSale = new JSONArray();
            JSONArray coming = new JSONArray();
            long now = Backend.nowSeconds();
            for (String id : ids) {
                JSONObject b = Store.get().brand(id);
                if (b != null) {
                    JSONObject bean = brandBean(b);
                    bean.put("checked", false);
                    (brandStart(b) <= now ? onSale : coming).add(bean);
                }
            }
            JSONArray categories = new JSONArray();
            if (!onSale.isEmpty()) {
                categories.add(brandCategory("正在特卖", "关注的品牌正在特卖", onSale));
            }
            if (!coming.isEmpty()) {
                categories.add(brandCategory("即将开售", "开售时会提醒你", coming));
            }
            data.put("brandCategoryList", categories);
        } else {
            JSONArray products = new JSONArray();
            for (String id : pageOf(ids, page)) {
                JSONObject p = Store.get().product(id);
                if (p != null) {
                    JSONObject bean = productBean(p);
                    // a shop (chuchu) item: no Taobao id (FavoriteListModel tells the two apart by these ids)
                    bean.put("taobaoId", "0");
                    products.add(bean);
                }
            }
            data.put("chuchuList", products);
            data.put("taobaoList", new JSONArray());
        }
        return Backend.ok(data);
    }

    static JSONObject brandCategory(String title, String description, JSONArray brands) {
        JSONObject category = new JSONObject(true);
        category.put("title", title);
        category.put("description", description);
        category.put("brandList", brands);
        return category;
    }

    // ---- personal banners, app list, adverts, upgrade, survey ----

    /** ucenter/bannerList -> String {data:{bannerList:[Banner]}} (AccountManager / PersonalFragment read it). */
    static Object userBanners(Backend.Request req) {
        JSONArray banners = new JSONArray();
        for (JSONObject banner : all("banners")) {
            if ("personal".equals(banner.getString("position"))) {
                banners.add(catalogueBanner(banner));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("bannerList", banners);
        return Backend.ok(data);
    }

    /** applist {page} -> AppListResponse {data:{appList:[App],page,hasNext}}. */
    static Object appList(Backend.Request req) {
        List<JSONObject> apps = new ArrayList<JSONObject>();
        for (JSONObject app : all("apps")) {
            JSONObject bean = new JSONObject(true);
            bean.put("id", app.getString("id"));
            bean.put("title", app.getString("name"));
            bean.put("description", app.getString("description"));
            bean.put("imgUrl", Store.image(app.getString("icon")));
            bean.put("packageName", app.getString("packageName"));
            bean.put("downloadUrl", app.getString("downloadUrl"));
            apps.add(bean);
        }
        int page = page(req);
        JSONObject data = pageData(page, apps.size());
        data.put("appList", pageOf(apps, page));
        return Backend.ok(data);
    }

    /** downloads/animation -> AdvertiseResponse {code:0,data:{animationList:[AdvertiseInfo]}}: the splash ads running now. */
    static Object animation(Backend.Request req) {
        JSONArray list = new JSONArray();
        long dayStart = todayMidnight();
        int sort = 0;
        for (JSONObject ad : all("ads")) {
            JSONObject info = new JSONObject(true);
            info.put("id", ad.getIntValue("id"));
            info.put("picUrl", Store.image(ad.getString("img")));
            info.put("imgWidth", 360);
            info.put("imgHeight", 640);
            info.put("beginTime", dayStart);
            info.put("endTime", dayStart + 86400L);
            info.put("beginInterval", 0);
            info.put("endInterval", 0);
            info.put("keepTime", ad.getIntValue("keepTime"));
            // the splash slot: 1 first, 2 second (DownloadCompleteListener files each by it)
            info.put("sort", ++sort);
            info.put("onlyWifi", false);
            info.put("template", ad.getString("template"));
            info.put("query", catalogueBanner(ad).getString("query"));
            list.add(info);
        }
        JSONObject data = new JSONObject(true);
        data.put("animationList", list);
        return Backend.ok(data);
    }

    /** downloads/upgrade {from} -> UpdateVersionResponse {code:0,data:{upgradeInfo:{hasUpdate,version,fileSize,updateLog,fileUrl,fileMd5}}}. */
    static Object upgrade(Backend.Request req) {
        JSONObject upgrade = Store.get().catalogue().getJSONObject("upgrade");
        String clientVersion = req.client.getString("version");
        String latest = upgrade.getString("versionName");
        byte[] apk = BackgroundOps.apkBytes(latest);
        JSONObject info = new JSONObject(true);
        info.put("hasUpdate", clientVersion != null && compareVersions(latest, clientVersion) > 0);
        info.put("version", latest);
        info.put("fileSize", String.format(Locale.US, "%.2fKB", apk.length / 1024.0));
        info.put("updateLog", upgrade.getString("description").replace("\n", "#"));
        info.put("fileUrl", Store.image(upgrade.getString("apk")));
        info.put("fileMd5", Store.md5(apk));
        info.put("force", upgrade.getBooleanValue("force"));
        JSONObject data = new JSONObject(true);
        data.put("upgradeInfo", info);
        return Backend.ok(data);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseIntOr(x[i]) : 0;
            int q = i < y.length ? parseIntOr(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    static int parseIntOr(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** survey/submit (the SURVEY banner's query) + goodsInfo, suggestion, phoneNum -> String; the answer is kept. */
    static Object survey(Backend.Request req) {
        String goods = req.param("goodsInfo");
        String suggestion = req.param("suggestion");
        if (Backend.isEmpty(goods) && Backend.isEmpty(suggestion)) {
            return Backend.error(1, "请填写想要的商品或建议");
        }
        JSONObject answer = new JSONObject(true);
        answer.put("goodsInfo", goods);
        answer.put("suggestion", suggestion);
        answer.put("phoneNum", req.param("phoneNum"));
        answer.put("owner", Store.get().owner(req));
        answer.put("time", Backend.nowSeconds());
        Store.get().addSurvey(answer);
        Backend.log("survey received: " + answer.toJSONString());
        JSONObject ok = Backend.ok();
        ok.put("msg", "感谢您的反馈");
        return ok;
    }

    /**
     * Any other api query (a server-driven template query this server did not hand out, e.g. a
     * ZDMRANK or ZDMPICKEDBANNERS page): the products its fields select (keyword, categoryId,
     * brandId, shopId), sorted by its sort.
     */
    static Object templateQuery(Backend.Request req) {
        if (Backend.isEmpty(req.op)) {
            return Backend.error(1, "query 缺少 module");
        }
        Backend.log("no operation " + req.op + ": answered as a template query (a product list)");
        return Backend.ok(productPage(req, selectProducts(req), 90));
    }
}
