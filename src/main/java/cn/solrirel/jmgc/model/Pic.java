/*
 * Describes one picture by url, the size fields with and height, and an id. getThumbUrl returns
 * the same url as getUrl. isLocalFile hands the url to FileUtils. Both are kept out of Jackson
 * output, as is getId.
 */
package cn.solrirel.jmgc.model;

import cn.solrirel.jmgc.util.FileUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class Pic implements Serializable {
    private String url;
    private int with;
    private int height;
    private String id;

    public Pic(){}

    public Pic(String url, int with, int height) {
        this.url = url;
        this.with = with;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @JsonIgnore
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @JsonIgnore
    public String getThumbUrl() {
        return url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWith() {
        return with;
    }

    public void setWith(int with) {
        this.with = with;
    }

    @JsonIgnore
    public boolean isLocalFile(){
        return FileUtils.isLocalFile(url);
    }
}
