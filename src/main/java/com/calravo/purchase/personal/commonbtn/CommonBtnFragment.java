/*
 * Shows one page with two shortcut rows, the first for this app and the second for Taobao,
 * covering orders, cart or favorites depending on a target code. comeIn reads the code from the
 * arguments. onViewCreated then looks up the views, binds clicks, fills in the title, icons and
 * labels for that target, and asks ShortcutPresenter to request data. The presenter answers
 * through showOrderList, which shows or hides the first row based on the global Settings. Each row
 * click calls the presenter method picked by row and target, and then logs an analytics event.
 */
package com.calravo.purchase.personal.commonbtn;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.fragment.PresenterFragment;
import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Settings;
import com.calravo.purchase.app.color.ColorHelper;
import com.calravo.purchase.personal.commonbtn.presenter.ShortcutPresenter;
import com.calravo.purchase.statistic.tracking.UmengStat;

/**
 * 快捷按钮fragment
 */

public class CommonBtnFragment extends PresenterFragment implements View.OnClickListener, ShortcutPresenter.ShortcutView {

    /**
     * RelativeLayout 控件
     */
    private RelativeLayout btn1Layout;
    /**
     * The second row holds the Taobao entry; showOrderList never changes its visibility.
     */
    private RelativeLayout btn2Layout;

    /**
     * 图片控件
     */
    private ImageView icon1;
    private ImageView icon2;

    /**
     * 文字控件
     */
    private TextView text1;
    private TextView text2;
    
    /**
     * 左边返回
     */
    private TextView backText;
    /**
     * 标题
     */
    private TextView titleText;

    /**
     * 不同的界面展示不同的内容 1：我的订单、2：我的购物车、3：我的收藏
     */
    private int target = 0;

    /**
     * createPresenter and createModel both go through provideView, so a subclass that overrides
     * provideView changes both the view the presenter talks to and the one returned as the model.
     */
    @Override
    protected BasePresenter createPresenter() {
    
        return buildPresenter();
    }

    @Override
    protected BaseView createModel() {
    
        return provideView();
    }

    /**
     * Overridable factory; by default the presenter's view is this fragment.
     */
    protected ShortcutPresenter buildPresenter() {
        return new ShortcutPresenter(provideView());
    }

    protected ShortcutPresenter.ShortcutView provideView() {
        return this;
    }

