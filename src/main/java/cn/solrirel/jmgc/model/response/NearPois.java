/*
 * Wraps a NearPoi list. getList and getNearPois return the same field, so BaseServerPageRes uses
 * it as the page, even when it is null.
 */
package cn.solrirel.jmgc.model.response;

import cn.solrirel.jmgc.model.NearPoi;

import java.util.List;

public class NearPois implements IListRes<NearPoi> {


    private List<NearPoi> nearPois;


    @Override
    public List<NearPoi> getList() {
        return nearPois;
    }

    public List<NearPoi> getNearPois() {
        return nearPois;
    }

    public void setNearPois(List<NearPoi> nearPois) {
        this.nearPois = nearPois;
    }
}
