// Stand-in for the easemob chat SDK (com.easemob): the SDK's checked exception (e.g. a missing message attribute).
package com.easemob.exceptions;

public class EaseMobException extends Exception {

    private static final long serialVersionUID = 1L;

    public EaseMobException(String message) {
        super(message);
    }
}
