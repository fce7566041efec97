/*
 * Shows one bottom dialog at a time for the market screens, holding either an exchange view or an
 * alert view. The single enum instance keeps the dialog and the context it was built with. A show
 * call reuses that dialog when the context is the same object and replaces its content; otherwise
 * it builds a new one. The error helpers unpack a TopRspError into the alert's main and sub text,
 * and dismissPopup drops both fields so the next show starts fresh.
 */
package com.melvelor.leuu.markets;

import android.content.Context;
import android.view.LayoutInflater;

import com.melvelor.leuu.R;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.view.BottomPopupDialog;

/**
 * Description:集市弹出图
 */
public enum  MarketPopupManager {
    instance;

    /**
     * The shared dialog, null until the first show and again after dismissPopup.
     */
    private BottomPopupDialog popupDialog;

    /**
     * The context the current popupDialog was built with.
     */
    private Context popupContext;

    /**
     * 弹出兑换积分界面
     */
    public void showExchangePopup(Context context, BottomPopupDialog.OnPopViewDismissListener dismissListener, MarketPopExchangeView.OnExchangeListener onExchangeListener,String state) {
        // A null context makes the call a no-op: no view is inflated and the current dialog is
        // left as it is.
        if (context != null) {
            MarketPopExchangeView popView = (MarketPopExchangeView) LayoutInflater.from(context).inflate(R.layout.view_bottom_exchange, null);
            popView.setOnDismissListener(dismissListener);
            popView.setOnExchangeListener(onExchangeListener);
            popView.setState(state);
            // The dialog is rebuilt when the context changes. Later calls with the same context only
            // dismiss it and swap the content view.
            if (popupDialog == null || popupContext != context) {
                popupDialog = new BottomPopupDialog(context, popView);
                popupContext = context;
            } else {
                if (popupDialog.isShowing()) {
                    // A visible dialog is closed first, then reopened by show() below with the new
                    // view.
                    popupDialog.dismiss();
                }
                popupDialog.setContentView(popView);
            }
            popupDialog.show();
        }
    }

    /**
     * 显示异常信息弹出框
     */
    public void showErrorPopupWithListener(Context context, BottomPopupDialog.OnPopViewDismissListener dismissListener, TopRspError error) {
        // The context is not checked here, but showAlertPopup still skips a null one; error and
        // its getRspErrDo() must not be null.
        showAlertPopup(context, dismissListener, error.getRspErrDo().getMsg(), error.getRspErrDo().getSubMsg());
    }

    /**
     * 显示异常信息弹出框
     */
    public void showErrorPopup(Context context, TopRspError error) {
        if (context != null) {
            showAlertPopup(context, null, error.getRspErrDo().getMsg(), error.getRspErrDo().getSubMsg());
        }
    }

    /**
     * 显示弹出框
     */
    public void showAlertPopup(Context context, BottomPopupDialog.OnPopViewDismissListener dismissListener, String mainTxt, String subTxt) {
        if (context != null) {
            MarketPopAlertView view = (MarketPopAlertView) LayoutInflater.from(context).inflate(R.layout.view_bottom_alert, null);
            view.setMainTxt(mainTxt);
            view.setSubTxt(subTxt);
            view.setOnDismissListener(dismissListener);
            // The reuse rule matches showExchangePopup and compares the context by reference, so
            // an alert after an exchange popup with the same context swaps the content of the same
            // dialog.
            if (popupDialog == null || popupContext != context) {
                popupDialog = new BottomPopupDialog(context, view);
                popupContext = context;
            } else {
                if (popupDialog.isShowing()) {
                    popupDialog.dismiss();
                }
                popupDialog.setContentView(view);
            }
            popupDialog.show();
        }
    }

    /**
     * 关闭弹出界面
     */
    public void dismissPopup() {
        if (popupDialog != null) {
            popupDialog.dismiss();
            // Clearing both fields forces the next show call to build a fresh dialog, even for the
            // same context.
            popupDialog = null;
            popupContext = null;
        }
    }

}
