/*
 * Wraps AsyncTask so subclass hooks may throw. prepare, compute, onUpdate and onResult each run
 * inside a try/catch that prints the exception when logErrors is true instead of letting it
 * escape. Only an exception from compute is stored. It then reaches onResult together with a null
 * result. The framework callbacks are final, so subclasses override only the hooks.
 */
package com.calravo.core.network.task;

import android.os.AsyncTask;

/**
 * 核心异步任务，子类需要实现compute方法之后就可以运行。
 * 本类提供了统一失败处理的相应逻辑
 */
public abstract class CoreAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /** 捕获到运行时的异常 */
    private Exception error;

    /** 是否打印异常堆栈 */
    private boolean logErrors = true;

    @Override
    protected final void onPreExecute() {
        try {
            // A failed prepare is swallowed and compute still runs.
            prepare();
        } catch (Exception e) {
            if (logErrors) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected final Result doInBackground(Params... params) {
        Result result = null;
        try {
            result = compute(params);
        } catch (Exception e) {
            if (logErrors) {
                e.printStackTrace();
            }
            // The result stays null, so onResult receives null plus this exception.
            error = e;
        }
        return result;
    }


    @Override
    protected final void onProgressUpdate(Progress... progress) {
        try {
            onUpdate(progress);
        } catch (Exception e) {
            if (logErrors) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected final void onPostExecute(Result result) {
        try {
            onResult(result, error);
        } catch (Exception e) {
            if (logErrors) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected final void onCancelled(Result result) {
        // On cancellation the framework calls this instead of onPostExecute, so onResult does not
        // run.
        onCancelled();
    }


    /**
     * 任务调用之前的方法，由子类实现。用于一些可以提前完成的操作
     */
    protected void prepare() throws Exception {

    }


    /**
     * 异步运行的主方法
     *
     * @param params 任务参数
     */
    protected abstract Result compute(Params... params) throws Exception;


    /**
     * 任务完成之后调用方法，由子类实现。传入结果及运行时捕获到的异常.
     */
    protected void onResult(Result result, Exception exception) throws Exception {
    }

    /**
     * 实时更新的进度方面的方法，由子类实现。
     */
    protected void onUpdate(Progress... progress) throws Exception {

    }

}
