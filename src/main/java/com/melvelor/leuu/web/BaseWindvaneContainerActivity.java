/*
 * An abstract activity that sets a fixed layout and then places the web fragment supplied by its
 * subclass into the bottom_dialog_id container. addWindvaneFragment runs after setContentView, so
 * the container already exists when the transaction runs.
 */
package com.melvelor.leuu.web;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.melvelor.leuu.R;
import com.melvelor.leuu.main.BaseActivity;

/**
 * 内部嵌套含有windvane的fragment的activity，在onCreate中执行addWindvaneFragment   <br>
 * 
 * */
public abstract class BaseWindvaneContainerActivity extends BaseActivity {

    /**
     * 在onCreate中执行,将windvanefragment作为子fragment添加进来 <br>
     */
    private void addWindvaneFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in that container before adding the new one.
        transaction.replace(R.id.bottom_dialog_id, createWindvaneFragment());
        transaction.commit();
    }

    /**
     * 子类将windvanefragment的子类作为返回值返回 <br>
     */
    protected abstract BaseWindvaneFragment createWindvaneFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_with_windvane_fragment);
        addWindvaneFragment();
    }


}
