package com.calravo.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.calravo.backend.Store;
import com.calravo.core.network.filter.impl.NetworkRequestFilter;
import com.calravo.purchase.AppHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicReference;

/** The request builders on the app's default NetWork (AppManager sets it at start): bodies, typed answers, errors. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkTest {

    /** The wx host's system_sync answer, as far as the test reads it. */
    public static class SyncAnswer {
        public int status;
        public SyncData data;
    }

    public static class SyncData {
        public String complain_uri;
    }

    private final AtomicReference<Object> answer = new AtomicReference<>();
    private final AtomicReference<VolleyError> error = new AtomicReference<>();

    @Before
    public void setUp() {
        AppHarness.backend();
    }

    private <T> Response.Listener<T> answer() {
        return answer::set;
    }

    private Response.ErrorListener error() {
        return error::set;
    }

    private void waitForReply() {
        assertTrue(AppHarness.waitFor(() -> answer.get() != null || error.get() != null, 15000));
    }

    /** A POST carries its form body (the backend picks the operation from it) and the JSON answer fills the type. */
    @Test
    public void postSendsBodyAndParsesAnswerIntoType() throws Exception {
        String body = "data=" + URLEncoder.encode("{\"method\":\"system_sync\"}", "UTF-8");
        NetWork.getDefault().post("http://wx.shop.example/").setBody(body)
                .typed(SyncAnswer.class)
                .setRequestFilter(new NetworkRequestFilter())
                .setListener(answer())
                .setErrorListener(error())
                .setRetryEnabled(false)
                .setRetryPolicy(new DefaultRetryPolicy(5000, 2, 1f));

        waitForReply();
        assertNull(error.get());
        SyncAnswer sync = (SyncAnswer) answer.get();
        assertEquals(0, sync.status);
        assertEquals(Store.get().catalogue().getString("complainUrl"), sync.data.complain_uri);
    }

    /** A GET with only a listener answers the body as a string (HttpDnsParser's form). */
    @Test
    public void getAnswersBodyAsString() {
        String url = Store.image("area/location-" + Store.get().catalogue().getJSONObject("areas").getIntValue("version") + ".txt");
        NetWork.getDefault().get(url).setListener(answer()).setErrorListener(error()).send();

        waitForReply();
        assertNull(error.get());
        assertTrue(((String) answer.get()).startsWith("{\"list\":["));
    }

    /** An HTTP error status reaches only the error listener, as a ServerError with its status. */
    @Test
    public void httpErrorGoesToErrorListener() {
        NetWork.getDefault().get(Store.image("no/such-file.txt")).setListener(answer()).setErrorListener(error()).send();

        waitForReply();
        assertNull(answer.get());
        assertTrue(error.get() instanceof ServerError);
        assertEquals(404, error.get().networkResponse.statusCode);
    }

    /** A body that isn't the JSON of the type (an HTML page) ends in a ParseError, not a half-filled answer. */
    @Test
    public void unparsableBodyIsParseError() {
        String page = "http://img.shop.example/share/brand/" + Store.get().list("brands").getJSONObject(0).getString("id") + ".html";
        NetWork.getDefault().get(page).typed(SyncAnswer.class).setListener(answer()).setErrorListener(error()).send();

        waitForReply();
        assertNull(answer.get());
        assertTrue(String.valueOf(error.get()), error.get() instanceof ParseError);
    }
}
