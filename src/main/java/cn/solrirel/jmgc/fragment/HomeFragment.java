/*
 * Hosts the home screen: a city label, search and filter buttons, an auto-turning image banner and
 * a three-tab pager of interest, resource and map pages. The HomePresenter reports back through
 * onCity and onBannerList. A known city sets currentCityId and triggers a banner request, while a
 * null city triggers a location request instead. Picking a city in SelectCityActivity stores it
 * through onPickCity and then refreshes the visible tab. The broadcast receiver is created in
 * onViewCreated so that onResume can register it and onPause can unregister it.
 */
package cn.solrirel.jmgc.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solrirel.jmgc.AccountManager;
import cn.solrirel.jmgc.BannerActivity;
import cn.solrirel.jmgc.FilterActivity;
import cn.solrirel.jmgc.PaySuccessActivity;
import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.SearchActivity;
import cn.solrirel.jmgc.SelectCityActivity;
import cn.solrirel.jmgc.adapter.RefreshFragmentPagerAdapter;
import cn.solrirel.jmgc.model.Banner;
import cn.solrirel.jmgc.model.City;
import cn.solrirel.jmgc.model.response.BaseServerRes;
import cn.solrirel.jmgc.presenter.HomePresenter;
import cn.solrirel.jmgc.util.ToastUtils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusSupportFragment;

@RequiresPresenter(HomePresenter.class)
public class HomeFragment extends NucleusSupportFragment<HomePresenter> implements View.OnClickListener {

    /**
     * Tab indexes double as pager positions and must match the order of tabTitles and the cases in
     * getItem.
     */
    private static final int TAB_INTEREST = 0;
    private static final int TAB_RESOURCE = 1;
    private static final int TAB_MAP = 2;

    private HomeFragmentPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private TextView tvCity;
    /**
     * Zero means no city has been received yet; onClick refuses to open search or filter in that
     * state.
     */
    private long currentCityId;
    private ConvenientBanner<Banner> vBanner;

    /**
     * Created in onViewCreated, registered in onResume and unregistered in onPause, so the view
     * must exist before the fragment resumes.
     */
    private LocationPermissionSuccessReceiver locationPermissionSuccessReceiver;

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 1 is the one onClick passes when starting SelectCityActivity; other
                // codes are ignored.
                case 1:
                    if (data == null) return;
                    // The chosen city is persisted and then the current tab is refreshed; the null
                    // checks cover a result arriving before onViewCreated has built the pager.
                    City city = (City) data.getSerializableExtra("CITY_SELECTED");
                    onPickCity(city);

