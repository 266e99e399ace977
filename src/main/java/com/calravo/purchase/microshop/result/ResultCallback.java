package com.calravo.purchase.microshop.result;

/**
 * Description: 回调用户进行相关的逻辑操作
 */

public interface ResultCallback {

    /**
     * @param message    提示的消息
     * @param resultCode 跟message相对应的resultCode
     */
    public void onResult(String message, int resultCode);
}
