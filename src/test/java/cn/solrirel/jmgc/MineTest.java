/*
 * Tests the mine tab and the pages it opens against the shared backend, by driving the screens and
 * then reading back either the screen or the server through ServerAPI. Members are signed up fresh
 * for each test and signed in by storing them in AccountManager's member preference. The buyer
 * with a confirmed, paid, finished and commented order is built on first use and reused by the
 * bill, comment and notice tests. Picture steps answer the started gallery and crop activities
 * with a small generated PNG. Lists are measured and laid out by hand before their rows are read,
 * and asynchronous results are awaited with waitFor.
 */
package cn.solrirel.jmgc;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.solrirel.jmgc.data.ServerAPI;
import cn.solrirel.jmgc.fragment.MineFragment;
import cn.solrirel.jmgc.model.Comment;
import cn.solrirel.jmgc.model.Member;
import cn.solrirel.jmgc.model.MemberApplyPo;
import cn.solrirel.jmgc.model.Order;
import cn.solrirel.jmgc.model.Pic;
import cn.solrirel.jmgc.model.Resource;
import cn.solrirel.jmgc.model.request.CompanyReq;
import cn.solrirel.jmgc.model.request.OrderConfirmReq;
import cn.solrirel.jmgc.model.request.OrderSubmitReq;
import cn.solrirel.jmgc.util.SharedPreferencesUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.soundcloud.android.crop.Crop;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import javax.imageio.ImageIO;

import backend.Backend;