                    if (viewPager != null && pagerAdapter != null) {
                        pagerAdapter.refreshCurrentFragment(viewPager.getCurrentItem());
                    }
                    break;
            }
        }
    }

    /**
     * On success with banners, shows the banner, turns pages every 2000 ms and binds one
     * ImageHolderView per banner. An empty or null list hides the banner and stops turning, and a
     * failed response only shows the server error.
     */
    public void onBannerList(BaseServerRes<List<Banner>> res) {
        if (res.isSuccess()) {
            final List<Banner> result = res.getResult();
            if (result == null || result.isEmpty()) {
                vBanner.setVisibility(View.GONE);
                vBanner.stopTurning();
                return;
            }
            vBanner.setVisibility(View.VISIBLE);
            vBanner
                    .startTurning(2000)
                    .setPageIndicator(new int[]{R.mipmap.index_point_unselected, R.mipmap.index_point_selected})//设置两个点图片作为翻页指示器
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setOnItemClickListener(position -> {
                        if (!TextUtils.isEmpty(result.get(position).getLink())) {
                            Intent intent = new Intent(getContext(), BannerActivity.class);
                            intent.putExtra("url", result.get(position).getLink());
                            intent.putExtra("name", result.get(position).getName());
                            startActivity(intent);
                        }
                    });
            vBanner.setPages(
                    new CBViewHolderCreator<ImageHolderView>() {
                        @Override
                        public ImageHolderView createHolder() {
                            return new ImageHolderView();
                        }
                    }, result);
        } else {
            res.toastTipErrorMsg();
        }
    }

    /**
     * Presenter callback for the stored city: a city updates the id and label and asks for that
     * city's banners, while null asks the presenter to locate the user instead.
     */
    public void onCity(City city) {
        if (city != null) {
            currentCityId = city.getId();
            tvCity.setText(city.getCnName());
            getPresenter().requestBanner(currentCityId);
        } else {
            getPresenter().requestLocation();
        }
    }

    @Override
    public void onClick(View v) {
        // The city label opens the picker for a result; search and filter both pass currentCityId
        // and show a toast instead while it is still 0.
        if (v.getId() == R.id.city) {
            final Intent intent = new Intent(getContext(), SelectCityActivity.class);

            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.search) {
            if (currentCityId != 0) {
                final Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("INTENT_CITY_ID", currentCityId);

                startActivity(intent);
            } else {
                ToastUtils.show(getContext(), R.string.select_city_pls);
            }

        } else if (v.getId() == R.id.filter) {
            if (currentCityId != 0) {
                final Intent intent = new Intent(getContext(), FilterActivity.class);
                intent.putExtra("INTENT_CITY_ID", currentCityId);
                startActivity(intent);
            } else {
                ToastUtils.show(getContext(), R.string.select_city_pls);
            }
        }
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();

        getContext().unregisterReceiver(locationPermissionSuccessReceiver);
    }

    /**
     * Stores only non-null cities in the current-city preference; onActivityResult calls it before
     * refreshing the pager.
     */
    public void onPickCity(City city) {
        if (city != null) {
            AccountManager.getInstance().getCurrentCityPref().set(city);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listens for PaySuccessActivity.ACTION_SUCCESS, and each such broadcast makes the
        // receiver request a location.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PaySuccessActivity.ACTION_SUCCESS);
        getContext().registerReceiver(locationPermissionSuccessReceiver, intentFilter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vBanner = (ConvenientBanner<Banner>)view.findViewById(R.id.convenientBanner);
        // Stays hidden until onBannerList receives a non-empty list.
        vBanner.setVisibility(View.GONE);

        tvCity = (TextView)view.findViewById(R.id.city);

        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_widget);
        // The child fragment manager nests the tab fragments under this fragment, and the screen's
        // SwipeRefreshLayout is handed to the adapter.
        pagerAdapter = new HomeFragmentPagerAdapter(getChildFragmentManager(), getContext(), swipeRefreshLayout);
        viewPager = (ViewPager)view.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);

        final TabLayout tabLayout = (TabLayout)view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        tvCity.setOnClickListener(this);

        view.findViewById(R.id.search).setOnClickListener(this);
        view.findViewById(R.id.filter).setOnClickListener(this);

        // Starts on the resource tab rather than the first tab.
        viewPager.setCurrentItem(TAB_RESOURCE);

        this.locationPermissionSuccessReceiver = new LocationPermissionSuccessReceiver();

    }

    /**
     * Refreshes whichever tab is current, the same way a city pick does; it does nothing before
     * onViewCreated.
     */
    public void refreshResourceData() {
        if (viewPager != null && pagerAdapter != null) {
            pagerAdapter.refreshCurrentFragment(viewPager.getCurrentItem());
        }

    }

    /**
     * Banner page holder: createView must run before UpdateUI, which loads the banner's image URL
     * into the stored ImageView with center cropping.
     */
    private static class ImageHolderView implements Holder<Banner> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, final Banner data) {
            Glide.with(context)
                    .load(data.getUrl())
                    .centerCrop()
                    .into(imageView);
        }
    }

    /**
     * Supplies the three tabs; titles come from tabTitles, so its length fixes the page count.
     */
    private class HomeFragmentPagerAdapter extends RefreshFragmentPagerAdapter {

        private int tabTitles[] = new int[]{R.string.tab_interest, R.string.tab_resource, R.string.tab_map};

        private Context context;


        private HomeFragmentPagerAdapter(FragmentManager fm, Context context, SwipeRefreshLayout swipeRefreshLayout) {
            super(fm, swipeRefreshLayout);
            this.context = context;
        }

        /**
         * The map tab is excluded from the base adapter's refresh handling and reloads through
         * refreshMapIfNeed instead.
         */
        @Override
        protected boolean excludeRefresh(int position) {
            return position == TAB_MAP;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case TAB_INTEREST:
                    return new InterestFragment();
                case TAB_RESOURCE:
                    return new ResourceFragment();
                case TAB_MAP:
                    return new MapFragment();
                // Positions outside 0 to 2 fall back to an interest list.
                default:
                    return new InterestFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return context.getString(tabTitles[position]);
        }

        /**
         * Re-sets the current refresh fragment at the given position so that the base class logic
         * runs again, and for the map so does refreshMapIfNeed; with no current fragment it does
         * nothing.
         */
        public void refreshCurrentFragment(int position) {
            if (getCurrentRefreshFragment() != null) {
                setCurrentRefreshFragment(position, getCurrentRefreshFragment());
            }
        }

        @Override
        public void setCurrentRefreshFragment(int position, Fragment fragment) {
            super.setCurrentRefreshFragment(position, fragment);

            // The map tab reloads its location only until it has had one valid fix.
            if (fragment instanceof MapFragment) {
                ((MapFragment)fragment).refreshMapIfNeed();
            }
        }
    }

    /**
     * Receives the broadcasts registered in onResume and asks the presenter for a new location.
     */
    private class LocationPermissionSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            getPresenter().requestLocation();
        }
    }
}
