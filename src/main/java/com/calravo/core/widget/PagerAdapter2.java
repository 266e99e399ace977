/*
 * Base adapter for VerticalViewPager. Each ViewGroup lifecycle method casts the container to View
 * and delegates to the View overload, so a subclass may override either form. instantiateItem and
 * destroyItem must be overridden in one of those forms, or the View version throws
 * UnsupportedOperationException. Observers attached through the package-private register methods
 * are told of changes only when notifyDataSetChanged is called.
 */
package com.calravo.core.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * 提供给VerticalViewPager 的ADAPTER基类。 
 * 与系统的VIEWPAGER中的POSTERADAPTER 区别在于，用VIEW做参数的。
 */
public abstract class PagerAdapter2 {

	/**
	 * Number of pages the adapter can supply.
	 */
	public abstract int getCount();
	public void startUpdate(ViewGroup container) {
		startUpdate((View) container);
	}
	
	public Object instantiateItem(ViewGroup container, int position) {
		return instantiateItem((View) container, position);
	}
	
	public void destroyItem(ViewGroup container, int position, Object object) {
		destroyItem((View) container, position, object);
	}
	
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		setPrimaryItem((View) container, position, object);
	}
	
	public void finishUpdate(ViewGroup container) {
		finishUpdate((View) container);
	}
	
	public void startUpdate(View container){
	}
	
	/**
	 * Both overloads end here unless one is overridden, because the ViewGroup form only forwards.
	 */
	public Object instantiateItem(View container, int position) {
        throw new UnsupportedOperationException(
                "Required method instantiateItem was not overridden");
    }
	
	public void destroyItem(View container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }
	
	public void setPrimaryItem(View container, int position, Object object){
    }
	
	public void finishUpdate(View container) {
    }
	/**
	 * Must report whether a page view belongs to the object that instantiateItem returned for it.
	 */
	public abstract boolean isViewFromObject(View view, Object object);
	
	/**
	 * Returns null by default, so nothing is saved unless a subclass overrides this.
	 */
	public Parcelable saveState(){
        return null;
    }
	
	public void restoreState(Parcelable state, ClassLoader loader){
    }
	
    public int getItemPosition(Object object) {
        return -1;
    }
    
    /**
     * One observable per adapter; registration is package-private, so only classes in this package
     * can attach observers.
     */
    private DataSetObservable observable = new DataSetObservable();
    
    void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }
    
    void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
    
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }
    
    /**
     * Each page defaults to a width factor of 1.0, and getPageOffset below also defaults to 1.0.
     */
    public float getPageWidth(int position) {
        return 1.f;
    }
    
    public float getPageOffset(int position){
        return 1.f;
    }
}
