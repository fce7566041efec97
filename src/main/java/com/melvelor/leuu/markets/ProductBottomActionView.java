/*
 * Draws the bottom action bar for a product: an icon, a limit caption, an action button and a
 * loading bar, all inflated into this layout when it finishes inflating. setState picks one of
 * five visual presets from StateAction, setLimitText can then reveal a caption, and taps on the
 * button go to a single OnActionBtnClickListener. The child fields stay null until onFinishInflate
 * runs, so the view must come from an XML layout before any public method is called.
 */
package com.melvelor.leuu.markets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvelor.leuu.R;

public class ProductBottomActionView extends LinearLayout implements View.OnClickListener {

    private ImageView iconView;

    private TextView limitTextView;

    private Button actionButton;

    private ProgressBar loadingBar;

    private OnActionBtnClickListener actionListener;

    /**
     * STATE_UNLOGIN has no look of its own and is drawn like STATE_EXCHANGE.
     */
    public enum StateAction {
        STATE_EXCHANGE,
        STATE_UNLOGIN,
        STATE_DO_TASK,
        STATE_USE_NOW,
        STATE_NO_PRODUCT,
        STATE_LIMIT_EXCEED;
    }

    public ProductBottomActionView(Context context) {
        super(context);
    }

    public ProductBottomActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the child layout into this view itself and makes this view the button's only click
     * listener.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_product_bottom_action, this);
        actionButton = (Button) findViewById(R.id.btn_action);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        limitTextView = (TextView) findViewById(R.id.tv_limit);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        actionButton.setOnClickListener(this);
    }

    private void showExchangeState() {
        actionButton.setText("兑换");
        iconView.setVisibility(GONE);
        limitTextView.setVisibility(GONE);
        actionButton.setBackgroundResource(R.drawable.selector_button_action);
    }

    /**
     * An icon image is set, but the icon stays hidden. The limit text shows a fixed caption
     * instead of a count.
     */
    private void showDoTaskState() {
        actionButton.setText("去赚积分");
        iconView.setImageResource(R.drawable.icon_out_score);
        actionButton.setBackgroundResource(R.drawable.selector_button_action);
        limitTextView.setText("积分不足");
        iconView.setVisibility(GONE);
        limitTextView.setVisibility(VISIBLE);
    }

    private void showUseNowState() {
        actionButton.setText("马上使用");
        actionButton.setBackgroundResource(R.drawable.selector_button_action);
        iconView.setImageResource(R.drawable.icon_in_score);
        iconView.setVisibility(VISIBLE);
        limitTextView.setVisibility(GONE);
    }

    /**
     * Uses the same text as the exchange state, but with the gray button background and the normal
     * score icon.
     */
    private void showLimitExceededState() {
        actionButton.setText("兑换");
        actionButton.setBackgroundResource(R.drawable.btn_gray_bg_seletor);
        iconView.setImageResource(R.drawable.icon_in_score);
        iconView.setVisibility(VISIBLE);
        limitTextView.setVisibility(GONE);
    }

    /**
     * Differs from the limit-exceeded state only in its gray score icon.
     */
    private void showNoProductState() {
        actionButton.setText("兑换");
        actionButton.setBackgroundResource(R.drawable.btn_gray_bg_seletor);
        iconView.setImageResource(R.drawable.icon_in_score_gray);
        iconView.setVisibility(VISIBLE);
        limitTextView.setVisibility(GONE);
    }

    public void enableButton() {
        actionButton.setEnabled(true);
    }

    public void disableButton() {
        actionButton.setEnabled(false);
    }

    public void showLoading() {
        loadingBar.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        loadingBar.setVisibility(GONE);
    }

    /**
     * Handles action button click event.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Does nothing without a listener, and only clicks from the action button's id are passed
        // on.
        if (actionListener != null) {
            if (v.getId() == actionButton.getId()) {
                actionListener.onClick();
            }
        }
    }

    /**
     * Called after the views are inflated.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Show limit text.
     *
     * @param limit Text tells the limit, wouldn't show if empty.
     */
    public void setLimitText(String limit) {
        // A null or empty text leaves the caption as it was, neither changed nor hidden. Every
        // state except do-task hides the caption, so call this after setState.
        if (!TextUtils.isEmpty(limit)) {
            limitTextView.setText(limit);
            limitTextView.setVisibility(VISIBLE);
        }
    }

    public void setOnActionBtnClickListener(OnActionBtnClickListener l) {
        actionListener = l;
    }

    /**
     * Resets text, background, icon and caption visibility for the given state. The button's
     * enabled state and the loading bar are left as they are.
     */
    public void setState(StateAction state) {
        switch (state) {
            case STATE_UNLOGIN:
            case STATE_EXCHANGE:
                this.showExchangeState();
                break;
            case STATE_USE_NOW:
                this.showUseNowState();
                break;
            case STATE_DO_TASK:
                this.showDoTaskState();
                break;
            case STATE_NO_PRODUCT:
                this.showNoProductState();
                break;
            case STATE_LIMIT_EXCEED:
                this.showLimitExceededState();
                break;
                default:
                    break;
        }
    }

    /**
     * Action button click listener.
     */
    public interface OnActionBtnClickListener {

        /**
         * Called when action button is clicked.
         */
        void onClick();
    }

}
