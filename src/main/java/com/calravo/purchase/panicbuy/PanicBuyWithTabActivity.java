/*
 * Builds a bare screen whose only content is a FrontListFragment, configured with one tab fragment
 * chosen from the "template" extra and given a Banner that holds the "query" extra. The tab
 * fragment is chosen and handed to the list fragment before the transaction adds it. The whole
 * extras bundle becomes the list fragment's arguments.
 */
package com.calravo.purchase.panicbuy;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.calravo.purchase.app.activity.BaseFragmentActivity;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.frontpage.category.FrontListFragment;
import com.calravo.purchase.panicbuy.tabs.BrandsThemeFragment;
import com.calravo.purchase.panicbuy.tabs.InterestingFragment;

/**
 * The flash-sale sub-pages opened by template: SECKILL_INTERESTING lists interesting finds,
 * SECKILL_BRANDSTHEME brand themes. The template query is the list's request.
 * Extras: template, query.
 */
public class PanicBuyWithTabActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container is created in code and gets a generated id because replace() needs a view
        // id to place the fragment into.
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);

        // Falling back to an empty Bundle lets an intent without extras still open the page;
        // template and query are then null, so the else branch picks InterestingFragment.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        String template = extras.getString("template");
        Banner tab = new Banner();
        tab.setQuery(extras.getString("query"));

        FrontListFragment fragment = new FrontListFragment();
        if ("SECKILL_BRANDSTHEME".equals(template)) {
            BrandsThemeFragment options = new BrandsThemeFragment();
            options.setBanner(tab);
            fragment.setTab(options);
        } else {
            InterestingFragment options = new InterestingFragment();
            options.setBanner(tab);
            fragment.setTab(options);
        }
        fragment.setArguments(extras);
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // transaction may then be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitAllowingStateLoss();
    }
}
