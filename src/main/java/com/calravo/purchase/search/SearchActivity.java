/*
 * Runs a search screen that swaps four fragments in one container: a default page, a suggestion
 * list, a hot-brand page and a result page built on FrontPageFragment. Typing in the search box is
 * caught by the TextWatcher callbacks and turned into suggestion views through delayed handler
 * messages. A keyboard action, the action label or an EventBus event stores the keyword in the
 * search history database and calls performSearch, which opens a web view, starts the default
 * word's template, or swaps in a new result fragment. Boolean flags track which fragment is
 * visible; they are saved with the filter state and read back before the layout is built, so
 * onCreate can show the same fragment again. Back presses step from results or suggestions to the
 * default page before the activity closes.
 */
package com.calravo.purchase.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.fragment.BaseFragment;
import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BuyResponse;
import com.calravo.purchase.app.model.Filter;
import com.calravo.purchase.app.model.FilterTag;
import com.calravo.purchase.app.model.RangeLabelText;
import com.calravo.purchase.app.model.Settings;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.storage.db.autogen.SearchRecord;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.view.topbarview.TopBarCollectionBtnView;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.app.view.topbarview.TopBarView;
import com.calravo.purchase.event.ChangeColorEvent;
import com.calravo.purchase.event.SearchFilterEvent;
import com.calravo.purchase.frontpage.category.FrontPageFragment;
import com.calravo.purchase.frontpage.scrolloptions.CategoryOptions;
import com.calravo.purchase.frontpage.scrolloptions.ScrollOptionsFactory;
import com.calravo.purchase.search.helper.SearchQueryParser;
import com.calravo.purchase.search.helper.SearchResetHelper;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.webview.MyWebViewActivity;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The activity is its own text watcher, click listener and editor-action listener; onCreate
 * registers it on the search input and on the two tappable views.
 */
