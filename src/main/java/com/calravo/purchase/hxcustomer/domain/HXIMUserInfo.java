package com.calravo.purchase.hxcustomer.domain;

import java.io.Serializable;

/**
 * HXIMUserInfo 环信对象
 * 
 */

public class HXIMUserInfo implements Serializable {

    /**
     * The fixed serialVersionUID keeps stored instances readable after class edits; change it only
     * when the stored form stops being compatible.
     */
    private static final long serialVersionUID = 2410646451039018596L;

    private int status;

    private String info;

    /**
     * Null until set; toString prints it through Object's default toString, since HXUnamePwd does
     * not override it.
     */
    private HXUnamePwd data;

    /**
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @return the info
     */
    public String getInfo() {
        return info;
    }

    /**
     * @param info the info to set
     */
    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * @return the data
     */
    public HXUnamePwd getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(HXUnamePwd data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RongIMUserToken [status=" + status + ", info=" + info + ", data=" + data + "]";
    }

    /**
     * A non-static inner class: each instance needs an enclosing HXIMUserInfo to be created, and
     * serializing it also serializes that outer object.
     */
    public class HXUnamePwd implements Serializable {

        private static final long serialVersionUID = 6967094145413194823L;

        private int code;

        private String name;

        private String pwd;

        /**
         * @return the code
         */
        public int getCode() {
            return code;
        }

        /**
         * @param code the code to set
         */
        public void setCode(int code) {
            this.code = code;
        }

        /**
         * @return the name
         */
        public String getName() {
            return name;
        }

        /**
         * @param name the name to set
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         * @return the pwd
         */
        public String getPwd() {
            return pwd;
        }

        /**
         * @param pwd the pwd to set
         */
        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

    }

}
