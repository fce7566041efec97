/*
 * Shows one market product's detail page and drives exchanging it for user credit. The item comes
 * from the arguments, fresh detail is fetched through TopManager, and the bottom button's state is
 * chosen from login status, credit and per-person limits. Network callbacks never touch views;
 * they post codes to ProductHandler, which calls back into the fragment on its own thread. Coupons
 * are exchanged in one call, while offline goods go reserve → fetch addresses → address picker →
 * address broadcast → exchange with the reserved orderId, and a failure cancels that order.
 */
package com.melvelor.leuu.markets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.main.CustomTitleFragment;
import com.melvelor.leuu.main.CustomTitleOption;
import com.melvelor.leuu.main.CustomTitleOption.CustomTitleResource;
import com.melvelor.leuu.main.FragmentContainerActivity;
import com.melvelor.leuu.markets.MarketPopExchangeView.OnExchangeListener;
import com.melvelor.leuu.markets.ProductBottomActionView.StateAction;
import com.melvelor.leuu.markets.UserCreditManager.IUserCreditListener;
import com.melvelor.leuu.tabpages.BackpackTabsFragment;
import com.melvelor.leuu.tabpages.TaskTabsFragment;
import com.melvelor.leuu.task.events.ExchangeEvent;
import com.melvelor.leuu.toolbar.ui.normal.FloatingContentActivity;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.StatisticsManager;
import com.melvelor.leuu.utils.Tools;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves as its own pull-to-refresh listener, where only pull-down reloads. It is also a credit
 * listener, registered in onCreate and removed in onDestroy.
 */
