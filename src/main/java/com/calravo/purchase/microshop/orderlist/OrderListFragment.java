/*
 * Hosts the order lists as tabbed pages, with a PagerSlidingTabStrip above a ViewPager filled by
 * OrderPagerAdapter. comeIn picks the starting tab from a MYORDER query's orderStatusType or from
 * a plain tab_index argument, and setupViews opens the pager on that tab. A result for request
 * code 1 either triggers a refresh through EventBus or, for any other result code, closes the host
 * OrderListActivity. The presenter is an online-mode ListConfig, and the fragment serves as its
 * own view.
 */
package com.calravo.purchase.microshop.orderlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.fragment.PresenterFragment;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.view.BaseView;
import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.R;
import com.calravo.purchase.app.base.BasePresenter;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.adapter.OrderPagerAdapter;

import de.greenrobot.event.EventBus;

public class OrderListFragment extends PresenterFragment implements BaseView {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private OrderPagerAdapter pagerAdapter;
    /**
     * Starting tab; setupViews reads whatever value comeIn left here.
     */
    private int tabIndex = 0;

    @Override
    protected com.calravo.core.presenter.BasePresenter createPresenter() {
        return createConfig();
    }

    @Override
    public void comeIn(Bundle args) {
        super.comeIn(args);
        if (args != null) {
            // A valid query wins, and tab_index is read only when there is none; a missing key
            // gives 0 from Bundle.getInt.
            boolean hasQueryValue = mergeArguments(args);
            if (!hasQueryValue) {
                tabIndex = args.getInt("tab_index");
            }
        } else {
            tabIndex = 0;
        }
    }

    private boolean mergeArguments(Bundle arg) {
        String query = arg.getString("query");
        String template = arg.getString("template");

        // The query counts only when both strings are non-empty and the template is exactly
        // MYORDER.
        boolean isValidQurey = !TextUtils.isEmpty(query) && !TextUtils.isEmpty(template)
                && (template.equals("MYORDER"));
        if (isValidQurey) {

            JSONObject products = JSON.parseObject(query);
            try {
                // If reading or converting orderStatusType throws, a parameter-error toast is
                // shown and tabIndex keeps its previous value, yet the method still returns true.
                tabIndex = AppUtils.toInt((products.getString("orderStatusType")));
            } catch (Exception e) {
                ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.toaster_param_error));
            }
            Logger.debug("jdoe[OrderListTabFragment]", "[parseQurey] Templates-->" + template + "; query-->"
                    + query + "; orderStatusType-->" + tabIndex);
        }

        return isValidQurey;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are looked up first because setupViews uses both fields.
        bindViews();
        setupViews();
    }

    private void bindViews() {
        tabStrip = (PagerSlidingTabStrip) viewHelper.findView(R.id.order_viewpager_tabs);
        viewPager = (ViewPager) viewHelper.findView(R.id.order_viewpager);
    }

    private void setupViews() {
        pagerAdapter = new OrderPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 10 keeps up to 10 pages on each side of the current one alive, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(10);

        tabStrip.setTextColorResource(R.color.color_666666);
        tabStrip.setSelectTextColor(getResources().getColor(R.color.color_333333));
        tabStrip.setViewPagerWithOptimization(viewPager);
        tabStrip.setDividerWidth(0.5f);
        tabStrip.setDividerColorResource(R.color.color_dddddd);

        // Opens on the tab chosen in comeIn, with a smooth scroll.
        viewPager.setCurrentItem(tabIndex, true);
        tabStrip.setOnPageChangeListener(new TabPageChangeListener(this));
    }

    protected ListConfig createConfig() {
        return new ListConfig(true);
    }

    @Override
    protected BaseView createModel() {
        return this;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_list, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 is handled here.
        if (requestCode == 1) {

            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK the lists refresh through EventBus, and an OrderListActivity host
                // is set to refreshing and deselected; any other result sets it to not refreshing
                // and selected, then finishes it.
                EventBus.getDefault().post(OrderListRefreshEvent.REFRESH_ORDER_LIST);
                if (getActivity() instanceof OrderListActivity) {
                    ((OrderListActivity) getActivity()).setRefreshing(true);
                    ((OrderListActivity) getActivity()).setSelected(false);
                }

            } else {
                if (getActivity() instanceof OrderListActivity) {
                    ((OrderListActivity) getActivity()).setRefreshing(false);
                    ((OrderListActivity) getActivity()).setSelected(true);
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * OrderListFragment config
     */
    public static class ListConfig extends BasePresenter<BaseView> {

        /**
         * Passes the online-mode flag to BasePresenter; createConfig passes true.
         */
        public ListConfig(boolean onLineMode) {
            super(onLineMode);
        }
    }

}
