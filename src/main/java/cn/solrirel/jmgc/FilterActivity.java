/*
 * Builds a filter form above a paged result list. Categories load later into check boxes, the
 * place comes back from the map picker, the day comes from a date dialog, and the prices are read
 * from their two fields each time filter runs. filter hands all choices to FilterPresenter, and
 * each page arrives at onLoadData. There refreshLoadMoreUtil fills dataList, which the adapter
 * reads. The choices live in fields, so each press of submit sends whatever is chosen at that
 * moment.
 */
package cn.solrirel.jmgc;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solrirel.jmgc.adapter.LoadMoreRecyclerAdapter;
import cn.solrirel.jmgc.data.CategoryProvider;
import cn.solrirel.jmgc.model.Category;
import cn.solrirel.jmgc.model.NearPoi;
import cn.solrirel.jmgc.model.Place;
import cn.solrirel.jmgc.model.Resource;
import cn.solrirel.jmgc.model.response.BaseServerPageRes;
import cn.solrirel.jmgc.model.response.FilterRes;
import cn.solrirel.jmgc.presenter.FilterPresenter;
import cn.solrirel.jmgc.util.ActivityUtils;
import cn.solrirel.jmgc.util.ConvertUtils;
import cn.solrirel.jmgc.util.RefreshLoadMoreUtil;
import cn.solrirel.jmgc.view.DividerItemDecoration;
import cn.solrirel.jmgc.viewHolder.ResourceViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

/**
 * Filters the resources of the city passed as INTENT_CITY_ID by category, place, day and price,
 * and lists the matches page by page. It opens on the city's resources with nothing chosen; a
 * choice left open (no category, no place, no day, a price of 0) puts no limit on that side.
 */
@RequiresPresenter(FilterPresenter.class)
public class FilterActivity extends NucleusAppCompatActivity<FilterPresenter> {

    /**
     * Request code that onActivityResult checks to know the answer comes from the place picker.
     */
    private static final int REQ_PLACE = 1;

    /**
     * 0 when the intent carries no INTENT_CITY_ID.
     */
    private long cityId;
    /**
     * Stays null until a pick returns a place; a later pick replaces it.
     */
    private NearPoi place;
    /**
     * Changed by the check boxes as they toggle. As a HashSet it holds a category once, however
     * often its box is checked. The set itself, not a copy, is what filter passes on.
     */
    private Set<Category> selectedCategories = new HashSet<>();
    /**
     * Start of the picked day (00:00:00.000 in the device's time zone) in epoch milliseconds; 0
     * while no day is picked.
     */
    private long time;

    private TextView tvPlace;
    private EditText etStartPrice;
    private EditText etEndPrice;

    private RefreshLoadMoreUtil<Resource> refreshLoadMoreUtil = new RefreshLoadMoreUtil<>();
    /**
     * The list that refreshLoadMoreUtil fills in place and the adapter reads.
     */
    private List<Resource> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_filter);
        ActivityUtils.initToolbar(this, null, R.string.filter, true);
        cityId = getIntent().getLongExtra("INTENT_CITY_ID", 0);

        LinearLayout vCategories = (LinearLayout) findViewById(R.id.categories);
        // Categories arrive after the screen is built, so their boxes are added only when the list
        // is delivered; a null list leaves the row empty.
        CategoryProvider.loadCategories().subscribe(categories -> {
            if (categories == null) {
                return;
            }
            for (Category category : categories) {
                CheckBox checkBox = new CheckBox(this);
                checkBox.setText(category.getName());
                // Each listener captures its own category, so toggling a box adds or removes just
                // that one.
                checkBox.setOnCheckedChangeListener((button, checked) -> {
                    if (checked) {
                        selectedCategories.add(category);
                    } else {
                        selectedCategories.remove(category);
                    }
                });
                vCategories.addView(checkBox);
            }
        });

        tvPlace = (TextView) findViewById(R.id.place);
        // Only the map picker is started here, though onActivityResult also reads a listed Place
        // from the same result.
        tvPlace.setOnClickListener(view ->
                startActivityForResult(new Intent(this, SelectPlaceMapActivity.class), REQ_PLACE));

        TextView tvDate = (TextView) findViewById(R.id.date);
        tvDate.setOnClickListener(view -> {
            Calendar calendar = Calendar.getInstance();
            // The dialog always opens on today, not on a day picked earlier.
            new DatePickerDialog(this, (picker, year, month, day) -> {
                Calendar picked = Calendar.getInstance();
                // clear() drops the current time of day, so time becomes the picked day at
                // 00:00:00.000 local time.
                picked.clear();
                picked.set(year, month, day);
                time = picked.getTimeInMillis();
                tvDate.setText(DateFormat.format(getString(R.string.time_resource_format), time));
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        });

        etStartPrice = (EditText) findViewById(R.id.start_price);
        etEndPrice = (EditText) findViewById(R.id.end_price);
        // Each press reruns the search with the form as it stands.
        findViewById(R.id.submit).setOnClickListener(view -> filter());

        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider));
        ResourceAdapter adapter = new ResourceAdapter();
        recyclerView.setAdapter(adapter);
        // Bound before the first filter call below, so the util already holds dataList, the
        // adapter and the swipe view when the first page arrives.
        refreshLoadMoreUtil.bindView(recyclerView, adapter, getPresenter(), dataList, swipeRefresh);

        // First search, with no category, place or day chosen and the price fields as the layout
        // leaves them.
        filter();
    }

    /**
     * The presenter closes the loading dialog when the page has come.
     */
    private void filter() {
        getPresenter().showLoadingDialog(this);
        // The price fields are read afresh on every call, so an edit takes effect on the next
        // submit.
        getPresenter().filter(cityId, place, selectedCategories, time,
                ConvertUtils.intFromString(etStartPrice.getText().toString()),
                ConvertUtils.intFromString(etEndPrice.getText().toString()));
    }

    public void onLoadData(BaseServerPageRes<FilterRes, Resource> res) {
        // The util fills dataList in place from this page.
        refreshLoadMoreUtil.onLoadData(res);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or an answer without data, leaves the earlier place and its label
        // unchanged.
        if (requestCode != REQ_PLACE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // A place from the city's list is taken by its id and name, as the publish form takes it.
        Place listed = (Place) data.getSerializableExtra(SelectPlaceActivity.PLACE_SELECTED);
        // A listed Place is checked first and wins over a NearPoi under INTENT_POI in the same
        // result.
        NearPoi picked = listed != null ? new NearPoi(listed.getId(), listed.getName())
                : (NearPoi) data.getSerializableExtra(SelectPlaceMapActivity.INTENT_POI);
        // If the result holds neither kind of place, the earlier place stays.
        if (picked != null) {
            place = picked;
            tvPlace.setText(place.getName());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Reads dataList directly, so its count and rows follow whatever the util has put in the list.
     */
    private class ResourceAdapter extends LoadMoreRecyclerAdapter<ResourceViewHolder> {

        @Override
        public int getDataItemCount() {
            return dataList.size();
        }

        @Override
        public void onBindDataViewHolder(ResourceViewHolder holder, int position) {
            holder.bindView(dataList.get(position));
        }

        @Override
        public ResourceViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new ResourceViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_holder_resource, parent, false));
        }
    }
}
