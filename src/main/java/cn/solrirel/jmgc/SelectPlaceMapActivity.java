/*
 * Lets the user choose a resource's place in three ways. moveTo sets the marker point from
 * onLocation or a map tap, and each move asks the presenter for nearby places. These arrive at
 * onLoadData, which fills dataList through RefreshLoadMoreUtil, and a tapped row is returned
 * directly by PoiAdapter. The search button opens the search screen with the city and the current
 * point, and whatever it returns is passed straight back. The place-list button runs
 * SelectPlaceActivity and then SelectSubPlaceActivity, and their picks are returned together. The
 * MapView receives this activity's resume, pause and destroy calls.
 */
package cn.solrirel.jmgc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.solrirel.jmgc.model.City;
import cn.solrirel.jmgc.model.NearPoi;
import cn.solrirel.jmgc.model.Place;
import cn.solrirel.jmgc.model.response.BaseServerPageRes;
import cn.solrirel.jmgc.model.response.NearPois;
import cn.solrirel.jmgc.presenter.SelectPlaceMapPresenter;
import cn.solrirel.jmgc.util.ActivityUtils;
import cn.solrirel.jmgc.util.RefreshLoadMoreUtil;
import cn.solrirel.jmgc.view.DividerItemDecoration;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

/**
 * Picks the place of a resource: the places of the city (passed as CITY_SELECTED, else the current
 * one) nearest to the user's location, or to the point tapped on the map, or found by a search.
 * The place tapped is returned with RESULT_OK as INTENT_POI. A place chosen from the city's list
 * is returned instead as PLACE_SELECTED, with the area chosen after it as SUB_PLACE_SELECTED.
 */
@RequiresPresenter(SelectPlaceMapPresenter.class)
public class SelectPlaceMapActivity extends NucleusAppCompatActivity<SelectPlaceMapPresenter> implements View.OnClickListener {

    /**
     * The key under which both screens' PoiAdapter returns the chosen NearPoi.
     */
    public static final String INTENT_POI = "INTENT_POI";

    /**
     * onActivityResult branches on these codes; REQ_SUB_PLACE is started only after REQ_PLACE_LIST
     * returns a place.
     */
    private static final int REQ_SEARCH = 1;
    private static final int REQ_PLACE_LIST = 2;
    private static final int REQ_SUB_PLACE = 3;

    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * May still be null after onCreate if the preference is empty; each later id lookup then uses
     * 0.
     */
    private City city;
    /**
     * The last point set by moveTo. It stays 0,0 until the first location or tap, and those values
     * are what the search screen receives.
     */
    private double lat;
    private double lng;
    /**
     * Kept across the sub-place round trip so the place can be returned together with the area.
     */
    private Place place;

    private RefreshLoadMoreUtil<NearPoi> refreshLoadMoreUtil = new RefreshLoadMoreUtil<>();
    private List<NearPoi> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_place_map);
        ActivityUtils.initToolbar(this, null, R.string.place_select, true);

        city = (City) getIntent().getSerializableExtra(SelectCityActivity.CITY_SELECTED);
        if (city == null) {
            city = AccountManager.getInstance().getCurrentCityPref().get();
        }

        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                moveTo(latLng.latitude, latLng.longitude);
                // Runs after moveTo, so lat and lng already hold the tapped point.
                getPresenter().requestNearBy("", lat, lng);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider));
        // Borrowing the search screen's adapter means a tap on a nearby row returns INTENT_POI and
        // closes this screen directly.
        SelectPlaceMapSearchActivity.PoiAdapter adapter = new SelectPlaceMapSearchActivity.PoiAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        // No SwipeRefreshLayout is passed here, unlike on the search screen.
        refreshLoadMoreUtil.bindView(recyclerView, adapter, getPresenter(), dataList, null);

        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.place_list).setOnClickListener(this);
    }

    /**
     * Shows the point on the map; the places are then looked up around it.
     */
    private void moveTo(double lat, double lng) {
        // The fields are set first because callers read them right after moveTo returns.
        this.lat = lat;
        this.lng = lng;
        LatLng latLng = new LatLng(lat, lng);
        // Clearing first keeps a single marker on the map.
        baiduMap.clear();
        baiduMap.addOverlay(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding)));
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
    }

    /**
     * Centres the map on the reported location and asks for places around it within the city,
     * using id 0 when no city is known.
     */
    public void onLocation(BDLocation location) {
        moveTo(location.getLatitude(), location.getLongitude());
        getPresenter().requestNearBy(city == null ? 0 : city.getId(), lat, lng);
    }

    public void onLoadData(BaseServerPageRes<NearPois, NearPoi> res) {
        refreshLoadMoreUtil.onLoadData(res);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search) {
            Intent intent = new Intent(this, SelectPlaceMapSearchActivity.class);
            // The current point goes along so the search can order its results by distance.
            intent.putExtra("INTENT_CITY_ID", city == null ? 0 : city.getId());
            intent.putExtra("INTENT_LAT", lat);
            intent.putExtra("INTENT_LNG", lng);
            startActivityForResult(intent, REQ_SEARCH);
        } else if (v.getId() == R.id.place_list) {
            Intent intent = new Intent(this, SelectPlaceActivity.class);
            intent.putExtra(SelectCityActivity.CITY_SELECTED, city);
            startActivityForResult(intent, REQ_PLACE_LIST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search result already holds INTENT_POI, so it is forwarded unchanged; a cancelled
        // search or place list leaves this screen open.
        if (requestCode == REQ_SEARCH && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == REQ_PLACE_LIST && resultCode == RESULT_OK && data != null) {
            // Null if the list screen put no PLACE_SELECTED; it is then carried through as null.
            place = (Place) data.getSerializableExtra(SelectPlaceActivity.PLACE_SELECTED);
            Intent intent = new Intent(this, SelectSubPlaceActivity.class);
            intent.putExtra(SelectPlaceActivity.PLACE_SELECTED, place);
            startActivityForResult(intent, REQ_SUB_PLACE);
        } else if (requestCode == REQ_SUB_PLACE) {
            // The area is optional: backing out of its list keeps the place alone.
            Intent result = new Intent().putExtra(SelectPlaceActivity.PLACE_SELECTED, place);
            // putExtras copies every extra of the sub-place result, so a PLACE_SELECTED in it
            // would replace the stored place.
            if (resultCode == RESULT_OK && data != null) {
                result.putExtras(data);
            }
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view must get the activity's lifecycle calls, here and in onPause and onDestroy.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
