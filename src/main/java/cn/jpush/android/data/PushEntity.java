package cn.jpush.android.data;

import java.io.Serializable;

/** A message handed between the SDK's components. */
public class PushEntity implements Serializable {
    public String messageId;

    public boolean isReady() {
        return messageId != null;
    }
}
