package cn.solrirel.jmgc.model;

import java.io.Serializable;

/**
 * A part of a place.
 */
public class SubPlace implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
