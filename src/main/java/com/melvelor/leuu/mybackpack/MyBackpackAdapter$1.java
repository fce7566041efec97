package com.melvelor.leuu.mybackpack;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.melvelor.leuu.markets.MarketWebViewFragment;
import com.melvelor.leuu.utils.Logger;

/**
 * Use-now click handler for one row. It reads the holder's link at click time, not when the
 * listener is made.
 */
class MyBackpackAdapter$1
  implements android.view.View.OnClickListener
{
    
    MyBackpackAdapter$1(MyBackpackAdapter myBackpackAdapter, MyBackpackAdapter$ViewHolder viewholder)
    {
        super();
        adapter = myBackpackAdapter;
        holder = viewholder;
    }

    @Override
    public void onClick(View view)
    {
        Logger.verbose("max use now button clicked!");
        // A null or empty link is only logged, and nothing opens.
        if (TextUtils.isEmpty(holder.mLink))
        {
            Logger.info("maxbackpack use link is null");
        } else
        {
            String mUrl = holder.mLink;
            Intent intent = new Intent();
            intent.setData(Uri.parse(mUrl));
            // The VIEW intent is limited to one package. If that app can't handle it,
            // startActivity throws and the catch opens the link in the in-app web view instead.
            intent.setPackage("com.taobao.taobao");
            intent.setAction("android.intent.action.VIEW");
            try
            {
                adapter.context.startActivity(intent);
            }
            catch (Exception exception)
            {
                Logger.info("max open web for error");
                exception.printStackTrace();
                String s = mUrl;
                // Only a link that starts with this prefix is rewritten, and replaceFirst changes
                // only that first occurrence to "http".
                if (mUrl != null && mUrl.startsWith("taobao"))
                    s = mUrl.replaceFirst("taobao", "http");
                // The cast requires the adapter's context to be an Activity.
                MarketWebViewFragment.start((Activity)adapter.context, s);
            }
            return;
        }
    }

    final MyBackpackAdapter adapter;
    final MyBackpackAdapter$ViewHolder holder;
}
