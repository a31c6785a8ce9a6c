package pushserver;

import cn.jpush.message.DeviceRecord;
import cn.jpush.message.DeviceRecordBuilder;
import cn.jpush.message.Header;
import cn.jpush.message.Envelope;
import cn.jpush.message.Payload;
import cn.jpush.message.RecordHeader;
import cn.jpush.message.RecordHeaderBuilder;
import cn.jpush.protocol.command.CommandMessage;
import cn.jpush.protocol.core.packet.OutboundPacket;
import cn.jpush.protocol.core.packet.Packet;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the push server, which can't be had. It listens on 127.0.0.1 and speaks the push
 * SDK's frame (cn.jpush.protocol.core.packet: length, message id, Envelope) with this repo's
 * message classes: it answers a login (type 1; code 0 when the device names itself and the app key
 * fits), a logout (2) and heartbeats (35, 36) under the request's message id, keeps the clients'
 * acks of its pushes, and sends a push (type 13, a DeviceRecord whose payload is the message JSON)
 * to every logged-in device when asked: {@link #push(String)}, or a line on standard input.
 *
 * <pre>java pushserver.PushServer [port [appKey]]
 * push {"msg_id":"1","title":"Hello","content":"A new order","extras":{"orderId":"7"}}</pre>
 */
public final class PushServer implements Closeable {
    private final ServerSocket serverSocket;
    private final String appKey;
    private final CopyOnWriteArrayList<Session> sessions = new CopyOnWriteArrayList<>();
    private final Set<Long> acks = ConcurrentHashMap.newKeySet();
    private final AtomicLong ids = new AtomicLong(1L << 32);
    private final AtomicInteger heartbeats = new AtomicInteger();
    private final AtomicInteger logins = new AtomicInteger();

    /** Port 0 takes a free one; a null app key lets any app in. */
    public PushServer(int port, String appKey) throws IOException {
        this.serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.appKey = appKey;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public PushServer start() {
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        Session session = new Session(serverSocket.accept());
                        sessions.add(session);
                        Thread reader = new Thread(session, "push-session");
                        reader.setDaemon(true);
                        reader.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "push-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    /** Sends a message to every logged-in device; returns the push's message id. */
    public long push(String message) throws IOException {
        long id = ids.incrementAndGet();
        // the record's builder sets no payload: its field 6 is appended to the encoded record and merged back
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(DeviceRecord.newBuilder().setSeqNo(id).setType(1)
                .setStartTime(System.currentTimeMillis() / 1000).build().toByteArray());
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeBytes(6, ByteString.copyFromUtf8(message));
        out.flush();
        byte[] encoded = bytes.toByteArray();
        DeviceRecord record = ((DeviceRecordBuilder) DeviceRecord.newBuilder().a(encoded, 0, encoded.length)).build();
        byte[] frame = new OutboundPacket(id, new CommandMessage(13, 1, System.currentTimeMillis() / 1000, null, record)).encode();
        for (Session session : sessions) {
            if (session.loggedIn) {
                session.write(frame);
            }
        }
        return id;
    }

    /** Waits until a device acked the push with this id. */
    public boolean awaitAck(long id, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!acks.contains(id) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return acks.contains(id);
    }

    public int logins() {
        return logins.get();
    }

    public int heartbeats() {
        return heartbeats.get();
    }

    /** Cuts every connection, as a network failure would. */
    public void dropClients() {
        for (Session session : sessions) {
            session.close();
        }
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        dropClients();
    }

    /** A reply: the request's type, the result code in the status field (Payload field 20). */
    static byte[] reply(int type, long messageId, int code) throws IOException {
        // the status's builder sets no value: it reads the value's encoding
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeInt32(1, code);
        out.flush();
        byte[] encoded = bytes.toByteArray();
        RecordHeader status = ((RecordHeaderBuilder) RecordHeader.newBuilder().a(encoded, 0, encoded.length)).buildPartial();
        Envelope nested = Envelope.newBuilder()
                .setHeader(Header.newBuilder().setSeqNo(type).setLevel(1)
                        .setTimestamp(System.currentTimeMillis() / 1000).buildChecked())
                .setPayload(Payload.newBuilder().setSensorInfo(status).build())
                .build();
        return new OutboundPacket(messageId, new CommandMessage(nested.toByteArray())).encode();
    }

    private final class Session implements Runnable {
        private final Socket socket;
        volatile boolean loggedIn;

        Session(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] frame = new byte[in.readInt()];
                    in.readFully(frame);
                    long messageId = ByteBuffer.wrap(frame).getLong();
                    handle(messageId, Envelope.parseFromBytes(
                            Arrays.copyOfRange(frame, Packet.HEADER_LENGTH - 4, frame.length)));
                }
            } catch (IOException e) {
                close();
            }
        }

        private void handle(long messageId, Envelope message) throws IOException {
            int type = message.getHeader().getKind();
            switch (type) {
            case 1:
                String device = message.getBody().getAppInfo().getUsername().toStringUtf8();
                String key = message.getHeader().getRawData().toStringUtf8();
                int code = device.isEmpty() ? 1 : appKey != null && !appKey.equals(key) ? 2 : 0;
                loggedIn = code == 0;
                if (loggedIn) {
                    logins.incrementAndGet();
                }
                write(reply(1, messageId, code));
                break;
            case 2:
                loggedIn = false;
                write(reply(2, messageId, 0));
                break;
            case 35:
            case 36:
                heartbeats.incrementAndGet();
                write(reply(type, messageId, loggedIn ? 0 : 1));
                break;
            case 13:
            case 14:
                acks.add(messageId);
                break;
            default:
                write(reply(type, messageId, loggedIn ? 0 : 1));
            }
        }

        synchronized void write(byte[] frame) throws IOException {
            OutputStream out = socket.getOutputStream();
            out.write(frame);
            out.flush();
        }

        void close() {
            loggedIn = false;
            sessions.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 3000;
        PushServer server = new PushServer(port, args.length > 1 ? args[1] : null).start();
        System.out.println("push server on 127.0.0.1:" + server.getPort());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.startsWith("push ")) {
                System.out.println("pushed " + server.push(line.substring(5)));
            }
        }
        server.close();
    }
}
