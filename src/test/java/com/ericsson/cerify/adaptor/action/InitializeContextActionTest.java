/*
 * Runs the adaptor's context action in an in-memory jBPM process through AdaptorRunner.runProcess
 * and checks the process variables it leaves.
 */
package com.ericsson.cerify.adaptor.action;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

import com.tandbergtv.workflow.adaptor.AdaptorRunner;

/**
 * The action, run by a node of an in-memory jBPM process.
 */
public class InitializeContextActionTest {

    @Test
    public void actionSetsTheResourceHostAndDefaultsTheJobName() {
        Map<?, ?> variables = AdaptorRunner.runProcess("cerify-node-2", null);
        // runProcess puts the host under the root token's allocated-resource variable; the action
        // copies it to "_resource_host_0".
        assertEquals("cerify-node-2", variables.get("_resource_host_0"));
        // With no job name given, the action sets it to an empty string.
        assertEquals("", variables.get("jobName"));
    }

    @Test
    public void actionLeavesAGivenJobName() {
        assertEquals("JOB-7", AdaptorRunner.runProcess("cerify-node-2", "JOB-7").get("jobName"));
    }
}
