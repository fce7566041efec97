package com.melvelor.leuu.mybackpack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.database.Goods;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.main.CustomTitleFragment;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的背包
 */
public class MyBackpackFragment extends CustomTitleFragment {

    private View.OnClickListener navBackListener = new MyBackpackFragment$1(this);
    private View.OnClickListener navCloseListener = new MyBackpackFragment$2(this);

    MyBackpackAdapter adapter;
    View.OnClickListener loginClickListener = new MyBackpackFragment$3(this);
    View headerView;
    ListView listView;
    View.OnClickListener shopListener = new MyBackpackFragment$4(this);
    /**
     * Posted after a successful login. It reloads the pack and shows the list again.
     */
    public Runnable reloadTask = new MyBackpackFragment$7(this);
    View.OnClickListener retryListener = new MyBackpackFragment$5(this);

    /**
     * Only hides the title bar.
     */
    private void unregisterLogin() {
        setTitleBarVisible(false);
    }


    /**
     * Starts the asynchronous pack query. MyBackpackFragment$6 receives the result and updates the
     * views.
     */
    public void readArguments() {
        TopManager.getInstance().queryUserPackInfo(new MyBackpackFragment$6(this, MarketResp.class));
    }

    /**
     * Sums the held quantities of type-1 goods, counting 1 when a quantity is 0 or less. For
     * example, holds of 3, 0 and 1 give 3 + 1 + 1 = 5.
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
        // Only request code 1001 triggers a reload. It is posted to the main handler so the views
        // are touched on the UI thread.
        if (requestCode == 1001) {
            AligameApplication.getMainHandler().post(reloadTask);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The header is added only when the count is above 0. Callers add it before
     * listView.setAdapter, because older Android versions throw when a header is added after the
     * adapter is set.
     */
    public void addExpiringHeader(List<Goods> goodsList, View headerView) {
        int expiringCnt = countExpiringGoods(goodsList);
        if (expiringCnt > 0) {
            TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_title);
            tvTitle.setText("您有" + String.valueOf(expiringCnt) + "张优惠券即将过期");
            listView.addHeaderView(headerView);
        }
    }

    /**
     * Flattens each group's items into Goods, and each item takes its group's type. A group with a
     * null list adds nothing. The output follows group order, then item order. The input list and
     * each group's getItem() must not be null.
     */
    public List<Goods> convertToGoods(List<MarketResp.MarketListModel> marketListModels) {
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
        View contentView = layoutInflater.inflate(2130903103, null);
        // The header is inflated once here and reused on every successful load.
        headerView = layoutInflater.inflate(2130903102, null);
        listView = (ListView) contentView.findViewById(R.id.lv_my_backpack_list);
        unregisterLogin();
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created before any query but is attached to the list only when data
        // arrives.
        adapter = new MyBackpackAdapter(getActivity());
        // A logged-out user gets the login error page and a hidden list. reloadTask makes the list
        // visible again after login.
        if (!Login.isLoggedIn()) {
            listView.setVisibility(View.GONE);
            String title = getActivity().getResources().getString(2131296283);
            String btnText = getActivity().getResources().getString(2131296277);
            showErrorPage(title, btnText, loginClickListener);
        } else {
            showLoadingView();
            readArguments();
        }
    }
}
