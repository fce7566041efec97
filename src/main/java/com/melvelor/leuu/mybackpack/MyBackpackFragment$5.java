package com.melvelor.leuu.mybackpack;

import android.view.View;

import com.melvelor.leuu.utils.Logger;

/**
 * Retry button after a load error. It hides the error, shows loading and queries again.
 */
class MyBackpackFragment$5
  implements android.view.View.OnClickListener
{

    MyBackpackFragment$5(MyBackpackFragment mybackpackfragment)
    {
        super();
        fragment = mybackpackfragment;
    }

    @Override
    public void onClick(View view)
    {
        Logger.debug("max clicked retry!");
        fragment.hideErrorPage();
        fragment.showLoadingView();
        fragment.readArguments();
    }

    final MyBackpackFragment fragment;
}
