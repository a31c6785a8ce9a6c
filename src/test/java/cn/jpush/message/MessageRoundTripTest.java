/*
 * Both tests go through parse and roundTrip and compare either re-encoded bytes or fields joined
 * into one string, so a single assertion shows every field at once. The first nests five
 * sub-messages in a Payload inside an Envelope; the second sends each message type through on its
 * own and also checks that unset fields stay absent.
 */
package cn.jpush.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.jpush.b;
import com.google.protobuf.jpush.GeneratedMessageLite;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.*;

/**
 * Round trips of the message families that no command body carries (RequestTest covers those):
 * the envelope with the server-side payload fields, and the messages whose fields only the wire
 * can set, each parsed from bytes holding every field, encoded and parsed back.
 */
public class MessageRoundTripTest {
    /**
     * Hands the whole array, from offset 0 at full length, to the builder's a and casts the result
     * back to the builder's own type; the cast is unchecked, hence the suppressed warning.
     */
    @SuppressWarnings("unchecked")
    static <B extends b> B parse(B builder, byte[] wire) throws Exception {
        return (B) builder.a(wire, 0, wire.length);
    }

    /**
     * Encodes the message with toByteArray and feeds those bytes to a fresh builder through parse,
     * so a field survives only if both writing and reading keep it.
     */
    static <B extends b> B roundTrip(GeneratedMessageLite message, B builder) throws Exception {
        return parse(builder, message.toByteArray());
    }

    @Test
    public void envelopeKeepsItsHeaderAndTheServerSidePayloads() throws Exception {
        // Some entries are made with setters and some from bytes; Report and RecordHeader use
        // buildPartial rather than build.
        GeneratedMessageLite[] sent = {
                DeviceRecord.newBuilder().setSeqNo(13).build(),
                EventList.newBuilder().addEvents(EventInfo.newBuilder().setCode(14).build()).build(),
                parse(Report.newBuilder(), new byte[]{16, 15}).buildPartial(),
                parse(EventRecord.newBuilder(), new byte[]{24, 16}).build(),
                parse(RecordHeader.newBuilder(), new byte[]{8, 20}).buildPartial()};
        Payload payload = Payload.newBuilder().setConfigInfo((DeviceRecord) sent[0]).setNetworkStatus((EventList) sent[1])
                .setBatteryInfo((Report) sent[2]).setStorageInfo((EventRecord) sent[3]).setSensorInfo((RecordHeader) sent[4]).build();
        Header header = Header.newBuilder().setSeqNo(13).setLevel(2).setTimestamp(99)
                .setPayload(ByteString.copyFromUtf8("raw")).buildChecked();
        Envelope back = Envelope.parseFromBytes(
                Envelope.newBuilder().setHeader(header).setPayload(payload).build().toByteArray());

        Header head = back.getHeader();
        // The assertion pairs getKind with the seqNo set above and getCount with the level, so the
        // expected text is 13 2 99 raw.
        assertEquals("13 2 99 raw", head.getKind() + " " + head.getCount() + " " + head.getTimestamp() + " " + head.getRawData().toStringUtf8());
        Payload body = back.getBody();
        // Read back by index in the order sent and compared as encoded bytes, so every slot must
        // come back byte for byte.
        GeneratedMessageLite[] received = {body.getScreenInfo(), body.getLocaleInfo(), body.getStorageInfo(), body.getSensorInfo(), body.getProcessInfo()};
        for (int i = 0; i < sent.length; i++) {
            assertArrayEquals(sent[i].toByteArray(), received[i].toByteArray());
        }
        // Slots never set in the payload must still be absent after the trip.
        assertFalse(body.hasAppInfo() || body.hasExtraInfo());
    }

    @Test
    public void fieldsThatOnlyTheWireSetsComeBack() throws Exception {
        // seqNo 7, type 2, start 30, end 40, tag 5 then packed 6 and 7, payload "hi", priority 9, retries 3, state 1
        byte[] wire = {8, 7, 16, 2, 24, 30, 32, 40, 40, 5, 42, 2, 6, 7, 50, 2, 'h', 'i', 56, 9, 64, 3, 72, 1};
        DeviceRecord device = roundTrip(parse(DeviceRecord.newBuilder(), wire).build(), DeviceRecord.newBuilder()).build();
        // The tags list is read directly and printed with its toString, so the single and packed
        // entries together show as [5, 6, 7].
        assertEquals("7 2 30 40 [5, 6, 7] hi 9 3 1", device.getSeqNo() + " " + device.getType() + " " + device.getStartTime()
                + " " + device.getEndTime() + " " + device.tags + " " + device.getPayload().toStringUtf8() + " " + device.getPriority()
                + " " + device.getRetryCount() + " " + device.getState());

        // start 1, end 2, duration 3, code 4, extra token (a, s, t), count 6, type 7; then an event with start 9 only
        wire = new byte[]{10, 23, 8, 1, 16, 2, 24, 3, 32, 4, 42, 9, 10, 1, 'a', 18, 1, 's', 26, 1, 't', 48, 6, 56, 7, 10, 2, 8, 9};
        EventList events = roundTrip(parse(EventList.newBuilder(), wire).build(), EventList.newBuilder()).build();
        EventInfo event = events.getEventsList().get(0);
        Token extra = event.getExtra();
        assertEquals("1 2 3 4 a s t 6 7", event.getStartTime() + " " + event.getEndTime() + " " + event.getDuration() + " "
                + event.getCode() + " " + extra.getAccessKey().toStringUtf8() + " " + extra.getSecretKey().toStringUtf8() + " "
                + extra.getSessionToken().toStringUtf8() + " " + event.getCount() + " " + event.getType());
        // The second event sets only its start time, so hasEndTime must stay false after the trip
        // instead of reading back a default.
        assertEquals(2, events.getEventsList().size());
        assertEquals(9, events.getEventsList().get(1).getStartTime());
        assertFalse(events.getEventsList().get(1).hasEndTime());

        // Each smaller message checks that every field it holds comes back in order, as the joined
        // strings show.
        Report report = roundTrip(parse(Report.newBuilder(), new byte[]{8, 1, 16, 2, 24, 3, 32, 4, 42, 1, 'p'}).buildPartial(),
                Report.newBuilder()).buildPartial();
        assertEquals("1 2 3 4 p", report.getTimestamp() + " " + report.getCode() + " " + report.getDuration() + " "
                + report.getSize() + " " + report.getPayload().toStringUtf8());

        EventRecord record = roundTrip(parse(EventRecord.newBuilder(), new byte[]{8, 1, 16, 2, 24, 3}).build(),
                EventRecord.newBuilder()).build();
        assertEquals("1 2 3", record.getTimestamp() + " " + record.getLevel() + " " + record.getCode());

        RecordHeader status = roundTrip(parse(RecordHeader.newBuilder(), new byte[]{8, 5, 18, 2, 'o', 'k'}).buildPartial(),
                RecordHeader.newBuilder()).buildPartial();
        assertEquals("5 ok", status.getValue() + " " + status.getPayload().toStringUtf8());

        // the header's detail (int 1, then packed 2 and 3) and flags 6
        wire = new byte[]{42, 6, 8, 1, 10, 2, 2, 3, 48, 6};
        Header header = roundTrip(parse(Header.newBuilder(), wire).buildChecked(), Header.newBuilder()).buildChecked();
        // The detail's values list merges the single and packed entries into 1, 2 and 3, in that
        // order.
        assertEquals(Arrays.asList(1, 2, 3), header.getDetail().values);
        assertEquals(6, header.getFlags());
    }
}
