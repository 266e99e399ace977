/*
 * Robolectric tests of EmptyView: one drives its loading, empty, error, abnormal and hidden states
 * inside a plain activity, the other shows a real list screen failing and then recovering. setUp
 * starts the shared replacement backend, which points the JVM's http proxy at it. The second test
 * moves the proxy port to a dead port while the screen opens, then restores it before pressing
 * reload, so only the first request fails.
 */
package com.calravo.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.brand.notice.BrandNoticeListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

/** EmptyView's states as the layouts name them, and a list screen's error state with its reload. */
@RunWith(RobolectricTestRunner.class)
public class EmptyViewTest {

    @Before
    public void setUp() {
        // Must run before each test: it starts the backend only once per JVM, but it is what sets
        // http.proxyHost and http.proxyPort that the second test saves and restores.
        AppHarness.backend();
    }

    /** Which of loading, empty, error, abnormal shows. */
    private static List<Boolean> shown(EmptyView view) {
        // The order is fixed as loading, empty, error, abnormal, because the tests compare this
        // list position by position. isShown is true only when the view and all its ancestors are
        // visible.
        return Arrays.asList(view.getLoadingView().isShown(), view.getEmptyView().isShown(),
                view.getErrorView().isShown(), view.getAbnormalView().isShown());
    }

    /** The states come from the layout's app: attributes and only one shows at a time. */
    @Test
    public void layoutStatesShowOneAtATime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The layout is inflated into a bare Activity, so the four state views come only from the
        // layout's attributes and no screen code runs.
        activity.setContentView(R.layout.brand_notice_list);
        EmptyView view = (EmptyView) activity.findViewById(R.id.emptyView);

        view.showLoading();
        assertEquals(Arrays.asList(true, false, false, false), shown(view));
        view.showEmpty();
        assertEquals(Arrays.asList(false, true, false, false), shown(view));
        assertNotNull(view.getEmptyView().findViewById(R.id.tv_no_favorite));
        view.showErrorView();
        assertEquals(Arrays.asList(false, false, true, false), shown(view));
        assertTrue(AppHarness.visibleTexts(activity).containsAll(Arrays.asList("网络不给力，请稍后重试", "重新加载", "意见反馈")));
        view.showAbnormalView();
        assertEquals(Arrays.asList(false, false, false, true), shown(view));
        view.hide();
        assertEquals(Arrays.asList(false, false, false, false), shown(view));
    }

    /** The brand reminder list with the backend unreachable shows the error state; 重新加载 with the backend back loads the list. */
    @Test
    public void unreachableBackendShowsErrorStateAndReloadRecovers() throws Exception {
        // Holds the backend's proxy port so the finally block can put it back. backend() in setUp
        // has set it, so it is not null here.
        String port = System.getProperty("http.proxyPort");
        int closedPort;
        // Binding port 0 takes a free port. Closing the socket leaves nothing listening there, so
        // requests sent through the proxy are refused and the screen reaches its error state.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Activity activity;
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        try {
            activity = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), BrandNoticeListActivity.class));
            EmptyView view = (EmptyView) activity.findViewById(R.id.emptyView);
            assertTrue(AppHarness.waitFor(() -> view.getErrorView().isShown(), 20000));
        } finally {
            // The port is restored before the reload click, so the second request reaches the
            // backend. Restoring in finally also protects later tests when the wait fails.
            System.setProperty("http.proxyPort", port);
        }
        assertTrue(AppHarness.visibleTexts(activity).contains("网络不给力，请稍后重试"));
        EmptyView view = (EmptyView) activity.findViewById(R.id.emptyView);
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.brand_notice_list);

        view.getErrorView().findViewById(R.id.bt_refresh).performClick();

        // A non-null adapter on the inner ListView is taken as the sign that the reload brought
        // the list back.
        assertTrue(AppHarness.waitFor(() -> list.getRefreshableView().getAdapter() != null, 20000));
        assertFalse(view.getErrorView().isShown());
    }
}
