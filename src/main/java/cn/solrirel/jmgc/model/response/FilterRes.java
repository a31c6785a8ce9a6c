/*
 * Filter result made of a resource list and a count; getList returns resourcesDtoList so it can be
 * used for paging.
 */
package cn.solrirel.jmgc.model.response;

import cn.solrirel.jmgc.model.Resource;

import java.util.List;

public class FilterRes implements IListRes<Resource> {

    /**
     * Stored as sent and not derived from the list, so it need not equal the list size.
     */
    private int count;
    private List<Resource> resourcesDtoList;

    public int getCount() {
        return count;
    }

    @Override
    public List<Resource> getList() {
        return resourcesDtoList;
    }

    public List<Resource> getResourcesDtoList() {
        return resourcesDtoList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setResourcesDtoList(List<Resource> resourcesDtoList) {
        this.resourcesDtoList = resourcesDtoList;
    }

}
