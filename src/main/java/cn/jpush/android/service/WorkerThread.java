/*
 * Keeps a queue of requests on its own handler thread and sends them through the current
 * ConnectTask. Every change to the queue and to the running flag is posted to that thread, so they
 * need no lock and are handled in the order posted. The queue is scanned only when a request
 * arrives or startTasks runs.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import cn.jpush.android.util.TaskLogger;
import cn.jpush.proto.packet.request.BaseMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Sends the app's requests on the push connection. Requests wait while the service is not logged
 * in (between stopTasks and startTasks) and are dropped when their time runs out first.
 */
final class WorkerThread extends HandlerThread {
    private final Handler handler;
    private final List<Object[]> waiting = new ArrayList<>();
    private boolean running;

    WorkerThread(Context context, PushHandler pushHandler) {
        super("JPush-" + context.getPackageName());
        // Started before getLooper, which waits for the looper of a started thread.
        start();
        handler = new Handler(getLooper());
    }

    void sendRequest(final BaseMessage request, int timeoutMs) {
        if (request == null) {
            return;
        }
        // The deadline is on the uptime clock and is taken on the caller's thread. A 5000 ms
        // timeout at uptime 100000 gives 105000, and a scan at 105001 drops the request.
        final long deadline = SystemClock.uptimeMillis() + timeoutMs;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each entry is {request, deadline}, with the deadline boxed as a Long.
                waiting.add(new Object[] { request, deadline });
                flush();
            }
        });
    }

    void startTasks() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                running = true;
                flush();
            }
        });
    }

    void stopTasks() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // No scan here, so waiting requests stay queued and can expire at the next scan.
                running = false;
            }
        });
    }

    private void flush() {
        ConnectTask task = ConnectTask.sCurrent;
        long now = SystemClock.uptimeMillis();
        for (Iterator<Object[]> it = waiting.iterator(); it.hasNext(); ) {
            Object[] entry = it.next();
            // Strictly less than: a request whose deadline equals now is still sent.
            if ((Long) entry[1] < now) {
                TaskLogger.warn("WorkerThread", "request timed out before the connection came up");
                it.remove();
            } else if (running && task != null) {
                task.send(((BaseMessage) entry[0]).getPacket());
                it.remove();
            }
        }
    }
}
