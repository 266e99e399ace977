/*
 * Completes tag selection: the price tag is handled before the result intent is built, and
 * RESULT_OK is set before going back so the caller receives that intent.
 */
package com.calravo.purchase.social.tag;

import android.app.Activity;
import android.view.View;

class TagSelectorDoneListener implements View.OnClickListener {
        final TagSelectorActivity activity;

        TagSelectorDoneListener(TagSelectorActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.handlePriceTag();
            activity.setResult(Activity.RESULT_OK, activity.buildResultIntent());
            activity.onBackPressed();
        }
    }
