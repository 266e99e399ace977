package com.calravo.purchase.social.common;

/**
 * Returning true tells the caller to cancel the next action. Returning false lets it proceed.
 */
public interface AccessChecker {
    /**
     * @return boolean[if u want to cancel the next action, return true,or false]
     */
    public boolean check();
}
