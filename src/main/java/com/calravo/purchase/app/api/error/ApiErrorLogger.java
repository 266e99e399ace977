/*
 * Acts as an ErrorHandler for BasicAPIError and writes only the error's message text to the error
 * log.
 */
package com.calravo.purchase.app.api.error;

import com.calravo.core.exception.ErrorHandler;
import com.calravo.core.utils.log.Logger;

/**
 * 文件描述：记录ApiError的Logger
 */

public class ApiErrorLogger implements ErrorHandler<BasicAPIError> {
    @Override
    public void onError(BasicAPIError error) {
        Logger.error(error.getMsg());
    }
}
