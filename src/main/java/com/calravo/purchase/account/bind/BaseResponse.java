/*
 * Supplies the status and info pair that every account answer class extends, each adding its own
 * data field. Because the base is Serializable, the subclasses' fields must be Serializable too.
 */
package com.calravo.purchase.account.bind;

import java.io.Serializable;

/**
 * The wx host's answer frame for account operations: status 0 is success, info the server's
 * message otherwise.
 */
public class BaseResponse implements Serializable {

    private static final long serialVersionUID = 4212938405172652241L;

    private int status;

    private String info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public String toString() {
        // Names the runtime subclass but prints only status and info, never the subclass's data.
        return getClass().getSimpleName() + " [status=" + status + ", info=" + info + "]";
    }
}
