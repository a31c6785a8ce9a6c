/*
 * Lists the places of a city passed in by the caller and returns the one the user taps as a result
 * extra. onCreate reads the City from the launching intent and asks SelectPlacePresenter to load
 * its places. The response comes back through onLoadData, which stores the list and refreshes
 * PlaceAdapter. The screen reuses the city-selection layouts with a different title.
 */
package cn.solrirel.jmgc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.solrirel.jmgc.model.City;
import cn.solrirel.jmgc.model.Place;
import cn.solrirel.jmgc.model.response.BaseServerRes;
import cn.solrirel.jmgc.presenter.SelectPlacePresenter;
import cn.solrirel.jmgc.util.ActivityUtils;

import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

@RequiresPresenter(SelectPlacePresenter.class)
public class SelectPlaceActivity extends NucleusAppCompatActivity<SelectPlacePresenter> {

    private static final String LOG_TAG = SelectPlaceActivity.class.getSimpleName();
    /**
     * Key for the chosen Place in the result intent.
     */
    public static final String PLACE_SELECTED = "PLACE_SELECTED";
    /**
     * Null until the first successful response. The adapter shows no rows while it is null.
     */
    private List<Place> placeList;
    private RecyclerView vRecyclerView;
    private PlaceAdapter placeAdapter;

    /**
     * Finishes with RESULT_OK and the place under PLACE_SELECTED.
     */
    private void onPlaceSelected(Place place) {
        Intent intent = new Intent();
        intent.putExtra(PLACE_SELECTED, place);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        ActivityUtils.initToolbar(this, null, R.string.place_select, true);

        // The city is expected under SelectCityActivity.CITY_SELECTED. Without it the screen
        // closes at once, before the list is set up or data is requested.
        City city = (City)getIntent().getSerializableExtra(SelectCityActivity.CITY_SELECTED);
        if (city == null){
            finish();
            return;
        }

        vRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        vRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        placeAdapter = new PlaceAdapter();
        vRecyclerView.setAdapter(placeAdapter);

        getPresenter().loadData(city);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like the back key.
        onBackPressed();
        return true;
    }

    public void onLoadData(BaseServerRes<List<Place>> response) {
        if (response.isSuccess()) {
            placeList = response.getResult();
            placeAdapter.notifyDataSetChanged();
        } else {
            // On failure the list keeps its previous contents, if any.
            response.toastTipErrorMsg();
        }
    }


    private class PlaceAdapter extends RecyclerView.Adapter<PlaceSelectViewHolder> {

        @Override
        public int getItemCount() {
            return placeList != null ? placeList.size() : 0;
        }

        @Override
        public void onBindViewHolder(PlaceSelectViewHolder holder, int position) {
            holder.bindView(placeList.get(position));
        }

        @Override
        public PlaceSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SelectPlaceActivity.this).inflate(R.layout.view_holder_province_city, parent, false);
            return new PlaceSelectViewHolder(view);
        }
    }

    private class PlaceSelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvProvince;
        /**
         * Set in bindView, so a tap returns the place last bound to this recycled holder.
         */
        private Place place;

        private PlaceSelectViewHolder(View view) {
            super(view);
            tvProvince = (TextView) view.findViewById(R.id.province_city);
            tvProvince.setOnClickListener(this);
        }

        private void bindView(Place place) {
            this.place = place;
            tvProvince.setText(place.getName());
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.province_city){
                onPlaceSelected(place);
            }
        }
    }
}
