/*
 * Lets the user pick search filters and returns them to the calling activity. The intent supplies
 * the keyword, the query and the earlier choices, and reading it also sends the filter request.
 * FilterResponseCallback then has this activity build one SearchFilterItemView per Filter, expand
 * them, re-mark the earlier choices and set the "不限" defaults. Each adapter's selected vector
 * reserves position 0 for "不限", so option i of a filter sits at position i + 1. Confirm trims each
 * Filter's values in place to the chosen ones and returns them with the typed range inputs, while
 * reset puts every item back on "不限".
 */
package com.calravo.purchase.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.fonts.CustomButton;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.FilterOptionAdapter;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.model.Filter;
import com.calravo.purchase.app.model.FilterValue;
import com.calravo.purchase.app.model.RangeLabelText;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.view.LoadingDialog2;
import com.calravo.purchase.app.view.empty.EmptyViewBinder;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.app.view.topbarview.TopBarView;
import com.calravo.purchase.search.view.SearchFilterItemView;
import com.calravo.purchase.statistic.tracking.UmengStat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class SearchFilterDetailNewActivity extends BaseCoreActivity implements View.OnClickListener {

    ArrayList<Filter> filterList; // 筛选项列表数据

    /**
     * One item view per Filter, added by populateFilters in filterList order; every index loop
     * here pairs position i of this list with position i of filterList and selectedFilters.
     */
    ArrayList<SearchFilterItemView> filterItemViews = new ArrayList<SearchFilterItemView>();

    private ArrayList<Filter> selectedFilters; // 上个页面已经选中的筛选项列表数据

    /**
     * Filled by collectSelectedFilters and sent back on confirm; entry i belongs to filter i, with
     * null gaps before a range filter that has typed input.
     */
    private ArrayList<RangeLabelText> rangeLabelTexts = new ArrayList<RangeLabelText>(); //选中的筛选项区间值

    /**
     * The list sent back by an earlier confirm, read by restoreSelectedFilters at the same filter
     * position to refill the range editors.
     */
    private ArrayList<RangeLabelText> initialRangeLabelTexts;

    private LoadingDialog2 loadingDialog;
    private String searchString;
    /**
     * JSON text from the intent whose keyword field is used when searchString is empty.
     */
    private String query;
    /**
     * Package-visible so FilterResponseCallback can show or hide it.
     */
    EmptyView emptyView;
    private LinearLayout bottomView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background so that only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_searchfilterdetail);
        // Also sends the filter request, but only when the intent carries extras.
        readIntentExtras();
        initViews();
    }

    private void initViews() {
        CustomButton resetEditButton = (CustomButton) findViewById(R.id.reset);
        CustomButton confirmButton = (CustomButton) findViewById(R.id.confirm);
        emptyView = (EmptyView) mViewFinder.find(R.id.emptyView);
        // The refresh button of the empty view calls requestFilters again through
        // EmptyViewListener.
        EmptyViewBinder.bind(this, emptyView, new EmptyViewListener(this));
        bottomView = (LinearLayout)findViewById(R.id.bottomview);
        // Reset and confirm are both handled in this activity's onClick, switched on the view id.
        resetEditButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        TopBarView mTopBarView = (TopBarView) findViewById(R.id.topBarView);
        mTopBarView.setTopBarStyle(TopBarStyle.BASIC_STYLE_1);
        mTopBarView.setBackgroundResource(R.drawable.detail_topbar_bg);
        mTopBarView.getMiddleView().setTopBarTitle(R.string.filter_text);
        mTopBarView.getLeftView().setOnLeftTextViewClickListener(new CloseClickListener());

    }

    /**
     * Sets position 0 ("不限") of each filter after restoreSelectedFilters has run. With no earlier
     * selections, every item with options gets position 0 checked. With earlier selections, entry
     * i of selectedFilters drives item view i: a non-empty values list unchecks position 0 and an
     * empty one checks it, which is how a "不限" choice comes back from collectSelectedFilters.
     */
    final void applyDefaultSelections() {
        // 优先级： 上个页面被选中的筛选项 > 默认的筛选项
        // (1) 上个页面没有选择筛选项,(2)有被选中的筛选项
        if (AppUtils.isListEmpty(filterList)) {
            return;
        }
        if (null == selectedFilters) {
            // 默认的筛选选项
            for (SearchFilterItemView filterItemView : filterItemViews) {
                Vector<Boolean> selected = filterItemView.adapter.selected;
                if (selected.size() > 0) {
                    // 默认选择"不限" 第一项设置为选中
                    selected.setElementAt(true, 0);
                    filterItemView.adapter.notifyDataSetChanged();
                }
            }
        } else {// 上个页面有选择筛选项
            for (int i = 0; i < selectedFilters.size(); i++) {
                // 上个页面选择的筛选选项
                Filter filter = selectedFilters.get(i);
                ArrayList<FilterValue> filterValueList = filter.getValues();
                // Assumes selectedFilters has no more entries than filterItemViews, since item
                // views are matched by index.
                FilterOptionAdapter adapter = filterItemViews.get(i).adapter;
                Vector<Boolean> selected = adapter.selected;
                if (selected.size() > 0) {
                    if (filterValueList.size() > 0) {
                        selected.setElementAt(false, 0);
                    } else {
                        selected.setElementAt(true, 0);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Adds one SearchFilterItemView per Filter, plus dividers, to the container and shows the
     * reset/confirm bar; with no filters, only the empty view is shown.
     */
    final void populateFilters() {
        LinearLayout itemViewContainer = (LinearLayout) findViewById(R.id.itemViewContainer);

        // 将item内容填充到容器中
        if (!AppUtils.isListEmpty(filterList)) {
            bottomView.setVisibility(View.VISIBLE);
            for (int i = 0; i < filterList.size(); i++) {
                SearchFilterItemView searchFilterItemView = new SearchFilterItemView(this);
                searchFilterItemView.setFilter(filterList.get(i));
                itemViewContainer.addView(searchFilterItemView);
                filterItemViews.add(searchFilterItemView);
                addDivider(itemViewContainer, i);
            }
        } else {
            emptyView.showEmpty();
        }
    }

    /**
     * Places a 0.5dp line with a 10dp top margin after every item except the last; for three
     * filters, dividers follow items 0 and 1 only.
     */
    private void addDivider(LinearLayout itemViewContainer, int i) {
        if(i != filterList.size() - 1){
            View view = new View(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(0.5f));
            layoutParams.topMargin = DensityUtils.dpToPx(10.0f);
            view.setLayoutParams(layoutParams);

            int color = getDividerColor(i);
            view.setBackgroundColor(color);

            itemViewContainer.addView(view);
        }
    }

    /**
     * Alternates divider colours: an even i gives color_yellow and an odd i gives color_77cdcc, so
     * item 0's divider is yellow.
     */
    private int getDividerColor(int i) {
        return i % 2 != 0 ? getResources().getColor(R.color.color_77cdcc) : getResources().getColor(R.color.color_yellow);
    }

    /**
     * Expands every item view; with no item views it does nothing.
     */
    final void refreshItemViews() {
        if (!AppUtils.isListEmpty(filterItemViews)) {
            for (SearchFilterItemView itemView : filterItemViews) {
                itemView.expand();
            }
        }
    }

    /**
     * Without extras, nothing is read and no request is sent, so the screen keeps its loading-free
     * empty state.
     */
    private void readIntentExtras() {
        // Intent传递参数 key: selectedFilterList: 上个页面选中的筛选项列表数据
        if(getIntent() != null){
            if(getIntent().getExtras() != null){
                Bundle bundleData = getIntent().getExtras();
                searchString = bundleData.getString("searchString");//上个activity传过来的搜索关键字
                query = bundleData.getString("query");
                requestFilters();
                initialRangeLabelTexts = (ArrayList<RangeLabelText>) bundleData.getSerializable("rangeLabelTextList");// SearchFilterItemView不会一直存在，所以就要手动传值
                selectedFilters = (ArrayList<Filter>) bundleData.getSerializable("selectedFilterList");
            }
        }
    }

    /**
     * Shows the loading dialog, then posts the signed filter query; FilterResponseCallback hides
     * the dialog on success or error.
     */
    final void requestFilters() {
        showLoading();
        String params = buildFilterParams();
        RequestManager.getInstance().requestWithRetryFlag(ApiUrls.searchUrl, ApiParams.buildSignedBaseQuery(params), FilterResponse.class, new FilterResponseCallback(this),true);
    }

    /**
     * Builds a JSON object with the module, function, type and keyword fields; the keyword is
     * searchString when it is non-empty, otherwise it is read from the query JSON.
     */
    private String buildFilterParams() {
            Map<String, String> param = new HashMap<String, String>();
            param.put("module", "search");
            param.put("function", "filterkeywords");
            param.put("type", "keyword");
            if (!TextUtils.isEmpty(searchString)) {
                param.put("keyword", searchString);
            }else{
                param.put("keyword", getKeywordFromQuery());
            }
            return JSON.toJSONString(param);
    }

    /**
     * Closes the screen without calling setResult, so the caller receives RESULT_CANCELED.
     */
    private final class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }

    }

    /**
     * Parses query as a JSON object and returns its keyword field cast to String.
     */
    private String getKeywordFromQuery() {
        return (String)JSON.parseObject(query).get("keyword");

    }

    /**
     * Re-marks the choices passed in from the previous screen. Entry i of selectedFilters is
     * matched with filter i and item view i, and each chosen value is looked up in the reference
     * values with indexOf, which uses FilterValue.equals, then shifted one past the "不限" slot.
     * Example: a value at reference index 2 marks adapter position 3. It returns early when the
     * filter data, the earlier choices or the item views are missing.
     */
    final void restoreSelectedFilters() {
        if (null == filterList || null == selectedFilters || AppUtils.isListEmpty(filterItemViews)) {
            return;
        }
        Logger.log("selectedFilterList -- >" + selectedFilters.size());
        for (int i = 0; i < selectedFilters.size(); i++) {// 一个Filter是一个大类 比如 "不限","折扣","店铺类型"
            SearchFilterItemView searchFilterItemView = filterItemViews.get(i);
            Filter refFilter = filterList.get(i);
            Filter selectFilter = selectedFilters.get(i);
            // searchFilterItemView不会一直存在，所以就要手动记录用户的操作行为
            String type = selectFilter.getType();
            FilterOptionAdapter adapter = searchFilterItemView.adapter;
            ArrayList<FilterValue> values = selectFilter.getValues();
            // 将该筛选项对应的选中的值，处理成boolean数组，解析后给与每个item设置默认选中值
            for (int j = 0; j < values.size(); j++) {
                FilterValue selectFilterValue = values.get(j);
                ArrayList<FilterValue> refFilterValues = refFilter.getValues();
                // If the value is not in the reference list, indexOf gives -1 and temp becomes 0,
                // so the true written at position 0 below is overwritten by the false that follows
                // it.
                int temp = refFilterValues.indexOf(selectFilterValue) + 1;
                Logger.log("position -- >" + temp);
                if (type.equals("range") && !AppUtils.isListEmpty(initialRangeLabelTexts)
                        && i < initialRangeLabelTexts.size() && initialRangeLabelTexts.get(i) != null) {
                    // Rebuilds "left-right" from the saved inputs and splits it again. For
                    // example, "1" and "" give "1-", which splitRange turns into {"1", ""}.
                    // Skipped when initialRangeLabelTexts holds no entry at position i.
                    String text = initialRangeLabelTexts.get(i).getLeftEditInput() + "-" + initialRangeLabelTexts.get(i).getRightEditInput();
                    String[] editText = splitRange(text);
                    String leftString = editText[0];
                    String rightString = editText[1];
                    searchFilterItemView.leftEditor.setText(leftString);
                    searchFilterItemView.rightEditor.setText(rightString);
                    if(refFilterValues.indexOf(selectFilterValue) != -1){
                        adapter.selected.setElementAt(true, temp);
                    }

                }
                // Checks the chosen option and unchecks "不限", skipped when the adapter has no
                // positions; the indicator highlight is set once per chosen value, so a filter
                // with no chosen values stays unhighlighted.
                if (adapter.selected.size() > 0) {
                    adapter.selected.setElementAt(true, temp);
                    adapter.selected.setElementAt(false, 0);
                    adapter.notifyDataSetChanged();
                }
                // 状态栏筛选项更新
                searchFilterItemView.setIndicatorHighlight(true);
            }
        }
    }

    /**
     * 解析区间 1-10 = {1, 10};
     */
    private String[] splitRange(String editText) {
        editText = editText.trim();
        // split drops trailing empty parts, so "1-" gives one part and becomes {"1", ""}, while
        // "-5" gives {"", "5"}; any other part count, such as "1-2-3", leaves both entries null.
        String[] strings = editText.split("-");
        String[] ranges = new String[2];
        if (strings.length == 2) {
            ranges[0] = strings[0];
            ranges[1] = strings[1];
        }
        // 解析 1-- 的情况
        if (strings.length == 1) {
            ranges[0] = strings[0];
            ranges[1] = "";
        }
        return ranges;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset:
                // Reset clears each item's highlight and, for range filters, both editors, then
                // checks only position 0; filterList must hold at least as many entries as
                // filterItemViews.
                for (int i = 0; i < filterItemViews.size(); i++) {
                    SearchFilterItemView itemView = filterItemViews.get(i);
                    // 状态栏高亮还原
                    itemView.setIndicatorHighlight(false);
                    Filter filter = filterList.get(i);
                    String type = filter.getType();
                    FilterOptionAdapter adapter = itemView.adapter;
                    if (type.equals("range")) {
                        // 删除EditText记录
                        Editable leftEditText = itemView.leftEditor.getText();
                        Editable rightEditText = itemView.rightEditor.getText();
                        if (!TextUtils.isEmpty(leftEditText.toString())) {
                            leftEditText.clear();
                        }
                        if (!TextUtils.isEmpty(rightEditText.toString())) {
                            rightEditText.clear();
                        }
                    }
                    for (int j = 0; j < adapter.selected.size(); j++) {
                        if(j == 0){
                            adapter.selected.setElementAt(true, 0);
                        }else {
                            adapter.selected.setElementAt(false, j);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.confirm:
                UmengStat.trackEvent(this, "category_and_search_screen_sure");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // collectSelectedFilters returns filterList itself, trimmed in place, so the toast
                // only appears when no filter list was received.
                ArrayList<Filter> bundleList = collectSelectedFilters();
                if (bundleList != null) {
                    // 将最终结果返回给壳Activity
                    bundle.putSerializable("selectedFilterList", bundleList);
                    // Sent under the same key that readIntentExtras reads into
                    // initialRangeLabelTexts.
                    bundle.putSerializable("rangeLabelTextList",rangeLabelTexts);
                    intent.putExtras(bundle);
                    // 关闭此Activity
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.show(this, "请选择筛选项!");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 1.写回每个option的list值 2.筛选区间值
     */
    private ArrayList<Filter> collectSelectedFilters() {
        // 用来存放用户筛选的结果 = filterList中的元素
        for (int i = 0; i < filterItemViews.size(); i++) {
            // Each Filter's values list is changed in place, so the Filters in filterList end up
            // holding only the chosen values.
            SearchFilterItemView itemView = filterItemViews.get(i);
            Filter filter = filterList.get(i);
            String type = filter.getType();
            ArrayList<FilterValue> values = filter.getValues();
            @SuppressWarnings("unchecked")
            FilterOptionAdapter<String> adapter = itemView.adapter;
            if (type.equals("range")) {
                // Typed bounds replace all listed options with one FilterValue such as "3-10";
                // with no typed input, the listed options are trimmed like those of any other
                // filter.
                if (isRangeEmpty(itemView)) {
                    // 原理同普通属性
                    values.removeAll(selectValues(adapter, values));
                } else {
                    values.clear();
                    FilterValue rangeValue = new FilterValue();
                    rangeValue.setValue(buildRangeString(itemView));
                    values.add(rangeValue);
                }
                String leftEditInput = itemView.leftEditor.getText().toString().trim();
                String rightEditInput = itemView.rightEditor.getText().toString().trim();
                // Pads with nulls so the insert below lands at index i. Example: a range filter at
                // i = 2 with an empty list gets two nulls and then its label at index 2, where
                // restoreSelectedFilters later looks for it.
                while (rangeLabelTexts.size() < i) {
                    rangeLabelTexts.add(null);
                }
                // 保存输入框的内容，以便上次使用手动输入 类似选择题上次选择后再进入页面会反显
                if (!TextUtils.isEmpty(leftEditInput) && !TextUtils.isEmpty(rightEditInput)) {
                    RangeLabelText rangeLabelText = new RangeLabelText();
                    rangeLabelText.setLeftEditInput(leftEditInput);
                    rangeLabelText.setRightEditInput(rightEditInput);
                    rangeLabelTexts.add(i, rangeLabelText);
                }
                // 输入一个值 或者 0 变1 再变回0 - 都给数据，数据不为空
                if(!TextUtils.isEmpty(leftEditInput) && TextUtils.isEmpty(rightEditInput)){
                    RangeLabelText rangeLabelText = new RangeLabelText();
                    rangeLabelText.setLeftEditInput(leftEditInput);
                    rangeLabelText.setRightEditInput("");
                    rangeLabelTexts.add(i, rangeLabelText);
                }
                // With only the right bound typed, the saved left input becomes "0", matching
                // buildRangeString's default; with both editors empty, no label is stored.
                if(TextUtils.isEmpty(leftEditInput) && !TextUtils.isEmpty(rightEditInput)){
                    RangeLabelText rangeLabelText = new RangeLabelText();
                    rangeLabelText.setLeftEditInput("0");
                    rangeLabelText.setRightEditInput(rightEditInput);
                    rangeLabelTexts.add(i, rangeLabelText);
                }
            } else {
                values.removeAll(selectValues(adapter, values));
            }
        }
        // 返回最后结果
        return filterList;
    }

    /**
     * 收集未选中的项（"不限"被选中时为全部），供调用方从values中移除
     */
    private ArrayList<FilterValue> selectValues(FilterOptionAdapter<String> adapter, ArrayList<FilterValue> values) {
        ArrayList<FilterValue> list = new ArrayList<FilterValue>();
        Vector<Boolean> selected = adapter.selected;
        // Example: selected = [false, true, false] with values [A, B] collects only B, because
        // position i maps to values index i - 1, and the caller then removes B, leaving A. With
        // position 0 checked, every value is collected and the filter goes back with an empty
        // list.
        for (int i = 0; i < selected.size(); i++) {
            if (selected.elementAt(0)) {
                // 如果"不限一项被选中" 直接加入数据，退出循环
                list.addAll(values);
                break;
            }
            int p = 0;
            // The check skips position 0, the "不限" slot, which has no entry in values.
            if (i != p) {
                if (!selected.elementAt(i)) {
                    list.add(values.get(i - 1));
                }
            }
        }
        return list;
    }

    private boolean isRangeEmpty(SearchFilterItemView itemView) {
        // True when an editor is missing or both editors hold no text; a single typed bound counts
        // as not empty.
        return null == itemView.leftEditor
                || null == itemView.rightEditor
                || !(itemView.leftEditor.getText().length() > 0 || itemView.rightEditor.getText().length() > 0);
    }

    /**
     * 处理区间问题，当一个输入为空时
     */
    private String buildRangeString(SearchFilterItemView itemView) {
        String result;
        String left = itemView.leftEditor.getText().toString().trim();
        String right = itemView.rightEditor.getText().toString().trim();
        // A missing left bound becomes "0" and a missing right bound stays empty. With both
        // bounds, the smaller comes first: "10" and "3" give "3-10", equal bounds give "5-5", and
        // a right bound of "8" alone gives "0-8". With only a left bound the range stays open, for
        // example "7-". Integer.parseInt throws on non-numeric or out-of-range text.
        if (TextUtils.isEmpty(left)) {
            left = "0";
        }
        if (TextUtils.isEmpty(right)) {
            right = "";
        }
        if (!TextUtils.isEmpty(right)) {
            int leftInt = Integer.parseInt(left);
            int rightInt = Integer.parseInt(right);
            if (leftInt < rightInt) {
                result = leftInt + "-" + rightInt;
            } else {
                result = rightInt + "-" + leftInt;
            }
        } else {
            result = left + "-" + right;
        }
        return result;
    }

    public void showLoading() {
        // Dismisses any dialog still showing first; since hideLoading nulls the field, each call
        // shows a newly created LoadingDialog2.
        hideLoading();
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing when no dialog exists, so the callback can call it on both success and
        // error.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
