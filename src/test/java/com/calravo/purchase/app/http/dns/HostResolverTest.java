/*
 * setUp points the api host at DOWN and clears the DNS cache; requests then go through
 * RequestManager, and Result captures their outcome. useBackupList copies the saved Settings and
 * replaces only its ip list. tearDown restores the original Settings, the host and an empty cache
 * for the next test. The level DnsCacheStore records for DOWN shows how far through the hosts a
 * request went.
 */
package com.calravo.purchase.app.http.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.CountedRetryPolicy;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.model.Settings;
import com.calravo.purchase.app.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The api requests' host retries (HostResolver over DnsCacheStore): the host itself, then the
 * backup list from Settings, then round again, each after a retryable error. The api host is
 * pointed at a name the backend does not serve (it answers 404), standing for a host that is down.
 */
@RunWith(RobolectricTestRunner.class)
public class HostResolverTest {

    private static final String DOWN = "api-down.shop.example";

    /**
     * The Settings and host in force before the test, restored in tearDown.
     */
    private Settings before;
    private String apiHost;

    /** Holds what the request's callback got. */
    private static class Result extends HttpCallback<String> {
        /**
         * volatile so writes made by the callbacks are visible to done() whenever waitFor calls
         * it.
         */
        volatile String body;
        volatile VolleyError error;

        @Override
        public void onResponse(String object) {
            body = object;
        }

        @Override
        public void onErrorResponse(VolleyError e) {
            error = e;
        }

        /**
         * Exactly one of the two fields is set once the request has finished, either way.
         */
        boolean done() {
            return body != null || error != null;
        }
    }

    @Before
    public void setUp() {
        AppHarness.backend();
        before = AppManager.getInstance().getSettings();
        apiHost = ApiUrls.host;
        ApiUrls.setHost(DOWN);
        // Clearing the cache drops any level left by an earlier request, so each test starts at
        // the host itself.
        AppManager.getInstance().getStorage().getDnsCacheStore().clear();
    }

    @After
    public void tearDown() {
        ApiUrls.setHost(apiHost);
        AppManager.getInstance().setSettings(before);
        AppManager.getInstance().getStorage().getDnsCacheStore().clear();
    }

    private void useBackupList(String... hosts) {
        // Passing the saved Settings through JSON gives a separate object, so setIpList leaves the
        // saved copy untouched for tearDown.
        Settings settings = AppUtils.fromJson(AppUtils.toJson(before), Settings.class);
        settings.setIpList(new ArrayList<String>(Arrays.asList(hosts)));
        AppManager.getInstance().setSettings(settings);
    }

    /** The host answers an error, so the request is sent again to the backup host from Settings, whose answer the caller gets. */
    @Test
    public void retryableErrorMovesToTheBackupList() {
        // The backup is the real api host, so the retry after DOWN's error is answered.
        useBackupList(apiHost);
        Result result = new Result();
        RequestManager.getInstance().requestDefault(ApiUrls.apiBaseUrl, ApiParams.buildBannerQuery(), String.class, result);
        assertTrue(AppHarness.waitFor(result::done, 15000));
        assertNull(result.error);
        assertTrue(result.body, result.body.contains("bannerList"));
        // The BACKUP level shows the answer came through the backup list.
        assertEquals(DnsCacheStore.CACHE_LEVEL_BACKUP, AppManager.getInstance().getStorage().getDnsCacheStore().getLevel(DOWN));
    }

    /** With every host down the caller gets the error after the round (host, backup, host again); a policy of no retries gets it at once. */
    @Test
    public void errorReachesTheCallerWhenRetriesAreSpent() {
        // The backup host is another name the backend does not serve, so every attempt fails.
        useBackupList("api-down2.shop.example");
        Result spent = new Result();
        RequestManager.getInstance().requestDefault(ApiUrls.apiBaseUrl, ApiParams.buildBannerQuery(), String.class, spent);
        assertTrue(AppHarness.waitFor(spent::done, 15000));
        assertTrue(String.valueOf(spent.error), spent.error instanceof ServerError);
        DnsCacheStore store = AppManager.getInstance().getStorage().getDnsCacheStore();
        // After the full round (host, backup, host again) the level is back at BUILTIN, while
        // getNext still shows that the backup level was reached.
        assertEquals(DnsCacheStore.CACHE_LEVEL_BUILTIN, store.getLevel(DOWN));
        assertNotNull("the backup level was tried on the way", store.getNext(DOWN));

        store.clear();
        // The backup would answer this time, so any error can only come from the retry policy.
        useBackupList(apiHost);
        Result once = new Result();
        RequestManager.getInstance().request(ApiUrls.apiBaseUrl, ApiParams.buildBannerQuery(), String.class, once,
                new CountedRetryPolicy(5000, 0, 1.0F));
        assertTrue(AppHarness.waitFor(once::done, 15000));
        assertTrue(String.valueOf(once.error), once.error instanceof ServerError);
    }
}
