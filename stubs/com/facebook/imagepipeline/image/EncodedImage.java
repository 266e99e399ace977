// Stand-in for Fresco (com.facebook.imagepipeline): the encoded bytes of a picture as fetched.
package com.facebook.imagepipeline.image;

public class EncodedImage {

    private final byte[] bytes;

    public EncodedImage(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public int getSize() {
        return bytes.length;
    }
}
