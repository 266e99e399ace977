package com.calravo.purchase.hxcustomer.message;

import java.io.Serializable;

/**
 * Pairs the message content with its native protocol info; both parts are Serializable, so the
 * whole message serializes together.
 */
public class ImageTextMessage implements Serializable {

    private static final long serialVersionUID = 5927821918638011650L;

    private MsgType msgtype;

    private NativeInfo nativeinfo;

    /**
     * @return the msgtype
     */
    public MsgType getMsgtype() {
        return msgtype;
    }

    /**
     * @param msgtype the msgtype to set
     */
    public void setMsgtype(MsgType msgtype) {
        this.msgtype = msgtype;
    }

    /**
     * @return the nativeinfo
     */
    public NativeInfo getNativeinfo() {
        return nativeinfo;
    }

    /**
     * @param nativeinfo the nativeinfo to set
     */
    public void setNativeinfo(NativeInfo nativeinfo) {
        this.nativeinfo = nativeinfo;
    }

}
