/*
 * Click listener bound to a JKJActivity; each tap calls its goMainPage, which navigates through
 * TemplateUtils.
 */
package com.calravo.purchase.jkj;

import android.view.View;

class HomeClickListener implements View.OnClickListener
{
	final JKJActivity activity;
	
    HomeClickListener(JKJActivity jkjactivity)
    {
        super();
        activity = jkjactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.goMainPage();
    }
}
