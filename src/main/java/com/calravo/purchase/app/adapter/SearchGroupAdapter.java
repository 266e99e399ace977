/*
 * Lists the search suggestion groups, one row per SearchGroup, with each row showing a title and
 * icon above a wrapping layout of text chips. A group is classed by its name. The hot-search group
 * shows the titles of the banners taken from the first group when the adapter was built, the
 * history group shows its own keyword strings, and any other group gets no chips. Each row gets a
 * SearchGroupClickListener bound to its type and position, which reads banners and groups back
 * from this adapter on click, so chip order must match those lists.
 */
package com.calravo.purchase.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.search.SearchGroup;
import com.calravo.purchase.view.AutoNewLineLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索提示 adapter
 */
public class SearchGroupAdapter extends BaseAdapter {

    /**
     * Banner list of the first group, captured once in the constructor. Hot-search chips and their
     * click handling both index into it, whichever row the hot group occupies.
     */
    List<Banner> banners;
    // 控件集合
    class ViewHolder {
        private AutoNewLineLayout keywordLayout;
        private CustomTextView titleView;
        private View footerLine;
    }
    /**
     * Shared field reassigned on every getView call, so it holds only the holder of the row being
     * bound.
     */
    private ViewHolder holder;
    private Context context;

    ArrayList<SearchGroup> groups = null;
    private boolean dirty = false;

    public SearchGroupAdapter(Context context, ArrayList<SearchGroup> groups) {
        this.context = context;
        this.groups = groups;

        // banners stays null when there are no groups.
        if (!AppUtils.isListEmpty(this.groups)) {
            banners = this.groups.get(0).getBannerList();
        }
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int arg0) {
        return groups.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new view and holder are made only when convertView is null, and
        // otherwise the holder stored in its tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_searchview, null);
            holder = new ViewHolder();
            holder.keywordLayout = (AutoNewLineLayout) convertView
                    .findViewById(R.id.autolineview);
            holder.titleView = (CustomTextView) convertView
                    .findViewById(R.id.searchKeywordGroupText);
            holder.footerLine = convertView.findViewById(R.id.footer_line);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        List<View> childViews = null;
        int groupType = groupType(position);

        // Hot rows show the footer line only when the list holds more than one group, and they get
        // less top padding than history rows.
        if (groupType == 1) {
            childViews = buildBannerViews();
            if (groups.size() > 1) {
                holder.footerLine.setVisibility(View.VISIBLE);
            } else {
                holder.footerLine.setVisibility(View.GONE);
            }
            holder.titleView.setPadding(DensityUtils.dipToPx(5.0F),
                    DensityUtils.dipToPx(5.0F), 0, DensityUtils.dipToPx(10.0F));

        } else if (groupType == 2) {
            childViews = buildKeywordViews(position);
            holder.footerLine.setVisibility(View.GONE);
            holder.titleView.setPadding(DensityUtils.dipToPx(5.0F),
                    DensityUtils.dipToPx(15.0F), 0, DensityUtils.dipToPx(10.0F));
        } else {
            // Other groups get an empty chip list, which the check below skips.
            childViews = new ArrayList<View>();
            holder.footerLine.setVisibility(View.GONE);
        }

        SearchGroup searchGroup = groups.get(position);

        CustomTextView titleView = holder.titleView;

        titleView.setText(searchGroup.getGroupName());

        // Any group not named as hot search gets the history icon, including type 0 groups.
        Drawable leftIcon = iconFor(searchGroup.getGroupName());

        // 图标
        titleView.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null,
                null);

        // setChildViews runs only for a non-empty list; an empty or null list leaves the layout's
        // children as they were.
        if (!AppUtils.isListEmpty(childViews)) {
            holder.keywordLayout.setChildViews(childViews);
        }

        // A new listener is attached on every bind, carrying this row's type and position.
        holder.keywordLayout
                .setOnItemClickListener(new SearchGroupClickListener(this,
                        groupType, position));

        return convertView;
    }

    private List<View> buildBannerViews() {
        List<View> views = null;
        if (!AppUtils.isListEmpty(banners)) {
            CustomTextView textView = null;
            Banner banner = null;
            views = new ArrayList<View>();
            // Creates one chip per banner in list order, so a chip's position is also the banner's
            // index for the click listener.
            for (Iterator<Banner> iterator = banners.iterator(); iterator
                    .hasNext();) {
                banner = iterator.next();
                textView = (CustomTextView) View.inflate(context,
                        R.layout.item_adapterview, null);

                textView.setText(banner.getTitle());
                views.add(textView);
            }
        }

        return views;
    }

    private List<View> buildKeywordViews(int position) {
        List<View> views = null;
        if (!AppUtils.isListEmpty(groups)) {
            views = new ArrayList<View>();
            SearchGroup sg = groups.get(position);
            // A null keyword list yields no chips, while a null entry still adds a chip with no
            // text. Entries are cast to String.
            for (int i = 0; sg.getKeywordList() != null
                    && i < sg.getKeywordList().size(); i++) {
                CustomTextView textView = (CustomTextView) View.inflate(
                        context, R.layout.item_adapterview, null);
                if (sg != null) {
                    if (sg.getKeywordList() != null) {
                        if (sg.getKeywordList().get(i) != null) {
                            textView.setText((String) sg.getKeywordList().get(
                                    i));
                        }
                    }
                }
                views.add(textView);
            }
        }

        return views;
    }

    private Drawable iconFor(String groupName) {
        return isHotSearch(groupName) ? context.getResources().getDrawable(
                R.drawable.search_fragment_hot_search_new) : context
                .getResources().getDrawable(
                        R.drawable.search_fragment_history_search_new);
    }

    /**
     * Returns 1 for the hot-search name, 2 for the history name, and 0 for any other name or a
     * null group.
     */
    public int groupType(int position) {
        SearchGroup group = groups.get(position);
        int groupType = 0;

        if (group != null) {
            String groupName = group.getGroupName();

            if (isHotSearch(groupName)) {
                groupType = 1;
            } else if (isHistorySearch(groupName)) {
                groupType = 2;
            }
        }

        return groupType;
    }

    private boolean isHotSearch(String groupName) {
        // This is an exact, case-sensitive match on the group name, which must be non-null.
        return groupName.equals("热门搜索");
    }

    private boolean isHistorySearch(String groupName) {
        return groupName.equals("历史搜索");
    }

}
