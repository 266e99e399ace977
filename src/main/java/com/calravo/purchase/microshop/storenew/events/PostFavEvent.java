/*
 * Event holding one boolean result, fixed at construction and read back through getFavResult;
 * toString prints it.
 */
package com.calravo.purchase.microshop.storenew.events;

public class PostFavEvent {
	private boolean favResult;
	
	
	
	public boolean getFavResult() {
		return favResult;
	}





	public PostFavEvent(boolean favResult) {
		super();
		this.favResult = favResult;
	}

	



	@Override
	public String toString() {
		return "PostEvent [favResult=" + favResult + "]";
	}
	
	

}
