/*
 * Hosts the coupon screens. It reads the launch extras to choose between a single coupon list for
 * picking a coupon for an order (type "2") and a tabbed view of the user's own coupons (type "1"),
 * then sets the matching title and installs that fragment. A "query" JSON extra with a non-empty
 * "type" forces type "1" and writes the tab to open back into the same bundle. In type "2", both
 * the top-bar back text and the hardware back key hand the chosen coupon back to the caller as the
 * activity result. The help icon opens a tip dialog whose image depends on the red-packet flag
 * that CouponListFragment sets from its shop id.
 */
package com.calravo.purchase.microshop.coupon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.activity.BaseCoreFragmentActivity;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Coupon;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.app.view.topbarview.TopBarView;
import com.calravo.purchase.microshop.coupon.ui.CouponTabsFragment;

/**
 * Description:优惠券主页面
 */
public class CouponActivity extends BaseCoreFragmentActivity {

    /**
     * 需要选中的优惠券编号
     */
    public static final String COUPON_SN = "coupon_sn";

    /**
     * 商家Id
     */
    public static final String SHOP_ID = "shopId";

    /**
     * 优惠券类别<br>
     * "1"显示我的优惠券<br>
     * "2"显示店铺优惠券或红包
     */
    public static final String COUPON_TYPE = "couponType";

    /**
     * 订单列表信息
     */
    public static final String ORDER_LIST = "orderListData";

    /**
     * 头部TopBar
     */
    TopBarView topBarView;

    /**
     * 优惠券类别 "1"或"2"
     */
    String couponType;

    /**
     * 提示语的Dialog对象
     */
    Dialog tipDialog;

    /**
     * 判断是不是红包 如果是则为true，反之为false
     */
    private boolean redPacket;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background so only the inflated layout is drawn behind the content.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_order_list);

        // The top bar must exist before initContent runs, because initContent sets its title.
        initTopBar();
        initContent();
    }

    private void initTopBar() {
        topBarView = (TopBarView) mViewFinder.findView(R.id.top_bar);
        topBarView.setTopBarStyle(TopBarStyle.BASIC_STYLE);
        // Back text goes through CouponBackListener, which in type "2" returns the selection
        // instead of simply going back.
        topBarView.getLeftView().setOnLeftTextViewClickListener(new CouponBackListener(this));
        topBarView.getRightView().setRightTextViewBackgroundResource(R.drawable.coupon_help);
        topBarView.getRightView().setOnRightTextViewClickListener(new CouponHelpListener(this));
    }

    private void initContent() {
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, no fragment is installed and only the top bar shows.
        if (bundle != null) {
            // A query extra takes priority; the plain couponType extra is read only when no usable
            // type was parsed from the query.
            if (!parseQueryType(bundle)) {
                couponType = bundle.getString(COUPON_TYPE);
            }
            // In type "2", a shop id other than empty or "0" gives the shop-coupon title,
            // otherwise the red-packet title; e.g. shopId "0" shows my_redpacket. The whole bundle
            // goes on to CouponListFragment, which reads the order list, coupon sn and shop id
            // from it.
            if (!TextUtils.isEmpty(couponType) && "2".equals(couponType)) {
                String shopId = bundle.getString(SHOP_ID);
                String title =
                        (!TextUtils.isEmpty(shopId) && !"0".equals(shopId)) ? getResources().getString(
                                R.string.my_shop_coupon) : getResources().getString(R.string.my_redpacket);
                topBarView.getMiddleView().setTopBarTitle(title);
                replaceFragment(CouponListFragment.class, bundle);
            } else if (!TextUtils.isEmpty(couponType) && "1".equals(couponType)) {
                topBarView.getMiddleView().setTopBarTitle(getResources().getString(R.string.my_coupon));
                replaceFragment(CouponTabsFragment.class, bundle);
            } else {
                // 错误的参数
                ToastUtils.show(this, getResources().getString(R.string.toaster_param_error));
                // Any type other than "1" or "2", including none, closes the screen right after
                // the toast.
                finish();
            }
        }

    }

    /**
     * 解析query参数中的type，解析成功时返回true
     */
    private boolean parseQueryType(Bundle bundle) {
        String query = bundle.getString("query");
        boolean parseSuccess = false;
        if (!TextUtils.isEmpty(query)) {
            // The query string is parsed as a JSON object and only its "type" field is used; e.g.
            // {"type":"shop"} gives currentPage "1", and any other non-empty type gives
            // currentPage "0".
            JSONObject queryJson = JSON.parseObject(query);
            String typeString = queryJson.getString("type");
            if (!TextUtils.isEmpty(typeString)) {
                parseSuccess = true;
                // Every parsed type maps to couponType "1", so query launches always open the
                // tabbed view; the chosen tab travels in the same bundle that is later passed to
                // CouponTabsFragment.
                couponType = "1";

                if ("shop".equals(typeString)) {
                    bundle.putString("currentPage", "1");
                } else {
                    bundle.putString("currentPage", "0");
                }
            }

        }
        return parseSuccess;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.order_list_container;
    }

    /**
     * 优惠券使用说明界面
     */
    final void showTipDialog() {

        // Each call builds a new dialog and overwrites tipDialog, so TipDismissListener and
        // onDestroy only see the latest one.
        tipDialog = new Dialog(this, R.style.dialog);
        View view = View.inflate(getApplicationContext(), R.layout.activity_coupon_tip_info, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        // Red-packet mode, set by CouponListFragment when its shop id is "0", picks the red-packet
        // tip image.
        if (isRedPacketMode()) {
            imageView.setImageResource(R.drawable.redpacket_tips);
        } else {
            imageView.setImageResource(R.drawable.coupon_tips);
        }

        view.setOnClickListener(new TipDismissListener(this));
        tipDialog.setContentView(view);
        tipDialog.show();
    }

    /**
     * 选中优惠券返回
     */
    final void returnSelectedCoupon() {
        // The cast holds because both callers reach this only in type "2", where initContent
        // installed CouponListFragment.
        CouponListFragment fragment = (CouponListFragment) currentFragment;
        // May be null when no coupon is selected, and is passed on as the "seletedCoupon" extra
        // either way.
        Coupon selectedCoupon = fragment.getSelectedCoupon();
        Intent intent = new Intent();
        intent.putExtra("seletedCoupon", selectedCoupon);
        // This is the fragment's shop id, which is "0" when the launch bundle had none.
        intent.putExtra("shopId", fragment.getShopId());
        setResult(Activity.RESULT_OK, intent);
        // The result is set before going back so the caller's onActivityResult receives it.
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In type "2" the back key is consumed and the selection returned, matching
            // CouponBackListener; other types fall through to the default back handling.
            if ("2".equals(couponType)) {
                returnSelectedCoupon();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the destroyed activity's window.
        if (null != tipDialog) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    /**
     * 判断是不是红包 如果是则为true，反之为false
     *
     * @return 如果是红包则返回true，反之为false
     */
    public boolean isRedPacketMode() {
        // Returns the same value as isRedPacket.
        return isRedPacket();
    }

    /**
     * 判断是不是红包 如果是则为true，反之为false
     *
     * @return 如果是红包则返回true，反之为false
     */
    public boolean isRedPacket() {
        return redPacket;
    }

    /**
     * 设置是不是红包
     *
     * @param redPacket 如果是红包则为true，反之为false
     */
    public void setRedPacket(boolean redPacket) {
        this.redPacket = redPacket;
    }

}
