/*
 * Checks keyword search, the filter screen and the home page's map tab under Robolectric.
 * openFromHome builds the home screen, waits until its city is shown, taps a button, checks which
 * screen the started intent names and builds that screen from it. assertRows lays the list out
 * again and again until the texts of its rows, in order, equal the expected ones. The map test
 * reaches the map tab through the home fragment's child fragments, taps the first marker and its
 * info window, and checks the list screen that opens.
 */
package cn.solrirel.jmgc;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solrirel.jmgc.fragment.HomeFragment;
import cn.solrirel.jmgc.fragment.MapFragment;
import cn.solrirel.jmgc.model.MapResource;
import cn.solrirel.jmgc.model.NearPoi;
import cn.solrirel.jmgc.model.Place;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static cn.solrirel.jmgc.TestBackend.backend;
import static cn.solrirel.jmgc.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * Keyword search, the filter and the map tab, through the screens against the backend stand-in.
 * The home page locates the user in the seed's city 10 (上海市), which has a crane at 张江高科技园区
 * (place 100) and an excavator at 虹桥交通枢纽 (place 101).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFilterMapTest {

    /**
     * Seed place names that stand for each resource row in the expected lists.
     */
    private static final String CRANE_PLACE = "张江高科技园区";
    private static final String EXCAVATOR_PLACE = "虹桥交通枢纽";

    @BeforeClass
    public static void startBackend() {
        backend();
    }

    /**
     * Opens the screen as the home page does, by its button, once the home page has found its city.
     */
    private static <T extends Activity> T openFromHome(int button, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView city = (TextView) main.findViewById(R.id.city);
        // A non-empty city text shows the home page has found its city; the button is tapped only
        // after that.
        waitFor(() -> city.length() > 0);
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the intent the home page started, so it gets the extras the
        // home page put in.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Waits until the list shows these rows: a resource row by its place, any other by its text.
     */
    private static void assertRows(Activity activity, String... expected) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitFor(() -> {
            // The list is measured and laid out at 720 by 2000 on every poll, so rows that have
            // loaded since become children. Only rows within those 2000 pixels are compared.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 2000);
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                TextView place = (TextView) row.findViewById(R.id.resource_location);
                // Rows without resource_location, such as the "Nothing found" header, are read as
                // TextViews themselves.
                rows.add((place != null ? place : (TextView) row).getText().toString());
            }
            // The match needs the same rows, in the same order, with none extra.
            return rows.equals(Arrays.asList(expected));
        });
    }

    private static SearchActivity search(String keyword) {
        return searchOn(openFromHome(R.id.search, SearchActivity.class), keyword);
    }

    private static SearchActivity searchOn(SearchActivity activity, String keyword) {
        EditText search = (EditText) activity.findViewById(R.id.search);
        search.setText(keyword);
        // Sending the search editor action starts the search, as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return activity;
    }

    @Test
    public void aKeywordFindsTheMatchingResources() {
        assertRows(search("吊车"), CRANE_PLACE);
    }

    @Test
    public void aSearchOnTheRecreatedScreenShowsItsLoadingThere() {
        // A second search screen is built from the first one's intent and searches before and
        // after it is recreated.
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class,
                search("吊车").getIntent()).setup();
        assertRows(searchOn(screen.get(), "吊车"), CRANE_PLACE);
        screen.recreate();
        searchOn(screen.get(), "吊车");
        // After recreate(), the loading dialog must be built on the new activity, not on the
        // destroyed one.
        assertSame(screen.get(), ((MaterialDialog) ShadowDialog.getLatestDialog()).getBuilder().getContext());
    }

    @Test
    public void aMissShowsTheRecommendations() {
        // A keyword with no match shows the message, a header, then both seed resources with the
        // excavator first.
        assertRows(search("潜水艇"), "Nothing found", "You may also like", EXCAVATOR_PLACE, CRANE_PLACE);
    }

    @Test
    public void aCategoryNarrowsTheListWithNoPlaceChosen() {
        FilterActivity activity = openFromHome(R.id.filter, FilterActivity.class);
        assertRows(activity, EXCAVATOR_PLACE, CRANE_PLACE);
        LinearLayout categories = (LinearLayout) activity.findViewById(R.id.categories);
        // The three category check boxes appear once the categories have loaded; checking the
        // first one narrows the list to the crane.
        waitFor(() -> categories.getChildCount() == 3);
        ((CheckBox) categories.getChildAt(0)).setChecked(true);
        activity.findViewById(R.id.submit).performClick();
        assertRows(activity, CRANE_PLACE);
    }

    @Test
    public void aPlaceNarrowsTheList() {
        FilterActivity activity = openFromHome(R.id.filter, FilterActivity.class);
        assertRows(activity, EXCAVATOR_PLACE, CRANE_PLACE);
        activity.findViewById(R.id.place).performClick();
        ShadowActivity screen = shadowOf(activity);
        Intent pick = screen.getNextStartedActivityForResult().intent;
        assertEquals(SelectPlaceMapActivity.class.getName(), pick.getComponent().getClassName());
        // The map screen's answer is made by hand: a NearPoi parsed from JSON and returned under
        // INTENT_POI.
        NearPoi place = new Gson().fromJson("{\"id\":101,\"name\":\"" + EXCAVATOR_PLACE
                + "\",\"lat\":31.1945,\"lng\":121.3205}", NearPoi.class);
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("INTENT_POI", place));
        activity.findViewById(R.id.submit).performClick();
        assertRows(activity, EXCAVATOR_PLACE);

        // A place from the city's list.
        activity.findViewById(R.id.place).performClick();
        // The city's place list answers differently: a Place under
        // SelectPlaceActivity.PLACE_SELECTED, which must narrow the list too.
        Place listed = new Gson().fromJson("{\"id\":100,\"name\":\"" + CRANE_PLACE + "\"}", Place.class);
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(SelectPlaceActivity.PLACE_SELECTED, listed));
        activity.findViewById(R.id.submit).performClick();
        assertRows(activity, CRANE_PLACE);
    }

    @Test
    public void theMapTabMarksThePlacesNearbyAndAMarkOpensItsResources() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The map tab is a child fragment of the home fragment; the last MapFragment found is
        // used.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        MapFragment mapTab = null;
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (fragment instanceof MapFragment) {
                mapTab = (MapFragment) fragment;
            }
        }
        BaiduMap map = ((MapView) mapTab.getView().findViewById(R.id.bmapView)).getMap();
        // The pager has made the map tab beside the resource tab it opens on.
        waitFor(() -> map.getOverlays().size() == 2);

        // The first overlay is taken as a marker. Its extras carry the MapResource, whose place id
        // the opened screen must get.
        Marker marker = (Marker) map.getOverlays().get(0);
        MapResource place = (MapResource) marker.getExtraInfo().getSerializable("INTENT_RESOURCE");
        map.performMarkerClick(marker);
        // Tapping the marker shows its info window, and tapping that window opens the list screen.
        map.getInfoWindow().getView().performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ResourceListActivity.class.getName(), opened.getComponent().getClassName());
        // The list screen must get city 10 and the marker's place id; a missing extra would read
        // as 0.
        assertEquals(10L, opened.getLongExtra("INTENT_CITY_ID", 0));
        assertEquals(place.getPlaceId(), opened.getLongExtra("INTENT_PLACE_ID", 0));
    }
}
