/*
 * Shows a store's activity banners by placing a BannerFragment into this view's banner container.
 * The host must first register a StoreActivityViewCallBack that supplies a FragmentTransaction.
 * showActivities then checks the data and the callback, builds the fragment with the activity
 * list, commits the replace and makes the view visible. The view stays GONE until that succeeds.
 */
package com.calravo.purchase.microshop.storenew.view;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.calravo.core.view.BaseView;
import com.android.volley.VolleyError;
import com.calravo.purchase.R;
import com.calravo.purchase.app.base.TemplatePresenter;
import com.calravo.purchase.app.model.BaseResponse;
import com.calravo.purchase.banner.BannerFragment;
import com.calravo.purchase.microshop.bean.response.ShopModular;

/**
 * 店铺活动View
 */
public class StoreActivityView extends RelativeLayout{

    public StoreActivityView(Context context) {
        super(context);
        init();
    }

    public StoreActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StoreActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.store_activity_view, this);
        setVisibility(View.GONE);
    }

    /**
     * 显示活动
     * @param activity 活动响应
     * @throws Exception
     */
    public void showActivities(ShopModular.ShopData.ShopActivityInfo activity) throws Exception {
        // Null or empty activity data returns quietly and leaves the view hidden, before the
        // callback is even checked.
        if(activity == null || activity.getActivity_info_array() == null || activity.getActivity_info_array().size() < 1){
            return;
        }
        if(ActivityCallback == null){
            throw new Exception("you must setStoreActivityViewCallBack");
        }
        // getFragmentTransaction is called twice, once here and once for the replace, so the
        // callback must return a non-null transaction each time; only the second one is committed.
        if(ActivityCallback.getFragmentTransaction() == null){
            throw new Exception("StoreActivityViewCallBack getFragmentTransaction can't be null");
        }
        BannerFragment bannerFragment = new BannerFragment();
        bannerFragment.setData(activity.getActivity_info_array(), new BannerRequestCallback(false));
        // commitAllowingStateLoss lets the commit go through even after the host has saved its
        // state, at the cost that the change can be lost when that state is restored.
        ActivityCallback.getFragmentTransaction().replace(R.id.store_banner_container, bannerFragment).commitAllowingStateLoss();
        setVisibility(View.VISIBLE);
    }
    
    /**
     * Passed to the fragment with login protection off; every callback here is empty or returns
     * null, so banner requests produce no reaction in this view.
     */
    public class BannerRequestCallback extends TemplatePresenter<BaseView, BaseResponse> {
        public BannerRequestCallback(boolean loginProtected) {
            super(loginProtected);
        }

        @Override
        public String defaultTemplate() {
            return null;
        }

        @Override
        public String initFooter() {
            return null;
        }

        @Override
        protected void showFirstLoading() {
        }

        @Override
        public void onSuccess(BaseResponse t) {
        }

        @Override
        public void onError(VolleyError error) {
        }
    }

    private StoreActivityViewCallBack ActivityCallback;

    public interface StoreActivityViewCallBack {
        /**
         * 获取Fragment事务
         * @return
         */
        public FragmentTransaction getFragmentTransaction();
    }

    public void setOnStoreActivityViewCallBack(StoreActivityViewCallBack Callback){
        this.ActivityCallback = Callback;
    }
}
