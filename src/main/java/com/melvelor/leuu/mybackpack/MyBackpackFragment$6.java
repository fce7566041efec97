package com.melvelor.leuu.mybackpack;

import com.alibaba.fastjson.JSON;
import com.melvelor.leuu.database.DatabaseSession;
import com.melvelor.leuu.database.Goods;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.utils.Logger;

import java.util.List;

import org.json.JSONObject;

/**
 * Callback for the pack query. Every path hides the loading view except the early return for a
 * detached fragment.
 */
class MyBackpackFragment$6 extends TopCallback
{

    MyBackpackFragment$6(MyBackpackFragment mybackpackfragment, Object obj)
    {
        super(obj);
        fragment = mybackpackfragment;
    }

    @Override
    public void onAuthError(TopRspError paramTopRspError)
    {
        Logger.verbose((new StringBuilder()).append("max on Auth Error:").append(paramTopRspError.getErrMsg()).toString());
        // An auth failure offers login rather than retry.
        fragment.showErrorPage("\u6388\u6743\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55", "\u767b\u5f55", fragment.loginClickListener);
        fragment.hideLoadingView();
    }

    @Override
    public void onError(TopRspError paramTopRspError)
    {
        Logger.verbose((new StringBuilder()).append("max on Error :").append(paramTopRspError.getErrMsg()).toString());
        fragment.showErrorPage("\u83b7\u53d6\u6570\u636e\u5931\u8d25", "\u91cd\u8bd5", fragment.retryListener);
        fragment.hideLoadingView();
    }

    @Override
    public void onSuccess(JSONObject paramJSON, Object paramObject)
    {
        Logger.verbose("max" + paramJSON.toString());
        // Assumes the response contains the pack info and market content. Only a null or empty
        // final list is handled.
        List<MarketResp.MarketListModel> allList = JSON.parseObject(paramJSON.toString(), MarketResp.class).getUserBackpackInfo().getMarketContent().getAllList();
        if (allList == null || allList.size() == 0)
        {
            // An empty response and groups that hold no items both lead to this empty page with a
            // shop button.
            fragment.showErrorPage("\u4f60\u8fd8\u6ca1\u6709\u5361\u5238\u54e6\uff01\u5feb\u53bb\u5546\u57ce\u5151\u6362\u5427\uff01", "\u5546\u57ce", fragment.shopListener);
        } else
        {
            List<Goods> goodsList = fragment.convertToGoods(allList);
            if (goodsList != null && goodsList.size() > 0)
            {
                // A detached fragment returns before the database or any view is touched, so the
                // loading view stays as it is.
                if (fragment.getActivity() == null)
                {
                    Logger.info("max getActivity is null");
                    return;
                }
                // All rows are inserted or replaced in one transaction before the list is shown.
                DatabaseSession.getSession(fragment.getActivity().getApplicationContext()).getGoodsDao().insertOrReplaceInTx(goodsList);
                Logger.logVerbose("max", "\u80cc\u5305\u8fd4\u56de\u6210\u529f");
                // The header must be added before setAdapter below.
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
        fragment.hideLoadingView();
    }

    final MyBackpackFragment fragment;
}
