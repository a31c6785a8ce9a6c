package cn.solrirel.jmgc.model.response;

/**
 * A protocol page: its title and its body as an HTML fragment.
 */
public class RegistrationProtocol {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
