/*
 * Drives the resource detail screen under Robolectric and checks the fields it shows, the picture
 * banner and gallery, the supplier and comment pages, following a place, calling, and ordering.
 * Each test opens the screen with openDetail, which builds the activity from an intent carrying
 * the resource id and then waits for the comment count view. The picture test and the supplier
 * test share one extra resource that ninePictureResourceWithComment builds on first use and caches
 * in a static field, so its publish, order and comment round trip runs at most once per class run.
 * The ordering tests go through orderDialog, which uses pickDate for both dates before pressing
 * the dialog's positive button.
 */
package cn.solrirel.jmgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.solrirel.jmgc.model.Comment;
import cn.solrirel.jmgc.model.Member;
import cn.solrirel.jmgc.model.Order;
import cn.solrirel.jmgc.model.Pic;
import cn.solrirel.jmgc.model.Resource;
import cn.solrirel.jmgc.model.request.CityPageReq;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The detail page of a resource, against the backend stand-in: seed resource 500 of supplier 1 at
 * place 100; buyer 2 signs in where a job needs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ResourceDetailActivityTest {
    /**
     * CITY is the city the nine-picture copy is published in, and the city whose followed places
     * followed() reads.
     */
    private static final long RESOURCE = 500, SUPPLIER = 1, BUYER = 2, PLACE = 100, CITY = 10;

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        // The backend is kept in a field because the comment setup marks an order paid directly on
        // it rather than through the server API.
        backend = TestBackend.backend();
    }

    /**
     * Stores a member with only its id set in the member preference, which the screens then read
     * as the signed-in account.
     */
    static void signIn(long memberId) {
        Member member = new Member();
        member.setId(memberId);
        AccountManager.getInstance().getMemberPref().set(member);
    }

    /**
     * Builds the activity from an intent that names it and carries the id under the key. setup()
     * runs create, start and resume and makes it visible before the activity is returned.
     */
    static <T extends android.app.Activity> T open(Class<T> type, String key, long id) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra(key, id)).setup().get();
    }

    private static ResourceDetailActivity openDetail(long resourceId) {
        ResourceDetailActivity activity = open(ResourceDetailActivity.class, "INTENT_RESOURCE_ID", resourceId);
        // Waits until the comment count view can be found. Callers only look up other views after
        // that.
        TestBackend.waitFor(() -> activity.findViewById(R.id.comment_count) != null);
        return activity;
    }

    /**
     * Reads a view's text as a string; the id must name a TextView, or the cast throws.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Id of the nine-picture resource once it has been made; 0 means it has not been made yet in
     * this class run.
     */
    private static long commented;

    /**
     * A copy of the seed resource with nine pictures, published once, with a comment on a finished
     * order of it.
     */
    private static long ninePictureResourceWithComment() {
        // Later calls reuse the cached resource instead of publishing and commenting again.
        if (commented != 0) {
            return commented;
        }
        // Takes the seed resource, read through a blocking first emission, as the template for the
        // copy.
        Resource resource = JmgcApplication.getServerAPI().resourceDetail(RESOURCE, 0).toBlocking().first().getResult();
        List<Pic> pics = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            // Every picture reuses the first seed picture's URL with its own query suffix, ?0
            // through ?8. The nine URLs differ, each picture 64 by 48.
            pics.add(new Pic(resource.getResourcesPicPoList().get(0).getUrl() + "?" + i, 64, 48));
        }
        // Clearing the id and setting CITY make the publish call return a separate resource. The
        // result replaces the local object, so the new id is the one cached below.
        resource.setId(0);
        resource.setCityId(CITY);
        resource.setResourcesPicPoList(pics);
        resource = JmgcApplication.getServerAPI().resourcePublish(resource).toBlocking().first().getResult();

        // The order must be confirmed, then paid on the backend, then finished through the API,
        // and only then commented on. The comment names this order's id.
        Order order = PayActivityTest.confirmedOrder(resource);
        backend.markPaid(order.getOrderId());
        JmgcApplication.getServerAPI().orderConfirmFinish(order.getOrderId()).toBlocking().first();
        Comment comment = new Comment();
        comment.setMemberId(BUYER);
        comment.setOrderId(order.getOrderId());
        comment.setStar(5);
        comment.setCotent("Punctual and careful");
        // Asserting success here makes a refused comment fail at its cause, not later as a missing
        // comment text on the screen.
        assertTrue(JmgcApplication.getServerAPI().sendComment(comment).toBlocking().first().isSuccess());
        // The id is cached only after every step has passed. If a step throws, the next call
        // starts the whole setup again.
        commented = resource.getId();
        return commented;
    }

    @Test
    public void detailShowsTheServersPartsAndPagesThroughAllPictures() {
        ResourceDetailActivity activity = openDetail(ninePictureResourceWithComment());
        // Waits for the comment sent in the setup to show, which also means the rest of the detail
        // has loaded.
        TestBackend.waitFor(() -> text(activity, R.id.content).equals("Punctual and careful"));

        assertEquals("吊车", text(activity, R.id.resource_categories));
        assertEquals("¥800.00", text(activity, R.id.price));
        assertEquals("张江高科技园区", text(activity, R.id.resource_place));
        assertEquals("25吨吊车，含司机", text(activity, R.id.resource_note));
        assertEquals("申城吊装工程有限公司", text(activity, R.id.company_name));
        // One comment was sent, so the count text is the show_all_comment string formatted with 1.
        assertEquals(activity.getString(R.string.show_all_comment, 1), text(activity, R.id.comment_count));

        // The ninth picture has no thumbnail; every cover stays over its thumbnail.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.convenientBanner)).getChildAt(0);
        // Index 8 is the ninth picture. The jump is made without smooth scrolling, so no animation
        // has to run out.
        pager.setCurrentItem(8, false);
        TestBackend.waitFor(() -> shownPage(pager) != null);
        // The cover view resource_pic_7_c must stay visible while the ninth page is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.resource_pic_7_c).getVisibility());

        // A tap on the shown picture opens the gallery on all nine.
        shownPage(pager).performClick();
        // getNextStartedActivity removes the intent it returns, so it is read once and reused
        // below.
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(9, gallery.getStringArrayListExtra("KEY_IMAGES").size());
        // The gallery is built from that same intent, so its pager count shows whether all nine
        // URLs reached it.
        JmFulImageGalleryActivity galleryActivity = Robolectric.buildActivity(JmFulImageGalleryActivity.class, gallery)
                .setup().get();
        assertEquals(9, ((ViewPager) galleryActivity.findViewById(R.id.gallery_pager)).getAdapter().getCount());
        assertEquals(activity.getString(R.string.resource_pic), text(galleryActivity, R.id.toolbar_title));
    }

    /**
     * Returns the child whose left edge equals the pager's scroll offset, that is the page in
     * view. Pages not yet laid out have width 0 and are skipped, so this returns null until the
     * page is laid out, which the caller waits for. If pages were 360 pixels wide, item 8 would
     * sit at left 2880 and match a scroll of 2880.
     */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getWidth() > 0 && page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void supplierRowAndCommentsOpenTheSuppliersPages() {
        ResourceDetailActivity activity = openDetail(ninePictureResourceWithComment());
        ((View) activity.findViewById(R.id.inner).getParent()).performClick();
        Intent supplier = shadowOf(activity).getNextStartedActivity();
        assertEquals(SupplierActivity.class.getName(), supplier.getComponent().getClassName());
        // The extra's default is 0, so a missing member id cannot pass as SUPPLIER, which is 1.
        assertEquals(SUPPLIER, supplier.getLongExtra("INTENT_MEMBER_ID", 0));

        SupplierActivity supplierActivity = Robolectric.buildActivity(SupplierActivity.class, supplier).setup().get();
        TestBackend.waitFor(() -> text(supplierActivity, R.id.company_name).equals("申城吊装工程有限公司"));
        assertEquals("吊车、挖掘机出租，十年施工经验。", text(supplierActivity, R.id.supplier_intro));
        ((ViewGroup) supplierActivity.findViewById(R.id.supplier_pics)).getChildAt(0).performClick();
        Intent pictures = shadowOf(supplierActivity).getNextStartedActivity();
        assertEquals(JmFulImageGalleryActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(1, pictures.getStringArrayListExtra("KEY_IMAGES").size());
        supplierActivity.findViewById(R.id.supplier_comments).performClick();
        Intent comments = shadowOf(supplierActivity).getNextStartedActivity();

        SupplierCommentActivity commentActivity = Robolectric.buildActivity(SupplierCommentActivity.class, comments)
                .setup().get();
        TabLayout tabs = (TabLayout) commentActivity.findViewById(R.id.tabs);
        RecyclerView list = (RecyclerView) commentActivity.findViewById(R.id.recycler_view);
        // The first tab's label begins with "All (" once the comments have loaded. The list is
        // read only after that.
        TestBackend.waitFor(() -> tabs.getTabAt(0).getText().toString().startsWith("All ("));
        int all = list.getAdapter().getItemCount();
        assertTrue(all > 0);
        // The count in the first tab's label must equal the number of rows the list holds.
        assertEquals("All (" + all + ")", tabs.getTabAt(0).getText().toString());
        // Selecting the tab at index 3 must leave the list empty; the wait fails if rows stay.
        tabs.getTabAt(3).select();
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void followingThePlacePutsItAmongTheFollowedPlacesAndUnfollowingTakesItOut() {
        // Following needs a signed-in member, and followed() reads the interests of BUYER.
        signIn(BUYER);
        ResourceDetailActivity activity = openDetail(RESOURCE);
        TextView focus = (TextView) activity.findViewById(R.id.focus);
        focus.performClick();
        // The label change to has_focus is what shows the follow request has come back. The server
        // list is checked only after it.
        TestBackend.waitFor(() -> focus.getText().toString().equals(activity.getString(R.string.has_focus)));
        assertTrue(followed().contains(PLACE));

        // A second tap on the same view undoes the follow, and the label returns to add_focus.
        focus.performClick();
        TestBackend.waitFor(() -> focus.getText().toString().equals(activity.getString(R.string.add_focus)));
        assertFalse(followed().contains(PLACE));
    }

    /**
     * Asks interestList with BUYER, 24, 1 and CITY and collects the place id of every interest
     * returned.
     */
    private static List<Long> followed() {
        List<Long> places = new ArrayList<>();
        JmgcApplication.getServerAPI().interestList(new CityPageReq(BUYER, 24, 1, CITY)).toBlocking().first()
                .getResult().forEach(interest -> places.add(interest.getPlaceId()));
        return places;
    }

    @Test
    public void callingDialsTheResourcesContactPhone() {
        // CALL_PHONE is granted before the screen opens, so the tap can lead straight to an
        // ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ResourceDetailActivity activity = openDetail(RESOURCE);
        activity.findViewById(R.id.phone_call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The screen must dial the resource's contact number as a tel: URI.
        assertEquals("tel:13800000001", call.getDataString());
    }

    @Test
    public void orderingWhileSignedOutOpensSignIn() {
        ResourceDetailActivity activity = openDetail(RESOURCE);
        // No signIn is called in this test before the tap.
        activity.findViewById(R.id.submit_order).performClick();
        assertEquals(SignInActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Signs in as BUYER, opens the seed resource and taps order. It then fills the latest dialog
     * with a start day, an end day and the remark "Two days" and presses the positive button. The
     * dialog is returned so callers can check whether it is still showing.
     */
    private static MaterialDialog orderDialog(int startDay, int endDay) {
        signIn(BUYER);
        ResourceDetailActivity activity = openDetail(RESOURCE);
        activity.findViewById(R.id.submit_order).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        pickDate(dialog, R.id.order_start_date, startDay);
        pickDate(dialog, R.id.order_end_date, endDay);
        ((EditText) dialog.findViewById(R.id.order_remark)).setText("Two days");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return dialog;
    }

    /**
     * Assumes the latest dialog is the date picker this tap just opened. Idling the main looper
     * after the confirm lets the picker's result reach the field before the next field is tapped.
     */
    private static void pickDate(Dialog dialog, int id, int day) {
        dialog.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2027, Calendar.MARCH, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * clear() zeroes every field, including hour, minute, second and millisecond, so the result is
     * local midnight. midnight(10) gives the start of day 10 of the month the code fixes, in the
     * default time zone.
     */
    private static long midnight(int dayOfMarch2027) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2027, Calendar.MARCH, dayOfMarch2027);
        return day.getTimeInMillis();
    }

    @Test
    public void anOrderWithTwoDatesReachesPayActivityWithThatOrder() {
        orderDialog(10, 11);
        // The pay screen's start shows on the application's shadow, not the activity's, so the
        // wait and the read both go there.
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        Order order = (Order) pay.getSerializableExtra("INTENT_ORDER");
        // The picked days must arrive as the midnights of those days.
        assertEquals(midnight(10), order.getStartDate());
        assertEquals(midnight(11), order.getEndDate());
        assertEquals("Two days", order.getRemark());
        // A newly sent order must reach the pay screen still waiting for confirmation.
        assertEquals(Order.STATE_WAIT_CONFIRM, order.getStatus());
        assertEquals(RESOURCE, order.getResourceId());
    }

    @Test
    public void anOrderEndingBeforeItStartsIsNotSent() {
        // The end day 10 comes before the start day 11, so the order must be refused.
        MaterialDialog dialog = orderDialog(11, 10);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.order_end_before_start),
                ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // A null next activity means nothing was started, so the order never reached the pay
        // screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
