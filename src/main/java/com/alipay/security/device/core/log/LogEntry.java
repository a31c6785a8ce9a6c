/*
 * Holds one log record's seven text fields and turns them into a comma-separated line. The line
 * starts with the time toString is called, not the time the entry was built, in yyyyMMddHHmmssSSS
 * form.
 */
package com.alipay.security.device.core.log;

import com.alipay.b.a.a.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日志的一条记录
 */
public final class LogEntry {

    private String tag;

    private String category;

    private String level;

    private String message;

    private String detail1;

    private String detail2;

    private String detail3;

    /**
     *构造函数
     */
    public LogEntry(String tag, String category, String level, String message, String detail1,
                    String detail2, String detail3) {
        this.tag = tag;
        this.category = category;
        this.level = level;
        this.message = message;
        this.detail1 = detail1;
        this.detail2 = detail2;
        this.detail3 = detail3;
    }

    /**
     * 重写toString 以获取特制的格式
     */
    @Override
    public final String toString() {
        // A new formatter is made on each call, so no SimpleDateFormat is shared between threads.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        StringBuffer sbBuff = new StringBuffer(formatter.format(Calendar.getInstance().getTime()));
        // String concatenation turns a null field into the text null. Commas inside a field are
        // not escaped.
        sbBuff.append("," + tag);
        sbBuff.append("," + category);
        sbBuff.append("," + level);
        sbBuff.append("," + message);
        // detail最多保留20个字符
        if (StringUtils.isBlank(detail1) || detail1.length() < 20) {
            sbBuff.append("," + detail1);
        } else {
            sbBuff.append("," + detail1.substring(0, 20));
        }
        if (StringUtils.isBlank(detail2) || detail2.length() < 20) {
            sbBuff.append("," + detail2);
        } else {
            sbBuff.append("," + detail2.substring(0, 20));
        }
        if (StringUtils.isBlank(detail3) || detail3.length() < 20) {
            sbBuff.append("," + detail3);
        } else {
            sbBuff.append("," + detail3.substring(0, 20));
        }
        return sbBuff.toString();
    }
}
