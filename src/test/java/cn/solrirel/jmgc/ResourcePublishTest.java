/*
 * Drives the supplier's resource screens under Robolectric: publishing from the supplier screen's
 * menu, editing and deleting from its own resource list, picking places through the map, search
 * and list screens, and refusing an incomplete publish. Before each test the supplier signs in
 * through the login API and city 10 is made the current city. Screens hand results to each other,
 * and startedForResult plays the child's part: it builds the started screen, lets a lambda work
 * it, waits for it to finish and passes its result back. The calls nest where a screen starts
 * another. row lays lists out at a fixed size so their rows exist before they are tapped, and
 * dialogAfterClick waits for a fresh dialog.
 */
package cn.solrirel.jmgc;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solrirel.jmgc.data.ServerAPI;
import cn.solrirel.jmgc.fragment.MyResourceFragment;
import cn.solrirel.jmgc.model.AuthInfo;
import cn.solrirel.jmgc.model.City;
import cn.solrirel.jmgc.model.Resource;
import cn.solrirel.jmgc.model.request.CityPageReq;
import cn.solrirel.jmgc.model.request.PageReq;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import static cn.solrirel.jmgc.AccountTest.longPress;
import static cn.solrirel.jmgc.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A verified supplier publishes, edits and deletes resources and picks their places on the
 * screens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcePublishTest {

    /**
     * Seed place names that the tests read back to learn which place ended up picked.
     */
    private static final String ZHANGJIANG = "张江高科技园区";
    private static final String HONGQIAO = "虹桥交通枢纽";

    @BeforeClass
    public static void startBackend() {
        // The returned backend is not kept here; the call only has to run once before the tests.
        TestBackend.backend();
    }

    @Before
    public void signInSupplierInShanghai() {
        AuthInfo info = new AuthInfo();
        info.setPhone("13800000001");
        info.setPassword("supplier123");
        // Logs in with the supplier's phone and password and stores the member from the response
        // as the signed-in account.
        AccountManager.getInstance().getMemberPref().set(api().login(info).toBlocking().first().getResult().getMember());
        AccountManager.getInstance().getCurrentCityPref().set(new City(10, "上海市"));
    }

    private static ServerAPI api() {
        return JmgcApplication.getServerAPI();
    }

    /**
     * Runs the screen that the parent started for a result, lets the user work it, and hands its
     * result back to the parent once it has finished.
     */
    private static <T extends Activity> void startedForResult(Activity parent, Class<T> type, Consumer<T> user) {
        // Takes the next start-for-result off the parent's shadow; it must be of the expected
        // screen type.
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        T child = Robolectric.buildActivity(type, started.intent).setup().get();
        user.accept(child);
        // The child's result is read only after it is finishing, so it has been set by then.
        waitFor(child::isFinishing);
        // Delivers the child's result code and intent to the parent as if the child had returned.
        shadowOf(parent).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * The view of the id in an activity or a view.
     */
    private static View find(Object screen, int id) {
        // Looks the id up through the activity when given one, and through the view otherwise.
        return screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
    }

    /**
     * The row at the position of the screen's list (or of the list given), laid out.
     */
    private static View row(Object screen, int position) {
        // A RecyclerView passed in is used as it is; any other screen is searched for
        // recycler_view.
        RecyclerView list = (RecyclerView) (screen instanceof RecyclerView ? screen : find(screen, R.id.recycler_view));
        // Waits until the adapter holds more than position items; position 1, for example, needs
        // at least two.
        waitFor(() -> list.getAdapter().getItemCount() > position);
        // An exact 720 by 4000 pixel measure and layout makes the list create its row views.
        // getChildAt indexes laid-out children, so it matches the adapter position only while the
        // list sits at its top and the rows up to position fit in 4000 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.getChildAt(position);
    }

    private static String text(Object screen, int id) {
        return ((TextView) find(screen, id)).getText().toString();
    }

    /**
     * Remembers the latest dialog before the click and waits for a different instance. The
     * comparison is by identity, so the click must produce a new dialog object.
     */
    private static MaterialDialog dialogAfterClick(View view) {
        Object before = ShadowDialog.getLatestDialog();
        view.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Taps submit and expects the latest toast to be the given string resource.
     */
    private static void submit(Activity activity, int toast) {
        activity.findViewById(R.id.resource_submit).performClick();
        assertEquals(activity.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Picks the first option of a category's item, counts one and sets the category's price.
     */
    private static void setCategory(View paramEdit, int tab, String price) {
        ((ViewGroup) paramEdit.findViewById(R.id.tabs)).getChildAt(tab).performClick();
        // The first parameter row's pick button opens a dialog of options; the first option is
        // tapped and one is added to the count.
        MaterialDialog options = dialogAfterClick(row(paramEdit, 0).findViewById(R.id.param_pick));
        row(options.getRecyclerView(), 0).performClick();
        row(paramEdit, 0).findViewById(R.id.num_plus).performClick();
        // A lone decimal point typed first is passed over until the digits follow.
        ((EditText) paramEdit.findViewById(R.id.price)).setText(".");
        ((EditText) paramEdit.findViewById(R.id.price)).setText(price);
    }

    /**
     * The day the date picker offers, tomorrow.
     */
    private static void pickTomorrow(Activity publish) {
        // Opens the start date picker, which starts on its default day; it is confirmed as
        // offered.
        publish.findViewById(R.id.resource_start_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the date listener run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks the gallery (item 0) or the camera (item 1) for the add slot and answers it with a picture.
     */
    private static void pickPicture(Activity publish, int slot, int source) {
        // The add slot opens a choice dialog whose rows choose the source, row 0 for the gallery
        // and row 1 for the camera.
        MaterialDialog choice = dialogAfterClick(publish.findViewById(slot));
        row(choice.getRecyclerView(), source).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        Intent answer = new Intent();
        try {
            // The gallery answers with a picture's URI, the camera writes into the URI it was given.
            Uri picture = source == 0
                    ? Uri.fromFile(File.createTempFile("picture", ".png", RuntimeEnvironment.getApplication().getCacheDir()))
                    : picker.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // Writes an 8 by 8 PNG, all black since a new TYPE_INT_RGB image starts zeroed, to the
            // picture's URI through the content resolver.
            try (OutputStream out = publish.getContentResolver().openOutputStream(picture)) {
                ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
            }
            // Only the gallery's answer carries the URI. The camera's answer is an empty intent
            // because the picture is already at EXTRA_OUTPUT.
            if (source == 0) {
                answer.setData(picture);
            }
        } catch (IOException e) {
            // An IOException becomes an AssertionError, so the test fails with the cause kept.
            throw new AssertionError(e);
        }
        // The picker answers RESULT_OK as if the user had chosen or taken the picture.
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK, answer);
    }

    private static Resource newest() {
        // Takes the first entry of publishLists for PageReq(1, 24, 1) as the resource just
        // published or edited.
        return api().publishLists(new PageReq(1, 24, 1)).toBlocking().first().getResult().get(0);
    }

    @Test
    public void aSupplierPublishesEditsAndDeletesAResource() {
        // The supplier screen opens the publish screen from its publish menu item and keeps its
        // own resource list, which the test checks after each step.
        SupplierOrderActivity supplier = Robolectric.buildActivity(SupplierOrderActivity.class).setup().get();
        shadowOf(supplier).clickMenuItem(R.id.publish);
        startedForResult(supplier, ResourcePublishActivity.class, publish -> {
            pickTomorrow(publish);

            publish.findViewById(R.id.resource_place).performClick();
            // The map screen answers with whatever place its first row shows.
            startedForResult(publish, SelectPlaceMapActivity.class, map -> row(map, 0).performClick());

            MaterialDialog params = dialogAfterClick(publish.findViewById(R.id.resource_param));
            // Category tab 0 at 800 and tab 1 at 1500 give a total of 800 + 1500 = 2300, checked
            // below.
            setCategory(params.getCustomView(), 0, "800");
            setCategory(params.getCustomView(), 1, "1500");
            params.getActionButton(DialogAction.POSITIVE).performClick();

            ((EditText) publish.findViewById(R.id.resource_people)).setText("李工");
            ((EditText) publish.findViewById(R.id.resource_contact_phone)).setText("13912345678");
            // Slot 0 is filled from the gallery and slot 1 from the camera, so both answer shapes
            // are exercised.
            pickPicture(publish, R.id.company_pic_0, 0);
            pickPicture(publish, R.id.company_pic_1, 1);
            // Submit waits until both previews show their loaded bitmaps.
            for (int slot : new int[]{R.id.company_pic_0, R.id.company_pic_1}) {
                ImageView preview = (ImageView) publish.findViewById(slot);
                // Glide fades the picked picture in over the placeholder.
                waitFor(() -> preview.getDrawable() instanceof TransitionDrawable
                        && ((TransitionDrawable) preview.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);
            }
            // Submitting finishes the publish screen, which is the point where startedForResult
            // hands the result back.
            publish.findViewById(R.id.resource_submit).performClick();
        });

        Resource published = newest();
        assertEquals(ZHANGJIANG, published.getPlaceName());
        // The stored price is the sum of both category prices, 2300.
        assertEquals(2300, published.getPrice(), 0);
        assertEquals(2, published.getParameterList().size());
        // An http cover thumbnail means the picked pictures went through to the server.
        assertTrue(published.getCoverThumb().startsWith("http"));
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(published.getStartDate());
        // The start date is stored as local midnight, so its hour of day is 0.
        assertEquals(0, start.get(Calendar.HOUR_OF_DAY));
        // contains compares with Resource.equals; the new resource must be listed in city 10.
        assertTrue(api().resourceList(new CityPageReq(24, 1, 10)).toBlocking().first().getResult().contains(published));

        View mine = null;
        // Looks for the own-resource fragment among the supplier screen's fragments and takes its
        // view; the last match wins.
        for (Fragment fragment : supplier.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyResourceFragment) {
                mine = fragment.getView();
            }
        }
        // Copied into an effectively final variable so the lambdas below can use it.
        View page = mine;
        // The new resource shows at the top of the supplier's list, identified by its place.
        waitFor(() -> text(row(page, 0), R.id.resource_location).equals(ZHANGJIANG));

        row(page, 0).findViewById(R.id.edit).performClick();
        startedForResult(supplier, ResourcePublishActivity.class, edit -> {
            assertEquals("李工", text(edit, R.id.resource_people));
            assertEquals("13912345678", text(edit, R.id.resource_contact_phone));
            // The price dialog's price field is set to 900 while the second category keeps 1500,
            // so the total goes from 2300 to 900 + 1500 = 2400.
            MaterialDialog params = dialogAfterClick(edit.findViewById(R.id.resource_price));
            ((EditText) params.getCustomView().findViewById(R.id.price)).setText("900");
            params.getActionButton(DialogAction.POSITIVE).performClick();
            edit.findViewById(R.id.resource_submit).performClick();
        });
        assertEquals(2400, newest().getPrice(), 0);
        // The list row must refresh to the edited price once the edit screen returns.
        waitFor(() -> text(row(page, 0), R.id.resource_price).contains("2400"));

        row(page, 0).findViewById(R.id.delete).performClick();
        // Deletion is seen on the server first: the detail call for the id stops succeeding.
        waitFor(() -> !api().resourceDetail(published.getId(), 0).toBlocking().first().isSuccess());
        // Then the supplier's list must come down to three rows.
        waitFor(() -> ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 3);
    }

    @Test
    public void aResourceWhoseStartHasPassedOpensForEditWithItsFields() {
        Resource resource = api().resourceDetail(500, 0).toBlocking().first().getResult();
        // Sets the start to a day, 86400000 milliseconds, before now, so the start date has
        // already passed.
        resource.setStartDate(System.currentTimeMillis() - 86400000L);
        // Passing the resource under INTENT_RESOURCE opens the publish screen with the resource's
        // fields, as in editing.
        ResourcePublishActivity edit = Robolectric.buildActivity(ResourcePublishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResourcePublishActivity.class)
                        .putExtra("INTENT_RESOURCE", resource)).setup().get();
        // Opening with a past start date shows the input_resource_start_date1 toast at once.
        assertEquals(edit.getString(R.string.input_resource_start_date1), ShadowToast.getTextOfLatestToast());
        assertEquals(resource.getRemark(), text(edit, R.id.resource_note));

        // A long press on the picture asks to delete it, and no click opens the gallery behind it.
        longPress(edit.findViewById(R.id.company_pic_0));
        // The long press shows a dialog with the cancel_order1 text.
        assertEquals(edit.getString(R.string.cancel_order1),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // No started activity means the long press did not also open the gallery.
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void placesArePickedOnTheMapBySearchAndFromTheLists() {
        // Built without extras, so the screen starts with empty fields.
        ResourcePublishActivity publish = Robolectric.setupActivity(ResourcePublishActivity.class);
        publish.findViewById(R.id.resource_place).performClick();
        startedForResult(publish, SelectPlaceMapActivity.class, map -> {
            // The map first lists the place nearest its starting position, 张江高科技园区.
            waitFor(() -> text(row(map, 0), R.id.poi_name).equals(ZHANGJIANG));
            ((MapView) map.findViewById(R.id.bmapView)).getMap().performMapClick(new LatLng(31.19, 121.32));
            waitFor(() -> text(row(map, 0), R.id.poi_name).equals(HONGQIAO));

            // The search screen is nested inside the map's turn, and its result returns to the
            // map, which then returns to the publish screen.
            map.findViewById(R.id.search).performClick();
            startedForResult(map, SelectPlaceMapSearchActivity.class, search -> {
                EditText word = (EditText) search.findViewById(R.id.search);
                word.setText("张江");
                // Sending the search editor action starts the search, as the keyboard's search key
                // would.
                word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                waitFor(() -> text(row(search, 0), R.id.poi_name).equals(ZHANGJIANG));
                row(search, 0).performClick();
            });
        });
        assertEquals(ZHANGJIANG, text(publish, R.id.resource_place));

        // A second pick through the city's place list must replace the first place.
        publish.findViewById(R.id.resource_place).performClick();
        startedForResult(publish, SelectPlaceMapActivity.class, map -> {
            map.findViewById(R.id.place_list).performClick();
            // The place list returns to the map, which then opens the sub-place list; both are
            // played in that order inside the map's turn.
            startedForResult(map, SelectPlaceActivity.class, places -> {
                waitFor(() -> text(row(places, 1), R.id.province_city).equals(HONGQIAO));
                row(places, 1).findViewById(R.id.province_city).performClick();
            });
            startedForResult(map, SelectSubPlaceActivity.class,
                    subPlaces -> row(subPlaces, 0).findViewById(R.id.province_city).performClick());
        });
        assertEquals(HONGQIAO, text(publish, R.id.resource_place));
        // The publish screen also shows the sub-place picked, the first sub-place of the chosen
        // place.
        assertEquals("北广场", text(publish, R.id.resource_sub_place));
    }

    @Test
    public void aPublishWithARequiredFieldEmptyOrAnInvalidPhoneIsRefused() {
        ResourcePublishActivity publish = Robolectric.setupActivity(ResourcePublishActivity.class);
        Object before = ShadowDialog.getLatestDialog();
        // A long press on a slot with no picture opens no dialog, so the latest dialog stays the
        // same one.
        publish.findViewById(R.id.company_pic_0).performLongClick();
        assertEquals(before, ShadowDialog.getLatestDialog());

        // Submit refuses in a fixed order: the start date first, then the place, then the contact
        // phone, then the parameters. Each step fills exactly the field the previous toast asked
        // for.
        submit(publish, R.string.input_resource_start_date);
        pickTomorrow(publish);
        submit(publish, R.string.input_resource_place);

        publish.findViewById(R.id.resource_place).performClick();
        startedForResult(publish, SelectPlaceMapActivity.class, map -> row(map, 0).performClick());
        ((EditText) publish.findViewById(R.id.resource_contact_phone)).setText("12345");
        submit(publish, R.string.input_resource_contact);
        ((EditText) publish.findViewById(R.id.resource_contact_phone)).setText("13900000009");
        submit(publish, R.string.input_resource_param);
        // After every refusal the publish screen stays open.
        assertFalse(publish.isFinishing());
    }
}
