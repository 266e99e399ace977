/*
 * Applies the result of a remove request to the list screen. On success it strips the selected
 * brands from every category and from the manager's id cache, and drops categories left empty.
 * onRefresh is the success path and onSelect the failure path, as DeleteResponseCallback wires
 * them.
 */
package com.calravo.purchase.brand.notice;

import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.app.model.Brand;
import com.calravo.purchase.app.model.BrandCategory;
import com.calravo.purchase.brand.BrandListener;

import java.util.ArrayList;

class DeleteCallback implements BrandListener {
    final BrandNoticeListActivity activity;

    DeleteCallback(BrandNoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.hideLoading();
        // 关注取消成功,前端从列表中移除，收藏Ids中移除
        BrandNoticeManager manager = BrandNoticeManager.getInstance();
        for (int i = 0; i < activity.brandCategories.size(); i++) {
            BrandCategory category = activity.brandCategories.get(i);
            ArrayList<Brand> brandList = category.getBrandList();
            for (Brand brand : activity.selectedBrands) {
                if (brandList.contains(brand)) {
                    brandList.remove(brand);
                    manager.removeId(brand.getBrandId());
                }
            }
            // 无品牌列表的分类清除
            if (brandList.size() == 0) {
                activity.brandCategories.remove(category);
                // Stepping i back keeps the next category, which has just shifted into slot i,
                // from being skipped.
                i--;
            }
        }
        // 当没有任何关注时，将Emptyview显示出来，并更新前端
        if (activity.brandCategories.size() == 0) {
            activity.toggleEditMode();
            activity.emptyView.showEmpty();
        }
        activity.selectedBrands.clear();
        activity.updateDeleteButton();
        activity.adapter.notifyDataSetChanged();
        ToastUtils.show(activity, "删除成功");
    }

    @Override
    public void onSelect(String selectId) {
        activity.hideLoading();
        // The message passed in is not shown; the toast text is fixed.
        ToastUtils.show(activity, "删除失败");
    }
}
