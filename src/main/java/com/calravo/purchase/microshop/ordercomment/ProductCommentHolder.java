/*
 * Per-row view cache for ProductCommentAdapter, created once per inflated row and reused across
 * positions, holding the product view, rating group, review field and five image slots.
 */
package com.calravo.purchase.microshop.ordercomment;

import android.widget.EditText;

import com.calravo.purchase.app.view.UploadImageView;
import com.calravo.purchase.microshop.view.ProductInOrderView;
import com.calravo.purchase.microshop.view.RadioGroup;

public class ProductCommentHolder {

    ProductInOrderView productView;

    RadioGroup ratingGroup;

    EditText reviewEdit;

    UploadImageView uploadView1;

    UploadImageView uploadView2;

    UploadImageView uploadView3;

    UploadImageView uploadView4;

    UploadImageView uploadView5;

    /**
     * Maps slot indexes 0 to 4 onto the five upload views and returns null for any other index;
     * the adapter's loops use only 0 to 4.
     */
    public UploadImageView getUploadView(int index) {
        UploadImageView view = null;
        switch (index) {
            case 0:
                view = uploadView1;
                break;
            case 1:
                view = uploadView2;
                break;
            case 2:
                view = uploadView3;
                break;
            case 3:
                view = uploadView4;
                break;
            case 4:
                view = uploadView5;
                break;
            default:
                view = null;
                break;
        }
        return view;
    }
}
