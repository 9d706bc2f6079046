package com.tandbergtv.workflow.resourcemanager.entities;

/**
 * Stand-in for the workflow engine's resource: a managed server and how its heartbeat reaches it.
 */
public class Resource {

    private long id;

    private String name;

    private String heartbeatConnectionString;

    public Resource(long id, String name, String heartbeatConnectionString) {
        this.id = id;
        this.name = name;
        this.heartbeatConnectionString = heartbeatConnectionString;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeartbeatConnectionString() {
        return heartbeatConnectionString;
    }
}
