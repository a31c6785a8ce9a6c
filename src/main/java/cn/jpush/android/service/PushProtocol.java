/*
 * Sends one heartbeat request on the current connection, but only when that connection is the one
 * the caller named.
 */
package cn.jpush.android.service;

import cn.jpush.android.PushConfig;
import cn.jpush.android.util.TaskLogger;
import cn.jpush.protocol.command.Request;

/** The heartbeat on the push connection: a heartbeat command (type 36) that the server answers. */
final class PushProtocol {
    /**
     * A connectId from an older connection no longer matches sCurrent, so its heartbeat is skipped
     * with a log line. uid, sid, rid and imLoginFlag are only logged. The body holds the task's
     * next sequence and the time in seconds.
     */
    static void HbJPush(long connectId, long uid, int sid, long rid, short imLoginFlag) {
        ConnectTask task = ConnectTask.sCurrent;
        if (task == null || task.id != connectId) {
            TaskLogger.debug("PushProtocol", "no connection " + connectId + " for the heartbeat");
            return;
        }
        TaskLogger.verbose("PushProtocol", "heartbeat uid " + uid + " sid " + sid + " rid " + rid + " im " + imLoginFlag);
        String json = "{\"sequence\":" + task.nextSequence() + ",\"timestamp\":" + System.currentTimeMillis() / 1000 + "}";
        task.send(Request.create(json, 36).encode(PushConfig.appKey));
    }
}