public class SearchActivity extends BaseCoreActivity implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {
    private ImageView searchReturnIcon;
    /**
     * template, query and hint are set only by applyDefaultWord from the first default word;
     * performSearch and submitSearch consult them when the input is empty.
     */
    private String template;
    private String query;
    private String hint;
    private Banner defaultWord;
    /**
     * Fragment that last started an activity through startActivityFromFragment; onActivityResult
     * hands the result to it once and then clears it.
     */
    private Fragment pendingFragment;
    private TopBarView topBarView;
    private SearchFragment searchFragment;
    private SearchSuggestFragment searchSuggestFragment;
    private BaseFragment frontScrollFragment;
    private HotBrandFragment hotBrandFragment;
    /**
     * Set by showHotBrand and cleared by hideHotBrand; it is not written in onSaveInstanceState,
     * so after recreation it is always false.
     */
    private boolean isHotBrandFragmentShow;
    /**
     * lastPosition, tagPosition, selectedFilters and rangeLabelCache are filter state read and
     * written through the public accessors at the end of the class and carried across recreation
     * by the saved-state bundle.
     */
    private String lastPosition;
    private int tagPosition;
    private ArrayList<Filter> selectedFilters;
    private ArrayList<RangeLabelText> rangeLabelCache;
    LinearLayout searchBar;
    private TopBarCollectionBtnView topBarCollectionBtn;
    /**
     * Read from the intent in onCreate; when true, handleBackToDefault refuses to step back, so
     * back leaves the activity directly.
     */
    private boolean isSearchV3Jump = false;
    EditText searchInput = null;
    boolean openKeyboard = false;
    /**
     * At most one of these flags is meant to be true: showFragment clears all of them through the
     * hide methods before the caller sets its own.
     */
    private boolean isSearchShow = true;
    private boolean isSearchSuggestShow = false;
    private boolean isSearchResultShow = false;
    private String searchString = null;
    /**
     * oldString and newString hold the trimmed input text before and after the latest edit; both
     * are passed to the suggestion fragment.
     */
    private String oldString = null;
    private String newString = null;
    /**
     * Cleared before a programmatic setText so the suggestion message posted by afterTextChanged
     * is ignored; the handler sets it back to true after every message.
     */
    private boolean suggestEnabled = true;
    private boolean destroyed = false;
    private ArrayList<FilterTag> checkedTags = new ArrayList<>();
    private boolean isSearchV3JumpSearch = false;
    private CustomTextView searchTextView = null;
    private String jumpData = null;
    /**
     * The first tap on the input only sets this; later taps with non-empty text bring up
     * suggestions.
     */
    private boolean inputClicked = false;
    /**
     * These match the literals passed to setSearchBarMode: 0 for the default bar, 1 for the result
     * bar.
     */
    private final int modeDefault = 0;
    private final int modeResult = 1;
    /**
     * When true, a SearchEvent asking for the default UI finishes the activity instead of showing
     * the default page.
     */
    private boolean openedFromTemplate = false;
    /**
     * Created while the activity is constructed, so its messages run on the main thread and may
     * touch views.
     */
    private SearchHandler handler = new SearchHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(1);
        // Runs before setContentView so the restored flags decide which fragment the branches
        // below show, and so fragments the manager re-attached are found by tag and reused rather
        // than added a second time.
        restoreState(savedInstanceState);
        Log.i("SearchResultFragment", "SearchActivity  onCreate");
        setContentView(R.layout.activity_search);
        getWindow().setBackgroundDrawable(null);
        this.destroyed = false;
        ViewFinder viewFinder = new ViewFinder(this);
        this.topBarView = (TopBarView) findViewById(R.id.topBarView);
        this.searchInput = (EditText) viewFinder.find(R.id.searchInput);
        this.searchBar = (LinearLayout) viewFinder.find(R.id.ll_search);
        this.searchTextView = (CustomTextView) viewFinder.find(R.id.searchText);
        this.searchTextView.setOnClickListener(this);
        this.searchReturnIcon = (ImageView) viewFinder.find(R.id.searchReturn);
        this.searchReturnIcon.setOnClickListener(this);
        initTopBar();
        this.searchInput.clearFocus();
        if (getIntent() != null) {
            this.openKeyboard = getIntent().getBooleanExtra("keyOpenKeyboard", false);
        }
        this.searchInput.setOnEditorActionListener(this);
        this.searchInput.addTextChangedListener(this);
        this.searchInput.setOnClickListener(this);
        // isSearchShow starts as true, so a fresh launch always builds the default page; after
        // recreation any of the four branches may run instead.
        if (this.isSearchShow) {
            showSearchDefault();
            ((LinearLayout.LayoutParams) this.searchInput.getLayoutParams()).setMargins(DensityUtils.dpToPx(15.0f), 0, DensityUtils.dpToPx(15.0f), 0);
        }
        if (this.isSearchSuggestShow) {
            showSuggest(this.oldString, this.newString);
        }
        if (this.isSearchResultShow) {
            // Rebuilds the result page from the restored searchString.
            performSearch(buildSuggestParams(), this.searchString);
        }
        if (this.isHotBrandFragmentShow) {
            showHotBrand();
        }
        // Template launch: the query extra is a JSON object whose "q" value is URL-encoded, e.g.
        // {"q":"red%20shoes"} searches for "red shoes". A missing "q" or bad JSON throws, is
        // logged, and leaves the default page in place.
        if (!(getIntent() == null || getIntent().getExtras() == null)) {
            Bundle templateJump = getIntent().getExtras();
            String template = templateJump.getString("template");
            String query = templateJump.getString("query");
            if (!TextUtils.isEmpty(template) && !TextUtils.isEmpty(query)) {
                try {
                    JSONObject queryJson = new JSONObject(query);
                    if (queryJson != null && !TextUtils.isEmpty(queryJson.getString("q"))) {
                        String q = URLDecoder.decode(queryJson.getString("q"), "UTF-8");
                        // Set before setText so the suggestion message posted by afterTextChanged
                        // is dropped and the results page stays in front.
                        this.suggestEnabled = false;
                        this.searchInput.setText(q);
                        this.searchString = q;
                        performSearch(query, q);
                        this.openedFromTemplate = true;
                    }
                } catch (Exception e) {
                    Logger.log(e.getMessage());
                }
            }
        }
        if (getIntent() != null) {
            this.isSearchV3Jump = getIntent().getBooleanExtra("is_search_v3_jump", false);
            // For this jump the text is filled in, the cursor moved to the end, and any pending
            // suggestion message replaced by one sent 10 ms later, so suggestions for the jump
            // text appear once.
            if (this.isSearchV3Jump) {
                enterFilterMode();
                this.jumpData = getIntent().getExtras().getString("search_v3_jump_data");
                this.searchInput.setText(this.jumpData);
                moveCursorToEnd(this.searchInput);
                this.handler.removeMessages(65537);
                this.handler.sendEmptyMessageDelayed(65537, 10);
                trackSearch(this);
            }
            this.isSearchV3JumpSearch = getIntent().getBooleanExtra("is_search_v3_jump_search", false);
            // The flag is assigned before setText, so afterTextChanged posts no suggestion and the
            // search is submitted directly.
            if (this.isSearchV3JumpSearch) {
                enterFilterMode();
                String searchKWord = getIntent().getExtras().getString("search_v3_jump_data");
                this.searchString = searchKWord;
                this.searchInput.setText(searchKWord);
                moveCursorToEnd(this.searchInput);
                submitSearch(searchKWord);
            }
        }
        // The keyboard is requested 100 ms after creation on every launch; handling this message
        // also sets suggestEnabled back to true.
        this.handler.sendEmptyMessageDelayed(65538, 100);
        // Registered last and unregistered in onDestroy; the onEventMainThread methods below are
        // delivered on the main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * The middle of the top bar becomes a two-button view: the left button leads back to the
     * search page, the right to hot brands, and the bar's left text view acts as back.
     */
    private void initTopBar() {
        this.topBarView.setTopBarStyle(TopBarStyle.BASIC_STYLE_1);
        this.topBarView.setBackgroundResource(R.drawable.detail_topbar_bg);
        this.topBarCollectionBtn = new TopBarCollectionBtnView(getApplicationContext());
        this.topBarCollectionBtn.setLeftTitleText(getResources().getString(R.string.search_text));
        this.topBarCollectionBtn.setRightTitleText(getResources().getString(R.string.search_hot_brand_title));
        this.topBarView.getMiddleView().removeAllViews();
        this.topBarView.getMiddleView().addView(this.topBarCollectionBtn);
        this.topBarView.getLeftView().setOnLeftTextViewClickListener(new BackClickListener(this));
        this.topBarCollectionBtn.setOnLeftBtnClickListener(new SearchShowClickListener(this));
        this.topBarCollectionBtn.setOnRightBtnClickListener(new BrandClickListener(this));
    }

