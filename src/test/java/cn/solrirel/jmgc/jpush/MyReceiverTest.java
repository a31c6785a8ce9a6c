/*
 * Parses a push message with the push SDK and passes it to MessageHelper.process, which posts a
 * notification; the test then fires that notification's content intent and checks which activity
 * is started. The backend is started once for the whole class, before any test runs, so the app's
 * server property is set before MainActivity is built from the captured intent.
 */
package cn.solrirel.jmgc.jpush;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.MessageEntity;
import cn.jpush.android.helpers.MessageHelper;
import cn.solrirel.jmgc.MainActivity;
import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.TestBackend;
import cn.solrirel.jmgc.fragment.MessageFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push shown as a notification (from where the push SDK hands the message on) and opened: MyReceiver opens
 * MainActivity on its messages tab with the push's extras.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.backend();
    }

    @Test
    public void anOpenedNotificationOpensTheMessagesTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The title, content and extras in this JSON come back below: the content as EXTRA_MESSAGE
        // and the extras object, as a string, as EXTRA_EXTRA.
        MessageEntity message = MessageHelper.parse(app,
                "{\"msg_id\":\"1\",\"title\":\"Hello\",\"content\":\"A new order\",\"extras\":{\"orderId\":\"7\"}}",
                "jmgc", "server", "1");
        MessageHelper.process(app, message);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) needs at least one posted notification; if process posted none, this throws
        // IndexOutOfBoundsException before any assertion is reached.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // Sending the PendingIntent only queues the broadcast, so the main looper has to be idled
        // before MyReceiver's handling, and so its activity start, has happened.
        shown.contentIntent.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // getNextStartedActivity gives null if nothing was started, and the next line then fails
        // with a NullPointerException.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The default of 0 means a missing ARG_PAGE extra fails the check instead of passing by
        // accident.
        assertEquals(2, started.getIntExtra("ARG_PAGE", 0));
        assertEquals("A new order", started.getStringExtra(JPushInterface.EXTRA_MESSAGE));
        assertEquals("{\"orderId\":\"7\"}", started.getStringExtra(JPushInterface.EXTRA_EXTRA));

        // setup() runs create, start and resume, so the fragment for the requested page is
        // committed to contentFrame before it is looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof MessageFragment);
    }
}
