/*
 * Image-load callback that resizes a view to keep the loaded image's aspect ratio at the list's
 * content width; ProductDetailAdapter creates one for each image row it binds.
 */
package com.calravo.purchase.microshop.productdetailnew.adapter;

import com.facebook.imagepipeline.image.ImageInfo;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;

class ImageHeightCallback extends ImageLoader.ImageLoadCallback {
 final View view;final ProductDetailAdapter adapter;
    ImageHeightCallback(ProductDetailAdapter adapter,View view){
        super();
        this.adapter=adapter;this.view=view;

    }

    @Override
    public void onImageSet(Object t) {
        ImageInfo map = (ImageInfo) t;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The height is the image height over its width, times the screen width less 20 dp. For
        // example, an image 800 wide and 400 tall on a 1080 px screen where 20 dp is 60 px gets
        // 0.5 * 1020 = 510 px.
        layoutParams.height = (int) (1.0f * map.getHeight() / map.getWidth() * 1.0f   * (( AppUtils.getScreenWidth() - DensityUtils.dp2px(20f))));
        view.setLayoutParams(layoutParams);
    }
}
