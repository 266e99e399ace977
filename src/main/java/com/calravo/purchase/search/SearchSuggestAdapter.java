/*
 * Supplies the suggestion list rows, one per SearchSuggest, each showing its hot word rendered as
 * HTML in a single TextView. Rows are recycled through a ViewHolder kept in the view's tag. The
 * last row gets a different background from the others. A null suggestion list yields zero rows.
 */
package com.calravo.purchase.search;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.SearchSuggest;

import java.util.ArrayList;

/**
 * Adapter of the Search Suggests
 */
public class SearchSuggestAdapter extends BaseAdapter {

    private Context context = null;
    private ArrayList<SearchSuggest> suggestions = null;

    /**
     * SearchSuggestAdapter 的构造方法，负责为 suggestions 赋值
     * @param context context
     * @param suggestions suggestions
     */
    public SearchSuggestAdapter(Context context, ArrayList<SearchSuggest> suggestions) {
        this.context = context;
        this.suggestions = suggestions;
    }

    @Override
    public int getCount() {
        return suggestions != null ? suggestions.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return suggestions != null ? suggestions.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_search_suggest, parent, false);
            ViewFinder finder = new ViewFinder(convertView);
            holder = new ViewHolder();
            holder.textView = (TextView) finder.find(R.id.searchSuggestText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Example: with 5 suggestions, only position 4 gets setting_no_line, and positions 0 to 3
        // get setting_middle.
        if (position == suggestions.size() - 1) {
            holder.textView.setBackgroundResource(R.drawable.setting_no_line);
        } else {
            holder.textView.setBackgroundResource(R.drawable.setting_middle);
        }

        String fromHtml = suggestions.get(position).getHotWord();
        // A null hot word leaves the recycled row's previous text in place.
        if (fromHtml != null) {
            holder.textView.setText(Html.fromHtml(fromHtml));
        }
        return  convertView;
    }

    /**
     *  缓存每行视图的 ViewHolder
     */
    private class ViewHolder {

        /**
         * 每行显示建议文字的 textView
         */
        public TextView textView;
    }
}
