package com.melvelor.leuu.mybackpack;

/**
 * Reload after login. It clears the error page, restarts the query and makes the list visible
 * again, since 0 is View.VISIBLE.
 */
class MyBackpackFragment$7
  implements Runnable
{

    MyBackpackFragment$7(MyBackpackFragment mybackpackfragment)
    {
        super();
        fragment = mybackpackfragment;
    }

    @Override
    public void run()
    {
        fragment.hideErrorPage();
        fragment.showLoadingView();
        fragment.readArguments();
        fragment.listView.setVisibility(0);
    }

    final MyBackpackFragment fragment;
}
