package com.calravo.purchase.app.model;

import com.calravo.purchase.app.util.AppUtils;

import java.util.ArrayList;

/**
 * 
* @ClassName:FavoriteGoodResponse
*/
public class FavoriteGoodResponse extends BaseResponse {

    private static final long serialVersionUID = -2562624630920364865L;

    private Data data;

    /**
     * Getter method for property <tt>data</tt>.
     *
     * @return property value of data
     */
    public Data getData() {
        return data;
    }

    /**
     * Setter method for property <tt>data</tt>.
     *
     * @param data value to be assigned to property data
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
    * @see Object#toString()
    */
    @Override
    public String toString() {
        return "FavoriteTaobaoResponse [data=" + data + "]";
    }

    /**
     * True when data is present and either chuchuList or taobaoList is non-empty. Unlike the other
     * responses, this check does not consult BaseData's group list.
     */
    public boolean hasData() {
        if (data != null && (!AppUtils.isListEmpty(data.getChuchuList()) 
                    || !AppUtils.isListEmpty(data.getTaobaoList())))
            return true;
        else
            return false;
    }

    /**
     * Non-static inner class, so creating one in code needs an enclosing FavoriteGoodResponse.
     */
    public class Data extends BaseData {

        private static final long serialVersionUID = 6202458632388788421L;
        
	    private ArrayList<Product> chuchuList;
	    private ArrayList<Product> taobaoList;
        /**
         * Getter method for property <tt>chuchuList</tt>.
         *
         * @return property value of chuchuList
         */
        public ArrayList<Product> getChuchuList() {
            return chuchuList;
        }
        /**
         * Setter method for property <tt>chuchuList</tt>.
         *
         * @param chuchuList value to be assigned to property chuchuList
         */
        public void setChuchuList(ArrayList<Product> chuchuList) {
            this.chuchuList = chuchuList;
        }
        /**
         * Getter method for property <tt>taobaoList</tt>.
         *
         * @return property value of taobaoList
         */
        public ArrayList<Product> getTaobaoList() {
            return taobaoList;
        }
        /**
         * Setter method for property <tt>taobaoList</tt>.
         *
         * @param taobaoList value to be assigned to property taobaoList
         */
        public void setTaobaoList(ArrayList<Product> taobaoList) {
            this.taobaoList = taobaoList;
        }

	   
	}

}
