package com.melvelor.leuu.mybackpack;

import android.view.View;

import com.melvelor.leuu.toolbar.ui.normal.FloatingContentActivity;
import com.melvelor.leuu.utils.Logger;

/**
 * Back button. Opened from the app, it finishes the activity. In a floating host, it pops this
 * fragment. Otherwise it finishes.
 */
class MyBackpackFragment$1
  implements android.view.View.OnClickListener
{

    MyBackpackFragment$1(MyBackpackFragment mybackpackfragment)
    {
        super();
        fragment = mybackpackfragment;
    }

    @Override
    public void onClick(View view)
    {
        // getFrom() must not be null, since equals is called on it.
        if (fragment.getFrom().equals("app"))
        {
            fragment.getActivity().finish();
        } else
        if (fragment.getActivity() instanceof FloatingContentActivity)
        {
            Logger.debug("max toolbar back");
            FloatingContentActivity floatingcontentactivity = (FloatingContentActivity)fragment.getActivity();
            floatingcontentactivity.getHost().popFragment();
        } else
        {
            Logger.debug("max toolbar finish");
            fragment.getActivity().finish();
            return;
        }
    }

    final MyBackpackFragment fragment;
}
