/*
 * Paged response that gets its items either from the result itself or, through IListRes, from a
 * list inside the result. setRequestInfo must be called after the result is set, because it works
 * out hasMoreData from the item count and the request's page size.
 */
package cn.solrirel.jmgc.model.response;

import cn.solrirel.jmgc.model.request.PageReq;
import cn.solrirel.jmgc.util.LogUtil;

import java.util.Collection;

public class BaseServerPageRes<T, D> extends BaseServerRes<T> {

    private boolean hasMoreData;
    private boolean isFistPage;

    private int getResultSize() {
        Collection<D> list = getList();
        return list != null ? list.size() : 0;
    }

    @SuppressWarnings("unchecked")
    public Collection<D> getList() {

        // A null result gives a null list, which getResultSize counts as 0.
        if (getResult() == null) {
            return null;
        }

        if (getResult() instanceof Collection<?>) {
            return  (Collection<D>) getResult();
        }

        if (getResult() instanceof IListRes<?>) {
            IListRes<D> listRes = (IListRes<D>) getResult();
            return listRes.getList();
        }
        // Any other result type is logged and treated as having no list, so its size counts as 0.
        LogUtil.w("pageRes", "not support");
        return null;

    }

    public boolean isFistPage() {
        return isFistPage;
    }

    public boolean isHasMoreData() {
        return hasMoreData;
    }

    public BaseServerPageRes<T, D> setRequestInfo(PageReq req) {
        if (req != null) {
            // For example, 24 items with a page size of 24 means more may follow, while 23 marks
            // the last page.
            hasMoreData = getResultSize() >= req.getPage_size();
            isFistPage = req.getPage() == PageReq.FIRST_REQ_PAG;
        } else {
            hasMoreData = false;
            isFistPage = true;
        }
        return this;
    }

}
