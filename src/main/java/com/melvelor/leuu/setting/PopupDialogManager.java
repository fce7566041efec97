/*
 * Keeps one bottom popup at a time through a single enum constant and builds the download, logout
 * and update popups. Each show method inflates its layout with no parent, casts the root to the
 * matching popup view class, wires the caller's listeners, then replaces the stored dialog and
 * shows it. setDownloadContent and getDialog work on whichever dialog was shown last, and
 * dismissDialog dismisses and forgets it.
 */
package com.melvelor.leuu.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.view.BottomPopupDialog;

public enum PopupDialogManager {
    instance;

    private BottomPopupDialog dialog;
    private String title, content, leftButtonText, rightButtonText;
    /**
     * The null check makes repeated calls harmless, and clearing the field lets getDialog report
     * that no popup is open.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
    public void showDownloadPopup(Context context, BottomPopupDialog.OnPopViewDismissListener dismissListener, DownloadPopupWindow.OnBackDownloadListener backListener) {
        // The root of popup_download_layout must be a DownloadPopupWindow, or this cast throws
        // ClassCastException.
        DownloadPopupWindow popView = (DownloadPopupWindow) LayoutInflater.from(context).inflate(R.layout.popup_download_layout, null);
        ProgressBar downloadProgressBar;
        downloadProgressBar = (ProgressBar) popView.findViewById(R.id.download_progress_bar);
        // Progress runs on a 0 to 100 scale, matching the percentage later passed to
        // setDownloadContent.
        downloadProgressBar.setMax(100);
        popView.setOnDismissListener(dismissListener);
        popView.setOnBackDownloadListener(backListener);
        // From here on, getDialog and setDownloadContent act on this popup.
        dialog = new BottomPopupDialog(context, popView);
        dialog.show();
    }
    public void showLogoutPopup(Context context, BottomPopupDialog.OnPopViewDismissListener dismissListener, LogoutPopupWindow.OnLogoutListener logoutListener) {
        LogoutPopupWindow popView = (LogoutPopupWindow) LayoutInflater.from(context).inflate(R.layout.popup_logout, null);
        popView.setOnDismissListener(dismissListener);
        popView.setOnLogoutListener(logoutListener);
        dialog = new BottomPopupDialog(context, popView);
        dialog.show();
    }
    
    public void showUpdatePopup(Context context, BottomPopupDialog.OnPopViewDismissListener dismissListener, UpdatePopupWindow.OnUpdateListener logoutListener, String title, String content, String leftButtonText, String rightButtonText) {
    	 this.title = title;
    	 this.content = content;
    	 this.leftButtonText = leftButtonText;
    	 this.rightButtonText = rightButtonText;
    	 
        UpdatePopupWindow popView = (UpdatePopupWindow) LayoutInflater.from(context).inflate(R.layout.popup_update_layout, null);
        
        TextView v = (TextView)popView.findViewById(R.id.popup_title);
        v.setText(title);
        v = (TextView)popView.findViewById(R.id.popup_text);
        v.setText(content);
        // leftButtonText labels the update button and rightButtonText labels the cancel button.
        Button b = (Button)popView.findViewById(R.id.popup_update_button);
        b.setText(leftButtonText);
        b = (Button)popView.findViewById(R.id.cancel_update_button);
        b.setText(rightButtonText);
        
        popView.setOnDismissListener(dismissListener);
        popView.setOnUpdateListener(logoutListener);
        dialog = new BottomPopupDialog(context, popView);
        dialog.show();
    }

    /**
     * Requires a shown dialog, because dialog is dereferenced before any check. For a percentage
     * of 45, the bar fills to 45 of its max of 100. If the popup on screen is not the download
     * layout, the three lookups come back null and only a log line is written.
     */
    public void setDownloadContent(String title, String content, int percentage) {
        TextView tv = null;
        ProgressBar downloadProgressBar;
        downloadProgressBar = (ProgressBar) dialog.findViewById(R.id.download_progress_bar);
        tv = (TextView) dialog.findViewById(R.id.download_progress_title);
        TextView tvContent = (TextView) dialog.findViewById(R.id.download_progress_content);

        if (tv != null && tvContent != null && downloadProgressBar != null) {
            tv.setText(title);
            tvContent.setText(content);
            downloadProgressBar.setProgress(percentage);
            // Re-lays out and redraws the popup so the new text and progress appear at once.
            dialog.getContentView().requestLayout();
            dialog.getContentView().invalidate();
        } else {
        	Logger.info("setDownloadContent error, tv == null");
        }
    }

    public BottomPopupDialog getDialog() {
        return dialog;
    }
}
