/*
 * Parent flash-sale tab, a FrontPageTabDelegate whose feed is "SECKILL" and whose session pages
 * are named "flashsale_tab_N". Every response posts SECKILL and EVENT_PANICBUY_DONE on EventBus.
 * The first response also adds a draggable floating banner and starts a PanicBuyPresenter, with
 * this fragment as its callback, that loads the channel menu. setTabs turns a TabMenu into a
 * radio-button bar placed above the session strip and pager. The cache key is the default query
 * unless setDefaultQuery replaces it with an empty or null value.
 */
package com.calravo.purchase.panicbuy.tabs;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.app.model.PanicBuyResponse;
import com.calravo.purchase.app.model.TabMenu;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.DraggableTouchListener;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.view.PopupRadioButton;
import com.calravo.purchase.app.view.widget.PercentRelativeLayout;
import com.calravo.purchase.frontpage.tab.FrontPageTabDelegate;
import com.calravo.purchase.main.MainEvent;
import com.calravo.purchase.panicbuy.PanicBuyCallback;
import com.calravo.purchase.panicbuy.view.PanicBuyEvent;
import com.calravo.purchase.panicbuy.view.PanicBuyPresenter;
import com.calravo.purchase.view.CustomImageView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 限时抢购父tab
 * 
 */
public class SeckillFragment extends FrontPageTabDelegate implements PanicBuyCallback {

    /**
     * Gates both the floating banner and the channel-menu load to the first response only.
     */
    private boolean mFloatingShow = false;
    /**
     * Used as the cache key while non-empty; setDefaultQuery can replace it.
     */
    private String defaultQuery = "{\"group\":1,\"module\":\"seckill\",\"page\":1,\"tab\":\"auto\"}";
    
    public SeckillFragment() {
        setVisible(true);
        setSticky(true);
        setAutoPlay(true);
        setScrollable(true);
        setTabsEnabled(false);
    }

    @Override
    public Class<? extends BaseResponse2> getDataClass() {
        return PanicBuyResponse.class;
    }
    
    @Override
    public String getFeedUrl() {
        return "SECKILL";
    }
    
    @Override
    public int getTextColorNormal() {
        return R.color.color_white;
    }

    @Override
    public int getTextColorSelected() {
        return R.color.color_white;
    }
    
    @Override
    public String getCacheKey() {
        // A non-empty default query is the key. When it is null or empty, the key becomes the JSON
        // of {"module":"seckill"}.
        if(!TextUtils.isEmpty(defaultQuery)) {
            return defaultQuery ;
        }
        
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module", "seckill");
        return JSON.toJSONString(params);
    }
    
    @Override
    public void onResponse(BaseResponse2 response) {
        super.onResponse(response);
        EventBus.getDefault().post(PanicBuyEvent.SECKILL);
        EventBus.getDefault().post(MainEvent.EVENT_PANICBUY_DONE);
        // The cast matches getDataClass.
        PanicBuyResponse.Data data = ((PanicBuyResponse) response).getData();
        if (!mFloatingShow) {
            addFloatingBanner(data.getPageFloating());
            // The channel menu (seckill/tabmenu) above the sessions, loaded once.
            PanicBuyPresenter channels = new PanicBuyPresenter(false, this);
            // The host activity must be a BaseCoreActivity or this cast throws. The presenter is
            // attached, then initialised, then asked for data, in that order.
            channels.attachModel(this, (BaseCoreActivity) activity);
            channels.initLoader();
            channels.loadData();
        }
        mFloatingShow = true;
    }
    /**
     * 增加悬浮窗口
     * 
     * @param banner banner
     */
    private void addFloatingBanner(Banner banner) {
        if (banner != null) {
            // The image is a 75dp square, right-aligned and vertically centred.
            final CustomImageView imageView = new CustomImageView(getActivity());
            int size = DensityUtils.dp2px(75f);
            RelativeLayout.LayoutParams lp = new PercentRelativeLayout.LayoutParams(size, size);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ImageLoader.getInstance().display(imageView, banner.getImgUrl());
            imageView.setOnClickListener(new SeckillClickListener(this, banner));
            // Registered under "SECKILL" in the presenter's root layout.
            DraggableTouchListener.create("SECKILL", presenter.getRootLayout(), imageView, lp);
        }
    }
    
