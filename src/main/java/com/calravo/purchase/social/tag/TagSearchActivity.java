/*
 * Search screen where the user picks one tag, which goes back to the caller as a FeedTagModel
 * under PARAM_TAG_DATA. start() puts tagType and keyword into the intent. initViews reads them,
 * sets up the top-bar search box, binds the views and asks TagSuggestPresenter for the first tags.
 * Text edits query the presenter again, and it answers through showTags, showRecommendTags or
 * showOrderResults. A tap on a list row, a tap on a flow tag or the IME Done key each build a
 * result through buildResultIntent and close the screen via onBackPressed.
 */
package com.calravo.purchase.social.tag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.adapter.wrapper.BaseRecyclerAdapter;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.orderlist.item.ProductItemBean;
import com.calravo.purchase.social.bean.FeedTagModel;
import com.calravo.purchase.social.photoprocess.customview.FlowLayoutWithHeader;
import com.calravo.purchase.social.publish.adapter.FeedTagAdapter;
import com.calravo.purchase.social.tag.adapter.OrderListAdapter;
import com.calravo.purchase.social.tag.adapter.TagListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagSearchActivity extends BaseMVPActivity implements TextView.OnEditorActionListener, TagSearchView {
    /**
     * These caller-supplied types decide three things: the IME action, whether the keyword is
     * prefilled, and the type that typeForTag writes onto returned tags.
     */
    public static String TYPE_PRODUCT = "product";
    public static String TYPE_COMMON = "common";
    public static String TYPE_ORDERLIST = "orderlist";

    EditText searchInput;//搜索框
    /**
     * The first of showRecommendTags or showOrderResults to run creates this adapter. Later calls
     * only swap its data, so it keeps the class chosen by that first call.
     */
    BaseRecyclerAdapter listAdapter;
    private RelativeLayout headContainer;//添加标签头部
    /**
     * Null until the first showTags call, after which it points at headFlow. updateRecommendTags
     * uses the null check to tell the first fill from later refreshes.
     */
    FlowLayoutWithHeader recommendFlow;
    private FlowLayoutWithHeader headFlow;
    private ListView tagListView;
    private String tagType;
    private String keyword;
    /**
     * Posts the delayed keyboard message. It is built with the activity, so it runs on the Looper
     * of the thread that creates the activity.
     */
    private SearchHandler searchHandler = new SearchHandler();
    /**
     * SearchTextWatcher writes both fields, trimmed, on every edit.
     */
    String beforeText;
    String afterText;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected BaseView getUi() {
        return createUi();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_tag_search;
    }

    /**
     * Factory hooks that createPresenter and getUi delegate to, so a subclass can supply a
     * different presenter or view.
     */
    protected TagSuggestPresenter newPresenter() {
        return new TagSuggestPresenter(false);
    }

    protected TagSearchView createUi() {
        return this;
    }

    @Override
    protected void initViews() {
        // Arguments are read first because initTopBar and the final loadTags call both use the
        // tagType and keyword stored here. bindViews must also run before setItemClickListener,
        // which uses tagListView.
        readArguments(getIntent());
        initTopBar();
        bindViews();
        setItemClickListener();
        ((TagSuggestPresenter) getPresenter()).loadTags(keyword, tagType);
    }

    /**
     * 初始化头部
     */
    private void initTopBar() {
        topBarView.setTopBarStyle(TopBarStyle.TAGSEARCH_STYLE);
        searchInput = topBarView.getMiddleView().getSearchView();
        searchInput.setFocusable(true);
        searchInput.setCursorVisible(true);
        searchInput.setHint(R.string.tag_search_hint);
        searchInput.setTextColor(getResources().getColor(R.color.default_text));
        searchInput.setImeOptions(getImeOptions());
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        searchInput.setOnEditorActionListener(this);
        // Order-list searches start with an empty box. Other types prefill the caller's keyword
        // and put the cursor after it.
        if (!TYPE_ORDERLIST.equals(tagType)) {
            if (!StringUtils.isEmpty(keyword)) {
                searchInput.setText(keyword);
                searchInput.setSelection(keyword.length());
            }
        }
        // Opening the keyboard is queued for 300 ms later through searchHandler.
        scheduleShowKeyboard();
        // The watcher is added after the prefill, so setting the keyword does not start a search
        // by itself. The first query comes from initViews instead.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        topBarView.getRightView().removeAllViews();
        topBarView.getRightView().addView(createRightView());
        // The right area holds a CustomTextView with empty text, and tapping the area closes the
        // screen.
        topBarView.getRightView().setOnClickListener(new BackClickListener(this));
    }

    private int getImeOptions() {
        // Order-list mode shows a Search key and other modes show Done. onEditorAction acts only
        // on Done, so the Search key is left unhandled there.
        return TYPE_ORDERLIST.equals(tagType) ? EditorInfo.IME_ACTION_SEARCH : EditorInfo.IME_ACTION_DONE;
    }

    private void scheduleShowKeyboard() {
        searchHandler.sendEmptyMessageDelayed(65538, 300L);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Done turns the typed text, cut by getSearchText, into a tag and returns it at once.
            selectShop(getSearchText(v));
            handled = true;
        }
        return handled;
    }

    @NonNull
    private String getSearchText(TextView v) {
        // Keeps characters 0 to 20 of the raw, untrimmed text of the box.
        return StringUtils.substring(v.getText().toString(), 0, 20);
    }

    private View createRightView() {
        TextView right = new CustomTextView(this);
        right.setText("");
        right.setTextSize(18);
        right.setTextColor(this.getResources().getColor(R.color.default_text));
        right.setPadding(DensityUtils.dpToPx(8), 0, DensityUtils.dpToPx(8), 0);
        return right;
    }

    private void bindViews() {
        EmptyView emptyView = (EmptyView) mViewFinder.find(R.id.emptyView);
        ((TagSuggestPresenter) getPresenter()).setEmptyView(emptyView);
        headContainer = (RelativeLayout) mViewFinder.find(R.id.headview_container);
        headFlow = ((FlowLayoutWithHeader) mViewFinder.find(R.id.headview));
        tagListView = (ListView) mViewFinder.find(R.id.tag_listview);
    }

    private void setItemClickListener() {
        tagListView.setOnItemClickListener(new SearchItemClickListener(this));
    }

    void searchTags(String keyword) {
        ((TagSuggestPresenter) getPresenter()).loadTags(keyword, tagType);
    }

    @Override
    public void showTags(List<FeedTagModel> tags) {
        updateRecommendTags(tags);
        // The flow is hidden when tags is empty. updateRecommendTags runs first, so recommendFlow
        // is set even in that case.
        ViewUtils.setGone(recommendFlow, AppUtils.isListEmpty(tags));
    }

    private void updateRecommendTags(List<FeedTagModel> tags) {
        if (recommendFlow == null) {
            recommendFlow = createRecommendFlow(tags);
        } else {
            // Later calls reuse the adapter built in createRecommendFlow, replace its data and
            // redraw the flow's children.
            FeedTagAdapter adapter = (FeedTagAdapter) recommendFlow.getAdapter();
            adapter.setData(tags);
            recommendFlow.refreshViews();
        }
    }

    private FlowLayoutWithHeader createRecommendFlow(List<FeedTagModel> tags) {
        // The header title, icon and 10 dp top padding are set only once, when the flow is first
        // filled.
        headFlow.setHeaderView(R.string.recommend_tag_text, R.drawable.icon_recommend_tag);
        headFlow.getHeaderView().setPadding(0, DensityUtils.dpToPx(10), 0, 0);
        // 使用FeedTagAdapter,使其变成流动布局
        FeedTagAdapter adapter = new FeedTagAdapter(this, 2);
        adapter.setData(tags);
        headFlow.setAdapter(adapter);
        // Taps here return the tag through HeaderItemClickListener instead of finishWithResult.
        headFlow.setOnItemClickListener(new HeaderItemClickListener(this));
        return headFlow;
    }

    @Override
    public void showRecommendTags(List<FeedTagModel> tags) {
        // The first call builds a TagListAdapter with one row layout. Later calls replace the data
        // and notify the existing adapter.
        if (listAdapter == null) {
            listAdapter = new TagListAdapter(this, tags, new int[]
                    {
                            R.layout.item_tag_search
                    });
            tagListView.setAdapter(listAdapter);
        } else {
            listAdapter.setData(tags);
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showOrderResults(ArrayList<ProductItemBean> products) {
        if (listAdapter == null) {
            // Order rows get an empty layout array. Their clicks are routed by the adapter's own
            // listener, set just below.
            listAdapter = new OrderListAdapter(this, products, new int[]
                    {});
            tagListView.setAdapter(listAdapter);
            ((OrderListAdapter) listAdapter).setItemClickListener(new OrderItemClickListener(this));
        } else {
            listAdapter.setData(products);
            listAdapter.notifyDataSetChanged();
        }
    }

    void onTagItemClicked(int position) {
        // The item comes from the list view's current adapter and may be a FeedTagModel or a
        // ProductItemBean. Any other type gives a null intent.
        Object item = tagListView.getAdapter().getItem(position);
        Intent data = buildResultIntent(item);
        finishWithResult(data);
    }

    private void selectShop(String shopName) {
        // The typed text becomes both the real name and the display name. The SHOP_NAME type is
        // then overwritten by typeForTag in buildTagIntent, so with tagType "common" the tag comes
        // back as SHOP_DESC.
        finishWithResult(buildResultIntent(new FeedTagModel("SHOP_NAME", shopName, shopName, "")));
    }

    private void finishWithResult(Intent data) {
        // A null intent, from an item of an unknown type, is only logged, and the screen stays
        // open.
        if (data == null) {
            Logger.e("social[TagSearchActivity]", "不应该出现这种现象！！！");
        } else {
            // RESULT_OK is set before onBackPressed finishes the activity, so the caller receives
            // it.
            this.setResult(Activity.RESULT_OK, data);
            onBackPressed();
        }
    }

    Intent buildResultIntent(Object item) {
        if (item instanceof FeedTagModel) {
            return buildTagIntent((FeedTagModel) item);
        } else if (item instanceof ProductItemBean) {
            return buildOrderIntent((ProductItemBean) item);
        }
        return null;
    }

    private Intent buildTagIntent(FeedTagModel tagModel) {
        // The model passed in is changed itself, not a copy: its type and display name are
        // overwritten.
        FeedTagModel data = tagModel;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        data.setType(typeForTag(tagType));
        // the row shows a prompt ("添加标签:  " + keyword); the tag keeps its name
        data.setDisplayName(data.getRealName());
        bundle.putSerializable("PARAM_TAG_DATA", data);
        intent.putExtras(bundle);
        return intent;
    }

    private Intent buildOrderIntent(ProductItemBean item) {
        FeedTagModel data = new FeedTagModel();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        data.setType(typeForTag(tagType));
        data.setRealName(productTitle(item));
        data.setDisplayName(productTitle(item));
        // The product id is taken from the first entry of the order's product list, so that list
        // must not be empty. The info string is JSON holding shopId and productId.
        data.setInfo(buildSearchQuery(item.getOrder().getShop_info().getId(), ((ProductModel) item.getOrder().getProduct_list().get(0)).getProduct_id()));
        data.setTagOid("");
        bundle.putSerializable("PARAM_TAG_DATA", data);
        intent.putExtras(bundle);
        return intent;
    }

    private String productTitle(ProductItemBean item) {
        // Cuts the title to characters 0 to 14. A null item gives an empty string.
        return item != null ? StringUtils.substring(item.getProduct().getProduct_title(), 0, 14) : "";
    }

    private String buildSearchQuery(String shopId, String productId) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("shopId", shopId);
        queryMap.put("productId", productId);
        return AppUtils.toJson(queryMap);
    }

    private String typeForTag(String tagType) {
        // Maps product to SHOP_NAME and common to SHOP_DESC. Anything else, including orderlist or
        // null, maps to PRODUCT.
        return TYPE_PRODUCT.equals(tagType) ? "SHOP_NAME" : TYPE_COMMON.equals(tagType) ? "SHOP_DESC" : "PRODUCT";
    }

    /**
     * Starts the screen for a result under requestCode, and the caller's onActivityResult receives
     * PARAM_TAG_DATA. The enter transition is applied right after starting.
     */
    public static void start(Activity activity, String tagType, String keyWord, int requestCode) {
        Intent intent = new Intent(activity, TagSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tagType", tagType);
        bundle.putString("tagKeyWord", keyWord);
        intent.putExtras(bundle);
        ActivityUtils.startActivityForResult(activity, intent, requestCode);
        AppUtils.overrideTransitionAnim(activity, false);
    }

    private boolean readArguments(Intent intent) {
        // Assumes the intent has extras, which start() always sets. Returns true when tagType is
        // empty.
        tagType = intent.getExtras().getString("tagType");
        keyword = intent.getExtras().getString("tagKeyWord");
        return TextUtils.isEmpty(tagType);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Result-returning taps, the top-bar right view and the system back key all end here, so
        // each close plays the exit transition.
        AppUtils.overrideTransitionAnim(this, true);
    }

    private class SearchHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // 延迟弹出软键盘
            if (msg.what == 65538) {
                // Runs after the 300 ms delay and asks the input method to show the keyboard for
                // the search box.
                InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchInput, 0);
            }
            super.handleMessage(msg);
        }
    }
}
