package cn.solrirel.jmgc.model.response;

/**
 * Server answer that carries a typed result beside err_code and err_msg.
 */
public class BaseServerRes<T> extends AbsServerRes {

    private T result;

    public BaseServerRes() {
        super();
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