    /** One button a channel at the top of the tab; a channel other than this one opens its page. */
    @Override
    public void setTabs(TabMenu tabMenu) {
        // With no menu or no tabs, no bar is added and the layout stays as it was.
        if (tabMenu == null || tabMenu.getTabList() == null || tabMenu.getTabList().isEmpty()) {
            return;
        }
        final RadioGroup bar = new RadioGroup(activity);
        // Generated ids let the RadioGroup check buttons and let the BELOW rules point at the bar.
        bar.setId(View.generateViewId());
        bar.setOrientation(RadioGroup.HORIZONTAL);
        bar.setBackgroundColor(activity.getResources().getColor(R.color.color_white));
        // A one-element array so the click lambdas can read the checked id. It stays NO_ID when no
        // tab's template is "SECKILL", and then bar.check(NO_ID) clears the selection.
        final int[] current = {View.NO_ID};
        for (int i = 0; i < tabMenu.getTabList().size(); i++) {
            Banner tab = tabMenu.getTabList().get(i);
            PopupRadioButton button = new PopupRadioButton(activity);
            button.setId(View.generateViewId());
            button.setText(tab.getTitle());
            // Removing the button drawable leaves only the centred text.
            button.setButtonDrawable(null);
            button.setGravity(android.view.Gravity.CENTER);
            // The checked (current) channel reads red, the others grey.
            button.setTextColor(new android.content.res.ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                    new int[]{0xfffe3355, 0xff666666}));
            // Zero width with weight 1 shares the bar equally; four tabs each take a quarter.
            bar.addView(button, new RadioGroup.LayoutParams(0, getTabHeight(), 1f));
            // The tab whose template equals this feed url is checked and gets no click listener,
            // so tapping it does nothing.
            if (getFeedUrl().equals(tab.getTemplate())) {
                button.setChecked(true);
                current[0] = button.getId();
            } else {
                // Copied into finals so the lambda can capture the position and the menu.
                final int position = i;
                final TabMenu menu = tabMenu;
                button.setOnClickListener(v -> {
                    // This tab stays the checked one: the other channel opens as its own page.
                    bar.check(current[0]);
                    // Opens the tapped channel from the menu's list at its position.
                    TemplateUtils.startTemplate(menu.getTabList(), position);
                });
            }
        }
        // The sessions' strip and their pages move below the menu.
        RelativeLayout root = (RelativeLayout) presenter.getRootLayout();
        // Added to the root at tab height (35dp); with no position rule it sits at the top.
        root.addView(bar, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getTabHeight()));
        // Both views must be in the root with RelativeLayout params for the BELOW rule to apply.
        for (int id : new int[]{R.id.front_tabPage, R.id.front_viewpager}) {
            ((RelativeLayout.LayoutParams) root.findViewById(id).getLayoutParams()).addRule(RelativeLayout.BELOW, bar.getId());
        }
        // Requests a new layout so the added rules take effect.
        root.requestLayout();
    }

    @Override
    public void setSkin(TabMenu tabMenu) {
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public ListView getListView() {
        return null;
    }

    @Override
    public String buildPageUrl(String baseUrl, int i) {
        // Page index 0 gives "flashsale_tab_1"; the base url is not used.
        return "flashsale_tab_" + (i + 1);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // After the base class handles the change, the position is forwarded to the listener.
        listener.setCurrentPage(position);
    }

    @Override
    public int getTabBackground() {
        return R.drawable.tab_bg_panic_default;
    }

    @Override
    public int getTabHeight() {
        return DensityUtils.dp2px(35f);
    }

    @Override
    public int getColumnCount() {
        // Returns zero columns and, below, zero item spacing.
        return 0;
    }

    @Override
    public int getItemSpacing() {
        return DensityUtils.dp2px(0f);
    }

    @Override
    public int getTextSize() {
        return 12;
    }

    /**
     * Changes the cache key that getCacheKey returns.
     */
    public void setDefaultQuery(String q) {
        defaultQuery = q;
    }

    @Override
    public int getIndicatorColor() {
        // A transparent colour, so the tab indicator is not visible.
        return activity.getResources().getColor(R.color.color_transparent);
    }
}
