package com.tandbergtv.workflow.message;

/**
 * Stand-in for the workflow engine's HTTP message.
 */
public class HTTPMessage implements IMessage {

    private HTTPPayload payload;

    public HTTPMessage(HTTPPayload payload) {
        this.payload = payload;
    }

    public HTTPPayload getPayload() {
        return payload;
    }
}
