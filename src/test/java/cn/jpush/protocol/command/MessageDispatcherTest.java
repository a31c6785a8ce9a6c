/*
 * Sends server frames through MessageDispatcher under Robolectric and records what it posts to a
 * handler on the main looper. serve wraps a CommandMessage of the given type in an outbound frame
 * with the given id, sets a header parsed from the bytes 8 and the status, dispatches it, and then
 * runs the main looper so any posted message reaches the handler. The handler copies each message
 * into sent, and serve re-encodes the obj of the latest one so an ack is read back as a frame
 * would be. The tests cover the login state set by replies of types 1 and 2, and the acks for
 * pushes of types 13 and 14.
 */
package cn.jpush.protocol.command;

import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.JPushSettings;
import cn.jpush.message.DeviceRecord;
import cn.jpush.message.DeviceRecordBuilder;
import cn.jpush.message.EventInfo;
import cn.jpush.message.EventList;
import cn.jpush.message.EventListBuilder;
import cn.jpush.message.RecordHeader;
import cn.jpush.message.RecordHeaderBuilder;
import cn.jpush.protocol.core.packet.OutboundPacket;
import cn.jpush.protocol.core.packet.ResponsePacket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {
    final List<android.os.Message> sent = new ArrayList<>();
    final Handler sender = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Message.obtain(msg) keeps a copy, because the looper recycles the original message
            // once handleMessage returns.
            sent.add(android.os.Message.obtain(msg));
        }
    };

    /** Sends a server frame with this id through the dispatcher; gives the ack it posts, if any. */
    ResponsePacket serve(long id, int type, Object body, int status) throws Exception {
        CommandMessage reply = new CommandMessage(type, 1, 0, null, body);
        reply.header = ((RecordHeaderBuilder) RecordHeader.newBuilder().a(new byte[]{8, (byte) status}, 0, 2)).buildPartial();
        byte[] frame = new OutboundPacket(id, reply).encode();
        MessageDispatcher.dispatch(RuntimeEnvironment.getApplication(), sender, new ResponsePacket(frame), frame);
        // Messages the dispatcher posts reach the handler only when the main looper runs, so
        // without this idle sent would still be empty here.
        shadowOf(Looper.getMainLooper()).idle();
        if (sent.isEmpty()) return null;
        // A frame that posts nothing gives null; otherwise the last posted message is taken as the
        // ack for this frame.
        return new ResponsePacket(((OutboundPacket) sent.get(sent.size() - 1).obj).encode());
    }

    @Test
    public void loginAndLogoutRepliesSetTheLoginState() throws Exception {
        serve(1, 1, null, 0);
        assertTrue(JPushSettings.loggedIn);
        // Status 5 on a type 2 reply leaves the member logged in, status 0 logs out, and a type 1
        // reply with status 1 does not log back in.
        serve(2, 2, null, 5);
        assertTrue(JPushSettings.loggedIn);
        serve(3, 2, null, 0);
        assertFalse(JPushSettings.loggedIn);
        serve(4, 1, null, 1);
        assertFalse(JPushSettings.loggedIn);
        serve(5, 3, null, 0);
        assertFalse(JPushSettings.loggedIn);
        // None of these login or logout replies posts anything to the handler.
        assertTrue(sent.isEmpty());
    }

    @Test
    public void serverPushesAreAckedWithTheirIdAndTheirFieldsStripped() throws Exception {
        // seqNo 7, type 2, start 30, end 40, payload "hi", priority 5
        byte[] record = {8, 7, 16, 2, 24, 30, 32, 40, 50, 2, 'h', 'i', 56, 5};
        DeviceRecord push = ((DeviceRecordBuilder) DeviceRecord.newBuilder().a(record, 0, record.length)).build();
        ResponsePacket ack = serve(41, 13, push, 0);
        // Each push posts exactly one message, so sent.get(0) is both the message with what 7501
        // and the ack that serve decoded.
        assertEquals(7501, sent.get(0).what);
        assertEquals(41, ack.getHeader().getMessageId());
        assertEquals(13, ack.getMessage().type);
        DeviceRecord acked = (DeviceRecord) ack.getMessage().body;
        assertEquals("7 2 30 40", acked.getSeqNo() + " " + acked.getType() + " " + acked.getStartTime() + " " + acked.getEndTime());
        // The ack repeats seqNo, type, start and end from the push, with the payload and the
        // priority removed.
        assertFalse(acked.hasPayload() || acked.hasPriority());

        // one event: start 1, end 2, duration 3, code 4, count 6, type 7
        byte[] events = {10, 12, 8, 1, 16, 2, 24, 3, 32, 4, 48, 6, 56, 7};
        EventList batch = ((EventListBuilder) EventList.newBuilder().a(events, 0, events.length)).build();
        ack = serve(42, 14, batch, 0);
        // The second push gives the second posted message, with what 7502.
        assertEquals(7502, sent.get(1).what);
        assertEquals(42, ack.getHeader().getMessageId());
        EventInfo event = ((EventList) ack.getMessage().body).getEventsList().get(0);
        assertEquals("1 2 3 4", event.getStartTime() + " " + event.getEndTime() + " " + event.getDuration() + " " + event.getCode());
        // Each acked event keeps its start, end, duration and code, but its count and type are
        // removed.
        assertFalse(event.hasCount() || event.hasType());
    }
}
