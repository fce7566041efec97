/*
 * Runnable that reports a lost connection for a fragment by calling the first handler available.
 * It tries the listener given to the constructor, then the fragment's networkListener field, and
 * otherwise shows a network_is_down toast through showToastById.
 */
package com.melvelor.leuu.main;

import com.melvelor.leuu.R;

class FragmentNetworkDisconnectRunnable implements Runnable {

    final BaseFragment fragment;
    final BaseFragment.onNetworkDisconnectListener listener;
    
    FragmentNetworkDisconnectRunnable(BaseFragment fragment, BaseFragment.onNetworkDisconnectListener listener)
    {
        this.fragment = fragment;
        this.listener = listener;
    }
    
    @Override
    public void run() {
        if(listener != null) {
            listener.onNetworkDisconnected();
        } else if(fragment.networkListener != null) {
            fragment.networkListener.onNetworkDisconnected();
        } else {
            fragment.showToastById(R.string.network_is_down);
        }
    }
}
