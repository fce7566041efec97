/*
 * Displays the signed-in user's backpack goods in a list. createContentView inflates the layout
 * and keeps the list and header views. onActivityCreated then either shows a login error page when
 * no user is logged in, or shows the loading view and calls loadBackpack. PackQueryCallback
 * receives the result: on success it converts the response into Goods, stores them, adds the
 * expiring header and binds the adapter; on failure or empty data it shows an error page whose
 * button leads to login, retry or the market. reloadTask repeats the load after a login result
 * with request code 1001.
 */
package com.melvelor.leuu.mybackpack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.database.DatabaseSession;
import com.melvelor.leuu.database.Goods;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.main.CustomTitleFragment;
import com.melvelor.leuu.main.MainTabActivity;
import com.melvelor.leuu.toolbar.ui.normal.FloatingContentActivity;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.StatisticsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的背包
 */
public class MyBackpackFragment extends CustomTitleFragment {

    private View.OnClickListener navBackListener = new NavBackClickListener(this);
    private View.OnClickListener navCloseListener = new NavCloseClickListener(this);

    /**
     * Created in onActivityCreated, and attached to listView only once a non-empty result arrives
     * in PackQueryCallback.
     */
    MyBackpackAdapter adapter;
    View.OnClickListener loginClickListener = new LoginClickListener(this);
    View headerView;
    ListView listView;
    View.OnClickListener shopListener = new ShopClickListener(this);
    /**
     * Posted to the main handler by onLoginResult, so the reload runs on the UI thread after the
     * login result is handled.
     */
    public Runnable reloadTask = new ReloadTask(this);
    View.OnClickListener retryListener = new RetryClickListener(this);

    private void hideTitleBar() {
        setTitleBarVisible(false);
    }


    /**
     * Starts the asynchronous pack query. PackQueryCallback receives the result and updates the
     * views.
     */
    public void loadBackpack() {
        TopManager.getInstance().queryUserPackInfo(new PackQueryCallback(this, MarketResp.class));
    }

