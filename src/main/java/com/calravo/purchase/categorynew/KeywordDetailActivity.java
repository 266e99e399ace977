/*
 * Shows results for a keyword by hosting a FrontPageFragment built with search options, under a
 * top bar with a search box and a right-hand button. Typing in or submitting the box does not
 * search here: it starts SearchActivity for a result with request code 2, and two flags stop the
 * text watcher and editor action from firing again until that result returns. Filter state
 * (checked tags, selected filters, range labels, tab positions) is kept here, read and written by
 * fragments through the accessors, and saved across recreation. Results for requests a fragment
 * started go back to that fragment.
 */
package com.calravo.purchase.categorynew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.fragment.BaseFragment;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Filter;
import com.calravo.purchase.app.model.FilterTag;
import com.calravo.purchase.app.model.RangeLabelText;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.app.view.topbarview.TopBarView;
import com.calravo.purchase.event.ChangeColorEvent;
import com.calravo.purchase.frontpage.category.FrontPageFragment;
import com.calravo.purchase.frontpage.scrolloptions.ScrollOptionsFactory;
import com.calravo.purchase.search.SearchActivity;
import com.calravo.purchase.search.helper.SearchQueryParser;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/** 关键词详情页 */
public class KeywordDetailActivity extends BaseCoreActivity implements TextWatcher,
        View.OnClickListener, TextView.OnEditorActionListener {

	// 标题栏
    public TopBarView topBarView;

	/**
	 * Starts as an empty list rather than null; a restore replaces it with the saved list.
	 */
	private ArrayList<FilterTag> checkedTags = new ArrayList<FilterTag>();
    /**
     * Holds the key last submitted from the keyboard; it is written to the saved state.
     */
    private String keySearchString = null;

	// tabposition、filterList、选中的标签等相关
	private String lastTagPosition;
	private ArrayList<Filter> selectedFilters;
	private ArrayList<RangeLabelText> rangeLabelCache;
	private int tagPosition;

	// 正在请求
	private Fragment pendingFragment;

    private String query;
    private String template;
    private Bundle extras;
    private BaseFragment contentFragment;
    private String title;
	/**
	 * The title as the top bar reports it after setTitle; onActivityResult writes it back into the
	 * search box.
	 */
	private String topBarTitle;

	// ~ Methods
	// ========================================================================================================

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // SOFT_INPUT_STATE_UNCHANGED leaves the keyboard's visibility as it was when the window
        // gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

        // Restored before the layout and fragment are created, so both see the saved filter state.
        restoreState(savedInstanceState);

		setContentView(R.layout.activity_keyword_detail);

		// Actionbar
		getWindow().setBackgroundDrawable(null);
		topBarView = (TopBarView) findViewById(R.id.keywordDetailTopBar);

		// 搜索框
		searchEdit = topBarView.getMiddleView().getSearchView();
		searchEdit.setOnEditorActionListener(this);
		searchEdit.addTextChangedListener(this);
		// Tapping the box passes its current text to openSearch.
		searchEdit.setOnClickListener(new KeywordSearchClickListener(this));

		// 标题栏监听
		initTopBar();

		// 参数为空则当前页面没有创建的必要
		if (getIntent() == null) {
			finish();
			return;
		}
		if (getIntent().getExtras() == null) {
			finish();
			return;
		}
		// 接收参数
		extras = getIntent().getExtras();
		this.template = extras.getString("template");
		this.query = extras.getString("query");
		this.title = extras.getString("title");

		if (TextUtils.isEmpty(template) || TextUtils.isEmpty(query)) {
			finish();
			return;
		}
        // Registered only after the page passes its checks, just before the fragment is added.
        EventBus.getDefault().register(this);

		// 创建fragment
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		contentFragment = createSearchFragment();
		// 构造参数
		contentFragment.setArguments(extras);
		transaction.replace(R.id.keywordDetailFragmentContainer, contentFragment);
		// Commits without the state-loss check, as the category detail page does.
		transaction.commitAllowingStateLoss();
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
	    Log.i("KeywordDetailActivity", "onDestroy");
        EventBus.getDefault().unregister(this);

    }

	// 创建搜索页Fragment
    private BaseFragment createSearchFragment() {
        FrontPageFragment fragment = new FrontPageFragment();
        // SEARCH_V3
        fragment.setCategory(new ScrollOptionsFactory().createOptions("SEARCH_V3"));
        return fragment;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Copies the title into the top bar, reads it back and puts it in the search box with the
        // cursor after the last character. The null check covers calls made before onCreate finds
        // the top bar.
        super.setTitle(title);
        if(topBarView !=null ){
            topBarView.getMiddleView().setTopBarTitle(String.valueOf(title));
			topBarTitle = topBarView.getMiddleView().getTopBarTitle();
            topBarView.getMiddleView().setSearchText(topBarTitle);
			topBarView.getMiddleView().getSearchView().setSelection(topBarTitle.length());
        }
    }

    // 初始化TopBarView
	private void initTopBar() {
		// 样式 TopBarStyle.SEARCH_THREE_STYLE
		topBarView.setTopBarStyle(TopBarStyle.SEARCH_THREE_STYLE);

		// 返回
		topBarView.getLeftView().setOnLeftTextViewClickListener(
				new KeywordBackClickListener(this));

		// 筛选
		topBarView.getRightView().setRightTextViewText("\u7b5b\u9009");
		// Clicks on the right-hand text go to KeywordSearchClickListener2 with this activity.
		topBarView.getRightView().setOnRightTextViewClickListener(
				new KeywordSearchClickListener2(this));

	}
	// ===============================================================================
	// For keeping a track of the pending fragments
	// ===============================================================================
	@Override
	public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
		// Remembers the last fragment that started an activity for a result so its result goes
		// straight back to it. A second start before the result arrives replaces it.
		super.startActivityFromFragment(fragment, intent, requestCode);
		// A request code of -1 expects no result, so only launches that return a result are
		// remembered.
		if (requestCode != -1) {
			pendingFragment = fragment;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On returning from the search screen with result 2, the box is reset to the top bar title
        // with the watcher off, so setText cannot reach onTextChanged and relaunch search; both
        // flags are then turned back on.
        if (requestCode == 2 && resultCode == 2) {
			textWatcherEnabled = false;
			searchEdit.setText(topBarTitle);

			textWatcherEnabled = true;
            editorActionEnabled =true;
        }

        // A request a fragment started has non-zero high 16 bits, and the low 16 bits are the
        // fragment's own code. For example, 0x10002 goes to pendingFragment as code 2, while this
        // activity's own code 2 has zero high bits and goes to super. The fragment is cleared
        // after one delivery.
        if (pendingFragment != null && (requestCode >> 16) != 0) {
			// fragment onActivityResult
			pendingFragment.onActivityResult(requestCode & 0xffff, resultCode, data);
			pendingFragment = null;
		} else {
			// activity onActivityResult
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

    /**
     * EventBus calls this on the main thread for each posted ChangeColorEvent; it turns the
     * right-hand text red or dark gray and ignores any other value.
     */
    public void onEventMainThread(ChangeColorEvent event) {
        switch (event) {
            case CATEGORY_CHANGE_COLOR_EVENT_RED:
                Logger.print("CATEGORY_CHANGE_COLOR_EVENT_RED-------->");
                topBarView.getRightView().setRightTextViewTextColor(CalravoApplication.getAppContext().getResources().getColor(R.color.color_red));
                break;
            case CATEGORY_CHANGE_COLOR_EVENT_NONE:
                Logger.print("CATEGORY_CHANGE_COLOR_EVENT_NONE-------->");
                topBarView.getRightView().setRightTextViewTextColor(CalravoApplication.getAppContext().getResources().getColor(R.color.color_dark_gray));
                break;
        }
    }

	//===============================================================================
	//Persists the filter information, position of the selected tab and
	//the data corresponding to the selected tab
	//===============================================================================
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// These keys must match the ones restoreState reads, or the matching value comes back as
		// null or 0.
		outState.putSerializable("categorycheckedtag", checkedTags);
		outState.putString("lasttagposition", lastTagPosition);
		outState.putSerializable("rangelabelcache", rangeLabelCache);
		outState.putInt("tagposition", tagPosition);
		outState.putSerializable("categoryselectedfilterlist", selectedFilters);
        outState.putString("keySearchString",keySearchString);
        outState.putInt("searchtagposition",searchTagPosition);
        outState.putString("searchlastposition",searchLastPosition);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		restoreState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Called from both onCreate and onRestoreInstanceState, so on recreation the same values are
	 * read twice. A null bundle leaves the fields as they are, and a missing key reads as 0 for
	 * getInt and null for the other getters.
	 */
	private void restoreState(Bundle savedInstanceState) {
		// Restore filter checked tag values
		if (savedInstanceState != null) {
			checkedTags = (ArrayList<FilterTag>) savedInstanceState.getSerializable("categorycheckedtag");
			selectedFilters = (ArrayList<Filter>) savedInstanceState.getSerializable("categoryselectedfilterlist");
			tagPosition = savedInstanceState.getInt("tagposition");
			lastTagPosition = savedInstanceState.getString("lasttagposition");
			rangeLabelCache = (ArrayList<RangeLabelText>) savedInstanceState.getSerializable("rangelabelcache");
            searchTagPosition= savedInstanceState.getInt("searchtagposition");
            searchLastPosition=savedInstanceState.getString("searchlastposition");
		}
	}

	public ArrayList<FilterTag> getCheckedTags() {
		return checkedTags;
	}

    public String getLastTagPosition() {
        return lastTagPosition;
    }

    public void setLastTagPosition(String lastTagPosition) {
        this.lastTagPosition = lastTagPosition;
    }

    public ArrayList<Filter> getSelectedFilters() {
        return selectedFilters;
    }

    public void setSelectedFilters(ArrayList<Filter> selectedFilters) {
        this.selectedFilters = selectedFilters;
    }

    public ArrayList<RangeLabelText> getRangeLabelCache() {
        return rangeLabelCache;
    }

    public void setRangeLabelCache(ArrayList<RangeLabelText> rangeLabelCache) {
        this.rangeLabelCache = rangeLabelCache;
    }

    public int getTagPosition() {
        return tagPosition;
    }

    public void setTagPosition(int tagPosition) {
        this.tagPosition = tagPosition;
    }

    private EditText searchEdit;

    /**
     * Turned off while search is being launched or the box is set from code, so onTextChanged does
     * not start SearchActivity again; it is turned back on only by the request-code-2 result.
     */
    private boolean textWatcherEnabled = true;
    /**
     * Turned off on the first search action, so repeated presses launch SearchActivity once; the
     * same result turns it back on.
     */
    private boolean editorActionEnabled = true;


    private int searchTagPosition;
    private String searchLastPosition;

    /**
     * The trimmed text before the latest change; onTextChanged opens search only when it was
     * non-empty.
     */
    private String previousText = null;

	@Override
	public void onClick(View v) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH && editorActionEnabled == true) {
			editorActionEnabled =false;
            String key = searchEdit.getText().toString().trim();

            String hint = searchEdit.getHint().toString().trim();
            if (key.length() > 0) {
                key = key.trim();
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.show(KeywordDetailActivity.this, R.string.search_string_empty);
                    return false;
                }
            }
            if (TextUtils.isEmpty(key) && TextUtils.isEmpty(hint)) {
                ToastUtils.show(KeywordDetailActivity.this, R.string.search_string_empty);
                return false;
            }

            // An empty box is accepted when a hint is shown, and the key then comes from parsing
            // this page's query: key "" with a non-empty hint gives parseQuery(query).
            key = TextUtils.isEmpty(key) ? SearchQueryParser.parseQuery(query) : key;
            keySearchString = key;
            // Turned off before leaving, so text updates on return do not relaunch search.
            textWatcherEnabled =false;
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("is_search_v3_jump_search", true);
            intent.putExtra("search_v3_jump_data", keySearchString);
            startActivityForResult(intent, 2);
            AppUtils.overrideLightTransition(this);
        }

        // Hardware search and enter key events are reported as handled whatever happened above;
        // every other case returns false.
        if (event != null) {
            int keyCode = event.getKeyCode();
            if (KeyEvent.KEYCODE_SEARCH == keyCode) {
                return true;
            } else if (KeyEvent.KEYCODE_ENTER == keyCode) {
                return true;
            }
        }
        return false;
    }

	/*package*/ void openSearch(String key){
        // Sets is_search_v3_jump, while a keyboard search sets is_search_v3_jump_search; both pass
        // the key as search_v3_jump_data and use request code 2.
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("is_search_v3_jump", true);
        intent.putExtra("search_v3_jump_data", key);
		startActivityForResult(intent, 2);
        AppUtils.overrideLightTransition(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // Runs before each change, so onTextChanged can compare against the trimmed prior text.
        previousText = s.toString().trim();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (textWatcherEnabled) {
            String key = s.toString().trim();
            // Clearing the box opens the search screen with no extras.
            if (TextUtils.isEmpty(key)) {
                startActivityForResult(new Intent(this, SearchActivity.class),2);
                return;
            }
            // Example: editing "shoes" to "shoe" finds previousText "shoes", so search opens with
            // "shoe" and the watcher stays off until the result arrives; typing into an empty box
            // opens nothing.
            if (!TextUtils.isEmpty(previousText)) {
                textWatcherEnabled =false;
                openSearch(key);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
