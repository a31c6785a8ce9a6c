/*
 * Lists the user's own resources, paged through refreshLoadMoreUtil, with edit and delete buttons
 * on each row. The fragment has no swipe layout of its own: bindView gets null, and the host
 * supplies one through setSwipeRefresh, which also triggers the first load. An edit opens
 * ResourcePublishActivity for result, and a RESULT_OK reloads the list. A delete goes to the
 * presenter, and onResourceDelete removes the row only when the server reports success.
 */
package cn.solrirel.jmgc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.ResourcePublishActivity;
import cn.solrirel.jmgc.adapter.LoadMoreRecyclerAdapter;
import cn.solrirel.jmgc.model.Resource;
import cn.solrirel.jmgc.model.response.AbsServerRes;
import cn.solrirel.jmgc.model.response.BaseServerListPageRes;
import cn.solrirel.jmgc.presenter.MyResourcePresenter;
import cn.solrirel.jmgc.util.RefreshLoadMoreUtil;
import cn.solrirel.jmgc.util.ToastUtils;
import cn.solrirel.jmgc.view.DividerItemDecoration;
import cn.solrirel.jmgc.viewHolder.ResourceViewHolder;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusSupportFragment;

@RequiresPresenter(MyResourcePresenter.class)
public class MyResourceFragment extends NucleusSupportFragment<MyResourcePresenter> implements ISwipeRefresh {
    /**
     * Request code for the edit screen; only this code together with RESULT_OK triggers a reload.
     */
    private static final int REQUEST_EDIT = 1;
    /**
     * Shared with the adapter through dataList; it also owns the swipe layout passed in later.
     */
    private RefreshLoadMoreUtil<Resource> refreshLoadMoreUtil = new RefreshLoadMoreUtil<>();
    private List<Resource> dataList = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            refreshData();
        }
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_recycler_view, container, false);
    }

    public void onLoadData(BaseServerListPageRes<Resource> res) {
        refreshLoadMoreUtil.onLoadData(res);
    }

    /**
     * Only the id is known here, so an id-only Resource is built. The row removed is whichever one
     * deleteData matches to it.
     */
    public void onResourceDelete(AbsServerRes res, long id){
        if(res.isSuccess()){
            ToastUtils.show(getContext(), R.string.order_delete_success);
            Resource resource = new Resource();
            resource.setId(id);
            refreshLoadMoreUtil.deleteData(resource);
        }else{
            res.toastTipErrorMsg();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL
                , R.drawable.divider_5dp));
        ResourceAdapter adapter = new ResourceAdapter();
        recyclerView.setAdapter(adapter);
        // The swipe layout is null here and arrives later through setSwipeRefresh.
        refreshLoadMoreUtil.bindView(recyclerView, adapter, getPresenter(), dataList, null);
    }

    public void refreshData() {
        getPresenter().requestPageData();
    }

    /**
     * A non-null layout is attached and starts a load. A null one is still passed to the util but
     * requests nothing.
     */
    @Override
    public void setSwipeRefresh(SwipeRefreshLayout layout) {
        refreshLoadMoreUtil.setSwipeRefresh(layout);
        if (layout != null) {
            refreshData();
        }
    }

    private class MyResourceViewHolder extends ResourceViewHolder {
        public MyResourceViewHolder(View view) {
            super(view);
            // The edit and delete buttons use this holder's onClick, while a tap elsewhere on the
            // row opens the detail page.
            view.findViewById(R.id.edit).setOnClickListener(this);
            view.findViewById(R.id.delete).setOnClickListener(this);
            view.setOnClickListener(v->jumpToDetailPage());
        }

        /**
         * Only delegates, so rows bind exactly as in ResourceViewHolder.
         */
        @Override
        public void bindView(Resource resource) {
            super.bindView(resource);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.edit) {
                // resource is the base holder's field filled by bindView; the null check ignores
                // taps on a row that was never bound.
                if (resource != null) {
                    Intent intent = new Intent(getContext(), ResourcePublishActivity.class);
                    intent.putExtra("INTENT_RESOURCE", resource);
                    startActivityForResult(intent, REQUEST_EDIT);
                }
            } else if (view.getId() == R.id.delete) {
                if (resource != null) {
                    // The outcome comes back through onResourceDelete, which removes the row only on
                    // success.
                    getPresenter().deleteResource(resource);
                }
            } else {
                // Any other id falls back to the base holder's click handling.
                super.onClick(view);
            }
        }
    }

    private class ResourceAdapter extends LoadMoreRecyclerAdapter<MyResourceViewHolder> {

        @Override
        public int getDataItemCount() {
            // Reports 0 rows for a null list; the field here starts as a non-null empty list.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public void onBindDataViewHolder(MyResourceViewHolder holder, int position) {
            holder.bindView(dataList.get(position));
        }

        @Override
        public MyResourceViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Uses the my-resource row layout, which must contain the edit and delete views the
            // holder looks up.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_holder_my_resource, parent, false);
            return new MyResourceViewHolder(view);
        }
    }
}
