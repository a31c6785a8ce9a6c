/*
 * Handles one decoded server response: it reads the command message from the ResponsePacket,
 * updates login state for login and logout replies, and answers two command types by rebuilding
 * their bodies and posting an OutboundPacket to the sender Handler. Once a message is present, the
 * raw request bytes are recorded through AppUtils.record, whatever the command type. Log texts
 * come from a nine-entry string table built in the static initializer.
 */
package cn.jpush.protocol.command;

import android.content.Context;
import android.os.Handler;

import cn.jpush.android.JPushSettings;
import cn.jpush.android.helpers.SessionHelper;
import cn.jpush.android.util.AppUtils;
import cn.jpush.android.util.TaskLogger;
import cn.jpush.message.DeviceRecord;
import cn.jpush.message.EventInfo;
import cn.jpush.message.EventList;
import cn.jpush.message.EventListBuilder;
import cn.jpush.message.RecordHeader;
import cn.jpush.protocol.core.packet.OutboundPacket;
import cn.jpush.protocol.core.packet.Packet;
import cn.jpush.protocol.core.packet.ResponsePacket;

public final class MessageDispatcher {
    /**
     * body must be a ResponsePacket or the cast fails; sender receives the reply packets as
     * Android Messages.
     */
    public static void dispatch(Context context, Handler sender, Packet body, byte[] request) {
        CommandMessage message = ((ResponsePacket) body).getMessage();

        // A missing message ends the call before anything is recorded.
        if (message == null) {
            TaskLogger.error();
            return;
        }

        int command = message.type;

        long mid = ((ResponsePacket) body).getHeader()
                             .getMessageId();
        TaskLogger.log(strings[6], strings[5] + command + strings[2] + mid);
        switch (command) {
            case 1:
                RecordHeader recordHeader = message.header;

                // The null check means a login reply without a header counts as a failed login.
                if (recordHeader != null && recordHeader.getValue() == 0) {
                    TaskLogger.debug();
                    JPushSettings.setLoggedIn(true);
                    JPushSettings.onLoggedIn();
                } else {
                    TaskLogger.debug();
                    JPushSettings.setLoggedIn(false);
                }

                break;

            case 2:
                recordHeader = message.header;

                // Unlike the login branch, a null header here throws.
                if (recordHeader.getValue() != 0) {
                    TaskLogger.error();
                } else {
                    TaskLogger.debug();
                    JPushSettings.setLoggedIn(false);
                    SessionHelper.onLogout(context);
                }
                break;

            case 13:
                // The body must be a DeviceRecord for this type, or the cast throws.
                DeviceRecord deviceRecord = (DeviceRecord) message.body;
                new StringBuilder(strings[3]).append(mid)
                        .append(strings[4]).append(deviceRecord.getSeqNo());
                TaskLogger.debug();
                // The reply sets only sequence number, type, start and end time, so any other
                // fields of the incoming record are not carried into it.
                deviceRecord = DeviceRecord.newBuilder()
                                           .setSeqNo(deviceRecord.getSeqNo())
                                           .setType(deviceRecord.getType())
                                           .setStartTime(deviceRecord.getStartTime())
                                           .setEndTime(deviceRecord.getEndTime())
                                           .build();
                message.body = deviceRecord;
                // The reply reuses the incoming message id and message object, with only its body
                // replaced.
                OutboundPacket requestTask = new OutboundPacket(mid, message);
                // what=7501 tags this reply for the Handler; 7502 is used for the batch reply.
                android.os.Message.obtain(sender, 7501, requestTask)
                       .sendToTarget();
                break;


            case 14:
                // Last case, so it needs no break; types other than 1, 2, 13 and 14 only reach the
                // record call below.
                handleBatch(sender, mid, message);
        }

        // Runs for every message that passed the null check, including unknown types.
        AppUtils.record(context, strings[0], strings[1], request);
    }

    /**
     * Copies each event's duration, code, start and end time into a new EventList, in the same
     * order, then sends it back under the same message id with what=7502.
     */
    private static void handleBatch(Handler sender, long mid, CommandMessage message) {
        new StringBuilder(strings[7]).append(mid);
        TaskLogger.debug();

        // The body must be an EventList for this type, or the cast throws.
        EventList el = (EventList) message.body;
        EventListBuilder elb = EventList.newBuilder();

        for (EventInfo info : el.getEventsList()) {
            new StringBuilder(strings[8]).append(info.getDuration());
            TaskLogger.verbose();

            elb.addEvents(EventInfo.newBuilder()
                                   .setDuration(info.getDuration())
                                   .setCode(info.getCode())
                                   .setStartTime(info.getStartTime())
                                   .setEndTime(info.getEndTime())
                                   .build());
        }
        el = elb.build();
        message.body = el;
        OutboundPacket task = new OutboundPacket(mid, message);
        android.os.Message.obtain(sender, 7502, task)
               .sendToTarget();
    }

    /**
     * Nine texts used for logging and for the record call; index 0 and 1 go to AppUtils.record.
     */
    private static final String[] strings;

    // XOR-decodes the string table
    static {
        String[] ss = new String[9];
        int i = 0;
        String s = "";
        // i1 picks the slot: starting at -1 the default branch fills ss[0], then each case fills
        // the next index until case 7 fills ss[8] and leaves the loop.
        int i1 = -1;
        while (true) {
            char[] chars = s.toCharArray();
            int j = chars.length;
            int k = 0;
            while (j > k) {
                char c = chars[k];
                int i2;
                // The key is picked by index mod 5 and repeats every five characters.
                switch (k % 5) {
                    case 0:
                        i2 = 104;
                        break;
                    case 1:
                        i2 = 84;
                        break;
                    case 2:
                        i2 = 92;
                        break;
                    case 3:
                        i2 = 30;
                        break;
                    default:
                        i2 = 80;
                }
                chars[k] = ((char) (c ^ i2));
                k++;
            }
            String string = new String(chars).intern();
            switch (i1) {
                case 0:
                    ss[i] = string;
                    i = 2;
                    s = "";
                    i1 = 1;
                    continue;
                case 1:
                    ss[i] = string;
                    i = 3;
                    s = "";
                    i1 = 2;
                    continue;
                case 2:
                    ss[i] = string;
                    i = 4;
                    s = "";
                    i1 = 3;
                    continue;
                case 3:
                    ss[i] = string;
                    i = 5;
                    s = "";
                    i1 = 4;
                    continue;
                case 4:
                    ss[i] = string;
                    i = 6;
                    s = "";
                    i1 = 5;
                    continue;
                case 5:
                    ss[i] = string;
                    i = 7;
                    s = "";
                    i1 = 6;
                    continue;
                case 6:
                    ss[i] = string;
                    i = 8;
                    s = "";
                    i1 = 7;
                    continue;
                case 7:
                    ss[i] = string;
                    break;
                default:
                    ss[i] = string;
                    i = 1;
                    s = "";
                    i1 = 0;
                    continue;
            }
            break;
        }
        strings = ss;
    }
}
