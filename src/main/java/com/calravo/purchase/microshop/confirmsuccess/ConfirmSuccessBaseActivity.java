/*
 * Holds the shared layout and flow for the confirm-success screens. onCreate inflates the layout,
 * reads confirmTag and the order id list from the intent, finds the views and wires the two bottom
 * buttons and the top bar back action. A subclass then sets the texts and calls
 * loadOrderPaidResult. The reply comes back through ConfirmSuccessResponseListener into
 * handleConfirmResponse or onErrorResponse, and both close the loading dialog. The login state,
 * checked once in initViews, decides whether the buttons and tips show or a VerifyFragment is
 * added instead.
 */
package com.calravo.purchase.microshop.confirmsuccess;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.VerifyFragment;
import com.calravo.purchase.app.activity.BaseActivity;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.model.ConfirmSuccessReponse;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.LoadingDialog2;
import com.calravo.purchase.app.view.MyListView;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.app.view.topbarview.TopBarView;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.bean.response.MsProduct;
import com.calravo.purchase.microshop.productdetailnew.activity.ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ConfirmSuccessBaseActivity extends BaseActivity implements View.OnClickListener, Response.ErrorListener,
        Response.Listener, ConfirmProductAdapter.OnProductClickListener {
    private TextView successTip;
    private Button leftButton, rightButton;
    private MyListView recommendList;
    private List<MsProduct> recommendProducts;
    private LoadingDialog2 loadingDialog;
    private LinearLayout successButtonLayout, recommendLayout, safeTipsLayout;
    protected TopBarView topBarView;
    private TextView integralView;

    /**
     * 0 when the intent lacks the extra; 1, 2 and 3 select the payment, comment and receipt cases
     * in the subclass and in getSourceType.
     */
    protected int confirmTag;// 判断是支付成功还是收货成功还是评论成功的标志
    // 保存订单id
    protected ArrayList<String> orderList;

    protected TextView bindPhoneTip;

    /**
     * Casts without checking, so any object passed here must be a ConfirmSuccessReponse or null.
     */
    @Override
    public void onResponse(Object obj) {
        handleConfirmResponse((ConfirmSuccessReponse) obj);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window's default background drawable so only the layout paints the screen.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_onsuccess);
        // bindListeners must follow initViews, because it needs leftButton, rightButton and
        // topBarView already found.
        initIntent();
        initViews();
        bindListeners();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if(intent != null) {
            confirmTag = intent.getIntExtra("confirmTag", 0);
            orderList = intent.getStringArrayListExtra("orderList");
        }
    }

    /**
     * Sends the order ids as an array under the order_paid_result node with the caller's version
     * tag, and a new ConfirmSuccessResponseListener receives the reply. orderList comes from the
     * intent extra, so it must be present before this runs.
     */
    protected void loadOrderPaidResult(String tag) {
        showLoading();
        String nodeName = "order_paid_result";
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString,
                MicroShopApi.buildOrderSnListRequest(nodeName, tag, orderList.toArray(new String[orderList.size()])),
                ConfirmSuccessReponse.class, new ConfirmSuccessResponseListener(this));
    }

    private void bindListeners() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        topBarView.getLeftView().setOnLeftTextViewClickListener(new BackClickListener(this));
    }

    private void initViews() {
        successTip = (TextView) mViewFinder.find(R.id.successTip);

        leftButton = (Button) mViewFinder.find(R.id.leftButton);
        rightButton = (Button) mViewFinder.find(R.id.rightButton);
        bindPhoneTip = (TextView) mViewFinder.find(R.id.bindPhoneTip);

        successButtonLayout = (LinearLayout) mViewFinder.find(R.id.successButton);
        safeTipsLayout = (LinearLayout) mViewFinder.find(R.id.safeTipsLayout);
        TextView safeTips = (TextView) mViewFinder.find(R.id.safeTip);
        String safeTipStr = getResources().getString(R.string.safe_tips);
        // Precondition: the safe_tips string must contain '#', since parts 0 and 1 are read; any
        // text after a second '#' is not shown. The two parts get separate colors and are rendered
        // as HTML.
        String[] safeTipStrs = safeTipStr.split("#");
        String colorStr = "#fe5164";
        String tipColorStr = "#444444";
        safeTips.setText(Html.fromHtml(AppUtils.wrapWithColor(safeTipStrs[0], colorStr) + AppUtils.wrapWithColor(safeTipStrs[1], tipColorStr)));

        integralView = (TextView) mViewFinder.find(R.id.tv_integral);

        // Read once per onCreate: logged-in users get the buttons and safety tips, while others
        // get the phone tip and a VerifyFragment added to verifyLayout.
        if (AccountManager.isLoggedIn((Context) this)) {
            // 支付成功后呈现 继续逛首页,查看其他订单两个button ，只不过继续逛首页的点击逻辑会跳转到首页
            show(successButtonLayout);
            show(safeTipsLayout);

            hide(bindPhoneTip);
            show(recommendLayout);
        } else {
            hide(successButtonLayout);
            hide(safeTipsLayout);
            // 未登录状态 添加 VerifyFragment
            show(bindPhoneTip);
            hide(recommendLayout);
            getSupportFragmentManager().beginTransaction().add(R.id.verifyLayout, new VerifyFragment()).commit();
        }
        recommendList = (MyListView) mViewFinder.find(R.id.buyMoreGridView);

        topBarView = (TopBarView) mViewFinder.find(R.id.rl_topBar);
        recommendLayout = (LinearLayout)mViewFinder.find(R.id.linearLayoutRecommed);
        topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
    }

    /**
     * A non-zero tag is used as a drawable resource placed above the text, and 0 leaves the
     * current drawable; the shown callers all pass 0.
     */
    public void setSuccessTip(int tag, int resId) {
        if (tag != 0) {
            successTip.setCompoundDrawablesWithIntrinsicBounds(0, tag, 0, 0);
        }
        successTip.setText(getResources().getString(resId));
    }

    public void setLeftButtonText(int resId) {
        leftButton.setText(getResources().getString(resId));
    }

    public void setRightButtonText(int resId) {
        rightButton.setText(getResources().getString(resId));
    }

    @Override
    public void onClick(View v) {
        // Only the two bottom buttons have this activity as their listener, so other ids are
        // ignored.
        switch (v.getId()) {
        case R.id.leftButton:
            onLeftButtonClick();
            break;
        case R.id.rightButton:
            onRightButtonClick();
            break;
        default:
            break;
        }
    }

    /**
     * Empty hooks; the subclass overrides both to act on the current confirmTag.
     */
    protected void onRightButtonClick() {

    }

    protected void onLeftButtonClick() {

    }

    /**
     * Set by updateEvaluationState from each response; it stays false until a response with data
     * arrives, and a failed request leaves it unchanged.
     */
    protected boolean orderToBeEvaluated;

    public void handleConfirmResponse(ConfirmSuccessReponse response) {
        hideLoading();
        // A missing response or data hides the recommendations and skips the evaluation state and
        // message tip, leaving them as they were.
        if (response == null || response.getData() == null) {
            recommendLayout.setVisibility(View.GONE);
            return;
        }
        recommendLayout.setVisibility(View.VISIBLE);
        ConfirmSuccessReponse.Data data = response.getData();

        updateEvaluationState(data);

        showMsgTips(data);

        recommendProducts = data.getRecommand_list();

        // A new adapter is built for each response; an empty or null list hides the section
        // instead.
        if (recommendProducts != null && recommendProducts.size() > 0) {
            // 更新品列表数据
            ConfirmProductAdapter adapter = new ConfirmProductAdapter(this, recommendProducts, new int[] { R.layout.item_two_columns_product });
            adapter.setListener(this);
            recommendList.setAdapter(adapter);
        } else {
            recommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 展示消息提示
     *
     * @param data ConfirmSuccessReponse.Data对象
     */
    private void showMsgTips(ConfirmSuccessReponse.Data data) {
        // TextUtils.isEmpty treats null and empty alike, so both hide the tip view.
        if (TextUtils.isEmpty(data.getMsg_tips())) {
            integralView.setVisibility(View.GONE);
        } else {
            integralView.setVisibility(View.VISIBLE);
            integralView.setText(data.getMsg_tips());
        }
    }

    /**
     * 更新订单是否待评价的状态
     *
     * @param data ConfirmSuccessReponse.Data对象
     */
    private void updateEvaluationState(ConfirmSuccessReponse.Data data) {
        orderToBeEvaluated = data.isOrder_to_be_evaluated();
        // Only the comment case relabels the left button from the response: true shows the
        // watch-comment label and false the search-order label, while the other cases keep the
        // text set at creation.
        if (confirmTag == 2) {
            if (orderToBeEvaluated) {
                setLeftButtonText(R.string.tv_watch_comment_order);
            } else {
                setLeftButtonText(R.string.tv_search_order);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError networkError) {
        hideLoading();
    }

    @Override
    public void onProductClick(View v, MsProduct p) {
        if (p != null) {
            // Null products are ignored; the version is concatenated into a string and an empty
            // string fills the fourth argument.
            ProductDetailActivity.start(this, p.getProduct_id(), p.getShop_id(), "", getSourceType(), "" + p.getVersion(), false, p.getProduct_detail_url());
        }

    }

    /**
     * Maps confirmTag to a source value: 1 gives 17, 2 gives 19, and 3 or any other value gives
     * 18.
     */
    private int getSourceType() {
        int sourceType = 18;
        if (confirmTag == 1) {
            sourceType = 17;
        } else if (confirmTag == 2) {
            sourceType = 19;
        } else if (confirmTag == 3) {
            sourceType = 18;
        }
        return sourceType;
    }

    /**
     * 显示loading
     */
    public void showLoading() {
        // Dismissing first means a second call never leaves an earlier dialog on screen; while the
        // activity is finishing, nothing new is shown.
        hideLoading();
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog2(this);
            }
            loadingDialog.show();
        }
    }

    /**
     * 隐藏loading
     */
    public void hideLoading() {
        // Clearing the field makes the next showLoading build a fresh dialog rather than reuse the
        // dismissed one.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
