/*
 * Searches places by typed text: a keyboard action sends the trimmed query, with the city id and
 * point read from the intent, to the presenter. Result pages come in through onLoadData, and
 * RefreshLoadMoreUtil merges them into dataList behind pull-to-refresh and load-more. PoiAdapter
 * draws the rows and, on a tap, sets the result and closes the activity that owns it; the map
 * screen reuses the same adapter.
 */
package cn.solrirel.jmgc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.solrirel.jmgc.adapter.LoadMoreRecyclerAdapter;
import cn.solrirel.jmgc.model.NearPoi;
import cn.solrirel.jmgc.model.response.BaseServerPageRes;
import cn.solrirel.jmgc.model.response.NearPois;
import cn.solrirel.jmgc.presenter.SelectPlaceMapSearchPresenter;
import cn.solrirel.jmgc.util.KeyboardUtil;
import cn.solrirel.jmgc.util.RefreshLoadMoreUtil;
import cn.solrirel.jmgc.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

/**
 * Finds places by their name or address, in the city passed as INTENT_CITY_ID (0: anywhere), the
 * nearest to INTENT_LAT/INTENT_LNG first. The place tapped is returned with RESULT_OK as
 * INTENT_POI.
 */
@RequiresPresenter(SelectPlaceMapSearchPresenter.class)
public class SelectPlaceMapSearchActivity extends NucleusAppCompatActivity<SelectPlaceMapSearchPresenter> {

    /**
     * Shared list: RefreshLoadMoreUtil fills it and PoiAdapter reads it.
     */
    private RefreshLoadMoreUtil<NearPoi> refreshLoadMoreUtil = new RefreshLoadMoreUtil<>();
    private List<NearPoi> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Read once, with 0 for any missing extra, and captured by the editor listener for every
        // search.
        long cityId = getIntent().getLongExtra("INTENT_CITY_ID", 0);
        double lat = getIntent().getDoubleExtra("INTENT_LAT", 0);
        double lng = getIntent().getDoubleExtra("INTENT_LNG", 0);

        EditText etSearch = (EditText) findViewById(R.id.search);
        etSearch.setHint(R.string.place_search);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // Any editor action triggers a search. Blank text returns false, so the action is not
        // consumed and no request is made.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            String address = etSearch.getText().toString().trim();
            if (TextUtils.isEmpty(address)) {
                return false;
            }
            KeyboardUtil.closeKeyboard(this);
            getPresenter().searchPlace(cityId, address, lat, lng);
            return true;
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider));
        PoiAdapter adapter = new PoiAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        // Unlike the map screen, this one passes a SwipeRefreshLayout to the helper.
        refreshLoadMoreUtil.bindView(recyclerView, adapter, getPresenter(), dataList,
                (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget));
    }

    public void onLoadData(BaseServerPageRes<NearPois, NearPoi> res) {
        refreshLoadMoreUtil.onLoadData(res);
    }

    /**
     * Rows of places, the name over the address; a tap returns the place from the activity.
     */
    static class PoiAdapter extends LoadMoreRecyclerAdapter<RecyclerView.ViewHolder> {
        /**
         * The owner whose result is set on a tap; it is either this screen or the map screen.
         */
        private final Activity activity;
        private final List<NearPoi> list;

        PoiAdapter(Activity activity, List<NearPoi> list) {
            this.activity = activity;
            this.list = list;
        }

        @Override
        public int getDataItemCount() {
            // Read live from the shared list, so it counts whatever the helper has loaded so far.
            return list.size();
        }

        @Override
        public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
            NearPoi poi = list.get(position);
            ((TextView) holder.itemView.findViewById(R.id.poi_name)).setText(poi.getName());
            ((TextView) holder.itemView.findViewById(R.id.poi_address)).setText(poi.getAddress());
            // Each bind sets a new listener that captures this row's place, so a recycled view
            // returns the place it shows now.
            holder.itemView.setOnClickListener(v -> {
                activity.setResult(RESULT_OK, new Intent().putExtra(SelectPlaceMapActivity.INTENT_POI, poi));
                activity.finish();
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_near_poi, parent, false);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the text
            // views are looked up again at each bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }
    }
}
