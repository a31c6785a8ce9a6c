/*
 * Shows the user's location and nearby resources on a Baidu map. A location fix arrives in
 * onLocation, which centres the map, saves the city name and asks the presenter for resources
 * around that point at the current zoom level. The results come back to onLoadData and become
 * markers. Tapping a marker centres the map on it and opens an info window, and tapping the map
 * closes that window. MapView lifecycle calls, the my-location layer and a broadcast receiver are
 * switched on in onResume and off in onPause.
 */
package cn.solrirel.jmgc.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.solrirel.jmgc.PaySuccessActivity;
import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.model.MapResource;
import cn.solrirel.jmgc.model.request.MapRequest;
import cn.solrirel.jmgc.model.response.BaseServerRes;
import cn.solrirel.jmgc.presenter.MapPresenter;
import cn.solrirel.jmgc.util.SharedPreferencesUtils;
import cn.solrirel.jmgc.util.ToastUtils;
import cn.solrirel.jmgc.view.MapResourceView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusSupportFragment;

import rx.Observable;

@RequiresPresenter(MapPresenter.class)
public class MapFragment extends NucleusSupportFragment<MapPresenter> {

    private MapView mMapView;
    private BaiduMap mBaiDuMap;

    /**
     * Set after the first valid fix and never reset, so refreshMapIfNeed relocates only until
     * then.
     */
    private boolean locationSuccess = false;

    /**
     * Created in onViewCreated, so it exists before onResume registers it.
     */
    private LocationPermissionSuccessReceiver locationPermissionSuccessReceiver;

    /**
     * On success, clears all overlays and adds one marker per resource, and a null result leaves
     * the map empty. A failure only shows the server error and keeps the old markers.
     */
    public void onLoadData(BaseServerRes<List<MapResource>> res) {
        if (res.isSuccess()) {
            mBaiDuMap.clear();
            if (res.getResult() != null) {
                Observable.from(res.getResult())
                        .subscribe(resource -> addResourceMarkToMap(resource));
            }


        } else {
            res.toastTipErrorMsg();
        }
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mMapView is set only in onViewCreated, so it can still be null if the view was never
        // built.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    /**
     * A null location, or a coordinate equal to Double.MIN_VALUE, counts as no fix yet: a toast is
     * shown and nothing else changes.
     */
    public void onLocation(BDLocation location) {
        if (location == null
                || location.getLongitude() == Double.MIN_VALUE
                || location.getLatitude() == Double.MIN_VALUE)
        {
            ToastUtils.show(getContext(), R.string.locating);
            return;
        }

        this.locationSuccess = true;

        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(location.getDirection())
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build();

        mBaiDuMap.setMyLocationData(locData);

        final BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding);
        // Gives the my-location layer a custom marker icon with direction display enabled.
        final MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(null, true, bitmapDescriptor);
        mBaiDuMap.setMyLocationConfigeration(myLocationConfiguration);

        // Only pans to the fix, so the zoom read below is not changed by this animation.
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
        mBaiDuMap.animateMapStatus(u);

        final MapRequest mapRequest = new MapRequest();
        mapRequest.setLatitude(location.getLatitude());
        // The city name from the fix is saved under "city" in shared preferences.
        SharedPreferencesUtils.save(getContext(), "city",
                 location.getCity());

        mapRequest.setLongitude(location.getLongitude());
        // The zoom is truncated to an int, so 15.8 becomes level 15.
        mapRequest.setLevel((int)mBaiDuMap.getMapStatus().zoom);

        getPresenter().requestData(mapRequest);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded to the MapView, and the receiver is unregistered here
        // just as onResume registered it.
        mMapView.onPause();
        mBaiDuMap.setMyLocationEnabled(false);

        getContext().unregisterReceiver(locationPermissionSuccessReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();

        mBaiDuMap.setMyLocationEnabled(true);

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PaySuccessActivity.ACTION_SUCCESS);
        getContext().registerReceiver(locationPermissionSuccessReceiver, intentFilter);

    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMapView = (MapView) view.findViewById(R.id.bmapView);
        mBaiDuMap = mMapView.getMap();

        // The resource is read back from the bundle that addResourceMarkToMap attached under
        // INTENT_RESOURCE; returning true marks the tap as handled.
        mBaiDuMap.setOnMarkerClickListener(marker -> {
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLng(marker.getPosition());
            mBaiDuMap.animateMapStatus(u);

            showPopInfoWindow((MapResource)marker.getExtraInfo().getSerializable("INTENT_RESOURCE"));
            return true;
        });

        mBaiDuMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mBaiDuMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

        // The locate button always asks for a new location, even after a valid fix.
        view.findViewById(R.id.locate).setOnClickListener(v -> getPresenter().loadLocation());

        this.locationPermissionSuccessReceiver = new LocationPermissionSuccessReceiver();
    }

    /**
     * Called by HomeFragment's pager adapter when this tab becomes current; does nothing once a
     * fix has succeeded.
     */
    public void refreshMapIfNeed() {
        if (!locationSuccess) {
            getPresenter().loadLocation();
        }

    }

    private void addResourceMarkToMap(MapResource resource) {
        //定义Maker坐标点
        final LatLng point = new LatLng(resource.getLatitude(), resource.getLongitude());

        final BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_resource_mark);

        // The resource travels with the marker so that the click listener can show its info
        // window.
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_RESOURCE", resource);

        //构建MarkerOption，用于在地图上添加Marker
        final MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap)
                .extraInfo(bundle);

        //在地图上添加Marker，并显示
        mBaiDuMap.addOverlay(option);
    }

    private void showPopInfoWindow(MapResource resource) {
        // Hiding first keeps at most one info window open at a time.
        mBaiDuMap.hideInfoWindow();
        final MapResourceView mapResourceView = new MapResourceView(getContext());
        mapResourceView.showResourceInfo(resource);

        final LatLng ll = new LatLng(resource.getLatitude(), resource.getLongitude());
        final InfoWindow infoWindow = new InfoWindow(mapResourceView, ll, - 47);
        mBaiDuMap.showInfoWindow(infoWindow);
    }


    /**
     * Reloads the location when a PaySuccessActivity.ACTION_SUCCESS broadcast arrives while the
     * fragment is resumed.
     */
    private class LocationPermissionSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            getPresenter().loadLocation();
        }
    }
}
