// Stand-in for Fresco (com.facebook.imagepipeline): the size of a loaded picture.
package com.facebook.imagepipeline.image;

/**
 * Fresco's also has getQualityInfo.
 */
public interface ImageInfo {
    int getWidth();

    int getHeight();
}
