/*
 * Holds one shop's full-cut promotion as plain fields and turns its threshold-to-discount map into
 * a sorted list of FullAndCut rows. The map in discountValue is the input. getDiscount_value_list
 * converts it through FullAndCut.parse on the first call and keeps the result in
 * discountValueList, so later calls return that same list. Set the map before the first list read,
 * because the cached list is not rebuilt afterwards.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 全部满减促销信息的实体类
 */
public class FullCutSalesPromotion implements Serializable {
	private static final long serialVersionUID = -4804063743629599338L;
	private String shopId;
	private String discountType;
	/**
	 * When parsed, each key becomes FullAndCut.full and each value becomes FullAndCut.cut.
	 */
	private Map<Integer,Integer> discountValue;
	/**
	 * Built lazily from discountValue and stays null until the first getDiscount_value_list call.
	 */
	private List<FullAndCut> discountValueList;
	private int status;
	private String endTime;
	private String startTime;
	private String actId;
	private String message;
	private String title;
	private ArrayList<String> currentMatchProductId;
	private String currentMatchProductTotalFee;
	private int marketingType;

	public List<FullAndCut> getDiscount_value_list(){
        // Parsing runs only while the cache is null. An empty list built from a null or empty map
        // is cached too, so a map set afterwards is never parsed.
        if(discountValueList == null){
            discountValueList = FullAndCut.parse(discountValue);
        }
		return discountValueList;
	}
	
	public String getShop_id() {
		return shopId;
	}
	public void setShop_id(String shopId) {
		this.shopId = shopId;
	}
	public Map<Integer, Integer> getDiscount_value() {
		return discountValue;
	}
	public void setDiscount_value(Map<Integer, Integer> discountValue) {
		this.discountValue = discountValue;
	}
	public String getDiscount_type() {
		return discountType;
	}
	public void setDiscount_type(String discountType) {
		this.discountType = discountType;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getEnd_time() {
		return endTime;
	}
	public void setEnd_time(String endTime) {
		this.endTime = endTime;
	}
	public String getStart_time() {
		return startTime;
	}
	public void setStart_time(String startTime) {
		this.startTime = startTime;
	}
	public String getAct_id() {
		return actId;
	}
	public void setAct_id(String actId) {
		this.actId = actId;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public ArrayList<String> getCurrent_match_product_id() {
		return currentMatchProductId;
	}
	public void setCurrent_match_product_id(ArrayList<String> currentMatchProductId) {
		this.currentMatchProductId = currentMatchProductId;
	}
	public String getCurrent_match_product_total_fee() {
		return currentMatchProductTotalFee;
	}
	public void setCurrent_match_product_total_fee(
        String currentMatchProductTotalFee) {
		this.currentMatchProductTotalFee = currentMatchProductTotalFee;
	}
	public int getMarketing_type() {
		return marketingType;
	}
	public void setMarketing_type(int marketingType) {
		this.marketingType = marketingType;
	}

	/**
     * 满减的详细信息实体类
     */
    public static class FullAndCut implements Serializable {
        private static final long serialVersionUID = -4989870687690126579L;
        private Integer cut;
        Integer full;

        /**
         * Copies each map entry into a new row, key to full and value to cut, then orders the rows
         * with FullCutComparator. For a map {100=10, 200=30} the result holds two rows, full 100
         * cut 10 and full 200 cut 30, in the comparator's order. A null map gives an empty list,
         * never null, and skips the sort.
         */
        public final static List<FullAndCut> parse(Map<Integer, Integer> map) {
            List<FullAndCut> list = new ArrayList<FullAndCut>();
            if (map != null) {
                for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                    FullAndCut fullAndCut = new FullAndCut();
                    fullAndCut.full = entry.getKey();
                    fullAndCut.cut = entry.getValue();
                    list.add(fullAndCut);
                }
                Collections.sort(list, new FullCutComparator());
            }
            return list;
        }

        public Integer getFull() {
            return full;
        }

        public void setFull(Integer full) {
            this.full = full;
        }

        public Integer getCut() {
            return cut;
        }

        public void setCut(Integer cut) {
            this.cut = cut;
        }

    }
}
