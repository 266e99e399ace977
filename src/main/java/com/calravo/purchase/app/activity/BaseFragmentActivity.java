/*
 * Abstract fragment activity base that only marks a page start and end in UmengStat, under the
 * subclass's simple name, around resume and pause.
 */
package com.calravo.purchase.app.activity;

import com.calravo.core.activity.BaseCoreFragmentActivity;
import com.calravo.purchase.statistic.tracking.UmengStat;

public abstract class BaseFragmentActivity extends BaseCoreFragmentActivity{
    
    @Override
    protected void onResume() {
        super.onResume();
        
        UmengStat.startPage(this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengStat.endPage(this.getClass().getSimpleName());
    }
}
