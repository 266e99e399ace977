/*
 * Presenter base for list screens that loads one typed response over HTTP and manages a shared
 * footer under the list, showing a loading spinner, a last-page message, or both. loadData shows
 * the first-load state and routes the response through ResponseCallback to the subclass's
 * onSuccess or onError. The footer is inflated and added to the model's list view lazily, the
 * first time paging state or last-page text is set. This happens only when the model, its list
 * view and an activity are all available.
 */
package com.calravo.purchase.app.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.core.view.BaseView;
import com.android.volley.VolleyError;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.RequestManager;

public abstract class ListFooterPresenter<U extends BaseView,T>  extends BasePresenter<U> {
    private View footerView = null;
    private View loadingView = null;
    private ImageView loadingImageView = null;
    private TextView loadingTextView = null;
    protected TextView lastPageView = null;
    // 自定义最后一也的显示文本
    private String lastPageText = null;
    private String loadingText = null;

	public ListFooterPresenter(boolean statsSkipped) {
        super(statsSkipped);
    }

    protected abstract void showFirstLoading();

    ////////////////////////////////////////////////////////////////////////////Request Start/////////////////////////////////////////////////////////////////////////////////////
	public void loadData(String url, String flag, Class<T> clz) {
        // An empty url or flag, or a null class, makes the call a silent no-op: no first-load
        // state and no request.
        if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(flag) && clz!=null){
            showFirstLoading();
            RequestManager.getInstance().requestDefault(url, flag, clz, new ResponseCallback(this));
        }
	}

    public abstract void onSuccess(T resp);

    public abstract void onError(VolleyError e);

    ///////////////////////////////////////////////////////////////////////////Request End///////////////////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////Paging Start///////////////////////////////////////////////////////////////////////////////////////
    public void setPagingState(boolean showLoading, boolean showLastPage) {
        // Both views are hidden first, so passing false, false hides the footer content, while
        // true, true shows the spinner and the last-page text together.
        if(getModel() != null && getModel().getListView() != null && getActivity2() != null){
            initFooter();
            if(footerView != null && loadingView != null && loadingImageView != null && loadingTextView != null && lastPageView != null){
                loadingView.setVisibility(View.GONE);
                lastPageView.setVisibility(View.GONE);

                if(showLoading){
                    loadingView.setVisibility(View.VISIBLE);
                    if (loadingImageView != null && getActivity2() != null) {
                        // A fresh loading_progress_anim is started on the spinner image each time
                        // showLoading is true.
                        Animation anim = AnimationUtils.loadAnimation(getActivity2(), R.anim.loading_progress_anim);
                        loadingImageView.startAnimation(anim);
                    }
                }
                if(showLastPage){
                    lastPageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    private void initFooter() {
        // The footerView null check makes this run once per presenter; after that the same footer
        // is reused and not added again.
        if(getModel() != null && getModel().getListView() != null && getActivity2() != null && footerView == null){
            LayoutInflater inflater = (LayoutInflater) CalravoApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            footerView = inflater.inflate(R.layout.footer_public, getModel().getListView(), false);
            loadingView = footerView.findViewById(R.id.footerLoadingView);
            loadingImageView = (ImageView) footerView.findViewById(R.id.footerLoadingImageView);
            loadingTextView = (TextView) footerView.findViewById(R.id.footerLoadingTextView);
            lastPageView = (TextView) footerView.findViewById(R.id.footerLastPageView);

            // Text set before the footer existed is applied here, because setLastPageText stores
            // it before trying to build the footer.
            if(loadingText != null){
                loadingTextView.setText(loadingText);
            }
            if(lastPageText != null) {
                 lastPageView.setText(lastPageText);
            }

            addFooter();

        }
    }

    /**
     * Protected so subclasses can attach the footer differently; initFooter calls it once, after
     * all footer views have been looked up.
     */
    protected void addFooter() {
        getModel().getListView().addFooterView(footerView);
    }


    public void setLastPageTextRes(int textResId) {
        setLastPageText(CalravoApplication.getAppContext().getString(textResId));
    }


    /**
     * The text is stored so it survives until the footer is built; if the list view is not ready
     * yet, initFooter applies it later.
     */
    public void setLastPageText(String text){
        lastPageText = text;
        if(lastPageView == null){
            initFooter();
        }

        if(lastPageView != null) {
            lastPageView.setText(text);
        }
    }
}
