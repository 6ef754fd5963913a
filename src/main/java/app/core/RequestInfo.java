package app.core;

import java.net.URL;

public class RequestInfo {

    private String name;
    private Integer priority;
    private URL url;

    public RequestInfo() {
        super();
    }

    public String getName() {
        return name;
    }

    public Integer getPriority() {
        return priority;
    }

    public URL getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    public RequestInfo(final String name, final Integer priority) {
        this.name = name;
        this.priority = priority;
    }

    public RequestInfo(final String name, final URL url) {

        this.name = name;
        this.url = url;
    }

    public RequestInfo(String name, String fileUrl, URL url) {
        this.name = name;
        this.url = url;
    }

    public void doNothing(String s) {
    }
}
