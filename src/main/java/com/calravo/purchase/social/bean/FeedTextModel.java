/*
 * Text entry of a post's content list; create sets classType so the entry can be told apart from
 * image entries in the same list.
 */
package com.calravo.purchase.social.bean;

import com.calravo.purchase.app.model.BaseBean;
import java.io.Serializable;

/**
 * 晒单文字 (classType TEXT)
 */
public class FeedTextModel extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String text;

    public static FeedTextModel create(String text) {
        FeedTextModel model = new FeedTextModel();
        model.setClassType("TEXT");
        // The text is stored as given; a null text is not rejected.
        model.setText(text);
        return model;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "FeedTextModel{" + "text=" + text + "}";
    }
}