public class ProductDetailFragment extends CustomTitleFragment implements
        PullToRefreshBase.OnRefreshListener2<ScrollView>,IUserCreditListener{

    /**
     * Set in loadArguments and replaced by each successful detail load. Click handlers therefore
     * read the latest copy.
     */
    MarketItemModel marketItem;

    /**
     * Built in initViewController with the handler and this fragment as refresh listener.
     */
    ProductDetailViewController viewController;
    /**
     * Created in onCreate; every callback result reaches the fragment through it.
     */
    ProductHandler handler;
    /**
     * Cleared before each address query and filled only on success; openAddressPicker treats null
     * as having no saved addresses.
     */
    MarketAddressListRsp addressList;

    /** 用户积分 */
    private int userCredit = Login.getUserType();
    /** 预约尝试次数 */
    AtomicInteger reserveAttempts = new AtomicInteger(0);
    /** 预约之后返回的orderid */
    long orderId = 0;

    /**
     * Holds the fragment only weakly, so queued messages don't keep a destroyed fragment alive.
     * The no-argument Handler constructor binds it to the looper of the constructing thread, here
     * the thread running onCreate.
     */
    public static class ProductHandler extends Handler {
        private WeakReference<ProductDetailFragment> fragmentRef;

        /**
         * Each code maps to exactly one fragment method in handleMessage: 17–20 are button
         * actions, 21–22 exchange results, and 23–25 and 32 are credit, view, reservation and
         * address steps.
         */
        public final static int MSG_AUTH = 17;
        public final static int MSG_EXCHANGE = 18;
        public final static int MSG_USE_NOW = 19;
        public final static int MSG_DO_TASK = 20;
        public final static int MSG_EXCHANGE_SUCCESS = 21;
        public final static int MSG_EXCHANGE_FAIL = 22;
        public final static int MSG_UPDATE_USER_CREADIT = 23;
        public final static int MSG_UPDATE_VIEW = 24;
        public final static int MSG_HANDLE_RESERVE_AND_ADDR= 25;
        public final static int MSG_HANDLE_GET_ADDR = 32;


        public ProductHandler(ProductDetailFragment fragment) {
            super();
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the message once the fragment has been collected. The reference field itself
            // is set in the constructor and never cleared.
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_AUTH:
                    fragmentRef.get().onDownloadClick();
                    break;

                case MSG_EXCHANGE:
                    fragmentRef.get().onExchangeClick();
                    break;

                case MSG_USE_NOW:
                    fragmentRef.get().onUseNowClick();
                    break;

                case MSG_DO_TASK:
                    fragmentRef.get().onDoTaskClick();
                    break;

                case MSG_EXCHANGE_SUCCESS:
                    fragmentRef.get().onExchangeSuccess();
                    break;

                case MSG_EXCHANGE_FAIL:
                    // msg.obj must be the TopRspError attached by the failing callback.
                    fragmentRef.get().handleTopError((TopRspError) msg.obj);
                    break;

                case MSG_UPDATE_USER_CREADIT:
                    // arg1 carries the credit value that onUserCreditUpdate already stored in
                    // userCredit.
                    fragmentRef.get().updateUserCredit(msg.arg1);
                    break;

                case MSG_UPDATE_VIEW:
                    // msg.obj is the parsed model; marketItem was already replaced before the
                    // message was sent.
                    fragmentRef.get().bindProductModel((MarketItemModel) msg.obj);
                    break;

                case MSG_HANDLE_RESERVE_AND_ADDR:
                    fragmentRef.get().onReserveAndAddress();
                    break;

                case MSG_HANDLE_GET_ADDR:
                    fragmentRef.get().openAddressPicker();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Back action: inside the floating toolbar container it pops only this fragment from the host,
     * otherwise it finishes the whole activity.
     */
    private View.OnClickListener leftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getActivity() instanceof FloatingContentActivity) {
                ((FloatingContentActivity) getActivity()).getHost().popFragment();
            } else {
                getActivity().finish();
            }
        }
    };

    /**
     * Opens the backpack page and passes this page's origin under "from". The floating container
     * shows it in place; the app path also tracks the click and starts a container activity with
     * animation enabled.
     */
    private View.OnClickListener rightClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Bundle bundle = new Bundle();
            bundle.putString("from", getFrom());

            if (getActivity() instanceof FloatingContentActivity) {
                ((FloatingContentActivity) getActivity()).getHost().showFragment(new BackpackTabsFragment(), bundle);
            } else {
                StatisticsManager.trackButtonClick("spxq-wdbb-" + marketItem.getProductId() + "-" + marketItem.getProductTitle());

                bundle.putBoolean("animation", true);
                FragmentContainerActivity.startTerminal(getActivity(), BackpackTabsFragment.class, bundle);
            }

        }
    };

    /** 使用广播来传递地址信息和解除限制 */
    private BroadcastReceiver addressReceiver = new BroadcastReceiver() {

        // Ends the offline-goods chain. A parcelable address under "data" continues the exchange
        // with the reserved orderId. Anything else counts as the user backing out: a
        // MissingDeliveryInfo error is recorded and shown, and the reserved order is cancelled.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.leuu.market.address")) {

                if (intent != null) {
                    MarketAddressModel addressModel = intent.getParcelableExtra("data");
                    if (addressModel != null) {
                        Logger.debug("==========成功");
                        exchangeProduct(marketItem.getProductId(), addressModel);
                        return;
                    }

                }
                Logger.debug("==========取消");

                TopRspError error = new TopRspError(MarketExchangeErrorHandler$MarketExhangeError.MissingDeliveryInfo.getError(),"");
                MarketExchangeErrorHandler.handleError(error);
                MarketPopupManager.instance.showErrorPopup(getActivity(), error);
                cancelExchange(orderId);
            }
        }
    };

    /**
     * Opens the product's link. It returns without action only when both the Android and the H5
     * link are empty. Tracking uses a different prefix for the toolbar container and the app.
     */
    public void onUseNowClick() {
        if (getActivity() instanceof FloatingContentActivity) {
            StatisticsManager.trackButtonClick("toolbar-spxq-ljsy-" + marketItem.getProductId() + "-" + marketItem.getProductTitle());
        } else {
            StatisticsManager.trackButtonClick("spxq-ljsy-" + marketItem.getProductId() + "-" + marketItem.getProductTitle());
        }

        String androidLink = marketItem.getLinkAdrid();

        if(TextUtils.isEmpty(androidLink) && TextUtils.isEmpty(marketItem.getLinkH5())){
            return;
        }

        // Closes any open popup, such as the success popup that calls this method, before leaving
        // the page.
        MarketPopupManager.instance.dismissPopup();

        Intent intent = new Intent();
        // Tries the Android link as ACTION_VIEW restricted to one external app package. If parsing
        // or starting throws, for example because no activity in that package handles it, the
        // catch opens the in-app web view instead.
        intent.setPackage("com.taobao.taobao");
        intent.setAction(Intent.ACTION_VIEW);
        try {
            intent.setData(Uri.parse(androidLink));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

            // Only a link that starts with this prefix is rewritten. replaceFirst then changes
            // that leading prefix into http, so the web view gets a web link. The H5 link, when
            // present, still wins.
            if (androidLink != null && androidLink.startsWith("taobao")) {
                androidLink = androidLink.replaceFirst("taobao", "http");
            }

            openWebView(TextUtils.isEmpty(marketItem.getLinkH5()) ? androidLink : marketItem.getLinkH5());

        }

    }

    /**
     * Runs on the handler thread after a successful exchange. It restores the button and shows the
     * success popup, whose action uses a coupon at once or just closes the popup for offline
     * goods.
     */
    public void onExchangeSuccess() {

        viewController.hideBottomLoading();
        viewController.enableBottomAction();
        // Read now, so the listener acts on the type at success time even if the detail reload
        // started by the exchange callback has replaced marketItem.
        final String itemType = marketItem.getItemType();
        MarketPopupManager.instance.showExchangePopup(this.getActivity(), null,
                new OnExchangeListener() {

                    @Override
                    public void onExchange() {
                        if ("coupon".equals(itemType)) {
                            onUseNowClick();

                        } else if ("offline-goods".equals(itemType)) {
                            MarketPopupManager.instance.dismissPopup();
                        }
                    }
                }, itemType);
    }

    /** 兑换或预约失败：恢复底部按钮，取消线下商品的订单并提示错误 */
    public void handleTopError(TopRspError error) {
        // When a reservation fails, orderId is still 0 here, because requestReserve resets it
        // before calling the service.
        viewController.hideBottomLoading();
        viewController.enableBottomAction();
        if ("offline-goods".equals(marketItem.getItemType())) {
            cancelExchange(orderId);
        }
        MarketPopupManager.instance.showErrorPopupWithListener(getActivity(), null, error);
    }

    /** 对于toolbar和app中跳入的marketItem可能存在为null的情况 */

    public static Bundle newArguments(MarketItemModel model) {
        // Stores the model under "args", the key loadArguments reads back.
        Bundle bundle = new Bundle();
        bundle.putParcelable("args", model);
        return bundle;
    }

    /**
     * 商品详情
     * */
    private void loadProductDetail(final long pId) {
        // Re-enables a button that an exchange or reservation disabled. It is skipped while the
        // view controller doesn't exist yet.
        if (viewController != null) {
            viewController.enableBottomAction();
        }

        // Also refreshes credit; the value arrives later through onUserCreditUpdate and affects
        // resolveActionState.
        UserCreditManager.getInstance().getUserCredit();

        // Errors only stop the refresh spinner through the main handler. Success hands the model
        // to ProductHandler, so binding happens on the handler's thread.
        final TopCallback callBack = new TopCallback(ProductDetailRsp.class) {

            @Override
            public void onError(TopRspError error) {
                Tools.showToastAsync(AligameApplication.getApplication().getString(R.string.toast_service_error));
                refreshViewLater();
            }

            @Override
            public void onSuccess(JSONObject respStr, Object object) {
                Logger.logVerbose("Kian", "item detail :"+respStr.toString());
                ProductDetailRsp detailRsp = (ProductDetailRsp) object;

                // A missing or invalid response takes the same path as a service error.
                if (detailRsp == null || !detailRsp.isDataValid()) {
                    onError(null);
                    return;
                }

                MarketItemModel item = detailRsp.getResp().getResult().getDetail();
                Message msg = handler.obtainMessage(ProductHandler.MSG_UPDATE_VIEW);
                // The field is replaced on the callback's thread, before the message is sent.
                marketItem = item;
                msg.obj = item;
                msg.sendToTarget();
            }

            @Override
            public void onAuthError(TopRspError error) {
                Tools.showToastAsync(AligameApplication.getApplication().getString(R.string.toast_service_error));
                refreshViewLater();
            }
        };
        TopManager.getInstance().queryItemDetails(callBack, pId);

    }

    /**
     * Posts to the application's main handler because the spinner is a view, while the network
     * callbacks that call this need not be on the UI thread.
     */
    final void refreshViewLater() {
        AligameApplication.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                if (viewController != null) {
                    viewController.stopRefreshing();
                }

            }
        });
    }

    /**
     * 兑换商品
     * */
    private void exchangeProduct(final long pId, MarketAddressModel model) {

        // The button stays disabled and loading until a result message or the detail reload
        // re-enables it, which keeps the exchange from being fired twice.
        viewController.showBottomLoading();
        viewController.disableBottomAction();

        // Every outcome reloads the detail, so counts and state refresh. Failures go through the
        // error handler and then MSG_EXCHANGE_FAIL; success posts MSG_EXCHANGE_SUCCESS and reports
        // an ExchangeEvent for the product.
        final TopCallback callback = new TopCallback(ProductExchangeRsp.class) {

            @Override
            public void onError(TopRspError error) {
                Logger.logVerbose("Kian", "兑换商品-error: " + error.toString());
                MarketExchangeErrorHandler.handleError(error);
                Message msg = handler.obtainMessage(ProductHandler.MSG_EXCHANGE_FAIL);
                msg.obj = error;
                msg.sendToTarget();
                loadProductDetail(pId);
            }

            @Override
            public void onSuccess(JSONObject respStr, Object object) {
                Logger.logVerbose("Kian", "兑换商品: " + respStr.toString());
                ProductExchangeRsp exchangeRsp = (ProductExchangeRsp) object;
                // A response with its error flag set becomes a generic "service-error" failure.
                if (exchangeRsp == null || exchangeRsp.getRsp().isError()) {
                    onError(new TopRspError("service-error", "service-error"));
                } else {
                    handler.obtainMessage(ProductHandler.MSG_EXCHANGE_SUCCESS).sendToTarget();
                    ExchangeEvent event = new ExchangeEvent((int) marketItem.getProductId());
                    event.reportEvent();
                }
                loadProductDetail(pId);
            }

            @Override
            public void onAuthError(TopRspError error) {
                // Auth errors post no result message. Only the reload follows, and it re-enables
                // the bottom button.
                Logger.logVerbose("Kian", "exchange Auth eror " + error.getErrMsg());
                loadProductDetail(pId);
            }
        };
        
        // Coupons pass no address, so address, name, phone, order id and post code are all sent as
        // null.
        if (model == null) {
            /** 否则后面的都为空 */
            TopManager.getInstance().exchangeItem(callback, pId,null,null,null,null,null);
        }else {
            // orderId is the value stored by the last successful reservation, sent as a decimal
            // string.
            TopManager.getInstance().exchangeItem(callback, pId, model.getUserAddress(),model.getUserName(), model.getPhoneNumber(),
                    orderId+"",model.getPostCode());
        }

    }

    /*--------------------------预约------------------------------*/

    final void onReserveAndAddress() {
        // After a reservation succeeds, the next step is fetching the user's saved addresses.
        requestAddressList();
    }

    /**
     * Resets the attempt counter and disables the button before reserving. The button is enabled
     * again when the address picker opens or handleTopError runs.
     */
    private void startReserve() {
        reserveAttempts.set(0);
        viewController.disableBottomAction();
        requestReserve();
    }

    /** 点击预约按钮，调用预约接口 */
    private void requestReserve() {
        // 清空上次的订单号
        orderId = 0;
        // Each outcome increments reserveAttempts. Success stores the order id and moves to the
        // address step through the handler; an invalid response is routed into onError as a
        // ServiceError. Both error paths post MSG_EXCHANGE_FAIL, but only onError reloads the
        // detail.
        TopCallback callback = new TopCallback(ProductReserveResp.class) {

            @Override
            public void onSuccess(JSONObject respStr, Object object) {
                Logger.logVerbose("Kian", "预留商品： " + respStr.toString());
                reserveAttempts.incrementAndGet();
                ProductReserveResp reserveResp = (ProductReserveResp) object;
                if (reserveResp == null || !reserveResp.isDataValid()) {
                    this.onError(new TopRspError(MarketExchangeErrorHandler$MarketExhangeError.ServiceError
                            .getError(), ""));
                    return;
                }

                // Written on the callback thread. The later exchange request and any cancel read
                // this value.
                orderId = reserveResp.getRsp().getOrder().getOrderId();
                sendMessage(ProductHandler.MSG_HANDLE_RESERVE_AND_ADDR);
            }

            @Override
            public void onError(TopRspError error) {
                Logger.logVerbose("Kian", "预留商品-error： " + error.toString());
                reserveAttempts.incrementAndGet();
                //添加错误信息，并显示
                MarketExchangeErrorHandler.handleError(error);
                Message msg = handler.obtainMessage(ProductHandler.MSG_EXCHANGE_FAIL);
                msg.obj = error;
                msg.sendToTarget();
                loadProductDetail(marketItem.getProductId());
            }

            @Override
            public void onAuthError(TopRspError error) {
                reserveAttempts.incrementAndGet();
                MarketExchangeErrorHandler.handleError(error);
                Message msg = handler.obtainMessage(ProductHandler.MSG_EXCHANGE_FAIL);
                msg.obj = error;
                msg.sendToTarget();
            }
        };
        TopManager.getInstance().reserveItem(callback, marketItem.getProductId());
    }

    /**
     * Success, error and auth error all post MSG_HANDLE_GET_ADDR. The picker therefore always
     * opens and the button always leaves its loading state; after a failure addressList stays
     * null, which means the add-address page.
     */
    private void requestAddressList() {
        addressList = null;
        TopCallback callback = new TopCallback(MarketAddressListRsp.class) {

            @Override
            public void onSuccess(JSONObject respStr, Object object) {
                Logger.logVerbose("Kian", "获取地址： " + respStr.toString());
                addressList = (MarketAddressListRsp) object;
                sendMessage(ProductHandler.MSG_HANDLE_GET_ADDR);

            }

            @Override
            public void onError(TopRspError error) {
                Logger.logVerbose("Kian","获取地址-error： " + error.toString());
                // 取消按钮的loading
                sendMessage(ProductHandler.MSG_HANDLE_GET_ADDR);
            }

            @Override
            public void onAuthError(TopRspError error) {
                sendMessage(ProductHandler.MSG_HANDLE_GET_ADDR);
            }
        };
        TopManager.getInstance().queryUserAddress(callback);
    }
    /*--------------------------预约end------------------------------*/

    private void registerAddressReceiver() {
        // Only broadcasts with this action reach onReceive, and the permission below further
        // limits the senders.
        IntentFilter filter = new IntentFilter("com.leuu.market.address");

        filter.setPriority(0);

        // Only senders holding the app's signature permission reach it.
        getActivity().registerReceiver(addressReceiver, filter, "com.melvelor.leuu.permission.MARKET_ADDRESS", null);
    }

    /**
     * Pairs with the registration in onActivityCreated. unregisterReceiver throws
     * IllegalArgumentException for a receiver that isn't registered.
     */
    private void unregisterAddressReceiver() {
        getActivity().unregisterReceiver(addressReceiver);
    }

    /**
     * Runs on the handler thread; it only updates the score view.
     */
    private void updateUserCredit(int credit) {
        viewController.setScoreCount(credit);
    }

    /**
     * Cancels the given order for the current product. Only a valid, non-error response refreshes
     * the user's credit, and both error callbacks do nothing.
     */
    private void cancelExchange(long orderId) {
        final TopCallback cancelCallback = new TopCallback(MarketCancelRsp.class) {

            @Override
            public void onSuccess(JSONObject respStr, Object object) {
                MarketCancelRsp cancelRsp = (MarketCancelRsp) object;

                // Invalid or error responses are routed to the empty onError, so they end
                // silently.
                if (cancelRsp == null || !cancelRsp.isDataValid()
                        || cancelRsp.getRsp().isError()) {
                    this.onError(null);
                    return;
                }
                UserCreditManager.getInstance().getUserCredit();
            }

            @Override
            public void onError(TopRspError error) {

            }

            @Override
            public void onAuthError(TopRspError error) {

            }
        };

        TopManager.getInstance().cancelOrder(cancelCallback, marketItem.getProductId(),
                orderId);
    }

    /*----------------------------- 更新界面 -----------------------------*/
    private void bindProductModel(MarketItemModel pItem) {
        // Ends the pull-to-refresh first, then sets the button state before binding the product
        // fields.
        viewController.completeRefresh();
        StateAction state = resolveActionState(pItem);
        viewController.setState(state, pItem);
        viewController.bindProduct(pItem);
    }

    /** 状态检查，在各种状态中跳转 */
    private StateAction resolveActionState(MarketItemModel pItem) {

        /** 未登录 */
        if (!Login.isLoggedIn()) {
            return StateAction.STATE_UNLOGIN;
        }
        /** 积分不够，去做任务 */
        if (pItem.getPayment() > userCredit) {
            // The credit check comes before the limit check. For example, payment 500 with
            // userCredit 300 gives STATE_DO_TASK, even for a coupon whose limit is already
            // reached.
            return StateAction.STATE_DO_TASK;
        }

        /** 点中商品，用户兑换次数达到上限 */
        if (pItem.getPersonLimitCount() != -1
                && pItem.getPersonExchangeCount() >= pItem.getPersonLimitCount()) {
            /** 礼券可以直接点击使用 */
            if ("coupon".equals(pItem.getItemType())) {
                // Reached only when the limit isn't -1 and has been met; for example, a limit of 3
                // with 3 exchanges gives use-now for a coupon and limit-exceeded for any other
                // type.
                return StateAction.STATE_USE_NOW;
            } else {
                // 不可兑换
                return StateAction.STATE_LIMIT_EXCEED;
            }
        }
        /** 可以兑换 */
        return StateAction.STATE_EXCHANGE;
    }

    /*--------------------------------------------------------------*/
    private void openWebView(String link) {
        // Opens the link in the market's own web view page.
        MarketWebViewFragment.start(getActivity(), link);
    }

    /**
     * Sends a message carrying only its code, which handleMessage dispatches on the handler's
     * thread.
     */
    private void sendMessage(int what) {
        handler.obtainMessage(what).sendToTarget();
    }

    /*--------------------------------------------------------------*/ // 点击事件处理

    public void onDoTaskClick() {
        // Tracks the click with a toolbar or app prefix, then opens the task tabs as a terminal
        // page.
        if (getActivity() instanceof FloatingContentActivity) {
            StatisticsManager.trackButtonClick("toolbar-spxq-qzjf-" + marketItem.getProductId() + "-" + marketItem.getProductTitle());
        } else {
            StatisticsManager.trackButtonClick("spxq-qzjf-" + marketItem.getProductId() + "-" + marketItem.getProductTitle());
        }

        FragmentContainerActivity.start(getActivity(), TaskTabsFragment.class,
                TaskTabsFragment.buildTerminalArguments());
    }

    /**
     * Coupons are exchanged at once without an address; offline goods start the reservation chain;
     * any other type only records the click.
     */
    public void onExchangeClick() {
        if (getActivity() instanceof FloatingContentActivity) {
            StatisticsManager.trackButtonClick("toolbar-spxq-dh-" + marketItem.getProductId() + "-" + marketItem.getProductTitle());
        } else {
            StatisticsManager.trackButtonClick("spxq-dh-" + marketItem.getProductId() + "-" + marketItem.getProductTitle());
        }

        if (marketItem != null) {
            String itemType = marketItem.getItemType();

            if ("coupon".equals(itemType)) {
                // 不需要地址，直接兑换
                exchangeProduct(marketItem.getProductId(), null);

            } else if ("offline-goods".equals(itemType)) {
                startReserve();
            }
        }
    }

    /**
     * 统计后请求登录
     * */
    final void onDownloadClick() {
        // Reached through MSG_AUTH. It tracks the click under the matching origin prefix, then
        // calls requestLogin.
        if (getActivity() instanceof FloatingContentActivity) {
            StatisticsManager.trackButtonClick("toolbar-spxq-dl-" + marketItem.getProductId() + "-" + marketItem.getProductTitle());
        } else {
            StatisticsManager.trackButtonClick("spxq-dl-" + marketItem.getProductId() + "-" + marketItem.getProductTitle());
        }
        requestLogin();
    }

    /**
     * 有地址列表时打开地址列表，否则打开新增地址页面
     * */
    final void openAddressPicker() {
        // The reservation chain's loading ends here, before another page opens.
        viewController.hideBottomLoading();
        viewController.enableBottomAction();

        List<MarketAddressModel> list = null;

        if (addressList != null) {
            // A non-null result opens the address list page; null, or a failed query, opens the
            // add-address page. Both pages receive the same argument 1.
            list = addressList.hasAddressList();
        }
        /** 去展示列表 */
        if (list != null) {
            MarketAddressListFragment.start(getActivity(), list, 1);
        } else {
            MarketAddressAddFragment.start(getActivity(), 1);
        }
    }

    /*------------------------Overrride methods---------------------*/
    @Override
    protected void onLoginResult(int requestCode, Object result) {
        // Only request code 1001 refreshes the score; every other code shows a login-failed toast.
        super.onLoginResult(requestCode, result);
        switch (requestCode) {
            case 1001:
                // Refreshes the score on the UI thread, since the callback's thread is not assumed
                // to be the UI thread.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        viewController.refreshScore();
                    }
                });

                break;
            default:
                Tools.showToastAsync("登录失败");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read and the handler is created here, before createContentView hands the
        // handler to the view controller.
        super.onCreate(savedInstanceState);
        loadArguments();
        Logger.logVerbose("Kian", "====product oncreate");
        handler= new ProductHandler(this);
        // Pairs with unRegisterUserCreditListener in onDestroy.
        UserCreditManager.getInstance().registerUserCreditListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated without a parent; the root is returned for the base class to place.
        View root = inflater.inflate(R.layout.fragment_product_detail, null);
        initViewController(root);
        setTitleText("商品详情");
        Logger.logVerbose("Kian", "====product oncreateView");
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Refreshes the score before the product is bound.
        viewController.refreshScore();

        // Binds the model from the arguments first, which may be a bare one holding only an id, so
        // the button state is set at once.
        bindProductModel(marketItem);

        // Fresh detail then rebinds the page through MSG_UPDATE_VIEW.
        loadProductDetail(marketItem.getProductId());

        // Registered only once the activity exists, since registerReceiver is called on it.
        registerAddressReceiver();

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // An id of 0 means no product to fetch, so the spinner is just stopped.
        if (marketItem != null && marketItem.getProductId() != 0) {

            loadProductDetail(marketItem.getProductId());

        } else {
            refreshView.onRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // DO NOTHING
    }

    @Override
    public void onUserCreditUpdate(int newCredit) {
        // The field is updated at once for the next state resolution, and the score view update
        // goes through the handler.
        Message msg = handler.obtainMessage(ProductHandler.MSG_UPDATE_USER_CREADIT);
        userCredit = newCredit;
        msg.arg1 = newCredit;
        msg.sendToTarget();
    }

    @Override
    public String getPageName() {
        // Falls back to the bare page name when no item is set.
        return marketItem == null ? "spxq" : "spxq-"+ marketItem.getProductTitle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁该Activity前，销毁所有Popup
        MarketPopupManager.instance.dismissPopup();
        UserCreditManager.getInstance().unRegisterUserCreditListener(this);
        unregisterAddressReceiver();
        Logger.logVerbose("Kian", "====product ondesotry");
    }
    /*------------------------Overrride methods end---------------------*/

        /*--------------------标题栏----------------------*/
    private void setupTitleBar() {

        // Origins other than "app" and "toolbar" leave option null, and it is passed to
        // setTitleOption as is.
        CustomTitleOption option = null;
        final String title = getString(R.string.product_detail_title);
        // The app origin gets icon buttons for back and backpack. The toolbar origin gets text
        // buttons, where the right one finishes the activity instead of opening the backpack.
        if ("app".equals(getFrom())) {
            option = new CustomTitleOption.Builder().setLeftIcon(CustomTitleResource.LEFT_ICON_BACK.getResId())

                    .setRightIcon(CustomTitleResource.RIGHT_ICON_PACK.getResId())

                    .setTitle(title).setLeftClickListener(leftClickListener)
                    .setRightClickListener(rightClickListener).build();
        } else if ("toolbar".equals(getFrom())) {
            option = new CustomTitleOption.Builder()

                    .setRightText(getString(R.string.alitoolbar_market_title))
                    .setLeftText(getString(R.string.alitoolbar_market_title_cancel)).setTitle(title)
                    .setLeftClickListener(leftClickListener)
                    .setRightClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    }).build();
        }

        setTitleOption(option);
    }

    /**
     * Prefers the parcelable model under "args". Otherwise it builds a bare model that holds only
     * the "id" long, and the detail request fills in the rest.
     */
    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            marketItem = (MarketItemModel) bundle.get("args");
        }

        if (marketItem == null) {
            // getLong returns 0 for a missing key, and pull-down refresh then skips loading for
            // that id.
            long id = bundle.getLong("id");
            marketItem = new MarketItemModel();
            marketItem.setProductId(id);
        }

    }

    /*---------------------UI---------------------*/

    private void initViewController(View view) {

        // The title bar is set up before the controller. The controller receives the handler, so
        // onCreate must already have created it.
        setupTitleBar();
        viewController = new ProductDetailViewController(handler, view);
        viewController.setRefreshListener(this);
    }
    /*--------------------标题栏end----------------------*/

}
