package com.tandbergtv.workflow.resourcemanager.mgmt.heartbeat;

/**
 * Stand-in for the workflow engine's receiver of heartbeat events.
 */
public interface IHeartBeatListener {

    void heartBeatSucceeded(ResourceHeartBeatEvent event);

    void heartBeatFailed(ResourceHeartBeatEvent event);
}
