package cn.solrirel.jmgc.model;

/**
 * A home page banner: the image url, and the page it links to with its name.
 */
public class Banner {

    private String url;
    private String link;
    private String name;

    public String getUrl() {
        return url;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }
}
