/*
 * Order comment screen: a list of per-product comment rows with a footer holding three whole-order
 * rating bars, plus a submit button. The logic lives in OrderCommentPresenter; this activity
 * builds the views, installs the adapter the presenter hands over, exposes the footer ratings as
 * integers, and forwards submit taps and activity results to the presenter, which is attached
 * together with the launching intent.
 */
package com.calravo.purchase.microshop.ordercomment;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;

/**
 * 评价订单页面
 * 
 */
public class OrderCommentActivity extends BaseMVPActivity implements View.OnClickListener, OrderCommentView {
    /**
     * 底部总评分布局
     */
    private View footerView = null;
    /**
     * 评价列表
     */
    private ListView commentList;

    /**
     * 商品描述评分
     */
    private RatingBar descRatingBar;

    /**
     * 商家服务评分
     */
    private RatingBar serviceRatingBar;

    /**
     * 发货速度评分
     */
    private RatingBar sendRatingBar;

    /**
     * 提交评论按钮
     */
    private TextView commitButton;

    /**
     * Created lazily by getPresenter, so createPresenter and the other methods share one instance.
     */
    private OrderCommentPresenter presenter = null;

    @Override
    protected BasePresenter createPresenter() {
        return getPresenter();
    }

    @Override
    protected BaseView getUi() {
        return getCommentView();
    }

    public OrderCommentPresenter getPresenter() {
        if (presenter == null) {
            presenter = new OrderCommentPresenter();
        }
        return presenter;
    }

    @Override
    protected int setContentView() {

        return R.layout.activity_order_comment;
    }

    @Override
    protected void initViews() {
        topBarView.setTopBarStyle(TopBarStyle.BASIC_STYLE_1);
        topBarView.getMiddleView().setTopBarTitle(R.string.order_comment_topbar_title);
        commentList = (ListView) mViewFinder.findView(R.id.orderCommentListView);
        commitButton = (TextView) mViewFinder.findView(R.id.orderCommentCommit);
        initFooter();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        topBarView.getLeftView().setOnLeftTextViewClickListener(new ActivityBackListener(OrderCommentActivity.this));
        commitButton.setOnClickListener(this);
    }

    private void initFooter() {
        // Inflated with the list as parent but not attached, so it gets the list's layout params
        // and is added only once, through addFooterView.
        footerView = getLayoutInflater().inflate(R.layout.footer_order_comment, commentList, false);
        // On older Android releases a footer must be added before setAdapter is called on the
        // list.
        commentList.addFooterView(footerView);

        ViewFinder finder = new ViewFinder(footerView);
        descRatingBar = (RatingBar) finder.findView(R.id.orderCommentFooterDescRatingBar);
        serviceRatingBar = (RatingBar) finder.findView(R.id.orderCommentFooterServiceRatingBar);
        sendRatingBar = (RatingBar) finder.findView(R.id.orderCommentFooterSendRatingBar);

    }

    @Override
    protected void process() {
        super.process();
        // Uses the field directly, so it relies on getPresenter having run first, as
        // createPresenter does.
        presenter.attachView(this, getIntent());
    }

    protected OrderCommentView getCommentView() {
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.orderCommentCommit:
                // Clearing focus makes the focused review field fire ReviewFocusListener, which
                // writes its text into the product model before presenter.submit reads the items.
                commentList.clearFocus(); // 移除ListView里所有的焦点,使输入框中的评论内容被保存
                commitButton.requestFocus(); // 按钮获取焦点
                if (presenter != null) {
                    presenter.submit();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the custom transition applies to this closing activity.
        AppUtils.overrideTransitionAnim(this, true);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        commentList.setAdapter(adapter);
    }

    @Override
    public int getDescRating() {
        // RatingBar returns a float that the cast truncates, so 3.5 stars is reported as 3; the
        // other two getters do the same.
        int rating = (int) descRatingBar.getRating();
        return rating;
    }

    @Override
    public int getServiceRating() {
        int rating = (int) serviceRatingBar.getRating();
        return rating;
    }

    @Override
    public int getSendRating() {
        int rating = (int) sendRatingBar.getRating();
        return rating;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unfiltered, with its request code, to the presenter.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }
}
