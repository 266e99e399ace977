package com.calravo.purchase.statistic.culiustat;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.Brand;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.social.bean.FeedListModel;

import java.util.List;

/**
 * CalravoStat的广告位辅助类，将数据组装成广告位格式
 */
public class AdStatHelper {

    /**
     * 广告位统计，将可见范围内的条目组装成"(条目,条目,...)"格式的上报串
     */
    public static <ITEM> String buildExposureString(String ad_key, List<ITEM> products, int start, int visible_count) {
        String result = null;

        // Invalid or empty input yields null before the key is checked, so a null key with an
        // empty list still returns null rather than the error text.
        if (products == null || products.size() == 0 || start < 0 || visible_count <= 0) {
            return null;
        }

        if (ad_key == null) {
            return "[error]null adKey";
        }

        // A start past the end is moved to the last item. For example, size 5, start 8 and count 3
        // report only index 4.
        if (start >= products.size()) {
            Logger.info("CalravoStat[Helper]", "Correct::" + "position-->" + start + "; visibleCount-->" + visible_count
                    + "; size()-->" + products.size());
            start = products.size() - 1;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("(");
        // The end is min(start + count, size); start 3, count 4 and size 5 visit indexes 3 and 4.
        for (int index = start; index < minInt(start + visible_count, products.size()); index++) {
            ITEM data = products.get(index);
            if (data instanceof Product) {
                builder.append(formatItem(((Product) data).getSys(), ad_key, "productList", ((Product) data).getSort(),
                        ((Product) data).getId()));
            }
            if (data instanceof Banner) {
                builder.append(formatItem(((Banner) data).getSys(), ad_key, "bannerList", ((Banner) data).getSort(),
                        ((Banner) data).getId()));
            }
            if (data instanceof Brand) {
                builder.append(formatItem(((Brand) data).getSys(), ad_key, "brandList", ((Brand) data).getSort(),
                        ((Brand) data).getId()));
            }
            if (data instanceof FeedListModel) {
                builder.append(formatItem(((FeedListModel) data).getSys(), ad_key, "feedList",
                        ((FeedListModel) data).getSort(), ((FeedListModel) data).getId()));
            }
        }
        // Drops the trailing comma that formatItem appends to the last entry.
        builder.deleteCharAt(builder.length() - 1);
        builder.append(")");
        result = builder.toString();
        return result;
    }

    /**
     * 构造单条上报条目 - sys://ad_key/?table[sort]=id,
     */
    private static String formatItem(String sys, String ad_key, String table, String sort, String id) {
        StringBuilder builder = new StringBuilder();
        builder.append(sys).append("://").append(ad_key).append("/?").append(table).append("[").append(sort).append("]=")
                .append(id).append(",");
        return builder.toString();
    }

    private static int minInt(int i1, int i2) {
        return (i1 <= i2 ? i1 : i2);
    }
}
