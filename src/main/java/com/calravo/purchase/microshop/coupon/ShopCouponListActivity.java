/*
 * Shows a shop's coupons in a pull-to-refresh list driven by ReceiveCouponPresenter. initViews
 * finds the list, the empty view and the top bar parts. process enables pull-down refresh from the
 * top only, gives the presenter the empty view, shows its loading state and has the presenter load
 * from the launching intent. The presenter reports back through showCoupons and finishRefresh, and
 * results of activities started from this screen are forwarded to it. showTipDialog shows the
 * coupon tip image in a dialog.
 */
package com.calravo.purchase.microshop.coupon;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;

/**
 * 
 * 店铺优惠券列表页面
 *
 */
public class ShopCouponListActivity extends BaseMVPActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
        com.calravo.purchase.microshop.coupon.ShopCouponView {

    /**
     * 提示语的Dialog对象
     */
    Dialog tipDialog;
    /**
     * 内容部分
     */
    private ListView listView;
    /**
     * 可下拉刷新的ListView
     */
    private PullToRefreshListView pullToRefreshListView;
    /**
     * 空白View
     */
    private EmptyView emptyView;

    @Override
    protected BasePresenter createPresenter() {
        return createCouponPresenter();
    }

    @Override
    protected BaseView getUi() {
        return getCouponView();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_receive_coupon;
    }

    /**
     * 创建一个优惠券Presenter
     * 
     * @return 优惠券Presenter对象
     */
    protected ReceiveCouponPresenter createCouponPresenter() {
        return new ReceiveCouponPresenter(false, this);
    }

    /**
     * 获取优惠券页面
     * 
     * @return 优惠券对应的View
     */
    protected ShopCouponView getCouponView() {
        // The activity itself is the ShopCouponView the presenter reports to.
        return this;
    }

    @Override
    protected void initViews() {
        super.initViews();

        pullToRefreshListView = (PullToRefreshListView) mViewFinder.findView(R.id.PullToRefreshListView);
        // The inner ListView receives the adapter; the wrapper handles the pull gesture.
        listView = pullToRefreshListView.getRefreshableView();
        emptyView = (EmptyView) mViewFinder.findView(R.id.emptyView);
        topBarView.setTopBarStyle(TopBarStyle.BASIC_STYLE_1);
        topBarView.getMiddleView().setTopBarTitle("店铺优惠券");
        topBarView.getRightView().setRightTextViewBackgroundResource(R.drawable.coupon_help);
        topBarView.getRightView().setOnRightTextViewClickListener(new RetryClickListener(this));
    }

    @Override
    protected void process() {
        super.process();
        // Only pulling down from the top triggers onRefresh.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setOnRefreshListener(this);
        ((ReceiveCouponPresenter) getPresenter()).setEmptyView(emptyView);
        // The presenter gets the empty view first, and the loading state is shown before the load
        // request starts.
        if (null != emptyView) {
            emptyView.showLoading();
        }
        ((ReceiveCouponPresenter) getPresenter()).loadFromIntent(getIntent());
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        topBarView.getLeftView().setOnLeftTextViewClickListener(new BackClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go on to the presenter, which reads the request code and data itself.
        super.onActivityResult(requestCode, resultCode, data);
        ((ReceiveCouponPresenter) getPresenter()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showCoupons(ReceiveCouponAdapter receiveCouponAdapter) {
        // A null adapter hides the list instead of clearing it.
        if (null != receiveCouponAdapter) {
            show(listView);
            listView.setAdapter(receiveCouponAdapter);
        } else {
            hide(listView);
        }
    }

    /**
     * A pull-down calls the presenter's initFooter; finishRefresh is the view callback that stops
     * the refresh indicator.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        ((ReceiveCouponPresenter) getPresenter()).initFooter();
    }

    @Override
    public void finishRefresh() {
        pullToRefreshListView.onRefreshComplete();
    }

    /**
     * 优惠券使用说明界面
     */
    final void showTipDialog() {

        // Each call makes a new dialog and replaces tipDialog; unlike CouponActivity, this screen
        // always uses the coupon tip image.
        tipDialog = new Dialog(this, R.style.dialog);
        View view = View.inflate(getApplicationContext(), R.layout.activity_coupon_tip_info, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        imageView.setImageResource(R.drawable.coupon_tips);
        view.setOnClickListener(new DismissClickListener(this));
        tipDialog.setContentView(view);
        tipDialog.show();
    }

}
