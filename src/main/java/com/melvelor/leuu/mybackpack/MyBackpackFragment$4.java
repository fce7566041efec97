package com.melvelor.leuu.mybackpack;

import android.view.View;

import com.melvelor.leuu.main.MainTabActivity;
import com.melvelor.leuu.toolbar.ui.normal.FloatingContentActivity;
import com.melvelor.leuu.utils.Logger;

/**
 * Shop button on the empty page. From "app" it opens the main tab activity on tab 2, and in a
 * floating host it pops this fragment. Otherwise it does nothing.
 */
class MyBackpackFragment$4
  implements android.view.View.OnClickListener
{

    MyBackpackFragment$4(MyBackpackFragment mybackpackfragment)
    {
        super();
        fragment = mybackpackfragment;
    }

    @Override
    public void onClick(View view)
    {
        Logger.verbose("max go to market!");
        if (fragment.getFrom().equals("app"))
            MainTabActivity.start(fragment.getActivity(), 2);
        else
        if (fragment.getActivity() instanceof FloatingContentActivity)
        {
            FloatingContentActivity floatingcontentactivity = (FloatingContentActivity)fragment.getActivity();
            floatingcontentactivity.getHost().popFragment();
            return;
        }
    }

    final MyBackpackFragment fragment;
}
