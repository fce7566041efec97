/*
 * Builds each task screen by inflating a shared base layout and placing the subclass's content
 * view inside it at full size. onCreateView inflates layout_base_fragment into rootView, then
 * calls onCreateContentView and passes the result to BaseFragment's initContentView.
 */
package com.melvelor.leuu.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvelor.leuu.R;
import com.melvelor.leuu.main.BaseFragment;

/**
 * 将内容视图放入基础布局的Fragment
 */
public abstract class TaskBaseFragment extends BaseFragment {

    public abstract View onCreateContentView(LayoutInflater inflater,
                                             ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.layout_base_fragment, null);
        addContentView(onCreateContentView(inflater, container, savedInstanceState));
        return rootView;
    }

    protected ViewGroup rootView;

    /**
     * Does nothing until onCreateView has set rootView.
     */
    public final void addContentView(View contentView) {
        if (rootView != null) {
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            initContentView(rootView, contentView, layoutParams);
        }
    }

}
