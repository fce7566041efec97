package com.melvelor.leuu.toolbar.ui.floating.bar;

/**
 * One toolbar entry: type picks the click action, category the page FloatingContentActivity opens,
 * msgCount the badge number.
 */
public class BarItem {
    public int type;
    public int category;
    public String title;
    public int iconRes;
    public int msgCount = 0;
    public boolean clickable = true;
    public boolean longClickable = false;

    public BarItem(int type, int category, String title, int iconRes) {
        this.type = type;
        this.category = category;
        this.title = title;
        this.iconRes = iconRes;
    }
}
