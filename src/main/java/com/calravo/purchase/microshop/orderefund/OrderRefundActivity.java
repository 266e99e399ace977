/*
 * Hosts two list fragments, after-sale (type 1) and refund (type 2), in one container and swaps
 * them through the top bar. pageState holds the page to show next, and switchPage flips it. Each
 * show method hides the other fragment and then adds or shows its own, so at most one is visible.
 * The back key and the left text view both go through handleBack. Back from the after-sale page
 * finishes the activity, and back from the refund page returns to after-sale.
 */
package com.calravo.purchase.microshop.orderefund;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseFragmentActivity;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.app.view.topbarview.TopBarView;

public class OrderRefundActivity extends BaseFragmentActivity {
    private TopBarView topBarView;
    private RefundListFragment refundFragment;
    private RefundListFragment afterSaleFragment;
    private int pageState = 1;       // 下一次切换时显示的页面：1 退款/售后，2 我要退款

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // removeWindowBackground;
        getWindow().setBackgroundDrawable(null);

        setContentView(R.layout.activity_basemvp);
        initTopBar();
        setListeners();
        // Picks up fragments the fragment manager restored under the tags the show methods use. A
        // recreated activity then shows them instead of adding second copies.
        afterSaleFragment = (RefundListFragment) getSupportFragmentManager().findFragmentByTag("1");
        refundFragment = (RefundListFragment) getSupportFragmentManager().findFragmentByTag("2");
        // pageState starts at 1, so the first screen is always the after-sale list, and state
        // becomes 2.
        switchPage();
    }

    private void setListeners() {
        topBarView.getLeftView().setOnLeftTextViewClickListener(new BackClickListener(this));
        // The right text view moves from the after-sale list to the refund page. It is hidden on
        // the refund page, so only back returns from there.
        topBarView.getRightView().setOnRightTextViewClickListener(new ToggleClickListener(this));
    }

    private void initTopBar() {
        topBarView = (TopBarView) findViewById(R.id.rl_topBar);
        topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        topBarView.getRightView().setRightTextViewVisible(true);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.rl_container;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key stops the default finish, so the refund page returns to
        // after-sale instead of closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Example: state 1 shows after-sale and leaves 2, so a toggle shows refund and resets to 1.
     * Any other value does nothing.
     */
    final void switchPage() {
        if (pageState == 1) {
            showAfterSale();
            pageState = 2;
        } else if (pageState == 2) {
            showRefund();
            pageState = 1;
        }
    }

    /**
     * Creates the after-sale fragment once, with page_type 1 passed through comeIn before it is
     * added under tag "1". Later calls only show it.
     */
    public void showAfterSale() {
        topBarView.getMiddleView().setTopBarTitle("退款/售后");
        topBarView.getRightView().setRightTextViewText("我要退款");
        topBarView.getRightView().setRightTextViewVisible(true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (refundFragment != null) {
            transaction.hide(refundFragment);
        }

        if (afterSaleFragment == null) {
            afterSaleFragment = new RefundListFragment();
            Bundle args = new Bundle();
            args.putInt("page_type", 1);
            afterSaleFragment.comeIn(args);
            transaction.add(getFragmentContainerId(), afterSaleFragment, "1");
        } else {
            transaction.show(afterSaleFragment);
        }
        // Unlike commit, this does not throw if the activity state is already saved, but the
        // change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Mirrors showAfterSale for page_type 2 and tag "2". It also blanks and hides the right text
     * view, so this page offers no toggle.
     */
    public void showRefund() {
        topBarView.getMiddleView().setTopBarTitle("我要退款");
        topBarView.getRightView().setRightTextViewText("");
        topBarView.getRightView().setRightTextViewVisible(false);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (afterSaleFragment != null) {
            transaction.hide(afterSaleFragment);
        }
        if (refundFragment == null) {
            refundFragment = new RefundListFragment();
            Bundle args = new Bundle();
            args.putInt("page_type", 2);
            refundFragment.comeIn(args);
            transaction.add(getFragmentContainerId(), refundFragment, "2");
        } else {
            transaction.show(refundFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * pageState 2 means after-sale is on screen, so back finishes. Otherwise the refund page is on
     * screen, and switchPage brings after-sale back.
     */
    public void handleBack() {
        if (pageState == 2) {
            finish();
        } else {
            switchPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the fragment references once the activity is torn down.
        afterSaleFragment = refundFragment = null;
    }
}