    /**
     * Sums the holder counts of type-1 goods, counting 1 for any such goods whose count is 0 or
     * negative. For example, type-1 counts 3 and 0 plus a type-3 count of 5 give 4. A null or
     * empty list gives 0.
     */
    public int countExpiringGoods(List<Goods> goodsList) {
        int count = 0;
        if (null != goodsList && goodsList.size() > 0) {
            for (Goods g : goodsList) {
                if (g.getType() == 1) {
                    if (g.getPersonHoldCount() > 0) {
                        count += g.getPersonHoldCount();
                    } else {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    @Override
    protected void onLoginResult(int requestCode, Object data) {
        super.onLoginResult(requestCode, data);
        // Only request code 1001 triggers a reload, and the reload is posted to the main handler
        // rather than run inline.
        if (requestCode == 1001) {
            AligameApplication.getMainHandler().post(reloadTask);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void addExpiringHeader(List<Goods> goodsList, View headerView) {
        int expiringCnt = countExpiringGoods(goodsList);
        // The header is added only when the count is positive. onSuccess calls this before
        // setAdapter, which is the order ListView requires on releases before Android 4.4.
        if (expiringCnt > 0) {
            TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_title);
            tvTitle.setText("您有" + String.valueOf(expiringCnt) + "张优惠券即将过期");
            listView.addHeaderView(headerView);
        }
    }

    /**
     * Flattens the models: each model's item list becomes one Goods per item, and each Goods
     * carries its model's type. For example, a type-1 model with 2 items and a type-3 model with 1
     * item give three Goods in that order. A model whose item list is null adds nothing and is
     * only logged.
     */
    public List<Goods> convertToGoods(List<MarketResp.MarketListModel> marketListModels) {
        // A new list is always returned; it is empty when no model has items.
        List<Goods> goodsList = new ArrayList<>();
        for (int i = 0; i < marketListModels.size(); i++) {
            Logger.debug("max MarketListModel:" + marketListModels.toString());
            MarketResp.MarketListModel m = marketListModels.get(i);
            int type = m.getType();
            List<MarketItemModel> mitem = m.getItem().getList();
            if (mitem != null) {
                for (int j = 0; j < mitem.size(); j++) {
                    Goods g = new Goods();
                    MarketItemModel item = mitem.get(j);
                    g.setName(item.getLuckyTitle());
                    g.setValue(item.getPrice());
                    g.setBeginDate(item.getBeginDate());
                    g.setEndDate(item.getEndDate());
                    g.setPersonHoldCount(item.getPersonHoldCount());
                    g.setLink(item.getLink());
                    g.setType(type);
                    goodsList.add(g);
                }
            } else {
                Logger.verbose("max myBackpack card type:" + type + " count is zero");
            }
        }
        return goodsList;
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Both layouts are inflated without a parent. The header is kept in headerView until
        // addExpiringHeader decides whether to attach it.
        View contentView = layoutInflater.inflate(2130903103, null);
        headerView = layoutInflater.inflate(2130903102, null);
        listView = (ListView) contentView.findViewById(R.id.lv_my_backpack_list);
        hideTitleBar();
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new MyBackpackAdapter(getActivity());
        // When logged out, the list is hidden and an error page from string resources offers the
        // login button. ReloadTask makes the list visible again after login.
        if (!Login.isLoggedIn()) {
            listView.setVisibility(View.GONE);
            String title = getActivity().getResources().getString(2131296283);
            String btnText = getActivity().getResources().getString(2131296277);
            showErrorPage(title, btnText, loginClickListener);
        } else {
            showLoadingView();
            loadBackpack();
        }
    }

    static class NavBackClickListener
      implements android.view.View.OnClickListener
    {

        NavBackClickListener(MyBackpackFragment mybackpackfragment)
        {
            super();
            fragment = mybackpackfragment;
        }

        @Override
        public void onClick(View view)
        {
            // getFrom must not be null. The value "app" finishes the activity, a floating host
            // pops this fragment, and anything else also finishes the activity.
            if (fragment.getFrom().equals("app"))
            {
                fragment.getActivity().finish();
            } else
            if (fragment.getActivity() instanceof FloatingContentActivity)
            {
                Logger.debug("max toolbar back");
                FloatingContentActivity floatingcontentactivity = (FloatingContentActivity)fragment.getActivity();
                floatingcontentactivity.getHost().popFragment();
            } else
            {
                Logger.debug("max toolbar finish");
                fragment.getActivity().finish();
                return;
            }
        }

        final MyBackpackFragment fragment;
    }

    static class NavCloseClickListener
      implements android.view.View.OnClickListener
    {

        NavCloseClickListener(MyBackpackFragment mybackpackfragment)
        {
            super();
            fragment = mybackpackfragment;
        }

        @Override
        public void onClick(View view)
        {
            // In a floating host the whole host is closed rather than just this fragment;
            // otherwise the activity finishes.
            if (fragment.getActivity() instanceof FloatingContentActivity)
            {
                FloatingContentActivity floatingcontentactivity = (FloatingContentActivity)fragment.getActivity();
                floatingcontentactivity.getHost().closeHost();
                return;
            } else
            {
                fragment.getActivity().finish();
                return;
            }
        }

        final MyBackpackFragment fragment;
    }

    static class LoginClickListener
      implements android.view.View.OnClickListener
    {

        LoginClickListener(MyBackpackFragment mybackpackfragment)
        {
            super();
            fragment = mybackpackfragment;
        }

        @Override
        public void onClick(View view)
        {
            // The tracking event is sent before the login request. A login result with request
            // code 1001 then comes back through onLoginResult and reloads the backpack.
            StatisticsManager.trackButtonClick("bb-dl");
            fragment.requestLogin();
        }

        final MyBackpackFragment fragment;
    }

    static class ShopClickListener
      implements android.view.View.OnClickListener
    {

        ShopClickListener(MyBackpackFragment mybackpackfragment)
        {
            super();
            fragment = mybackpackfragment;
        }

        @Override
        public void onClick(View view)
        {
            Logger.verbose("max go to market!");
            // From "app" this opens the main tab activity with argument 2, and in a floating host
            // it pops this fragment. In any other case the click only logs.
            if (fragment.getFrom().equals("app"))
                MainTabActivity.start(fragment.getActivity(), 2);
            else
            if (fragment.getActivity() instanceof FloatingContentActivity)
            {
                FloatingContentActivity floatingcontentactivity = (FloatingContentActivity)fragment.getActivity();
                floatingcontentactivity.getHost().popFragment();
                return;
            }
        }

        final MyBackpackFragment fragment;
    }

    static class RetryClickListener
      implements android.view.View.OnClickListener
    {

        RetryClickListener(MyBackpackFragment mybackpackfragment)
        {
            super();
            fragment = mybackpackfragment;
        }

        @Override
        public void onClick(View view)
        {
            Logger.debug("max clicked retry!");
            // Clears the error page and shows the loading view before starting a new query, the
            // same steps ReloadTask runs except for restoring list visibility.
            fragment.hideErrorPage();
            fragment.showLoadingView();
            fragment.loadBackpack();
        }

        final MyBackpackFragment fragment;
    }

    static class PackQueryCallback extends TopCallback
    {

        /**
         * obj is the response class that loadBackpack passes in.
         */
        PackQueryCallback(MyBackpackFragment mybackpackfragment, Object obj)
        {
            super(obj);
            fragment = mybackpackfragment;
        }

        @Override
        public void onAuthError(TopRspError paramTopRspError)
        {
            Logger.verbose((new StringBuilder()).append("max on Auth Error:").append(paramTopRspError.getErrMsg()).toString());
            // On an authorization error the page's button starts the login flow, and the loading
            // view is hidden afterwards.
            fragment.showErrorPage("\u6388\u6743\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55", "\u767b\u5f55", fragment.loginClickListener);
            fragment.hideLoadingView();
        }

        @Override
        public void onError(TopRspError paramTopRspError)
        {
            Logger.verbose((new StringBuilder()).append("max on Error :").append(paramTopRspError.getErrMsg()).toString());
            // On any other error the page's button runs RetryClickListener, which repeats the
            // load.
            fragment.showErrorPage("\u83b7\u53d6\u6570\u636e\u5931\u8d25", "\u91cd\u8bd5", fragment.retryListener);
            fragment.hideLoadingView();
        }

        @Override
        public void onSuccess(JSONObject paramJSON, Object paramObject)
        {
            Logger.verbose("max" + paramJSON.toString());
            // Parses the JSON into MarketResp and walks down to the full model list. A null at any
            // step of this chain throws.
            List<MarketResp.MarketListModel> allList = JSON.parseObject(paramJSON.toString(), MarketResp.class).getUserBackpackInfo().getMarketContent().getAllList();
            // A null or empty list shows the market page instead of the list.
            if (allList == null || allList.size() == 0)
            {
                fragment.showErrorPage("\u4f60\u8fd8\u6ca1\u6709\u5361\u5238\u54e6\uff01\u5feb\u53bb\u5546\u57ce\u5151\u6362\u5427\uff01", "\u5546\u57ce", fragment.shopListener);
            } else
            {
                List<Goods> goodsList = fragment.convertToGoods(allList);
                // The converted list can still be empty when every model's item list is null, and
                // that case shows the same market page.
                if (goodsList != null && goodsList.size() > 0)
                {
                    // A detached fragment stops here, before the database write and the view
                    // updates. This early return also skips hideLoadingView at the end.
                    if (fragment.getActivity() == null)
                    {
                        Logger.info("max getActivity is null");
                        return;
                    }
                    // The goods are stored through the goods DAO before they are shown.
                    DatabaseSession.getSession(fragment.getActivity().getApplicationContext()).getGoodsDao().insertOrReplaceInTx(goodsList);
                    Logger.logVerbose("max", "\u80cc\u5305\u8fd4\u56de\u6210\u529f");
                    // The header is attached before setAdapter; setGoodsList and
                    // notifyDataSetChanged then fill the rows.
                    fragment.addExpiringHeader(goodsList, fragment.headerView);
                    fragment.listView.setAdapter(fragment.adapter);
                    fragment.adapter.setGoodsList(goodsList);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.hideErrorPage();
                } else
                {
                    fragment.showErrorPage("\u4f60\u8fd8\u6ca1\u6709\u5361\u5238\u54e6\uff01\u5feb\u53bb\u5546\u57ce\u5151\u6362\u5427\uff01", "\u5546\u57ce", fragment.shopListener);
                }
            }
            // Reached on every path except the detached-fragment return.
            fragment.hideLoadingView();
        }

        final MyBackpackFragment fragment;
    }

    static class ReloadTask
      implements Runnable
    {

        ReloadTask(MyBackpackFragment mybackpackfragment)
        {
            super();
            fragment = mybackpackfragment;
        }

        @Override
        public void run()
        {
            fragment.hideErrorPage();
            fragment.showLoadingView();
            fragment.loadBackpack();
            // 0 is View.VISIBLE, which undoes the GONE set in onActivityCreated for a logged-out
            // user.
            fragment.listView.setVisibility(0);
        }

        final MyBackpackFragment fragment;
    }
}
