/*
 * A flow layout that places children left to right with a 20-pixel gap. When the next child would
 * not fit the width, it wraps to a new row 20 pixels lower. Children are measured at their natural
 * size. The first layout pass adds up the total height, stores it as an exact height spec and
 * posts a RequestLayoutTask, so a later measure can use it. setChildViews resets the stored
 * height, so the view resizes to new content. Each child gets a click listener that reports its
 * index.
 */
package com.calravo.purchase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class AutoNewLineLayout extends ViewGroup {
	
	// sentinel: no height spec has been computed from the layout yet
	private static int UNSPECIFIED_HEIGHT = -1073741824;
	
	/**
	 * Holds the exact height found by the last layout. It stays at the sentinel until onLayout has
	 * run once after setChildViews.
	 */
	private int forcedHeightSpec = UNSPECIFIED_HEIGHT;
	private OnItemClickListener itemClickListener = null;
	
	public interface OnItemClickListener {  
        public void onItemClick(View parent, View child, int position);  
    }
	 
    public AutoNewLineLayout(Context context) {
    	super(context);
    }
    
    public AutoNewLineLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
    }
    
    public AutoNewLineLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }
    
    public void setChildViews(List<View> views){
    	// A null or empty list leaves the current children and the stored height unchanged.
    	if(views==null||views.size()==0)
    		return;
    	forcedHeightSpec = UNSPECIFIED_HEIGHT;
    	removeAllViews();
    	for(View view:views){
    		addView(view);
    	}
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	for(int i=0;i<getChildCount();i++){
    		// An unspecified spec lets each child take its preferred size, which onLayout then
    		// uses. A child wider than the layout is not shrunk.
    		getChildAt(i).measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
    	}
    	
        // Once a height has been stored, it overrides whatever height the parent asked for.
        super.onMeasure(widthMeasureSpec, forcedHeightSpec != UNSPECIFIED_HEIGHT ? forcedHeightSpec : heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount(); 
        int curX=getPaddingLeft();
        int curY=getPaddingTop();
        boolean isFirst = true;
        for (int i = 0; i < childCount; i++) {

            final View child;
            int childWidth;
            int childHeight;
            
            child = getChildAt(i);
            
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();
            
            // A new listener is set on every layout pass, replacing any click listener set on the
            // child elsewhere.
            child.setOnClickListener(new ChildClickListener(i));
            
            // curX is the right edge of the last placed child and curY is the bottom of the
            // current row. Example with width 300, no padding and children 100 wide: the first
            // child goes at 0–100; the second needs 100+100+20=220<300 and sits at 120–220; the
            // third needs 340, so it wraps to 0–100 and curY grows by its height plus 20. The test
            // is strict, so an exact fit also wraps.
            if(curX+childWidth+getPaddingRight()+(isFirst?0:20)<r-l){
                if(i!=0)
                    curX+=childWidth+20;
                if(i == 0)
                    curY+=childHeight;
                isFirst = false;
            }else{
                curX=getPaddingLeft()+childWidth;
                curY+=childHeight+20;
                isFirst = true;
            }
            
            if(i == 0)
            	curX =getPaddingLeft()+ childWidth;
            // Children are placed by their bottom edge, so in a row shorter children line up at
            // the bottom. The row step uses only the height of the child that wraps.
            child.layout(curX-childWidth, curY-childHeight, curX, curY);
        }
        
        // Only the first pass after a reset stores curY as the height. Later passes keep it, so a
        // width change does not recompute the height until setChildViews is called again.
        if (forcedHeightSpec == UNSPECIFIED_HEIGHT){
        	forcedHeightSpec  =  MeasureSpec.makeMeasureSpec(curY, MeasureSpec.EXACTLY);
        	post(new RequestLayoutTask(this));
        }
    }
    
    private class ChildClickListener implements View.OnClickListener{

		private int position = -1;
		
		private ChildClickListener(int position){
			this.position = position;
		}
        @Override
        public void onClick(View v) {        	
            if(itemClickListener != null){
            	// The position was captured at layout time, so it is the child's index as of the
            	// last layout.
            	itemClickListener.onItemClick(AutoNewLineLayout.this,getChildAt(position), position);
            }
        }
        
    }
    
    public void setOnItemClickListener(OnItemClickListener listener){
    	itemClickListener = listener;
    }
    
}
