/*
 * Drives the product detail screen for a ProductDetailFragment. It finds the child views under a
 * given root, fills them from a MarketItemModel, and reports user actions to the fragment's
 * ProductHandler as messages. setState records the current StateAction and passes it to the bottom
 * action bar. Taps on the bar's button come back to onClick, which picks a message from that
 * stored state. Login taps on the score view send MSG_AUTH, and the pull-to-refresh listener is
 * supplied from outside through setRefreshListener.
 */
package com.melvelor.leuu.markets;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.cache.ImageLoaderUtils;
import com.melvelor.leuu.markets.ProductBottomActionView.StateAction;
import com.melvelor.leuu.utils.Tools;

public class ProductDetailViewController implements ProductBottomActionView.OnActionBtnClickListener{

    private PullToRefreshScrollView scrollView;

    private ImageView coverImage;

    private TextView titleText;

    private TextView descText;

    private TextView paymentText;

    private TextView scoreCountText;

    private TextView dateText;

    private AcountScoreView scoreView;

    private ProductBottomActionView bottomActionView;

    /**
     * Null until the first setState, and onClick ignores taps while it is null.
     */
    private StateAction currentState = null;

    /**
     * Target for all outgoing messages. If it is null, taps send nothing.
     */
    ProductDetailFragment.ProductHandler handler;

    /**
     * Views are bound before listeners are set, because setupListeners uses scoreView and
     * bottomActionView.
     */
    public ProductDetailViewController(ProductDetailFragment.ProductHandler handler, View root) {
        this.handler = handler;
        bindViews(root);
        setupListeners();
    }

    private void bindViews(View root) {
        // A null root fails here with a named message instead of at the first lookup.
        if (root == null) {
            throw new NullPointerException("ProductDetailController: root view cannot be null");
        }
        scrollView = (PullToRefreshScrollView) root.findViewById(R.id.scrollview);
        scrollView.setScrollingWhileRefreshingEnabled(true);
        coverImage = (ImageView) root.findViewById(R.id.iv_cover_image);
        titleText = (TextView) root.findViewById(R.id.detail_product_title);
        descText = (TextView) root.findViewById(R.id.tv_desc);
        dateText = (TextView) root.findViewById(R.id.tv_date);
        // The payment box and the score view each contain a view with id detail_product_ticket, so
        // each is looked up from its own parent to get the right TextView.
        paymentText = (TextView) root.findViewById(R.id.detail_product_payment)
                .findViewById(R.id.detail_product_ticket);
        scoreView = (AcountScoreView) root.findViewById(R.id.score_view);
        scoreCountText = (TextView) scoreView.findViewById(R.id.detail_product_ticket);
        bottomActionView = (ProductBottomActionView) root.findViewById(R.id.action_view);
        scrollView.addScrollHeader();
    }

    private void setupListeners() {
        scoreView.setOnLoginClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) {
                    // Login taps on the score view reach the handler as MSG_AUTH.
                    handler.obtainMessage(ProductDetailFragment.ProductHandler.MSG_AUTH).sendToTarget();
                }
            }
        });
        bottomActionView.setOnActionBtnClickListener(this);
        // Android marks a view clickable even when it is given a null listener. Taps on the bar
        // outside the button are therefore taken by the bar and not passed to views beneath it,
        // and only the button reaches onClick.
        bottomActionView.setOnClickListener(null);
    }

    /**
     * Unlike stopRefreshing, this does not check scrollView for null.
     */
    public void completeRefresh() {
        scrollView.onRefreshComplete();
    }

    public void setScoreCount(int count) {
        scoreCountText.setText(count + "");
    }

    public void setRefreshListener(PullToRefreshBase.OnRefreshListener2<ScrollView> listener) {
        if (scrollView != null) {
            scrollView.setOnRefreshListener(listener);
        }
    }
    /**
     * A null product leaves the views unchanged. For a "coupon" item, the formatted price is
     * appended to the title and the begin and end dates are shown. For any other type, the plain
     * title is used and the date line is hidden.
     */
    public void bindProduct(MarketItemModel product) {
        if (product != null) {
            ImageLoaderUtils.getInstance().display(product.getMidHeaderUrl(), coverImage);
            String productDesc = "coupon".equals(product.getItemType()) ?
                    product.getProductTitle() + AligameApplication.getApplication().getString(R.string.fmt_product_value,
                            product.getProductPrice())
                    : product.getProductTitle();
            titleText.setText(productDesc);
            descText.setText(product.getProductDesc() + "");
            // The + "" turns the payment value into text, so a payment of 300 is shown as "300".
            paymentText.setText(product.getPayment() + "");
            if ("coupon".equals(product.getItemType())) {
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(AligameApplication.getApplication().getString(R.string.fmt_product_date,
                        product.getBeginDate(), product.getEndData()));
            } else {
                dateText.setVisibility(View.GONE);
            }
            scoreView.refresh();
        }
    }

    /**
     * The limit caption is added only in STATE_EXCHANGE with a per-person limit other than -1. For
     * example, a limit of 5 with 2 already exchanged gives 5 - 2 = 3 and "可兑3张". The bar's
     * setState runs first because it hides the caption that setLimitText then reveals.
     */
    public void setState(StateAction state, MarketItemModel data) {
        currentState = state;
        bottomActionView.setState(state);
        if (data != null) {
            // -1 means the exchange count per person is unlimited
            if (state == StateAction.STATE_EXCHANGE && (data.getPersonLimitCount() != -1)) {
                int leftChance = data.getPersonLimitCount() - data.getPersonExchangeCount();
                bottomActionView.setLimitText("可兑" + leftChance + "张");
            }
        }
    }

    public void refreshScore() {
        scoreView.refresh();
    }

    public void hideBottomLoading() {
        bottomActionView.hideLoading();
    }

    public void showBottomLoading() {
        bottomActionView.showLoading();
    }

    public void stopRefreshing() {
        if (scrollView != null) {
            scrollView.onRefreshComplete();
        }
    }

    public void enableBottomAction() {
        bottomActionView.enableButton();
    }

    public void disableBottomAction() {
        bottomActionView.disableButton();
    }

    @Override
    public void onClick() {
        // Nothing happens before the first setState or without a handler. DO_TASK, EXCHANGE and
        // USE_NOW send MSG_DO_TASK, MSG_EXCHANGE and MSG_USE_NOW. UNLOGIN only shows a toast, and
        // NO_PRODUCT and LIMIT_EXCEED do nothing.
        if (currentState != null && handler != null) {
            switch (currentState) {
                case STATE_DO_TASK:
                    handler.obtainMessage(ProductDetailFragment.ProductHandler.MSG_DO_TASK).sendToTarget();
                    break;
                case STATE_UNLOGIN:
                    Tools.showToastAsync(AligameApplication.getApplication().getString(R.string.pls_login_first));
                    break;
                case STATE_EXCHANGE:
                    handler.obtainMessage(ProductDetailFragment.ProductHandler.MSG_EXCHANGE).sendToTarget();
                    break;
                case STATE_USE_NOW:
                    handler.obtainMessage(ProductDetailFragment.ProductHandler.MSG_USE_NOW).sendToTarget();
                    break;
                    default:
                        break;
            }
        }
    }
}
