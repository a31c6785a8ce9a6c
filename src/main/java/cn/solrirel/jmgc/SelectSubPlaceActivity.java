/*
 * Shows the sub-places of one Place and returns the tapped one to the caller. onCreate reads a
 * serialized Place from the launching intent, attaches the inner adapter to a RecyclerView and
 * asks the presenter to load data for that Place. onLoadData takes the server response and swaps
 * in a new list, which the adapter reads directly from subPlaceList. Tapping a row's text calls
 * onPlaceSelected, which puts that SubPlace in the result intent under SUB_PLACE_SELECTED with
 * RESULT_OK and closes the screen.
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

import cn.solrirel.jmgc.model.Place;
import cn.solrirel.jmgc.model.SubPlace;
import cn.solrirel.jmgc.model.response.BaseServerRes;
import cn.solrirel.jmgc.presenter.SelectSubPlacePresenter;
import cn.solrirel.jmgc.util.ActivityUtils;

import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

@RequiresPresenter(SelectSubPlacePresenter.class)
public class SelectSubPlaceActivity extends NucleusAppCompatActivity<SelectSubPlacePresenter> {

    /**
     * Extra key that callers use to read the chosen SubPlace from the returned intent.
     */
    public static final String SUB_PLACE_SELECTED = "SUB_PLACE_SELECTED";

    private SubPlaceAdapter subPlaceAdapter;

    /**
     * Null until the first successful load; getItemCount treats null as an empty list, so the
     * screen starts with no rows.
     */
    private List<SubPlace> subPlaceList;

    private void onPlaceSelected(SubPlace subPlace) {
        Intent intent = new Intent();
        intent.putExtra(SUB_PLACE_SELECTED, subPlace);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        ActivityUtils.initToolbar(this, null, R.string.sub_place_select, true);
        Intent intent = getIntent();
        // Without a Place there is nothing to load, so the screen closes at once, and the return
        // keeps the rest of onCreate from running.
        Place place = (Place) intent.getSerializableExtra("PLACE_SELECTED");
        if (place == null) {
            finish();
            return;
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        subPlaceAdapter = new SubPlaceAdapter();
        // The adapter is attached before loading starts so the refresh in onLoadData always has a
        // target.
        recyclerView.setAdapter(subPlaceAdapter);
        getPresenter().loadData(place);
    }

    /**
     * On success the whole list is replaced and every row is redrawn; on failure the previous list
     * stays and the server's error message is toasted.
     */
    public void onLoadData(BaseServerRes<List<SubPlace>> baseServerRes) {
        if (baseServerRes.isSuccess()) {
            subPlaceList = baseServerRes.getResult();
            subPlaceAdapter.notifyDataSetChanged();
        } else {
            baseServerRes.toastTipErrorMsg();
        }
    }

    private class PlaceSelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvProvince;

        /**
         * Holds the item bound last, so a click on a recycled row reports the row's current item
         * rather than an older one.
         */
        private SubPlace subPlace;

        private PlaceSelectViewHolder(View itemView) {
            super(itemView);
            tvProvince = (TextView) itemView.findViewById(R.id.province_city);
            // Only the text view listens for clicks, not the whole item view.
            tvProvince.setOnClickListener(this);
        }

        private void bindView(SubPlace subPlace) {
            this.subPlace = subPlace;
            tvProvince.setText(subPlace.getName());
        }

        @Override public void onClick(View v) {
            if (v.getId() == R.id.province_city) {
                onPlaceSelected(subPlace);
            }
        }
    }

    private class SubPlaceAdapter extends RecyclerView.Adapter<PlaceSelectViewHolder> {

        @Override public PlaceSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view =
                    LayoutInflater.from(SelectSubPlaceActivity.this).inflate(R.layout.view_holder_province_city, parent, false);
            return new PlaceSelectViewHolder(view);
        }

        @Override public void onBindViewHolder(PlaceSelectViewHolder holder, int position) {
            holder.bindView(subPlaceList.get(position));
        }

        @Override public int getItemCount() {
            return subPlaceList != null ? subPlaceList.size() : 0;
        }
    }

    /**
     * The toolbar's up arrow acts like back, so the screen closes without setting RESULT_OK.
     */
    @Override public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
