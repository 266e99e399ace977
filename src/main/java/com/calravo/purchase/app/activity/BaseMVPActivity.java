/*
 * Abstract MVP activity base that builds every screen into one shared shell layout with a top bar,
 * a content container and an optional bottom bar. onCreate sets system UI visibility, inflates
 * activity_basemvp and looks up the shell views. It then inflates the subclass's content and
 * bottom layouts into them and runs the hooks initViews, setViewListener and process in that
 * order. Subclasses supply layout ids through setContentView and setBottomView, where 0 means
 * none.
 */
package com.calravo.purchase.app.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.calravo.core.activity.BaseCoreMVPActivity;
import com.calravo.core.view.BaseView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.base.BasePresenter;
import com.calravo.purchase.app.view.topbarview.TopBarView;

public abstract class BaseMVPActivity<T extends BasePresenter<U>,U extends BaseView> extends BaseCoreMVPActivity<T, U>{

	private Window window;
    public TopBarView topBarView;
	protected RelativeLayout bottomBarView;
	protected RelativeLayout containerView;
	protected RelativeLayout rl_base_all;

    /**
     * Returns the layout id placed in the container, and 0 leaves the container empty; onCreate
     * calls it twice, once to test the id and once to inflate it.
     */
    protected abstract int setContentView();
    protected int setBottomView() {
        return 0;
    }
    protected void initViews() {
    }
    protected void setViewListener() {};
    protected void process() {};


    // 是否隐藏虚拟按键且全屏显示
    protected boolean isNeedHideVirtualKey(){
        return false;
    }

    // 是否需要去掉windows的背景
    protected boolean isNeedRemoveWindowBg() {
        return true;
    }

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
   
    	super.onCreate(savedInstanceState);
    	if (isNeedHideVirtualKey()) {
    	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    	} else {
    		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    	}
    	  // The shell must be set before the mViewFinder lookups below, which find the top bar,
    	  // container and bottom bar inside it.
    	  setContentView(com.calravo.purchase.R.layout.activity_basemvp);
          if (isNeedRemoveWindowBg()) {
              getWindow().setBackgroundDrawable(null);
          }
          topBarView = (TopBarView) mViewFinder.find(R.id.rl_topBar);
          containerView = (RelativeLayout) mViewFinder.find(R.id.rl_container);
          bottomBarView = (RelativeLayout) mViewFinder.find(R.id.rl_bottomBar);
          rl_base_all = (RelativeLayout) mViewFinder.find(R.id.rl_base_all);

          
          if (setContentView() != 0) {
        	  // Inflated with containerView as parent but not attached, so the root's layout
        	  // params are resolved as RelativeLayout params before addView.
        	  View contentView = getLayoutInflater().inflate(setContentView(), containerView,false);
              containerView.addView(contentView);
          }
          
          if(setBottomView() != 0){
        	show(bottomBarView);
        	View bottomView = getLayoutInflater().inflate(setBottomView(), bottomBarView,false);
        	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomBarView.getLayoutParams();
        	// The bottom bar takes the height declared on the inflated bottom layout's root, e.g.
        	// a root declared 50dp tall makes the bar 50dp tall.
        	params.height = bottomView.getLayoutParams().height;
        	bottomBarView.setLayoutParams(params);
        	bottomBarView.addView(bottomView);
          }else{
        	hide(bottomBarView);
          }
          // The hooks run only after all shell and content views exist, so initViews can find
          // views from both layouts.
          initViews();
          setViewListener();
          process();


    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    
    public TopBarView getTopbar(){
        return topBarView;
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.rl_container;
    }
}
