/*
 * Deletes old log files from one directory on a background thread, after first sending the newest
 * file that isn't today's to the server through the reporter. startCleanup wraps this cleaner in a
 * LogCleanTask and starts a thread whose run calls cleanOldLogs. That method holds this object's
 * lock, so overlapping cleanups run one after another. File names are sorted as plain strings, so
 * they fall in date order only when every name has the same fixed-width form as the yyyyMMdd.log
 * name used for today's check.
 */
package com.alipay.security.device.core.log;

import com.alipay.security.device.core.report.service.DeviceReporter;
import com.alipay.b.a.a.util.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志的清理器<br>
 */
public final class LogCleaner {
    /**
     * 日志存放目录
     */
    private File logDir = null;

    /**
     * 上报接口
     */
    private DeviceReporter reporter = null;

    /**
     * 构造函数
     * @param path 日志存放目录
     * @param r 上报接口
     */
    public LogCleaner(String path, DeviceReporter r) {
        logDir = new File(path);
        reporter = r;
    }

    /**
     * 对日志进行清理
     */
    final void cleanOldLogs() throws JSONException {
        synchronized (this) {
            if (logDir != null) {
                // 检查文件夹是否存在
                if (!logDir.exists() || !logDir.isDirectory()
                        || logDir.list().length == 0) {
                    // Returning on an empty directory keeps the list non-empty, so index size()-1
                    // below is valid.
                    return;
                }

                // 取出日志文件名并排序
                List<String> logFileNameList = new ArrayList<String>();
                String[] fileArray = logDir.list();
                for (String f : fileArray) {
                    logFileNameList.add(f);
                }
                Collections.sort(logFileNameList);

                String checkFile = logFileNameList.get(logFileNameList.size() - 1); // 最后一个
                // maxIndex is how many sorted names, counted from the front, get deleted. Starting
                // at size would delete every file, including the one being checked.
                int maxIndex = logFileNameList.size();

                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                String curDate = formatter.format(Calendar.getInstance().getTime());
                // 如果排序后最后一个文件是当天的,则跳过。
                if (checkFile.equals(curDate + ".log")) {
                    // If today's file is the only one, nothing is sent and nothing is deleted.
                    if (logFileNameList.size() < 2) {
                        return;
                    }
                    checkFile = logFileNameList.get(logFileNameList.size() - 2);
                    // Example with a.log, b.log and today's file: checkFile becomes b.log and
                    // maxIndex becomes 2, so today's file is outside the delete range.
                    maxIndex--;
                }

                // 读取待检查文件的内容
                String lastLogStr = FileUtils.readFileText(logDir.getAbsolutePath(), checkFile);
                // The file text becomes the "error" field of a JSON object whose type is "id".
                // buildErrorJson returns an empty string if building the object throws.
                String checkTokenJSON = buildErrorJson(lastLogStr);

                // 访问server端, 失败时保留待检查文件
                if (!reporter.checkToken(checkTokenJSON)) {
                    // A false reply keeps the checked file, which is the last one in the delete
                    // range, for the next run. In the a.log/b.log example only a.log is deleted. A
                    // JSONException from checkToken aborts the whole deletion.
                    maxIndex--;
                }

                // 清理本地日志
                for (int i = 0; i < maxIndex; i++) {
                    // The result of delete is ignored, so a file that can't be removed stays and
                    // is listed again on the next run.
                    new File(logDir, logFileNameList.get(i)).delete();
                }
            }
        }
    }

    /**
     * 生成json字串
     */
    private static String buildErrorJson(String str) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "id");
            json.put("error", str);
        } catch (Exception e) {
            return "";
        }
        return json.toString();
    }

    /**
     * 启动，开始清理
     */
    public final void startCleanup() {
        // Each call starts a new thread; the lock in cleanOldLogs makes the calls run one at a
        // time.
        LogCleanTask cleaner = new LogCleanTask(this);
        Thread thread = new Thread(cleaner);
        thread.start();
    }
}
