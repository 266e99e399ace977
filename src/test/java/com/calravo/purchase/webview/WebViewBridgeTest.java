package com.calravo.purchase.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.calravo.purchase.AppHarness;
import com.calravo.purchase.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-app web page and its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebViewBridgeTest {

    /** start(ctx,title,url) loads the page with the bridge; the page's calls answer by callback and open templates. */
    @Test
    public void pageLoadsAndBridgeAnswers() {
        AppHarness.backend();
        MyWebViewActivity.start(RuntimeEnvironment.getApplication(), "帮助", "http://help.example/help/help_page.html");
        // start is expected to fire an intent rather than show anything itself, so the test takes
        // that intent from the harness and opens the activity on its own.
        Intent intent = AppHarness.nextStarted();
        Activity page = AppHarness.open(intent);
        WebView web = AppHarness.find(page.getWindow().getDecorView(), WebView.class);
        assertNotNull(web);
        // Polls for up to 8000 ms instead of reading at once, because the bridge may be registered
        // after the activity is created.
        assertTrue(AppHarness.waitFor(() -> shadowOf(web).getJavascriptInterface("CcjJSBridgeInstance") != null, 8000));
        assertTrue(AppHarness.visibleTexts(page).contains("帮助"));
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("CcjJSBridgeInstance");

        bridge.getClientInfo();
        // The idle of 100 ms lets queued main-thread work run, so the reply script is recorded
        // before getLastEvaluatedJavascript reads it.
        AppHarness.idle(100);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The reply must be a call to callback_getClientInfo whose JSON starts with code 0; the
        // whole script is the failure message.
        assertTrue(js, js.startsWith("javascript:callback_getClientInfo({\"code\":0"));

        bridge.callTemplate("SEARCH", "");
        AppHarness.idle(100);
        Intent next = AppHarness.nextStarted();
        assertNotNull(next);
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    }

    /** An outside link with the app's scheme and a query opens the page it names. */
    @Test
    public void deepLinkOpensTheNamedPage() {
        AppHarness.backend();
        String query = "{\"url\":\"http://help.example/help/help_page.html\",\"title\":\"常见问题\"}";
        // Uri.encode keeps the braces, quotes and colons of the JSON intact inside the query
        // parameter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("calravo://web?query=" + Uri.encode(query)));
        // Resolving through the package manager proves that the manifest's filter routes the link.
        // The explicit class set afterwards makes the open independent of that resolution.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertNotNull("the manifest routes the link", target);
        assertEquals(MyWebViewActivity.class.getName(), target.activityInfo.name);
        link.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name);
        Activity page = AppHarness.open(link);
        assertTrue(AppHarness.visibleTexts(page).contains("常见问题"));
        // A page that is not finishing accepted the query instead of closing itself.
        assertTrue(!page.isFinishing());
    }
}
