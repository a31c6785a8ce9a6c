/*
 * Receives timer messages that the service posts to itself and messages from the connection
 * threads, and turns each into a call on PushService on the main thread. Connection messages carry
 * the sending ConnectTask's id in obj, and the id is passed on with the call. The 7501 and 7502
 * acks carry a packet instead, which goes straight to the current task.
 */
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.protocol.core.packet.OutboundPacket;

/** Runs the push service's timers and the connection's news on the main thread. */
final class PushHandler extends Handler {
    static final int LOGIN_SUCCEEDED = 7301;
    static final int LOGIN_FAILED = 7302;
    static final int DISCONNECTED = 7303;
    static final int HEARTBEAT_ACK = 7304;

    private final PushService service;

    PushHandler(PushService service) {
        // The main looper makes every PushService callback here run on the main thread, whichever
        // thread sent the message.
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages without a Long in obj, such as timers and acks, get 0 here.
        long connectId = msg.obj instanceof Long ? (Long) msg.obj : 0L;
        switch (msg.what) {
        case 1003:
            service.stopSelf();
            break;
        case 1004:
        case 1006:
            PushService.sendHeartbeat(service, true);
            break;
        case 1005:
            PushService.sendHeartbeat(service, false);
            break;
        case 1011:
            PushService.triggerRestart(service);
            break;
        case 1022:
            PushService.onHeartbeatTimeout(service);
            break;
        case LOGIN_SUCCEEDED:
            PushService.onLoginSucceeded(service, connectId);
            break;
        case LOGIN_FAILED:
            PushService.onLoginFailed(service, connectId, msg.arg1);
            break;
        case DISCONNECTED:
            PushService.onDisconnected(service, connectId);
            break;
        case HEARTBEAT_ACK:
            PushService.onHeartbeatAck(service, connectId);
            break;
        case 7501:
        case 7502:
            // an ack that MessageDispatcher made for a server push
            ConnectTask task = ConnectTask.sCurrent;
            if (task != null) {
                // Dropped when no connection has been made yet.
                task.send((OutboundPacket) msg.obj);
            }
            break;
        default:
            super.handleMessage(msg);
        }
    }
}
