/*
 * Orders products by rating, lowest first, so the presenter's comment-level pass meets the
 * worst-rated product before any others.
 */
package com.calravo.purchase.microshop.ordercomment;

import com.calravo.purchase.microshop.model.ProductModel;

import java.util.Comparator;

class RatingComparator implements Comparator {

    final OrderCommentPresenter activity;

    RatingComparator(OrderCommentPresenter presenter) {
        this.activity = presenter;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // As a raw comparator, any element that is not a ProductModel throws ClassCastException
        // here.
        return compareRating((ProductModel) lhs, (ProductModel) rhs);
    }

    public int compareRating(ProductModel o1, ProductModel o2) {
        if (o1.getRating() > o2.getRating()) {
            return 1;
        } else if (o1.getRating() < o2.getRating()) {
            return -1;
        } else {
            return 0;
        }
    }
}
