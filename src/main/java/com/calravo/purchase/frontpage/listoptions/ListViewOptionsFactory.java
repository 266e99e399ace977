/*
 * Maps a template name to a newly built BaseListViewOptions subclass, setting a few flags on some
 * of them. Every call returns a new instance. Names with no match fall back to BrandDetailOptions,
 * the same as BRANDINFO.
 */
package com.calravo.purchase.frontpage.listoptions;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.panicbuy.tabs.BrandsThemeFragment;
import com.calravo.purchase.panicbuy.tabs.InterestingFragment;

public class ListViewOptionsFactory {

    /**
     * Each comparison calls equals on the literal, so a null name falls through every branch to
     * the default instead of throwing.
     */
    public BaseListViewOptions createListOptions(String currentTemplateName) {
        BaseListViewOptions listOptions = null;
        Logger.info("Front[ListViewOptionsFactory]", "[ListViewOptions]Current template-->"
                + currentTemplateName);
        if ("BRANDINFO".equals(currentTemplateName)) {
            listOptions = createBrandInfoOptions();
        } else if ("CATEGORY_V3".equals(currentTemplateName)) {
            // All four category and search templates share one builder, differing only in the
            // number passed to CategoryOptions.isSpecialStyle and the refreshable flag. The two
            // search templates are refreshable; the two category ones are not.
            listOptions = createCategoryOptions(1001, false);
        } else if ("CATEGORYDETAIL_V3".equals(currentTemplateName)) {
            listOptions = createCategoryOptions(2001, false);
        } else if ("SEARCH_V3".equals(currentTemplateName)) {
            listOptions = createCategoryOptions(3001, true);
        } else if ("SEARCH".equals(currentTemplateName)) {
            listOptions = createCategoryOptions(4001, true);
        } else if ("JKJ".equals(currentTemplateName)) {
            // The four JKJ templates build identical rank options that differ only in tabKey.
            // RankListOptions reads tabKey to pick its statistics keys and page-view event.
            listOptions = createRankOptions();
            listOptions.setTabKey("JKJ");
        } else if ("JKJ_RANK".equals(currentTemplateName)) {
            listOptions = createRankOptions();
            listOptions.setTabKey("JKJ_RANK");
        } else if ("JKJ_EXPOSURE".equals(currentTemplateName)) {
            listOptions = createRankOptions();
            listOptions.setTabKey("JKJ_EXPOSURE");
        } else if ("JKJ_EXCLUSIVE".equals(currentTemplateName)) {
            listOptions = createRankOptions();
            listOptions.setTabKey("JKJ_EXCLUSIVE");
        } else if ("ZDMNEWEST".equals(currentTemplateName)) {
            listOptions = createNewestOptions();
        } else if ("MSSHOPSPECIAL".equals(currentTemplateName) ||
                "SPECIALLIST2".equals(currentTemplateName) ||
                "SPECIALLIST1".equals(currentTemplateName) ||
                "ZDMPICKEDBANNERS".equals(currentTemplateName)) {
            listOptions = createDefaultOptions();
        } else if ("LEVELSPECIALLIST".equals(currentTemplateName)) {
            listOptions = createSpecialOptions();
        } else if ("HOME_CUSTOM_SEC".equals(currentTemplateName)) {
            // Same options class as LEVELSPECIALLIST.
            listOptions = createSpecialOptions();
        } else if ("BRAND".equals(currentTemplateName)) {
            listOptions = createBrandOptions();
        } else if ("FASHION".equals(currentTemplateName)) {
            listOptions = createFashionOptions();
        } else if ("SECKILL".equals(currentTemplateName)) {
            listOptions = createSeckillOptions();
        } else if ("SECKILL_INTERESTING".equals(currentTemplateName)) {
            // The two seckill sub-tabs come from the panicbuy tabs package and are returned as
            // options like the rest.
            listOptions = createInterestingOptions();
        } else if ("SECKILL_BRANDSTHEME".equals(currentTemplateName)) {
            listOptions = createBrandsThemeOptions();
        } else {
            // Fallback for any unmatched or null template name.
            listOptions = createBrandInfoOptions();
        }
        return listOptions;
    }

    private BaseListViewOptions createBrandsThemeOptions() {
        return new BrandsThemeFragment();
    }

    private BaseListViewOptions createDefaultOptions() {
        return new SpecialTab();
    }

    private BaseListViewOptions createInterestingOptions() {
        return new InterestingFragment();
    }

    private BaseListViewOptions createSeckillOptions() {
        return new FlashSaleTab();
    }

    private BaseListViewOptions createSpecialOptions() {
        return new LevelSpecialListOptions();
    }

    private BaseListViewOptions createFashionOptions() {
        return new FashionListOptions();
    }

    private BaseListViewOptions createBrandOptions() {
        return new BrandListOptions();
    }

    private BaseListViewOptions createNewestOptions() {
        return new TodayBuyTab();
    }

    /**
     * Rank lists are refreshable, single-column (list style 1) and start at page 1.
     */
    private BaseListViewOptions createRankOptions() {
        RankListOptions rankListOptions = new RankListOptions();
        rankListOptions.setRefreshable(true);
        rankListOptions.setListStyle(1);
        rankListOptions.setStartPage(1);
        return rankListOptions;
    }

    /**
     * The page number is handed to CategoryOptions.isSpecialStyle, and isSearch alone decides
     * refreshability.
     */
    private BaseListViewOptions createCategoryOptions(int page, boolean isSearch) {
        Logger.debug("Front[ListViewOptionsFactory]", "createCategoryViewOptions, page-->" + page);
        CategoryOptions categoryOptions = new CategoryOptions();
        categoryOptions.isSpecialStyle(page);
        categoryOptions.setRefreshable(isSearch);
        return categoryOptions;
    }

    private BrandDetailOptions createBrandInfoOptions() {
        Logger.debug("Front[ListViewOptionsFactory]", "createBrandInfo" );
        return new BrandDetailOptions();
    }
}
