package com.tandbergtv.workflow.comm;

/**
 * Stand-in for the workflow engine's HTTP destination: a device reached at a URL.
 */
public class HTTPDevice implements IDestination {

    private String url;

    public HTTPDevice(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