import static cn.solrirel.jmgc.AccountTest.longPress;
import static cn.solrirel.jmgc.AccountTest.newPhone;
import static cn.solrirel.jmgc.AccountTest.signUp;
import static cn.solrirel.jmgc.AccountTest.type;
import static cn.solrirel.jmgc.AccountTest.waitForToast;
import static cn.solrirel.jmgc.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab and its pages, through the screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * A buyer whose order of resource 500 was confirmed, paid, finished and commented on; made once.
     */
    private static Member buyer;
    /**
     * Shared with the class; its issued codes and payment marking are used while setting members
     * up.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.backend();
    }

    private static ServerAPI api() {
        return JmgcApplication.getServerAPI();
    }

    private static Member signedIn(Member member) {
        // Storing the member in the preference is how these tests sign in without the sign-in
        // screen.
        AccountManager.getInstance().getMemberPref().set(member);
        return member;
    }

    private static Member signedInBuyerWithACommentedOrder() {
        // Built on first use, so the order and the comment exist once whichever of the tests that
        // use it runs first.
        if (buyer == null) {
            Member member = signUp(backend, newPhone(), "secret1");
            Resource resource = api().resourceDetail(500, member.getId()).toBlocking().first().getResult();
            // The order is for resource 500, submitted by the new member with zeros and an empty
            // string for the remaining fields.
            Order order = api().submitOrder(new OrderSubmitReq(resource, member.getId(), 0, 0, ""))
                    .toBlocking().first().getResult();
            OrderConfirmReq confirm = new OrderConfirmReq();
            // The confirm is sent as the resource's owner, with price 800; that is the amount the
            // bill test later expects as spending.
            confirm.setMemberId(resource.getMemberId());
            confirm.setOrderId(order.getOrderId());
            confirm.setConfirmPrice(800);
            api().orderConfirm(confirm).toBlocking().first();
            // There is no API call for payment here, so the backend is marked paid directly before
            // the order is finished.
            backend.markPaid(order.getOrderId());
            api().orderConfirmFinish(order.getOrderId()).toBlocking().first();
            Comment comment = new Comment();
            comment.setMemberId(member.getId());
            comment.setOrderId(order.getOrderId());
            comment.setStar(5);
            comment.setCotent("Well run");
            // A five-star comment on the finished order, which is the one the comment list shows
            // later.
            api().sendComment(comment).toBlocking().first();
            buyer = member;
        }
        return signedIn(buyer);
    }

    private static Activity openTab(int page) {
        Application app = RuntimeEnvironment.getApplication();
        // ARG_PAGE picks the starting tab: these tests use 3 for mine and 2 for the notices.
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("ARG_PAGE", page))
                .setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Measuring and laying out at a fixed 720 by 2000 pixels creates row views, so getChildAt
        // can reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list;
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) laidOut(list).getChildAt(row).findViewById(id)).getText().toString();
    }

    private static File picture() throws IOException {
        // The file is placed in the app's cache directory, which is why the clear-cache test
        // expects it to be gone.
        File file = File.createTempFile("picture", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        // A blank 8 by 8 RGB image is enough to be read as a picture.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * Picks the gallery in the app's picture dialog and answers the gallery with a picture.
     */
    private static void pickFromGallery(Activity activity) throws IOException {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog's list is laid out first so that it has a row, and the first row is clicked.
        laidOut(dialog.getRecyclerView()).getChildAt(0).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        // The gallery is answered with a file Uri to the new PNG, as if a picture had been chosen.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
    }

    @Test
    public void theMinePageShowsTheMemberFromTheServerAndOpensItsEntries() {
        Member member = signedIn(signUp(backend, newPhone(), "secret1"));
        Activity main = openTab(3);
        // A new member has no company name, so the nickname field shows the phone.
        assertEquals(member.getPhone(), text(main, R.id.nickName));
        assertEquals(main.getString(R.string.member_verified_no), text(main, R.id.verify_state));

        member.setCompanyName("Pudong Cranes");
        api().editCompany(member).toBlocking().first();
        // The mine fragment is told to refresh by hand, so that it reloads the member the server
        // now holds.
        for (Fragment fragment : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                ((MineFragment) fragment).refreshUserInfo();
            }
        }
        // After the refresh, the company name takes the phone's place as the nickname.
        waitFor(() -> "Pudong Cranes".equals(text(main, R.id.nickName)));

        // Entries and pages are matched by index: each click must start the class at the same
        // position.
        int[] entries = {R.id.login_user_area, R.id.my_history, R.id.my_comment, R.id.user_feedback, R.id.about_us};
        Class<?>[] pages = {SettingActivity.class, MyBillFilterActivity.class, MyCommentActivity.class,
                FeedbackActivity.class, AboutActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(pages[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // My publish first shows a dialog, and its positive button opens the apply page.
        main.findViewById(R.id.my_publish).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(ApplyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The call permission is granted first, so the contact entry starts ACTION_CALL directly.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.findViewById(R.id.contact_us).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + main.getString(R.string.contact_phone_number), call.getDataString());
        // AboutActivity is also set up on its own, so its setup code runs in the test.
        Robolectric.setupActivity(AboutActivity.class);
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws IOException {
        File cached = picture();
        Activity main = openTab(3);
        main.findViewById(R.id.clear_cache).performClick();
        // Clearing the cache deletes the file made in the cache directory before the tab opened.
        assertFalse(cached.exists());
        // The success toast is already shown when the click returns, with no wait.
        assertEquals(main.getString(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCompanyProfileIsSavedWithItsCroppedLogoAndPictures() throws IOException {
        Member member = signedIn(signUp(backend, newPhone(), "secret1"));
        // The phone stored at sign-in is shown as the contact and saved as it.
        SharedPreferencesUtils.save(RuntimeEnvironment.getApplication(), "phone", member.getPhone());
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        type(activity, R.id.company_name, "Pudong Cranes");
        type(activity, R.id.company_desc, "Cranes for hire");
        activity.findViewById(R.id.company_pic_0).performClick();
        pickFromGallery(activity);
        activity.findViewById(R.id.company_logo_group).performClick();
        pickFromGallery(activity);
        // After the logo's gallery answer a crop is requested, and it is answered with the same
        // output Uri the app asked for.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_CROP, crop.requestCode);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra(MediaStore.EXTRA_OUTPUT, crop.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT)));

        // Save uploads the pictures and finishes the activity once the server replies.
        shadowOf(activity).clickMenuItem(R.id.save);
        waitFor(activity::isFinishing);
        Member saved = AccountManager.getInstance().getCurrentMember();
        assertEquals("Pudong Cranes", saved.getCompanyName());
        assertEquals(member.getPhone(), saved.getContactType());
        // The uploaded logo and picture come back as URLs on the local backend.
        assertTrue(saved.getCompanyLogo().startsWith("http://127.0.0.1"));
        assertTrue(saved.getMemberPicPos().get(0).getUrl().startsWith("http://127.0.0.1"));
        // Reading the company back from the server shows that the description and both picture
        // URLs were saved, not only kept on the device.
        Member onServer = api().company(new CompanyReq(saved)).toBlocking().first().getResult();
        assertEquals("Cranes for hire", onServer.getIntroduction());
        assertEquals(saved.getCompanyLogo(), onServer.getCompanyLogo());
        assertEquals(saved.getMemberPicPos().get(0).getUrl(), onServer.getMemberPicPos().get(0).getUrl());
    }

    @Test
    public void aLongPressOnACompanyPictureAsksToRemoveItAndOpensNothingElse() {
        Member member = signUp(backend, newPhone(), "secret1");
        Pic pic = new Pic();
        pic.setUrl("http://127.0.0.1/files/logo.png");
        member.setMemberPicPos(new ArrayList<>());
        member.getMemberPicPos().add(pic);
        signedIn(member);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        // A long press on the first company picture, which is set in the member's picture list
        // above.
        longPress(activity.findViewById(R.id.company_pic_0));
        assertEquals(activity.getString(R.string.cancel_order1),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // No activity starts, so the long press does not also act as a click that opens the
        // gallery.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Fills the application with a WeChat payout account and the given document photos, sends it
     * and answers what the server then holds.
     */
    private static MemberApplyPo apply(int... documents) throws IOException {
        Member member = signedIn(signUp(backend, newPhone(), "secret1"));
        ApplyActivity activity = Robolectric.setupActivity(ApplyActivity.class);
        type(activity, R.id.company_name, "Pudong Cranes");
        type(activity, R.id.company_address, "1 Zhangjiang Road");
        type(activity, R.id.company_person, "Wang");
        type(activity, R.id.company_call, member.getPhone());
        // The payout account is set on its own page, opened for a result whose data is passed back
        // by hand.
        activity.findViewById(R.id.company_money_account).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        PayAccountActivity payAccount = Robolectric.buildActivity(PayAccountActivity.class, started.intent).setup().get();
        ((RadioButton) payAccount.findViewById(R.id.account_wechat)).setChecked(true);
        type(payAccount, R.id.account, "wx-pudong");
        payAccount.findViewById(R.id.submit).performClick();
        shadowOf(activity).receiveResult(started.intent, shadowOf(payAccount).getResultCode(),
                shadowOf(payAccount).getResultIntent());
        // The chosen account then shows in the apply form's field.
        assertEquals("wx-pudong", text(activity, R.id.company_money_account));
        // Each given document view is filled through the gallery in turn.
        for (int document : documents) {
            activity.findViewById(document).performClick();
            pickFromGallery(activity);
        }
        activity.findViewById(R.id.submit).performClick();
        waitFor(activity::isFinishing);
        // A successful submit finishes the activity with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The application is read back from the member's company record on the server.
        return api().company(new CompanyReq(member)).toBlocking().first().getResult().getMemberApplyPo();
    }

    @Test
    public void anApplicationReachesTheServerWithItsAccountAndDocuments() throws IOException {
        // All four document views are filled, so each of the four document fields has an uploaded
        // URL.
        MemberApplyPo apply = apply(R.id.zhengjian_f, R.id.zhengjian_b, R.id.yinyezhizhao, R.id.jyxk);
        assertTrue(apply.isVerifying());
        assertEquals(MemberApplyPo.ACCOUNT_TYPE_WECHAT, apply.getType());
        assertEquals("wx-pudong", apply.getAccount());
        for (String document : new String[]{apply.getIdCardFront(), apply.getIdCardBack(),
                apply.getCompanyBusinessLicense(), apply.getCompanyLicense()}) {
            assertTrue(document.startsWith("http://127.0.0.1"));
        }
    }

    @Test
    public void anApplicationWithADocumentPhotoMissingIsSentWithoutIt() throws IOException {
        // With R.id.yinyezhizhao left out, the business licence stays null, while the jyxk picture
        // still fills the company licence.
        MemberApplyPo apply = apply(R.id.zhengjian_f, R.id.zhengjian_b, R.id.jyxk);
        assertTrue(apply.getCompanyLicense().startsWith("http://127.0.0.1"));
        assertNull(apply.getCompanyBusinessLicense());
    }

    @Test
    public void billsListByRangeAndTypeWithTheirTotals() {
        signedInBuyerWithACommentedOrder();
        MyBillFilterActivity filter = Robolectric.setupActivity(MyBillFilterActivity.class);
        // Submitting the filter with its default range opens the bill list.
        filter.findViewById(R.id.submit).performClick();
        MyBillActivity activity = Robolectric.buildActivity(MyBillActivity.class, shadowOf(filter).getNextStartedActivity())
                .setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The buyer's only bill is the 800 confirmed on the order, shown with a minus sign, and
        // the spending total is the same 800.
        assertEquals("-" + activity.getString(R.string.price_format, 800.0), rowText(list, 0, R.id.price));
        assertEquals(activity.getString(R.string.bill_spending_format, 800.0), text(activity, R.id.spending));
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // The second tab lists no bills for this buyer.
        waitFor(() -> list.getAdapter().getItemCount() == 0);

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Setting the end date to yesterday should leave out the order made during this run.
        filter.findViewById(R.id.end_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the looper lets the picker's chosen date reach the filter before submit.
        ShadowLooper.idleMainLooper();
        filter.findViewById(R.id.submit).performClick();
        MyBillActivity before = Robolectric.buildActivity(MyBillActivity.class, shadowOf(filter).getNextStartedActivity())
                .setup().get();
        // With that range the spending is 0 and the list is empty.
        waitFor(() -> before.getString(R.string.bill_spending_format, 0.0).equals(text(before, R.id.spending)));
        assertEquals(0, ((RecyclerView) before.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void myCommentsListThoseReceivedAndThoseSent() {
        signedInBuyerWithACommentedOrder();
        MyCommentActivity activity = Robolectric.setupActivity(MyCommentActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // The second tab holds the comment the buyer sent.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Well run", rowText(list, 0, R.id.content));
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(0).select();
        // The first tab, for comments received, is empty for this buyer.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void noticesListTheMembersMessages() {
        signedInBuyerWithACommentedOrder();
        Activity main = openTab(2);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The newest notice is the one sent when the order was confirmed.
        assertEquals("订单已确认", rowText(list, 0, R.id.title));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsNot() {
        signedIn(signUp(backend, newPhone(), "secret1"));
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        // An empty feedback is refused with a toast at once, with no wait for the server.
        activity.findViewById(R.id.submit).performClick();
        assertEquals(activity.getString(R.string.input_feedback), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.content, "More cranes in Nanjing");
        activity.findViewById(R.id.submit).performClick();
        waitForToast(activity.getString(R.string.feedback_success));
        // A sent feedback shows the success toast and closes the page.
        assertTrue(activity.isFinishing());
    }
}
