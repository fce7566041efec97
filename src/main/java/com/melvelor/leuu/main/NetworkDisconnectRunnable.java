/*
 * Runnable that reports a lost connection for an activity. It prefers the constructor's listener,
 * then the activity's networkListener field, and finally shows the network_is_down string as a
 * toast through showToastById.
 */
package com.melvelor.leuu.main;

import com.melvelor.leuu.R;

class NetworkDisconnectRunnable implements Runnable {

    final BaseActivity activity;
    final BaseActivity.onNetworkDisconnectListener listener;
    
    NetworkDisconnectRunnable(BaseActivity activity, BaseActivity.onNetworkDisconnectListener listener)
    {
        this.activity = activity;
        this.listener = listener;
    }
    
    @Override
    public void run() {
        if(listener != null) {
            listener.onNetworkDisconnected();
        } else if(activity.networkListener != null) {
            activity.networkListener.onNetworkDisconnected();
        } else {
            activity.showToastById(R.string.network_is_down);
        }
        
    }
}
