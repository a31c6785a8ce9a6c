/*
 * Runs on its own thread. It connects with a 10-second timeout, publishes itself as the current
 * connection, sends a login request, then reads length-prefixed frames until the socket fails or
 * closes. Each frame goes first to MessageDispatcher; its type then decides what the PushHandler
 * gets: a login result, a heartbeat ack, or a pushed message broadcast to PushReceiver. Writes go
 * through a single-thread executor, so callers on any thread may send. Every way out of run
 * reports DISCONNECTED with this task's id, which lets the handler tell news of an old connection
 * from news of the current one.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.JPushSettings;
import cn.jpush.android.PushConfig;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.util.TaskLogger;
import cn.jpush.message.Envelope;
import cn.jpush.message.Payload;
import cn.jpush.protocol.codec.ByteCodec;
import cn.jpush.protocol.command.MessageDispatcher;
import cn.jpush.protocol.command.Request;
import cn.jpush.protocol.core.packet.OutboundPacket;
import cn.jpush.protocol.core.packet.Packet;
import cn.jpush.protocol.core.packet.ResponsePacket;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One connection to the push server (PushConfig.server, "host:port"): it logs in, reads the server's
 * frames until the connection ends, and tells the service through its handler.
 */
final class ConnectTask implements Runnable {
    /** The connection that is open, 0 when there is none. */
    static final AtomicLong sConnectId = new AtomicLong();
    /** True while a connection is being made and logged in. */
    static final AtomicBoolean sBusy = new AtomicBoolean();
    /**
     * The task whose socket connected last; heartbeats, acks and queued requests are sent through
     * it.
     */
    static volatile ConnectTask sCurrent;
    /**
     * Counter behind id; ids start at 1, so 0 in sConnectId can mean that no connection is open.
     */
    private static final AtomicLong sIds = new AtomicLong();

    final long id = sIds.incrementAndGet();
    private final Context context;
    private final PushHandler handler;
    private final boolean retry;
    /**
     * One thread keeps packets in the order send was called and keeps socket writes off the
     * reading thread and the main thread.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    /**
     * Volatile because the writer thread and close read it while run sets it.
     */
    private volatile Socket socket;
    /**
     * Guarded by nextSequence's lock; the first value handed out is 1.
     */
    private long sequence;

    ConnectTask(Context context, PushHandler handler, boolean retry) {
        this.context = context;
        this.handler = handler;
        this.retry = retry;
    }

    @Override
    public void run() {
        // Set before connecting and cleared either by the login response or in finally, so it
        // never stays true after run returns.
        sBusy.set(true);
        try {
            // A server string without a colon leaves address[1] missing; the exception is caught
            // below, and the task ends as a failed connection.
            String[] address = PushConfig.server.split(":");
            Socket s = new Socket();
            socket = s;
            s.connect(new InetSocketAddress(address[0], Integer.parseInt(address[1])), 10000);
            // Set only after connect succeeds, so a failed attempt never becomes the open
            // connection.
            sConnectId.set(id);
            sCurrent = this;
            TaskLogger.debug("ConnectTask", "connected to " + PushConfig.server + (retry ? " again" : ""));
            // The login is queued before reading starts; its answer arrives as a frame of type 1.
            send(login());
            DataInputStream in = new DataInputStream(s.getInputStream());
            // Left only by an exception: end of stream, a socket closed by close, or a frame that
            // fails to parse.
            while (true) {
                // Each frame begins with a 4-byte big-endian body length; a negative length makes
                // the array allocation throw, which ends the connection.
                int length = in.readInt();
                // The frame is rebuilt with room for its length prefix, so the packet classes see
                // it whole, header included.
                byte[] frame = new byte[4 + length];
                ByteCodec.writeInt(frame, length, 0);
                in.readFully(frame, 4, length);
                received(frame);
            }
        } catch (Exception e) {
            TaskLogger.debug("ConnectTask", "connection " + id + " ended: " + e);
        } finally {
            // Cleared before the handler hears of the end, so this attempt cannot block a new one.
            sBusy.set(false);
            close();
            // Sent on every exit, including a failed connect, and carries this task's id.
            handler.obtainMessage(PushHandler.DISCONNECTED, id).sendToTarget();
        }
    }

    /**
     * The login body holds the next sequence, the time in seconds, the device's udid as username
     * and client type 1. It is sent as a type 1 request encoded with the app key.
     */
    private OutboundPacket login() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("sequence", nextSequence());
        json.put("timestamp", System.currentTimeMillis() / 1000);
        json.put("username", JPushInterface.getUdid(context));
        json.put("clientType", 1);
        return Request.create(json.toString(), 1).encode(PushConfig.appKey);
    }

    /**
     * Synchronized because the login on this thread and heartbeats from PushProtocol on the main
     * thread both draw numbers.
     */
    synchronized long nextSequence() {
        return ++sequence;
    }

    /**
     * Runs on the reading thread for every frame; the dispatcher sees the frame before this method
     * switches on its type.
     */
    private void received(byte[] frame) throws IOException {
        ResponsePacket packet = new ResponsePacket(frame);
        MessageDispatcher.dispatch(context, handler, packet, frame);
        // the dispatcher strips a push's payload for its ack: the frame is read again for what the service needs
        Payload payload = Envelope.parseFromBytes(Arrays.copyOfRange(frame, Packet.HEADER_LENGTH, frame.length)).getBody();
        switch (packet.getMessage().getType()) {
        case 1:
            sBusy.set(false);
            // The outcome is read from JPushSettings.loggedIn after the dispatcher has handled the
            // frame.
            if (JPushSettings.loggedIn) {
                handler.obtainMessage(PushHandler.LOGIN_SUCCEEDED, id).sendToTarget();
            } else {
                // arg1 carries the process-info value from the response body; obj carries this
                // task's id, as in every connection message.
                handler.obtainMessage(PushHandler.LOGIN_FAILED, payload.getProcessInfo().getValue(), 0, id).sendToTarget();
            }
            break;
        case 36:
            handler.obtainMessage(PushHandler.HEARTBEAT_ACK, id).sendToTarget();
            break;
        case 13:
            // The screen-info payload bytes are decoded as UTF-8 and broadcast.
            deliver(payload.getScreenInfo().getPayload().toStringUtf8());
            break;
        // Other types reach only the dispatcher.
        default:
            break;
        }
    }

    /** A pushed message goes to the SDK's receiver as an ordered broadcast. */
    private void deliver(String message) {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        // The explicit class limits the broadcast to the SDK's own PushReceiver.
        intent.setClass(context, PushReceiver.class);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
        // No receiver permission is required.
        context.sendOrderedBroadcast(intent, null);
    }

    /** Writes a command or an ack on the connection, off the caller's thread. */
    void send(final OutboundPacket packet) {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                // Read once, so the check and the write use the same socket; a write for a task
                // whose socket is gone is dropped silently.
                Socket s = socket;
                if (s == null || s.isClosed()) {
                    return;
                }
                try {
                    OutputStream out = s.getOutputStream();
                    out.write(packet.encode());
                    out.flush();
                } catch (IOException e) {
                    // A failed write closes the socket, which makes the blocked read in run throw
                    // and so report the disconnect.
                    close();
                }
            }
        });
    }

    void close() {
        // compareAndSet leaves sConnectId alone when a newer connection has already replaced this
        // one.
        sConnectId.compareAndSet(id, 0L);
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // closing is all that is asked
            }
        }
        // Calling close twice does no harm: the socket and the executor each accept a second
        // close.
        writer.shutdown();
    }
}
