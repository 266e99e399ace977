/*
 * Presenter for the positive-list screen, which removes a given list of products from the cart.
 * Guests have each product deleted from the local database, and the view is told of success at
 * once. Logged-in users send a clear request instead. PositiveListCallback turns its reply into
 * onDeleteResult or onSessionExpired.
 */
package com.calravo.purchase.microshop.goodscart;

import android.content.Context;

import com.calravo.core.view.BaseView;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.base.BasePresenter;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.model.Model;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.storage.db.autogen.Product;
import com.calravo.purchase.app.storage.db.autogen.Shop;
import com.calravo.purchase.microshop.bean.ProductBaseBean;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.model.ProductModel;

import java.util.ArrayList;
import java.util.List;

public class GoodsCartPositiveListPresenter extends BasePresenter {

    public GoodsCartPositiveListPresenter() {
        this(false);
    }

    public GoodsCartPositiveListPresenter(boolean isRecyle) {
        super(isRecyle);
    }

    @Override
    public BaseView getModel() {
        return getCartView();
    }

    public GoodsCartPositiveView getCartView() {
        // Falls back to the attached activity, cast to the view type, when the base presenter
        // holds no view.
        return (GoodsCartPositiveView) super.getModel() == null ? (GoodsCartPositiveListActivity) getActivity2()
                : (GoodsCartPositiveView) super.getModel();
    }

    /**
     * Same conversion as in GoodsCartModel: the ids, buy count and version, with the shop id
     * wrapped in a Shop.
     */
    private Product toProduct(ProductBaseBean bean) {
        Product product = new Product();
        product.setProduct_id(bean.getProduct_id());
        product.setBuy_num(bean.getBuy_num());
        product.setProduct_sku_id(bean.getProduct_sku_id());
        product.setVersion(bean.getVersion());

        Shop shop = new Shop();
        shop.setShop_id(bean.getShop_id());

        product.setShop(shop);
        return product;
    }

    /**
     * The login state is read from the activity, so an activity must be attached. Every item in
     * skuList is removed, not a selected subset, and skuList must not be null.
     */
    public void submitProducts(List<ProductModel> skuList) {
        boolean loginState = AccountManager.isLoggedIn((Context) getActivity2());
        List<ProductBaseBean> products = new ArrayList<>();
        for (ProductModel pModel : skuList) {
            ProductBaseBean bean = new ProductBaseBean();
            bean.init(pModel);
            products.add(bean);
        }

        if (!loginState) {
            for (ProductBaseBean bean : products) {
                StorageDbManager.getInstance(CalravoApplication.getAppContext()).deleteProduct(toProduct(bean));
            }
            getCartView().onDeleteResult(true);
        } else {
            RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, MicroShopApi.clearGoods(products),
                    Model.class,
                    new PositiveListCallback(this));
        }
    }

    /**
     * Callbacks the positive-list screen implements to learn the delete outcome and that the
     * session has expired.
     */
    public interface GoodsCartPositiveView extends BaseView {
        void onDeleteResult(boolean success);

        void onSessionExpired();
    }

}
