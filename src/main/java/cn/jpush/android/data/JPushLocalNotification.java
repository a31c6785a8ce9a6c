package cn.jpush.android.data;

import java.io.Serializable;

/** A notification the app sets to be shown at a given time. */
public class JPushLocalNotification implements Serializable {
    public long notificationId;
    public long broadcastTime;
    public String title;
    public String content;
    public String extras = "";

    public MessageEntity toMessage() {
        MessageEntity message = new MessageEntity();
        message.messageId = String.valueOf(notificationId);
        message.title = title;
        message.content = content;
        message.extras = extras;
        return message;
    }
}
