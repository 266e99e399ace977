/*
 * Base activity that reports each resume and pause to UmengStat, both as a page start and end
 * keyed by the concrete subclass's simple name and as the session onResume and onPause calls.
 */
package com.calravo.purchase.app.activity;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.purchase.statistic.tracking.UmengStat;

public class BaseActivity extends BaseCoreActivity {
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    };

    @Override
    protected void onResume() {
        super.onResume();
        UmengStat.startPage(this.getClass().getSimpleName());
        UmengStat.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengStat.endPage(this.getClass().getSimpleName());
        UmengStat.onPause(this);
    }


}
