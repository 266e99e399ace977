/*
 * Ties a presenter and a view object to the fragment lifecycle in MVP style. onAttach creates the
 * presenter and attaches it to the host, which must be a BaseCoreActivity. onCreate hands it the
 * saved state merged with the arguments, and onActivityCreated gives it the object from
 * createModel. Start, resume, pause, stop and destroy are forwarded after the matching super call,
 * and hidden-state changes go both to the presenter and down to child fragments.
 */
package com.calravo.core.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;

import java.util.List;

/**
 * 实现MVP类型的Fragment基类。
 * 本类提供数据绑定的处理。
 */
public abstract class PresenterFragment<T extends BasePresenter<U>, U extends BaseView> extends BaseFragment {


    /**
     * Null until onAttach; every later lifecycle method uses it directly, so createPresenter must
     * return a non-null presenter.
     */
    private T presenter;

    public T getPresenter() {
        return presenter;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        presenter = createPresenter();
        // Throws ClassCastException when the host activity is not a BaseCoreActivity.
        presenter.attachActivity((BaseCoreActivity) activity, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.attachModel(createModel(), (BaseCoreActivity) getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // createModel runs again here, so unbind gets a new object from the factory rather than
        // the one given to attachModel, unless createModel returns a shared instance.
        presenter.unbind(createModel());
    }

    //创建纯视图类型的VIEW
    protected abstract U createModel();

    //创建Presenter
    protected abstract T createPresenter();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //处理arguments和状态恢复。
        savedInstanceState = mergeArguments(savedInstanceState);
        // Receives null when there is neither saved state nor arguments.
        presenter.onRestoreState(savedInstanceState);
    }

    /**
     * 合并savedInstanceState和arguments两个独立的Bundle，使其作为一个bundle
     *
     * @param savedInstanceState
     */
    private Bundle mergeArguments(Bundle savedInstanceState) {
        //合并savedInstanceState和arguments为一个Bundle 作为参数传入onRestoreState方法
        if (savedInstanceState != null) {
            if (getArguments() != null) {
                // putAll lets argument keys overwrite saved keys of the same name: saved id=1 and
                // argument id=2 merge to id=2. The saved bundle itself is changed.
                savedInstanceState.putAll(getArguments());
            }
        } else {
            // The arguments bundle itself is returned here, so changes the presenter makes to it
            // also show in getArguments().
            savedInstanceState = getArguments();
        }
        return savedInstanceState;
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
        // super.onStop() already reports "onStop", so the hook hears it twice per stop.
        logLifecycle("onStop");
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        logLifecycle("onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    /**
     * 隐藏状态改变时通知presenter和子Fragment
     *
     * @param hidden （返回true为隐藏，false为显示）
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        presenter.onVisibilityChanged(hidden);
        // 通知子ChildrenFragment
        List<Fragment> childFragments = getChildFragmentManager().getFragments();
        // Null checks cover both a null list and empty slots in it. A child that is itself a
        // PresenterFragment forwards again, so the change reaches the whole fragment tree.
        if (childFragments != null) {
            for (Fragment child : childFragments) {
                if (child != null) {
                    child.onHiddenChanged(hidden);
                }
            }
        }
    }
}
