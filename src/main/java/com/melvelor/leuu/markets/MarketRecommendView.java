package com.melvelor.leuu.markets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melvelor.leuu.R;
import com.melvelor.leuu.cache.ImageLoaderUtils;

import java.util.List;

/**
 * Product recommend view.
 * show 4 recommended product item.
 */
public class MarketRecommendView extends LinearLayout implements View.OnClickListener {
    private MarketRecommendItemView firstItemView;

    private MarketRecommendItemView secondItemView;

    private MarketRecommendItemView thirdItemView;

    private MarketRecommendItemView fourthItemView;

    private OnItemSelectedListener itemSelectedListener;

    public MarketRecommendView(Context context) {
        super(context);
    }

    public MarketRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds one model to one slot. The model is stored as the view's tag, so a listener receiving
     * the clicked view can read the item back with getTag().
     */
    private void bindItemView(MarketItemModel item, MarketRecommendItemView itemView) {
        ImageLoaderUtils.getInstance().displayHeaderNoCache(item.getHeadUrl(), itemView.iconView);
        itemView.titleView.setText(item.getProductTitle());
        // Concatenating with an empty string gives the string form of the payment, whatever its
        // type.
        itemView.subtitleView.setText(item.getPayment() + "");
        itemView.setTag(item);
    }

    /**
     * Set one of 4 items;
     * The `index` parameter valid value is 0 - 3
     *
     * @param item the item to show
     * @param index position of the item view
     */
    public void setItemAt(MarketItemModel item, int index) {
        switch (index) {
            case 0:
                bindItemView(item, firstItemView);
                break;
            case 1:
                bindItemView(item, secondItemView);
                break;
            case 2:
                bindItemView(item, thirdItemView);
                break;
            case 3:
                bindItemView(item, fourthItemView);
                break;
            // Indexes outside 0 to 3 are ignored silently.
            default:
                break;
        }
    }

    /**
     * Set list items.
     * The size of the list should be 4; otherwise redundant items will be ignored
     *
     * @param items list of {@link MarketItemModel}
     */
    public void setItems(List<MarketItemModel> items) {
        if (items != null) {
            // The list position is the slot position. Entries past the fourth fall into the
            // default branch of setItemAt and are dropped. A shorter list leaves the remaining
            // slots with their earlier content.
            for (int i = 0; i < items.size(); i++) {
                setItemAt(items.get(i), i);
            }
        }
    }

    /**
     * Handles click event of child items.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recommend_item_one:
            case R.id.recommend_item_two:
            case R.id.recommend_item_three:
            case R.id.recommend_item_four:
                // The listener is optional, and clicks are dropped while none is set. It receives
                // the clicked child view rather than the model; the bound item is in the view's
                // tag.
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(v);
                }
                break;
                default:
                    break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain all four ids as MarketRecommendItemView views. If one is
        // missing, the setOnClickListener calls below throw.
        firstItemView = (MarketRecommendItemView) findViewById(R.id.recommend_item_one);
        secondItemView = (MarketRecommendItemView) findViewById(R.id.recommend_item_two);
        thirdItemView = (MarketRecommendItemView) findViewById(R.id.recommend_item_three);
        fourthItemView = (MarketRecommendItemView) findViewById(R.id.recommend_item_four);
        firstItemView.setOnClickListener(this);
        secondItemView.setOnClickListener(this);
        thirdItemView.setOnClickListener(this);
        fourthItemView.setOnClickListener(this);
    }

    public void setOnitemSelectedListener(OnItemSelectedListener l) {
        itemSelectedListener = l;
    }

    /**
     * An interface defined to listen to item click events.
     */
    public interface OnItemSelectedListener {
        /**
         * Called when one of the items is clicked.
         * @param item View item that was clicked.
         */
        void onItemSelected(View item);
    }

}
