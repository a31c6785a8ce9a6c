/*
 * Tests the payment screen on orders that are submitted and confirmed through ServerAPI, so each
 * one waits for payment. Each test builds PayActivity with such an order, picks Alipay or WeChat
 * by clicking its row and submits. It then checks either a toast with the order still unpaid, or
 * the PaySuccess flow. The static paid flags on PayTask and WXAPIFactory decide whether a payment
 * succeeds, and the @After reset returns them to unpaid.
 */
package cn.solrirel.jmgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.solrirel.jmgc.model.Order;
import cn.solrirel.jmgc.model.Resource;
import cn.solrirel.jmgc.model.request.OrderConfirmReq;
import cn.solrirel.jmgc.model.request.OrderSubmitReq;
import cn.solrirel.jmgc.wxapi.WXPayEntryActivity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying an order that its supplier confirmed, with each way, unpaid as the billing stand-ins
 * answer and paid as only these tests set them.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @BeforeClass
    public static void startBackend() {
        // Called only to start the backend; the returned object is not kept.
        TestBackend.backend();
    }

    @After
    public void unpaid() {
        // The flags are static, so without this reset a paid test would make later tests pay as
        // well.
        PayTask.paid = false;
        WXAPIFactory.paid = false;
    }

    /**
     * Buyer 2's order of the resource, confirmed by its supplier, so that it waits for payment.
     */
    static Order confirmedOrder(Resource resource) {
        // Submits for member 2 over the resource's own date range, then confirms as the resource's
        // owner with the order's own categories, price and dates, so only the status changes.
        Order order = JmgcApplication.getServerAPI().submitOrder(new OrderSubmitReq(resource, 2,
                resource.getStartDate(), resource.getEndDate(), "")).toBlocking().first().getResult();
        OrderConfirmReq confirm = new OrderConfirmReq();
        confirm.setOrderId(order.getOrderId());
        confirm.setMemberId(resource.getMemberId());
        confirm.setCategories(order.getCategories());
        confirm.setConfirmPrice(order.getPrice());
        confirm.setStartDate(order.getStartDate());
        confirm.setEndDate(order.getEndDate());
        assertTrue(JmgcApplication.getServerAPI().orderConfirm(confirm).toBlocking().first().isSuccess());
        // Re-reads the order so the returned copy carries the waiting-for-payment status instead
        // of the submit-time one.
        return status(order);
    }

    private static Order status(Order order) {
        return JmgcApplication.getServerAPI().orderDetail(order.getOrderId()).toBlocking().first().getResult();
    }

    /**
     * PayActivity on a new confirmed order of the seed resource 500.
     */
    private static PayActivity openPay() {
        // Fetched with 0 as the second argument, whereas OrdersTest passes the buyer's id.
        Resource resource = JmgcApplication.getServerAPI().resourceDetail(500, 0).toBlocking().first().getResult();
        return Robolectric.buildActivity(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PayActivity.class).putExtra("INTENT_ORDER", confirmedOrder(resource))).setup().get();
    }

    /**
     * Submits a new confirmed order with the way whose row is given.
     */
    private static Order pay(int wayRow) {
        PayActivity activity = openPay();
        activity.findViewById(wayRow).performClick();
        activity.findViewById(R.id.submit).performClick();
        // Returns the order the screen was opened with, which status() can re-read from the
        // server.
        return (Order) activity.getIntent().getSerializableExtra("INTENT_ORDER");
    }

    @Test
    public void theOrderCardOpensTheOrderedResource() {
        openPay().findViewById(R.id.resource_view).performClick();
        assertEquals(500, nextStarted().getLongExtra("INTENT_RESOURCE_ID", 0));
    }

    private static void assertUnpaid(Order order, int message) {
        // Waits for any toast, then requires it to be the given message, with the order still
        // waiting for payment.
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(message), ShadowToast.getTextOfLatestToast());
        assertEquals(Order.STATE_WAIT_PAY, status(order).getStatus());
    }

    /**
     * The next screen started, anywhere in the app, once it is.
     */
    private static Intent nextStarted() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Peeks first so that the wait does not consume the intent; the queue is the whole
        // application's, not one activity's.
        TestBackend.waitFor(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /**
     * PaySuccessActivity tells the order lists, and leads back to the main screen's order tab.
     */
    private static void assertPaySuccessTellsTheOrderLists(Intent paySuccess) {
        assertEquals(PaySuccessActivity.class.getName(), paySuccess.getComponent().getClassName());
        PaySuccessActivity activity = Robolectric.buildActivity(PaySuccessActivity.class, paySuccess).setup().get();
        // Building the screen sends the success broadcast; index 0 is the first broadcast the test
        // recorded.
        assertEquals(PaySuccessActivity.ACTION_SUCCESS,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        // Navigating up starts MainActivity on page 1, the order tab.
        activity.onSupportNavigateUp();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("ARG_PAGE", 0));
    }

    @Test
    public void alipayUnpaidLeavesTheOrderToPay() {
        // Without the flag, Alipay answers unpaid and the screen shows the cancel message.
        assertUnpaid(pay(R.id.ali_pay_group), R.string.pay_cancel);
    }

    @Test
    public void alipayPaidOpensPaySuccess() {
        PayTask.paid = true;
        pay(R.id.ali_pay_group);
        assertPaySuccessTellsTheOrderLists(nextStarted());
    }

    @Test
    public void weChatUnpaidLeavesTheOrderToPay() {
        // Unpaid through WeChat shows the install-WeChat message instead of the cancel one.
        assertUnpaid(pay(R.id.wechat_pay_group), R.string.install_we_chat);
    }

    @Test
    public void weChatPaidReachesTheEntryActivityWhichOpensPaySuccess() {
        WXAPIFactory.paid = true;
        pay(R.id.wechat_pay_group);
        // A paid WeChat request starts WXPayEntryActivity rather than PaySuccessActivity; building
        // that entry screen is what starts PaySuccessActivity.
        Intent entry = nextStarted();
        assertEquals(WXPayEntryActivity.class.getName(), entry.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, entry).setup();
        assertPaySuccessTellsTheOrderLists(nextStarted());
    }
}