    /**
     * goWhere wins when present. A value of -1, which also covers a missing key, falls back to
     * template: MYORDER maps to 1, MYCART to 2 and MYFAVORITE to 3. For example, no goWhere and
     * template MYCART gives 2. An empty template finishes the activity. An unknown non-empty
     * template leaves target at -1, so no texts are bound and both rows do nothing. With null
     * data, target stays 0.
     */
    @Override
    public void comeIn(Bundle data) {
        super.comeIn(data);
        if (data != null) {
            target = data.getInt("goWhere", -1);
            if(target == -1){
                String temlate = data.getString("template");
                if(!TextUtils.isEmpty(temlate)){
                    if(temlate.equals("MYORDER")){
                        target = 1;
                    }
                    if(temlate.equals("MYCART")){
                        target = 2;
                    }
                    if(temlate.equals("MYFAVORITE")){
                        target = 3;
                    }
                }
                else{
                    //容错，异常情况，如果进一步请求多个参数丢失，则关闭当前界面，防止出现空白界面
                    getActivity().finish();
                }
            }
            // Logs the resolved target, which is -1 when nothing matched.
            Logger.debug("个人中心传递过来的参数:" + target);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_customer, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        bindClickListeners();
        // bindTexts reads target once, after initViews has set the view fields; the request below
        // is answered later through showOrderList.
        bindTexts();
        // 请求接口获取数据
        ((ShortcutPresenter) getPresenter()).requestOrderList();
    }

    /**
     * 跟据不同的界面展示不同的内容
     */
    private void bindTexts() {
        // Targets other than 1, 2 or 3 match no case and keep the layout's own title, icons and
        // texts. Row 1 always gets the chuchujie icon and row 2 the taobao icon; only the title
        // and labels differ.
        switch (target) {
            case 1:
                titleText.setText("我的订单");
                icon1.setImageResource(R.drawable.chuchujie);
                text1.setText("辣条百货订单");
                icon2.setImageResource(R.drawable.taobao);
                text2.setText("淘宝订单");
                break;
            case 2:
                titleText.setText("我的购物车");
                icon1.setImageResource(R.drawable.chuchujie);
                text1.setText("辣条百货购物车");
                icon2.setImageResource(R.drawable.taobao);
                text2.setText("淘宝购物车");
                break;
            case 3:
                titleText.setText("我的收藏");
                icon1.setImageResource(R.drawable.chuchujie);
                text1.setText("辣条百货收藏");
                icon2.setImageResource(R.drawable.taobao);
                text2.setText("淘宝收藏");
                break;
        }
    }

    private void bindClickListeners() {
        btn1Layout.setOnClickListener(this);
        btn2Layout.setOnClickListener(this);
        backText.setOnClickListener(this);
    }

    private void initViews() {
        btn1Layout = (RelativeLayout) viewHelper.findView(R.id.rl_customer_btn1);
        btn2Layout = (RelativeLayout) viewHelper.findView(R.id.rl_customer_btn2);
        icon1 = (ImageView) viewHelper.findView(R.id.iv_customer_icon1);
        icon2 = (ImageView) viewHelper.findView(R.id.iv_customer_icon2);
        text1 = (TextView) viewHelper.findView(R.id.tv_customer_text1);
        text2 = (TextView) viewHelper.findView(R.id.tv_customer_text2);
        backText = (TextView) viewHelper.findView(R.id.tv_left);
        titleText = (TextView) viewHelper.findView(R.id.tv_title);
        viewHelper.findView(R.id.fl_cart).setVisibility(View.GONE);
        viewHelper.findView(R.id.tv_right).setVisibility(View.GONE);
        // The title bar takes the current theme colour from ColorHelper each time the view is
        // created.
        RelativeLayout titleBarLayout = (RelativeLayout) viewHelper.findView(R.id.rl_top_bar);
        titleBarLayout.setBackgroundColor(ColorHelper.getInstance().getThemeColor());
    }

    @Override
    public void onClick(View v) {
        // Row clicks route by target: 1 for orders, 2 for cart and 3 for favorites, and any other
        // target leaves both rows inert. Each presenter call is followed by its event; for
        // example, row 2 with target 3 opens Taobao favorites and logs pc_collect_taobao.
        switch (v.getId()) {
            case R.id.rl_customer_btn1:
                if (target == 1) {
                    ((ShortcutPresenter) getPresenter()).openOrderList();
                    // 统计
                    reportOrderClick("pc_myorder");
                } else if (target == 2) {
                    ((ShortcutPresenter) getPresenter()).openGoodsCart();
                    //统计
                    reportCartClick("pc_mycart");
                } else if(target == 3){
                    ((ShortcutPresenter) getPresenter()).openChuchuFavorites();
                    // 统计
                    reportFavoriteClick("pc_collect");
                }
                break;
            case R.id.rl_customer_btn2:
                if (target == 1) {
                    ((ShortcutPresenter) getPresenter()).openTaobaoOrders();
                    // 统计
                    reportOrderClick("pc_tborder");
                } else if (target == 2) {
                    ((ShortcutPresenter) getPresenter()).openTaobaoCart();
                    // 统计
                    reportCartClick("pc_tbcart");
                } else if(target == 3){
                    ((ShortcutPresenter) getPresenter()).openTaobaoFavorites();
                    // 统计
                    reportFavoriteClick("pc_collect_taobao");
                }
                break;
            case R.id.tv_left:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * 接口获取数据后展示的内容
     */
    @Override
    public void showOrderList() {
        // A Settings flag of 0 hides the first row, 1 shows it, and any other value leaves it
        // unchanged. Only targets 1 and 2 check a flag, the order flag and the cart flag
        // respectively; favorites are left alone here.
        Settings info = AppManager.getInstance().getSettings();
        switch (target) {
            case 1:
                if (info.getShowChuchuOrder() == 0) {
                    ViewUtils.setGone(btn1Layout, true);
                } else if (info.getShowChuchuOrder() == 1) {
                    ViewUtils.setGone(btn1Layout, false);
                }
                break;
            case 2:
                if (info.getShowChuchuShopCart() == 0) {
                    ViewUtils.setGone(btn1Layout, true);
                } else if (info.getShowChuchuShopCart() == 1) {
                    ViewUtils.setGone(btn1Layout, false);
                }
                break;
        }
    }

    // 分别统计我的订单、我的购物车、我的收藏这三个页面
    private void reportOrderClick(String orderClick) {
        // The three report methods have the same body and differ only in the event name they are
        // given.
        UmengStat.onEvent(getActivity(), orderClick);
    }

    private void reportCartClick(String cartClick) {
        UmengStat.onEvent(getActivity(), cartClick);
    }
    
    private void reportFavoriteClick(String onClick){
        UmengStat.onEvent(getActivity(), onClick);
    }


}
