/*
 * Popup message view with an icon, a main text and a sub text; its cancel and OK buttons both
 * close the popup. Child views are looked up in onFinishInflate, so the setters need the view to
 * have been inflated from a layout first.
 */
package com.melvelor.leuu.markets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.view.BottomPopupDialog;

/**
 * 
 * 弹框上的提示View
 * 
 */
public class MarketPopAlertView extends LinearLayout {

    /**
     * Set by setOnDismissListener. When present it replaces the default close through
     * MarketPopupManager.
     */
    BottomPopupDialog.OnPopViewDismissListener dismissListener;// 对话框消失监听器

    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Either the custom listener or the popup manager closes the popup, never both.
            if (dismissListener != null) {
                dismissListener.onDismiss();
            } else {
                MarketPopupManager.instance.dismissPopup();
            }

        }
    };

    private TextView subText;
    private ImageView iconView;

    private TextView mainText;

    public MarketPopAlertView(Context context) {
        super(context);
    }

    public MarketPopAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void bindViews() {
        iconView = (ImageView) findViewById(R.id.icon);
        mainText = (TextView) findViewById(R.id.main_text);
        subText = (TextView) findViewById(R.id.sub_text);
        // Cancel and OK share one listener, so both buttons only dismiss.
        findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
        findViewById(R.id.btn_ok).setOnClickListener(clickListener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * The text setters and setShowImg write straight into the bound child views.
     */
    public void setMainTxt(int resId) {
        mainText.setText(resId);
    }

    public void setMainTxt(String txt) {
        mainText.setText(txt);
    }

    // 设置监听器
    public void setOnDismissListener(BottomPopupDialog.OnPopViewDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setShowImg(int imgRes) {
        iconView.setImageResource(imgRes);
    }

    public void setSubTxt(int resId) {
        subText.setText(resId);
    }

    public void setSubTxt(String txt) {
        subText.setText(txt);
    }

}
