/*
 * Keeps a ToolbarItemViewGroup in step with its adapter. Every data change rebuilds all of the
 * group's children from the adapter; invalidation is only logged. setAdapter registers it, and
 * BarItemAdapter.setItems triggers onChanged.
 */
package com.melvelor.leuu.toolbar.ui.floating.bar;

import android.database.DataSetObserver;

import com.melvelor.leuu.utils.Logger;

class ToolbarItemDataObserver extends DataSetObserver {
    final ToolbarItemViewGroup viewGroup;

    ToolbarItemDataObserver(ToolbarItemViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public void onChanged() {
        Logger.logInfo(ToolbarItemViewGroup.TAG, "onChanged!");
        this.viewGroup.rebuildChildren();
        super.onChanged();
    }

    public void onInvalidated() {
        Logger.logInfo(ToolbarItemViewGroup.TAG, "onInvalidated!");
        super.onInvalidated();
    }
}
