package com.tandbergtv.workflow.adaptor.dispatcher;

import com.tandbergtv.workflow.adaptor.conf.IDispatcherConfiguration;
import com.tandbergtv.workflow.comm.IDestination;
import com.tandbergtv.workflow.message.IMessage;

/**
 * Stand-in for the workflow engine's dispatcher base class: holds the configuration and the
 * destination that the host hands to an adaptor's dispatcher.
 */
public abstract class AbstractDispatcher {

    private IDispatcherConfiguration configuration;

    private IDestination destination;

    public AbstractDispatcher() {
    }

    public AbstractDispatcher(IDispatcherConfiguration configuration, IDestination destination) {
        this.configuration = configuration;
        this.destination = destination;
    }

    public IDispatcherConfiguration getConfiguration() {
        return configuration;
    }

    public IDestination getDestination() {
        return destination;
    }

    /**
     * Sends a message to the destination and returns the reply.
     */
    public abstract IMessage send(IMessage msg) throws DispatcherException;
}