    /**
     * Hides the top bar, shows the return icon, narrows the input margins and switches the action
     * label to the text that onClick maps to openFilter.
     */
    public void enterFilterMode() {
        this.topBarView.setVisibility(8);
        this.searchReturnIcon.setVisibility(0);
        ((LinearLayout.LayoutParams) this.searchInput.getLayoutParams()).setMargins(0, 0, DensityUtils.dpToPx(5.0f), 0);
        this.searchTextView.setText("筛选");
    }

    /**
     * A SearchEvent either asks for the default page or carries a keyword to search. The setText
     * call posts a suggestion message, but that message runs later on the same thread, so clearing
     * suggestEnabled after setText still suppresses it.
     */
    public void onEventMainThread(SearchEvent event) {
        if (event != null) {
            if (event.isSwitchSearchDefaultUI()) {
                if (this.openedFromTemplate) {
                    super.finish();
                } else {
                    showSearchDefault();
                }
            } else if (event.getSearchString() != null) {
                this.searchString = event.getSearchString();
                this.searchInput.setText(this.searchString);
                SearchRecord searchRecord = new SearchRecord();
                searchRecord.setKeyword(event.getSearchString());
                // The stored record for the keyword is deleted before the new one is inserted.
                StorageDbManager.getInstance(this).deleteSearchRecord(event.getSearchString());
                StorageDbManager.getInstance(this).insertSearchRecord(searchRecord);
                this.suggestEnabled = false;
                performSearch(buildSuggestParams(), this.searchString);
            }
        }
    }

    /**
     * The history record and the input keep the raw text, while the search itself runs with
     * punctuation replaced by spaces.
     */
    public void onEventMainThread(TabSearchEvent event) {
        if (event != null && event.getSearchString() != null) {
            this.searchString = event.getSearchString();
            this.searchInput.setText(this.searchString);
            SearchRecord searchRecord = new SearchRecord();
            searchRecord.setKeyword(event.getSearchString());
            StorageDbManager.getInstance(this).deleteSearchRecord(event.getSearchString());
            StorageDbManager.getInstance(this).insertSearchRecord(searchRecord);
            String keyword = AppUtils.replacePunctuation(event.getSearchString(), " ");
            this.suggestEnabled = false;
            this.searchString = keyword;
            performSearch(buildSuggestParams(), keyword);
        }
    }

