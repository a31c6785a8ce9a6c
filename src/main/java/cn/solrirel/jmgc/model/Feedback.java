package cn.solrirel.jmgc.model;

/**
 * A member's feedback; id is the id of the member who sends it.
 */
public class Feedback {

    private long id;
    private String content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
