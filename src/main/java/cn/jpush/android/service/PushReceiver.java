/*
 * Handles broadcasts by matching the intent's action against a fixed table of strings and running
 * one handler per action: restarting the service, opening or reporting a stored message named in
 * the data URI, handing off to the service, opening a downloaded file, parsing and processing an
 * incoming message, showing a toast or forwarding the intent to the app's own receiver, and
 * tracking connectivity. Every intent first passes null-intent and null-action checks and then the
 * initialization gate. The connectivity handler writes the static NetworkStatus.connected flag and
 * can resume pending downloads.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.PushConfig;
import cn.jpush.android.api.PushActions;
import cn.jpush.android.data.DownloadEntity;
import cn.jpush.android.data.MessageEntity;
import cn.jpush.android.data.MessageStore;
import cn.jpush.android.data.PushEntity;
import cn.jpush.android.helpers.ConnectionHelper;
import cn.jpush.android.helpers.MessageHelper;
import cn.jpush.android.util.AppUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.ServiceHelper;
import cn.jpush.android.util.StringUtils;

import java.io.File;

public class PushReceiver extends BroadcastReceiver
{
  /**
   * Every log tag, action, extra key and prefix used below comes from this table by index, so
   * changing an index changes what is matched or read; index 51 is the highest used.
   */
  private static final String[] STRINGS;
  public static PushEntity pendingPush = null;

  /**
   * Runs once at class load, so the table is filled before any onReceive call.
   */
  static
  {
    String[] strings = new String[52];
    for (int i = 0; i < strings.length; i++)
      strings[i] = decode("");
    STRINGS = strings;
  }

  // Strings are stored XOR-obfuscated and decoded once when the class is loaded.
  private static String decode(String paramString)
  {
    char[] chars = paramString.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 12;
        break;
      case 1:
        key = 25;
        break;
      case 2:
        key = 13;
        break;
      case 3:
        key = 109;
        break;
      default:
        key = 13;
        break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (intent == null)
    {
      Logger.warn(STRINGS[50], STRINGS[39]);
      return;
    }
    String action;
    // A NullPointerException while reading or logging the action is treated the same as a missing
    // action.
    try
    {
      action = intent.getAction();
      Logger.debug(STRINGS[50], new StringBuilder(STRINGS[8]).append(action).toString());
    }
    catch (NullPointerException localNullPointerException)
    {
      Logger.warn(STRINGS[50], STRINGS[48]);
      return;
    }
    if (action == null)
    {
      Logger.warn(STRINGS[50], STRINGS[48]);
      return;
    }
    // Nothing below runs until configuration reports the application context as initialized.
    if (!PushConfig.isInitialized(context.getApplicationContext()))
      return;
    if (action.equals(STRINGS[7]))
    {
      // State is reset before the start is scheduled with a delay argument of 500, so the new
      // start sees cleared state.
      ServiceHelper.reset(context);
      ServiceInterface.scheduleStart(context, 500);
      return;
    }
    if (action.equals(STRINGS[18]))
    {
      String data = intent.getDataString();
      if (data == null)
      {
        Logger.warn(STRINGS[50], action + STRINGS[10]);
        return;
      }
      // Data must be longer than eight characters after trimming and begin with the expected
      // prefix; the message id is then everything after the first eight characters, so a
      // 12-character data string gives a 4-character id.
      if ((data.trim().length() <= 8) || (!data.startsWith(STRINGS[13])))
      {
        Logger.warn(STRINGS[50], new StringBuilder(STRINGS[23]).append(data).toString());
        return;
      }
      String messageId = data.substring(8);
      String record = MessageStore.load(context, messageId);
      // The message report is sent whether or not a stored record exists for the id.
      ConnectionHelper.send(context, ReportFactory.messageReport(messageId));
      try
      {
        if (!TextUtils.isEmpty(record))
        {
          String[] fields = record.split("");
          if (fields.length <= 0)
            return;
          // The first field is the record id, the second the target and the third the action id;
          // missing fields default to empty.
          String recordId = fields[0];
          ConnectionHelper.reportStatus(recordId, 1002, context);
          String target = "";
          if (fields.length >= 2)
            target = fields[1];
          String actionId = "";
          if (fields.length >= 3)
            actionId = fields[2];
          Logger.error();
          // Status 1100 is reported when the target is not the special value and fails validation,
          // but the action still executes afterwards.
          if (!target.equals(STRINGS[31]) && (!AppUtils.isTargetValid(context, messageId, target)))
          {
            Logger.debug();
            ConnectionHelper.reportStatus(recordId, 1100, context);
          }
          // The action falls back to the message id when no third field is given
          if (!StringUtils.isBlank(actionId))
            recordId = actionId;
          PushActions.execute(context, recordId);
        }
      }
      catch (Exception localException2)
      {
        localException2.getMessage();
        Logger.error();
        return;
      }
      return;
    }
    if (action.equals(STRINGS[43]))
    {
      String data = intent.getDataString();
      if (data == null)
      {
        Logger.warn(STRINGS[50], action + STRINGS[10]);
        return;
      }
      if ((data.trim().length() <= 8) || (!data.startsWith(STRINGS[13])))
      {
        Logger.warn(STRINGS[50], new StringBuilder(STRINGS[23]).append(data).toString());
        return;
      }
      String messageId = data.substring(8);
      // Uses the same data validation as the branch above but only sends the action report, with
      // no store lookup.
      ConnectionHelper.send(context, ReportFactory.actionReport(messageId));
      return;
    }
    if (action.equals(STRINGS[22]))
    {
      ServiceInterface.handleAction(context);
      return;
    }
    if (action.equals(STRINGS[16]))
    {
      PushEntity entity = (PushEntity)intent.getSerializableExtra(STRINGS[34]);
      // Only a non-null entity that reports itself ready is opened; status 1015 is reported before
      // the viewer starts.
      if ((entity == null) || (!entity.isReady()))
        return;
      ConnectionHelper.reportStatus(entity.messageId, 1015, context);
      DownloadEntity download = (DownloadEntity)entity;
      Intent viewIntent = new Intent();
      // The new-task flag is needed because a receiver's context is not an activity.
      viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      viewIntent.setAction(STRINGS[41]);
      viewIntent.setDataAndType(Uri.fromFile(new File(download.filePath)), STRINGS[6]);
      context.startActivity(viewIntent);
      return;
    }
    if (action.startsWith(STRINGS[21]))
    {
      // The extra defaults to 0, and only then are the stopped and enabled checks applied; any
      // nonzero value skips both.
      int intExtra = intent.getIntExtra(STRINGS[38], 0);
      new StringBuilder(STRINGS[15]).append(intExtra);
      Logger.debug();
      if (intExtra == 0)
      {
        if (ServiceInterface.isPushStopped(context))
        {
          Logger.info();
          return;
        }
        if (!AppUtils.isPushEnabled(context))
        {
          Logger.info();
          return;
        }
      }
      String message = intent.getStringExtra(STRINGS[30]);
      if (StringUtils.isBlank(message))
      {
        Logger.warn(STRINGS[50], STRINGS[35]);
        return;
      }
      String senderId = intent.getStringExtra(STRINGS[40]);
      String appId = intent.getStringExtra(STRINGS[0]);
      String overrideId = intent.getStringExtra(STRINGS[29]);
      MessageEntity entity = MessageHelper.parse(context, message, appId, senderId, overrideId);
      if (entity != null)
      {
        entity.handled = true;
        MessageHelper.process(context, entity);
        // Stops an ordered broadcast from reaching lower-priority receivers once the message is
        // handled; a null parse result leaves the broadcast running.
        abortBroadcast();
        return;
      }
      Logger.warn();
      return;
    }
    if (action.startsWith(STRINGS[12]))
    {
      // True shows a toast; false reports status and forwards the intent.
      if (intent.getBooleanExtra(STRINGS[42], false))
      {
        String text = intent.getStringExtra(STRINGS[19]);
        // -1 means the extra is absent; variants other than 1 and 2 keep the default pieces.
        int variant = intent.getIntExtra(STRINGS[51], -1);
        if (variant != -1)
        {
          if (!StringUtils.isBlank(text))
          {
            String prefix = STRINGS[3];
            String middle = STRINGS[28];
            String separator = STRINGS[11];
            String suffix = STRINGS[26];
            switch (variant)
            {
            case 1:
              middle = STRINGS[37];
              separator = STRINGS[11];
              suffix = STRINGS[25];
              break;
            case 2:
              middle = STRINGS[45];
              separator = STRINGS[11];
              suffix = STRINGS[27];
              break;
            default:
              break;
            }
            // Span offsets follow the concatenation order. With a prefix of 3 and text of 4
            // characters, the text span is 3 to 7; a 6-character middle then spans 9 to 13,
            // skipping its first two characters, and the suffix starts after the separator.
            SpannableStringBuilder styledText = new SpannableStringBuilder(prefix + text + middle + separator + suffix + STRINGS[46]);
            int textStart = prefix.length();
            int textEnd = textStart + text.length();
            ForegroundColorSpan firstSpan = new ForegroundColorSpan(-13527041);
            styledText.setSpan(firstSpan, textStart, textEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int middleStart = textEnd + 2;
            int middleEnd = middleStart + middle.length() - 2;
            ForegroundColorSpan secondSpan = new ForegroundColorSpan(-13527041);
            styledText.setSpan(secondSpan, middleStart, middleEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int suffixStart = middleEnd + separator.length();
            int suffixEnd = suffixStart + suffix.length();
            ForegroundColorSpan thirdSpan = new ForegroundColorSpan(-13527041);
            styledText.setSpan(thirdSpan, suffixStart, suffixEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The toast is built with plain text, and the styled text replaces it only when the
            // toast view is a LinearLayout whose first child is a TextView.
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
            View toastView = toast.getView();
            if ((toastView instanceof LinearLayout))
            {
              View firstChild = ((LinearLayout)toastView).getChildAt(0);
              if ((firstChild instanceof TextView))
              {
                TextView textView = (TextView)firstChild;
                if (styledText != null)
                  textView.setText(styledText);
                textView.setTextSize(13.0F);
              }
            }
            toast.show();
            return;
          }
          // A variant with blank text shows no toast.
          return;
        }
        // With no variant, the toast shows the text extra unless a non-blank replacement is
        // present.
        String replacementText = intent.getStringExtra(STRINGS[4]);
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        View toastView = toast.getView();
        if ((toastView instanceof LinearLayout))
        {
          View firstChild = ((LinearLayout)toastView).getChildAt(0);
          if ((firstChild instanceof TextView))
          {
            TextView textView = (TextView)firstChild;
            if (!StringUtils.isBlank(replacementText))
              textView.setText(replacementText);
            textView.setTextSize(13.0F);
          }
        }
        toast.show();
        return;
      }
      String messageId = intent.getStringExtra(STRINGS[47]);
      if (!StringUtils.isBlank(messageId))
      {
        String str2 = intent.getStringExtra(STRINGS[1]);
        new StringBuilder(STRINGS[2]).append(str2);
        Logger.debug();
        boolean empty = false;
        // Status 1000 is reported unless this extra is exactly the empty string; a null extra
        // still reports.
        if ((str2 != null) && ("".equals(str2)))
          empty = true;
        if (!empty)
          ConnectionHelper.reportStatus(messageId, 1000, context);
      }
      if (AppUtils.hasReceiver(context, STRINGS[17], true))
      {
        Intent forward = new Intent(STRINGS[17]);
        forward.putExtras(intent.getExtras());
        String category = intent.getStringExtra(STRINGS[36]);
        // The category defaults to the package name, and the broadcast requires the permission
        // formed from category plus suffix, so only holders of it receive the intent.
        if (StringUtils.isBlank(category))
          category = context.getPackageName();
        forward.addCategory(category);
        new StringBuilder(STRINGS[20]).append(category);
        Logger.info();
        String permission = new StringBuilder().append(category).append(STRINGS[14]).toString();
        context.sendBroadcast(forward, permission);
        return;
      }
      Logger.debug(STRINGS[50], STRINGS[33]);
      // Reached only when no receiver for the forwarding action is found.
      AppUtils.reportMissingReceiver(context);
      return;
    }
    if (action.equalsIgnoreCase(STRINGS[32]))
    {
      NetworkInfo networkInfo = (NetworkInfo)intent.getParcelableExtra(STRINGS[44]);
      if (networkInfo == null)
      {
        Logger.warn();
        return;
      }
      new StringBuilder(STRINGS[5]).append(networkInfo.toString());
      Logger.debug();
      // MMS and SUPL network changes are ignored so they do not affect connection state.
      if ((ConnectivityManager.TYPE_MOBILE_MMS == networkInfo.getType()) || (ConnectivityManager.TYPE_MOBILE_SUPL == networkInfo.getType()))
      {
        Logger.debug();
        return;
      }
      boolean noConnectivity = intent.getBooleanExtra(STRINGS[49], false);
      // Remains false for intermediate states, so onNetworkChanged is told false even though
      // NetworkStatus is left unchanged.
      boolean connected = false;
      if (!noConnectivity)
      {
        if (NetworkInfo.State.CONNECTED == networkInfo.getState())
        {
          Logger.debug();
          ServiceInterface.onNetworkConnected(context);
          connected = true;
          NetworkStatus.connected = true;
          // Pending downloads resume only on a transition to connected.
          if (DownloadService.hasPendingDownloads())
            DownloadService.resumeDownloads(context);
        }
        else if (NetworkInfo.State.DISCONNECTED == networkInfo.getState())
        {
          Logger.debug();
          NetworkStatus.connected = false;
          ServiceInterface.onNetworkDisconnected(context);
        }
        else
        {
          new StringBuilder(STRINGS[9]).append(networkInfo.getState()).append(STRINGS[24]);
          Logger.debug();
        }
      }
      else
      {
        // The no-connectivity extra forces the disconnected path whatever state the network info
        // reports.
        Logger.debug();
        NetworkStatus.connected = false;
        ServiceInterface.onNetworkDisconnected(context);
      }
      AppUtils.onNetworkChanged(context, connected);
    }
  }
}
