/*
 * Row checkbox listener that flips the bound brand's checked flag and then lets the activity add
 * the brand to selectedBrands or drop it.
 */
package com.calravo.purchase.brand.notice;

import android.view.View;

import com.calravo.purchase.app.model.Brand;

class CheckBoxClickListener implements View.OnClickListener {
    final BrandNoticeAdapter adapter;
    final Brand brand;

    CheckBoxClickListener(BrandNoticeAdapter adapter, Brand brand) {
        this.adapter = adapter;
        this.brand = brand;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped first; toggleBrandSelection decides from selectedBrands, not from
        // the flag.
        brand.setChecked(!brand.isChecked());
        adapter.activity.toggleBrandSelection(brand);
    }
}
