/*
 * Holds the reply to an add-address request: an int status and an info text exposed through
 * ResponseStatus, plus a Data payload whose list carries indexed result strings. Every field is
 * set through setters and read through getters, with no logic between them.
 */
package com.calravo.purchase.microshop.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * package: com.calravo.purchase.microshop.bean.response
 * doc:新增收货地址
 */
public class AddAddressResponse implements ResponseStatus,Serializable{

    private static final long serialVersionUID = -1646098178671446018L;

    private int status;
    private String info;

    private Data data;

    @Override
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data and its Result are inner, non-static classes, so each instance belongs to an enclosing
     * outer object and cannot be created without one.
     */
    public class Data implements Serializable{

        private static final long serialVersionUID = 6616184234567875519L;

        private List<Result> result;

        public List<Result> getResult() {
            return result;
        }

        public void setResult(List<Result> result) {
            this.result = result;
        }

        public class Result implements Serializable{

            private static final long serialVersionUID = -2429597146324202700L;

            /**
             * index is paired with the result text; nothing here checks it or orders the list by
             * it.
             */
            private int index;
            private String result;
            public int getIndex() {
                return index;
            }
            public void setIndex(int index) {
                this.index = index;
            }
            public String getResult() {
                return result;
            }
            public void setResult(String result) {
                this.result = result;
            }

        }
    }
}
