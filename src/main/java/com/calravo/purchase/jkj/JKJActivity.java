/*
 * Hosts one FrontPageFragment under a top bar. onCreate sets the layout first, then initTopBar
 * sets the title from the subTitle extra and wires back and home taps to the two listeners. Next,
 * initFragment builds the fragment from the template and query extras. Both init methods read the
 * launching intent's extras bundle, so it must be present. setTitle keeps the top bar's title in
 * step with later title changes.
 */
package com.calravo.purchase.jkj;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.calravo.core.activity.BaseCoreFragmentActivity;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.app.view.topbarview.TopBarView;
import com.calravo.purchase.frontpage.category.FrontPageFragment;
import com.calravo.purchase.frontpage.scrolloptions.ScrollOptionsFactory;

//九块九的独立Activity
public class JKJActivity extends BaseCoreFragmentActivity {
	
    private TopBarView topBar;
    
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		//去掉window默认背景图
		getWindow().setBackgroundDrawable(null);
        // The layout must be set before initTopBar looks up topBarView and before the fragment is
        // placed in levelSpecialFragment.
        setContentView(R.layout.activity_level_special);
        initTopBar();
        initFragment();
	}
    
    /**
     * 头部工具栏初始化
     */
    private void initTopBar() {
    	Bundle bundle = this.getIntent().getExtras();
    	String subTitle = bundle.getString("subTitle");
    	topBar = (TopBarView) mViewFinder.find(R.id.topBarView);
    	
    	topBar.setTopBarStyle(TopBarStyle.BASIC_STYLE);
    	
		if(topBar!=null)
		{
			// A null or empty subTitle falls back to the default 9块9 title.
			if(TextUtils.isEmpty(subTitle))
			{
				topBar.getMiddleView().setTopBarTitle("9块9");
			}
			else
			{
				topBar.getMiddleView().setTopBarTitle(String.valueOf(subTitle));
			}
			//返回
	        topBar.getLeftView().setOnLeftTextViewClickListener(new BackPressListener(this));
	        //回首页
	        topBar.getRightView().setOnRightTextViewClickListener(new HomeClickListener(this));
		}
    }

	@Override
	public void setTitle(CharSequence title) 
	{
		super.setTitle(title);
		//在setTitle里面去重新设置title
		if(topBar!=null)
		{
			// Uses the same 9块9 default for empty titles; topBar is still null if this runs before
			// initTopBar.
			if(TextUtils.isEmpty(title))
			{
				topBar.getMiddleView().setTopBarTitle("9块9");
			}
			else
			{
				topBar.getMiddleView().setTopBarTitle(String.valueOf(title));
			}
		}
	}

	final void goMainPage() {
		//回首页
		TemplateUtils.goMainPage();
	}
	
	@Override
	public int getFragmentContainerId() {
		return R.id.levelSpecialFragment;
	}
	
	private void initFragment() {
        Bundle bundle = this.getIntent().getExtras();
        String template = bundle.getString("template");
        String query = bundle.getString("query");
        if (TextUtils.isEmpty(template) || TextUtils.isEmpty(query)) {
			finish();// 如果模版为空或者参数列表为空，直接将activity销毁
			return;
        }

        Logger.log("Front[BrandInsidePage], TEMPLATE-->" + template);
        // create layout
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        FrontPageFragment newCategoryFragment = new FrontPageFragment();
        newCategoryFragment.setCategory(new ScrollOptionsFactory().createOptions(template));
        newCategoryFragment.setArguments(bundle);
        transaction.replace(getFragmentContainerId(), newCategoryFragment);
        // commitAllowingStateLoss lets the commit proceed even after the activity state is saved,
        // though the transaction may then be lost.
        transaction.commitAllowingStateLoss();
        newCategoryFragment.setAutoScrollFlag(true);
        newCategoryFragment.setHeaderOffset(getFragmentContainerId());
	}

}
