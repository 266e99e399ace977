package com.calravo.purchase.hxcustomer.message;

import java.io.Serializable;

/**
 * 消息格式定义：订单消息或物流消息
 */

public class MsgType implements Serializable {

    private static final long serialVersionUID = 7351590566084118804L;
    
    /**
     * The class comment says a message is an order or a track. Nothing here enforces this, so both
     * may be null or both set.
     */
    private MsgOrder order;
    private MsgTrack track;
    /**
     * @return the order
     */
    public MsgOrder getOrder() {
        return order;
    }
    /**
     * @param order the order to set
     */
    public void setOrder(MsgOrder order) {
        this.order = order;
    }
    /**
     * @return the track
     */
    public MsgTrack getTrack() {
        return track;
    }
    /**
     * @param track the track to set
     */
    public void setTrack(MsgTrack track) {
        this.track = track;
    }
    
    
    
}
