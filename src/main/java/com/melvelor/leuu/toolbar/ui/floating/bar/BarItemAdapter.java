/*
 * Supplies toolbar item views from a list of BarItem. Each view shows the item's title, icon and
 * message count, and carries its position in a tag. setItems replaces the whole list under a lock
 * and notifies observers. For ToolbarItemViewGroup, that notification rebuilds every child.
 */
package com.melvelor.leuu.toolbar.ui.floating.bar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvelor.leuu.R;

import java.util.ArrayList;

import junit.framework.Assert;

public class BarItemAdapter extends BaseAdapter {
    public static final String TAG = BarItemAdapter.class.getSimpleName();
    /**
     * Zero-length array used only as the monitor for setItems.
     */
    private byte[] lock = new byte[0];
    private Context context = null;
    private ArrayList<BarItem> items = null;

    /**
     * setItems runs before the context is stored; its notifyDataSetChanged reaches no observer yet
     * because none can be registered during construction.
     */
    public BarItemAdapter(Context context, ArrayList<BarItem> items) {
        this.setItems(items);
        this.context = context;
    }

    public int getCount() {
        return this.items.size();
    }

    /**
     * An out-of-range position fails the assertion with an AssertionFailedError instead of
     * returning an item.
     */
    public BarItem getBarItem(int position) {
        Assert.assertTrue(position >= 0 && position < this.items.size());
        return this.items.get(position);
    }

    public Object getItem(int position) {
        return this.getBarItem(position);
    }

    /**
     * The position doubles as the id, so ids follow list order and change when the list is
     * replaced.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * A new view is inflated on every call and convertView is never reused; ToolbarItemViewGroup
     * passes null for it anyway.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View itemView = inflater.inflate(R.layout.nbsh_toolbar_item, null);
        TextView titleView = (TextView) itemView.findViewById(R.id.itemText);
        ImageView iconView = (ImageView) itemView.findViewById(R.id.itemIcon);
        TextView msgNumView = (TextView) itemView.findViewById(R.id.itemMsgNum);
        BarItem item = this.getBarItem(position);
        titleView.setText(item.title);
        iconView.setImageResource(item.iconRes);
        int msgCount = item.msgCount;
        msgNumView.setText(String.valueOf(msgCount));
        // The badge text is always set, but a count of 0 or below hides it: 3 shows "3", while 0
        // leaves the view GONE.
        if (msgCount <= 0) {
            msgNumView.setVisibility(View.GONE);
        } else {
            msgNumView.setVisibility(View.VISIBLE);
        }
        // the position is read back by the click handlers of ToolbarItemViewGroup
        itemView.setTag(R.id.tagForItem, Integer.valueOf(position));
        return itemView;
    }

    /**
     * A null list fails the assertion before the field changes, so the previous list stays in
     * place.
     */
    public void setItems(ArrayList<BarItem> items) {
        synchronized (this.lock) {
            Assert.assertNotNull("adapter should not be null", items);
            this.items = items;
            this.notifyDataSetChanged();
        }
    }

    public interface IItemClickListener {
        void onItemClicked(BarItem item, boolean selected);
    }
}
