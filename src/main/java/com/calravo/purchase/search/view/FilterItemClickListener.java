/*
 * Handles taps on a filter's option grid. The adapter updates its selection first. For "range"
 * filters the two price editors are then kept in step: selecting "全部" at index 0 clears them,
 * selecting another range fills them with its two ends, and deselecting a range clears them. Other
 * filter types get only the adapter update.
 */
package com.calravo.purchase.search.view;

import android.view.View;
import android.widget.AdapterView;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final SearchFilterItemView filterView;

    FilterItemClickListener(SearchFilterItemView filterView) {
        this.filterView = filterView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        filterView.adapter.selectWithAll(position);
        String type = filterView.filter.getType();
        if(type.equals("range") && filterView.adapter.selected.elementAt(0)){
            if(filterView.rightEditor.getText().toString().length()>0){
                // Clearing an editor fires SearchFilterItemView.beforeTextChanged, which unselects
                // every option. That is why index 0 is set back to true afterwards.
                filterView.rightEditor.getText().clear();
            }
            if(filterView.leftEditor.getText().toString().length()>0){
                filterView.leftEditor.getText().clear();
            }
            
            filterView.adapter.selected.setElementAt(true, 0);
            filterView.adapter.notifyDataSetChanged();
        }else if(type.equals("range") && !filterView.adapter.selected.elementAt(0)){
            
            filterView.adapter.selected.setElementAt(false, 0);
            filterView.adapter.notifyDataSetChanged();
        }
        
        if (type.equals("range") && filterView.adapter.selected.elementAt(position)) {
            if(position != 0){
                String range = filterView.valueLabels.get(position);
                // For example, "100-200" splits into "100" and "200". A label needs text on both
                // sides of "-", otherwise values[1] is out of bounds.
                String[] values = filterView.splitRange(range);
                filterView.leftEditor.setText(values[0]);
                filterView.leftEditor.setSelection(values[0].length());
                filterView.rightEditor.setText(values[1]);
                filterView.rightEditor.setSelection(values[1].length());
                // The setText calls above also went through beforeTextChanged and cleared every
                // flag, so the tapped position is selected again here.
                filterView.adapter.selected.setElementAt(true, position);
                filterView.adapter.notifyDataSetChanged();
            }
            
        } else if ( type.equals("range") && !filterView.adapter.selected.elementAt(position) && position != 0) {
            
            // Clearing the editors also unselects every option through the text watcher.
            filterView.leftEditor.getText().clear();
            filterView.rightEditor.getText().clear();
        }
    }

}
