/*
 * Walks the first-run guide: checking a sex radio reveals the occupations, and checking an
 * occupation stores both choices, starts Main and finishes the guide.
 */
package com.calravo.purchase.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first-run guide. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /** The user picks a sex, the occupations appear, picking one stores it and opens Main. */
    @Test
    public void sexThenOccupationOpensMain() {
        AppHarness.backend();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Gives the guide time to settle before its first visibility check.
        AppHarness.idle(1600);
        // The occupation choices stay hidden until a sex is picked.
        assertEquals(View.GONE, guide.findViewById(R.id.occupation_layout).getVisibility());

        ((RadioButton) guide.findViewById(R.id.sex_girl)).setChecked(true);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.occupation_layout).getVisibility());
        ((RadioButton) guide.findViewById(R.id.occupation_1)).setChecked(true);

        // Checking an occupation is the only step before Main starts. No separate confirm button
        // is pressed.
        Intent next = AppHarness.nextStarted();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Sex.SEX_GIRL, AccountManager.getSex(RuntimeEnvironment.getApplication()));
        // The stored occupation for occupation_1 is the string "3", not the radio's position.
        assertEquals("3", AccountManager.getUserOccupation(RuntimeEnvironment.getApplication()));
        assertTrue(guide.isFinishing());
    }
}
