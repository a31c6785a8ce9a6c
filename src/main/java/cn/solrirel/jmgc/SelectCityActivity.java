/*
 * Lets the user pick a city from a header or from a province's city list, and returns it to the
 * caller as a result extra. The header shows the located city and up to eight hot cities. Tapping
 * a province swaps the province adapter for a per-province CityAdapter, and back or up swaps it
 * back before leaving the screen. City data and the located city name arrive separately through
 * onLoadData and onLocation, in either order. Both run under locationLock, and whichever comes
 * second applies the location to cityRes and refreshes the list.
 */
package cn.solrirel.jmgc;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.solrirel.jmgc.model.City;
import cn.solrirel.jmgc.model.Province;
import cn.solrirel.jmgc.model.response.BaseServerRes;
import cn.solrirel.jmgc.model.response.CityRes;
import cn.solrirel.jmgc.presenter.SelectCityPresenter;
import cn.solrirel.jmgc.util.ActivityUtils;
import cn.solrirel.jmgc.util.ToastUtils;

import com.baidu.location.BDLocation;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

@RequiresPresenter(SelectCityPresenter.class)
public class SelectCityActivity extends NucleusAppCompatActivity<SelectCityPresenter> {

    /**
     * Key for the chosen City in the result intent. SelectPlaceActivity reads its input city under
     * the same key.
     */
    public static final String CITY_SELECTED = "CITY_SELECTED";

    private RecyclerView vRecyclerView;
    private CitySelectAdapter citySelectAdapter;
    private CityRes cityRes;
    /**
     * Null until a location result arrives. onLocation stores an empty string instead of null, so
     * a later onLoadData can tell a result has come in.
     */
    private String locationCityName;
    /**
     * Guards cityRes and locationCityName, which onLoadData and onLocation both read and write.
     */
    private Object locationLock = new Object();

    /**
     * Returns true when coarse location is already granted. Otherwise it starts the system
     * permission request with request code 0 and returns false; onCreate ignores the return value.
     */
    private boolean checkPermission(){
        int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permission == PackageManager.PERMISSION_GRANTED){
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
        return false;
    }

