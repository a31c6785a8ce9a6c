/*
 * Round-trips JSON commands through Request into bytes and back through ResponsePacket. send adds
 * sequence 77 and timestamp 1500 to a JSON object, builds the request for a type, encodes it with
 * the text "appkey" and then into bytes, and checks the length prefix and the message id before it
 * returns the decoded CommandMessage. COMMANDS pairs each type with a sample JSON and the body
 * class it must decode into. The tests check that body against one built straight from the bare
 * JSON, check where single JSON fields land, and check what an unknown type gives.
 */
package cn.jpush.protocol.command;

import cn.jpush.message.*;
import cn.jpush.message.Record;
import cn.jpush.protocol.core.packet.ResponsePacket;

import com.google.protobuf.jpush.GeneratedMessageLite;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.util.Arrays;

import static org.junit.Assert.*;

public class RequestTest {
    /**
     * Types 10, 11, 18 and 19 all take this same user id and id list.
     */
    static final String IDS = "{\"userId\":4,\"ids\":[7,8]}";
    // type, JSON, the body class it lands in
    static final Object[][] COMMANDS = {
            {1, "{\"username\":\"u\",\"password\":\"p\",\"clientType\":3,\"deviceToken\":\"t\"}", LoginInfo.class},
            {2, "{\"token\":\"tk\"}", TokenValue.class},
            {3, "{\"alias\":\"al\",\"messageId\":9}", Record.class},
            {4, "{\"userId\":4,\"payload\":\"x\"}", Event.class},
            {5, "{\"userId\":5,\"nickname\":\"n\",\"avatarUrl\":\"a\",\"gender\":1,\"signature\":\"s\"}", MessageEntry.class},
            {6, "{\"userId\":6}", TimeStamp.class},
            {7, "{\"alias\":\"al\",\"tags\":\"tg\",\"sequenceId\":7}", ProfileInfo.class},
            {8, "{\"username\":\"u\",\"password\":\"p\",\"platform\":2,\"version\":3}", AccountCredentials.class},
            {9, "{\"deviceId\":9}", DeviceId.class},
            {10, IDS, StatsData.class},
            {11, IDS, TimingData.class},
            {12, "{\"alias\":\"al\",\"tags\":\"tg\",\"sequenceId\":12}", LongBytesMessage.class},
            {18, IDS, LongList.class},
            {19, IDS, IdsQuery.class},
            {23, "{\"content\":\"c\"}", Credential.class},
            {31, "{\"itemId\":31}", WindowRecord.class},
            {32, "{\"groupId\":32}", TimeRange.class},
            {33, "{\"id\":33}", RangeRecord.class},
            {34, "{\"roomId\":34}", TimePair.class},
            {35, "{}", CounterRecord.class},
            {36, "{}", SessionInfo.class},
    };

    static CommandMessage send(int type, String json) throws Exception {
        // substring(1) drops the opening brace so the fields can be added in front: {"token":"tk"}
        // becomes {"sequence":77,"timestamp":1500,"token":"tk"}, and "{}" has length 2, so no
        // comma is added and it becomes {"sequence":77,"timestamp":1500}.
        String command = "{\"sequence\":77,\"timestamp\":1500" + (json.length() > 2 ? "," : "") + json.substring(1);
        byte[] frame = Request.create(command, type).encode("appkey").encode();
        ResponsePacket packet = new ResponsePacket(frame);
        // ByteBuffer reads big-endian, so the first four bytes are a length that counts the rest
        // of the frame and leaves out these four.
        assertEquals(frame.length - 4, ByteBuffer.wrap(frame).getInt());
        // The JSON sequence field becomes the message id in the header.
        assertEquals(77, packet.getHeader().getMessageId());
        return packet.getMessage();
    }

    @Test
    public void everyCommandComesBackInItsOwnPayloadField() throws Exception {
        for (Object[] command : COMMANDS) {
            int type = (Integer) command[0];
            CommandMessage message = send(type, (String) command[1]);
            // The type, the timestamp and the encode text all come back on the decoded message.
            assertEquals(type, message.type);
            assertEquals(1500, message.timestamp);
            assertEquals("appkey", message.rawText);
            assertSame("type " + type, command[2], message.body.getClass());
            // The expected body is built from the JSON without the added sequence and timestamp,
            // and the two bodies are compared by their serialized bytes, because the decoded body
            // is a different instance.
            GeneratedMessageLite sent = (GeneratedMessageLite) Request.create((String) command[1], type).buildMessage(0, null).body;
            assertArrayEquals(sent.toByteArray(), ((GeneratedMessageLite) message.body).toByteArray());
        }
    }

    @Test
    public void jsonFieldsLandWhereTheirMappingSays() throws Exception {
        LoginInfo login = (LoginInfo) send(1, (String) COMMANDS[0][1]).body;
        assertEquals(Arrays.asList("u", "p", 3, "t"), Arrays.asList(login.getUsername().toStringUtf8(),
                login.getPassword().toStringUtf8(), login.getClientType(), login.getToken().toStringUtf8()));
        // The JSON names do not match the getters: for type 8, username and password land in key
        // and value, version 3 lands in level and platform 2 lands in index.
        AccountCredentials credential = (AccountCredentials) send(8, (String) COMMANDS[7][1]).body;
        assertEquals(Arrays.asList("u", "p", 3, 2), Arrays.asList(credential.getKey().toStringUtf8(),
                credential.getValue().toStringUtf8(), credential.getLevel(), credential.getIndex()));
        // For type 7, sequenceId goes to the timestamp, alias to the payload and tags to the
        // extra.
        ProfileInfo tags = (ProfileInfo) send(7, (String) COMMANDS[6][1]).body;
        assertEquals(Arrays.asList(7L, "al", "tg"),
                Arrays.asList(tags.getTimestamp(), tags.getPayload().toStringUtf8(), tags.getExtra().toStringUtf8()));
        // Type 12 takes JSON of the same shape but fills longValue, firstBytes and secondBytes.
        LongBytesMessage alias = (LongBytesMessage) send(12, (String) COMMANDS[11][1]).body;
        assertEquals(Arrays.asList(12L, "al", "tg"),
                Arrays.asList(alias.getLongValue(), alias.getFirstBytes().toStringUtf8(), alias.getSecondBytes().toStringUtf8()));
        // For type 3, messageId 9 lands in the timestamp, and the alias lands in the nested info's
        // access key.
        Record record = (Record) send(3, (String) COMMANDS[2][1]).body;
        assertEquals(9, record.getTimestamp());
        assertEquals("al", record.getInfo().getAccessKey().toStringUtf8());
        assertEquals(33, ((RangeRecord) send(33, "{\"id\":33}").body).getStart());
        // The ids array 7, 8 becomes the long list in the same order.
        assertEquals(Arrays.asList(7L, 8L), ((LongList) send(18, IDS).body).getValues());
        assertEquals("c", ((Credential) send(23, "{\"content\":\"c\"}").body).getValue().toStringUtf8());
    }

    @Test
    public void unknownTypesGiveNoCommandAndNoBody() throws Exception {
        // Request.create gives null for a type it has no command for, here 99.
        assertNull(Request.create("{}", 99));
        // Type 17 is not in COMMANDS; a message of that type is serialized and parsed again, and
        // it keeps its type but decodes no body.
        CommandMessage unknown = new CommandMessage(new CommandMessage(17, 1, 0, null, null).buildPacket().toByteArray());
        assertEquals(17, unknown.type);
        assertNull(unknown.body);
    }
}
