/*
 * Holds one province with its id, cnName, pingying and its cities in menuAreaDtos. Unlike the
 * other models it is not Serializable. The list passed to the three-argument constructor or to the
 * setter is stored as given, not copied.
 */
package cn.solrirel.jmgc.model;

import java.util.List;

public class Province {
    private long id;
    private String cnName;
    private List<City> menuAreaDtos;
    private String pingying;

    public Province() {

    }

    public Province(long id, String cnName, List<City> cities) {
        this.id = id;
        this.cnName = cnName;
        this.menuAreaDtos = cities;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<City> getMenuAreaDtos() {
        return menuAreaDtos;
    }

    public void setMenuAreaDtos(List<City> menuAreaDtos) {
        this.menuAreaDtos = menuAreaDtos;
    }

    public String getPingying() {
        return pingying;
    }

    public void setPingying(String pingying) {
        this.pingying = pingying;
    }
}
