/*
 * Page response whose result is a List of D; because a List is a Collection, getList returns that
 * list directly.
 */
package cn.solrirel.jmgc.model.response;

import java.util.List;

public class BaseServerListPageRes<D> extends BaseServerPageRes<List<D>, D> {

    public BaseServerListPageRes() {
        super();
    }

    public BaseServerListPageRes(List<D> list) {
        super();
        setResult(list);
    }
}
