/*
 * Click listener that posts a SearchEvent2 on the default EventBus for any registered subscribers,
 * then records a statistics event with the held activity as its context.
 */
package com.calravo.purchase.categorynew;

import android.util.Log;
import android.view.View;

import com.calravo.purchase.event.SearchEvent2;
import com.calravo.purchase.statistic.tracking.UmengStat;

import de.greenrobot.event.EventBus;

class KeywordSearchClickListener2 implements View.OnClickListener{
	
	final KeywordDetailActivity activity;
	
	KeywordSearchClickListener2(KeywordDetailActivity r){
		activity = r;
	}

	@Override
	public void onClick(View v) {
		EventBus.getDefault().post(new SearchEvent2());
		Log.i("test", "EventBus has post!!!");
		
		UmengStat.trackEvent(activity, "category_and_search_screen");
		
	}

}
