package com.calravo.purchase.thirdparty;

/** 第三方登录,绑定等操作 */
public enum ThirdParty {
    /** 微信登录 */
    LOGIN_BY_WECHAT,

    /** 淘宝登录 */
    LOGIN_BY_TAOBAO,

    /** qq登录 */
    LOGIN_BY_QQ,

    /** 手机登录 */
    LOGIN_BY_PHONE,

    /** web登录 */
    LOGIN_BY_WEB,
    
    /** 绑定微信 */
    BIND_BY_WECHAT,
    
    /** 绑定淘宝 */
    BIND_BY_TAOBAO,

    /** 绑定QQ */
    BIND_BY_QQ,
    
    /** 绑定手机 */
    BIND_BY_PHONE,

    /** 手机绑定成功 */
    BIND_PHONE_SUCCESS,
    
    /** 需要绑定 */
    NEED_BIND,

    /** 进入黑名单 */
    IN_BLACKLIST;

}
