package cn.jpush.android.data;

/** A push message: a notification when it has a title, else a message for the app alone. */
public class MessageEntity {
    public String messageId;
    public String title;
    public String content;
    /** JSON object of the sender's key/values, "" when there are none. */
    public String extras = "";
    public boolean handled;
}
