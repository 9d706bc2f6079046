package com.tandbergtv.workflow.message;

/**
 * Stand-in for the workflow engine's message: a payload passed between the host and an adaptor.
 */
public interface IMessage {

    HTTPPayload getPayload();
}
