package com.tandbergtv.workflow.resourcemanager.mgmt.heartbeat;

import com.tandbergtv.workflow.resourcemanager.entities.Resource;

/**
 * Stand-in for the workflow engine's heartbeat strategy: holds the resource that it checks and
 * hands each event that it fires to the listener that the host set.
 */
public abstract class AbstractHeartBeatStrategy {

    private Resource resource;

    private IHeartBeatListener listener;

    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    public void setListener(IHeartBeatListener listener) {
        this.listener = listener;
    }

    /**
     * Runs one heartbeat, as the host's scheduler does on each beat.
     */
    public void beat() {
        getHeartBeatCommand().run();
    }

    /**
     * @return the task that checks the resource once
     */
    protected abstract Runnable getHeartBeatCommand();

    protected void fireHeartBeatSuccessEvent(ResourceHeartBeatEvent event) {
        listener.heartBeatSucceeded(event);
    }

    protected void fireHeartBeatFailureEvent(ResourceHeartBeatEvent event) {
        listener.heartBeatFailed(event);
    }
}