    /**
     * Finishes with RESULT_OK and the city under CITY_SELECTED. The located city, a hot city and a
     * province's city all end here.
     */
    private void onCitySelected(City city) {
        Intent intent = new Intent();
        intent.putExtra(CITY_SELECTED, city);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // A CityAdapter is showing only after a province was tapped. In that case back returns to
        // the province list and restores the title instead of closing.
        if (vRecyclerView != null
                && vRecyclerView.getAdapter() != null
                && vRecyclerView.getAdapter() instanceof CityAdapter){
            //change to province list
            ActivityUtils.setTitle(this, null, R.string.city_select);
            // Reuses the existing CitySelectAdapter, so the province list returns without
            // reloading.
            vRecyclerView.setAdapter(citySelectAdapter);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        ActivityUtils.initToolbar(this, null, R.string.city_select, true);

        vRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        vRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        citySelectAdapter = new CitySelectAdapter();
        vRecyclerView.setAdapter(citySelectAdapter);

        checkPermission();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar up arrow through the same back logic, so it also leaves a province's
        // city list first.
        onBackPressed();
        return true;
    }

    public void onLoadData(BaseServerRes<CityRes> response) {
        synchronized (locationLock){
            if (response.isSuccess()) {
                cityRes = response.getResult();
                // A location that arrived before the city data is applied now. If none has arrived
                // yet, onLocation applies it later.
                if (locationCityName != null){
                    cityRes.updateLocationCity(locationCityName);
                }
                citySelectAdapter.notifyDataSetChanged();
            } else {
                // On failure cityRes keeps its previous value, possibly null, and the list is not
                // refreshed.
                response.toastTipErrorMsg();
            }
        }
    }

    public void onLocation(BDLocation location) {
        synchronized (locationLock){
            locationCityName = location.getCity();
            if (locationCityName == null){
                locationCityName = "";
            }
            // Without city data yet, the name is only stored until onLoadData applies it.
            if (cityRes != null){
                cityRes.updateLocationCity(locationCityName);
                citySelectAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Row 0 is always the header, and rows 1 to n are provinces, so position 3 shows province
     * index 2. Before data arrives the count is 1 and only the header shows, in its locating
     * state.
     */
    private class CitySelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int viewTypeHeader = 0;
        private final int viewTypeItem = 2;

        @Override
        public int getItemCount() {
            return cityRes == null || cityRes.getCity() == null ? 1 : cityRes.getCity().size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? viewTypeHeader : viewTypeItem;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder.getItemViewType() == viewTypeHeader) {
                ((CitySelectHeaderViewHolder) holder).bindView(cityRes);
            } else {
                ((ProvinceSelectViewHolder) holder).bindView(cityRes.getCity().get(position - 1));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == viewTypeHeader) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_hot_city, parent, false);
                return new CitySelectHeaderViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_province_city, parent, false);
                return new ProvinceSelectViewHolder(view);
            }
        }
    }

    private class CitySelectHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tvCurrentCity;
        private View vHotCityGroup0;
        private View vHotCityGroup1;
        private TextView[] tvHotCities;

        private CitySelectHeaderViewHolder(View view) {
            super(view);
            tvCurrentCity = (TextView) view.findViewById(R.id.current_location);
            tvCurrentCity.setOnClickListener(this);
            vHotCityGroup0 = view.findViewById(R.id.hot_city_group_0);
            vHotCityGroup1 = view.findViewById(R.id.hot_city_group_1);
            tvHotCities = new TextView[8];
            tvHotCities[0] = (TextView) view.findViewById(R.id.hot_city_0);
            tvHotCities[1] = (TextView) view.findViewById(R.id.hot_city_1);
            tvHotCities[2] = (TextView) view.findViewById(R.id.hot_city_2);
            tvHotCities[3] = (TextView) view.findViewById(R.id.hot_city_3);
            tvHotCities[4] = (TextView) view.findViewById(R.id.hot_city_4);
            tvHotCities[5] = (TextView) view.findViewById(R.id.hot_city_5);
            tvHotCities[6] = (TextView) view.findViewById(R.id.hot_city_6);
            tvHotCities[7] = (TextView) view.findViewById(R.id.hot_city_7);
        }

        private void bindView(CityRes cityRes){
            //current city
            City locationCity = cityRes == null ? null : cityRes.getLocationCity();
            // Shows the locating text until a location city is set, including while cityRes is
            // null.
            if (locationCity == null){
                tvCurrentCity.setText(R.string.locating);
            }else {
                tvCurrentCity.setText(locationCity.getCnName());
            }

            //hot city
            if (cityRes == null || cityRes.getHotCity() == null || cityRes.getHotCity().isEmpty()) {
                // With no hot cities both hot-city groups are hidden.
                vHotCityGroup0.setVisibility(View.GONE);
                vHotCityGroup1.setVisibility(View.GONE);
            } else {
                vHotCityGroup0.setVisibility(View.VISIBLE);
                // The second group shows only for more than four hot cities. With six, both groups
                // show, views 0 to 5 are filled, and views 6 and 7 are INVISIBLE so they keep
                // their layout space. Hot cities past the eighth are not shown.
                vHotCityGroup1.setVisibility(cityRes.getHotCity().size() > 4 ? View.VISIBLE : View.GONE);
                for (int i = 0; i < tvHotCities.length; i++){
                    if (i < cityRes.getHotCity().size()){
                        tvHotCities[i].setVisibility(View.VISIBLE);
                        // The City is stored on the view under R.id.jmgc_object_index, so onClick
                        // can pass it on without knowing its index.
                        tvHotCities[i].setTag(R.id.jmgc_object_index, cityRes.getHotCity().get(i));
                        tvHotCities[i].setText(cityRes.getHotCity().get(i).getCnName());
                        tvHotCities[i].setOnClickListener(this);
                    }else {
                        tvHotCities[i].setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.current_location){
                // Reads the activity's cityRes field, the same object the adapter passes to
                // bindView.
                City locationCity = cityRes == null ? null : cityRes.getLocationCity();
                if (locationCity != null) {
                    // A failed location or a disabled location service turns a tap into a retry.
                    // The label goes back to locating, the location city is cleared, and the
                    // presenter is asked to locate again.
                    if (locationCity.isLocationFail()){
                        tvCurrentCity.setText(R.string.locating);
                        cityRes.setLocationCity(null);
                        getPresenter().reLocate();
                    }else if (locationCity.isLocationNotOpen()){
                        ToastUtils.show(SelectCityActivity.this, R.string.location_not_open);
                        tvCurrentCity.setText(R.string.locating);
                        cityRes.setLocationCity(null);
                        getPresenter().reLocate();
                    }else {
                        onCitySelected(locationCity);
                    }
                }else {
                    // Before a location city is set, a tap only shows the locating message.
                    ToastUtils.show(SelectCityActivity.this, R.string.locating);
                }
            }else {
                // Any other clicked view is matched by id against the hot-city views, and the City
                // stored on it is returned.
                for (TextView tvHotCity : tvHotCities){
                    if (tvHotCity.getId() == v.getId()){
                        onCitySelected((City)v.getTag(R.id.jmgc_object_index));
                        break;
                    }
                }
            }
        }
    }

    private class ProvinceSelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView tvProvince;
        /**
         * Set in bindView, so a tap opens the province last bound to this recycled holder.
         */
        private Province province;

        private ProvinceSelectViewHolder(View view) {
            super(view);
            tvProvince = (TextView) view.findViewById(R.id.province_city);
            tvProvince.setOnClickListener(this);
        }

        private void bindView(Province province){
            this.province = province;
            tvProvince.setText(province.getCnName());
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.province_city){
                // Shows the province's cities in place of the province list. onBackPressed detects
                // this state by the adapter's type.
                ActivityUtils.setTitle(SelectCityActivity.this, null, province.getCnName());
                vRecyclerView.setAdapter(new CityAdapter(province));
            }
        }
    }

    private class CityAdapter extends RecyclerView.Adapter<CitySelectViewHolder> {

        private Province province;

        public CityAdapter(Province province){
            this.province = province;
        }

        @Override
        public int getItemCount() {
            // A province without a city list shows an empty list.
            return province.getMenuAreaDtos() != null ? province.getMenuAreaDtos().size() : 0;
        }

        @Override
        public void onBindViewHolder(CitySelectViewHolder holder, int position) {
            holder.bindView(province.getMenuAreaDtos().get(position));
        }

        @Override
        public CitySelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SelectCityActivity.this).inflate(R.layout.view_holder_province_city, parent, false);
            return new CitySelectViewHolder(view);
        }
    }

    private class CitySelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvProvince;
        private City city;

        private CitySelectViewHolder(View view) {
            super(view);
            tvProvince = (TextView) view.findViewById(R.id.province_city);
            tvProvince.setOnClickListener(this);
        }

        private void bindView(City city) {
            this.city = city;
            tvProvince.setText(city.getCnName());
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.province_city){
                onCitySelected(city);
            }
        }
    }
}
