/*
 * Caches a fragment's root view so its layout is built only once per fragment instance, and tracks
 * attach and hidden state for availability and visibility checks. onCreateView asks the subclass's
 * createView for the root only the first time and runs initView right after. It then detaches the
 * cached view from any old parent before returning it, and onDestroyView does the same. onAttach
 * and onDetach keep the detached flag and activity reference that isUnavailable reads.
 * onHiddenChanged records the flag that isVisibleToUser combines with the framework state, while
 * comeIn, back, onStop and onResume report through the no-op logLifecycle hook.
 */
package com.calravo.core.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calravo.core.utils.view.ViewFinder;
import com.calravo.core.utils.view.ViewUtils;

/**
 * 继承自Fragment, 提供View布局缓存。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Kept for the life of the fragment object and never cleared in onDestroyView, so a fragment
     * whose view is rebuilt gets back the same view tree with its state.
     */
    protected View rootView = null;

    /**
     * Fragment上下文
     **/
    public Activity attachedActivity;

    /**
     * 是否为分离状态
     **/
    protected boolean detached = true;

    /**
     * Last value passed to onHiddenChanged, including values a parent PresenterFragment forwards
     * to its children.
     */
    private boolean hiddenFlag = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.attachedActivity = activity;
        // detached starts as true, so the fragment counts as unavailable until this first attach.
        this.detached = false;
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Only the first call builds the view; later calls reuse it and skip initView.
        if (rootView == null) {
            rootView = createView(inflater, container, savedInstanceState);
            initView();
        }
        /** 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误。
         */
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Rebuilt on every call, even for a reused root, so viewHelper is null only before the
        // first onCreateView.
        viewHelper = new ViewFinder(rootView);
        return rootView;
    }


    /**
     * 首次创建rootView之后调用该方法
     * 方便子类初始化相关view和属性
     * 默认空实现
     */
    protected void initView() {

    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 将缓存的rootView从其parent中移除
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Set before super.onDetach so any availability check made during the framework's detach
        // already sees the fragment as detached.
        detached = true;
        super.onDetach();
        this.attachedActivity = null;
    }

    protected ViewFinder viewHelper;


    public boolean isDetachedState() {
        return detached;
    }

    @Override
    public void onStop() {
        super.onStop();
        logLifecycle("onStop");
    }

    @Override
    public void onResume() {
        super.onResume();
        logLifecycle("onResume");
    }

    //用于保存传入的值
    protected Bundle comeInBundle;

    /**
     * 保存传入的Bundle
     *
     * @param incomeBundle
     */
    public void comeIn(Bundle incomeBundle) {
        // A later call replaces the earlier bundle, and null is stored as given.
        this.comeInBundle = incomeBundle;
        logLifecycle("onComeIn");
    }

    /**
     * 返回到此Fragment时调用
     */
    public void back(Bundle comeBackFrom) {
        // comeBackFrom is not kept; only the hook is told.
        logLifecycle("onBack");
    }

    /**
     * 生命周期回调，默认空实现
     */
    public void logLifecycle(String lifecycle) {
    }

    /**
     * 显示view
     *
     * @param view
     */
    protected BaseFragment showView(View view) {
        ViewUtils.setGone(view, false);
        return this;
    }

    /**
     * 隐藏view
     *
     * @param view
     */
    protected BaseFragment hideView(View view) {
        ViewUtils.setGone(view, true);
        return this;
    }

    /**
     * 获取该页面的ListView，默认返回null
     */
    public ListView getListView() {
        return null;
    }

    /**
     * 判断fragment是否不可用， 条件是：1处于detached状态；或2没有父Activity；或3父Activity处于finishing状态
     */
    public boolean isUnavailable() {
        // The || order makes sure getActivity() is non-null before isFinishing is called.
        return isDetachedState() || getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        hiddenFlag = hidden;
    }

    /**
     * 此Fragment当前是否可见，而不仅仅是其父Activity是否可见
     */
    public boolean isVisibleToUser() {
        // All three must hold. For example, a child whose own isHidden() is false still reports
        // false after its parent forwards onHiddenChanged(true), because hiddenFlag is true.
        return !isHidden() && getUserVisibleHint() && !hiddenFlag;
    }

}
