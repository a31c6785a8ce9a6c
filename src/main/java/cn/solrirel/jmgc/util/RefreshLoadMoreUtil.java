/*
 * Connects a list screen's RecyclerView, swipe-refresh layout and paging presenter to a shared
 * data list. Pulling to refresh asks the presenter for page data again. Scrolling to the end asks
 * for the next page while the adapter reports more data. Each page reply is merged into the list,
 * and a first-page reply replaces the list. Call bindView before any scroll or refresh, since both
 * listeners read fields it sets.
 */
package cn.solrirel.jmgc.util;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import cn.solrirel.jmgc.adapter.LoadMoreRecyclerAdapter;
import cn.solrirel.jmgc.model.response.BaseServerPageRes;
import cn.solrirel.jmgc.presenter.RxJmgcPagePresenter;
import cn.solrirel.jmgc.view.OnRecycleViewScrollListener;

import java.util.Arrays;
import java.util.List;

public class RefreshLoadMoreUtil<D> {

    private LoadMoreRecyclerAdapter adapter;
    private List<D> dataList;
    private RecyclerView vRecyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private RxJmgcPagePresenter presenter;

    public void bindView(@NonNull RecyclerView recyclerView, @NonNull LoadMoreRecyclerAdapter adapter,
                         RxJmgcPagePresenter presenter, @NonNull List<D> dataList, SwipeRefreshLayout swipeRefreshLayout) {
        // The scroll listener is attached before adapter and presenter are assigned; it reads them
        // only when it fires, by which time bindView has set them.
        setvRecyclerView(recyclerView);
        this.adapter = adapter;
        // A null presenter is ignored, keeping any one set before.
        setPresenter(presenter);
        this.dataList = dataList;
        setSwipeRefresh(swipeRefreshLayout);
    }

    /**
     * Does nothing before bindView has supplied a list.
     */
    public void clearData() {
        if (dataList != null) {
            dataList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes every element that equals any argument, then redraws the whole list.
     */
    public void deleteData(D... datas) {
        if (dataList != null && datas != null) {
            dataList.removeAll(Arrays.asList(datas));
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Stops the refresh spinner whether the reply succeeded or failed; a failed reply leaves the
     * list unchanged and shows the server's error. Example: a first-page reply with 20 items
     * replaces the list with those 20, while a later page appends its items. A null list adds
     * nothing but still updates the has-more flag.
     */
    public <T> void onLoadData(BaseServerPageRes<T, D> res) {
        onLoadDataFinish();

        if (res.isSuccess()) {
            if (res.isFistPage()) {
                dataList.clear();
            }
            if (res.getList() != null) {
                dataList.addAll(res.getList());
            }
            adapter.setHasMoreData(res.isHasMoreData());
        } else {
            res.toastTipErrorMsg();
        }
    }

    public void setPresenter(RxJmgcPagePresenter presenter) {
        if (presenter != null) {
            this.presenter = presenter;
        }
    }

    private void setvRecyclerView(RecyclerView vRecyclerView) {
        this.vRecyclerView = vRecyclerView;
        this.vRecyclerView.addOnScrollListener(new OnRecycleViewScrollListener() {

            @Override
            public void onLoadMore() {
                // The loading state is turned on only when the presenter accepts the next-page
                // request, so a refused request leaves the adapter idle.
                if (adapter.isHasMoreData() && presenter.requestNextPageData()) {
                    adapter.setLoading(true);
                }
            }
        });
    }

    /**
     * A null layout is ignored, so no refresh listener is attached and any earlier layout stays
     * stored.
     */
    public void setSwipeRefresh(SwipeRefreshLayout swipeRefresh) {
        if (swipeRefresh == null) {
            return;
        }

        this.swipeRefresh = swipeRefresh;
        // The listener uses the presenter field as it stands when the user pulls, not as it was at
        // bind time.
        swipeRefresh.setOnRefreshListener(() -> {
            presenter.requestPageData();
        });
    }

    private void onLoadDataFinish() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }


}
