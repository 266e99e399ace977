/*
 * Click listener bound to a JKJActivity; each tap runs that activity's normal back-press handling.
 */
package com.calravo.purchase.jkj;

import android.view.View;

class BackPressListener implements View.OnClickListener
{
	final JKJActivity activity;

    BackPressListener(JKJActivity jkjactivity)
    {
        super();
        activity = jkjactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.onBackPressed();
    }
}
