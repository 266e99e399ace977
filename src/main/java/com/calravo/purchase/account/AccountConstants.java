/*
 * Groups the account screens' constants in a class with a private constructor, so it is never
 * instantiated.
 */
package com.calravo.purchase.account;

/**
 * Constants of the account screens.
 */
public final class AccountConstants {

    private AccountConstants() {
    }

    /** Why a third-party authorisation runs; its name travels as the WeChat request's transaction. */
    public enum AuthType {
        LOGIN_IN,
        BIND_ACCOUNT
    }
}
