package cn.solrirel.jmgc.model;

import java.io.Serializable;

/**
 * A place found near a point or by name. id is the place id.
 */
public class NearPoi implements Serializable {

    private long id;
    private String name;
    private String address;
    private double lat;
    private double lng;

    public NearPoi() {
    }

    /**
     * A place from the city's list, which has no address or position of its own here.
     */
    public NearPoi(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
