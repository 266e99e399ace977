/*
 * Feeds a brand list to a list view, where each row shows a brand name and, on the first row of
 * its letter group, a group header. A section is the character code of the first character of an
 * item's letter. getView asks getPositionForSection for the first row with that code and shows the
 * header only on that row. Row backgrounds depend on whether the next item has the same letter.
 * Headers therefore come out right only when equal letters are adjacent, which is the order
 * ItemComparator gives.
 */
package com.calravo.purchase.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.purchase.R;
import com.calravo.purchase.search.view.SortItem;

import java.util.List;

/**
 * 品牌搜索的adapter
 */
public class CatalogAdapter extends BaseAdapter implements SectionIndexer {

    // 上下文
    private Context context;

    // 为adapter提供数据源的列表
    private List<SortItem> items = null;

    public CatalogAdapter(Context context, List<SortItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must not be null, since every count and lookup here reads it directly.
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SortItem mContent = items.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_sort, null);
            viewHolder.title = (CustomTextView) convertView.findViewById(R.id.title);
            viewHolder.catalog = (CustomTextView) convertView.findViewById(R.id.catalog);
            viewHolder.catalogLine = convertView.findViewById(R.id.catalog_line);
            // The tag keeps the ViewHolder, so a recycled row skips the findViewById calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For example, letter "B" gives section 66, and getPositionForSection(66) returns the
        // index of the first item whose letter starts with 'B'. Only that row shows the header.
        int section = getSectionForPosition(position);

        if (position == getPositionForSection(section)) {
            viewHolder.catalog.setVisibility(View.VISIBLE);
            //分组为热门品牌时，字体不一样
            if (mContent.getLetter().equals("*")) {
                viewHolder.catalog.setText(context.getResources().getString(R.string.search_hot_brand));
                // TextView.setTextSize(float) takes scaled pixels, so the hot-brand header is 13sp
                // and letter headers are 16sp.
                viewHolder.catalog.setTextSize(13);
                viewHolder.catalog.setTextColor(context.getResources().getColor(R.color.color_fe3355));
            } else {
                viewHolder.catalog.setText(mContent.getLetter());
                viewHolder.catalog.setTextSize(16);
                viewHolder.catalog.setTextColor(context.getResources().getColor(R.color.color_333333));
            }
            viewHolder.catalogLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.catalog.setVisibility(View.GONE);
            viewHolder.catalogLine.setVisibility(View.GONE);
        }

        // When the next item starts a new letter group, the row gets the background without a
        // divider line; otherwise it gets the middle background.
        if ((items.size() - 1) > position) {
            if (!items.get(position + 1).getLetter().equals(mContent.getLetter())) {
                viewHolder.title.setBackgroundResource(R.drawable.setting_no_line);
            } else {
                viewHolder.title.setBackgroundResource(R.drawable.setting_middle);
            }
        }
        // The last row always gets the no-line background, because it has no next item to compare
        // with.
        if ((items.size() - 1) == position) {
            viewHolder.title.setBackgroundResource(R.drawable.setting_no_line);
        }
        viewHolder.title.setText(this.items.get(position).getName());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // Provides no section labels; sections here are character codes, not indexes into an
        // array.
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan from the top, and getView calls it for every row it binds, so binding a row
        // costs time in proportion to the list length.
        for (int i = 0; i < getCount(); i++) {
            String letter = items.get(i).getLetter().toUpperCase();
            char firstChar = letter.charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        // -1 means no item's upper-cased letter starts with the requested character.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every item's letter must be non-null and non-empty, or charAt(0) throws here.
        return items.get(position).getLetter().charAt(0);
    }

    final static class ViewHolder {
        CustomTextView title;
        View catalogLine;
        CustomTextView catalog;
    }

}
