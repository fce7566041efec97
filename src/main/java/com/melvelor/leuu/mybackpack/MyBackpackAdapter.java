/*
 * Supplies the backpack list rows, turning a list of Goods into inflated, recycled row views.
 * getView inflates a row through createItemView only when no recycled view is given. bindItem then
 * takes the ViewHolder from the row tag and styles the row by goods type: types 1 and 2 share one
 * text colour, background set and a visible use-now button, while types 3 and 4 share another set
 * with a state icon and a hidden button. Each bind gives the row a fresh UseNowClickListener that
 * opens the goods link in an external app and falls back to an in-app web page.
 */
package com.melvelor.leuu.mybackpack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvelor.leuu.database.Goods;
import com.melvelor.leuu.markets.MarketWebViewFragment;
import com.melvelor.leuu.utils.Logger;

import java.util.List;

/**
 * 我的背包Adapter
 */
public class MyBackpackAdapter extends BaseAdapter {
    /**
     * Stays null until setGoodsList is called. getCount treats null as empty, but bindItem and
     * getItem index it directly.
     */
    public List<Goods> goodsList;
    /**
     * Used for colours and for starting activities. The use-now fallback casts it to Activity, and
     * the fragment passes getActivity() here.
     */
    Context context;

    public MyBackpackAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list gives 0, and goods of other types add nothing. For example, types [1,
     * 1, 3] give 2.
     */
    public int countActiveGoods(List<Goods> goodsList) {
        int count = 0;
        if (null != goodsList && goodsList.size() > 0) {
            for (Goods g : goodsList) {
                if (g.getType() == 1) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Inflates the row without a parent and creates a fresh holder; makeView stores that holder as
     * the row's tag, which is where getView reads it back.
     */
    public View createItemView(LayoutInflater inflater) {
        View convertView = inflater.inflate(2130903104, null);
        MyBackpackAdapter$ViewHolder holder = new MyBackpackAdapter$ViewHolder();
        holder.makeView(convertView);
        return convertView;
    }

    public void bindItem(int position, MyBackpackAdapter$ViewHolder holder) {
        // The position must be below getCount, and goodsList must already be set.
        Goods goods = goodsList.get(position);
        holder.mGoodsTitleTv.setText(goods.getName());
        // getValue must not be null; the value is followed by a fixed suffix.
        holder.mGoodsValueTv.setText(goods.getValue().toString() + "元" );
        holder.mGoodsDateTv.setText("有效期" + goods.getBeginDate() + '-' + goods.getEndDate());
        holder.mLink = goods.getLink();
        // A new listener is created per bind and holds this holder, so the click resolves the
        // holder's current mLink, not the link from an earlier bind.
        holder.mUseNowBtnClickListener = new UseNowClickListener(this, holder);
        // Type 1 is the only type that gets the first row background colour and can show the
        // bottom line.
        if (goods.getType() == 1) {
            holder.myBackpackRelativeLayout.setBackgroundColor(context.getResources().getColor(2131034132));

            // The bottom line shows only on the row where position+1 equals the number of type-1
            // goods. With three type-1 goods, position 2 shows it and every other type-1 row hides
            // it. The whole list is recounted on each bind.
            if (position + 1 == countActiveGoods(goodsList)) {
                holder.mGoodsBottomLineRly.setVisibility(View.VISIBLE);
            } else {
                holder.mGoodsBottomLineRly.setVisibility(View.GONE);
            }

            holder.mGoodsTitleTv.setTextColor(context.getResources().getColor(2131034135));
            holder.mGoodsDateTv.setTextColor(context.getResources().getColor(2131034135));

            holder.mGoodsLeftRlyBg.setBackgroundResource(2130837655);
            holder.mGoodsRightRlyBg.setBackgroundResource(2130837657);

            holder.mGoodsAmountBgIv.setImageResource(2130837647);

            holder.mGoodsStateIv.setVisibility(View.INVISIBLE);
            holder.mGoodsUseNowBtn.setVisibility(View.VISIBLE);
            holder.mGoodsUseNowBtn.setOnClickListener(holder.mUseNowBtnClickListener);
        } else {
            // Every type other than 1 gets the second background colour and never shows the bottom
            // line.
            holder.myBackpackRelativeLayout.setBackgroundColor(context.getResources().getColor(2131034114));
            holder.mGoodsBottomLineRly.setVisibility(View.GONE);
        }

        // This chain runs after the type-1 branch, and no arm matches type 1, so a type-1 row
        // keeps the styling set above. Type 2 repeats that styling without the background colour
        // and bottom-line steps.
        if (goods.getType() == 2) {
            holder.mGoodsTitleTv.setTextColor(context.getResources().getColor(2131034135));
            holder.mGoodsDateTv.setTextColor(context.getResources().getColor(2131034135));

            holder.mGoodsLeftRlyBg.setBackgroundResource(2130837655);
            holder.mGoodsRightRlyBg.setBackgroundResource(2130837657);

            holder.mGoodsAmountBgIv.setImageResource(2130837647);

            holder.mGoodsStateIv.setVisibility(View.INVISIBLE);
            holder.mGoodsUseNowBtn.setVisibility(View.VISIBLE);
            holder.mGoodsUseNowBtn.setOnClickListener(holder.mUseNowBtnClickListener);
        } else if (goods.getType() == 3) {
            holder.mGoodsTitleTv.setTextColor(context.getResources().getColor(2131034114));
            holder.mGoodsDateTv.setTextColor(context.getResources().getColor(2131034114));

            holder.mGoodsLeftRlyBg.setBackgroundResource(2130837656);
            holder.mGoodsRightRlyBg.setBackgroundResource(2130837658);

            holder.mGoodsAmountBgIv.setImageResource(2130837648);

            holder.mGoodsStateIv.setVisibility(View.VISIBLE);
            holder.mGoodsStateIv.setImageResource(2130837654);
            holder.mGoodsUseNowBtn.setVisibility(View.INVISIBLE);
        } else if (goods.getType() == 4) {
            holder.mGoodsTitleTv.setTextColor(context.getResources().getColor(2131034114));
            holder.mGoodsDateTv.setTextColor(context.getResources().getColor(2131034114));

            holder.mGoodsLeftRlyBg.setBackgroundResource(2130837656);
            holder.mGoodsRightRlyBg.setBackgroundResource(2130837658);

            holder.mGoodsAmountBgIv.setImageResource(2130837648);

            holder.mGoodsStateIv.setVisibility(View.VISIBLE);
            holder.mGoodsStateIv.setImageResource(2130837650);
            holder.mGoodsUseNowBtn.setVisibility(View.INVISIBLE);
        }

        // The count badge shows only when the holder count is above 1. A count of 3 shows "3"
        // followed by a fixed suffix; a count of 1 or 0 hides both badge views.
        if (goods.getPersonHoldCount() > 1) {
            holder.mGoodsAmountBgIv.setVisibility(View.VISIBLE);
            holder.mGoodsAmountTv.setVisibility(View.VISIBLE);
            holder.mGoodsAmountTv.setText(goods.getPersonHoldCount() + "张");
        } else {
            holder.mGoodsAmountBgIv.setVisibility(View.INVISIBLE);
            holder.mGoodsAmountTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return super.areAllItemsEnabled();
    }

    public void setGoodsList(List<Goods> goodses) {
        this.goodsList = goodses;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report 0 rows.
        return goodsList != null && goodsList.size() > 0 ? goodsList.size() : 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }

    @Override
    public Object getItem(int position) {
        int count = getViewTypeCount();
        // With the single default view type, the item at the same position is returned; the other
        // branch reads one position further on.
        return count == 1 ? goodsList.get(position) : goodsList.get(position + 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int count = super.getItemViewType(position);
        count = getViewTypeCount();
        // With more than one view type, position 1 maps to type 0 and every other position maps to
        // type 1. The superclass result assigned just above is overwritten.
        if (count > 1 && position == 1) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list offers no recycled one. A recycled row already
        // carries its holder in its tag.
        if (null == convertView) {
            convertView = createItemView(LayoutInflater.from(context));
        }

        bindItem(position, (MyBackpackAdapter$ViewHolder) convertView.getTag());
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public boolean hasStableIds() {
        return super.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }

    static class UseNowClickListener
      implements android.view.View.OnClickListener
    {

        UseNowClickListener(MyBackpackAdapter myBackpackAdapter, MyBackpackAdapter$ViewHolder viewholder)
        {
            super();
            adapter = myBackpackAdapter;
            holder = viewholder;
        }

        @Override
        public void onClick(View view)
        {
            Logger.verbose("max use now button clicked!");
            // A null or empty link makes the click only log.
            if (TextUtils.isEmpty(holder.mLink))
            {
                Logger.info("maxbackpack use link is null");
            } else
            {
                String mUrl = holder.mLink;
                Intent intent = new Intent();
                intent.setData(Uri.parse(mUrl));
                // Restricting the intent to one fixed package makes startActivity throw when no
                // activity in that package handles the link. The catch below turns that into the
                // web fallback.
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
                    if (mUrl != null && mUrl.startsWith("taobao"))
                        s = mUrl.replaceFirst("taobao", "http");
                    // This cast requires the adapter's context to be an Activity.
                    MarketWebViewFragment.start((Activity)adapter.context, s);
                }
                return;
            }
        }

        final MyBackpackAdapter adapter;
        final MyBackpackAdapter$ViewHolder holder;
    }
}
