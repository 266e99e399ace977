/*
 * Builds a title-only store section from the shared shop module layout. It inflates that layout
 * into itself, zeroes the outer paddings, indents the title by 10dp and hides the product grid,
 * tag and more labels, so only the title text remains. The view starts GONE and stays so until a
 * caller changes its visibility. Only the (Context, String) constructor supplies the title; the
 * other constructors leave it null.
 */
package com.calravo.purchase.microshop.storenew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.view.ProductGrideView;

public class AllProductTextView extends RelativeLayout {

    private String title;

    private ViewFinder viewFinder;
    private View containerLayout;
    private View titleContainer;
    private View shopModuleLayout;
    private StoreTitleTextView titleText;
    private TextView tagText;
    private TextView moreText;
    private ProductGrideView productGridView;


    public AllProductTextView(Context context) {
        super(context);
        init();
    }

    public AllProductTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AllProductTextView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AllProductTextView(Context context, String title) {
        super(context);
        // Assigned before init() so applyTitle() sees it; with the other constructors the field
        // stays null and the title shows empty.
        this.title = title;
        init();
    }


	private void init()
	{
        setVisibility(GONE);
        View view = View.inflate(getContext(), R.layout.view_shop_modular, this);
        // bindViews must run before applyTitle because bindViews is what assigns titleText.
        bindViews(view);

        applyTitle();
	}

    private void applyTitle() {
        titleText.setText(title);
    }

    private void bindViews(View view) {
        viewFinder = new ViewFinder(view);
        containerLayout = viewFinder.findView(R.id.ll_container);
        titleContainer = viewFinder.findView(R.id.rl_title_container);
        shopModuleLayout = viewFinder.findView(R.id.ll_shop_modu);
        titleText = (StoreTitleTextView) viewFinder.findView(R.id.tv_title);
        tagText = (TextView) viewFinder.findView(R.id.tv_tag);
        moreText = (TextView) viewFinder.findView(R.id.tv_more);
        productGridView = (ProductGrideView) viewFinder.findView(R.id.mListView);

        // Padding is zeroed on both wrappers and only the title container gets a left inset,
        // converted from 10dp to pixels for the current screen density.
        shopModuleLayout.setPadding(0, 0, 0, 0);
        containerLayout.setPadding(0,0,0,0);
        titleContainer.setPadding(ActivityUtils.dp2px(getContext(), 10), 0, 0, 0);

        productGridView.setVisibility(View.GONE);
        tagText.setVisibility(View.GONE);
        moreText.setVisibility(View.GONE);
    }


}
