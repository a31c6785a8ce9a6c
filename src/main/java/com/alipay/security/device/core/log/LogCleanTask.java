/*
 * Runs a LogCleaner's cleanup as a Runnable for its own thread, so that failures go to the log
 * file instead of escaping the thread.
 */
package com.alipay.security.device.core.log;

/**
 * 在后台线程中执行日志清理<br>
 */
class LogCleanTask implements Runnable {
    /**
     * 指向日志清理器的指针
     */
    final LogCleaner owner;

    /**
     * 构造函数
     */
    LogCleanTask(LogCleaner cleaner) {
        this.owner = cleaner;
    }

    /**
     * 执行清理, 异常写入日志
     */
    @Override
    public final void run() {
        try {
            owner.cleanOldLogs();
        } catch (Exception e) {
            // Only Exception is caught; an Error still ends the thread.
            LogWriter.logThrowable(e);
        }
    }
}
