/*
 * Subclasses supply onLoadMore. Only lists laid out by a LinearLayoutManager are checked.
 */
package cn.solrirel.jmgc.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.solrirel.jmgc.adapter.LoadMoreRecyclerAdapter;

/**
 * Calls onLoadMore when a list scrolled down shows its last row, unless a page is already loading.
 */
public abstract class OnRecycleViewScrollListener extends RecyclerView.OnScrollListener {

    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Scrolls with dy of 0 or less, other layout managers, and an adapter that reports it is
        // loading all end here.
        if (dy <= 0 || !(layoutManager instanceof LinearLayoutManager)
                || adapter instanceof LoadMoreRecyclerAdapter && ((LoadMoreRecyclerAdapter) adapter).isLoading()) {
            return;
        }
        // With 20 items, a last visible position of 19 calls onLoadMore; each further downward
        // scroll event calls it again until the adapter reports loading.
        if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            onLoadMore();
        }
    }
}
