/*
 * Shows a paged, pull-to-refresh list of resources for the city and place ids passed in the
 * launching intent. onCreate checks both ids, then builds a vertical RecyclerView with dividers
 * and an adapter. It hands the view, adapter, presenter, swipe layout and the shared dataList to
 * RefreshLoadMoreUtil, and only then asks the presenter for the first load. Responses come back
 * through onLoadData into the util, while the adapter reads its rows straight from dataList, so
 * the util and the adapter work on the same list.
 */
package cn.solrirel.jmgc;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.solrirel.jmgc.adapter.LoadMoreRecyclerAdapter;
import cn.solrirel.jmgc.model.Resource;
import cn.solrirel.jmgc.model.response.BaseServerListPageRes;
import cn.solrirel.jmgc.presenter.ResourceListPresenter;
import cn.solrirel.jmgc.util.ActivityUtils;
import cn.solrirel.jmgc.util.LogUtil;
import cn.solrirel.jmgc.util.RefreshLoadMoreUtil;
import cn.solrirel.jmgc.view.DividerItemDecoration;
import cn.solrirel.jmgc.viewHolder.ResourceViewHolder;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

@RequiresPresenter(ResourceListPresenter.class)
public class ResourceListActivity extends NucleusAppCompatActivity<ResourceListPresenter> {
    private static final String LOG_TAG = ResourceListActivity.class.getSimpleName();


    /**
     * Drives refresh and load-more paging once bindView has given it the views, the presenter and
     * dataList.
     */
    private RefreshLoadMoreUtil<Resource> refreshLoadMoreUtil = new RefreshLoadMoreUtil<>();

    /**
     * The one list the adapter reads and the paging util receives, so both see the same rows.
     */
    private List<Resource> dataList = new ArrayList<Resource>();



    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_resource_list);

        // A missing extra reads as 0, the same value as an explicit 0, and both are treated as
        // absent below.
        long cityId = getIntent().getLongExtra("INTENT_CITY_ID", 0);
        long placeId = getIntent().getLongExtra("INTENT_PLACE_ID", 0);
        if(cityId == 0|| placeId == 0){
            LogUtil.w(LOG_TAG, "cityId or placeId is empty");
            finish();
            return;
        }

        ActivityUtils.initToolbar(this,null, R.string.resource_list, true);

        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(
                this, LinearLayoutManager.VERTICAL,
                R.drawable.divider));

        LoadMoreRecyclerAdapter<ResourceViewHolder> adapter = new ResourceAdapter();
        recyclerView.setAdapter(adapter);

        // Binding happens before loadResource, so the util already holds the list and adapter when
        // the first page is requested.
        refreshLoadMoreUtil.bindView(recyclerView, adapter,getPresenter(), dataList, swipeRefresh);

        getPresenter().loadResource(cityId, placeId);
    }


    /**
     * Passes a page response through to the paging util, which fills dataList.
     */
    public void onLoadData(BaseServerListPageRes<Resource> response) {
        refreshLoadMoreUtil.onLoadData(response);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    private class ResourceAdapter extends LoadMoreRecyclerAdapter<ResourceViewHolder> {

        @Override
        public int getDataItemCount() {
            // Reports 0 rather than failing if the list is null.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public void onBindDataViewHolder(ResourceViewHolder holder, int position) {
            holder.bindView(dataList.get(position));
        }

        @Override
        public ResourceViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.view_holder_resource, parent, false);
            return new ResourceViewHolder(view);
        }
    }
}
