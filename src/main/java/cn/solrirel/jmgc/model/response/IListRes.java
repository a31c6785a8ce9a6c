/*
 * Lets a response object expose its item list to BaseServerPageRes for paging.
 */
package cn.solrirel.jmgc.model.response;

import java.util.List;

public interface IListRes<D> {
    List<D> getList();
}
