/*
 * Maps a template name to a scroll options instance. The brand info, brand and ZDMNEWEST names,
 * four category or search templates, and five JKJ names each get their matching type. Any unknown
 * or null name falls back to BrandInfoOptions.
 */
package com.calravo.purchase.frontpage.scrolloptions;

import com.calravo.core.utils.log.Logger;

public class ScrollOptionsFactory {
    public ScrollOptions createOptions(String template) {
        Logger.debug("Front[ScrollViewOptionsFactory]", "Current template-->" + template);

        if ("BRANDINFO".equals(template)) {
            return new BrandInfoOptions();
        } else if ("BRAND".equals(template)) {
            return new BrandOptions();
        } else if ("CATEGORY_V3".equals(template)) {
            // The category templates are told apart by id, and the two search templates start
            // hidden.
            return createCategoryOptions(1001, false);
        } else if ("CATEGORYDETAIL_V3".equals(template)) {
            return createCategoryOptions(2001, false);
        } else if ("SEARCH_V3".equals(template)) {
            return createCategoryOptions(3001, true);
        } else if ("SEARCH".equals(template)) {
            return createCategoryOptions(4001, true);
        } else if ("ZDMNEWEST".equals(template)) {
            return new BrandOptions();
        } else if ("JKJ".equals(template) || "JKJ_GIRL".equals(template) || "JKJ_RANK".equals(template)
                || "JKJ_EXPOSURE".equals(template) || "JKJ_EXCLUSIVE".equals(template)) {
            return new JkjOptions();
        } else {
            return new BrandInfoOptions();
        }
    }

    /**
     * setTemplateId runs before the instance is returned because the sort keys depend on it.
     */
    private CategoryOptions createCategoryOptions(int templateId, boolean hidden) {
        CategoryOptions option = new CategoryOptions();
        option.setTemplateId(templateId);
        option.setHidden(hidden);
        return option;
    }
}
