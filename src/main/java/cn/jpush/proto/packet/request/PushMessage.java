package cn.jpush.proto.packet.request;

import cn.jpush.protocol.command.Request;

import org.json.JSONException;
import org.json.JSONObject;

/** A JSON request of the app, sent as a text command (type 23) under its request id. */
public class PushMessage extends BaseMessage {
    public PushMessage(long rid, String appKey, String json) {
        super(Request.create(wrap(rid, json), 23).encode(appKey));
    }

    private static String wrap(long rid, String json) {
        try {
            return new JSONObject().put("sequence", rid).put("content", json).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
