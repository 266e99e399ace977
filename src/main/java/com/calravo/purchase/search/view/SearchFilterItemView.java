/*
 * A vertical block for one search filter, holding a label, a grid of option labels, an optional
 * minimum/maximum price pair and an expand toggle. setFilter must run before any tap or edit,
 * because it creates the adapter that the listeners use. It builds the labels ("全部" followed by
 * each value), shows the price editors only for type "range", and shows the toggle only when there
 * are more than four labels. FilterItemClickListener reads the public and package fields to keep
 * the grid and the editors in step. The TextWatcher here unselects the grid whenever an editor is
 * about to change and colours the label while either editor has text.
 */
package com.calravo.purchase.search.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calravo.core.fonts.CustomEditText;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.FilterOptionAdapter;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.model.Filter;
import com.calravo.purchase.app.model.FilterValue;
import com.calravo.purchase.app.view.MyGridView;

import java.util.ArrayList;

public class SearchFilterItemView extends LinearLayout implements TextWatcher, View.OnClickListener {
    public MyGridView gridView;
    public CustomEditText leftEditor;
    public CustomEditText rightEditor;
    public FilterOptionAdapter<String> adapter;
    protected ViewFinder viewFinder;
    private ImageView groupImage;
    private CustomTextView indicatorText;
    private LinearLayout priceLayout;
    /**
     * Starts false while the adapter holds the full list, so the first toggle tap calls expand.
     */
    boolean expanded = false;
    public Filter filter;
    /**
     * Replaced by a new list on every buildValueLabels call.
     */
    ArrayList<String> valueLabels;

    private Context context;

    @SuppressLint("NewApi")
    public SearchFilterItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public SearchFilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SearchFilterItemView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        View view = View.inflate(getContext(), R.layout.item_searchfilter, this);

        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(getResources().getColor(R.color.color_white));

        bindViews(view);
        bindListeners();
    }

    private void bindViews(View view) {
        viewFinder = new ViewFinder(view);
        indicatorText = (CustomTextView) viewFinder.findView(R.id.indicator_tv);
        groupImage = (ImageView) viewFinder.findView(R.id.groupImageView);
        priceLayout = (LinearLayout) viewFinder.findView(R.id.price);
        leftEditor = (CustomEditText) viewFinder.findView(R.id.leftEditor);
        rightEditor = (CustomEditText) viewFinder.findView(R.id.rightEditor);
        gridView = (MyGridView) viewFinder.findView(R.id.grid_view);
    }

    private void bindListeners() {
        leftEditor.addTextChangedListener(this);
        rightEditor.addTextChangedListener(this);
        gridView.setOnItemClickListener(new FilterItemClickListener(this));
        groupImage.setOnClickListener(this);
    }

    public void setFilter(Filter filterJson) {
        this.filter = filterJson;
        ArrayList<FilterValue> filterValues = filterJson.getValues();
        valueLabels = buildValueLabels(filterValues);
        indicatorText.setText(filterJson.getLabel());
        String type = filterJson.getType();
        boolean isPrice = type.equals("range"); // 该类型为价格区间类型，则设置editor可见
        // For example, three values plus "全部" make four labels and no toggle, while four values
        // make five labels and show the toggle.
        boolean needSetVisible = valueLabels.size() > 4;  // item大于四个放点开符号
        setPriceVisible(isPrice);
        setGroupImageVisible(needSetVisible);
        boolean multipleSelect = type.equals("multiple");
        // This second buildValueLabels call reassigns valueLabels, so the field and the adapter
        // end up holding the same new list. Only type "multiple" passes true here.
        adapter = new FilterOptionAdapter<String>(buildValueLabels(filterValues), context,
                multipleSelect);
        adapter.setFilterView(this);
        gridView.setAdapter(adapter);

    }

    private void setGroupImageVisible(boolean needSetVisible) {
        if (needSetVisible) {
            groupImage.setVisibility(View.VISIBLE);
        } else {
            groupImage.setVisibility(View.GONE);
        }

    }

    private void setPriceVisible(boolean isPrice) {
        if (isPrice) {
            priceLayout.setVisibility(View.VISIBLE);
        } else {
            priceLayout.setVisibility(View.GONE);
        }
    }

    private ArrayList<String> buildValueLabels(ArrayList<FilterValue> filterValues) {
        valueLabels = new ArrayList<String>();
        if (!AppUtils.isListEmpty(filterValues)) {
            // "全部" is index 0 whenever values exist, and FilterItemClickListener treats index 0 as
            // that option. With no values the list stays empty.
            valueLabels.add("全部");
            for (FilterValue filterValue : filterValues) {
                valueLabels.add(filterValue.getValue());
            }
        }
        return valueLabels;
    }

    String[] splitRange(String range) {
        return range.split("-");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.groupImageView: {
            if (!expanded) {
                expand();
            } else {
                collapse();
            }
            // Redraws the grid after expand or collapse swaps its items.
            adapter.notifyDataSetChanged();
            break;
        }

        }
    }

    /**
     * 显示全部选项
     */
    public void collapse() {
        if (!AppUtils.isListEmpty(valueLabels)) {
            expanded = false;
            groupImage.setImageResource(R.drawable.groupup);
            // Puts the full label list back into the grid and switches the toggle to the groupup
            // image.
            adapter.setItems(valueLabels);
        }
    }

    /**
     * 只显示前四个选项
     */
    public void expand() {
        // subList is a view of valueLabels; a group with fewer than four labels shows them all.
        if (!AppUtils.isListEmpty(valueLabels)) {
            expanded = true;
            groupImage.setImageResource(R.drawable.groupdown);
            adapter.setItems(valueLabels.subList(0, Math.min(4, valueLabels.size())));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.i("edit", "beforeTextChanged : " + s);
        // Any change to either editor, including setText or clear from FilterItemClickListener,
        // unselects every grid option before the text changes.
        clearRangeSelection();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i("edit", "onTextChanged : " + s);
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.i("edit", "afterTextChanged : " + s);
        // s is the editor that just changed. At 8 or more characters every further change shows a
        // toast, but the text is not shortened here.
        if (s.length() >= 8) {
            // The cast requires the view to be created with an Activity context, otherwise it
            // throws ClassCastException.
            ToastUtils.showToast((Activity) context, R.string.user_input_limit);
        }
        String leier = leftEditor.getText().toString().trim();
        String reier = rightEditor.getText().toString().trim();

        // After trimming, the label turns red while either editor has text and dark gray when both
        // are empty, so whitespace-only input counts as empty.
        if ((leier.length() > 0 || reier.length() > 0)) {
            setIndicatorHighlight(true);
        }

        if ((leier.length() == 0 && reier.length() == 0)) {
            setIndicatorHighlight(false);
        }

    }

    private void clearRangeSelection() {
        for (int i = 0; i < adapter.selected.size(); i++) {
            adapter.selected.setElementAt(false, i);
        }
        adapter.notifyDataSetChanged();
    }

    public void setIndicatorHighlight(boolean isSelected) {
        if (isSelected) {
            indicatorText.setTextColor(context.getResources().getColor(R.color.color_red));
        } else {
            indicatorText.setTextColor(context.getResources().getColor(R.color.text_dark_gray));
        }
    }
}
