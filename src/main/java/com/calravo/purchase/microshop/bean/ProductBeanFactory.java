/*
 * Builds cart line beans, either from a product model through the inherited init or from an
 * add-to-cart request, and folds a batch of requests into earlier lines. mergeCartParams turns the
 * requests into beans with fromCartParams, matches them by product and SKU id through equal, and
 * sums string counts through toInt.
 */
package com.calravo.purchase.microshop.bean;

import com.calravo.purchase.app.model.ReqCartParam;
import com.calravo.purchase.microshop.model.ProductModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A line of the in-memory cart, and the ways to build one: from a cart product or from the
 * parameters of an add-to-cart request.
 */
public class ProductBeanFactory extends ProductBaseBean implements Serializable {

    /**
     * Only create(ReqCartParam) writes this field and statics_id, so a bean built from a
     * ProductModel keeps null here and 0 in statics_id.
     */
    private String track_id;
    private int statics_id;

    public String getTrack_id() {
        return track_id;
    }

    public int getStatics_id() {
        return statics_id;
    }

    public static ProductBeanFactory create(ProductModel product) {
        ProductBeanFactory bean = new ProductBeanFactory();
        bean.init(product);
        return bean;
    }

    public static ProductBeanFactory create(ReqCartParam param) {
        ProductBeanFactory bean = new ProductBeanFactory();
        bean.setProduct_id(param.getProduct_id());
        bean.setProduct_sku_id(param.getProduct_sku_id());
        bean.setBuy_num(param.getBuy_num());
        bean.setVersion(param.getVersion());
        bean.setShop_id(param.getShop_id());
        bean.track_id = param.getTrack_id();
        bean.statics_id = param.getStatics_id();
        return bean;
    }

    public static List<ProductBeanFactory> fromCartParams(List<ReqCartParam> params) {
        List<ProductBeanFactory> list = new ArrayList<ProductBeanFactory>();
        // A null request list gives an empty list, never null.
        if (params != null) {
            for (ReqCartParam param : params) {
                list.add(create(param));
            }
        }
        return list;
    }

    /**
     * The previous lines with the new ones added: a line of the same product and SKU gets the
     * counts summed, any other is appended.
     */
    public static List<ProductBeanFactory> mergeCartParams(List<ReqCartParam> params, List<ProductBeanFactory> previous) {
        // The previous lines go in as the same objects, so a summed count is also seen through the
        // caller's previous list.
        List<ProductBeanFactory> merged = new ArrayList<ProductBeanFactory>();
        if (previous != null) {
            merged.addAll(previous);
        }
        // Added lines join merged as they go, so two requests for one product and SKU in the same
        // batch merge too. Example: previous A/s1 "2", requests A/s1 "3" and B/s2 "1" give A/s1
        // "5" and a new B/s2.
        for (ProductBeanFactory added : fromCartParams(params)) {
            ProductBeanFactory same = null;
            for (ProductBeanFactory line : merged) {
                if (equal(line.getProduct_id(), added.getProduct_id())
                        && equal(line.getProduct_sku_id(), added.getProduct_sku_id())) {
                    same = line;
                    break;
                }
            }
            if (same == null) {
                merged.add(added);
            } else {
                same.setBuy_num(String.valueOf(toInt(same.getBuy_num()) + toInt(added.getBuy_num())));
            }
        }
        return merged;
    }

    private static boolean equal(String a, String b) {
        // Two null ids count as equal, so lines with no SKU id merge on product id alone.
        return a == null ? b == null : a.equals(b);
    }

    private static int toInt(String value) {
        try {
            // A null, non-numeric or out-of-int-range count reads as 0, and " 4" reads as 4.
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
