/*
 * Bottom popup content view with an acknowledge button and a copy-account button, bound to this
 * view once inflation finishes. Acknowledging calls the optional dismiss listener and then closes
 * the shared dialog through PopupDialogManager. Copying only calls the optional copy listener and
 * leaves the popup open.
 */
package com.melvelor.leuu.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melvelor.leuu.R;
import com.melvelor.leuu.view.BottomPopupDialog;

public class FeedbackPopupWindow extends LinearLayout implements View.OnClickListener {

    private BottomPopupDialog.OnPopViewDismissListener dismissListener;

    private OnCopyListener copyListener;

    public FeedbackPopupWindow(Context context) {
        super(context);
    }

    public FeedbackPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_i_know:
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                PopupDialogManager.instance.dismissDialog();
                break;
            // There is no dismissDialog call in this branch, so the popup stays visible after
            // copying until the user acknowledges it or the host closes it.
            case R.id.btn_copy_account:
                if (copyListener != null) {
                    copyListener.OnCopy();
                }
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindClicks();
    }

    private void bindClicks() {
        findViewById(R.id.btn_i_know).setOnClickListener(this);
        findViewById(R.id.btn_copy_account).setOnClickListener(this);
    }

    public void setOnDismissListener(BottomPopupDialog.OnPopViewDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnCopyListener(OnCopyListener copyListener) {
        this.copyListener = copyListener;
    }

    /**
     * 复制的回调
     */
    public interface OnCopyListener {
        public void OnCopy();
    }
}
