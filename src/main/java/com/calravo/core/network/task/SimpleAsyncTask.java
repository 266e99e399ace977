/*
 * Parameterless variant: compute ignores its params and returns computeValue(), keeping
 * CoreAsyncTask's error capture.
 */
package com.calravo.core.network.task;

public abstract class SimpleAsyncTask<T> extends CoreAsyncTask<Object, Object, T> {

    @Override
    protected final T compute(Object... params) throws Exception {
        return computeValue();
    }

    protected abstract T computeValue() throws Exception;
}
