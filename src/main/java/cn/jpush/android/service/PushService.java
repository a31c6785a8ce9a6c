/*
 * Keeps a long-lived push connection running inside an Android background service and reacts to
 * commands sent to it as intents. onCreate builds the handler, the worker thread and a repeating
 * wake-up alarm. onStartCommand matches each intent action against entries of the strings table
 * and dispatches to the matching branch. startConnection runs a ConnectTask on a fresh
 * single-thread executor; the static callbacks (login, disconnect, heartbeat ack and timeout)
 * receive the service instance from other classes. These callbacks coordinate through the fields
 * mLoggedIn, mRetryCount and mMissedHeartbeats, through ConnectTask.sConnectId, and through
 * delayed handler messages 1005, 1011 and 1022.
 */
package cn.jpush.android.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import cn.jpush.android.JPushSettings;
import cn.jpush.android.PushBinder;
import cn.jpush.android.PushConfig;
import cn.jpush.android.api.PushActions;
import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.NotificationCounter;
import cn.jpush.android.helpers.ServiceBinder;
import cn.jpush.android.helpers.StatusReporter;
import cn.jpush.android.util.AppUtils;
import cn.jpush.android.util.InfoCollector;
import cn.jpush.android.util.ReportUploader;
import cn.jpush.android.util.StatsCollector;
import cn.jpush.android.util.StringUtils;
import cn.jpush.android.util.TaskLogger;
import cn.jpush.proto.packet.command.CommandBuilder;
import cn.jpush.proto.packet.request.BaseMessage;
import cn.jpush.proto.packet.request.PushMessage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service {

	/**
	 * Static flags passed unchanged to StatusReporter.report after each matching heartbeat ack.
	 */
	public static boolean sFlagA = false;
	public static boolean sFlagB = false;
	/**
	 * Id of the thread that ran onCreate.
	 */
	public static long mainThreadId;

	/**
	 * Shared table of log tags, intent actions and bundle keys, read by index throughout;
	 * strings[3] is the tag for most log calls, so reordering entries changes what every index
	 * means.
	 */
	static final String[] strings;

	public static String sTag;

	/**
	 * Created only when the service is enabled in onCreate; otherwise it stays null.
	 */
	WorkerThread mWorkerThread;
	PushHandler mHandler;
	/**
	 * Set once in onCreate; while false, onStartCommand ignores every intent and only posts
	 * message 1003.
	 */
	private boolean mEnabled = false;
	/**
	 * Most recent task handed to the executor; close() on it drops the current connection.
	 */
	ConnectTask mConnectTask;
	/**
	 * True from onLoginSucceeded until onDisconnected. A non-zero ConnectTask.sConnectId while
	 * this is false means a login is still in progress.
	 */
	boolean mLoggedIn = false;
	/**
	 * Exponent of the reconnect back-off; reset to 0 on login and incremented on each handled
	 * disconnect.
	 */
	int mRetryCount = 0;
	/**
	 * Consecutive heartbeat timeouts; reset by an ack, a login or a disconnect.
	 */
	int mMissedHeartbeats = 0;
	/**
	 * Time of the last ack for the current connection; sendHeartbeat measures its 30-second
	 * throttle from this value, not from the last send.
	 */
	long mLastHeartbeatTime = 0;
	private PushBinder mBinder = null;
	/**
	 * Replaced by a new single-thread executor on every startConnection, so at most one
	 * ConnectTask is queued at a time.
	 */
	ExecutorService mExecutor;

	static {
		// Must be filled before any method reads the table by index, which the static initializer
		// guarantees.
		strings = new String[] {
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode("") };
		sTag = decode("");
	}

	// Reverses the XOR obfuscation applied to the string constants.
	private static String decode(String encoded) {
		// The key repeats every five characters, and each character maps one-to-one, so the output
		// has the same length as the input.
		char[] ac = encoded.toCharArray();
		for (int n = 0; n < ac.length; n++) {
			char c2;
			switch (n % 5) {
			case 0:
				c2 = '\u004e';
				break;
			case 1:
				c2 = '\006';
				break;
			case 2:
				c2 = 'K';
				break;
			case 3:
				c2 = '\f';
				break;
			default:
				c2 = 'K';
				break;
			}
			ac[n] = (char) (ac[n] ^ c2);
		}
		// Interning returns one shared instance per distinct value.
		return new String(ac).intern();
	}

	/**
	 * Package-level accessor that gives other classes the worker thread.
	 */
	static WorkerThread getWorkerThread(PushService service) {
		return service.mWorkerThread;
	}

	/**
	 * Does nothing while a login is in progress, or while logged in with fewer than two missed
	 * heartbeats. Otherwise it cancels any pending 1011 and 1005 before connecting, so a queued
	 * retry or heartbeat cannot fire against the connection being replaced.
	 */
	final void restartConnection() {
		TaskLogger.verbose(strings[3], strings[6]);
		if (!this.isLoggingIn()) {
			if (!this.mLoggedIn || this.isHeartbeatTimedOut()) {
				this.mHandler.removeMessages(1011);
				this.mHandler.removeMessages(1005);
				this.startConnection();
			} else {
				TaskLogger.debug(strings[3], strings[7]);
			}
		} else {
			TaskLogger.debug(strings[3], strings[5]);
		}
	}

	/**
	 * Starts a new thread running WakeTask on each call; onCreate passes 0 and every matching
	 * heartbeat ack passes 3600.
	 */
	private void startWakeThread(long delaySeconds) {

		TaskLogger.markDebug();
		Thread wakeThread = new Thread(new WakeTask(this, delaySeconds));
		wakeThread.start();
	}

	/**
	 * Clears all failure counters and broadcasts CONNECTED. It then posts the first 1005 fifteen
	 * seconds later and starts the worker thread's tasks.
	 */
	static void onLoginSucceeded(PushService service, long connectId) {
		TaskLogger.debug(strings[3], new StringBuilder(strings[16]).append(connectId).toString());
		service.mLoggedIn = true;
		service.mRetryCount = 0;
		service.mMissedHeartbeats = 0;
		ConnectingHelper.sendConnectionChanged(service.getApplicationContext(), ConnectionState.CONNECTED);
		service.mHandler.sendEmptyMessageDelayed(1005, 15000L);
		service.mWorkerThread.startTasks();
	}

	/**
	 * Only logs; retry state is left as it was, so recovery depends on the disconnect path.
	 */
	static void onLoginFailed(PushService service, long connectId, int code) {
		TaskLogger.debug(strings[3], new StringBuilder(strings[73]).append(connectId).append(strings[72])
				.append(code).toString());
	}

	/**
	 * Delegates to shutdownExecutor; the service argument is not read.
	 */
	static void stopExecutor(PushService service, ExecutorService executorservice) {
		shutdownExecutor(executorservice);
	}

	/**
	 * Example: with the last ack at t=0, an unforced call at t=20 s is skipped, while one at t=31
	 * s goes ahead. When it goes ahead, a pending 1005 is removed even if nothing is sent because
	 * ConnectTask is busy or the service is not logged in.
	 */
	static void sendHeartbeat(PushService service, boolean force) {
		// Heartbeats are throttled to one per 30 seconds unless forced.
		if (force || System.currentTimeMillis() - service.mLastHeartbeatTime >= 30000L) {
			TaskLogger.debug(strings[3], strings[67]);
			service.mHandler.removeMessages(1005);
			if (!ConnectTask.sBusy.get() && service.mLoggedIn) {
				long uid = JPushSettings.getUid();
				int sid = JPushSettings.getSid();
				long rid = JPushSettings.getRid();
				short imLoginFlag = ConnectingHelper.getIMLoginFlag();
				new StringBuilder(strings[68]).append(rid).append(strings[69]).append(imLoginFlag);
				TaskLogger.markDebug();
				// Tagged with the current connection id, so onHeartbeatAck can discard acks that
				// arrive for an older connection.
				PushProtocol.HbJPush(ConnectTask.sConnectId.get(), uid, sid, rid, imLoginFlag);
				// Arms a 10-second watchdog (1022) that onHeartbeatAck cancels; an existing
				// watchdog is not restarted.
				if (!service.mHandler.hasMessages(1022)) {
					service.mHandler.sendEmptyMessageDelayed(1022, 10000L);
				}
				return;
			}
		}
		TaskLogger.markVerbose();
	}

	/**
	 * The blank-argument check only logs. The finally block always tears everything down, even if
	 * logging throws: it cancels 1005, broadcasts DISCONNECTED, closes the task, stops worker
	 * tasks and stops the service.
	 */
	private void stopPush(String string, String appKey) {

		try {
			new StringBuilder(strings[66]).append(appKey);
			TaskLogger.markDebug();
			if (StringUtils.isBlank(string) || StringUtils.isBlank(appKey)) {
				String.format(strings[65], string, appKey);
				TaskLogger.markError();
			}
		} catch (Exception exception) {
			// failures here must not keep the service from shutting down below
		} finally {
			if (this.mHandler.hasMessages(1005)) {
				TaskLogger.markVerbose();
				this.mHandler.removeMessages(1005);
			}
			ConnectingHelper.sendConnectionChanged(this.getApplicationContext(), ConnectionState.DISCONNECTED);
			if (this.mConnectTask != null) {
				this.mConnectTask.close();
			} else {
				TaskLogger.markWarn();
			}
			this.mWorkerThread.stopTasks();
			this.stopSelf();
		}
	}

	/**
	 * A null executor is ignored. Otherwise it shuts down gracefully and waits 100 ms, then forces
	 * shutdown and waits 100 ms more, so the caller can block for about 200 ms.
	 */
	private static void shutdownExecutor(ExecutorService executorservice) {

		TaskLogger.markVerbose();
		if (executorservice != null) {
			executorservice.shutdown();
			try {
				boolean bool = executorservice.awaitTermination(100,
						TimeUnit.MILLISECONDS);
				if (bool == false) {
					executorservice.shutdownNow();
					bool = executorservice.awaitTermination(100,
							TimeUnit.MILLISECONDS);
					if (bool == false) {
						TaskLogger.markVerbose();
					}
				}
			} catch (InterruptedException interruptedexception) {
				// On interruption it forces shutdown and restores the thread's interrupt flag, so
				// code further up still sees the interrupt.
				executorservice.shutdownNow();
				TaskLogger.markVerbose();
				Thread.currentThread().interrupt();
			}
			TaskLogger.markVerbose();
		}
	}

	/**
	 * Synchronized on the service, so concurrent callers cannot each create an executor. When
	 * there is no network it returns without scheduling any retry; a later connectivity or command
	 * intent has to start the connection.
	 */
	private void startConnection() {

		synchronized (this) {
			TaskLogger.debug(strings[3], new StringBuilder(strings[70]).append(android.os.Process.myPid()).toString());
			if (!AppUtils.isConnected(this.getApplicationContext())) {
				TaskLogger.info(strings[3], strings[71]);
				return;
			}
			// Stops the previous executor first, so an old ConnectTask is not left running beside
			// the new one.
			if (this.mExecutor != null && !this.mExecutor.isShutdown()) {
				TaskLogger.markDebug();
				shutdownExecutor(this.mExecutor);
			}
			this.mExecutor = Executors.newSingleThreadExecutor();
			// The task reports back through mHandler, which drives the static callbacks below.
			this.mConnectTask = new ConnectTask(this.getApplicationContext(), this.mHandler, false);
			this.mExecutor.execute(this.mConnectTask);
		}
	}

	static void triggerRestart(PushService service) {
		service.restartConnection();
	}

	/**
	 * If no connection id is assigned and a registration code exists, it returns and leaves all
	 * state untouched. Otherwise it clears the login state and stops the executor.
	 */
	static void onDisconnected(PushService service, long connectId) {
		TaskLogger.debug(strings[3], new StringBuilder(strings[20]).append(connectId).toString());
		boolean registered = JPushSettings.getRegistrationCode(service.getApplicationContext()) > 0;
		if (ConnectTask.sConnectId.get() == 0L && registered) {
			TaskLogger.markDebug();
			return;
		}
		service.mWorkerThread.stopTasks();
		service.mLoggedIn = false;
		service.mMissedHeartbeats = 0;
		ConnectingHelper.sendConnectionChanged(service.getApplicationContext(), ConnectionState.DISCONNECTED);
		shutdownExecutor(service.mExecutor);
		if (AppUtils.isConnected(service.getApplicationContext())) {
			// A reconnect is scheduled only when the network is up; otherwise startConnection must
			// be triggered again from outside.
			service.scheduleReconnect();
		}
		// The increment comes after scheduling, so the first disconnect waits 2^0 × 3 s = 3 s and
		// the next waits 6 s.
		service.mRetryCount++;
	}

	static ExecutorService getExecutor(PushService service) {
		return service.mExecutor;
	}

	/**
	 * Example with a 60-second heartbeat interval (cap 30000 ms): retry 0 gives 3000, 1 gives
	 * 6000, 2 gives 12000, 3 gives 24000, and 4 gives 48000 capped to 30000.
	 */
	final void scheduleReconnect() {

		TaskLogger.debug(strings[3], new StringBuilder(strings[19]).append(this.mRetryCount).toString());
		int netType = AppUtils.getNetworkType(this.getApplicationContext());
		// exponential back-off, capped at half the heartbeat interval
		int intervalTimeI = (int) (Math.pow(2.0, this.mRetryCount) * 3.0 * 1000.0);
		int connInterval = JPushSettings.getHeartbeatInterval();
		if (intervalTimeI > connInterval * 1000 / 2) {
			intervalTimeI = connInterval * 1000 / 2;
		}
		// From the fifth retry on, reconnects are scheduled only on Wi-Fi; on other networks
		// scheduling stops until the counter is reset. An already pending 1011 is kept rather than
		// moved.
		if (this.mRetryCount < 5 || netType == ConnectivityManager.TYPE_WIFI) {
			if (this.mHandler.hasMessages(1011)) {
				TaskLogger.markDebug();
				return;
			}
			TaskLogger.debug(strings[3], new StringBuilder(strings[18]).append(intervalTimeI).toString());
			this.mHandler.sendEmptyMessageDelayed(1011, intervalTimeI);
			return;
		}
		TaskLogger.markDebug();
	}

	/**
	 * Acks whose id differs from the live connection are ignored. A matching ack cancels the
	 * watchdog, records the time and resets misses. It also runs the periodic work: pending local
	 * notifications, the optional collectors, a status report when registered, and a wake thread.
	 */
	static void onHeartbeatAck(PushService service, long connectId) {
		TaskLogger.debug(strings[3], new StringBuilder(strings[17]).append(connectId).toString());
		if (connectId != ConnectTask.sConnectId.get()) {
			TaskLogger.markDebug();
			return;
		}
		if (service.mHandler.hasMessages(1022)) {
			service.mHandler.removeMessages(1022);
		}
		service.mLastHeartbeatTime = System.currentTimeMillis();
		service.mMissedHeartbeats = 0;
		LocalNotificationManager.getInstance(service.getApplicationContext())
				.checkPending(service.getApplicationContext());
		if (JPushSettings.isInfoCollectEnabled()) {
			InfoCollector.collect(service.getApplicationContext());
		}
		if (JPushSettings.isStatsCollectEnabled()) {
			StatsCollector.collect(service.getApplicationContext());
		}
		if (JPushSettings.isRegistered(service.getApplicationContext()) && JPushSettings.isStatusReportEnabled()) {
			StatusReporter.report(service.getApplicationContext(), true, sTag, sFlagB, sFlagA);
		}
		if (PushConfig.wakeThreadEnabled) {
			service.startWakeThread(3600L);
		}
	}

	/**
	 * The counter is incremented first, so isHeartbeatTimedOut sees the new value. Example: the
	 * first timeout while logged in gives 1, and another heartbeat is sent in 5 s. The second
	 * gives 2, which is over 1, so the task is closed and a reconnect is scheduled. During a login
	 * it only rechecks after 10 s.
	 */
	static void onHeartbeatTimeout(PushService service) {
		service.mMissedHeartbeats++;
		TaskLogger.debug(strings[3], new StringBuilder(strings[1]).append(service.mMissedHeartbeats).toString());
		TaskLogger.verbose(strings[3], strings[0]);
		if (!service.isLoggingIn()) {
			if (!service.mLoggedIn || service.isHeartbeatTimedOut()) {
				if (service.mConnectTask != null) {
					service.mConnectTask.close();
				}
				service.scheduleReconnect();
				return;
			}
			TaskLogger.debug(strings[3], strings[2]);
			service.mHandler.sendEmptyMessageDelayed(1005, 5000L);
			return;
		}
		TaskLogger.debug(strings[3], strings[4]);
		service.mHandler.sendEmptyMessageDelayed(1005, 10000L);
	}

	/**
	 * True from the second consecutive missed heartbeat.
	 */
	final boolean isHeartbeatTimedOut() {

		return this.mMissedHeartbeats > 1;
	}

	/**
	 * A connection id is assigned but login has not completed yet.
	 */
	final boolean isLoggingIn() {

		return ConnectTask.sConnectId.get() != 0L && !this.mLoggedIn;
	}

	/**
	 * Returns the binder created in onCreate; it is null if onCreate has not run.
	 */
	@Override
	public IBinder onBind(Intent intent) {

		TaskLogger.markDebug();
		return mBinder;
	}

	/**
	 * The running flags are set before super.onCreate. mHandler is created whether or not
	 * PushConfig.init succeeds, because onStartCommand and onDestroy use it. The worker thread
	 * exists only when the service is enabled.
	 */
	@Override
	public void onCreate() {

		TaskLogger.markInfo();
		new StringBuilder(strings[9]).append(Thread.currentThread().getId());
		TaskLogger.markVerbose();
		PushConfig.isServiceRunning = true;
		this.mBinder = new ServiceBinder(this);
		mainThreadId = Thread.currentThread().getId();
		ServiceInterface.setRunning(this.getApplicationContext(), true);
		super.onCreate();
		this.mHandler = new PushHandler(this);
		TaskLogger.debug(strings[3], strings[13]);
		if (PushConfig.init(this.getApplicationContext())) {
			this.mEnabled = AppUtils.isServiceEnabled(this.getApplicationContext());
			if (this.mEnabled) {
				this.mWorkerThread = new WorkerThread(this.getApplicationContext(), this.mHandler);
				Context context = this.getApplicationContext();
				String apptag = JPushSettings.getStoredAppKey();
				// stored data belongs to another app key: drop it
				if (!StringUtils.isBlank(apptag) && !strings[14].equals(apptag)
						&& !PushConfig.appKey.equalsIgnoreCase(apptag)) {
					TaskLogger.debug(strings[11], strings[10]);
					JPushSettings.clearStoredData();
					ReportUploader.clear(context);
				}
				AppUtils.onServiceCreate(this.getApplicationContext());
			} else {
				TaskLogger.warn(strings[3], strings[8]);
			}
		}
		TaskLogger.markVerbose();
		// The repeating alarm is registered even when the service is disabled. With a 60-second
		// interval it first fires 60 s after creation and then roughly every 60 s, since inexact
		// alarms may be batched.
		long interval = JPushSettings.getHeartbeatInterval() * 1000L;

		long baseTime = System.currentTimeMillis() + interval;
		Intent intent = new Intent(this, AlarmReceiver.class);
		// Request code 0 and flags 0 give the same PendingIntent on each creation, so AlarmManager
		// replaces the earlier alarm rather than adding another.
		PendingIntent pendingintent = PendingIntent.getBroadcast(
				this, 0, intent, 0);
		AlarmManager alarmmanager = (AlarmManager) this.getSystemService(strings[12]);
		alarmmanager.setInexactRepeating(AlarmManager.RTC_WAKEUP, baseTime,
				interval, pendingintent);
		if (PushConfig.wakeThreadEnabled) {
			this.startWakeThread(0L);
		}
	}

	/**
	 * Removing every handler message first keeps delayed callbacks from running against a
	 * destroyed service. On API 18 and above, quitSafely lets messages that are already due
	 * finish.
	 */
	@Override
	public void onDestroy() {

		super.onDestroy();
		new StringBuilder(strings[15]).append(android.os.Process.myPid());
		TaskLogger.markDebug();
		PushConfig.isServiceRunning = false;
		if (this.mHandler != null) {
			this.mHandler.removeCallbacksAndMessages(null);
		}
		AppUtils.onServiceDestroy(this.getApplicationContext());
		if (this.mWorkerThread != null) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
				this.mWorkerThread.quit();
			} else {
				this.mWorkerThread.quitSafely();
			}
		}

		// The connection is closed only when a connection id is assigned.
		if (this.mConnectTask != null && ConnectTask.sConnectId.get() != 0L) {
			this.mConnectTask.close();
		}

		if (this.mExecutor != null && !this.mExecutor.isShutdown()) {
			shutdownExecutor(this.mExecutor);
		}
	}

	/**
	 * Always returns START_STICKY, so the system restarts the service after a kill; on such a
	 * restart the intent may be null and nothing is dispatched. Actions run only when both the
	 * action and its extras are present.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		TaskLogger.debug(strings[3], new StringBuilder(strings[38])
				.append(intent)
				.append(strings[63])
				.append(PushConfig.state)
				.append(strings[37])
				.append(ConnectTask.sConnectId.get())
				.toString());
		if (!this.mEnabled) {
			TaskLogger.debug(strings[3], strings[59]);
			// When disabled, it posts message 1003 after 100 ms and ignores the intent.
			this.mHandler.sendEmptyMessageDelayed(1003, 100L);
			return START_STICKY;
		}
		String action = null;
		Bundle bundle = null;
		if (intent != null) {
			action = intent.getAction();
			bundle = intent.getExtras();
		}
		if (bundle != null) {
			new StringBuilder(strings[46]).append(bundle.toString());
			TaskLogger.markVerbose();
		}
		if (action != null && bundle != null) {
			TaskLogger.debug(strings[3], new StringBuilder(strings[23]).append(action).toString());
			Context context = this.getApplicationContext();
			// Needs non-null content and a non-zero command. Commands 3 and 4 get 300 s instead of
			// 60 s. Command 1 also updates the push and stop flags and connects when
			// ServiceInterface allows it; the request is queued in every case.
			if (strings[55].equals(action)) {
				String content = bundle.getString(strings[44]);
				int command = bundle.getInt(strings[28]);
				if (content == null || command == 0) {
					TaskLogger.error(strings[3], strings[29]);
				} else {
					BaseMessage request = CommandBuilder.create(content, command).toRequest(PushConfig.appKey);
					int timeout = 60000;
					if (command == 3 || command == 4) {
						timeout = 300000;
					}
					if (command == 1) {
						if (!ServiceInterface.canStart(context)) {
							JPushSettings.setPushFlag(context, false);
						} else {
							JPushSettings.setPushFlag(context, true);
							JPushSettings.setStopState(context, 0);
							ServiceInterface.setRunning(context, true);
							this.startConnection();
						}
					}
					this.mWorkerThread.sendRequest(request, timeout);
				}
			} else if (strings[21].equals(action)) {
				AppUtils.enterCommand(this);
				if (ConnectTask.sConnectId.get() == 0L) {
					this.restartConnection();
				} else {
					int delay = bundle.getInt(strings[36], 0);
					if (StringUtils.isBlank(bundle.getString(strings[22]))) {
						this.mHandler.sendEmptyMessage(1005);
					} else if (delay != 0) {
						this.mHandler.removeMessages(1005);
						this.mHandler.removeMessages(1004);
						this.mHandler.sendEmptyMessageDelayed(1004, delay);
					} else {
						this.mHandler.removeMessages(1005);
						if (!this.mHandler.hasMessages(1004)) {
							this.mHandler.sendEmptyMessage(1005);
						}
					}
				}
				AppUtils.exitCommand();
			} else if (strings[60].equals(action)) {
				AppUtils.enterCommand(this);
				String content = bundle.getString(strings[61]);
				if (!StringUtils.isBlank(content)) {
					if (content.equals(ConnectionState.CONNECTED.name())) {
						TaskLogger.markDebug();
						if (ConnectTask.sConnectId.get() == 0L) {
							this.restartConnection();
						} else {
							this.mHandler.sendEmptyMessage(1006);
						}
					} else {
						content.equals(ConnectionState.DISCONNECTED.name());
						TaskLogger.markDebug();
					}
				} else {
					TaskLogger.markDebug();
				}
				AppUtils.exitCommand();
			} else if (strings[43].equals(action)) {
				JPushSettings.setStopState(context, 0);
				if (ConnectTask.sConnectId.get() == 0L) {
					this.startConnection();
				} else {
					TaskLogger.markDebug();
				}
			} else if (strings[41].equals(action)) {
				JPushSettings.setStopState(context, 1);
				this.stopPush(bundle.getString(strings[31]), PushConfig.appKey);
			} else if (strings[48].equals(action)) {
				bundle.getString(strings[30]);
			} else if (strings[52].equals(action)) {
				if (bundle.getInt(strings[57], -1) != -1) {
					TaskLogger.markDebug();
				}
			} else if (strings[53].equals(action)) {
				if (ConnectTask.sConnectId.get() == 0L) {
					this.startConnection();
				}
				String first = bundle.getString(strings[25]);
				String second = bundle.getString(strings[50]);
				long rid = bundle.getLong(strings[32], 0L);
				if (first == null && second == null) {
					return START_STICKY;
				}
				try {
					JSONObject json = new JSONObject();
					if (first != null) {
						json.put(strings[25], first);
					}
					if (second != null) {
						json.put(strings[50], second);
					}
					BaseMessage request = new PushMessage(rid, PushConfig.appKey, json.toString());
					this.mWorkerThread.sendRequest(request, 20000);
					return START_STICKY;
				} catch (JSONException exception) {
					new StringBuilder(strings[56]).append(exception.getMessage());
					TaskLogger.markWarn();
				}
			} else if (strings[33].equals(action)) {
				JPushSettings.setStopState(context, 0);
				if (ConnectTask.sConnectId.get() == 0L) {
					this.startConnection();
				} else {
					TaskLogger.markDebug();
				}
			} else if (strings[58].equals(action) || strings[24].equals(action)) {
				// nothing to do for these actions
			} else if (strings[35].equals(action)) {
				int query = bundle.getInt(strings[40]);
				new StringBuilder(strings[54]).append(query);
				TaskLogger.markVerbose();
				switch (query) {
				case 1:
					JPushSettings.saveConfigPair(context, bundle.getString(strings[26]),
							bundle.getString(strings[64]));
					break;
				case 2: {
					int maxCount = bundle.getInt(strings[51]);
					int count = NotificationCounter.size();
					// Example: a new maximum of 5 with 8 counted leads to removeNotifications with
					// 3, before the new maximum is stored.
					if (maxCount < count) {
						int excess = count - maxCount;
						new StringBuilder(strings[45]).append(excess);
						TaskLogger.markVerbose();
						PushActions.removeNotifications(context, excess);
					}
					JPushSettings.setMaxNotificationCount(context, maxCount);
					break;
				}
				case 3:
					JPushSettings.saveConfigValue(context, bundle.getString(strings[42]));
					break;
				case 4:
					JPushSettings.saveConfigText(context, bundle.getString(strings[27]));
					break;
				case 5:
					JPushSettings.setPushFlag(context, bundle.getBoolean(strings[47]));
					break;
				case 6: {
					JPushLocalNotification notification = (JPushLocalNotification) bundle
							.getSerializable(strings[62]);
					LocalNotificationManager.getInstance(context).add(context, notification);
					break;
				}
				case 7: {
					long notificationId = bundle.getLong(strings[39]);
					LocalNotificationManager.getInstance(context).remove(context, notificationId);
					break;
				}
				case 8:
					LocalNotificationManager.getInstance(context).clear(context);
					break;
				case 9: {
					int notificationId = bundle.getInt(strings[49]);
					// Duplicate ids are not added twice. Once the count passes the stored maximum,
					// the oldest id is polled and cancelled, unless it is 0. Only one is removed
					// per call: with a maximum of 5, adding a sixth id cancels the first.
					if (!NotificationCounter.contains(notificationId)) {
						NotificationCounter.add(notificationId);
					}
					// over the limit: cancel the oldest shown notification
					if (NotificationCounter.size() > JPushSettings.getMaxNotificationCount(context)) {
						int oldestId = NotificationCounter.poll();
						if (oldestId != 0) {
							PushActions.cancelNotification(context, oldestId);
						}
					}
					break;
				}
				case 10:
					PushActions.clearAllNotifications(context);
					break;
				default:
					break;
				}
			} else {
				new StringBuilder(strings[34]).append(action);
				TaskLogger.markWarn();
			}
		}
		return START_STICKY;
	}

	/**
	 * Defers to the base implementation.
	 */
	@Override
	public boolean onUnbind(Intent intent) {

		TaskLogger.markError();
		return super.onUnbind(intent);
	}

}
