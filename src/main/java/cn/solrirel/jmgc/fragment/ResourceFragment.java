/*
 * Shows a pull-to-refresh, load-more list of resources. onViewCreated binds the RecyclerView,
 * adapter, presenter and the shared dataList to RefreshLoadMoreUtil. The first page is requested
 * once setSwipeRefresh receives a non-null SwipeRefreshLayout, and onLoadData passes each server
 * page back to the util. Unlike the order list, no login check is made before requesting.
 */
package cn.solrirel.jmgc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.adapter.LoadMoreRecyclerAdapter;
import cn.solrirel.jmgc.model.Resource;
import cn.solrirel.jmgc.model.response.BaseServerListPageRes;
import cn.solrirel.jmgc.presenter.ResourcePresenter;
import cn.solrirel.jmgc.util.RefreshLoadMoreUtil;
import cn.solrirel.jmgc.view.DividerItemDecoration;
import cn.solrirel.jmgc.viewHolder.ResourceViewHolder;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusSupportFragment;

@RequiresPresenter(ResourcePresenter.class)
public class ResourceFragment extends NucleusSupportFragment<ResourcePresenter> implements ISwipeRefresh {

    private RefreshLoadMoreUtil<Resource> refreshLoadMoreUtil = new RefreshLoadMoreUtil<>();

    /**
     * The list that RefreshLoadMoreUtil fills and the adapter reads; both must keep using this
     * same instance.
     */
    private List<Resource> dataList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_recycler_view, container, false);
    }

    public void onLoadData(BaseServerListPageRes<Resource> res) {
        refreshLoadMoreUtil.onLoadData(res);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.divider));

        ResourceAdapter adapter = new ResourceAdapter();
        recyclerView.setAdapter(adapter);

        refreshLoadMoreUtil.bindView(recyclerView, adapter, getPresenter(), dataList, null);
    }

    /**
     * The util receives the layout even when it is null, but a page is requested only for a
     * non-null one; no refresh listener is attached in this fragment.
     */
    @Override
    public void setSwipeRefresh(final SwipeRefreshLayout swipeRefreshLayout) {

        refreshLoadMoreUtil.setSwipeRefresh(swipeRefreshLayout);

        if(swipeRefreshLayout != null) {
            getPresenter().requestPageData();
        }
    }

    /**
     * Counts and binds rows straight from dataList, reusing the shared resource view holder and
     * its layout.
     */
    private class ResourceAdapter extends LoadMoreRecyclerAdapter<ResourceViewHolder> {

        @Override
        public int getDataItemCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public void onBindDataViewHolder(ResourceViewHolder holder, int position) {
            holder.bindView(dataList.get(position));
        }

        @Override
        public ResourceViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_holder_resource, parent, false);
            return new ResourceViewHolder(view);
        }
    }
}
