/*
 * Holds an immutable pair of status code and message; only the message has a getter, while
 * toString also prints the code for logs.
 */
package com.calravo.purchase.app.api.error;

/**
 * A failed answer from the server: its status code and message.
 */
public class BasicAPIError {

    private final int code;
    private final String msg;

    public BasicAPIError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "BasicAPIError [code=" + code + ", msg=" + msg + "]";
    }
}
