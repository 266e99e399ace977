/*
 * Robolectric tests of search cover three things: SearchActivity's keyword flow, the keyword
 * page's filter round trip, and the history rules kept by StorageDbManager. Every test starts from
 * AppHarness.backend() and an emptied search history, and reads the history back through
 * history(). The filter test drives two activities by hand. It catches the page's start-for-result
 * intent, builds the filter activity from that same intent, and then hands that activity's result
 * back to the page, as the system would.
 */
package com.calravo.purchase.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calravo.backend.HomeOps;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.storage.db.autogen.SearchRecord;
import com.calravo.purchase.frontpage.category.FrontListFragment;
import com.calravo.purchase.search.view.SearchFilterItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search and filtering the results; then the search history's rules. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Two product names from the 鞋 keyword list; the filter test expects the filter to drop CANVAS
     * and keep SANDAL.
     */
    private static final String CANVAS = "经典小白帆布鞋";
    private static final String SANDAL = "一字扣平底凉鞋";

    private StorageDbManager db;

    @Before
    public void setUp() {
        AppHarness.backend();
        db = StorageDbManager.getInstance(RuntimeEnvironment.getApplication());
        // The store is a shared singleton, so its search records are cleared here and each test's
        // history starts empty.
        db.clearSearchRecords();
    }

    /**
     * Keywords of the stored records in the order querySearchRecords(100) returns them, which the
     * tests treat as newest first.
     */
    private List<String> history() {
        List<String> words = new ArrayList<>();
        for (SearchRecord record : db.querySearchRecords(100)) {
            words.add(record.getKeyword());
        }
        return words;
    }

    /** The hot words show; a typed keyword submitted from the keyboard lists its goods and goes into the history. */
    @Test
    public void typedKeywordShowsResultsAndIsRemembered() {
        // setup() runs the activity through resume with the keyOpenKeyboard extra set, so its
        // first load starts at once.
        Activity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("keyOpenKeyboard", true)).setup().get();
        // Polls for up to 8 s for 帆布鞋 among the hot words, so the keyword is typed only after the
        // page's first load.
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(search).contains("帆布鞋"), 8000));
        EditText input = (EditText) search.findViewById(R.id.searchInput);
        input.setText("凉鞋");
        // 3 is EditorInfo.IME_ACTION_SEARCH, the keyboard's search key, so the keyword is
        // submitted through the editor action and not a button.
        input.onEditorAction(3);
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(search).contains("一字扣平底凉鞋"), 10000));
        // 碎花雪纺连衣裙 must be absent, which shows the list is filtered by the keyword rather than
        // listing all goods.
        assertTrue(!AppHarness.visibleTexts(search).contains("碎花雪纺连衣裙"));
        // The submitted keyword is the newest entry, so it sits at index 0 of the history.
        assertEquals("凉鞋", history().get(0));
    }

    /** 筛选 on the keyword page opens the keyword's filter groups; a size and a typed price range narrow the page's list. */
    @Test
    public void filterFromTheKeywordPageNarrowsTheList() {
        // Both products must show before filtering, so any later change to the list comes from the
        // filter.
        Activity page = AppHarness.openTemplate("SEARCH_V3", HomeOps.keywordQuery("鞋"));
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(page).containsAll(Arrays.asList(CANVAS, SANDAL)), 10000));
        AppHarness.withText(page.getWindow().getDecorView(), "筛选").performClick();
        // Robolectric records the page's start-for-result request instead of launching the filter
        // screen.
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SearchFilterDetailNewActivity.class.getName(), request.intent.getComponent().getClassName());

        // Builds the filter activity from the very intent the page sent, so it gets the same
        // keyword and filter data.
        Activity filter = Robolectric.buildActivity(SearchFilterDetailNewActivity.class, request.intent).setup().get();
        LinearLayout groups = (LinearLayout) filter.findViewById(R.id.itemViewContainer);
        assertTrue(AppHarness.waitFor(() -> groups.getChildCount() > 0, 8000));
        assertTrue(AppHarness.visibleTexts(filter).toString(), AppHarness.visibleTexts(filter).containsAll(Arrays.asList("品牌", "尺码", "价格")));
        // Clicks the 37 entry of the 尺码 grid by its adapter position, passing null for the view
        // and the position as the id.
        SearchFilterItemView size = group(groups, "尺码");
        for (int i = 0; i < size.adapter.getCount(); i++) {
            if ("37".equals(size.adapter.getItem(i))) {
                size.gridView.performItemClick(null, i, i);
            }
        }
        // Only the upper bound of the 价格 range is typed; the lower editor stays empty.
        group(groups, "价格").rightEditor.setText("50");
        filter.findViewById(R.id.confirm).performClick();
        // Confirm must end with RESULT_OK and a result intent, which the page receives next.
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());

        // Delivers the filter's result intent to the page for its original request.
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // The list empties while the filtered page loads: wait for both.
        assertTrue("size 37 and under 50 stays", AppHarness.waitFor(() -> !shownList(page).contains(CANVAS)
                && shownList(page).contains(SANDAL), 10000));
    }

    /**
     * Finds the filter group view whose subtree holds the label text, and fails the test instead
     * of returning null when no group matches.
     */
    private static SearchFilterItemView group(LinearLayout groups, String label) {
        for (int i = 0; i < groups.getChildCount(); i++) {
            if (groups.getChildAt(i) instanceof SearchFilterItemView && AppHarness.withText(groups.getChildAt(i), label) != null) {
                return (SearchFilterItemView) groups.getChildAt(i);
            }
        }
        throw new AssertionError("no filter group " + label);
    }

    /** The texts of the list page the user sees (the pager's visible FrontListFragment). */
    private static List<String> shownList(Activity page) {
        // Breadth-first walk: each fragment's children are appended while the loop runs, so nested
        // pager pages are reached. The copy lets the loop append without touching the manager's
        // own list, and the first visible FrontListFragment wins.
        List<Fragment> fragments = new ArrayList<>(((FragmentActivity) page).getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof FrontListFragment && fragment.getUserVisibleHint()) {
                return AppHarness.visibleTexts(fragment.getView());
            }
            fragments.addAll(fragment.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no visible list page");
    }

    /** The history keeps the newest 20 words, newest first; deleting a word drops every copy of it. */
    @Test
    public void historyKeepsNewestTwentyAndDeletesDuplicates() {
        // Twenty-two inserts, oldest first. Even i writes T恤 (11 copies) and odd i writes w1, w3 …
        // w21. Keeping the newest 20 drops i=1 (w1) and i=2 (a T恤), which leaves 10 T恤 and w3 …
        // w21, with the last insert, T恤, first.
        for (int i = 1; i <= 22; i++) {
            SearchRecord record = new SearchRecord();
            record.setKeyword(i % 2 == 0 ? "T恤" : "w" + i);
            db.insertSearchRecord(record);
        }
        List<String> words = history();
        assertEquals(20, words.size());
        assertEquals("T恤", words.get(0));
        assertTrue("the two oldest went", !words.contains("w1") && words.contains("w3"));

        // Removing every T恤 copy leaves the ten w words, so the size falls from 20 to 10.
        db.deleteSearchRecord("T恤");
        assertEquals(10, history().size());
        assertTrue(!history().contains("T恤"));
    }
}
