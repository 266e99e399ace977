/*
 * Shows a product's comments in a list whose header holds the positive rate and five filter
 * buttons. Counts and the empty-state tip come from the AppraiseCount in the arguments, and the
 * AppraiseListLoader presenter fetches pages and reports back to this fragment, which is its
 * CommentListener model. The first load is a simulated click on the all button: at activity
 * creation when allowed, when the tab becomes visible, or on a ShopCartAnimationController event.
 * A filter click sets the appraise type, resets the footer and requests comments, and reaching the
 * backward position requests the next page.
 */
package com.calravo.purchase.microshop.productdetailnew.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.core.fragment.PresenterFragment;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.bean.response.Appraise;
import com.calravo.purchase.microshop.bean.response.AppraiseCount;
import com.calravo.purchase.microshop.productdetailnew.ProductDetailConstants;
import com.calravo.purchase.microshop.productdetailnew.activity.ShopCartAnimationController;
import com.calravo.purchase.microshop.productdetailnew.adapter.CommentAdapter;
import com.calravo.purchase.microshop.productdetailnew.controller.AppraiseListLoader;
import com.calravo.purchase.statistic.tracking.UmengStat;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ProductCommentFragment extends PresenterFragment<AppraiseListLoader, AppraiseListLoader.CommentListener>
        implements View.OnClickListener,
        PullToRefreshBase.OnBackWardPositionVisibleListener, ProductDetailConstants, AppraiseListLoader.CommentListener {

    /** A comments tab with the given arguments (shop_comment_count, productId, viewPager_index). */
    public static ProductCommentFragment newInstance(Bundle arguments) {
        ProductCommentFragment fragment = new ProductCommentFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private PullToRefreshListView refreshListView;
    private ListView listView;

    // Views
    private TextView rateText;
    private Button allButton, picButton, goodButton, middleButton, badButton;
    private LinearLayout goodRateLayout;

    // Data
    private CommentAdapter adapter;
    /**
     * Must be in the arguments: initData reads it without a null check for the tip, the counts and
     * the rate.
     */
    private AppraiseCount appraiseCount;
    /**
     * Stays -1 without arguments; index 1 marks the comments tab, which defers its first load
     * until it is visible.
     */
    private int viewPagerIndex = -1;

    @Override
    protected View createView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
        return arg0.inflate(R.layout.product_detail_comment_content_view, arg1, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Product id, counts and tab index all come from the arguments, and EventBus registration
        // also happens only when they exist.
        if (arguments != null) {
            getPresenter().setProductId(AppUtils.getBundleString(arguments, "productId"));
            appraiseCount = (AppraiseCount) arguments.getSerializable("shop_comment_count");
            viewPagerIndex = arguments.getInt("viewPager_index");
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCommentsLoaded(ArrayList<Appraise> result, boolean isFirst) {
        // The adapter is built only on a first page while none exists; any other call just
        // notifies the existing adapter and does not hand it the new result.
        if (isFirst && adapter == null) {
            adapter = new CommentAdapter(getActivity());
            adapter.setAppraises(result);
            listView.setAdapter(adapter);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected AppraiseListLoader createPresenter() {
        // The loader gets this fragment as its model through createModel, so callbacks such as
        // onCommentsLoaded land here.
        return new AppraiseListLoader(true, createModel());
    }

    @Override
    protected AppraiseListLoader.CommentListener createModel() {
        return this;
    }

    @Override
    protected void initView() {
        // Views must be found before listeners are bound, since bindListeners uses every button.
        super.initView();
        initViews();
        bindListeners();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        // The header labels are always filled here, but the default filter fires only when
        // shouldLoad allows it.
        getPresenter().setEmptyMessage(appraiseCount.getComment_tip());

        fillLabels();

        if (shouldLoad()) {
            selectDefaultFilter();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This hint can arrive before the views exist; selectDefaultFilter checks refreshListView,
        // so an early hint does nothing and onActivityCreated handles the load.
        super.setUserVisibleHint(isVisibleToUser);
        // 当用户可见时加载
        if (isVisibleToUser()) {
            selectDefaultFilter();
        }
    }

    /**
     * Any ShopCartAnimationController post starts the default load, even for a hidden comments
     * tab.
     */
    public void onEventMainThread(ShopCartAnimationController event) {
        // 接受EventBus的订阅，在订阅在主线程中执行
        selectDefaultFilter();
    }

    private void selectDefaultFilter() {
        // Loads at most once: after onCommentsLoaded creates the adapter, calls are ignored, and a
        // repeat before that is dropped by onClick because the all button is already selected.
        if (refreshListView != null && adapter == null) {
            allButton.performClick();
        }
    }

    private boolean shouldLoad() {
        // Example: index 0 while hidden gives true and loads at once; index 1 while hidden gives
        // false and waits for visibility or the event.
        return isVisibleToUser() || !isFromCommentTab();
    }

    private boolean isFromCommentTab() {
        return viewPagerIndex == 1;
    }

    private void bindListeners() {
        refreshListView.setOnBackWardPositionVisibleListener(this);
        allButton.setOnClickListener(this);
        picButton.setOnClickListener(this);
        goodButton.setOnClickListener(this);
        middleButton.setOnClickListener(this);
        badButton.setOnClickListener(this);
    }

    private void initViews() {

        if (this.viewHelper == null) {
            this.viewHelper = new ViewFinder(this.rootView);
        }

        refreshListView = (PullToRefreshListView) viewHelper.findView(R.id.listView);
        listView = refreshListView.getRefreshableView();
        // Pulling is disabled, so further pages come only from onBackWardPositionVisible.
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        refreshListView.setBackWardPosition(3);
        // The rate row and filter buttons come from a separate layout added as a list header, so
        // they scroll with the comments.
        View commentView = View.inflate(getActivity(), R.layout.product_detail_comment_view, null);

        ViewFinder f = new ViewFinder(commentView);

        rateText = (TextView) f.findView(R.id.tv_appraise_rate);
        goodRateLayout = (LinearLayout) f.findView(R.id.ll_good_rate);
        allButton = (Button) f.findView(R.id.bt_appraise_all);
        picButton = (Button) f.findView(R.id.bt_appraise_pic);
        goodButton = (Button) f.findView(R.id.bt_appraise_goods);
        middleButton = (Button) f.findView(R.id.bt_appraise_middle);
        badButton = (Button) f.findView(R.id.bt_appraise_bad);
        listView.addHeaderView(commentView);
    }

    /**
     * 创建一个评论详情对象，并将需要的数据进行的打包
     */
    public static ProductCommentFragment mergeArguments(Bundle bundle) {
        // Built the same way as newInstance: the bundle becomes the fragment's arguments as is.
        ProductCommentFragment commentListFragment = new ProductCommentFragment();
        commentListFragment.setArguments(bundle);
        return commentListFragment;
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    /**
     * listView滚动底部监听
     */
    @Override
    public void onBackWardPositionVisible() {
        Log.d("dev", "onBackWardPositionVisible");
        // Paging is left entirely to the loader.
        getPresenter().requestNextPage();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View currView) {
        // Filters map to appraise types: all 0, with pictures 1, good 2, middle 3, bad 4. Clicking
        // the button that is already selected does nothing, so the same list is not requested
        // twice. Any other click resets the footer and requests comments, and every button except
        // the all button also records a statistics event.
        switch (currView.getId()) {
            case R.id.bt_appraise_all:
                if (!allButton.isSelected()) {
                    selectButton(allButton);
                    getPresenter().setAppraiseType(0);
                    // 布局底部布局
                    getPresenter().initFooter();
                    getPresenter().requestComments();
                }
                break;
            case R.id.bt_appraise_pic:
                if (!picButton.isSelected()) {
                    selectButton(picButton);
                    getPresenter().setAppraiseType(1);
                    getPresenter().initFooter();
                    getPresenter().requestComments();
                    UmengStat.trackEvent(CalravoApplication.getAppContext(), "goodscomments_filterpic_native");
                }
                break;
            case R.id.bt_appraise_goods:
                if (!goodButton.isSelected()) {
                    selectButton(goodButton);
                    getPresenter().setAppraiseType(2);
                    getPresenter().initFooter();
                    getPresenter().requestComments();
                    UmengStat.trackEvent(CalravoApplication.getAppContext(), "goodscomments_filtergood_native");
                }
                break;
            case R.id.bt_appraise_middle:
                if (!middleButton.isSelected()) {
                    selectButton(middleButton);
                    getPresenter().setAppraiseType(3);
                    getPresenter().initFooter();
                    getPresenter().requestComments();
                    UmengStat.trackEvent(CalravoApplication.getAppContext(), "goodscomments_filternormal_native");
                }
                break;
            case R.id.bt_appraise_bad:
                if (!badButton.isSelected()) {
                    selectButton(badButton);
                    getPresenter().setAppraiseType(4);
                    getPresenter().initFooter();
                    getPresenter().requestComments();
                    UmengStat.trackEvent(CalravoApplication.getAppContext(), "goodscomments_filterbad_native");
                }
                break;
        }
        // Refreshes the list whichever button was hit, once comments have been loaded.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void selectButton(Button b) {
        // Keeps exactly one filter selected, which onClick relies on to skip repeat requests.
        resetButtons();
        b.setSelected(true);
    }

    private void resetButtons() {
        allButton.setSelected(false);
        picButton.setSelected(false);
        goodButton.setSelected(false);
        middleButton.setSelected(false);
        badButton.setSelected(false);
    }

    public void setButtonText(Button b, String text, int number) {
        // A zero count shows the bare label; otherwise a label Good with 12 becomes Good(12). The
        // all button always passes 0.
        if (number == 0) {
            b.setText(text);
        } else {
            b.setText(text + "(" + number + ")");
        }
    }

    private void fillLabels() {
        setButtonText(allButton, getActivity().getString(R.string.comment_all), 0);
        setButtonText(picButton, getActivity().getString(R.string.comment_with_img), appraiseCount.getWith_img_count());
        setButtonText(goodButton, getActivity().getString(R.string.comment_good), appraiseCount.getGreat_count());
        setButtonText(middleButton, getActivity().getString(R.string.comment_middle), appraiseCount.getGeneral_count());
        setButtonText(badButton, getActivity().getString(R.string.comment_bad), appraiseCount.getBad_count());
        // A null or empty positive rate hides the whole rate row.
        if (TextUtils.isEmpty(appraiseCount.getPositive_rate())) {
            goodRateLayout.setVisibility(View.GONE);
        } else {
            goodRateLayout.setVisibility(View.VISIBLE);
            rateText.setText(AppUtils.nullToEmpty(appraiseCount.getPositive_rate()));
        }

    }
}
