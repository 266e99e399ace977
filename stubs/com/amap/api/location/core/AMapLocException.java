// Stand-in for the AMap location SDK (com.amap.api.location): the error of a location result (0 = none).
package com.amap.api.location.core;

public class AMapLocException extends Exception {

    private static final long serialVersionUID = 1L;

    /** No fix could be had. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 33;
    public static final String ERROR_FAILURE_LOCATION = "定位失败";

    private final int errorCode;

    public AMapLocException() {
        this(0, "success");
    }

    public AMapLocException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
