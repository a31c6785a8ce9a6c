/*
 * Appends lines to a single log file, using static settings that init must set first. Until both
 * the file name and the header are non-blank, every write is silently dropped. log writes a given
 * string and logThrowable writes a stack trace. Each passes a one-item list to appendLines, which
 * writes the header, ", ", the text and a newline. Every entry point is synchronized on the class,
 * so writes made through it never interleave. A write that would take the file past 50 KB
 * truncates the file and starts it over with the new line.
 */
package com.alipay.security.device.core.log;

import com.alipay.b.a.a.util.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 程序日志记录工具类
 */
public final class LogWriter {

    /**
     * 日志文件存放目录
     */
    private static String logDir = "";

    /**
     * 日志文件名
     */
    private static String logFileName = "";

    /**
     * 日志文件头部
     */
    private static String logHeader = "";

    /**
     * 写入一条日志
     */
    public static synchronized void log(String logStr) {
        List<String> logList = new ArrayList<String>();
        logList.add(logStr);
        appendLines(logList);
    }

    /**
     * 设置日志目录、文件名和头部
     */
    public static synchronized void init(String logNameDir, String logName, String logHead) {
        logDir = logNameDir;
        logFileName = logName;
        logHeader = logHead;
    }

    /**
     * 写入异常堆栈
     */
    public static synchronized void logThrowable(Throwable e) {
        List<String> logList = new ArrayList<String>();
        String stackTrace = "";
        // A null throwable still writes a line that holds only the header and separator.
        if (e == null) {
            stackTrace = "";
        } else {
            StringWriter strWriter = new StringWriter();
            PrintWriter pWriter = new PrintWriter(strWriter);
            e.printStackTrace(pWriter);
            stackTrace = strWriter.toString();
        }

        logList.add(stackTrace);
        appendLines(logList);
    }

    /**
     * 将日志追加到文件, 超过50KB时覆盖原文件
     */
    private static synchronized void appendLines(List<String> logList) {
        // 如果文件名字 或者 头信息 为空
        if (StringUtils.isBlank(logFileName) || StringUtils.isBlank(logHeader)) {
            return;
        }

        // Example: header H and text x produce "H, x\n".
        StringBuffer alllogs = new StringBuffer();
        alllogs.append(logHeader);

        Iterator<String> iterator = logList.iterator();
        while (iterator.hasNext()) {
            String string = iterator.next();
            alllogs.append(", " + string);
        }

        alllogs.append("\n");

        try {
            File outputDir = new File(logDir);
            if (!outputDir.exists()) {
                // A missing directory is created; if creation fails, the exception thrown
                // afterwards is swallowed and the line is lost.
                outputDir.mkdirs();
            }
            File logFile = new File(logDir, logFileName);

            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            // The size counts the new text in chars, not encoded bytes.
            long size = logFile.length() + alllogs.length();

            FileWriter fileWriter = null;

            // Above 50*1024 = 51200 the writer opens without append, so the whole file is replaced
            // by this one line rather than trimmed.
            if (size > 50 * 1024) {
                fileWriter = new FileWriter(logFile); // 覆盖
            } else {
                fileWriter = new FileWriter(logFile, true); // 在后面追写
            }

            try {
                fileWriter.write(alllogs.toString());
                fileWriter.flush();
            } finally {
                // close runs in finally, so the file handle is released even when write or flush
                // throws.
                fileWriter.close();
            }
        } catch (Exception e) {
        }
    }

}
