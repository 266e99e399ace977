// Stand-in for Fresco (com.facebook.imagepipeline): the encoded bytes of a picture as fetched.
package com.facebook.imagepipeline.image;

/**
 * Empty here; Fresco's holds the bytes.
 */
public class EncodedImage {
}
