/*
 * Lets an activity swap or stack fragments in a single container, whose id a subclass may change
 * through getFragmentContainerId. replaceFragment and addFragment both build the fragment from its
 * class and attach the arguments. They hand the arguments to comeIn when the fragment is a
 * BaseFragment, commit a transaction tagged with the class name, and record the fragment in
 * currentFragment. addFragment uses the back stack only when the container already holds a
 * fragment.
 */
package com.calravo.core.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calravo.core.utils.log.Logger;

/**
 * An activity that shows fragments in one container view.
 */
public abstract class BaseCoreFragmentActivity extends BaseCoreActivity {

    /** The fragment last put in the container by replaceFragment. */
    protected Fragment currentFragment;

    /**
     * The id of the view fragments are put in; the whole content area unless a subclass names
     * its own container.
     */
    protected int getFragmentContainerId() {
        return android.R.id.content;
    }

    /**
     * Shows a new fragment of the class, with the arguments, in place of the container's
     * fragment.
     */
    protected Fragment replaceFragment(Class<? extends Fragment> fragmentClass, Bundle arguments) {
        Fragment fragment;
        try {
            // newInstance needs a public no-argument constructor; any failure is logged and null
            // is returned, leaving currentFragment unchanged.
            fragment = fragmentClass.newInstance();
        } catch (Exception e) {
            Logger.error("cannot create " + fragmentClass.getName(), e);
            return null;
        }
        fragment.setArguments(arguments);
        // comeIn runs before the transaction is committed, so the fragment gets its arguments
        // before it is attached.
        if (fragment instanceof com.calravo.core.fragment.BaseFragment) {
            ((com.calravo.core.fragment.BaseFragment) fragment).comeIn(arguments);
        }
        // commitAllowingStateLoss lets the change go through even after the activity's state was
        // saved; such a change is then not part of the saved state.
        getSupportFragmentManager().beginTransaction()
                .replace(getFragmentContainerId(), fragment, fragmentClass.getName())
                .commitAllowingStateLoss();
        currentFragment = fragment;
        return fragment;
    }

    /**
     * Adds a new fragment of the class, with the arguments, to the container. Over a fragment
     * already there it goes on the back stack, so Back returns to the one below.
     */
    protected Fragment addFragment(Class<? extends Fragment> fragmentClass, Bundle arguments) {
        Fragment fragment;
        try {
            fragment = fragmentClass.newInstance();
        } catch (Exception e) {
            Logger.error("cannot create " + fragmentClass.getName(), e);
            return null;
        }
        fragment.setArguments(arguments);
        // The app's fragments read what they are given from comeIn.
        if (fragment instanceof com.calravo.core.fragment.BaseFragment) {
            ((com.calravo.core.fragment.BaseFragment) fragment).comeIn(arguments);
        }
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .add(getFragmentContainerId(), fragment, fragmentClass.getName());
        // This check runs before the new transaction commits, so it sees only the fragment already
        // there. The first fragment added to an empty container is not put on the back stack, so
        // Back never pops the container empty.
        if (getSupportFragmentManager().findFragmentById(getFragmentContainerId()) != null) {
            transaction.addToBackStack(fragmentClass.getName());
        }
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
        return fragment;
    }
}
