package com.melvelor.leuu.mybackpack;

import android.view.View;

import com.melvelor.leuu.utils.StatisticsManager;

/**
 * Login button on the error page. It records the click, then requests login, whose result reaches
 * onLoginResult.
 */
class MyBackpackFragment$3
  implements android.view.View.OnClickListener
{

    MyBackpackFragment$3(MyBackpackFragment mybackpackfragment)
    {
        super();
        fragment = mybackpackfragment;
    }

    @Override
    public void onClick(View view)
    {
        StatisticsManager.trackButtonClick("bb-dl");
        fragment.requestLogin();
    }

    final MyBackpackFragment fragment;
}
