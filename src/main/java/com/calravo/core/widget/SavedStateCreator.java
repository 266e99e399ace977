/*
 * Creator callbacks for VerticalViewPager.SavedState: createFromParcel and newArray delegate to
 * public helpers that build one state from a parcel with the given class loader or allocate an
 * array of the requested size.
 */
package com.calravo.core.widget;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<VerticalViewPager.SavedState> {
    
	@Override
    public VerticalViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return createSavedState(in, loader);
    }

    @Override
    public VerticalViewPager.SavedState[] newArray(int size) {
        return newSavedStateArray(size);
    }

	public VerticalViewPager.SavedState createSavedState(Parcel in, ClassLoader loader) {
		return new VerticalViewPager.SavedState(in, loader);
	}

	public VerticalViewPager.SavedState[] newSavedStateArray(int size) {
		// Every slot of the new array starts as null; the array only sets the size of the result.
		return new VerticalViewPager.SavedState[size];
	};
}
