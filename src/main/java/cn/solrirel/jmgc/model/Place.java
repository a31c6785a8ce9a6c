package cn.solrirel.jmgc.model;

import java.io.Serializable;

/**
 * A place of a city, where resources stand.
 */
public class Place implements Serializable {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
