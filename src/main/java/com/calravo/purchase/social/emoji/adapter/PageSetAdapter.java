/*
 * Flattens an ordered list of page sets into one pager index range. A position is mapped to its
 * set and page by subtracting each set's page count in turn. Each page's view comes from that
 * page's own renderer, and the view itself is the key object the pager tracks.
 */
package com.calravo.purchase.social.emoji.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.purchase.social.emoji.bean.EmoticonPageEntity;
import com.calravo.purchase.social.emoji.bean.PageSetEntity;
import com.calravo.purchase.social.emoji.widget.EmoticonSetView;

import java.util.ArrayList;

/**
 * The pages of all page sets, one after another, for the emoji pager.
 */
public class PageSetAdapter extends PagerAdapter implements EmoticonSetView {

    private final ArrayList<PageSetEntity> pageSetEntityList = new ArrayList<PageSetEntity>();

    @Override
    public void addPageSet(PageSetEntity pageSetEntity) {
        // Null is ignored; every added set triggers a pager refresh so that getCount grows.
        if (pageSetEntity != null) {
            pageSetEntityList.add(pageSetEntity);
            notifyDataSetChanged();
        }
    }

    public ArrayList<PageSetEntity> getPageSetEntityList() {
        return pageSetEntityList;
    }

    /** The pager position of a set's first page. */
    public int getPageSetStartPosition(PageSetEntity pageSetEntity) {
        int position = 0;
        for (PageSetEntity set : pageSetEntityList) {
            // Matches by identity or uuid. With sets of 3 and 2 pages, the second starts at 3. An
            // unknown set also gives 0, the same as the first set.
            if (set == pageSetEntity || set.getUuid().equals(pageSetEntity.getUuid())) {
                return position;
            }
            position += set.getPageCount();
        }
        return 0;
    }

    /** The set a pager position belongs to. */
    public PageSetEntity getPageSet(int position) {
        for (PageSetEntity set : pageSetEntityList) {
            // With sets of 3 and 2 pages, position 4 passes the first set (4-3=1) and lands in the
            // second; positions past the end give null.
            if (position < set.getPageCount()) {
                return set;
            }
            position -= set.getPageCount();
        }
        return null;
    }

    /**
     * The same walk as getPageSet, but it returns the page inside the set.
     */
    Object getPage(int position) {
        for (PageSetEntity set : pageSetEntityList) {
            if (position < set.getPageCount()) {
                return set.getPageEntityList().get(position);
            }
            position -= set.getPageCount();
        }
        return null;
    }

    @Override
    public int getCount() {
        // Summed on every call, so it always reflects the current sets.
        int count = 0;
        for (PageSetEntity set : pageSetEntityList) {
            count += set.getPageCount();
        }
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        EmoticonPageEntity page = (EmoticonPageEntity) getPage(position);
        // Each page picks its own view through its renderer; the view must be added to the
        // container here, as PagerAdapter expects.
        View view = page.getRenderer().instantiateItem(container, position, page);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so identity is enough.
        return view == object;
    }
}
