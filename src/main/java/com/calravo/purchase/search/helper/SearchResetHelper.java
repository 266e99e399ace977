/*
 * Clears search filter state kept by the keyword-detail and search activities. The two reset
 * methods act only when some filters are selected: they set the filters to null and post an
 * EventBus event so subscribers restore the filter button colour. clearSearchState empties the
 * checked tags, sets the tag position to -1 and the last position to an empty string. resetAll
 * runs resetSearch and then clearSearchState on a search activity.
 */
package com.calravo.purchase.search.helper;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.categorynew.KeywordDetailActivity;
import com.calravo.purchase.event.ChangeColorEvent;
import com.calravo.purchase.search.SearchActivity;

import de.greenrobot.event.EventBus;

public class SearchResetHelper {

    public static void resetKeywordDetail(KeywordDetailActivity activity) {
        if (!AppUtils.isListEmpty(activity.getSelectedFilters())) {
            activity.setSelectedFilters(null);
            // 恢复筛选按钮颜色
            EventBus.getDefault().post(ChangeColorEvent.CATEGORY_CHANGE_COLOR_EVENT_NONE);
        }
    }

    public static void resetSearch(SearchActivity activity) {
        if (!AppUtils.isListEmpty(activity.getSelectedFilters())) {
            activity.setSelectedFilters(null);
            // 恢复筛选按钮颜色
            EventBus.getDefault().post(ChangeColorEvent.SEARCH_CHANGE_COLOR_EVENT_NONE);
        }
    }

    public static void clearSearchState(SearchActivity activity) {
        // getCheckedTags must return a non-null, modifiable collection, because it is cleared in
        // place.
        activity.getCheckedTags().clear();
        activity.setTagPosition(-1);
        activity.setLastPosition("");
    }

    public static void resetAll(SearchActivity activity) {
        resetSearch(activity);
        clearSearchState(activity);
    }


    /**
     * 重置页面的搜索筛选状态，按请求码区分页面
     */
    public static void resetForActivity(int requestCode, BaseCoreActivity activity) {
        // The request code picks the activity type: 3001 resets keyword detail and 4001 resets
        // search. The cast requires the activity to be of that type, and any other code does
        // nothing.
        if (requestCode == 3001) {
            resetKeywordDetail((KeywordDetailActivity) activity);
        } else if (requestCode == 4001) {
            resetSearch((SearchActivity) activity);
        }
    }
}
