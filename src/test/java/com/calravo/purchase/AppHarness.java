/*
 * Static helpers that every test and StartApp share. backend() starts the replacement backend once
 * per JVM and points the http proxy at it. signIn() gives the app a live session as a login would.
 * open() and openTemplate() launch screens. idle() and waitFor() advance the main looper while
 * also sleeping in real time, so replies from network threads can be posted. The
 * visibleTexts/find/withText walkers read the view tree, and nextStarted consumes the queue of
 * started activities.
 */
package com.calravo.purchase;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calravo.backend.Backend;
import com.calravo.backend.Store;
import com.calravo.core.utils.md5.FileMd5;
import com.calravo.purchase.account.AccountManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The one small helper of the tests and the start: the replacement backend on a free loopback port, and the app's screens. */
public final class AppHarness {

    /**
     * Shared by every test in the JVM and written only inside the synchronized backend(), so
     * concurrent first calls cannot start two servers.
     */
    private static Backend backend;

    private AppHarness() {
    }

    /** Starts the replacement backend once per JVM and points the JVM's http proxy at it. */
    public static synchronized Backend backend() {
        // After the first start, later calls only return the same instance, and the proxy
        // properties are not written again. A test that changes http.proxyPort must therefore
        // restore it itself.
        if (backend == null) {
            try {
                backend = Backend.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // Sends JVM-wide HTTP through loopback, so the app reaches the backend whatever host
            // its URLs name.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        }
        return backend;
    }

    /**
     * Registers the phone on the backend (password "123456", as the app hashes it) when it is new,
     * opens a session and hands its token to the app, as a login would. Returns the account.
     */
    public static Store.Account signIn(String phone) {
        backend();
        Store store = Store.get();
        // The app sends the MD5 of the password, so the store must register and log in with the
        // same hash, or login would fail.
        String password = FileMd5.getMd5("123456");
        // Registration happens only the first time a phone is seen, so repeated signIns with one
        // phone reuse the account and its state.
        if (store.accountByPhone(phone) == null) {
            store.register(phone, password);
        }
        Store.Account account = store.accountByPhone(phone);
        // The token that store.login returns is what makes AccountManager treat the app as logged
        // in.
        AccountManager.setAuthToken(RuntimeEnvironment.getApplication(), store.login(phone, password));
        AccountManager.setPhoneNumber(RuntimeEnvironment.getApplication(), phone);
        return account;
    }

    /** Runs the main looper for the given virtual time, letting background replies in. */
    public static void idle(long millis) {
        // Virtual time advances in 50 ms steps, with a 5 ms real sleep after each, so replies can
        // arrive between steps. For example, idle(200) runs four steps and sleeps about 20 ms of
        // real time.
        long step = 50;
        for (long t = 0; t < millis; t += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            pause(5);
        }
    }

    /** Idles the main looper (real time too, for network replies) until the condition holds; false on timeout. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        // The deadline is in real time, not looper time, because network replies need wall-clock
        // time to arrive.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            // Each round advances the looper 20 ms before testing the condition, so callbacks
            // already queued run before the first check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            pause(20);
        }
        // One last check after the deadline, so a condition that became true during the final
        // sleep still counts.
        return condition.getAsBoolean();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        // Removes the intent from the queue, so each call returns the next started activity in
        // order and null once the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            // The click throttles keep the last click's time in statics, but the clock restarts with each test.
            java.lang.reflect.Field last = com.calravo.purchase.account.bind.ClickThrottle.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
            // The activity class is loaded from the intent's explicit component, so an intent
            // taken from nextStarted can be opened directly.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, post-create, resume and makes the window visible, as the
            // system would.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts that show on the activity's screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The texts that show under one view (a fragment's page), in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Returning at any non-visible view also skips its whole subtree, so children of a hidden
        // parent are never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed, and blank or whitespace-only texts are left out.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The first view of the type under root (depth first), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        // The root itself is tested before its children, so it can be the match.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first TextView under root whose text is the given one, or null. */
    public static TextView withText(View root, String text) {
        // The match is exact after trimming the view's text, not a substring match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Both sides are at least 1, because createBitmap rejects a zero width or height, which
        // the window has before layout.
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/screens on the first screenshot.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Registers AppManager's download receiver on this test's Application (the singleton registered it on the first test's). */
    public static void bindDownloadReceiver() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.BroadcastReceiver receiver = AppManager.getInstance().getDownloadReceiver();
        Intent done = new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName());
        // Registers only when no receiver on this Application matches the download-complete
        // intent, so repeated calls do not register it twice.
        if (shadowOf(app).getReceiversForIntent(done).isEmpty()) {
            app.registerReceiver(receiver, new android.content.IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /** Starts the page a template names through the app's router (TemplateUtils, as banners do) and opens it. */
    public static Activity openTemplate(String template, String query) {
        backend();
        com.calravo.purchase.app.template.TemplateUtils.startTemplate(RuntimeEnvironment.getApplication(), template, query);
        // The router starts its activity through the application, so the intent is taken from the
        // started queue. If it started nothing, the template name did not route.
        Intent intent = nextStarted();
        if (intent == null) {
            throw new IllegalStateException("template " + template + " opened nothing");
        }
        return open(intent);
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that sleep cleared, so callers can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
