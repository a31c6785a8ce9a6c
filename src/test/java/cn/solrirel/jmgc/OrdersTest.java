/*
 * Drives the buyer's and the supplier's order screens under Robolectric against the test backend.
 * Each test places fresh orders through ServerAPI and moves them to a chosen status with order().
 * It then opens a list screen, binds rows through the list's own adapter, and taps row actions and
 * their dialogs. Results are checked both on screen and by re-reading the order from the server.
 * Because every order is new, a test that places two orders expects the second one at position 0
 * and the first at position 1. signIn must run before a screen is built, so that the screen runs
 * as that member.
 */
package cn.solrirel.jmgc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.solrirel.jmgc.data.ServerAPI;
import cn.solrirel.jmgc.fragment.OrderListFragment;
import cn.solrirel.jmgc.model.AuthInfo;
import cn.solrirel.jmgc.model.Comment;
import cn.solrirel.jmgc.model.Order;
import cn.solrirel.jmgc.model.request.NoticePageReq;
import cn.solrirel.jmgc.model.request.OrderConfirmReq;
import cn.solrirel.jmgc.model.request.OrderReq;
import cn.solrirel.jmgc.model.request.OrderSubmitReq;
import cn.solrirel.jmgc.model.response.BaseServerRes;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

import static cn.solrirel.jmgc.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The orders as the buyer and the supplier work them on their screens, against the backend
 * stand-in: each list shows an order in its state with that state's actions, and each action moves
 * the order on the server. Orders are placed afresh, so the newest is the list's first row.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Member id under which orders are submitted and comments are read back; it is also passed
     * when fetching resource 500.
     */
    private static final long BUYER = 2;

    /**
     * Kept so order() can mark orders paid directly on the backend, without going through a
     * payment screen.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.backend();
    }

    private static ServerAPI api() {
        return JmgcApplication.getServerAPI();
    }

    private static void signIn(String phone, String password) {
        AuthInfo info = new AuthInfo();
        info.setPhone(phone);
        info.setPassword(password);
        // Blocks on the login call and stores the member it returns in AccountManager's member
        // preference; the screen helpers call this before building their activity.
        AccountManager.getInstance().getMemberPref().set(api().login(info).toBlocking().first().getResult().getMember());
    }

    /**
     * A new order of the buyer's, taken to the status on the server.
     */
    private static Order order(int status) {
        // Submits resource 500 for the buyer with both dates 0 and an empty remark. The returned
        // object keeps its submit-time fields, so the steps below do not update its status; tests
        // re-read the server copy through server() when they check status.
        Order order = api().submitOrder(new OrderSubmitReq(api().resourceDetail(500, BUYER).toBlocking().first()
                .getResult(), BUYER, 0, 0, "")).toBlocking().first().getResult();
        long id = order.getOrderId();
        // A cancelled order only gets this call, since both range checks below stop short of
        // STATE_CANCEL.
        if (status == Order.STATE_CANCEL) {
            api().orderCancel(new OrderReq(id)).toBlocking().first();
        }
        // Every in-progress status from waiting for payment upward needs the confirmation, made as
        // member 1 at the submitted price, so the price stays as it was.
        if (status >= Order.STATE_WAIT_PAY && status < Order.STATE_CANCEL) {
            OrderConfirmReq req = new OrderConfirmReq();
            req.setOrderId(id);
            req.setMemberId(1);
            req.setConfirmPrice(order.getPrice());
            api().orderConfirm(req).toBlocking().first();
        }
        // From waiting for construction upward, the order is also marked paid on the backend after
        // the confirmation above. For example, STATE_WAIT_CONSTRUCT goes submit, confirm, paid.
        if (status >= Order.STATE_WAIT_CONSTRUCT && status < Order.STATE_CANCEL) {
            backend.markPaid(id);
        }
        // The finish confirmation comes last, after whichever confirm and paid steps the checks
        // above applied.
        if (status == Order.STATE_WAIT_COMMENT) {
            api().orderConfirmFinish(id).toBlocking().first();
        }
        return order;
    }

    /**
     * The order as the server has it; a deleted one is no longer found.
     */
    private static Order server(Order order) {
        BaseServerRes<Order> res = api().orderDetail(order.getOrderId()).toBlocking().first();
        // Any failed response counts as absent, so tests can wait for null after a delete.
        return res.isSuccess() ? res.getResult() : null;
    }

    private static Activity buyerOrders() {
        signIn("13800000002", "buyer123");
        return Robolectric.buildActivity(AllConsumesOrderActivity.class).setup().get();
    }

    /**
     * The row at the position, made and bound by the list's own adapter, once the list has it.
     */
    private static View row(View page, int position) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view);
        // Waits until the adapter holds more than position items, because the list's data can
        // arrive after the screen is set up.
        waitFor(() -> list.getAdapter().getItemCount() > position);
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder is created and bound on each call instead of reading laid-out children, so
        // the view matches the adapter's current data at that position. Taps on it reach whatever
        // handlers the binding attached, and views from earlier calls are not refreshed.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String state(View page, int position) {
        return ((TextView) row(page, position).findViewById(R.id.order_state)).getText().toString();
    }

    private static boolean shows(View row, int action) {
        // The row's layout must contain the action id, otherwise findViewById returns null and
        // this throws.
        return row.findViewById(action).getVisibility() == View.VISIBLE;
    }

    /**
     * Taps an action of the row and agrees to the dialog it opens.
     */
    private static void tapAndConfirm(View page, int position, int action) {
        // The dialog showing before the tap is remembered so that the wait ends only when the tap
        // opens a new one, not on a dialog left over from an earlier step.
        Object before = ShadowDialog.getLatestDialog();
        row(page, position).findViewById(action).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void buyerCancelsPaysAndDeletesByState() {
        // waitPay is placed second, so it is newer and sits at row 0; waitConfirm is at row 1.
        Order waitConfirm = order(Order.STATE_WAIT_CONFIRM);
        Order waitPay = order(Order.STATE_WAIT_PAY);
        Activity activity = buyerOrders();
        View page = activity.findViewById(R.id.contentFrame);

        assertEquals(activity.getString(R.string.order_wait_pay), state(page, 0));
        assertTrue(shows(row(page, 0), R.id.action_pay) && shows(row(page, 0), R.id.action_cancel));
        // An order still waiting for confirmation can be cancelled but not paid.
        assertTrue(!shows(row(page, 1), R.id.action_pay) && shows(row(page, 1), R.id.action_cancel));

        row(page, 0).findViewById(R.id.action_pay).performClick();
        // Paying starts PayActivity with the order as the extra; it is compared by equals against
        // the submitted order.
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(waitPay, pay.getSerializableExtra("INTENT_ORDER"));

        // After the cancel is confirmed, row 1 switches to the cancelled label and then offers
        // delete, which removes the order from the server.
        tapAndConfirm(page, 1, R.id.action_cancel);
        waitFor(() -> activity.getString(R.string.order_has_cancel).equals(state(page, 1)));
        assertEquals(Order.STATE_CANCEL, server(waitConfirm).getStatus());

        tapAndConfirm(page, 1, R.id.action_delete);
        waitFor(() -> server(waitConfirm) == null);
    }

    @Test
    public void buyerAsksRefundOrConfirmsFinished() {
        // finish is placed second, so it is row 0 and refund is row 1. Both wait for construction,
        // so each row offers refund and complaint.
        Order refund = order(Order.STATE_WAIT_CONSTRUCT);
        Order finish = order(Order.STATE_WAIT_CONSTRUCT);
        View page = buyerOrders().findViewById(R.id.contentFrame);
        assertTrue(shows(row(page, 0), R.id.action_refund) && shows(row(page, 0), R.id.action_complain));

        tapAndConfirm(page, 0, R.id.action_confirm_finish);
        waitFor(() -> server(finish).getStatus() == Order.STATE_WAIT_COMMENT);
        // The refund tap on row 1 assumes the finish on row 0 left the order of the rows
        // unchanged.
        tapAndConfirm(page, 1, R.id.action_refund);
        waitFor(() -> server(refund).getStatus() == Order.STATE_WAIT_RETURN);
    }

    @Test
    public void refusedActionShowsServerMessage() {
        Order order = order(Order.STATE_WAIT_CONFIRM);
        View page = buyerOrders().findViewById(R.id.contentFrame);
        // Binding row 0 first makes the list hold the order while it still waits for confirmation,
        // before the server-side cancel below makes that state stale.
        row(page, 0);
        // Cancelled elsewhere meanwhile: the row still offers to cancel it.
        api().orderCancel(new OrderReq(order.getOrderId())).toBlocking().first();

        tapAndConfirm(page, 0, R.id.action_cancel);
        // The server's refusal reaches the user as a toast carrying the server's own message text.
        waitFor(() -> "订单当前状态不能进行此操作".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rowOpensOrderDetail() {
        Order order = order(Order.STATE_WAIT_CONFIRM);
        Activity activity = buyerOrders();
        // Tapping the row starts the detail screen. Its intent is then used to build that screen,
        // whose number and party fields fill in once the detail has loaded.
        row(activity.findViewById(R.id.contentFrame), 0).performClick();

        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView number = (TextView) detail.findViewById(R.id.order_number);
        waitFor(() -> number.getText().toString().contains(order.getOrderNumber()));
        assertTrue(((TextView) detail.findViewById(R.id.order_party)).getText().toString()
                .contains(order.getSupplier().getName()));
    }

    /**
     * Opens the screen that the row's action starts, writes the text, adds a picture from the
     * gallery and submits; the screen closes with RESULT_OK.
     */
    private static void publish(Class<? extends Activity> screenClass, int action, String text) throws Exception {
        // Signs the buyer in again and binds row 0, the order the calling test has just placed.
        Activity orders = buyerOrders();
        row(orders.findViewById(R.id.contentFrame), 0).findViewById(action).performClick();
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(screenClass.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screenClass, intent).setup().get();
        ShadowActivity screen = shadowOf(activity);
        ((EditText) activity.findViewById(R.id.content)).setText(text);

        // The first picture slot opens a choice dialog. Its list is measured and laid out by hand
        // so that getChildAt(0) has a child view to tap.
        activity.findViewById(R.id.pic_0).performClick();
        RecyclerView choices = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        choices.measure(0, 0);
        choices.layout(0, 0, 500, 500);
        choices.getChildAt(0).performClick();
        // A three-byte temporary file is returned as the result of the activity that the first
        // choice started, in the way a gallery pick would be.
        File picture = File.createTempFile("site", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));

        activity.findViewById(R.id.submit).performClick();
        // The screen finishes itself after a successful submit; the wait covers the time the
        // request takes.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, screen.getResultCode());
    }

    @Test
    public void commentReachesServerWithPicture() throws Exception {
        Order order = order(Order.STATE_WAIT_COMMENT);
        publish(CommentPublishActivity.class, R.id.action_comment, "Good work");

        // Takes the first comment in the buyer's sent-comment list as the one just published.
        Comment comment = api().sendCommentList(new NoticePageReq(BUYER, 24, 1)).toBlocking().first()
                .getList().iterator().next();
        assertEquals(order.getOrderId(), comment.getOrderId());
        assertEquals("Good work", comment.getCotent());
        // publish never sets a star count, so 5 is what the comment screen submits when it is left
        // untouched.
        assertEquals(5, comment.getStar());
        assertEquals(BUYER, comment.getMemberId());
        // A URL starting with http shows that the picture was uploaded and replaced by a server
        // address, rather than kept as the local file URI.
        assertTrue(comment.getMemberEvaluactionPicPos().get(0).getUrl().startsWith("http"));
        assertEquals(Order.STATE_SUCCESS, server(order).getStatus());
    }

    @Test
    public void complaintReachesServerWithPicture() throws Exception {
        Order order = order(Order.STATE_WAIT_CONSTRUCT);
        publish(ComplainPublishActivity.class, R.id.action_complain, "Came late");

        Order complained = server(order);
        // A complaint moves an order that is waiting for construction into the complaint status,
        // storing the text and the uploaded picture.
        assertEquals(Order.STATE_COMPLAINT, complained.getStatus());
        assertEquals("Came late", complained.getComplaintContent());
        assertTrue(complained.getComplaintPics().get(0).startsWith("http"));
    }

    @Test
    public void supplierConfirmsEditsAndDeletes() {
        Order order = order(Order.STATE_WAIT_CONFIRM);
        signIn("13800000001", "supplier123");
        SupplierOrderActivity activity = Robolectric.buildActivity(SupplierOrderActivity.class).setup().get();
        // The last OrderListFragment found among the activity's fragments is used; if there were
        // none, getView below would throw.
        OrderListFragment orders = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderListFragment) {
                orders = (OrderListFragment) fragment;
            }
        }
        View page = orders.getView();
        assertTrue(shows(row(page, 0), R.id.action_confirm_order));

        // Confirming with 900 sets the price and moves the order to waiting for payment. Only once
        // the row shows the edit action can the price be changed again.
        setPriceAndConfirm(page, R.id.action_confirm_order, "900");
        waitFor(() -> server(order).getStatus() == Order.STATE_WAIT_PAY && server(order).getPrice() == 900);
        waitFor(() -> shows(row(page, 0), R.id.action_edit_order));
        setPriceAndConfirm(page, R.id.action_edit_order, "950");
        waitFor(() -> server(order).getPrice() == 950);

        // The cancel happens on the server behind the list, so the presenter is asked to reload
        // before the row can offer delete.
        api().orderCancel(new OrderReq(order.getOrderId())).toBlocking().first();
        orders.getPresenter().requestPageData();
        waitFor(() -> shows(row(page, 0), R.id.action_delete));
        tapAndConfirm(page, 0, R.id.action_delete);
        waitFor(() -> server(order) == null);
    }

    /**
     * Opens the order confirm dialog from the row, sets the price of its first category and
     * confirms.
     */
    private static void setPriceAndConfirm(View page, int action, String price) {
        // As in tapAndConfirm, the earlier dialog is remembered so that the newly opened one is
        // detected; the price field sits in the dialog's custom view.
        Object before = ShadowDialog.getLatestDialog();
        row(page, 0).findViewById(action).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.price)).setText(price);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }
}
