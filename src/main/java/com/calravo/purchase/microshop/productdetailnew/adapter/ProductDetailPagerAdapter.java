/*
 * Builds the tabs of the product detail pager from a four-entry title array and the presenter's
 * data, then maps each tab back to a fragment by matching its title. Titles are fixed once in the
 * constructor, so the tab set reflects the shop name and cart count at construction. Each fragment
 * gets its inputs through a Bundle filled from the presenter. All factories except the native
 * detail one also put the tab index under "viewPager_index".
 */
package com.calravo.purchase.microshop.productdetailnew.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.productdetailnew.controller.ProductDetailPresenter;
import com.calravo.purchase.microshop.productdetailnew.fragment.ProductCommentFragment;
import com.calravo.purchase.microshop.productdetailnew.fragment.ProductImageFragment;
import com.calravo.purchase.microshop.productdetailnew.fragment.ProductNativeImageTextFragment;
import com.calravo.purchase.microshop.productdetailnew.fragment.ProductRecommendFragment;

import java.util.ArrayList;

public class ProductDetailPagerAdapter extends FragmentPagerAdapter {
    /**
     * The titles actually shown, in tab order. getCount and getPageTitle read this list, which
     * always holds 2 to 4 entries.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    /**
     * The raw resource titles, kept so getItem can tell which kind of tab a shown title is.
     */
    private String[] titles;
    private ProductDetailPresenter detailData;

    public ProductDetailPagerAdapter(FragmentManager fm, ProductDetailPresenter detailData) {
        super(fm);
        this.detailData = detailData;
        initTitles();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    /**
     * The resource array needs at least four entries. Example: an empty shop name and a cart count
     * of 3 give the tabs [titles[0], titles[2] + "(3)", titles[3]].
     */
    private void initTitles() {
        titles = CalravoApplication.getAppContext().getResources().getStringArray(R.array.product_detail_titles);
        titleList.add(titles[0]);
        if (!TextUtils.isEmpty(detailData.getShopName())) {
            titleList.add(titles[1]);
        }
        int cartCount = detailData.getCartCount();
        if (cartCount > 0) {
            // The count is appended to the title, which is why getItem matches with contains
            // rather than equals.
            titleList.add(titles[2] + "(" + cartCount + ")");
        }
        titleList.add(titles[3]);
    }

    @Override
    public Fragment getItem(int position) {
        // Checks run in order, and the first raw title contained in the tab text wins. In the
        // example, position 1 holds titles[2] + "(3)" and yields the comment fragment.
        if (titleList.get(position).contains(titles[0])) {
            // A static id of 2 selects the native image-and-text fragment instead of the image
            // fragment.
            if (detailData.getStaticId() == 2) {
                return createNativeDetailFragment(position);
            }
            return createImageFragment(position);
        } else if (titleList.get(position).contains(titles[1])) {
            return createDetailImageFragment(position);
        } else if (titleList.get(position).contains(titles[2])) {
            return createCommentFragment(position);
        } else if (titleList.get(position).contains(titles[3])) {
            return createRecommendFragment(position);
        }
        // Reached only when no raw title is contained in the tab text; an empty fragment is
        // returned rather than null.
        return new Fragment();
    }

    private ProductRecommendFragment createRecommendFragment(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("shop_recommend_list", detailData.getLoveList());
        bundle.putString("trackId", detailData.getTrackId());
        bundle.putInt("viewPager_index", position);
        return ProductRecommendFragment.newInstance(bundle);
    }

    private ProductCommentFragment createCommentFragment(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("shop_comment_count", detailData.getAppraiseCount());
        bundle.putString("productId", detailData.getProductId());
        bundle.putInt("viewPager_index", position);
        return ProductCommentFragment.newInstance(bundle);
    }

    private ProductImageFragment createImageFragment(int position) {
        Bundle bundle = new Bundle();
        // Puts the presenter's shop id under the "product_image_url" key, whereas the second tab
        // puts the shop name under the same key.
        bundle.putString("product_image_url", detailData.getShopId());
        bundle.putInt("viewPager_index", position);
        return ProductImageFragment.newInstance(bundle);
    }

    private ProductImageFragment createDetailImageFragment(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("product_image_url", detailData.getShopName());
        bundle.putInt("viewPager_index", position);
        return ProductImageFragment.newInstance(bundle);
    }

    private ProductNativeImageTextFragment createNativeDetailFragment(int position) {
        Bundle bundle = new Bundle();
        // Fills a wider bundle: image-text data, the recommendation list, the track id, image urls
        // and summary info. No tab index is added here.
        bundle.putSerializable("product_native_img_text_data", detailData.getImageTextData());
        bundle.putSerializable("shop_recommend_list", detailData.getLoveList());
        bundle.putString("trackId", detailData.getTrackId());
        bundle.putSerializable("product_size_info_data", detailData.getImageUrls());
        bundle.putSerializable("product_summary_info_data", detailData.getSummaryInfo());
        return ProductNativeImageTextFragment.newInstance(bundle);
    }
}
