/*
 * Wraps one page of product reviews: status and info, plus an AppraiseData holding the page
 * number, the total page count and the Appraise list for that page. It has the same status and
 * info shape as the other responses but does not implement ResponseStatus, so it cannot be passed
 * where that type is required.
 */
package com.calravo.purchase.microshop.bean.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取商品评论的返回数据，适用客户端所封装的数据格式。
 */
public class AppraiseMode implements Serializable {

    private int status;
    private String info;

    private AppraiseData data;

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

    public AppraiseData getData() {
        return data;
    }

    public void setData(AppraiseData data) {
        this.data = data;
    }

    public class AppraiseData implements Serializable {

        private int totalPage;
        private int page;
        private ArrayList<Appraise> list;

        /**
         * Read and written as total_page, so accessor-based mapping uses that name rather than
         * totalPage.
         */
        public int getTotal_page() {
            return totalPage;
        }

        public void setTotal_page(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public ArrayList<Appraise> getList() {
            return list;
        }

        public void setList(ArrayList<Appraise> list) {
            this.list = list;
        }

    }
}
