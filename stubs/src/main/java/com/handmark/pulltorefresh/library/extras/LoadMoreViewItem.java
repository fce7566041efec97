/*
 * Stand-in for the pull-to-refresh fork's load-more item (com.handmark.pulltorefresh.library.extras.LoadMoreViewItem):
 * the one call LoadMoreScrollListener makes on it.
 */
package com.handmark.pulltorefresh.library.extras;

public interface LoadMoreViewItem {
    void performLoad();
}
