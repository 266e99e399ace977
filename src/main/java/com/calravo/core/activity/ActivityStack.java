package com.calravo.core.activity;

import android.app.Activity;

import com.calravo.core.utils.log.Logger;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * Manage the activity stack
 * 
 */
public class ActivityStack extends Stack<WeakReference<Activity>> {

    /**
     * Add an activity to the stack
     * 
     * @param activity
     */
    public void addActivity(Activity activity) {
        // Only a weak reference is held, so the stack does not keep destroyed activities in
        // memory.
        this.push(new WeakReference<Activity>(activity));
    }

    /**
     * Remove an activity from the stack
     * 
     * @param activity
     */
    public void removeActivity(Activity activity) {
        WeakReference<Activity> target = new WeakReference<Activity>(activity);
        if (isEmpty()) {
            return;
        }

        for (int i = 0; i < size(); ++i) {
            WeakReference<Activity> current = this.get(i);
            // Entries are compared by their referent because WeakReference equality is identity.
            // Cleared references return null and never match.
            if (isSameActivity(activity, current.get())) {
                this.remove(i);
            }
        }
    }

    /**
     * Judge whether it is current activity, because weakReference.equals is
     * meaningless,so can't remove the specific activity
     * 
     * @param javaActivity real activity
     * @param weakActivity cache activity
     * @return true:current activity,false:not current activity
     */
    private boolean isSameActivity(Activity javaActivity, Activity weakActivity) {
        return javaActivity.equals(weakActivity);
    }
    
	/**
	 * Remove all activities from stack
	 */
	@Override
	public void clear() {
		Logger.d("yedr[ActivityStack]", "clearActivityStack, -->" + size());
		// Popping from the top finishes the newest activity first and leaves the stack empty.
		while (!isEmpty()) {
			finishActivity(pop());
		}
	}

	/** Finish an activity */
	private void finishActivity(WeakReference<Activity> weakActivity) {
		// Cleared references and activities that are already finishing are dropped without calling
		// finish.
		if (weakActivity != null && weakActivity.get() != null
				&& !weakActivity.get().isFinishing()) {
			weakActivity.get().finish();
			Logger.d("yedr[ActivityStack]",
					"finish Activity:" + weakActivity.get());
		}
	}
}
