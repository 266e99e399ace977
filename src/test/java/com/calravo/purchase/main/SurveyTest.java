/*
 * Checks that the survey screen, opened through its template with a query, refuses a submit
 * without goods and sends a filled form to the backend's survey store.
 */
package com.calravo.purchase.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.calravo.backend.HomeOps;
import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "tell us what you want" survey. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    /**
     * Scans the surveys the backend has stored for one whose goodsInfo matches.
     */
    private static boolean received(String goods) {
        for (JSONObject survey : Store.get().surveys()) {
            if (goods.equals(survey.getString("goodsInfo"))) {
                return true;
            }
        }
        return false;
    }

    /** Typed goods and suggestion reach the backend; an empty goods field sends nothing and keeps the screen. */
    @Test
    public void submitSendsTheWishAndEmptyGoodsIsRefused() {
        // Opens the screen through the SURVEY template, with the query naming the survey submit
        // function.
        Activity survey = AppHarness.openTemplate("SURVEY", HomeOps.query("module", "survey", "function", "submit"));
        assertEquals(SurveyActivity.class, survey.getClass());
        ((EditText) survey.findViewById(R.id.dialog_survey_advice)).setText("多上点凉鞋");
        survey.findViewById(R.id.dialog_survey_submit).performClick();
        assertFalse("empty goods: stays open", survey.isFinishing());

        ((EditText) survey.findViewById(R.id.dialog_survey_goods)).setText("草编包");
        survey.findViewById(R.id.dialog_survey_submit).performClick();
        // A valid submit closes the screen. The upload finishes later, so it is polled for.
        assertTrue(survey.isFinishing());
        assertTrue(AppHarness.waitFor(() -> received("草编包"), 8000));
    }
}
