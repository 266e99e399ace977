package com.calravo.core.pulltorefresh.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calravo.core.R;
import com.calravo.core.ultrapulltorefresh.PtrSlotFrameLayout;
import com.calravo.core.ultrapulltorefresh.ptr.PtrDefaultHandler;
import com.calravo.core.ultrapulltorefresh.ptr.PtrFrameLayout;
import com.calravo.purchase.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A pull that refreshes: the pull-to-refresh list and the ultra pull-to-refresh frame, dragged by touch. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    private final int[] refreshes = {0};

    /** Puts the view on the activity's screen, laid out at 720x1280. */
    private static void show(Activity activity, View view) {
        activity.setContentView(view);
        // twice: the loading layouts take their size from a pass posted by the first layout
        for (int pass = 0; pass < 2; pass++) {
            view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 720, 1280);
            AppHarness.idle(100);
        }
    }

    /** Drags a finger down from y=100 to toY and lifts it. */
    private static void drag(View view, int toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        for (int y = 120; y <= toY; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 300, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + toY + 100, MotionEvent.ACTION_UP, 300, toY, 0));
    }

    /** A short pull snaps back; a long one refreshes once, and onRefreshComplete ends it. */
    @Test
    public void listRefreshesOnlyOnALongPull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView list = new PullToRefreshListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        list.setOnRefreshListener(v -> refreshes[0]++);
        show(activity, list);

        drag(list, 140);
        assertEquals(0, refreshes[0]);
        assertFalse(list.isRefreshing());

        drag(list, 900);
        // the listener is called once the header has scrolled into place (timed by the real clock)
        assertTrue(AppHarness.waitFor(() -> refreshes[0] == 1, 5000));
        assertTrue(list.isRefreshing());
        list.onRefreshComplete();
        assertFalse(list.isRefreshing());
    }

    /**
     * The ultra frame (the social lists') begins a refresh on a pull and ends it on refreshComplete;
     * its slot rows spin on each pull, also after a short pull that snapped back.
     */
    @Test
    public void ultraFrameRefreshesOnAPull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PtrSlotFrameLayout frame = new PtrSlotFrameLayout(activity);
        frame.addView(new ListView(activity));
        frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout f) {
                refreshes[0]++;
            }
        });
        show(activity, frame);
        View row = ((ViewGroup) frame.findViewById(R.id.iv_big_ptr_header)).getChildAt(0);

        drag(frame, 160);
        AppHarness.idle(1000);
        assertEquals(0, refreshes[0]);

        drag(frame, 1100);
        assertTrue(AppHarness.waitFor(() -> refreshes[0] == 1, 5000));
        assertTrue(frame.isRefreshing());
        float y = row.getTranslationY();
        AppHarness.idle(200);
        assertNotEquals(y, row.getTranslationY(), 0f);
        frame.refreshComplete();
        assertTrue(AppHarness.waitFor(() -> !frame.isRefreshing(), 5000));
    }
}
