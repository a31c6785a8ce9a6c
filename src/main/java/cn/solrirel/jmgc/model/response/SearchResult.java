/*
 * Holds two resource lists, search and searchNull. Only search is returned by getList, so paging
 * in BaseServerPageRes counts that list and ignores searchNull.
 */
package cn.solrirel.jmgc.model.response;

import cn.solrirel.jmgc.model.Resource;

import java.util.List;

public class SearchResult implements IListRes<Resource> {

    private List<Resource> search;
    /**
     * Reached only through getSearchNull.
     */
    private List<Resource> searchNull;


    @Override
    public List<Resource> getList() {
        return search;
    }

    public List<Resource> getSearch() {
        return search;
    }

    public List<Resource> getSearchNull() {
        return searchNull;
    }

    public void setSearch(List<Resource> search) {
        this.search = search;
    }

    public void setSearchNull(List<Resource> searchNull) {
        this.searchNull = searchNull;
    }
}
