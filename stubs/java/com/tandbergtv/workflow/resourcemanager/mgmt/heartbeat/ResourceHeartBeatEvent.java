package com.tandbergtv.workflow.resourcemanager.mgmt.heartbeat;

import java.util.EventObject;

import com.tandbergtv.workflow.resourcemanager.entities.Resource;

/**
 * Stand-in for the workflow engine's heartbeat event: the outcome of one heartbeat of a resource.
 */
public class ResourceHeartBeatEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private Resource resource;

    private String message;

    public ResourceHeartBeatEvent(Object source, Resource resource, String message) {
        super(source);
        this.resource = resource;
        this.message = message;
    }

    public Resource getResource() {
        return resource;
    }

    public String getMessage() {
        return message;
    }
}
