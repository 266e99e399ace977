/*
 * Chooses which view handler renders a group bean and stores that handler's class name on the
 * bean. The single instance is reached through getInstance. bindViewHandler checks the bean's kind
 * in the order banner, brand, product, then switches on the style id, and for the common product
 * style also on the column count. Combinations without a case leave the bean's handler type
 * unchanged.
 */
package com.calravo.purchase.app.model.group;

import com.calravo.purchase.app.adapter.group.BannerViewHandler2;
import com.calravo.purchase.app.adapter.group.BrandItemAdapter;
import com.calravo.purchase.app.adapter.group.FashionTwoColumnsViewHandler;
import com.calravo.purchase.app.adapter.group.GroupOneProductItem;
import com.calravo.purchase.app.adapter.group.ProductGridViewHandler;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.DataListStyle;

public class ViewHandlerResolver {

    /**
     * The holder class loads only on the first call, so the instance is created lazily and class
     * initialization publishes it once to all threads.
     */
    public static ViewHandlerResolver getInstance() {
        return ViewHandlerResolver.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final ViewHandlerResolver INSTANCE = new ViewHandlerResolver();
    }


    /**
     * Both arguments must be non-null, because style is dereferenced first and bean right after.
     */
    public void bindViewHandler(BaseBean bean, DataListStyle style){
        int styleId=style.getStyleId();
        int column=style.getColumns();
        // The checks run in order, so a bean that reports more than one kind is handled only by
        // the first matching branch.
        if(bean.isBanner()){

            // For example, a banner bean with style id 1010 gets FashionTwoColumnsViewHandler,
            // while 300 or any other id gets BannerViewHandler2.
            switch (styleId){
                case ProductStyle.FASHOIN_TOW_COLUMNS_STYLY:
                    bean.setViewHandlerType(FashionTwoColumnsViewHandler.class.getName());
                    break;
                default:
                    bean.setViewHandlerType(BannerViewHandler2.class.getName());
                    break;
            }
        }else if (bean.isBrand()){
            switch (styleId){
                // Only style id 0 is handled; BrandStyle.BRAND_INFO_STYLE 2000 falls to default
                // and sets nothing.
                case 0:
                    bean.setViewHandlerType(BrandItemAdapter.class.getName());
                    break;

                default:
                    break;
            }
        }else if(bean.isProduct()){
            switch (styleId) {
                case ProductStyle.COMMON_TOW_COLUMNS_STYLY:
                    // For example, style id 0 with 2 columns stores ProductGridViewHandler's name,
                    // while 3 columns sets nothing.
                    switch (column) {
                        case ProductStyle.SINGLE_COLUMNS:
                            bean.setViewHandlerType(GroupOneProductItem.class.getName());
                            break;
                        case ProductStyle.DOUBLE_COLUMNS:
                            bean.setViewHandlerType(ProductGridViewHandler.class.getName());
                            break;
                        default:
                            break;
                    }
                    break;
                case ProductStyle.FASHOIN_TOW_COLUMNS_STYLY:
                    bean.setViewHandlerType(FashionTwoColumnsViewHandler.class.getName());
                    break;
                // The rectangle and square two-column ids reuse other handlers: 1020 uses the
                // fashion handler and 1021 uses the grid handler.
                case ProductStyle.LEVEL_RECTANGLE_TOW_COLUMNS_STYLY:
                    bean.setViewHandlerType(FashionTwoColumnsViewHandler.class.getName());
                    break;
                case ProductStyle.LEVEL_SQUARE_TOW_COLUMNS_STYLY:
                    bean.setViewHandlerType(ProductGridViewHandler.class.getName());
                    break;
                default:
                    break;
            }
        }

    }
}
