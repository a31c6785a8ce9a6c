/*
 * Lets a fragment receive the SwipeRefreshLayout it should drive.
 */
package cn.solrirel.jmgc.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

public interface ISwipeRefresh {

    void setSwipeRefresh(SwipeRefreshLayout swipeRefresh);
}
