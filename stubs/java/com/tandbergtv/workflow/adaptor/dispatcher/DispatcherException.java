package com.tandbergtv.workflow.adaptor.dispatcher;

/**
 * Stand-in for the workflow engine's dispatcher error: a message that could not be handled at all.
 */
public class DispatcherException extends Exception {

    private static final long serialVersionUID = 1L;

    public DispatcherException(String message, Throwable cause) {
        super(message, cause);
    }
}
