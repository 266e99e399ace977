/*
 * Models a paged list response. status and info satisfy ResponseStatus, and data holds the current
 * page number, the total page count, the ShopInfo entries of that page and a list of added
 * strings. hasNext on the data compares the two page numbers so a caller can tell whether more
 * pages remain.
 */
package com.calravo.purchase.microshop.bean.response;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopList implements ResponseStatus, Serializable {

    private static final long serialVersionUID = 1117373725150114425L;

    private int status;
    private String info;
    private ShopData data;
    
    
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

    public ShopData getData() {
        return data;
    }

    public void setData(ShopData data) {
        this.data = data;
    }

    @SuppressWarnings("serial")
	public class ShopData implements Serializable {

        private static final long serialVersionUID = -6906447464772066537L;
        
        private int    page;
        private int    total_page;
        private ArrayList<ShopInfo> list;
        private ArrayList<String> added;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public ArrayList<ShopInfo> getList() {
            return list;
        }

        public void setList(ArrayList<ShopInfo> list) {
            this.list = list;
        }

        public ArrayList<String> getAdded() {
            return added;
        }

        public void setAdded(ArrayList<String> added) {
            this.added = added;
        }
        
        /**
         * True while page is below total_page: page 2 of 5 gives true and page 5 of 5 gives false.
         * With both fields unset at 0 it gives false.
         */
        public boolean hasNext() {
        	return page < total_page;
        }
    }
}
