package com.melvelor.leuu.mybackpack;

import android.view.View;

import com.melvelor.leuu.toolbar.ui.normal.FloatingContentActivity;

/**
 * Close button. A floating host is closed as a whole, and any other activity is finished.
 */
class MyBackpackFragment$2
  implements android.view.View.OnClickListener
{

    MyBackpackFragment$2(MyBackpackFragment mybackpackfragment)
    {
        super();
        fragment = mybackpackfragment;
    }

    @Override
    public void onClick(View view)
    {
        if (fragment.getActivity() instanceof FloatingContentActivity)
        {
            FloatingContentActivity floatingcontentactivity = (FloatingContentActivity)fragment.getActivity();
            floatingcontentactivity.getHost().closeHost();
            return;
        } else
        {
            fragment.getActivity().finish();
            return;
        }
    }

    final MyBackpackFragment fragment;
}
