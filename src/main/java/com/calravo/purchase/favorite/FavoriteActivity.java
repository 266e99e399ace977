/*
 * Hosts the favourites screen and switches between a goods list and a shop list, each held in its
 * own FavoriteFragment. onCreate reads the page extra, builds the top bar and adds the first
 * fragment. The tab listeners later add the other fragment on first use or show the one that
 * exists. showFragment hides any fragments present under the goodsPage and shopPage tags before
 * adding or showing the target, so one list is visible at a time. currentPage and the two fragment
 * fields are package-visible so the listener classes can read and update them.
 */
package com.calravo.purchase.favorite;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.calravo.core.activity.BaseCoreFragmentActivity;
import com.calravo.purchase.R;
import com.calravo.purchase.app.view.topbarview.TopBarCollectionBtnView;
import com.calravo.purchase.app.view.topbarview.TopBarRightView;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.app.view.topbarview.TopBarView;
import com.calravo.purchase.main.UploadEvent;

import de.greenrobot.event.EventBus;

public class FavoriteActivity extends BaseCoreFragmentActivity {

    private TopBarView topBar;
    /**
     * Set to the page extra here and to goodsPage or shopPage by the tab listeners;
     * RefreshClickListener uses it to pick the fragment to notify.
     */
    String currentPage;
    FavoriteFragment goodsFragment;
    FavoriteFragment shopFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        getWindow().setBackgroundDrawable(null);
        topBar = (TopBarView) findViewById(R.id.topBarView);
        String page = getIntent().getStringExtra("page");
        setupTopBar(page);
        currentPage = page;
        // Any value other than goodsPage, including a missing extra, opens the shop list.
        if ("goodsPage".equals(page)) {
            goodsFragment = new FavoriteFragment(page);
            showFragment(goodsFragment, "add", page);
        } else {
            shopFragment = new FavoriteFragment(page);
            showFragment(shopFragment, "add", page);
        }
    }

    /**
     * 负责初始化Fragment，add、show、hide
     *
     * @param fragment
     */
    final void showFragment(Fragment fragment, String type, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideFragments(fm, ft);

        // Any type other than add shows a fragment that must already have been added.
        if ("add".equals(type)) {
            ft.add(R.id.frameLayoutContainer, fragment, tag);
        } else {
            ft.show(fragment);
        }

        // Commits even if the activity state has already been saved, at the cost of losing this
        // change if that saved state is restored.
        ft.commitAllowingStateLoss();
    }


    private void hideFragments(FragmentManager fm, FragmentTransaction ft) {
        Fragment goods = fm.findFragmentByTag("goodsPage");
        if (goods != null) {
            ft.hide(goods);
        }
        Fragment shop = fm.findFragmentByTag("shopPage");
        if (shop != null) {
            ft.hide(shop);
        }
    }

    private void setupTopBar(String page) {
        topBar.setTopBarStyle(TopBarStyle.BASIC_STYLE_1);
        topBar.setBackgroundResource(R.drawable.detail_topbar_bg);

        TopBarCollectionBtnView middleView = new TopBarCollectionBtnView(getApplicationContext());
        topBar.addMiddleView(middleView);
        if ("goodsPage".equals(page)) {
            middleView.setCurrentSelectStatus(true);
        } else {
            // The shop-refresh event is posted only when the screen opens on the shop list.
            EventBus.getDefault().post(UploadEvent.UPLOAD_FAV_SHOP);
            middleView.setCurrentSelectStatus(false);
        }
        topBar.getRightView().setRightTextViewText("编辑");
        topBar.getRightView().setOnRightTextViewClickListener(new RefreshClickListener(this));
        topBar.getLeftView().setOnLeftTextViewClickListener(new BackClickListener(this));
        middleView.setOnLeftBtnClickListener(new GoodsTabListener(this));
        middleView.setOnRightBtnClickListener(new ShopTabListener(this));
    }

    public TopBarRightView getRightView() {
        return topBar.getRightView();
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.frameLayoutContainer;
    }
}
