/*
 * Image-load callback for one pager page. When the loader reports the image set, it records that
 * page's url in loadedUrls unless the url is already there. The url is read from the pager
 * adapter's list at the stored position when the callback fires.
 */
package com.calravo.purchase.microshop.productdetailnew.adapter;

import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.view.CustomImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class ImageLoadCallbackImpl extends ImageLoader.ImageLoadCallback {
    /**
     * Each callback instance owns its own list, and only one url is ever added, so it holds at
     * most one entry.
     */
    final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());
    final ImagePagerAdapter adapter;
    final CustomImageView view;
    final int position;

    ImageLoadCallbackImpl(ImagePagerAdapter adapter, CustomImageView view, int position) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onImageSet(Object bitmap) {
        if (view != null && !loadedUrls.contains(adapter.urls.get(position))) {
            loadedUrls.add(adapter.urls.get(position));
        }

    }
}
