/*
 * Scrolls the brand list when the side letter bar reports a letter. The star entry jumps to the
 * top, and any other letter jumps to the first row of its section.
 */
package com.calravo.purchase.search;

import com.calravo.purchase.search.view.SideBar;

class BrandSideBarListener implements SideBar.OnTouchingLetterChangedListener {

    final HotBrandFragment brandFragment;

    BrandSideBarListener(HotBrandFragment fragment) {
        this.brandFragment = fragment;
    }

    @Override
    public void onLetterChanged(String s) {
        if (s.equals("\u2605")) {
            brandFragment.listView.setSelection(0);
        } else {
            int position = brandFragment.adapter.getPositionForSection(s.charAt(0));
            // -1 means the adapter has no section for that letter, so the list stays where it is.
            if (position != -1) {
                brandFragment.listView.setSelection(position);
            }
        }
    }
}
