/*
 * Maps AsyncTask's Object varargs to String varargs, so subclasses implement only runInBackground;
 * its return value becomes the task's result.
 */
package com.calravo.purchase.app.util;

import android.os.AsyncTask;

/**
 * AsyncTask whose work takes String arguments: doInBackground hands them to runInBackground.
 */
public abstract class BaseAsyncTask extends AsyncTask<Object, Object, Object> {

    protected abstract Object runInBackground(String... params);

    @Override
    protected Object doInBackground(Object... params) {
        // A null params array gives an empty array, and a null element stays null instead of
        // becoming the text that String.valueOf gives for null.
        String[] args = new String[params == null ? 0 : params.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = params[i] == null ? null : String.valueOf(params[i]);
        }
        return runInBackground(args);
    }
}
