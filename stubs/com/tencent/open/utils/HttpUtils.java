// Stand-in for the QQ connect SDK (com.tencent.open): the errors of its HTTP calls.
package com.tencent.open.utils;

public class HttpUtils {

    public static class HttpStatusException extends Exception {
        private static final long serialVersionUID = 1L;

        public HttpStatusException(String message) {
            super(message);
        }
    }

    public static class NetworkUnavailableException extends Exception {
        private static final long serialVersionUID = 1L;

        public NetworkUnavailableException(String message) {
            super(message);
        }
    }
}
