/*
 * Backs a filter dropdown by keeping one Boolean flag per option in the selected vector, matched
 * by index to items, and drawing each option as a text chip whose background and color follow its
 * flag. Callers change flags through selectItem or selectWithAll, and each call redraws the list.
 * selectWithAll also treats index 0 as an "all" option and pushes a highlight state to the
 * SearchFilterItemView given through setFilterView, which must be set before that call. setItems
 * can grow the flag vector but never shrinks or clears it.
 */
package com.calravo.purchase.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.search.view.SearchFilterItemView;

import java.util.List;
import java.util.Vector;

/**
 * 刷选下拉框的选项适配器
 */
public class FilterOptionAdapter<T> extends BaseAdapter {

    /**
     * Chooses the toggle rule. When true, a tap flips only the tapped flag, so several flags can
     * be true together. When false, a tap also clears the previously selected flag, so from an
     * all-false start at most one flag stays set.
     */
    private boolean singleChoice;
    /**
     * 下拉框选项容器
     */
    List<T> items;

    /**
     * Holds one flag per option, matched to items by index. It is filled in the constructor and
     * grown in setItems, so it must keep one entry for each item position.
     */
    public Vector<Boolean> selected = new Vector<Boolean>();

    /**
     * Index of the flag the last call toggled, or -1 before any such call. It can still name a
     * position whose flag was later turned off.
     */
    private int lastSelected = -1;

    private Context context;

    /**
     * Receives the highlight state in notifyFilterChanged and stays null until setFilterView is
     * called.
     */
    private SearchFilterItemView filterView;

    /**
     * items must be non-null here, because initSelections reads its size to add one false flag per
     * option.
     */
    public FilterOptionAdapter(List<T> items, Context context, boolean singleChoice) {
        super();
        this.items = items;
        this.singleChoice = singleChoice;
        this.context = context;
        initSelections(items);
    }

    private void initSelections(List<T> items) {
        for (int i = 0; i < items.size(); i++) {
            selected.add(false);
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        // An empty or null list yields null, but an index outside a non-empty list still throws
        // from List.get.
        return (items != null && items.size() > 0) ? items.get(arg0) : null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated for every row and convertView is ignored, so no styling from a
        // recycled view carries over.
        View view = View.inflate(context, R.layout.item_adapterview, null);

        CustomTextView textView = (CustomTextView) view.findViewById(R.id.hotSearchButton);
        textView.setTextSize(12);
        textView.setPadding(DensityUtils.dipToPx(10.0F), DensityUtils.dipToPx(10.0F),
                DensityUtils.dipToPx(10.0F), DensityUtils.dipToPx(10.0F));
        // The cast needs the items to be Strings at runtime. position also indexes selected, which
        // must hold at least as many flags as there are items.
        textView.setText((String) items.get(position));
        textView.setBackgroundResource(backgroundRes(selected.elementAt(position)));
        textView.setTextColor(textColor(selected.elementAt(position)));
        return view;
    }

    /**
     * 根据是否被选中获取TextView的文字颜色
     */
    private int textColor(boolean b) {
        return b ? CalravoApplication.getAppContext().getResources().getColor(R.color.color_white)
                : CalravoApplication.getAppContext().getResources()
                .getColor(R.color.text_dark_gray);
    }

    /**
     * 根据是否被选中获取TextView的背景图片
     */
    private int backgroundRes(boolean b) {
        return b ? R.drawable.item_bg_selected : R.drawable.item_bg;
    }

    /**
     * 设置某一项的选中状态
     */
    public void selectItem(int position) {
        if (singleChoice) {
            boolean old = selected.elementAt(position);
            selected.setElementAt((!old), position);
        } else {
            // Example with flags [F,T,F] and position 2: updateLastSelected sets lastSelected to
            // 1, flag 1 is cleared and flag 2 is toggled on, giving [F,F,T] with lastSelected 2.
            // Tapping 2 again skips the clear and toggles it off.
            updateLastSelected();
            // Resets lastSelected to -1 when no flag is set, because updateLastSelected leaves it
            // unchanged in that case and it may still name a deselected position.
            clearLastSelectedIfNone();
            if (lastSelected != -1) {
                if (position != lastSelected) {
                    selected.setElementAt(false, lastSelected);
                }
            }

            selected.setElementAt(!selected.elementAt(position), position);
            lastSelected = position;
        }
        notifyDataSetChanged();
    }

    /**
     * 设置某一项的选中状态
     */
    public void selectWithAll(int position) {
        if (singleChoice) {
            // Index 0 is the "all" option. Choosing any other option turns it off, while choosing
            // it toggles it, clears every other flag and returns early.
            if (position != 0) {
                selected.setElementAt(false, 0);
            }

            if (position == 0) {
                boolean old = selected.elementAt(0);
                selected.setElementAt((!old), 0);
                for (int i = 1; i < selected.size(); i++) {
                    selected.setElementAt(false, i);
                }
                notifyFilterChanged();
                notifyDataSetChanged();
                return;
            } else {
                boolean old = selected.elementAt(position);
                selected.setElementAt((!old), position);
            }
        } else {
            // There is no reset to -1 here, so lastSelected is -1 only if no call has set it yet,
            // and only then is flag 0 cleared explicitly.
            updateLastSelected();

            if (lastSelected == -1) {
                selected.setElementAt(false, 0);
            }

            if (lastSelected != -1) {
                if (position != lastSelected) {
                    selected.setElementAt(false, lastSelected);
                }
            }

            selected.setElementAt(!selected.elementAt(position), position);
            lastSelected = position;
        }
        notifyFilterChanged();
        notifyDataSetChanged();
    }

    private void notifyFilterChanged(){
        filterView.setIndicatorHighlight(hasActiveFilter());
    }

    /**
     * 判断是否有刷选
     */
    private boolean hasActiveFilter(){
        // A filter counts as active only when some option is set and the "all" option at index 0
        // is not: [F,T,F] gives true and [T,F,F] gives false. An empty vector stops at contains,
        // so elementAt(0) is never reached.
        return  selected.contains(true) && !selected.elementAt(0);
    }

    private void updateLastSelected() {
        // Keeps the highest true index, since later matches overwrite earlier ones. With no true
        // flag, lastSelected keeps its previous value.
        for (int i = 0; i < selected.size(); i++) {
            if (selected.elementAt(i)) {
                lastSelected = i;
            }
        }
    }

    private void clearLastSelectedIfNone() {
        boolean b = selected.contains(true);
        if (!b) {
            lastSelected = -1;
        }
        Logger.info("hasTrue---->" + b);
    }

    public void setItems(List<T> items) {
        this.items = items;
        if (items != null) {
            // Only appends false flags for positions beyond the current size and keeps existing
            // ones, so old selections stay at the same indexes under new items. Example: 3 flags
            // with index 2 set, then 5 items, gives [F,F,T,F,F].
            for (int i = selected.size(); i < items.size(); i++) {
                selected.add(false);
            }
        }
    }

    public void setFilterView(SearchFilterItemView singleFilterView) {
        this.filterView = singleFilterView;
    }
}
