/*
 * Fills a ListView with the user's backpack orders, inflating one of two row layouts per order and
 * binding it from the order's product. getView asks getItemViewType for the row kind and reuses
 * convertView when it is given. Otherwise it creates a row whose holder's makeView sets itself as
 * the view tag, then passes that holder to the matching bind method. Coupon rows take colours,
 * backgrounds and the click action from the order status; a usable coupon opens its Android link
 * in the Taobao app or falls back to an H5 page. Goods rows show the delivery address and share
 * the selectedPosition toggle, which rebinds the list on each tap.
 */
package com.melvelor.leuu.mybackpack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.cache.ImageLoaderUtils;
import com.melvelor.leuu.markets.MarketItemModel;
import com.melvelor.leuu.markets.MarketWebViewFragment;
import com.melvelor.leuu.mybackpack.BackpackRsp.BackPackOrder;
import com.melvelor.leuu.utils.Logger;

import java.util.List;

/**
 * Backpack list with two row layouts, coupons and offline goods, chosen by the product's item
 * type. selectedPosition is the goods row whose address panel is open; -1 means none.
 */
public class BackpackCommonAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Activity activity;
    /**
     * Null until setOrders is called; getCount and getItem treat null as an empty list.
     */
    private List<BackPackOrder> orders;

    int selectedPosition = -1;

    /**
     * The Activity is kept for colour resources and for starting link targets from coupon clicks.
     */
    public BackpackCommonAdapter(Activity context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = context;
    }

    private View createCouponView() {
        // Inflated with no parent, so layout parameters on the XML root are not applied.
        View itemView = inflater.inflate(R.layout.item_backpack_coupon, null);
        // makeView stores the holder as the view's tag, and getView reads it back from there.
        new BackpackCouponViewHolder().makeView(itemView);
        return itemView;
    }

    private void bindCouponView(BackpackCouponViewHolder holder, int position) {
        BackPackOrder order = orders.get(position);
        final MarketItemModel product = order.getProduct();
        ImageLoaderUtils.getInstance().displayHeader(
                product.getHeadUrl(), holder.mGoodsImg);
        holder.mGoodsTitleTv.setText(product.getProductTitle());
        // Appends the currency character to the raw price text.
        holder.mGoodsValueTv.setText(product.getProductPrice() + "元");
        // Shows the prefix followed by the begin and end dates joined by a hyphen.
        holder.mGoodsDateTv.setText("有效期" + product.getBeginDate() + "-" + product.getEndData());

        // A status other than normal, used or outofdate changes nothing, so a recycled row keeps
        // the styling and click handler its previous order set.
        if ("normal".equals(order.getStataus())) {
            holder.mGoodsTitleTv.setTextColor(activity.getResources().getColor(R.color.login_head_et));
            holder.mGoodsDateTv.setTextColor(activity.getResources().getColor(R.color.login_item_text));
            holder.mGoodsRightRlyBg.setBackgroundResource(R.drawable.shape_backpack_item_right);
            holder.mGoodsLeftRlyBg.setBackgroundResource(R.drawable.bg_backpack_item);
            holder.mGoodsStateIv.setVisibility(View.GONE);
            holder.mGoodsUseNowBtn.setVisibility(View.VISIBLE);

            // The listener is set on every bind because rows are recycled. The used and outofdate
            // branches clear it for the same reason.
            holder.mGoodsRightRlyBg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Logger.verbose("Orin use now button clicked!");

                    // With neither link there is nothing to open, so the click only logs.
                    if(TextUtils.isEmpty(product.getLinkAdrid()) && TextUtils.isEmpty(product.getLinkH5())){
                        Logger.info("nedbackpack use link is null");
                        return;
                    }
                    // Try the Taobao app first, fall back to the H5 page
                    if (TextUtils.isEmpty(product.getLinkAdrid())) {
                        // Without an Android link the web page opens directly.
                        MarketWebViewFragment.start(activity, product.getLinkH5());
                        return;
                    }
                    Intent LinkIntent = new Intent();
                    LinkIntent.setData(Uri.parse(product.getLinkAdrid()));
                    // Restricting the intent to this package makes startActivity throw when the
                    // app is not installed; the catch turns that into the H5 fallback.
                    LinkIntent.setPackage("com.taobao.taobao");
                    LinkIntent.setAction(Intent.ACTION_VIEW);
                    try {
                        activity.startActivity(LinkIntent);
                    } catch (Exception e) {
                        Logger.info("ned open web for error");
                        e.printStackTrace();
                        // This path also runs when only the Android link was set, in which case
                        // linkH5 here is empty or null.
                        String linkH5 = product.getLinkH5();
                        MarketWebViewFragment.start(activity, linkH5);
                    }
                }
            });

        } else if ("used".equals(order.getStataus())) {
            holder.mGoodsTitleTv.setTextColor(activity.getResources().getColor(R.color.login_item_text_used));
            holder.mGoodsDateTv.setTextColor(activity.getResources().getColor(R.color.login_item_text_used));
            holder.mGoodsLeftRlyBg.setBackgroundResource(R.drawable.bg_backpack_item_ed);
            holder.mGoodsRightRlyBg.setBackgroundResource(R.drawable.shape_backpack_item_right_ed);
            holder.mGoodsStateIv.setVisibility(View.VISIBLE);
            holder.mGoodsStateIv.setImageResource(R.drawable.icon_item_used);
            holder.mGoodsUseNowBtn.setVisibility(View.GONE);
            // Clearing the listener stops a recycled row from opening a link for a used coupon.
            holder.mGoodsRightRlyBg.setOnClickListener(null);
            holder.mGoodsLeftRlyBg.setBackgroundResource(R.drawable.bg_backpack_item_ed);
        } else if ("outofdate".equals(order.getStataus())) {
            holder.mGoodsTitleTv.setTextColor(activity.getResources().getColor(R.color.login_item_text_used));
            holder.mGoodsDateTv.setTextColor(activity.getResources().getColor(R.color.login_item_text_used));
            holder.mGoodsLeftRlyBg.setBackgroundResource(R.drawable.bg_backpack_item_ed);
            holder.mGoodsRightRlyBg.setBackgroundResource(R.drawable.shape_backpack_item_right_ed);
            holder.mGoodsStateIv.setVisibility(View.VISIBLE);
            // Same styling as the used branch except for the state icon.
            holder.mGoodsStateIv.setImageResource(R.drawable.icon_item_out);
            holder.mGoodsUseNowBtn.setVisibility(View.GONE);
            holder.mGoodsRightRlyBg.setOnClickListener(null);
            holder.mGoodsLeftRlyBg.setBackgroundResource(R.drawable.bg_backpack_item_ed);
        }
    }

    private void bindGoodsView(BackpackGoodsViewHolder holder, int position) {
        final BackPackOrder order = orders.get(position);
        MarketItemModel product = order.getProduct();
        holder.goodsTitleTv.setText(product.getProductTitle());
        holder.goodsTimeTv.setText("兑换时间：" + order.getExchageDate());

        ImageLoaderUtils.getInstance().displayHeader(
                product.getHeadUrl(), holder.goodsImg);

        // Each goods order needs an address here, since getAddress() is dereferenced three times
        // without a check.
        holder.goodsUserName.setText("收件人：" + order.getAddress().getUserName());
        holder.goodsUserPhone.setText("电话："
                + order.getAddress().getPhoneNumber());
        holder.goodsUserAddr.setText("地址："
                + order.getAddress().getUserAddress());

        // Only the selected row shows its address panel; every other row collapses. Tapping the
        // same row again hides the panel.
        if (selectedPosition == position) {
            holder.goodsAddrView.setVisibility(View.VISIBLE);
        } else {
            holder.goodsAddrView.setVisibility(View.GONE);
        }

        // Bound on every call because the captured position changes when the row is recycled.
        holder.goodsInfoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: with row 1 open, tapping row 3 sets 3; tapping row 3 again sets -1.
                // notifyDataSetChanged rebinds the visible rows, so row 1 collapses.
                selectedPosition = (selectedPosition == position) ? -1 : position;
                notifyDataSetChanged();
            }
        });
    }

    private View createGoodsView() {
        View itemView = inflater.inflate(R.layout.item_backpack_goods, null);
        new BackpackGoodsViewHolder().makeView(itemView);
        return itemView;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and redraws at once.
     */
    public void setOrders(List<BackPackOrder> orderList) {
        this.orders = orderList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero rows before any orders arrive, so getView and getItemViewType are not reached for a
        // null list.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders == null ? null : orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids move when the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // 0 for coupon
        // 1 for offline goods
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        BackPackOrder order = orders.get(position);
        MarketItemModel item = order.getProduct();
        // Any other item type falls through to BaseAdapter's default of 0 and is drawn as a coupon
        // row.
        final String type = item.getItemType();
        if ("coupon".equals(type)) {
            return 0;
        } else if ("offline-goods".equals(type)) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int itemType = getItemViewType(position);
        switch (itemType) {
            case 0:
                // ListView recycles a row only into a slot of the same view type, so the holder
                // cast below matches the layout.
                if (convertView == null) {
                    view = createCouponView();
                } else {
                    view = convertView;
                }
                bindCouponView((BackpackCouponViewHolder)view.getTag(),position);
                break;
            case 1:
                if (convertView == null) {
                    view = createGoodsView();
                } else {
                    view = convertView;
                }
                bindGoodsView((BackpackGoodsViewHolder)view.getTag(),position);
                break;
            // Not reached while getItemViewType yields only 0 or 1.
            default:
                break;
        }
        return view;
    }

    /**
     * Caches a coupon row's child views so that binding skips repeated findViewById lookups.
     */
    public static class BackpackCouponViewHolder {
        RelativeLayout myBackpackRelativeLayout;
        TextView mGoodsTitleTv;
        TextView mGoodsValueTv;
        TextView mGoodsDateTv;
        TextView mGoodsTypeTv;
        ImageView mGoodsStateIv;
        TextView mGoodsUseNowBtn;
        RelativeLayout mGoodsLeftRlyBg;
        View mGoodsRightRlyBg;
        ImageView mGoodsImg;

        View.OnClickListener mUseNowBtnClickListener;

        public void makeView(View convertView) {
            myBackpackRelativeLayout = (RelativeLayout) convertView
                    .findViewById(R.id.relative_backpack);
            mGoodsTitleTv = (TextView) convertView
                    .findViewById(R.id.backpack_title_tv);
            mGoodsValueTv = (TextView) convertView
                    .findViewById(R.id.backpack_value_cn_tv);
            mGoodsDateTv = (TextView) convertView
                    .findViewById(R.id.backpack_time_tv);
            mGoodsStateIv = (ImageView) convertView
                    .findViewById(R.id.backpack_is_used_iv);
            mGoodsUseNowBtn = (TextView) convertView
                    .findViewById(R.id.backpack_use_btn);
            mGoodsLeftRlyBg = (RelativeLayout) convertView
                    .findViewById(R.id.backpack_left_rly_bg);
            // Kept as a plain View because only its background and click listener are used.
            mGoodsRightRlyBg = convertView
                    .findViewById(R.id.backpack_right_rly_bg);
            mGoodsImg = (ImageView) convertView
                    .findViewById(R.id.backpack_goods_img);
            // The tag is how getView finds this holder again when the row is recycled.
            convertView.setTag(this);
        }
    }

    public static class BackpackGoodsViewHolder {
        View goodsInfoView;
        View goodsAddrView;
        TextView goodsTitleTv;
        TextView goodsTimeTv;
        ImageView goodsImg;
        TextView goodsUserName;
        TextView goodsUserPhone;
        TextView goodsUserAddr;

        public void makeView(View convertView) {
            goodsTitleTv = (TextView) convertView
                    .findViewById(R.id.self_goods_order_sb);
            goodsTimeTv = (TextView) convertView
                    .findViewById(R.id.self_goods_order_time_tv);
            goodsImg = (ImageView) convertView
                    .findViewById(R.id.self_goods_order_iv);
            goodsUserName = (TextView) convertView
                    .findViewById(R.id.self_goods_resv_name_tv);
            goodsUserPhone = (TextView) convertView
                    .findViewById(R.id.self_goods_resv_phone_tv);
            goodsUserAddr = (TextView) convertView
                    .findViewById(R.id.self_goods_resv_addr_tv);
            // Tap target that toggles this row's address panel.
            goodsInfoView = convertView.findViewById(R.id.self_goods_order_rly);
            goodsAddrView = convertView
                    .findViewById(R.id.self_goods_receive_info_ly);
            // Starts collapsed; bindGoodsView sets the visibility again on every bind.
            goodsAddrView.setVisibility(View.GONE);
            convertView.setTag(this);
        }
    }
}
