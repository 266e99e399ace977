/*
 * Handles a chip click in one search suggestion row, using the row type and index captured when
 * the row was bound. A hot-search chip finds its banner by the clicked position, then either posts
 * a TabSearchEvent or starts the banner's template. A history chip posts a SearchEvent with its
 * keyword. Both branches record a tracking event.
 */
package com.calravo.purchase.app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.search.SearchEvent;
import com.calravo.purchase.search.TabSearchEvent;
import com.calravo.purchase.search.helper.SearchQueryParser;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.AutoNewLineLayout;

import de.greenrobot.event.EventBus;

/**
 * 搜索词组点击监听事件
 */
class SearchGroupClickListener implements AutoNewLineLayout.OnItemClickListener {
    final SearchGroupAdapter adapter;
    final int groupType;
    final int groupIndex;

    SearchGroupClickListener(SearchGroupAdapter adapter, int groupType, int groupIndex) {
        this.adapter = adapter;
        this.groupType = groupType;
        this.groupIndex = groupIndex;
    }

    @Override
    public void onItemClick(View parent, View v, int position) {
        if (groupType == 1) { // 热门搜索
            Banner banner = adapter.banners.get(position);
            String title = banner.getTitle();
            String template = banner.getTemplate();
            String query = banner.getQuery();

            // The action follows from the banner's template and query. An empty template and
            // query, or the fixed no-jump template, searches the banner title. Template "search"
            // in any case, together with a query, searches the parsed query. Anything else,
            // including a query with an empty template, starts the template.
            if ((TextUtils.isEmpty(template) && TextUtils.isEmpty(query)) ||
                    ("NULL_TEMPLATE_JUMP_NOWHERE".equals(template))) {
                // 如果没配置跳转，点击则在搜索结果页搜索该词，即不产生跳转
                TabSearchEvent event = new TabSearchEvent();
                event.setSearchString(title);
                EventBus.getDefault().post(event);
            } else if (!TextUtils.isEmpty(template) && !TextUtils.isEmpty(query)
                    && template.equalsIgnoreCase("SEARCH")) {
                // 配了新跳转的query，仍跳转到搜索结果页
                TabSearchEvent event = new TabSearchEvent();
                String searchString = SearchQueryParser.parseQuery(query);
                event.setSearchString(searchString);
                EventBus.getDefault().post(event);
            } else {
                TemplateUtils.startTemplate(banner);
            }

            // Recorded for every hot-search click, whichever action was taken.
            UmengStat.trackEvent(CalravoApplication.getAppContext(), "search_hot");

        } else if (groupType == 2) { // 历史搜索
            // The event is posted only when the captured row index is still inside the current
            // group list, while the tracking call below runs either way.
            if (adapter.groups != null && groupIndex < adapter.groups.size()) {
                // The clicked position matches the chip order built by buildKeywordViews, and the
                // entry is cast to String.
                String searchValue = (String) adapter.groups.get(groupIndex).getKeywordList().get(position);
                SearchEvent sa = new SearchEvent();
                sa.setSearchString(searchValue);
                EventBus.getDefault().post(sa);
            }
            UmengStat.trackEvent(CalravoApplication.getAppContext(), "search_record");
        }
    }
}
