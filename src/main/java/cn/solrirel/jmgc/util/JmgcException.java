/*
 * A checked exception type for the app; each of its constructors passes its arguments straight to
 * Exception and adds no fields or behavior.
 */
package cn.solrirel.jmgc.util;

public class JmgcException extends Exception {
    public JmgcException() {
        super();
    }

    public JmgcException(String message) {
        super(message);
    }

    public JmgcException(String message, Throwable cause) {
        super(message, cause);
    }

    public JmgcException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public JmgcException(Throwable cause) {
        super(cause);
    }
}
