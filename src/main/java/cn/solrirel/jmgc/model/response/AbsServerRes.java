/*
 * Root of server responses: an error code and a message, where code 0 means success.
 * toastTipErrorMsg shows the message as a toast through the application instance, and does nothing
 * when the message is null or empty.
 */
package cn.solrirel.jmgc.model.response;

import android.text.TextUtils;

import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.util.ToastUtils;

/**
 * response root
 */
public class AbsServerRes {

    private int err_code;
    private String err_msg;

    public int getErr_code() {
        return err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }

    /**
     * Any non-zero code, negative ones included, counts as failure.
     */
    public boolean isSuccess() {
        return err_code == 0;
    }

    public void setErr_code(int err_code) {
        this.err_code = err_code;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void toastTipErrorMsg() {
        if (!TextUtils.isEmpty(err_msg)) {
            ToastUtils.show(JmgcApplication.getInstance(), err_msg);
        }
    }
}
