/*
 * Checks the launcher and the home page against a backend that is started once for the class.
 * startHome builds MainActivity and takes the HomeFragment from its content frame. homeList
 * searches that fragment's child fragments for one of a given class and returns its recycler view,
 * and places reads the location text of every shown row. Each test waits for an asynchronous list
 * to fill, then clicks rows, banners or cities and checks the intent that is started or the list
 * that follows. A location override set through a system property is cleared after every test.
 */
package cn.solrirel.jmgc;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.solrirel.jmgc.fragment.HomeFragment;
import cn.solrirel.jmgc.fragment.InterestFragment;
import cn.solrirel.jmgc.fragment.MessageFragment;
import cn.solrirel.jmgc.fragment.MineFragment;
import cn.solrirel.jmgc.fragment.OrderListFragment;
import cn.solrirel.jmgc.fragment.ResourceFragment;
import cn.solrirel.jmgc.model.AuthInfo;
import cn.solrirel.jmgc.model.Banner;
import cn.solrirel.jmgc.model.Member;
import cn.solrirel.jmgc.model.request.FocusReq;

import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as it starts: the launcher's tabs and the home page's browsing, against the backend stand-in
 * (seed: Shanghai with two resources and a banner, Nanjing with one resource).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest {

    private MainActivity main;
    private HomeFragment home;

    @BeforeClass
    public static void startBackend() {
        // Only starts the backend; this class has no use for the instance it returns.
        TestBackend.backend();
    }

    @After
    public void locateAgain() {
        // Clearing the override after each test keeps one test's failed location out of the next
        // test.
        System.clearProperty(LocationClient.LOCATION_PROPERTY);
    }

    private void startHome() {
        // setup() takes the activity through create, start and resume, so the home fragment is
        // attached by the next line.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    private RecyclerView homeList(Class<? extends Fragment> tab) {
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        // Null when no child fragment of that class exists yet; places treats a null list as
        // empty.
        return null;
    }

    /**
     * The place names of the rows a list shows.
     */
    private static List<String> places(RecyclerView list) {
        List<String> places = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView place = (TextView) list.getChildAt(i).findViewById(R.id.resource_location);
            // Rows without a location view add nothing, so the count is only of rows that show a
            // place.
            if (place != null) {
                places.add(place.getText().toString());
            }
        }
        return places;
    }

    private String homeCity() {
        return ((TextView) home.getView().findViewById(R.id.city)).getText().toString();
    }

    @Test
    public void theLocatedCityIsShownWithItsBannerAndItsResources() {
        startHome();

        // Two rows means the located city's resources have loaded, so the city and the banner are
        // read after that.
        TestBackend.waitFor(() -> places(homeList(ResourceFragment.class)).size() == 2);
        assertEquals("上海市", homeCity());
        // The same id 10 is used below to fetch the banner for the comparison.
        assertEquals(10, AccountManager.getInstance().getCurrentCityId());
        assertTrue(places(homeList(ResourceFragment.class)).containsAll(Arrays.asList("张江高科技园区", "虹桥交通枢纽")));
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.convenientBanner).getVisibility());
    }

    @Test
    public void withoutALocationTheCityPickedInSelectCityChangesTheList() {
        // With this value the home page still lists two rows, and the select screen reports that
        // locating failed.
        System.setProperty(LocationClient.LOCATION_PROPERTY, "0,0,");
        startHome();
        TestBackend.waitFor(() -> places(homeList(ResourceFragment.class)).size() == 2);

        home.getView().findViewById(R.id.city).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, pick).setup().get();
        RecyclerView cities = (RecyclerView) select.findViewById(R.id.recycler_view);
        // The first row shows the location state; clicking the entry in the third row leaves two
        // rows, and clicking the first of those picks the city.
        TestBackend.waitFor(() -> cities.getChildCount() == 3);
        assertEquals(select.getString(R.string.locate_fail),
                ((TextView) cities.getChildAt(0).findViewById(R.id.current_location)).getText().toString());
        cities.getChildAt(2).findViewById(R.id.province_city).performClick();
        TestBackend.waitFor(() -> cities.getChildCount() == 2);
        cities.getChildAt(0).findViewById(R.id.province_city).performClick();
        // The picked city goes back to main by hand, as the select screen's result intent.
        shadowOf(main).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        // The city in the seed data with one resource has only this place listed.
        TestBackend.waitFor(() -> places(homeList(ResourceFragment.class)).equals(Arrays.asList("江宁开发区")));
        assertEquals("南京市", homeCity());
    }

    @Test
    public void aRowOpensItsResourceAndABannerItsLink() {
        startHome();
        View banner = home.getView().findViewById(R.id.convenientBanner);
        TestBackend.waitFor(() -> banner.getVisibility() == View.VISIBLE
                && places(homeList(ResourceFragment.class)).size() == 2);

        homeList(ResourceFragment.class).getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ResourceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Either of the two resources may come first in the list, so both ids are accepted.
        assertTrue(Arrays.asList(500L, 501L).contains(detail.getLongExtra("INTENT_RESOURCE_ID", 0)));

        // The banner is fetched straight from the API, so its name and link can be compared with
        // what the page shows.
        Banner shanghai = JmgcApplication.getServerAPI().banner(10).toBlocking().first().getResult().get(0);
        ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(0).performClick();
        // Clicking the first view of the banner's first page opens BannerActivity, which shows the
        // banner's name as its title and loads its link.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(BannerActivity.class.getName(), link.getComponent().getClassName());
        BannerActivity page = Robolectric.buildActivity(BannerActivity.class, link).setup().get();
        assertEquals(shanghai.getName(), ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(shanghai.getLink(), shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void aFollowedPlaceOpensTheResourcesThere() {
        AuthInfo buyer = new AuthInfo();
        buyer.setPhone("13800000002");
        buyer.setPassword("buyer123");
        Member member = JmgcApplication.getServerAPI().login(buyer).toBlocking().first().getResult().getMember();
        // The member is stored before the home page starts, so it loads as signed in.
        AccountManager.getInstance().getMemberPref().set(member);
        FocusReq focus = new FocusReq();
        focus.setMemberId(member.getId());
        focus.setPlaceId(100);
        // Place 100 is followed before the home page loads, so the interest list has it.
        JmgcApplication.getServerAPI().focus(focus).toBlocking().first();
        startHome();

        ((ViewPager) home.getView().findViewById(R.id.viewpager)).setCurrentItem(0);
        // Page 0 of the home pager holds the followed places, here one row.
        TestBackend.waitFor(() -> homeList(InterestFragment.class).getChildCount() == 1);
        homeList(InterestFragment.class).getChildAt(0).performClick();
        Intent place = shadowOf(main).getNextStartedActivity();
        // The row passes its place id on to the resource list.
        assertEquals(100, place.getLongExtra("INTENT_PLACE_ID", 0));
        Activity list = Robolectric.buildActivity(ResourceListActivity.class, place).setup().get();

        TestBackend.waitFor(() -> places((RecyclerView) list.findViewById(R.id.recycler_view))
                .equals(Arrays.asList("张江高科技园区")));
    }

    @Test
    public void eachTabOpensItsFragment() {
        // The ARG_PAGE extra chooses the first fragment shown; 2 gives the message page.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("ARG_PAGE", 2)).setup();
        main = controller.get();
        assertTrue(page() instanceof MessageFragment);

        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tabs);
        // The tab index matches the page: 3 gives mine and 0 gives home.
        tabs.getTabAt(3).select();
        assertTrue(page() instanceof MineFragment);
        tabs.getTabAt(0).select();
        assertTrue(page() instanceof HomeFragment);
        // A new intent with ARG_PAGE 1 switches the running activity to the order list, with the
        // Orider extra passed as it stands.
        controller.newIntent(new Intent().putExtra("ARG_PAGE", 1).putExtra("Orider", 1));
        assertTrue(page() instanceof OrderListFragment);
        // The app going to the background pauses and drops the tabs' Nucleus fragments.
        controller.pause().stop().destroy();
    }

    private Fragment page() {
        // Answers whatever fragment is currently shown in the content frame.
        return main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }
}
