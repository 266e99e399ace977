/*
 * Holds a product's image-text detail as an ordered list of entries, each a type code and one
 * content string.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product's image-text detail: texts, titles and images in order.
 */
public class ProductDetailNativeImageText implements Serializable {

    /**
     * The list's order is the order of the entries. It is null until set.
     */
    private ArrayList<ProDetailNativeImageTextContent> image_text_array;

    public ArrayList<ProDetailNativeImageTextContent> getImage_text_array() {
        return image_text_array;
    }

    public void setImage_text_array(ArrayList<ProDetailNativeImageTextContent> image_text_array) {
        this.image_text_array = image_text_array;
    }

    /**
     * A single string field serves every type, so what content holds depends on type.
     */
    public static class ProDetailNativeImageTextContent implements Serializable {

        private int type; // 1 text, 2 image, 3 title
        private String content;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
