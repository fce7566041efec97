/*
 * Exchange panel inside the bottom popup: tapping the bottom bar closes it, and the exchange
 * button reports to an OnExchangeListener. setState picks the subtitle and button text for virtual
 * ("coupon") or physical ("offline-goods") goods. Views are bound in onFinishInflate, so setState
 * needs an inflated view.
 */
package com.melvelor.leuu.markets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.view.BottomPopupDialog;

/**
 * 
 * 弹出层上的对于可兑换View
 * 
 *
 */
public class MarketPopExchangeView extends LinearLayout implements View.OnClickListener {

    /**
     * Called when the exchange button is tapped; the view itself does not close the popup on that
     * path.
     */
    public interface OnExchangeListener {
        void onExchange();
    }

    private TextView subTitleText;
    private Button exchangeBtn;
    private BottomPopupDialog.OnPopViewDismissListener dismissListener;

    private OnExchangeListener exchangeListener;

    public MarketPopExchangeView(Context context) {
        super(context);
    }

    public MarketPopExchangeView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    private void bindViews() {
        subTitleText = (TextView) findViewById(R.id.exchange_sub_text);
        exchangeBtn = (Button) findViewById(R.id.btn_exchange);
        findViewById(R.id.bottom_bar).setOnClickListener(this);
        exchangeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The dismiss listener is only notified; MarketPopupManager closes the popup in every
            // case here, listener or not.
            case R.id.bottom_bar:
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                MarketPopupManager.instance.dismissPopup();
                break;
            case R.id.btn_exchange:
                // A tap with no listener set does nothing.
                if (exchangeListener != null) {
                    exchangeListener.onExchange();
                }
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    // 设置监听器
    public void setOnDismissListener(BottomPopupDialog.OnPopViewDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setOnExchangeListener(OnExchangeListener listener) {
        exchangeListener = listener;
    }

    /**
     * 设置类型为虚拟或实体类型
     */
    public void setState(String type) {
        // Any other type, or null, leaves both texts as they were.
        if ("coupon".equals(type)) {
            subTitleText.setText(AligameApplication.getApplication().getString(R.string.exchange_type_virtual));
            exchangeBtn.setText(AligameApplication.getApplication().getString(R.string.popup_btn_exchange_virtual));
        } else if ("offline-goods".equals(type)) {
            subTitleText.setText(AligameApplication.getApplication().getString(R.string.exchange_type_entity));
            exchangeBtn.setText(AligameApplication.getApplication().getString(R.string.popup_btn_exchange_entity));
        }
    }
}
