package cn.jpush.android.service;

/** Asks for a heartbeat after the given number of seconds. */
final class WakeTask implements Runnable {
    private final PushService service;
    private final long delaySeconds;

    WakeTask(PushService service, long delaySeconds) {
        this.service = service;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public void run() {
        service.mHandler.sendEmptyMessageDelayed(1005, delaySeconds * 1000L);
    }
}
