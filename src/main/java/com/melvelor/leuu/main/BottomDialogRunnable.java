/*
 * Runnable that shows the activity's bottom menu dialog. On the first run it builds the dialog
 * from more_tool_layout and stores it in the activity's package-private bottomDialog field. Later
 * runs reuse that dialog until BaseActivity's dismissBottomDialog clears it. All three buttons
 * route to the activity's dialogClickListener, which dismisses the dialog after any tap.
 */
package com.melvelor.leuu.main;

import android.view.LayoutInflater;
import android.view.View;

import com.melvelor.leuu.R;
import com.melvelor.leuu.view.BottomPopupDialog;

class BottomDialogRunnable implements Runnable {

    final BaseActivity activity;
    
    BottomDialogRunnable(BaseActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if(activity.bottomDialog == null) {

            View view = LayoutInflater.from(activity.getActivity()).inflate(
                    R.layout.more_tool_layout, null, false);
        
            activity.bottomDialog = new BottomPopupDialog(activity.getActivity(), view);
            activity.bottomDialog.setCanceledOnTouchOutside(true);
        
            View btn_cancel = activity.bottomDialog.findViewById(R.id.more_cancel_btn);
            View btn_login = activity.bottomDialog
                    .findViewById(R.id.more_login);
            View btn_customer = activity.bottomDialog.findViewById(R.id.more_customer);
            btn_cancel.setOnClickListener(activity.dialogClickListener);
            btn_login.setOnClickListener(activity.dialogClickListener);
            btn_customer.setOnClickListener(activity.dialogClickListener);
        }
            
        activity.bottomDialog.show();
    }
}
