/*
 * Handles push-service broadcasts. onReceive logs every incoming intent with its extras rendered
 * by printBundle, then branches on the intent action. Registration, notification-received,
 * rich-push and connection-change actions are only logged, and custom messages are logged and
 * passed to processCustomMessage. An opened notification launches MainActivity carrying the
 * original extras plus ARG_PAGE 2. Apart from the log tag, no state is kept between broadcasts.
 */
package cn.solrirel.jmgc.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.solrirel.jmgc.MainActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver
{
	private static final String TAG = "JPush";
	
	/**
	 * Builds a multi-line debug string with one "\nkey:..., value:..." line per extra, reading
	 * each key through the getter that matches its known type; for example, an extra-JSON of
	 * {"a":"1","b":"2"} yields one line per JSON key, each labelled with the extra key and holding
	 * "[a - 1]" or "[b - 2]".
	 */
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				// An empty extra string adds no line and is logged separately, so the JSON parse
				// below only sees non-empty text.
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}
				
				try {
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it =  json.keys();
					
					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// Malformed JSON is logged and skipped, any lines already appended for it
					// stay, and the loop moves on to the next key.
					Log.e(TAG, "Get message extra JSON error!");
				}
			
			} else {
				// Every other key is read as a string.
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	
	private void processCustomMessage(Context context, Bundle bundle) {
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The extras are dumped before the action is examined, so every broadcast leaves a debug
		// entry, handled or not.
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + printBundle(bundle));
		
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction()))
		{
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()))
		{
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			processCustomMessage(context, bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction()))
		{
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))
		{
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			
			//打开主界面
			Intent i = new Intent(context, MainActivity.class);
			// Copying the whole bundle hands the push payload to MainActivity together with the
			// ARG_PAGE value 2.
			i.putExtras(bundle);
			i.putExtra(MainActivity.ARG_PAGE, 2);
			// NEW_TASK is needed to start an activity from a receiver's non-activity context;
			// CLEAR_TOP removes activities above an existing MainActivity rather than stacking a
			// second copy.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(i);
			
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction()))
		{
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// Read with a false default, so a missing extra is reported as disconnected.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}
	

}
