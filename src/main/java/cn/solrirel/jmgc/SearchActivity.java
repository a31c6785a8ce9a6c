/*
 * Runs a search screen where a keyboard action sends the trimmed query and the city id from the
 * launching intent to SearchPresenter. Results come back through onLoadData. It closes the loading
 * dialog, keeps any recommendation list from a successful response, and hands the response to
 * RefreshLoadMoreUtil. ResourceAdapter reads dataList, which onCreate also passes to the util, and
 * reads recommendList, which each successful response replaces. With no search results it shows an
 * empty-search row, then any recommendations.
 */
package cn.solrirel.jmgc;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.solrirel.jmgc.adapter.LoadMoreRecyclerAdapter;
import cn.solrirel.jmgc.model.Resource;
import cn.solrirel.jmgc.model.response.BaseServerPageRes;
import cn.solrirel.jmgc.model.response.SearchResult;
import cn.solrirel.jmgc.presenter.SearchPresenter;
import cn.solrirel.jmgc.util.KeyboardUtil;
import cn.solrirel.jmgc.util.RefreshLoadMoreUtil;
import cn.solrirel.jmgc.view.DividerItemDecoration;
import cn.solrirel.jmgc.viewHolder.LayoutViewHolder;
import cn.solrirel.jmgc.viewHolder.ResourceViewHolder;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

@RequiresPresenter(SearchPresenter.class)
public class SearchActivity extends NucleusAppCompatActivity<SearchPresenter> implements View.OnClickListener{

    private EditText etSearch;
    private RefreshLoadMoreUtil<Resource> refreshLoadMoreUtil = new RefreshLoadMoreUtil<Resource>();
    /**
     * The same instance is passed to refreshLoadMoreUtil in onCreate, and the adapter reads this
     * field directly.
     */
    private List<Resource> dataList = new ArrayList<Resource>();
    /**
     * Replaced by each successful response, possibly with null. A failed response leaves it
     * unchanged.
     */
    private List<Resource> recommendList = new ArrayList<Resource>();

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back){
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Defaults to 0 when the launching intent carries no city id. The listener below captures
        // the value and sends it with every search.
        final long cityId = getIntent().getLongExtra("INTENT_CITY_ID", 0);

        etSearch = (EditText)findViewById(R.id.search);
        findViewById(R.id.back).setOnClickListener(this);
        // Returning true consumes the editor action. Returning false lets the default IME handling
        // run.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_SEARCH
                    || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())){
                // A blank or whitespace-only query returns false, so no dialog opens and no
                // request is sent.
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())){
                    return false;
                }
                // The loading dialog opened here is dismissed in onLoadData, whether or not the
                // response succeeds.
                KeyboardUtil.closeKeyboard(this);
                getPresenter().showLoadingDialog(this);
                getPresenter().search(cityId, etSearch.getText().toString().trim());
                return true;
            }
            // Other editor actions are consumed as well, without searching.
            return true;
        });

        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL, R.drawable.divider));

        ResourceAdapter resourceAdapter = new ResourceAdapter();
        recyclerView.setAdapter(resourceAdapter);
        refreshLoadMoreUtil.bindView(recyclerView, resourceAdapter, getPresenter(), dataList, swipeRefreshLayout);
    }

    public void onLoadData(BaseServerPageRes<SearchResult, Resource> response) {
        getPresenter().dismissLoadingDialog();
        if (response.isSuccess()){
            // A successful response with no result sets recommendList to null, which the adapter
            // counts as zero recommendations.
            recommendList = response.getResult() != null ? response.getResult().getSearchNull() : null;
        }
        // Called on failure too, so the util sees every response.
        refreshLoadMoreUtil.onLoadData(response);
    }


    private class ResourceAdapter extends LoadMoreRecyclerAdapter<RecyclerView.ViewHolder> {
        private final int VIEW_TYPE_EMPTY_SEARCH = 0;
        private final int VIEW_TYPE_RESOURCE = 1;
        private final int VIEW_TYPE_REC_BAR = 2;

        @Override
        public int getDataItemCount() {
            int searchSize = dataList == null ? 0 : dataList.size();
            int recSize = recommendList == null ? 0 : recommendList.size();
            // With no search results the rows are the empty-search row, then a bar row and one row
            // per recommendation if any exist. For 3 recommendations that is 1 + (1 + 3) = 5 rows.
            // With none it is just the single empty-search row.
            if (searchSize == 0){
                // While the base adapter reports loading, no data rows are returned, so the
                // empty-search row is not shown mid-request.
                if (isLoading()){
                    return 0;
                }
                return (recSize == 0 ? 0 : 1 + recSize) + 1;
            }else {
                // With search results only the results are counted.
                return searchSize;
            }
        }

        @Override
        public int getDataItemViewType(int position) {
            int searchSize = dataList == null ? 0 : dataList.size();
            int recSize = recommendList == null ? 0 : recommendList.size();
            // Empty-search mode: position 0 is the empty-search row, position 1 is the bar when
            // recommendations exist, and later positions are recommendations.
            if (searchSize == 0){
                if (position == 0){
                    return VIEW_TYPE_EMPTY_SEARCH;
                }else if (recSize > 0 && position == 1){
                    return VIEW_TYPE_REC_BAR;
                }
            }else {
                // In results mode the bar sits right after the last result, at position
                // searchSize.
                if (recSize > 0 && position == searchSize){
                    return VIEW_TYPE_REC_BAR;
                }
            }
            return VIEW_TYPE_RESOURCE;
        }

        @Override
        public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
            final int viewType = holder.getItemViewType();
            if (viewType == VIEW_TYPE_RESOURCE){
                Resource resource = null;
                // In empty-search mode recommendations start after the empty row and the bar, so
                // position 2 maps to index 0.
                if (dataList.size() == 0){
                    if (position > 1) {
                        resource = recommendList.get(position - 2);
                    }
                }else {
                    if (position < dataList.size()){
                        resource = dataList.get(position);
                    }else {
                        // Past the results one slot is skipped for the bar. With 4 results,
                        // position 5 maps to recommendation index 0.
                        resource = recommendList.get(position - dataList.size() - 1);
                    }
                }

                ((ResourceViewHolder)holder).bindView(resource);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            switch (viewType){
                case VIEW_TYPE_RESOURCE:
                    return new ResourceViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.view_holder_resource, parent, false));
                case VIEW_TYPE_EMPTY_SEARCH:
                    return new LayoutViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.empty_search, parent, false));
                case VIEW_TYPE_REC_BAR:
                    return new LayoutViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.rec_bar, parent, false));
                default:
                    return null;
            }
        }
    }

}
