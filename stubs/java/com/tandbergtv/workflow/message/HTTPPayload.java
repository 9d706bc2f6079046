package com.tandbergtv.workflow.message;

/**
 * Stand-in for the workflow engine's HTTP payload: the text of a message.
 */
public class HTTPPayload {

    private String content;

    public HTTPPayload(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
