/*
 * Shows the cart products passed in through the "product_list" intent extra, with a footer button
 * for clearing invalid items that hands off to PositiveListSubmitClick. The screen is wired to a
 * GoodsCartPositiveListPresenter through the base MVP activity hooks. The result of a delete comes
 * back through onDeleteResult, which on success sets result code 1 and closes the screen.
 */
package com.calravo.purchase.microshop.goodscart;

import android.view.View;
import android.widget.ListView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountNavigator;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.microshop.model.ProductModel;

import java.util.List;

/**
 * 购物车有效商品列表
 */

public class GoodsCartPositiveListActivity extends BaseMVPActivity implements GoodsCartPositiveListPresenter.GoodsCartPositiveView {

    private ListView productListView;
    GoodsCartAdapter adapter;
    private List<ProductModel> products;

    private CustomTextView cleanDisableText; // 清除失效图标
    private View footerView;

    @Override
    protected BasePresenter createPresenter() {
        // Goes through newPresenter and getViewCallback, which a subclass can override to swap in
        // a different presenter or view.
        return newPresenter();
    }

    @Override
    protected BaseView getUi() {
        return getViewCallback();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_goodscart_positive;
    }

    @Override
    protected void initViews() {
        productListView = (ListView) mViewFinder.find(R.id.goodscartListView);

        topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        topBarView.getMiddleView().setTopBarTitle(getResources().getString(R.string.goodscart_positive_title));

        footerView = View.inflate(this, R.layout.item_goodcar_clean_disable, null);
        cleanDisableText = (CustomTextView) footerView.findViewById(R.id.ctv_clean_disable);
        // The footer exists only after initViews; process adds it to the list.
        cleanDisableText.setOnClickListener(new PositiveListSubmitClick(this));
    }

    protected GoodsCartPositiveListPresenter newPresenter() {
        return new GoodsCartPositiveListPresenter();
    }

    protected GoodsCartPositiveListPresenter.GoodsCartPositiveView getViewCallback() {
        return this;
    }

    @Override
    protected void setViewListener() {
        topBarView.getLeftView().setOnLeftTextViewClickListener(new FinishClick(this));
    }

    @Override
    public void onSessionExpired() {
        // On session expiry, shows a login dialog with a callback for the result.
        AccountNavigator.showLoginDialog(GoodsCartPositiveListActivity.this, new LoginStateCallback(this));
    }

    @Override
    public void onDeleteResult(boolean result) {
        // On success the footer is removed, a toast is shown, result code 1 is set and the screen
        // finishes. On failure only a toast is shown.
        if (result) { // 删除成功后更新本地数据
            if(footerView != null){
                productListView.removeFooterView(footerView);
            }
            ToastUtils.show(this, "删除成功");
            setResult(1);
            finish();
        } else {
            ToastUtils.show(this, "删除失败");
        }
    }

    /**
     * 购物车商品总数减去count，最小为0
     */
    void deductGoodsCartNum(int count) {
        // Example: a stored count of 3 with count 5 gives -2, which is clamped to 0 before being
        // saved under "goodscartNum".
        long goodsCartCount = PrefsUtils.getLong(CalravoApplication.getAppContext(), "goodscartNum", 0L);
        goodsCartCount -= count;
        if (goodsCartCount < 0) {
            goodsCartCount = 0;
        }
        PrefsUtils.putLong(CalravoApplication.getAppContext(), "goodscartNum", goodsCartCount);
    }

    @Override
    protected void process() {
        adapter = new GoodsCartAdapter(this);
        // 获取所有商品
        products = (List<ProductModel>) getIntent().getSerializableExtra("product_list");


        // If the extra is missing, the adapter stays empty.
        if (products != null) {
            adapter.setItems(products);
        }
        
        if(footerView != null){
            // The footer is added before setAdapter, which older ListView versions require.
            productListView.addFooterView(footerView);
        }

        productListView.setAdapter(adapter);
    }
}
