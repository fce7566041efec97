/*
 * Routes taps on toolbar items to an action chosen by item.type, and reports each tap to
 * StatisticsManager under a button name for that type. Types 2, 4 and 5 open the item's category
 * and type 3 opens the guide; all three first hide every toolbar. Type 1 cleans memory and shows
 * the speed floating view. Any other type is only logged, and long clicks are only logged.
 */
package com.melvelor.leuu.toolbar.ui.floating.bar;

import android.view.View;

import com.melvelor.leuu.msg.aliyun.events.MsgManager;
import com.melvelor.leuu.toolbar.ToolbarMgr;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.StatisticsManager;

class FloatingBarItemClickListener implements ToolbarItemViewGroup.ToolbarItemClickListener {
    final FloatingBarManager manager;

    FloatingBarItemClickListener(FloatingBarManager manager) {
        this.manager = manager;
    }

    @Override
    public void onItemClicked(BarItem item, View view) {
        Logger.logInfo(FloatingBarManager.TAG, "on item click:" + item.type);
        // Type 1 is the only case that does not call hideAll; for types 4 and 5 the click is
        // tracked before the toolbars are hidden, for 2 and 3 after.
        switch (item.type) {
            case 1:
                this.manager.cleanMemory();
                ToolbarMgr.instance.getSpeedFloating().show();
                StatisticsManager.trackButtonClick("toolbar-js");
                break;
            case 2:
                // Messages are marked read before the toolbars are hidden and the category opens.
                MsgManager.getInstance().asObservable().notifyMsgReaded();
                ToolbarMgr.instance.hideAll();
                this.manager.openCategory(item);
                StatisticsManager.trackButtonClick("toolbar-xx");
                break;
            case 3:
                ToolbarMgr.instance.hideAll();
                this.manager.openGuideActivity();
                StatisticsManager.trackButtonClick("toolbar-gl");
                break;
            case 4:
                StatisticsManager.trackButtonClick("toolbar-sc");
                ToolbarMgr.instance.hideAll();
                this.manager.openCategory(item);
                break;
            case 5:
                StatisticsManager.trackButtonClick("toolbar-sz");
                ToolbarMgr.instance.hideAll();
                this.manager.openCategory(item);
        }

    }

    @Override
    public void onItemLongClicked(BarItem item, View view) {
        Logger.logInfo(FloatingBarManager.TAG, "on item long click:" + item.type);
    }
}
