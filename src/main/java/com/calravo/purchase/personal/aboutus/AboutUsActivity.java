/*
 * Hosts the about screen by placing a single AboutUsFragment straight into the window's content
 * view.
 */
package com.calravo.purchase.personal.aboutus;

import android.os.Bundle;

import com.calravo.core.activity.BaseCoreFragmentActivity;

/**
 * “关于XXX”界面 <br/>
 */
public class AboutUsActivity extends BaseCoreFragmentActivity {

    @Override
    protected int getFragmentContainerId() {
        return android.R.id.content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing null gives the fragment no arguments.
        addFragment(AboutUsFragment.class, null);
    }


}