    /**
     * Hides the keyboard 10 ms later through the handler.
     */
    public void onEventMainThread(ListViewScrollSearchEvent event) {
        if (event != null) {
            this.handler.sendEmptyMessageDelayed(65539, 10);
        }
    }

    /**
     * Recolors the action label for the two known values; any other value is ignored.
     */
    public void onEventMainThread(ChangeColorEvent event) {
        switch (event) {
            case SEARCH_CHANGE_COLOR_EVENT_RED:
                Logger.log("SEARCH_CHANGE_COLOR_EVENT_RED-------->");
                this.searchTextView.setTextColor(CalravoApplication.getInstance().getResources().getColor(R.color.color_red));
                return;
            case SEARCH_CHANGE_COLOR_EVENT_NONE:
                Logger.log("SEARCH_CHANGE_COLOR_EVENT_NONE-------->");
                this.searchTextView.setTextColor(CalravoApplication.getInstance().getResources().getColor(R.color.color_dark_gray));
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        Log.i("SearchActivity", "onDestroy");
        // Set before unregistering so any show or hide queued after this point commits no fragment
        // transaction.
        this.destroyed = true;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("keyIsSearchShow", this.isSearchShow);
        outState.putBoolean("keyIsSearchSuggestShow", this.isSearchSuggestShow);
        outState.putBoolean("keyIsSearchResultShow", this.isSearchResultShow);
        outState.putString("keySearchString", this.searchString);
        outState.putString("keyOldString", this.oldString);
        outState.putString("keyNewString", this.newString);
        outState.putSerializable("searchchekedtag", this.checkedTags);
        outState.putInt("searchtagposition", this.tagPosition);
        outState.putString("searchlastposition", this.lastPosition);
        outState.putSerializable("searchrangelabelcache", this.rangeLabelCache);
        outState.putSerializable("searchselectedfilterlist", this.selectedFilters);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        restoreState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Does nothing on a first launch, when the bundle is null. On recreation it runs from onCreate
     * and again from onRestoreInstanceState, which reapplies the saved values over any flags
     * changed while onCreate ran.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.isSearchShow = savedInstanceState.getBoolean("keyIsSearchShow");
            this.isSearchSuggestShow = savedInstanceState.getBoolean("keyIsSearchSuggestShow");
            this.isSearchResultShow = savedInstanceState.getBoolean("keyIsSearchResultShow");
            this.searchString = savedInstanceState.getString("keySearchString");
            this.newString = savedInstanceState.getString("keyNewString");
            this.oldString = savedInstanceState.getString("keyOldString");
            this.checkedTags = (ArrayList) savedInstanceState.get("searchchekedtag");
            this.lastPosition = savedInstanceState.getString("searchlastposition");
            this.tagPosition = savedInstanceState.getInt("searchtagposition");
            this.selectedFilters = (ArrayList) savedInstanceState.getSerializable("searchselectedfilterlist");
            this.rangeLabelCache = (ArrayList) savedInstanceState.getSerializable("searchrangelabelcache");
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = fm.findFragmentByTag("tagFrontScrollFragment");
            if (fragment != null) {
                this.frontScrollFragment = (BaseFragment) fragment;
            }
            Fragment f = fm.findFragmentByTag("tagSearchFragment");
            if (f != null) {
                this.searchFragment = (SearchFragment) f;
            }
            Fragment suggestFragment = fm.findFragmentByTag("tagSearchSuggestFragment");
            if (suggestFragment != null) {
                this.searchSuggestFragment = (SearchSuggestFragment) suggestFragment;
            }
            Fragment hotBrandFragment = fm.findFragmentByTag("tagSearchHotBrandFragment");
            if (hotBrandFragment != null) {
                this.hotBrandFragment = (HotBrandFragment) hotBrandFragment;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Each time the window gains focus with openKeyboard set, the keyboard is requested one
        // second later on AppManager's handler.
        if (hasFocus && this.openKeyboard && this.searchInput != null) {
            AppManager.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((InputMethodManager) SearchActivity.this.searchInput.getContext().getSystemService("input_method")).showSoftInput(SearchActivity.this.searchInput, 0);
                }
            }, 1000);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchReturn:
                onBackPressed();
                // Goes back first, then hides the keyboard 10 ms later.
                this.handler.sendEmptyMessageDelayed(65539, 10);
                return;
            case R.id.searchInput:
                UmengStat.trackEvent(this, "search_box");
                // The first tap, or any tap on blank text, only records the click. For example,
                // tap once, type "tv", tap again: the second tap posts a suggestion message for
                // "tv".
                if (!this.inputClicked || TextUtils.isEmpty(this.searchInput.getText().toString().trim())) {
                    this.inputClicked = true;
                    return;
                }
                this.handler.sendEmptyMessageDelayed(65537, 10);
                return;
            case R.id.searchText:
                // The label's current text picks the action: the text set by showSearchDefault and
                // showSuggest submits, the one set by enterFilterMode opens the filter.
                if (this.searchTextView.getText().equals("搜索")) {
                    submitSearch(null);
                    return;
                } else if (this.searchTextView.getText().equals("筛选")) {
                    openFilter();
                    UmengStat.trackEvent(this, "category_and_search_screen");
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Takes the given keyword or, when empty, the typed text. Empty text is allowed only if the
     * input shows a hint, in which case the keyword comes from the default word's query.
     */
    private void submitSearch(String keyword) {
        UmengStat.trackEvent(this, "search_search");
        if (TextUtils.isEmpty(keyword)) {
            keyword = this.searchInput.getText().toString();
        }
        String hintKeyword = this.searchInput.getHint().toString().trim();
        // Text that is only whitespace is rejected even when a hint exists: "   " trims to "" and
        // shows the empty-search toast.
        if (keyword.length() > 0) {
            keyword = keyword.trim();
            if (TextUtils.isEmpty(keyword)) {
                ToastUtils.show(this, R.string.search_string_empty);
                return;
            }
        }
        if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(hintKeyword)) {
            ToastUtils.show(this, R.string.search_string_empty);
            return;
        }
        SearchRecord searchRecord = new SearchRecord();
        searchRecord.setKeyword(keyword);
        StorageDbManager.getInstance(this).deleteSearchRecord(keyword);
        StorageDbManager.getInstance(this).insertSearchRecord(searchRecord);
        ActivityUtils.hideKeyboard(this.searchInput, this);
        // Only reached with a non-empty hint; the default word's query is parsed for the keyword
        // to search.
        if (TextUtils.isEmpty(keyword)) {
            keyword = SearchQueryParser.parseQuery(this.query);
        }
        // searchString must be set before performSearch, because the request JSON and the result
        // fragment both read this field.
        this.searchString = keyword;
        performSearch(buildSuggestParams(), this.searchString);
    }

    private void openFilter() {
        EventBus.getDefault().post(new SearchFilterEvent());
    }

    /**
     * Checks run in order: no keyword and no hint, then two cases where the box is empty but a
     * default word exists, then web-view mode, and finally the in-app result page.
     */
    private void performSearch(String query, String keyword) {
        // The bar switches to result height first, even when a check below returns early.
        setSearchBarMode(1);
        if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(this.hint)) {
            ToastUtils.show(this, R.string.search_string_empty);
            return;
        }
        String finlKeyword = this.searchInput.getText().toString().trim();
        // An empty box whose default word is marked to jump nowhere only shows the empty-search
        // toast.
        if (this.defaultWord != null && !TextUtils.isEmpty(this.hint) && TextUtils.isEmpty(finlKeyword) && this.template != null && this.template.equals("NULL_TEMPLATE_JUMP_NOWHERE")) {
            ToastUtils.show(this, R.string.search_string_empty);
            return;
        } else if (this.defaultWord != null && !TextUtils.isEmpty(this.hint) && TextUtils.isEmpty(finlKeyword) && hasTemplateJump() && !this.template.equalsIgnoreCase("SEARCH")) {
            TemplateUtils.startTemplate(this.defaultWord);
            return;
        } else {
            Settings mSettings = AppManager.getInstance().getSettings();
            // In web-view mode the keyword is URL-encoded and appended to the search URL, e.g.
            // "red shoes" becomes "red+shoes". If this throws, the error is logged and the in-app
            // result page is used instead.
            if (mSettings != null && mSettings.isSearchModeWebView() && mSettings.getSearchUrl() != null) {
                try {
                    if (StringUtils.isBlank(keyword)) {
                        ToastUtils.show(this, R.string.search_string_empty);
                        return;
                    }
                    MyWebViewActivity.start(this, getString(R.string.search_text), mSettings.getSearchUrl() + URLEncoder.encode(keyword, "UTF-8"));
                    return;
                } catch (Exception e) {
                    Logger.log(e.getMessage());
                }
            }
            Bundle args = new Bundle();
            args.putString("template", getTemplateName());
            args.putString("query", buildSearchParams());
            args.putString("searchString", keyword);
            // The old result fragment is removed before the new one is added under the same tag,
            // so the manager holds one tagged result page.
            if (canShowFragment()) {
                enterFilterMode();
                if (this.frontScrollFragment != null) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.remove(this.frontScrollFragment);
                    ft.commitAllowingStateLoss();
                }
                this.frontScrollFragment = createSearchResultFragment();
                FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
                this.frontScrollFragment.setArguments(args);
                ft2.add(R.id.searchFragmentContainer, this.frontScrollFragment, "tagFrontScrollFragment");
                ft2.commitAllowingStateLoss();
                // showFragment clears every visibility flag, so isSearchResultShow is set after
                // it.
                showFragment(this.frontScrollFragment);
                this.isSearchResultShow = true;
                try {
                    this.searchInput.setSelection(this.searchInput.getText().length());
                } catch (Exception e2) {
                    Logger.log(e2.getMessage());
                }
            }
        }
    }

    /**
     * Produces a JSON object string such as
     * {"module":"search","function":"keyword","type":"keyword","keyword":"tv","page":"1"}; key
     * order follows the HashMap.
     */
    public String buildSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("module", "search");
        params.put("function", "keyword");
        params.put("type", "keyword");
        params.put("keyword", this.searchString);
        params.put("page", "1");
        return JSON.toJSONString(params);
    }

    /**
     * Template name passed to the result fragment in its arguments.
     */
    public String getTemplateName() {
        return "SEARCH";
    }

    /**
     * The keyword comes from searchString, not from a parameter, and every call logs a tracking
     * event.
     */
    private BaseFragment createSearchResultFragment() {
        UmengStat.trackEvent(this, "search_list_default");
        CategoryOptions options = (CategoryOptions) new ScrollOptionsFactory().createOptions("SEARCH");
        options.setSearchKeyword(this.searchString);
        FrontPageFragment result = new FrontPageFragment();
        result.setCategory(options);
        return result;
    }

    /**
     * True only when the default word supplied both a template and a query.
     */
    private boolean hasTemplateJump() {
        return !TextUtils.isEmpty(this.template) && !TextUtils.isEmpty(this.query);
    }

    /**
     * Builds the same keyword JSON as buildSearchParams; onCreate and the event handlers pass it
     * as performSearch's first argument.
     */
    private String buildSuggestParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("module", "search");
        params.put("function", "keyword");
        params.put("type", "keyword");
        params.put("keyword", this.searchString);
        params.put("page", "1");
        return JSON.toJSONString(params);
    }

    /**
     * Reverses enterFilterMode and restores the taller bar. If the activity is finishing before a
     * search fragment exists, it returns after the layout changes without showing any fragment.
     * Only an existing fragment has its history refreshed.
     */
    final void showSearchDefault() {
        setSearchBarMode(0);
        this.searchTextView.setText("搜索");
        this.searchReturnIcon.setVisibility(8);
        ((LinearLayout.LayoutParams) this.searchInput.getLayoutParams()).setMargins(DensityUtils.dpToPx(10.0f), 0, DensityUtils.dpToPx(5.0f), 0);
        this.topBarView.setVisibility(0);
        boolean needToRefresh = true;
        if (this.searchFragment == null) {
            if (!canShowFragment()) {
                return;
            }
            this.searchFragment = new SearchFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.searchFragmentContainer, this.searchFragment, "tagSearchFragment");
            ft.commitAllowingStateLoss();
            needToRefresh = false;
        }
        showFragment(this.searchFragment);
        if (needToRefresh) {
            this.searchFragment.refreshHistory();
        }
        this.isSearchShow = true;
    }

    /**
     * Creates the suggestion fragment once and reuses it for later keywords; the label returns to
     * the submit text.
     */
    private void showSuggest(String oldKeyword, String suggestKeyword) {
        this.searchTextView.setText("搜索");
        if (this.searchSuggestFragment == null) {
            if (!canShowFragment()) {
                return;
            }
            this.searchSuggestFragment = new SearchSuggestFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.searchFragmentContainer, this.searchSuggestFragment, "tagSearchSuggestFragment");
            ft.commitAllowingStateLoss();
        }
        this.searchSuggestFragment.setKeywords(oldKeyword, suggestKeyword);
        showFragment(this.searchSuggestFragment);
        this.isSearchSuggestShow = true;
    }

    /**
     * Creates the hot-brand fragment on first use, then hides the keyboard 200 ms after showing
     * it.
     */
    final void showHotBrand() {
        if (this.hotBrandFragment == null) {
            if (!canShowFragment()) {
                return;
            }
            this.hotBrandFragment = new HotBrandFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.searchFragmentContainer, this.hotBrandFragment, "tagSearchHotBrandFragment");
            ft.commitAllowingStateLoss();
        }
        showFragment(this.hotBrandFragment);
        this.isHotBrandFragmentShow = true;
        this.handler.sendEmptyMessageDelayed(65539, 200);
        Logger.log("mIsHotBrandFragmentSho-->" + this.isHotBrandFragmentShow);
    }

    /**
     * Hides all four fragments, each in its own transaction, then shows the target. A null target
     * or a finishing activity changes nothing, not even the flags.
     */
    private void showFragment(Fragment targetFragment) {
        if (isFragmentShowable(targetFragment)) {
            hideSearchResult();
            hideSearchDefault();
            hideSuggest();
            hideHotBrand();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(targetFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * canShowFragment is the same check without the null test, used before a fragment is created.
     */
    private boolean isFragmentShowable(Fragment targetFragment) {
        return targetFragment != null && !this.destroyed && !isFinishing();
    }

    private boolean canShowFragment() {
        return !this.destroyed && !isFinishing();
    }

    /**
     * Hiding a null fragment is skipped, but the hide methods below clear their flag either way.
     */
    private void hideFragment(Fragment targetFragment) {
        if (isFragmentShowable(targetFragment)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(targetFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    private void hideSuggest() {
        hideFragment(this.searchSuggestFragment);
        this.isSearchSuggestShow = false;
    }

    private void hideSearchDefault() {
        hideFragment(this.searchFragment);
        this.isSearchShow = false;
    }

    private void hideSearchResult() {
        hideFragment(this.frontScrollFragment);
        this.isSearchResultShow = false;
    }

    private void hideHotBrand() {
        hideFragment(this.hotBrandFragment);
        this.isHotBrandFragmentShow = false;
    }

    /**
     * Mode 0 gives a 58 dp bar with 5 dp padding on top, right and bottom; any other value gives a
     * 48 dp bar with no padding.
     */
    private void setSearchBarMode(int mode) {
        if (mode == 0) {
            this.searchBar.getLayoutParams().height = DensityUtils.dpToPx(58.0f);
            this.searchBar.setPadding(0, DensityUtils.dpToPx(5.0f), DensityUtils.dpToPx(5.0f), DensityUtils.dpToPx(5.0f));
            return;
        }
        this.searchBar.getLayoutParams().height = DensityUtils.dpToPx(48.0f);
        this.searchBar.setPadding(0, 0, 0, 0);
    }

    /**
     * Inner class so messages can reach the activity's fields; what codes 65537 to 65539 do is
     * listed in the comment on handleMessage.
     */
    private class SearchHandler extends Handler {
        private SearchHandler() {
        }

        // 65537: show suggestions, 65538: show the soft keyboard, 65539: hide the soft keyboard
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 65537 && SearchActivity.this.suggestEnabled) {
                SearchActivity.this.showSuggest(SearchActivity.this.oldString, SearchActivity.this.newString);
            }
            if (msg.what == 65538) {
                ((InputMethodManager) SearchActivity.this.searchInput.getContext().getSystemService("input_method")).showSoftInput(SearchActivity.this.searchInput, 0);
            }
            if (msg.what == 65539) {
                ((InputMethodManager) SearchActivity.this.searchInput.getContext().getSystemService("input_method")).hideSoftInputFromWindow(SearchActivity.this.searchInput.getWindowToken(), 0);
            }
            // Every message re-enables suggestions, so a suppression lasts only until the next
            // message of any kind is handled.
            SearchActivity.this.suggestEnabled = true;
            super.handleMessage(msg);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so it overrides the default exit transition.
        AppUtils.overrideTransitionAnim(this, true);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Submits on the IME search action (3) or on the search (84) or enter (66) key; returning
        // true consumes the event.
        if (actionId == 3) {
            submitSearch(null);
            return true;
        } else if (event != null) {
            int keyCode = event.getKeyCode();
            if (84 == keyCode) {
                submitSearch(null);
                return true;
            }
            if (66 == keyCode) {
                submitSearch(null);
                return true;
            }
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Records the trimmed text as it was before the edit.
        this.oldString = this.searchInput.getText().toString().trim();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Pending suggestion messages are removed first, so fast typing leaves one: typing "a"
        // then "ab" within 10 ms shows suggestions for "ab" only. Emptied text cancels any pending
        // suggestion.
        this.newString = this.searchInput.getText().toString().trim();
        this.handler.removeMessages(65537);
        if (!TextUtils.isEmpty(this.newString) && !this.isSearchV3JumpSearch) {
            this.handler.sendEmptyMessageDelayed(65537, 10);
        }
        // Runs the reset helper on every text change.
        trackSearch(this);
    }

    @Override
    public void onBackPressed() {
        // The reset helper runs before the back handling decides whether to leave.
        trackSearch(this);
        if (!handleBackToDefault()) {
            // Result code 2 with an empty intent is set before super.onBackPressed closes the
            // activity.
            setResult(2, new Intent());
            super.onBackPressed();
        }
    }

    /**
     * Delegates to SearchResetHelper.resetAll for this activity.
     */
    private void trackSearch(SearchActivity activity) {
        SearchResetHelper.resetAll(activity);
    }

    /**
     * Returns true when back was handled by going to the default page. From results the page
     * switches first and the text is cleared after; from suggestions the text is cleared first,
     * which cancels pending suggestion messages.
     */
    private boolean handleBackToDefault() {
        if (this.isSearchV3Jump) {
            return false;
        }
        if (this.isSearchResultShow) {
            showSearchDefault();
            this.searchInput.setText("");
            return true;
        } else if (!this.isSearchSuggestShow) {
            return false;
        } else {
            this.searchInput.setText("");
            showSearchDefault();
            return true;
        }
    }

    /**
     * Only the first banner is used; an empty list leaves the hint, template and query unchanged.
     */
    public void applyDefaultWord(BuyResponse response) {
        ArrayList<Banner> banners = response.getData().getDefaultWordList();
        if (!AppUtils.isListEmpty(banners)) {
            this.defaultWord = banners.get(0);
            if (this.defaultWord != null) {
                this.hint = this.defaultWord.getTitle();
                this.template = this.defaultWord.getTemplate();
                this.query = this.defaultWord.getQuery();
                this.searchInput.setHint(this.hint);
            }
        }
    }

    private void moveCursorToEnd(EditText text) {
        Editable editable = text.getText();
        Selection.setSelection(editable, editable.length());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("SearchActivity", "SearchActivity   onRestart,mIsSearchFragmentShow-->" + this.isSearchShow);
    }

    @Override
    public void startActivityFromFragment(Fragment f, Intent intent, int requestCode) {
        super.startActivityFromFragment(f, intent, requestCode);
        // Only the last fragment to start an activity is remembered; a later call replaces it.
        this.pendingFragment = f;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.pendingFragment != null) {
            // Keeps the lower 16 bits of the request code, e.g. 0x20007 becomes 7. The fragment is
            // then cleared, so the next result goes to super unless another fragment has started
            // an activity.
            this.pendingFragment.onActivityResult(requestCode & 0xffff, resultCode, data);
            this.pendingFragment = null;
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the list itself, so callers change the activity's state directly; it is written to
     * the saved-state bundle in onSaveInstanceState.
     */
    public ArrayList<FilterTag> getCheckedTags() {
        return this.checkedTags;
    }

    public int getTagPosition() {
        return this.tagPosition;
    }

    public void setTagPosition(int tagPosition) {
        this.tagPosition = tagPosition;
    }

    public String getLastPosition() {
        return this.lastPosition;
    }

    public void setLastPosition(String lastPosition) {
        this.lastPosition = lastPosition;
    }

    public ArrayList<Filter> getSelectedFilters() {
        return this.selectedFilters;
    }

    public void setSelectedFilters(ArrayList<Filter> selectedFilters) {
        this.selectedFilters = selectedFilters;
    }

    public ArrayList<RangeLabelText> getRangeLabelCache() {
        return this.rangeLabelCache;
    }

    public void setRangeLabelCache(ArrayList<RangeLabelText> rangeLabelCache) {
        this.rangeLabelCache = rangeLabelCache;
    }
}
